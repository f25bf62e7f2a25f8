// Stand-in for ExoPlayer's ExoMediaDrm interface (obfuscated f0); only the members NullPlatform overrides.
package f0;

import android.media.MediaDrmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface ExoMediaDrm {
    byte[] H() throws MediaDrmException;

    Z.CryptoConfig E(byte[] sessionId);

    boolean d(byte[] sessionId, String mimeType);

    void e(byte[] sessionId, byte[] keySetId);

    Map<String, String> g(byte[] sessionId);

    void h(byte[] sessionId);

    byte[] k(byte[] scope, byte[] response);

    ProvisionRequest p();

    void q(byte[] response);

    KeyRequest s(byte[] scope, List<byte[]> schemeDatas, int keyType, HashMap<String, String> parameters);

    void v(byte[] sessionId, b0.m_2 listener);

    int x();

    void a();

    void release();
}
