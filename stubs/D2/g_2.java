// Stand-in for the obfuscated callback binder D2.g_2: passes the Location it is sent to the source.
package D2;

import android.location.Location;
import android.os.Binder;
import android.os.Parcel;
import P2.TaskCompletionSource;

public class g_2 extends Binder {
    private final TaskCompletionSource source;

    public g_2(int kind, TaskCompletionSource source) {
        this.source = source;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        source.b(d_2.a(data, Location.CREATOR));
        return true;
    }
}
