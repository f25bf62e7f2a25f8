// Stand-in for the obfuscated interface q2.k_2; only the members NullPlatform overrides.
package q2;

public interface k_2 {
    void B(long newLoadingValue, String maxDuration);

    void F(long newMaxFrequencyHz);

    void u();
}
