package com.lanrifen.commonservice.rn;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback through which the main process answers a command of the RN process (the form
 * an AIDL interface compiles to). Each method carries the callback name and one typed value.
 */
public interface ICallbackFromMainprocessInterface extends IInterface {

    void onResult(String callbackName, String response) throws RemoteException;

    void onResultInt(String callbackName, int response) throws RemoteException;

    void onResultBoolean(String callbackName, boolean response) throws RemoteException;

    void onResultByte(String callbackName, byte response) throws RemoteException;

    void onResultDouble(String callbackName, double response) throws RemoteException;

    void onResultFloat(String callbackName, float response) throws RemoteException;

    void onResultLong(String callbackName, long response) throws RemoteException;

    abstract class Stub extends Binder implements ICallbackFromMainprocessInterface {
        private static final String DESCRIPTOR = "com.lanrifen.commonservice.rn.ICallbackFromMainprocessInterface";
        static final int TRANSACTION_onResult = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onResultInt = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onResultBoolean = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onResultByte = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onResultDouble = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onResultFloat = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_onResultLong = IBinder.FIRST_CALL_TRANSACTION + 6;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ICallbackFromMainprocessInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ICallbackFromMainprocessInterface) {
                return (ICallbackFromMainprocessInterface) local;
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
            if (code < TRANSACTION_onResult || code > TRANSACTION_onResultLong) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            String name = data.readString();
            switch (code) {
                case TRANSACTION_onResult:
                    onResult(name, data.readString());
                    break;
                case TRANSACTION_onResultInt:
                    onResultInt(name, data.readInt());
                    break;
                case TRANSACTION_onResultBoolean:
                    onResultBoolean(name, data.readInt() != 0);
                    break;
                case TRANSACTION_onResultByte:
                    onResultByte(name, data.readByte());
                    break;
                case TRANSACTION_onResultDouble:
                    onResultDouble(name, data.readDouble());
                    break;
                case TRANSACTION_onResultFloat:
                    onResultFloat(name, data.readFloat());
                    break;
                default:
                    onResultLong(name, data.readLong());
                    break;
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements ICallbackFromMainprocessInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private void call(int code, String name, java.util.function.Consumer<Parcel> value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(name);
                    value.accept(data);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onResult(String callbackName, String response) throws RemoteException {
                call(TRANSACTION_onResult, callbackName, p -> p.writeString(response));
            }

            @Override
            public void onResultInt(String callbackName, int response) throws RemoteException {
                call(TRANSACTION_onResultInt, callbackName, p -> p.writeInt(response));
            }

            @Override
            public void onResultBoolean(String callbackName, boolean response) throws RemoteException {
                call(TRANSACTION_onResultBoolean, callbackName, p -> p.writeInt(response ? 1 : 0));
            }

            @Override
            public void onResultByte(String callbackName, byte response) throws RemoteException {
                call(TRANSACTION_onResultByte, callbackName, p -> p.writeByte(response));
            }

            @Override
            public void onResultDouble(String callbackName, double response) throws RemoteException {
                call(TRANSACTION_onResultDouble, callbackName, p -> p.writeDouble(response));
            }

            @Override
            public void onResultFloat(String callbackName, float response) throws RemoteException {
                call(TRANSACTION_onResultFloat, callbackName, p -> p.writeFloat(response));
            }

            @Override
            public void onResultLong(String callbackName, long response) throws RemoteException {
                call(TRANSACTION_onResultLong, callbackName, p -> p.writeLong(response));
            }
        }
    }
}
