/*
 * Defines a Binder IPC contract with two calls: one returns an int result of an emulator check,
 * the other triggers a refresh. A service extends Stub, whose onTransact unpacks each incoming
 * code and calls the implementation. A client passes the IBinder it received to asInterface and
 * gets either the local object or a Proxy that marshals each call into a Parcel. Both sides must
 * agree on the descriptor string and the codes, 1 for checkEmulator and 2 for refreshCheck.
 */
package com.webank.mbank.securecheck;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface EmulatorCheck extends IInterface {
    int checkEmulator() throws RemoteException;

    void refreshCheck() throws RemoteException;

    public static abstract class Stub extends Binder implements EmulatorCheck {
        private static class Proxy implements EmulatorCheck {
            private IBinder remote;

            Proxy(IBinder iBinder) {
                remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int checkEmulator() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.webank.mbank.securecheck.IEmulatorCheck");
                    // Flags 0 make this a blocking two-way call, so the reply is read only after
                    // the remote side has returned.
                    remote.transact(1, data, reply, 0);
                    // Rethrows any exception the remote side wrote before the int is read, so a
                    // failed check surfaces as an exception instead of a meaningless value.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    // Both parcels go back to the pool on success and on exception alike.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void refreshCheck() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.webank.mbank.securecheck.IEmulatorCheck");
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public Stub() {
            // Registering under the descriptor lets queryLocalInterface in asInterface find this
            // object when the caller is in the same process.
            attachInterface(this, "com.webank.mbank.securecheck.IEmulatorCheck");
        }

        public static EmulatorCheck asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface("com.webank.mbank.securecheck.IEmulatorCheck");
            // A same-process binder returns the implementation itself, so calls skip marshalling;
            // any other binder, including one whose local interface has another type, is wrapped
            // in a Proxy.
            return (localInterface == null || !(localInterface instanceof EmulatorCheck)) ? new Proxy(iBinder) : (EmulatorCheck) localInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    // enforceInterface rejects a parcel whose token differs from the descriptor
                    // that Proxy writes.
                    data.enforceInterface("com.webank.mbank.securecheck.IEmulatorCheck");
                    int result = checkEmulator();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                case 2:
                    data.enforceInterface("com.webank.mbank.securecheck.IEmulatorCheck");
                    refreshCheck();
                    reply.writeNoException();
                    return true;
                // Replies with the descriptor string alone and reads no token from the data
                // parcel.
                case 1598968902:
                    reply.writeString("com.webank.mbank.securecheck.IEmulatorCheck");
                    return true;
                default:
                    // Any other code falls through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
