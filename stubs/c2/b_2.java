// Stand-in for the obfuscated remote call interface c2.b_2; only the member NullPlatform overrides.
package c2;

public interface b_2 {
    void I(Object client, Object callback);
}
