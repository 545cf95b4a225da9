/*
 * Client-side Binder proxy that turns each IShareService call into a synchronous transaction on a
 * remote IBinder and unpacks the reply. Every method follows the same sequence: obtain two
 * Parcels, write the interface token and then the arguments in a fixed order, transact with a
 * per-method code, rethrow any remote exception, read the result, and recycle both Parcels on
 * success and on failure. The codes and the argument order must match what ShareStub.onTransact
 * reads, because a Parcel carries no field names. ShareStub.asInterface creates an instance when
 * the binder does not belong to the local process.
 */
package cn.jiguang.android;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class ShareProxy implements cn.jiguang.android.IShareService {
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        // XOR each character with a five-step rotating key
        while (length > index) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 96;
                    break;
                case 1:
                    key = 102;
                    break;
                case 2:
                    key = 23;
                    break;
                case 3:
                    key = 77;
                    break;
                default:
                    key = 45;
                    break;
            }
            chars[index] = (char) (key ^ chars[index]);
            index++;
        }
        // Interned once at class load and written first in every request, so that the receiving
        // stub's enforceInterface check accepts the call.
        descriptor = new String(chars).intern();
    }

    private static final String descriptor;
    /**
     * The binder every transaction goes to; it is fixed at construction and also returned by
     * asBinder.
     */
    private IBinder remote;
    
    ShareProxy(IBinder binder) {
        super();
        this.remote = binder;
    }

    @Override  // cn.jiguang.android.IShareService
    public IBinder fetchBinder(String packageName, String serviceName) throws RemoteException {
        IBinder result;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(ShareProxy.descriptor);
            data.writeString(packageName);
            data.writeString(serviceName);
            // Code 4 selects the fetchBinder branch in the stub. Flags 0 make this a blocking
            // two-way call that returns only after the reply is filled.
            this.remote.transact(4, data, reply, 0);
            // Rethrows any exception the remote side recorded in place of a result, so the read
            // below runs only after a normal reply.
            reply.readException();
            result = reply.readStrongBinder();
        }
        catch(Throwable error) {
            reply.recycle();
            data.recycle();
            throw error;
        }

        reply.recycle();
        data.recycle();
        return result;
    }

    @Override  // cn.jiguang.android.IShareService
    public ShareValues queryValues(String packageName, ShareValues shareValues, int operator) throws RemoteException {
        ShareValues result;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(ShareProxy.descriptor);
            data.writeString(packageName);
            // A leading 0 or 1 tells the stub whether a ShareValues follows, so a null argument
            // arrives on the other side as null.
            if(shareValues == null) {
                data.writeInt(0);
            }
            else {
                data.writeInt(1);
                shareValues.writeToParcel(data, 0);
            }

            // Written last because the stub reads the operator after the optional ShareValues;
            // swapping the order would misread both values.
            data.writeInt(operator);
            this.remote.transact(1, data, reply, 0);
            reply.readException();
            // The reply uses the same marker: 0 means the remote returned null, and any other
            // value means a ShareValues follows.
            if(reply.readInt() == 0) {
                result = null;
            }
            else {
                result = ShareValues.CREATOR.createFromParcel(reply);
            }
        }
        catch(Throwable error) {
            reply.recycle();
            data.recycle();
            throw error;
        }

        reply.recycle();
        data.recycle();
        return result;
    }

    @Override  // cn.jiguang.android.IShareService
    public boolean isReady() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean result = false;
        try {
            data.writeInterfaceToken(ShareProxy.descriptor);
            this.remote.transact(3, data, reply, 0);
            reply.readException();
            // Any nonzero int counts as true; the stub writes 1 for true and 0 for false.
            if(reply.readInt() == 0) {
            }
            else {
                result = true;
            }
        }
        catch(Throwable error) {
            reply.recycle();
            data.recycle();
            throw error;
        }

        reply.recycle();
        data.recycle();
        return result;
    }

    @Override  // cn.jiguang.android.IShareService
    public boolean updateValues(String packageName, ShareValues shareValues, boolean isCreate, int operator) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean result = false;
        try {
            data.writeInterfaceToken(ShareProxy.descriptor);
            data.writeString(packageName);
            if(shareValues == null) {
                data.writeInt(0);
            }
            else {
                data.writeInt(1);
                shareValues.writeToParcel(data, 0);
            }

            // Booleans travel as ints, and the stub treats any nonzero value as true. This flag
            // must come before the operator, which is the order the stub reads them.
            int createFlag = !isCreate ? 0 : 1;
            data.writeInt(createFlag);
            data.writeInt(operator);
            this.remote.transact(2, data, reply, 0);
            reply.readException();
            if(reply.readInt() == 0) {
            }
            else {
                result = true;
            }
        }
        catch(Throwable error) {
            reply.recycle();
            data.recycle();
            throw error;
        }

        reply.recycle();
        data.recycle();
        return result;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }
}
