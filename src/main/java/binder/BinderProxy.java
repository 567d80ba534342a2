/*
 * A client-side wrapper for one binder transaction code. obtainData starts a request parcel with
 * the interface token, the caller writes its arguments, and transact sends the parcel and returns
 * the reply. The caller owns that reply and must recycle it.
 */
package binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** A proxy over a remote service's IBinder: its interface descriptor and the transaction code it calls. */
public class BinderProxy implements IInterface {
    public final IBinder binder;
    public final String descriptor;
    public final int code;

    /**
     * Protected, so subclasses fix the descriptor and transaction code of one remote method.
     */
    protected BinderProxy(IBinder binder, String descriptor, int code) {
        this.binder = binder;
        this.descriptor = descriptor;
        this.code = code;
    }

    @Override
    public IBinder asBinder() {
        return this.binder;
    }

    /** A request parcel that starts with the interface token. */
    public Parcel obtainData() {
        Parcel data = Parcel.obtain();
        // The service checks this token against its own descriptor, so it has to come before any
        // argument.
        data.writeInterfaceToken(this.descriptor);
        return data;
    }

    /** Sends data under this proxy's code and returns the reply, rethrowing an exception the service wrote. */
    public Parcel transact(Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 make a blocking two-way call, unlike FLAG_ONEWAY.
            this.binder.transact(this.code, data, reply, 0);
            reply.readException();
        } catch (RuntimeException | RemoteException e) {
            // On failure the caller never receives the reply, so it is recycled here.
            reply.recycle();
            throw e;
        } finally {
            // data is recycled on success too, so callers must not touch the parcel after
            // transact.
            data.recycle();
        }
        return reply;
    }
}
