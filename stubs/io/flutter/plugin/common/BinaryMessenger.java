// Stand-in for the Flutter engine's binary messenger: keeps each channel's handler and delivers
// the method calls that come from Dart. A call that no handler takes answers notImplemented, and a
// handler that throws answers error("error", message, null), as the engine does.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

public class BinaryMessenger {
    private final Map<String, MethodCallHandler> handlers = new HashMap<>();

    public void setMessageHandler(String channel, MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** Delivers a call from Dart on the given channel. */
    public void send(String channel, MethodCall call, Result result) {
        MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
            return;
        }
        try {
            handler.onMethodCall(call, result);
        } catch (RuntimeException e) {
            result.error("error", e.getMessage(), null);
        }
    }
}
