/*
 * Wraps a set of granted consent types; a type counts as granted only if the set contains it.
 */
package measurement;

import java.util.Set;

/** The consent types that are granted. */
public final class Consent {
    public final Set<ConsentType> granted;

    public Consent(Set<ConsentType> granted) {
        this.granted = granted;
    }

    public boolean isGranted(ConsentType type) {
        return granted.contains(type);
    }
}
