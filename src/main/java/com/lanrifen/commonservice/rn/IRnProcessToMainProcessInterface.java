package com.lanrifen.commonservice.rn;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder service of the main process that the RN process calls (the form an AIDL interface
 * compiles to): run a named command with JSON parameters, answered through a callback or
 * directly, and register the RN process's event sink.
 */
public interface IRnProcessToMainProcessInterface extends IInterface {

    void handleRnCommand(String commandName, String jsonParams, ICallbackFromMainprocessInterface callBack) throws RemoteException;

    String handleRnCommandSync(String commandName, String jsonParams) throws RemoteException;

    void registerRnEvent(IRnProcessEventInterface event) throws RemoteException;

    abstract class Stub extends Binder implements IRnProcessToMainProcessInterface {
        private static final String DESCRIPTOR = "com.lanrifen.commonservice.rn.IRnProcessToMainProcessInterface";
        static final int TRANSACTION_handleRnCommand = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_handleRnCommandSync = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_registerRnEvent = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRnProcessToMainProcessInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRnProcessToMainProcessInterface) {
                return (IRnProcessToMainProcessInterface) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_handleRnCommand: {
                    data.enforceInterface(DESCRIPTOR);
                    String name = data.readString();
                    String params = data.readString();
                    handleRnCommand(name, params, ICallbackFromMainprocessInterface.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_handleRnCommandSync: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = handleRnCommandSync(data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_registerRnEvent:
                    data.enforceInterface(DESCRIPTOR);
                    registerRnEvent(IRnProcessEventInterface.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IRnProcessToMainProcessInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void handleRnCommand(String commandName, String jsonParams, ICallbackFromMainprocessInterface callBack) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(commandName);
                    data.writeString(jsonParams);
                    data.writeStrongBinder(callBack == null ? null : callBack.asBinder());
                    remote.transact(TRANSACTION_handleRnCommand, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String handleRnCommandSync(String commandName, String jsonParams) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(commandName);
                    data.writeString(jsonParams);
                    remote.transact(TRANSACTION_handleRnCommandSync, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerRnEvent(IRnProcessEventInterface event) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(event == null ? null : event.asBinder());
                    remote.transact(TRANSACTION_registerRnEvent, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
