// Stand-in for the obfuscated type y0.l_2; only named by NullPlatform.
package y0;

public interface l_2 {}
