// Stands in for the gms result receiver (a binder interface) that gets a Bundle.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

public interface W_2 {
    void a(Bundle result) throws RemoteException;
}
