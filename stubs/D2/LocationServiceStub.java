// Stand-in for the Play services location service: answers codes 90, 82 and 7 with the Location it holds.
package D2;

import android.location.Location;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class LocationServiceStub extends Binder {
    private final Location location;

    public LocationServiceStub(Location location) {
        this.location = location;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 90 || code == 82) {
            d_2.a(data, G2.a_2.CREATOR);
            IBinder callback = code == 90 ? ((m_2) d_2.a(data, m_2.CREATOR)).callback : data.readStrongBinder();
            Parcel out = Parcel.obtain();
            d_2.b(out, location);
            callback.transact(IBinder.FIRST_CALL_TRANSACTION, out, null, IBinder.FLAG_ONEWAY);
            out.recycle();
        } else if (code == 7) {
            reply.writeNoException();
            d_2.b(reply, location);
        } else {
            return super.onTransact(code, data, reply, flags);
        }
        return true;
    }
}
