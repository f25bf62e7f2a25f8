/*
 * Gives access to the runtime's worker scheduler and reads HTTP response bodies.
 */
package measurement;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/** Makes HTTP requests and hands results to the worker thread. */
public final class NetworkClient {
    public final MeasurementRuntime runtime;

    public NetworkClient(MeasurementRuntime runtime) {
        this.runtime = runtime;
    }

    public Scheduler scheduler() {
        return runtime.scheduler;
    }

    public static byte[] readBody(HttpURLConnection connection) throws IOException {
        // try-with-resources closes the stream even when reading fails; the whole body is read
        // into memory, and getInputStream throws IOException for error statuses.
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }
}
