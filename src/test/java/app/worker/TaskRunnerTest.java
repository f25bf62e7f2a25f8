/*
 * Checks TaskRunner through four scenarios, each calling run directly on the test thread and then
 * asserting on the side effects it recorded. The scenarios are callback delivery through the main
 * looper, session removal before the result is set, crash report sending followed by a backoff
 * wait, and image saving with error reporting. Robolectric supplies the main looper, log capture
 * and the Image base class.
 */
package app.worker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.Image;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import callback.ResultCallback;
import camera.CameraController;
import capture.ImageSaveCallback;
import completion.ResultSource;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import report.CrashReport;
import session.Session;
import session.SessionRegistry;
import tasks.TaskSource;
import upload.ReportSender;

/** Cases 0, 11, 12 and 13. */
@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {
    /**
     * Gives each test a fresh directory that is removed afterward.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void callableResultReachesTheCallbackThroughTheLooper() {
        List<Object> results = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper());
        ResultCallback callback = results::add;
        new TaskRunner(handler, (Callable<Object>) () -> "done", callback, 0).run();
        new TaskRunner(handler, (Callable<Object>) () -> { throw new IOException(); }, callback, 0).run();
        // Nothing has been delivered yet: results arrive only when the main looper runs its queue.
        assertTrue(results.isEmpty());
        // Idling runs the posted tasks in order, so the success comes first and the throwing
        // callable shows up as null rather than an exception.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("done", null), results);
    }

    @Test
    public void finishingASessionRemovesItThenSetsTheResult() {
        SessionRegistry registry = new SessionRegistry();
        Session session = new Session();
        registry.openSessions.add(session);
        List<Object> seen = new ArrayList<>();
        // The source records "open" if the session is still registered when the result arrives, so
        // the expected [null] proves the removal came first and that the result passed is null.
        ResultSource source = result -> seen.add(registry.openSessions.contains(session) ? "open" : result);
        new TaskRunner(registry, session, source, 11).run();
        assertEquals(Arrays.asList((Object) null), seen);
    }

    @Test
    public void crashReportIsSentThenTheWorkerWaitsTheBackoffDelay() {
        // Makes debug lines under this tag loggable for ShadowLog, so the delay message can be
        // checked.
        ShadowLog.setLoggable("FirebaseCrashlytics", Log.DEBUG);
        List<CrashReport> sent = new ArrayList<>();
        // 6000 reports a minute gives a 10 ms slot, and base 2 is raised to the backoff step.
        ReportSender sender = new ReportSender(sent::add, 6000, 2);
        CrashReport report = new CrashReport("r1");
        TaskSource source = new TaskSource();
        // This first report finds lastSent far in the past, so it runs at step 0; it only primes
        // the sender so the next send lands within a minute.
        new TaskRunner(sender, new CrashReport("r0"), new TaskSource(), 12).run();
        long start = System.nanoTime();
        new TaskRunner(sender, report, source, 12).run();
        // Step 1 gives 10 ms times 2, i.e. 20 ms, so this run must block at least that long;
        // nanoTime is monotonic, unlike wall-clock time.
        assertTrue(System.nanoTime() - start >= 20_000_000L);
        // The source's future completes with the report object itself.
        assertSame(report, source.task.getNow(null));
        assertEquals(2, sent.size());
        // Each send increments sentCount, so expecting 0 here means the runs reset the counter.
        assertEquals(0, sender.limiter.sentCount.get());
        // Only the last line under the tag is checked, the one for r1.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseCrashlytics");
        // 60000 / 6000 ms a slot, times 2 to the step 1 of a report sent right after another
        assertEquals("Delay for: 0.02 s for report: r1", logs.get(logs.size() - 1).msg);
    }

    @Test
    public void imageIsSavedOrTheErrorIsSentAndTheImageIsClosed() throws Exception {
        List<String> events = new ArrayList<>();
        // Errors are recorded as "id code message", so the failure case can be matched as one
        // string.
        CameraController controller = new CameraController("cam0", (id, code, message) -> events.add(id + " " + code + " " + message));
        ImageSaveCallback callback = new ImageSaveCallback(controller) {
            @Override
            public void onSaved(String path) {
                events.add("saved " + path);
            }
        };
        File file = new File(tmp.getRoot(), "shot.jpg");
        FakeImage saved = new FakeImage(new byte[] {1, 2, 3});
        FakeImage failed = new FakeImage(new byte[] {4});
        new TaskRunner(saved, file, callback).run();
        // TemporaryFolder does not create the subdirectory, so writing fails and the error goes to
        // the controller's events instead of onSaved.
        new TaskRunner(failed, new File(tmp.getRoot(), "missing/shot.jpg"), callback).run();
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(file.toPath()));
        assertEquals(Arrays.asList("saved " + file.getAbsolutePath(), "cam0 IOError Failed saving image"), events);
        // Both images must end closed, whether or not the save succeeded.
        assertTrue(saved.closed && failed.closed);
    }

    /** An image with one plane over the given bytes. */
    private static final class FakeImage extends Image {
        /**
         * ByteBuffer.wrap shares the given array, so the bytes read come straight from the test's
         * array.
         */
        private final ByteBuffer buffer;
        boolean closed;

        FakeImage(byte[] bytes) {
            buffer = ByteBuffer.wrap(bytes);
        }

        @Override
        public Plane[] getPlanes() {
            // Each call gives a new one-plane array over the same buffer; the row stride equals
            // the byte count and the pixel stride is 1, a tightly packed single row.
            return new Plane[] {new Plane() {
                @Override
                public int getRowStride() {
                    return buffer.capacity();
                }

                @Override
                public int getPixelStride() {
                    return 1;
                }

                @Override
                public ByteBuffer getBuffer() {
                    return buffer;
                }
            }};
        }

        @Override
        public void close() {
            // Records the close so the test can assert it.
            closed = true;
        }

        @Override
        public int getFormat() {
            // The metadata getters all return 0; only the plane data and close matter to the
            // assertions.
            return 0;
        }

        @Override
        public int getWidth() {
            return 0;
        }

        @Override
        public int getHeight() {
            return 0;
        }

        @Override
        public long getTimestamp() {
            return 0;
        }

        @Override
        public int getTransform() {
            return 0;
        }

        @Override
        public int getScalingMode() {
            return 0;
        }
    }
}
