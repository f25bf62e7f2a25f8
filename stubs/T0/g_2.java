// Stand-in for the obfuscated parser interface T0.g_2; only the member NullPlatform overrides.
package T0;

import android.net.Uri;
import java.io.IOException;

public interface g_2 {
    Object w(Uri uri, Y.j_2 dataSource) throws IOException;
}
