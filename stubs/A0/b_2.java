// Stand-in for the obfuscated y0.z_2 implementation A0.b_2, which holds a long.
package A0;

public class b_2 implements y0.z_2 {
    public final long value;

    public b_2(long value) {
        this.value = value;
    }
}
