// Stand-in for the Flutter engine's MethodCallHandler: takes the calls of one channel.
package u4;

import t4.Result;

public interface MethodCallHandler {
    void onMethodCall(MethodCall call, Result result);
}
