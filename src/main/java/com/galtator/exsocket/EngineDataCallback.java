/*
 * Defines a Binder callback with two calls, one carrying three ints and a list, the other an
 * optional ResultParcel, and supplies both ends of the transport. A sender gets an
 * EngineDataCallback from asInterface. If the binder lives in the same process, this is the stub
 * object itself. Otherwise it is a proxy that writes the arguments into a Parcel and transacts.
 * The receiving stub's onTransact reads them back in the same order and calls the abstract methods
 * of a concrete subclass. A process-wide default implementation, set at most once, receives calls
 * that the remote side reports as unhandled.
 */
package com.galtator.exsocket;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface EngineDataCallback extends IInterface {
    void onDataReceived(int action, int size, int dataSize, List data) throws RemoteException;

    void onResult(ResultParcel resultParcel) throws RemoteException;

    public abstract static class EngineDataCallbackStub extends Binder implements EngineDataCallback {
        /**
         * Every proxy call writes this as the interface token, and enforceInterface checks it on
         * the receiving side, so both ends must use the identical string.
         */
        public static final String DESCRIPTOR = "com.galtator.exsocket.IEngineDataCallback";
        /**
         * These codes are the wire contract. onTransact matches them as the literals 1 and 2,
         * which equal these values because FIRST_CALL_TRANSACTION is 1.
         */
        public static final int TRANSACTION_onDataReceived = (IBinder.FIRST_CALL_TRANSACTION + 0);
        public static final int TRANSACTION_onResult = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public EngineDataCallbackStub() {
            // Registering under DESCRIPTOR lets queryLocalInterface in asInterface return this
            // object directly to same-process callers.
            attachInterface(this, DESCRIPTOR);
        }

        public static EngineDataCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iIn = obj.queryLocalInterface(DESCRIPTOR);
            if (iIn == null || !(iIn instanceof EngineDataCallback)) {
                return new EngineDataCallbackProxy(obj);
            }
            return (EngineDataCallback) iIn;
        }

        /**
         * If a default already exists, this throws for any argument. Before that, a null argument
         * returns false and leaves the slot empty.
         */
        public static boolean setDefaultImpl(EngineDataCallback impl) {
            if (EngineDataCallbackProxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                EngineDataCallbackProxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public static EngineDataCallback getDefaultImpl() {
            return EngineDataCallbackProxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Code 1 falls through to onDataReceived at the bottom and code 2 reaches onResult.
            // INTERFACE_TRANSACTION replies with the descriptor, and any other code goes to
            // Binder's base handling.
            if (code != 1) {
                ResultParcel _arg0 = null;
                if (code != 2) {
                    if (code != IBinder.INTERFACE_TRANSACTION) {
                        return super.onTransact(code, data, reply, flags);
                    }
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                data.enforceInterface(DESCRIPTOR);
                // A leading int flags whether a ResultParcel follows. Zero means the sender passed
                // null, and onResult then receives null.
                if (data.readInt() != 0) {
                    _arg0 = ResultParcel.CREATOR.createFromParcel(data);
                }
                onResult(_arg0);
                reply.writeNoException();
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            // Arguments evaluate left to right, so the ints are read as action, size, dataSize,
            // matching the proxy's write order. The list is rebuilt with this class's loader.
            onDataReceived(data.readInt(), data.readInt(), data.readInt(), data.readArrayList(getClass().getClassLoader()));
            reply.writeNoException();
            return true;
        }

        public static class EngineDataCallbackProxy implements EngineDataCallback {
            /**
             * This field is static, so every proxy shares one default.
             */
            public static EngineDataCallback sDefaultImpl;
            public IBinder mRemote;

            public EngineDataCallbackProxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return EngineDataCallbackStub.DESCRIPTOR;
            }

            @Override // com.galtator.exsocket.EngineDataCallback
            public void onDataReceived(int action, int size, int dataSize, List data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(EngineDataCallbackStub.DESCRIPTOR);
                    _data.writeInt(action);
                    _data.writeInt(size);
                    _data.writeInt(dataSize);
                    _data.writeList(data);
                    // The default runs only when transact returns false and a default is set, and
                    // then no reply is read. Otherwise readException rethrows any exception the
                    // remote side wrote.
                    if (this.mRemote.transact(EngineDataCallbackStub.TRANSACTION_onDataReceived, _data, _reply, 0) || EngineDataCallbackStub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        EngineDataCallbackStub.getDefaultImpl().onDataReceived(action, size, dataSize, data);
                    }
                } finally {
                    // Recycling in finally returns both Parcels to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.galtator.exsocket.EngineDataCallback
            public void onResult(ResultParcel result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(EngineDataCallbackStub.DESCRIPTOR);
                    // Mirrors the stub's flag check: a value is sent as 1 followed by its parcel
                    // body, and null as 0 alone.
                    if (result != null) {
                        _data.writeInt(1);
                        result.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (this.mRemote.transact(EngineDataCallbackStub.TRANSACTION_onResult, _data, _reply, 0) || EngineDataCallbackStub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        EngineDataCallbackStub.getDefaultImpl().onResult(result);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * No-op implementation whose asBinder returns null. It can serve as the default passed to
     * setDefaultImpl.
     */
    class Default implements EngineDataCallback {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onDataReceived(int action, int size, int dataSize, List data) throws RemoteException {}

        @Override
        public void onResult(ResultParcel resultParcel) throws RemoteException {}
    }
}
