/*
 * The tunnel service reports state, log lines, messages, the running profile id and connection
 * changes to each registered client through this interface. Every call is one two-way transaction.
 * Proxy methods write the interface token and the arguments in a fixed order, and Stub.onTransact
 * reads them back in that same order before calling the implementation. A nullable object goes as
 * an int flag, 1 or 0, followed by the object only when the flag is 1, and a boolean goes as an
 * int.
 */
package app.launch;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import domain.logger.LogItem;

import vpn.state.StateInfo;

/**
 * Callback a bound client registers with the tunnel service (IServiceStatus.registerClient). Written
 * by hand in the shape the AIDL tool generates: the interface, an abstract Stub that is the Binder
 * on the client side, and a Proxy that marshals the calls when service and client live in
 * different processes.
 */
public interface StateCallback extends IInterface {
    /**
     * The Proxy writes this token and onTransact checks it, so both processes must use the same
     * string.
     */
    String DESCRIPTOR = "com.evnetec.sksplus.vpnbase.StateCallback";

    /** A message for the user, as a string resource id. */
    void onMessageResource(int resId) throws RemoteException;

    void onStatusChanged(StateInfo status) throws RemoteException;

    void onLogEntry(LogItem logEntry) throws RemoteException;

    /** The id of the profile the service runs; -1 when there is none. */
    void onProfileId(long profileId) throws RemoteException;

    void onConnected(boolean connected) throws RemoteException;

    abstract class Stub extends Binder implements StateCallback {
        /**
         * The codes are consecutive in method order; onTransact's range check and its default
         * branch both depend on TRANSACTION_onConnected being the last, so a new method needs its
         * own case and a new upper bound.
         */
        static final int TRANSACTION_onMessageResource = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onStatusChanged = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onLogEntry = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onProfileId = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onConnected = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static StateCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof StateCallback) {
                return (StateCallback) local;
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
            // Codes outside the five known ones go to Binder's default handling; for the rest, the
            // token is checked once below.
            if (code < TRANSACTION_onMessageResource || code > TRANSACTION_onConnected) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_onMessageResource:
                    onMessageResource(data.readInt());
                    break;
                case TRANSACTION_onStatusChanged:
                    // Flag 0 gives null; otherwise StateInfo is read straight from the parcel
                    // through its CREATOR, matching the Proxy's writeToParcel, with no class name
                    // in between.
                    onStatusChanged(data.readInt() != 0 ? StateInfo.CREATOR.createFromParcel(data) : null);
                    break;
                case TRANSACTION_onLogEntry:
                    // readParcelable first reads the class name that writeParcelable wrote, then
                    // loads that class with LogItem's class loader.
                    onLogEntry(data.readInt() != 0 ? (LogItem) data.readParcelable(LogItem.class.getClassLoader()) : null);
                    break;
                case TRANSACTION_onProfileId:
                    onProfileId(data.readLong());
                    break;
                // Only TRANSACTION_onConnected reaches here, since it has passed the range check
                // and the other four codes have their own cases.
                default:
                    // Any non-zero int is taken as true, though the Proxy writes only 1 or 0.
                    onConnected(data.readInt() != 0);
                    break;
            }
            reply.writeNoException();
            return true;
        }

        public static class Proxy implements StateCallback {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Takes ownership of data: it is recycled with the reply in finally, so callers must
             * not use it after this returns or throws.
             */
            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Every Proxy method begins with this, so the Stub's enforceInterface sees the token
             * before the arguments.
             */
            private static Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void onMessageResource(int resId) throws RemoteException {
                Parcel data = start();
                data.writeInt(resId);
                call(TRANSACTION_onMessageResource, data);
            }

            @Override
            public void onStatusChanged(StateInfo status) throws RemoteException {
                Parcel data = start();
                if (status != null) {
                    data.writeInt(1);
                    // Written without a class name, so the reader must use StateInfo.CREATOR
                    // rather than readParcelable.
                    status.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                call(TRANSACTION_onStatusChanged, data);
            }

            @Override
            public void onLogEntry(LogItem logEntry) throws RemoteException {
                Parcel data = start();
                if (logEntry != null) {
                    data.writeInt(1);
                    // Unlike StateInfo, the class name is written first, and the Stub's
                    // readParcelable depends on it.
                    data.writeParcelable(logEntry, 0);
                } else {
                    data.writeInt(0);
                }
                call(TRANSACTION_onLogEntry, data);
            }

            @Override
            public void onProfileId(long profileId) throws RemoteException {
                Parcel data = start();
                data.writeLong(profileId);
                call(TRANSACTION_onProfileId, data);
            }

            @Override
            public void onConnected(boolean connected) throws RemoteException {
                Parcel data = start();
                // Sent as an int because onTransact reads it with readInt.
                data.writeInt(connected ? 1 : 0);
                call(TRANSACTION_onConnected, data);
            }
        }
    }
}
