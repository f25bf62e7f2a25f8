/*
 * Robolectric tests for the measurement jobs that TaskRunner runs, each job picked by the trailing
 * number given to its constructor. wire() builds one MeasurementStore on the Robolectric
 * application database, wraps it and a ConfigStore in a MeasurementEngine behind a
 * MeasurementService, and plugs that service into the ServiceClient. Results are checked by SQL on
 * the store, by Robolectric's captured log, or by callbacks and waiters. Work handed to the
 * service runs on the runtime's scheduler. Tests therefore post an empty task through onWorker
 * before querying, and this relies on the scheduler running posted tasks in order.
 */
package measurement;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.database.DatabaseUtils;
import android.os.Bundle;

import app.worker.TaskRunner;
import com.google.android.gms.internal.measurement.*;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicReference;

import network.ResponseListener;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MeasurementTest {
    MeasurementRuntime rt = new MeasurementRuntime();
    MeasurementStore store;
    ConfigStore configs = new ConfigStore();
    MeasurementService service;
    ServiceClient client = new ServiceClient(rt);
    /**
     * The tests query by app_id "a", so rows for this app are stored under its first argument.
     */
    AppInfo app = new AppInfo("a", "k");

    @Before
    public void wire() {
        store = new MeasurementStore(RuntimeEnvironment.getApplication(), rt);
        service = new MeasurementService(new MeasurementEngine(store, configs));
        // The client reaches the engine only through this field; jobs 7 and 9 set it to null to
        // model an unreachable service.
        client.service = service;
    }

    void onWorker(Runnable task) throws Exception {
        // The FutureTask makes get() block until the scheduler has run the task and rethrow
        // anything the task threw; after 20 seconds get() throws TimeoutException instead.
        FutureTask<Void> f = new FutureTask<>(task, null);
        rt.scheduler.post(f);
        f.get(20, TimeUnit.SECONDS);
    }

    String query(String sql, String... args) {
        // Answers the first column of the first row as a String; a query that returns no rows
        // throws SQLiteDoneException.
        return DatabaseUtils.stringForQuery(store.database(), sql, args);
    }

    boolean logged(String msg) {
        // ShadowLog collects android.util.Log output for the test, so a message logged earlier in
        // the same test also matches.
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(msg));
    }

    @Test
    public void job1_savesDefaultParamsAndReplacesThem() throws Exception {
        Bundle b = new Bundle();
        b.putInt("level", 3);
        b.putString("name", "x");
        b.putIntArray("bad", new int[0]);
        service.setDefaultEventParameters(app, b);
        onWorker(() -> {});
        // The parameters column is cast to text so that the parameter names can be searched with
        // contains and LIKE.
        String data = query("SELECT CAST(parameters AS TEXT) FROM default_event_params WHERE app_id = ?", "a");
        assertTrue(data.contains("level") && data.contains("name") && !data.contains("bad"));
        assertTrue(logged("Param value can't be null: bad"));
        // The empty bundle replaces the stored row rather than adding one: one row in total, and
        // none still mentions "level".
        service.setDefaultEventParameters(app, new Bundle());
        onWorker(() -> {});
        assertEquals("1", query("SELECT count(*) FROM default_event_params WHERE NOT CAST(parameters AS TEXT) LIKE ?", "%level%"));
        assertEquals("1", query("SELECT count(*) FROM default_event_params"));
    }

    @Test
    public void jobs2And5_attributesAreStoredAndRemoved() throws Exception {
        onWorker(new TaskRunner(service, new ConditionalAttribute(new UserAttribute("c", "v")), app, 2));
        onWorker(new TaskRunner(service, new UserAttribute("u", 5L), app, 5));
        assertEquals("v", query("SELECT value FROM conditional_attributes WHERE app_id = ? AND name = ?", "a", "c"));
        // The Long 5 is stored as the text "5".
        assertEquals("5", query("SELECT value FROM user_attributes WHERE app_id = ? AND name = ?", "a", "u"));
        onWorker(new TaskRunner(service, new ConditionalAttribute(new UserAttribute("c", null)), app, 2));
        onWorker(new TaskRunner(service, new UserAttribute("u", null), app, 5));
        assertEquals("0", query("SELECT (SELECT count(*) FROM conditional_attributes) + (SELECT count(*) FROM user_attributes)"));
    }

    @Test
    public void job3_logsEventForAppId() throws Exception {
        // Job 3 is given the app id as a plain String "a", and the event is stored under that id.
        onWorker(new TaskRunner(service, new Event("ev", new EventParams(new Bundle()), "app", 1), "a", 3));
        assertEquals("ev", query("SELECT name FROM events WHERE app_id = ?", "a"));
    }

    /**
     * Each call derives a new key (k0, k1, ...) from the number of configs already stored, so
     * every case has its own app id and rows. The config, which may be null, is stored under that
     * key, and an evaluator built from the rules is preloaded into the cache. The call answers the
     * comma-joined names of the events stored for the key.
     */
    String job4(String name, String cis, T0_2 config, w_2.Rule... rules) throws Exception {
        String key = "k" + configs.evaluatorConfigs.size();
        configs.evaluatorConfigs.put(key, config);
        configs.evaluatorCache.loaded.put(key, new w_2(rules));
        Bundle b = new Bundle();
        b.putString("_cis", cis);
        onWorker(new TaskRunner(service, new Event(name, new EventParams(b), "app", 1), new AppInfo(key, key), 4));
        return query("SELECT group_concat(name) FROM events WHERE app_id = ?", key);
    }

    @Test
    public void job4_filtersEvaluatesAndDispatches() throws Exception {
        T0_2 config = new T0_2("rule");
        w_2.Rule edit = s -> {
            s.b = new d_2("edited", s.b.b, s.b.c);
            return true;
        };
        // With no config and a _cis of "referrer API", the "_cmp" event is stored as "_cmpx".
        assertEquals("_cmpx", job4("_cmp", "referrer API", null));
        assertEquals("edited", job4("ev", "x", config, edit));
        // A rule that appends a second event makes two rows, joined in the order shown.
        assertEquals("ev,made", job4("ev", "x", config, s -> s.c.add(new d_2("made", 2, new HashMap<>()))));
        assertEquals("ev", job4("ev", "x", config, s -> false));
        assertEquals("ev", job4("ev", "x", config, s -> {
            throw new J_2();
        }));
        assertTrue(logged("EES error"));
        // A null config or an empty T0_2 skips the rules, so the editing rule has no effect.
        assertEquals("ev", job4("ev", "x", null, edit));
        assertEquals("ev", job4("ev", "x", new T0_2(), edit));
    }

    @Test
    public void job6_getReachesListenerOnWorker() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ok", x -> {
            x.sendResponseHeaders(200, 2);
            x.getResponseBody().write("hi".getBytes());
            x.close();
        });
        server.start();
        try {
            BlockingQueue<Object[]> got = new LinkedBlockingQueue<>();
            ResponseListener listener = (status, error, body) -> {
                // Calls checkThread on the scheduler so the test can see that the listener runs on
                // the scheduler thread.
                rt.scheduler.checkThread();
                got.add(new Object[] {status, error, body});
            };
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            NetworkClient net = new NetworkClient(rt);
            rt.scheduler.post(new TaskRunner(net, "GET", new URL(base + "/ok"), listener));
            // If nothing arrives within 20 seconds, poll returns null and r[0] fails with a
            // NullPointerException.
            Object[] r = got.poll(20, TimeUnit.SECONDS);
            assertEquals(200, r[0]);
            assertNull(r[1]);
            assertEquals("hi", new String((byte[]) r[2]));
            TaskRunner missing = new TaskRunner(net, "GET", new URL(base + "/missing"), listener);
            rt.scheduler.post(missing);
            r = got.poll(20, TimeUnit.SECONDS);
            // HttpServer answers 404 for a path with no context; the listener then gets an error
            // and no body.
            assertEquals(404, r[0]);
            assertNotNull(r[1]);
            assertNull(r[2]);
            // Running the same task directly on the test thread, off the scheduler, throws
            // IllegalStateException.
            assertThrows(IllegalStateException.class, missing::run);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void job7_receiverGetsAppInstanceId() {
        List<String> got = new ArrayList<>();
        W_2 receiver = b -> got.add(b.getString("r"));
        new TaskRunner(client, app, receiver, 7).run();
        // A second run gets the same id, which is also kept in the settings and in the identity.
        new TaskRunner(client, app, receiver, 7).run();
        String id = got.get(0);
        assertNotNull(id);
        assertEquals(id, got.get(1));
        assertEquals(id, rt.settings.appInstanceId.get());
        assertEquals(id, rt.identity.appInstanceId);
        // Once the granted consents are cleared, the receiver gets null and the stored id is
        // cleared as well.
        rt.settings.consent().granted.clear();
        new TaskRunner(client, app, receiver, 7).run();
        assertNull(got.get(2));
        assertNull(rt.settings.appInstanceId.get());
        client.service = null;
        new TaskRunner(client, app, receiver, 7).run();
        assertNull(got.get(3));
    }

    String job8() throws Exception {
        AtomicReference<String> ref = new AtomicReference<>("old");
        // The monitor is held before posting, so the task's notify cannot run until wait has
        // released it and no wake-up is lost. If wait times out, "old" is returned.
        synchronized (ref) {
            rt.scheduler.post(new TaskRunner(client, ref, app, 8));
            ref.wait(20000);
        }
        return ref.get();
    }

    @Test
    public void job8_waiterWakesWithId() throws Exception {
        assertEquals(service.getAppInstanceId(app), job8());
        rt.settings.consent().granted.clear();
        assertNull(job8());
    }

    @Test
    public void job9_defaultParamsReachService() throws Exception {
        // Run directly on the test thread; the onWorker call then waits for the service's write to
        // the store.
        new TaskRunner(client, app, new Bundle(), 9).run();
        onWorker(() -> {});
        assertEquals("1", query("SELECT count(*) FROM default_event_params WHERE app_id = ?", "a"));
        client.service = null;
        new TaskRunner(client, app, new Bundle(), 9).run();
        assertTrue(logged("Failed to send default event parameters to service"));
    }

    @Test
    public void job10_jobServiceFinishesJob() throws Exception {
        MeasurementJobService jobs = Robolectric.buildService(MeasurementJobService.class).create().get();
        // true means the job keeps running after onStartJob returns; an empty task posted to the
        // service's own scheduler waits for it before checking jobFinished.
        assertTrue(jobs.onStartJob(null));
        FutureTask<Void> f = new FutureTask<>(() -> {}, null);
        jobs.runtime.scheduler.post(f);
        f.get(20, TimeUnit.SECONDS);
        assertTrue(shadowOf(jobs).getIsJobFinished());
    }
}
