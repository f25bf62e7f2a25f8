// Stand-in for the obfuscated type P2.i_2 (a task); only named by NullPlatform.
package P2;

public class i_2 {}
