// Stand-in for the obfuscated subtitle parser factory interface V0.j_2; only the members NullPlatform overrides.
package V0;

import T.Format;

public interface j_2 {
    boolean J(Format format);

    SubtitleParser b(Format format);

    int f(Format format);
}
