/*
 * Writes messages to android.util.Log under the fixed tag "Measurement" at the priority chosen at
 * construction; the helpers only build text before calling log.
 */
package measurement;

import android.util.Log;

/** Writes log lines at one android.util.Log priority. */
public final class LogChannel {
    private final int priority;

    LogChannel(int priority) {
        this.priority = priority;
    }

    public void log(String msg) {
        Log.println(priority, "Measurement", msg);
    }

    public void logValue(Object value, String msg) {
        // For example, logValue(42, "count") logs "count: 42".
        log(msg + ": " + value);
    }

    public void logValues(String msg, Object a, Object b) {
        log(msg + ": " + a + ", " + b);
    }
}
