// Stand-in for the obfuscated location update request D2.m_2; only its callback binder is carried.
package D2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public class m_2 implements Parcelable {
    public final IBinder callback;

    /**
     * Only callback is kept; the library's request also stores and parcels the other arguments.
     */
    public m_2(int operation, Object request, IBinder callback, Object intent, Object other) {
        this.callback = callback;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStrongBinder(callback);
    }

    public static final Creator<m_2> CREATOR = new Creator<m_2>() {
        public m_2 createFromParcel(Parcel in) {
            return new m_2(0, null, in.readStrongBinder(), null, null);
        }

        public m_2[] newArray(int size) {
            return new m_2[size];
        }
    };
}
