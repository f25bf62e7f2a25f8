// Stand-in for the obfuscated continuation interface P2.a_2; only the member NullPlatform overrides.
package P2;

public interface a_2 {
    Object n(i_2 task);
}
