// Stand-in for the Flutter engine's MethodChannel.Result: the answer to one call from Dart.
package t4;

public interface Result {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void notImplemented();
}
