package measurement;

import android.os.Bundle;
import android.os.RemoteException;

/** The measurement service as its clients call it. */
public interface ServiceApi {
    /**
     * RemoteException lets a remote implementation report a failed call.
     */
    String getAppInstanceId(AppInfo appInfo) throws RemoteException;

    void setDefaultEventParameters(AppInfo appInfo, Bundle params) throws RemoteException;
}
