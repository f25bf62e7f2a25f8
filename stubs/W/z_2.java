// Stand-in for the obfuscated xs:dateTime parser W.z_2; P hands on to java.time.
package W;

import java.time.OffsetDateTime;

public class z_2 {
    public static long P(String dateTime) {
        return OffsetDateTime.parse(dateTime).toInstant().toEpochMilli();
    }
}
