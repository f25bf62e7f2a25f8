// Stand-in for the obfuscated location service proxy D2.z_2 over the service binder c.
package D2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class z_2 {
    public final IBinder c;

    public z_2(IBinder c) {
        this.c = c;
    }

    public Parcel B() {
        return Parcel.obtain();
    }

    // One-way call; recycles data.
    public void E(Parcel data, int code) throws RemoteException {
        try {
            c.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
