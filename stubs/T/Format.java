// Stand-in for ExoPlayer's Format (obfuscated T); only named by NullPlatform.
package T;

public class Format {}
