package com.lanrifen.commonservice.rn;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder sink in the RN process for events that the main process sends to the RN pages (the form
 * an AIDL interface compiles to).
 */
public interface IRnProcessEventInterface extends IInterface {

    void doSomething(String eventName, String params) throws RemoteException;

    abstract class Stub extends Binder implements IRnProcessEventInterface {
        private static final String DESCRIPTOR = "com.lanrifen.commonservice.rn.IRnProcessEventInterface";
        static final int TRANSACTION_doSomething = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRnProcessEventInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRnProcessEventInterface) {
                return (IRnProcessEventInterface) local;
            }
            return new Proxy(obj);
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
            if (code == TRANSACTION_doSomething) {
                data.enforceInterface(DESCRIPTOR);
                doSomething(data.readString(), data.readString());
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IRnProcessEventInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void doSomething(String eventName, String params) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(eventName);
                    data.writeString(params);
                    remote.transact(TRANSACTION_doSomething, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
