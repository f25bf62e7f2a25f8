/*
 * Wraps the Android Bundle that carries an event's params.
 */
package measurement;

import android.os.Bundle;

/** The params of an event. */
public final class EventParams {
    public final Bundle bundle;

    public EventParams(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * Gives a new Bundle with the same mappings; nested values inside it are shared, not copied.
     */
    public Bundle copyBundle() {
        return new Bundle(bundle);
    }

    @Override
    public String toString() {
        return bundle.toString();
    }
}
