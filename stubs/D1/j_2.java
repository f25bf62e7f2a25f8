// Stand-in for the obfuscated type D1.j_2 (a fragment manager); only named by NullPlatform.
package D1;

public class j_2 {}
