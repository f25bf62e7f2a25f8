// Stand-in for the obfuscated interface m1.b_2; only the members NullPlatform overrides.
package m1;

public interface b_2 {
    void D(c0.L_2 initData);

    void z(int i, Object fragmentManager);
}
