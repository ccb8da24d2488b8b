/*
 * Binder contract for a remote service that returns three strings: a token, a package name and a
 * device id. The nested stub receives calls in the serving process and dispatches each transaction
 * code to the matching getter. The private proxy, returned by asInterface for a binder from
 * another process, turns each getter into a transaction and reads back the string. Both sides must
 * agree on the descriptor and the codes, and the proxy writes the interface token before each call
 * because the stub enforces it.
 */
package app.sso;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * com.sina.sso.RemoteSSO 的 Binder 接口
 **/
public interface RemoteSsoInterface extends IInterface {
    /**
     * Each getter can throw RemoteException when called through the proxy and the remote process
     * fails or dies.
     */
    String getToken() throws RemoteException;

    String getPackageName() throws RemoteException;

    String getDeviceId() throws RemoteException;

    /**
     * Subclasses supply the three getters, and the stub turns incoming transactions into calls on
     * them.
     */
    abstract class RemoteSsoStub extends Binder implements RemoteSsoInterface {
        /**
         * Interface token that the proxy writes and the stub checks; a caller that sends a
         * different descriptor is rejected by enforceInterface.
         */
        public static final String DESCRIPTOR = "com.sina.sso.RemoteSSO";

        /**
         * Codes start at FIRST_CALL_TRANSACTION in the order package, token, device, which differs
         * from the order the getters are declared in. Both sides use these constants, so change
         * them only together.
         */
        public static final int TRANSACTION_GET_PACKAGE = IBinder.FIRST_CALL_TRANSACTION;
        public static final int TRANSACTION_GET_TOKEN = IBinder.FIRST_CALL_TRANSACTION + 1;
        public static final int TRANSACTION_GET_DEVICE = IBinder.FIRST_CALL_TRANSACTION + 2;

        /**
         * Attaching itself under the descriptor lets queryLocalInterface find this object when the
         * binder is used in its own process.
         */
        public RemoteSsoStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object itself when the binder lives in this
         * process, and otherwise a new proxy that forwards every call over IPC.
         */
        public static RemoteSsoInterface asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof RemoteSsoInterface))) {
                return ((RemoteSsoInterface) iin);
            }
            return new RemoteSsoProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Runs on a binder thread of the serving process; unknown codes fall through to Binder's
         * default handling.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Descriptor query sent by the framework, answered without reading the data
                // parcel.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_GET_PACKAGE: {
                    // Throws SecurityException before any getter runs if the caller's token is not
                    // this descriptor.
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getPackageName();
                    // Writes the no-exception marker that the proxy's readException expects ahead
                    // of the result string.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_GET_TOKEN: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getToken();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_GET_DEVICE: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getDeviceId();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side view of a remote stub; it holds only the binder and obtains fresh parcels
         * for each call.
         */
        private static class RemoteSsoProxy implements RemoteSsoInterface {
            public IBinder remote;

            public RemoteSsoProxy(IBinder remote) {
                this.remote = remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getToken() throws RemoteException {
                // Parcels come from a shared pool and must be recycled, which the finally block
                // does even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String genToken;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(RemoteSsoStub.TRANSACTION_GET_TOKEN, data, reply, 0);
                    // Rethrows an exception the remote side wrote into the reply; otherwise it
                    // consumes the marker so that readString returns the token.
                    reply.readException();
                    genToken = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return genToken;
            }

            @Override
            public String getPackageName() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String packageName;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Same pattern as getToken, with the package transaction code.
                    remote.transact(RemoteSsoStub.TRANSACTION_GET_PACKAGE, data, reply, 0);
                    reply.readException();
                    packageName = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return packageName;
            }

            @Override
            public String getDeviceId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String deviceId;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Same pattern as getToken, with the device transaction code.
                    remote.transact(RemoteSsoStub.TRANSACTION_GET_DEVICE, data, reply, 0);
                    reply.readException();
                    deviceId = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return deviceId;
            }
        }
    }
}
