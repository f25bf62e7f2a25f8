/*
 * Robolectric tests for NullPlatform, mostly its shared NO_OP instance, calling its short-named
 * members and checking what each is expected to answer. The media codec case registers a codec
 * with ShadowMediaCodecList. The location case routes calls through the local binder stubs
 * LocationServiceStub, z_2 and g_2. The preference case installs the instance as an
 * EditTextPreference summary provider. Other cases cover kind-dependent get(), bundle packing into
 * Parcel bytes and a plane copy checked byte by byte.
 */
package stub;

import static org.junit.Assert.*;

import D2.LocationServiceStub;
import android.location.Location;
import android.media.Image;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaDrmException;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import androidx.preference.EditTextPreference;
import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import o2.Feature;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;

@RunWith(RobolectricTestRunner.class)
public class NullPlatformTest {
    private final NullPlatform np = NullPlatform.NO_OP;

    @Test
    public void encodesListAndParsesDateTime() throws Exception {
        // The non-String element 1 is expected to be dropped when the list goes through t and back
        // through A.
        assertEquals(Arrays.asList("a", "b"), np.A(np.t(Arrays.asList("a", 1, "b"))));
        byte[] text = "2024-01-02T03:04:05Z\nx".getBytes();
        // The first line, an ISO-8601 UTC timestamp, is expected as epoch milliseconds, and the
        // line after it is ignored.
        assertEquals(1704164645000L, np.w(null, new Y.j_2(new ByteArrayInputStream(text))));
    }

    @Test
    public void codecListFollowsMediaCodecList() {
        CodecCapabilities caps = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(MediaFormat.createAudioFormat("audio/raw", 8000, 1)).build();
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c").setCapabilities(caps).build());
        assertEquals(1, np.o());
        assertEquals("c", np.c(0).getName());
        // Of the three feature/MIME pairs checked on these capabilities, only secure-playback with
        // video/avc answers true.
        assertTrue(np.C("secure-playback", "video/avc", caps));
        assertFalse(np.C("secure-playback", "video/hevc", caps));
        assertFalse(np.C("tunneled-playback", "video/avc", caps));
        assertFalse(np.m("video/avc", caps));
        assertFalse(np.G());
    }

    @Test
    public void dummyDrmRefusesSessions() {
        byte[] id = {1};
        assertThrows(MediaDrmException.class, np::H);
        // x answers 1, while every member that takes a session id throws IllegalStateException.
        assertEquals(1, np.x());
        assertThrows(IllegalStateException.class, () -> np.E(id));
        assertThrows(IllegalStateException.class, () -> np.d(id, "m"));
        assertThrows(IllegalStateException.class, () -> np.e(id, id));
        assertThrows(IllegalStateException.class, () -> np.g(id));
        assertThrows(IllegalStateException.class, () -> np.k(id, id));
        assertThrows(IllegalStateException.class, np::p);
        assertThrows(IllegalStateException.class, () -> np.q(id));
        assertThrows(IllegalStateException.class, () -> np.s(id, null, 1, new HashMap<>()));
    }

    private static void assertLocated(int code, Feature... features) {
        Location location = new Location("gps");
        location.setLatitude(1.5);
        int[] answered = {0};
        LocationServiceStub service = new LocationServiceStub(location) {
            @Override
            protected boolean onTransact(int c, Parcel data, Parcel reply, int flags) throws RemoteException {
                answered[0] = c;
                return super.onTransact(c, data, reply, flags);
            }
        };
        P2.TaskCompletionSource source = new P2.TaskCompletionSource();
        NullPlatform.NO_OP.I(new D2.k_2(features, new D2.z_2(service)), source);
        assertEquals(code, answered[0]);
        assertEquals(location, source.result);
    }

    @Test
    public void locatesByAdvertisedFeature() {
        Feature callback = new Feature("location_updates_with_callback", 1);
        Feature request = new Feature("get_last_location_with_request", 1);
        // A callback feature at version 1 selects code 90. With only the request feature at
        // version 1, or the callback feature at version 0, code 82 is used. With the request
        // feature at version 0, or no features at all, code 7 is used.
        assertLocated(90, request, callback);
        assertLocated(82, request);
        assertLocated(82, new Feature("location_updates_with_callback", 0), request);
        assertLocated(7, new Feature("get_last_location_with_request", 0));
        assertLocated(7);
    }

    @Test
    public void subtitleFactoryAndSummary() {
        T.Format format = new T.Format();
        assertFalse(np.J(format));
        // f answers 1, J answers false, and b throws IllegalStateException.
        assertEquals(1, np.f(format));
        assertThrows(IllegalStateException.class, () -> np.b(format));
        EditTextPreference preference = new EditTextPreference(RuntimeEnvironment.getApplication());
        preference.setSummaryProvider(np);
        // With no text set the summary is "Not set"; once text is set, the text itself is the
        // summary.
        assertEquals("Not set", preference.getSummary().toString());
        preference.setText("host");
        assertEquals("host", preference.getSummary().toString());
    }

    @Test
    public void getDependsOnKind() {
        assertEquals("com.google.android.datatransport.events", new NullPlatform(20).get());
        assertSame(h2.a_2.f, new NullPlatform(21).get());
        assertTrue(new NullPlatform(new D1.j_2()).get() instanceof j2.b_2);
        assertTrue(np.get() instanceof j2.b_2);
        assertSame(NullPlatform.getInstance(), NullPlatform.getInstance());
        L.a_2 error = new L.a_2();
        // l is expected to rethrow the very instance it was given.
        assertSame(error, assertThrows(L.a_2.class, () -> np.l(error)));
    }

    @Test
    public void packBundleMarshalsCuesAndDuration() {
        R2.J_2 cues = new R2.J_2();
        cues.add("one");
        cues.add("two");
        byte[] bytes = NullPlatform.packBundle(5, cues);
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        Bundle bundle = parcel.readBundle();
        parcel.recycle();
        // The two cues come back as a list of two Bundles under "c", and the duration 5 under "d".
        assertEquals(2, bundle.getParcelableArrayList("c", Bundle.class).size());
        assertEquals(5, bundle.getLong("d"));
    }

    @Test
    public void nativeHelpers() {
        assertEquals("libx.so", NullPlatform.mapLibraryName("libx.so"));
        // A name already ending in ".so" is kept as it is, and a bare name gets the lib prefix and
        // the .so suffix.
        assertEquals("libx.so", NullPlatform.mapLibraryName("x"));
        // Two rows of two pixels at pixel stride 2, row stride 5; the last row is short.
        ByteBuffer buffer = ByteBuffer.wrap(new byte[] {1, 0, 2, 0, 9, 3, 0, 4, 0});
        Image.Plane plane = new Image.Plane() {
            public int getRowStride() { return 5; }
            public int getPixelStride() { return 2; }
            public ByteBuffer getBuffer() { return buffer; }
        };
        byte[] output = new byte[9];
        // Row 0's pixels at buffer indexes 0 and 2 and row 1's at 5 and 7 give 1, 2, 3, 4, which
        // land at output indexes 1, 3, 5 and 7. The padding byte 9 is skipped and the bytes in
        // between stay 0.
        NullPlatform.copyPlane(plane, 2, 2, output, 1, 2);
        assertArrayEquals(new byte[] {0, 1, 0, 2, 0, 3, 0, 4, 0}, output);
    }
}
