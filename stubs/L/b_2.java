// Stand-in for the obfuscated interface L.b_2; only the members NullPlatform overrides.
package L;

public interface b_2 {
    Object l(a_2 loadable);

    long r(y0.l_2 bytesLoaded);
}
