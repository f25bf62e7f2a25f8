// Stand-in for the obfuscated type j2.b_2 that NullPlatform.get returns for other kinds.
package j2;

public class b_2 {
    public b_2(int kind) {}
}
