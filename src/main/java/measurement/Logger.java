package measurement;

import android.util.Log;

/** Log channels by priority. */
public final class Logger {
    /**
     * android.util.Log priority constants, which Log.println takes as they are.
     */
    public final LogChannel error = new LogChannel(Log.ERROR);
    public final LogChannel warning = new LogChannel(Log.WARN);
    public final LogChannel info = new LogChannel(Log.INFO);
    public final LogChannel debug = new LogChannel(Log.DEBUG);
    public final LogChannel verbose = new LogChannel(Log.VERBOSE);

    /** App ids may be logged as they are. */
    public static String safeAppId(String appId) {
        // formatAppId returns whatever this gives.
        return appId;
    }
}
