// Stand-in for the obfuscated data source Y.j_2: an InputStream over another stream.
package Y;

import java.io.FilterInputStream;
import java.io.InputStream;

public class j_2 extends FilterInputStream {
    public j_2(InputStream in) {
        super(in);
    }
}
