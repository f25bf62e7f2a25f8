// Stand-in for the obfuscated provider interface k3.c_2; only the member NullPlatform overrides.
package k3;

public interface c_2 {
    Object get();
}
