/*
 * Carries the tunnel service's four control calls over Binder. A client gets an IServiceStatus
 * from the service's binder through Stub.asInterface. In the same process that is the service's
 * Stub itself, and calls are plain Java calls. Otherwise a Proxy writes the interface token and
 * any callback binder into a Parcel and transacts with a code that the Stub's onTransact maps back
 * to the method. Callbacks travel as strong binders and are turned back into StateCallback objects
 * on the service side.
 */
package app.launch;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * What TunnelSshService offers to bound clients (ServiceState.stub on the service side,
 * TunnelBinder on the client side). Written by hand in the shape the AIDL tool generates.
 */
public interface IServiceStatus extends IInterface {
    /**
     * The Proxy writes this first and the Stub checks it with enforceInterface, so both sides must
     * use the same string or every call is rejected; it is also the answer to
     * INTERFACE_TRANSACTION.
     */
    String DESCRIPTOR = "com.evnetec.sksplus.vpnbase.IServiceStatus";

    void clearLogEntries() throws RemoteException;

    void stopTunnel() throws RemoteException;

    void registerClient(StateCallback stateCallback) throws RemoteException;

    void unregisterClient(StateCallback stateCallback) throws RemoteException;

    abstract class Stub extends Binder implements IServiceStatus {
        /**
         * Codes count up from FIRST_CALL_TRANSACTION in method order and are shared by Stub and
         * Proxy, so renumbering one changes which method a call reaches.
         */
        static final int TRANSACTION_clearLogEntries = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_stopTunnel = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_registerClient = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_unregisterClient = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // finds it when client and service share a process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IServiceStatus asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IServiceStatus) {
                return (IServiceStatus) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_clearLogEntries:
                    data.enforceInterface(DESCRIPTOR);
                    clearLogEntries();
                    break;
                case TRANSACTION_stopTunnel:
                    data.enforceInterface(DESCRIPTOR);
                    stopTunnel();
                    break;
                case TRANSACTION_registerClient:
                    data.enforceInterface(DESCRIPTOR);
                    // A null binder yields a null callback here, since asInterface returns null
                    // for it.
                    registerClient(StateCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_unregisterClient:
                    data.enforceInterface(DESCRIPTOR);
                    unregisterClient(StateCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            // Marks the reply as successful, which lets the Proxy's readException return without
            // throwing.
            reply.writeNoException();
            return true;
        }

        public static class Proxy implements IServiceStatus {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * withCallback decides whether a binder slot follows the token, matching what
             * onTransact reads for each code; both parcels are recycled in finally even when
             * transact throws.
             */
            private void call(int code, StateCallback callback, boolean withCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (withCallback) {
                        data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    }
                    // Flags 0 make this a two-way call: the caller blocks until the service's
                    // onTransact has run, and readException then rethrows any exception written to
                    // the reply.
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void clearLogEntries() throws RemoteException {
                call(TRANSACTION_clearLogEntries, null, false);
            }

            @Override
            public void stopTunnel() throws RemoteException {
                call(TRANSACTION_stopTunnel, null, false);
            }

            @Override
            public void registerClient(StateCallback stateCallback) throws RemoteException {
                call(TRANSACTION_registerClient, stateCallback, true);
            }

            @Override
            public void unregisterClient(StateCallback stateCallback) throws RemoteException {
                call(TRANSACTION_unregisterClient, stateCallback, true);
            }
        }
    }
}
