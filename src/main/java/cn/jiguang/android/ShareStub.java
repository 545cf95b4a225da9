/*
 * Server-side base for IShareService: a subclass implements the four service methods, and this
 * Binder unpacks incoming transactions, calls those methods and writes their results back.
 * asInterface is the entry point for callers. It returns the local object when the binder lives in
 * the same process and a ShareProxy otherwise. onTransact decodes each request by code in exactly
 * the order ShareProxy writes it, so the two classes must change together.
 */
package cn.jiguang.android;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ShareStub extends Binder implements IShareService {
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        // XOR each character with a five-step rotating key
        while (length > index) {
            int key;
            switch (index % 5) {
                case 0:
                case 2:
                    key = 23;
                    break;
                case 1:
                    key = 108;
                    break;
                case 3:
                    key = 113;
                    break;
                default:
                    key = 101;
                    break;
            }
            chars[index] = (char) (key ^ chars[index]);
            index++;
        }
        descriptor = new String(chars).intern();
    }

    private static final String descriptor;
    
    public ShareStub() {
        super();
        // Registers this object under the descriptor, so queryLocalInterface on it within the same
        // process returns this instance and asInterface can skip the proxy.
        attachInterface(this, ShareStub.descriptor);
    }

    /**
     * A null binder gives null. A binder whose local interface is missing or is not an
     * IShareService is wrapped in a new ShareProxy, and every call on it then goes through a
     * transaction.
     */
    public static IShareService asInterface(IBinder binder) {
        IInterface result;
        if(binder == null) {
            result = null;
        }
        else {
            IInterface localInterface = binder.queryLocalInterface(ShareStub.descriptor);
            if(localInterface == null || !(localInterface instanceof IShareService)) {
                result = new ShareProxy(binder);
            }
            else {
                result = localInterface;
            }
        }

        return ((IShareService)result);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean isCreate;
        int result = 0;
        switch(code) {
            case 1: {
                // Throws if the caller's token does not match, before any argument is read; every
                // service branch starts this way.
                data.enforceInterface(ShareStub.descriptor);
                String packageName = data.readString();
                ShareValues values = null;
                if(data.readInt() != 0) {
                    values = ShareValues.CREATOR.createFromParcel(data);
                }

                // The operator int is read here, after the optional ShareValues, which matches the
                // write order in ShareProxy.queryValues.
                ShareValues queried = this.queryValues(packageName, values, data.readInt());
                reply.writeNoException();
                if(queried == null) {
                    // result is still 0 here, which tells the proxy that the answer was null.
                    reply.writeInt(result);
                }
                else {
                    reply.writeInt(1);
                    // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE and marks the object as a
                    // return value rather than an argument.
                    queried.writeToParcel(reply, 1);
                }

                return true;
            }
            case 2: {
                data.enforceInterface(ShareStub.descriptor);
                String packageName = data.readString();
                ShareValues values = null;
                if(data.readInt() != 0) {
                    values = ShareValues.CREATOR.createFromParcel(data);
                }

                if(data.readInt() != 0) {
                    isCreate = true;
                }
                else {
                    isCreate = false;
                }

                boolean updated = this.updateValues(packageName, values, isCreate, data.readInt());
                reply.writeNoException();
                // Booleans are returned as 1 or 0, which ShareProxy reads back as nonzero or zero.
                if(updated) {
                    result = 1;
                }

                reply.writeInt(result);
                return true;
            }
            case 3: {
                data.enforceInterface(ShareStub.descriptor);
                boolean ready = this.isReady();
                reply.writeNoException();
                if(ready) {
                    result = 1;
                }

                reply.writeInt(result);
                return true;
            }
            case 4: {
                data.enforceInterface(ShareStub.descriptor);
                IBinder binder = this.fetchBinder(data.readString(), data.readString());
                reply.writeNoException();
                // A null binder can be written here, and the proxy then reads null back.
                reply.writeStrongBinder(binder);
                return true;
            }
            // 1598968902 is IBinder.INTERFACE_TRANSACTION. Replying with the descriptor lets a
            // caller ask this binder which interface it implements, without an interface token
            // check.
            case 1598968902: {
                reply.writeString(ShareStub.descriptor);
                return true;
            }
            default: {
                // Any other code goes to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
