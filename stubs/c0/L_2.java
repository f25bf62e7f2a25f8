// Stand-in for the obfuscated type c0.L_2 (DRM init data); only named by NullPlatform.
package c0;

public class L_2 {}
