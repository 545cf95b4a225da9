package cn.jiguang.android;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** The service that shares the push core's values and binders between the apps that carry it. */
public interface IShareService extends IInterface {
    /**
     * Every call crosses processes, so any of them may throw RemoteException if the service's
     * process dies.
     */
    IBinder fetchBinder(String packageName, String serviceName) throws RemoteException;

    ShareValues queryValues(String packageName, ShareValues shareValues, int operator) throws RemoteException;

    boolean isReady() throws RemoteException;

    boolean updateValues(String packageName, ShareValues shareValues, boolean isCreate, int operator) throws RemoteException;
}
