/*
 * Client-side binder proxy. obtainParcelWithToken returns a request parcel headed by the interface
 * descriptor, and transact sends it with the given code and returns the reply. Callers write their
 * arguments between these two calls and own the reply they get back.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteInterfaceProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public RemoteInterfaceProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    public final Parcel obtainParcelWithToken() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }

    // Sends the request parcel and returns the reply; the request parcel is always recycled.
    public final Parcel transact(int code, Parcel parcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 makes this a normal two-way call that waits for the reply.
            this.remote.transact(code, parcel, reply, 0);
            // readException rethrows any exception the remote side wrote into the reply, so a
            // returned reply holds a normal result.
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            // The caller never receives the reply on a runtime failure, so it is recycled here.
            reply.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }
}
