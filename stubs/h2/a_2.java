// Stand-in for the obfuscated holder h2.a_2 of the static value f that NullPlatform.get returns for kind 21.
package h2;

public class a_2 {
    public static final Object f = new Object();
}
