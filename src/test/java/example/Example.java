/*
 * Demonstration, run alone rather than in the suite, that drives two features end to end under
 * Robolectric. It writes a small JPEG, attaches the EXIF plugin to a messenger, and sends
 * initPath, setAttributes, getAttributes and close over the "native_exif" channel, printing every
 * reply. It then builds a measurement runtime, store, service and client, and runs a TaskRunner
 * with code 7 whose receiver prints the value it gets.
 */
package example;

import android.graphics.Bitmap;
import app.worker.TaskRunner;
import com.google.android.gms.internal.measurement.W_2;
import exif.ExifPlugin;
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel.Result;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import measurement.AppInfo;
import measurement.ConfigStore;
import measurement.MeasurementEngine;
import measurement.MeasurementRuntime;
import measurement.MeasurementService;
import measurement.MeasurementStore;
import measurement.ServiceClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Not part of the suite: the README's example command runs it alone. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    /**
     * The same messenger is given to the plugin binding and used by send.
     */
    private final BinaryMessenger messenger = new BinaryMessenger();

    private void send(String method, Object arguments) {
        // Each reply, whether success, error or not implemented, is printed after the method name.
        messenger.send("native_exif", new MethodCall(method, arguments), new Result() {
            public void success(Object result) { System.out.println(method + " -> " + result); }
            public void error(String code, String message, Object details) { System.out.println(method + " -> " + code + ": " + message); }
            public void notImplemented() { System.out.println(method + " -> not implemented"); }
        });
    }

    @Test
    public void run() throws Exception {
        File jpeg = File.createTempFile("example", ".jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            // A blank 4x4 bitmap compressed at quality 90 gives a real JPEG file to open.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        new ExifPlugin().onAttachedToEngine(new FlutterPluginBinding(messenger));
        send("initPath", jpeg.getPath());
        Map<String, Object> values = new HashMap<>();
        // The GPS values mix a Double and a String.
        values.put("GPSLatitude", -33.9);
        values.put("GPSLongitude", "151.2");
        values.put("Make", "Acme");
        Map<String, Object> args = new HashMap<>();
        args.put("id", 0);
        args.put("values", values);
        send("setAttributes", args);
        // The same map, minus values, is reused, so getAttributes and close carry only the id.
        args.remove("values");
        send("getAttributes", args);
        send("close", args);

        MeasurementRuntime runtime = new MeasurementRuntime();
        // The Robolectric application context gives measurement.db a place to live in the test
        // sandbox.
        MeasurementStore store = new MeasurementStore(RuntimeEnvironment.getApplication(), runtime);
        ServiceClient client = new ServiceClient(runtime);
        // The store's runtime is the client's runtime, so client and service share one scheduler
        // and one set of components.
        client.service = new MeasurementService(new MeasurementEngine(store, new ConfigStore()));
        // Prints the string under "r", the key MeasurementUtils.sendString uses.
        W_2 receiver = result -> System.out.println("app instance id: " + result.getString("r"));
        // run is called directly, so this executes on the test thread.
        new TaskRunner(client, new AppInfo("app1", "key1"), receiver, 7).run();
    }
}
