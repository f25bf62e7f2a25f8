/*
 * Holds consent and an app instance id that can be read and swapped atomically; the id is null
 * until set.
 */
package measurement;

import java.util.concurrent.atomic.AtomicReference;

/** Consent and the stored app instance id. */
public final class Settings {
    public final AtomicReference<String> appInstanceId = new AtomicReference<>();
    private final Consent consent;

    public Settings(Consent consent) {
        this.consent = consent;
    }

    public Consent consent() {
        return consent;
    }
}
