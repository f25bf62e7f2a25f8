// Stand-in for the obfuscated type y0.z_2, the result type of NullPlatform.i.
package y0;

public interface z_2 {}
