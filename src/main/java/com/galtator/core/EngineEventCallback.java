/*
 * Defines a Binder IPC interface with a single call, onProcedure, which takes a Bundle and returns
 * a Bundle. Stub is the receiving side: onTransact unmarshals the incoming Bundle, calls the local
 * onProcedure and writes the result into the reply. Proxy is the calling side: it marshals the
 * Bundle, calls transact and reads back the reply. asInterface chooses between the local object
 * and a Proxy, and NoopCallback returns null from both of its methods.
 */
package com.galtator.core;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface EngineEventCallback extends IInterface {

    Bundle onProcedure(Bundle event) throws RemoteException;

    abstract class Stub extends Binder implements EngineEventCallback {
        /**
         * The token that Proxy writes with writeInterfaceToken is checked against this value by
         * enforceInterface in onTransact, so both ends must use the same string.
         */
        public static final String DESCRIPTOR = "com.galtator.core.IVMOSEngineEventCallback";
        public static final int TRANSACTION_onProcedure = 1;

        public Stub() {
            // Registering here is what lets queryLocalInterface in asInterface return this object
            // directly to callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder from the same process returns the object itself, so
         * calls skip parceling. Any other binder is wrapped in a Proxy.
         */
        public static EngineEventCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof EngineEventCallback) {
                return (EngineEventCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

                case TRANSACTION_onProcedure: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle event;
                    // A nullable Bundle is sent as an int flag followed by the Bundle only when
                    // the flag is nonzero. The reply below and both directions in Proxy use the
                    // same layout.
                    if (data.readInt() != 0) {
                        event = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        event = null;
                    }
                    Bundle result = onProcedure(event);
                    // The status goes first so that Proxy's readException consumes it before the
                    // flag and Bundle that follow.
                    reply.writeNoException();
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements EngineEventCallback {
            public static EngineEventCallback sDefaultImpl;
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public Bundle onProcedure(Bundle event) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Bundle _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (event != null) {
                        _data.writeInt(1);
                        event.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // transact returns false when the remote side did not handle the code. The
                    // call then falls back to the default implementation if one was set, and
                    // otherwise reads the reply as usual.
                    boolean _status = mRemote.transact(TRANSACTION_onProcedure, _data, _reply, 0);
                    if (!_status && EngineEventCallback.Stub.getDefaultImpl() != null) {
                        return EngineEventCallback.Stub.getDefaultImpl().onProcedure(event);
                    }
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = Bundle.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    // Both parcels are recycled on every path, including exceptions and the early
                    // fallback return, so the result must be unmarshalled before this point.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

        }

        /**
         * May succeed only once: a second call after a successful one throws. Passing null stores
         * nothing and returns false.
         */
        public static boolean setDefaultImpl(EngineEventCallback impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static EngineEventCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * Returns null for both the result Bundle and the binder.
     */
    class NoopCallback implements EngineEventCallback {

        @Override
        public Bundle onProcedure(Bundle event) throws RemoteException {
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
