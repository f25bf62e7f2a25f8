// Stand-in for ExoPlayer's SubtitleParser (obfuscated V0); only named by NullPlatform.
package V0;

public interface SubtitleParser {}
