/*
 * Robolectric tests that drive the EXIF plugin through its "native_exif" method channel and check
 * the results both in the channel replies and in the JPEG on disk. setUp writes a 4x4 JPEG to a
 * temporary folder and attaches the plugin to a binding built on the test's messenger. call()
 * sends one MethodCall and turns the reply into a single value that the tests can compare. The
 * tests read the file back with ExifInterface to confirm what setAttributes and setAttribute
 * wrote. Within one plugin, each initPath answers a new id (0, then 1) that later calls must pass.
 */
package exif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import androidx.exifinterface.media.ExifInterface;
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel.Result;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExifPluginTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final BinaryMessenger messenger = new BinaryMessenger();
    private final ExifPlugin plugin = new ExifPlugin();
    private final FlutterPluginBinding binding = new FlutterPluginBinding(messenger);
    private String path;

    @Before
    public void setUp() throws Exception {
        File file = tmp.newFile("a.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        path = file.getPath();
        plugin.onAttachedToEngine(binding);
    }

    /** Sends a call as the engine does; the answer is the value, "error CODE message" or "notImplemented". */
    private Object call(String method, Object arguments) {
        // A one-slot array lets the anonymous Result set a value that the method returns; the slot
        // is filled only if the messenger answers before send returns, otherwise call gives null.
        Object[] answer = new Object[1];
        messenger.send("native_exif", new MethodCall(method, arguments), new Result() {
            public void success(Object result) { answer[0] = result; }
            public void error(String code, String message, Object details) { answer[0] = "error " + code + " " + message; }
            public void notImplemented() { answer[0] = "notImplemented"; }
        });
        return answer[0];
    }

    private static Map<String, Object> args(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        // Arguments alternate key, value; an odd count fails on pairs[i + 1], and a key that is
        // not a String fails the cast.
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    private Object setValues(int id, Object... pairs) {
        // The tag/value pairs become a nested map under "values", next to the exif id.
        return call("setAttributes", args("id", id, "values", args(pairs)));
    }

    @Test
    public void setAttributesWritesSignedLocationThatReadsBackUnsigned() throws Exception {
        assertEquals(0, call("initPath", path));
        // The latitude goes in as a negative Double and the longitude as a String; both are
        // accepted, and null is the success answer.
        assertNull(setValues(0, "GPSLatitude", -33.9, "GPSLongitude", "151.2", "Make", "Acme"));
        ExifInterface file = new ExifInterface(path);
        assertEquals("S", file.getAttribute("GPSLatitudeRef"));
        assertEquals("E", file.getAttribute("GPSLongitudeRef"));
        assertEquals(-33.9, file.getLatLong()[0], 1e-6);
        assertEquals(151.2, file.getLatLong()[1], 1e-6);

        // A second initPath on the same path answers the next id and reads the file as it now is
        // on disk.
        assertEquals(1, call("initPath", path));
        // Through the plugin the latitude reads back unsigned (33.9), while the sign survives only
        // as the "S" reference tag.
        assertEquals(33.9, (Double) call("getAttribute", args("id", 1, "tag", "GPSLatitude")), 1e-6);
        assertEquals("Acme", call("getAttribute", args("id", 1, "tag", "Make")));
        Map<?, ?> all = (Map<?, ?>) call("getAttributes", args("id", 1));
        assertEquals("Acme", all.get("Make"));
        assertEquals("S", all.get("GPSLatitudeRef"));
        assertEquals(151.2, (Double) all.get("GPSLongitude"), 1e-6);
        // getAttributes leaves out tags that the file does not hold.
        assertFalse(all.containsKey("Artist"));
    }

    @Test
    public void oneCoordinateTakesTheOtherFromTheFileAndBadOnesLeaveItUnchanged() throws Exception {
        call("initPath", path);
        assertNull(setValues(0, "GPSLatitude", 10.5, "GPSLongitude", -20.25));
        assertNull(setValues(0, "GPSLatitude", "-1.5"));
        assertEquals(-20.25, new ExifInterface(path).getLatLong()[1], 1e-6);
        assertEquals("error error Latitude value 91.0 is not valid.", setValues(0, "GPSLatitude", 91.0));
        // An Integer longitude is refused too; the test requires only that the message contains
        // this text.
        assertTrue(((String) setValues(0, "GPSLongitude", 5)).contains("GPSLongitude value given"));
        assertEquals(-1.5, new ExifInterface(path).getLatLong()[0], 1e-6);
    }

    @Test
    public void setAttributeWritesOneTagToTheFile() throws Exception {
        call("initPath", path);
        assertNull(call("setAttribute", args("id", 0, "tag", "Artist", "value", "Ann")));
        assertEquals("Ann", new ExifInterface(path).getAttribute("Artist"));
        Map<?, ?> all = (Map<?, ?>) call("getAttributes", args("id", 0));
        assertEquals("Ann", all.get("Artist"));
        // GPSLatitude was never written to this file, so it is absent from the map.
        assertFalse(all.containsKey("GPSLatitude"));
    }

    @Test
    public void closeDropsTheIdAndBadCallsAreAnswered() {
        call("initPath", path);
        // A getAttribute call without "tag" is answered BAD_ARGUMENTS.
        assertEquals("error BAD_ARGUMENTS Bad arguments were given to this method.", call("getAttribute", args("id", 0)));
        assertNull(call("close", args("id", 0)));
        // Closing an id that was never issued still answers null.
        assertNull(call("close", args("id", 7)));
        // Once id 0 is closed, calls that use it get NOT_FOUND.
        assertEquals("error NOT_FOUND Exif with given id was not found in memory",
            call("getAttribute", args("id", 0, "tag", "Make")));
        // A method name the plugin does not handle is answered notImplemented.
        assertEquals("notImplemented", call("rotate", args("id", 0)));
    }

    @Test
    public void detachingRemovesTheHandler() {
        plugin.onDetachedFromEngine(binding);
        // With the plugin detached, nothing handles the channel, so even initPath falls through to
        // notImplemented.
        assertEquals("notImplemented", call("initPath", path));
    }
}
