// Stand-in for the obfuscated Throwable L.a_2, which NullPlatform.l rethrows.
package L;

public class a_2 extends RuntimeException {}
