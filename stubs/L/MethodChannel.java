// Stand-in for the Flutter engine's MethodChannel: a named channel on a binary messenger.
package L;

import A.BinaryMessenger;
import u4.MethodCallHandler;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler);
    }
}
