// Stand-in for the obfuscated Parcel helper D2.d_2: null-aware write (b) and read (a) of a Parcelable.
package D2;

import android.os.Parcel;
import android.os.Parcelable;

public class d_2 {
    public static void b(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }

    public static Parcelable a(Parcel parcel, Parcelable.Creator<? extends Parcelable> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }
}
