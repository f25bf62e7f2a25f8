// Stand-in for a shrunk copy of androidx ExifInterface: the served class plus the static b(double).
package P;

import java.io.IOException;

public class ExifInterface extends androidx.exifinterface.media.ExifInterface {
    public ExifInterface(String filename) throws IOException {
        super(filename);
    }

    /** Non-negative decimal degrees as the EXIF rational triple "d/1,m/1,s/10000". */
    public static String b(double degrees) {
        long whole = (long) degrees;
        double minutes = (degrees - whole) * 60;
        long wholeMinutes = (long) minutes;
        long seconds = Math.round((minutes - wholeMinutes) * 60 * 10000);
        return whole + "/1," + wholeMinutes + "/1," + seconds + "/10000";
    }
}
