// Stand-in for the obfuscated list encoder interface U4.h_2; only the members NullPlatform overrides.
package U4;

import java.io.IOException;
import java.util.List;

public interface h_2 {
    String t(List<Object> list) throws IOException;

    List<Object> A(String listString);
}
