// Stand-in for the obfuscated codec list interface u0.o_2; only the members NullPlatform overrides.
package u0;

import android.media.MediaCodecInfo;

public interface o_2 {
    int o();

    MediaCodecInfo c(int i);

    boolean G();

    boolean C(String feature, String mimeType, MediaCodecInfo.CodecCapabilities capabilities);

    boolean m(String mimeType, MediaCodecInfo.CodecCapabilities capabilities);
}
