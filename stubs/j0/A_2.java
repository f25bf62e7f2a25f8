// Stand-in for the obfuscated interface j0.A_2; only the members NullPlatform overrides.
package j0;

public interface A_2 {
    y0.z_2 i();

    String j();
}
