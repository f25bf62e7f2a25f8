// Stand-in for the Flutter engine's FlutterPlugin interface: what the engine calls on a plug-in.
package q4;

import A.FlutterPluginBinding;

public interface FlutterPlugin {
    void onAttachedToEngine(FlutterPluginBinding binding);

    void onDetachedFromEngine(FlutterPluginBinding binding);
}
