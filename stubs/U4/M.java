// Stand-in for the obfuscated ObjectInputStream subclass U4.M; only the constructor NullPlatform calls.
package U4;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class M extends ObjectInputStream {
    public M(InputStream in) throws IOException {
        super(in);
    }
}
