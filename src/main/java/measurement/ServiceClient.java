package measurement;

import android.os.SystemClock;

/** The client side of the measurement service. */
public final class ServiceClient {
    public final MeasurementRuntime runtime;
    /**
     * Null until the caller assigns it.
     */
    public ServiceApi service;
    public long lastUsed;

    public ServiceClient(MeasurementRuntime runtime) {
        this.runtime = runtime;
    }

    public Settings settings() {
        return runtime.settings;
    }

    public Logger logger() {
        return runtime.logger;
    }

    public Identity identity() {
        return runtime.identity;
    }

    public MeasurementUtils resultSender() {
        return runtime.utils;
    }

    /** Records when the service was last used. */
    public void onServiceUsed() {
        // elapsedRealtime keeps counting in deep sleep and ignores changes to the wall clock.
        lastUsed = SystemClock.elapsedRealtime();
    }
}
