// Stand-in for ExoPlayer's CryptoConfig (obfuscated Z); only named by NullPlatform.
package Z;

public interface CryptoConfig {}
