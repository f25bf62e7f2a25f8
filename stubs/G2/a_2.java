// Stand-in for the obfuscated last-location request G2.a_2, a Parcelable.
package G2;

import android.os.Parcel;
import android.os.Parcelable;

public class a_2 implements Parcelable {
    private final long maxAgeMillis;
    private final int granularity;
    private final boolean bypass;
    private final String identity;

    public a_2(long maxAgeMillis, int granularity, boolean bypass, String identity) {
        this.maxAgeMillis = maxAgeMillis;
        this.granularity = granularity;
        this.bypass = bypass;
        this.identity = identity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(maxAgeMillis);
        dest.writeInt(granularity);
        dest.writeBoolean(bypass);
        dest.writeString(identity);
    }

    public static final Creator<a_2> CREATOR = new Creator<a_2>() {
        public a_2 createFromParcel(Parcel in) {
            return new a_2(in.readLong(), in.readInt(), in.readBoolean(), in.readString());
        }

        public a_2[] newArray(int size) {
            return new a_2[size];
        }
    };
}
