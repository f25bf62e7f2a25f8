// Stand-in for ExoMediaDrm's KeyRequest (obfuscated f0); only named by NullPlatform.
package f0;

public class KeyRequest {}
