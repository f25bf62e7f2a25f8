// Stand-in for the obfuscated preference summary provider interface h1.a_2; only the member NullPlatform overrides.
package h1;

import androidx.preference.Preference;

public interface a_2 {
    CharSequence y(Preference preference);
}
