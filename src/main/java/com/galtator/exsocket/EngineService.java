package com.galtator.exsocket;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface, with a hand-written stub and proxy whose transaction codes and argument order
 * must match on both sides.
 */
public interface EngineService extends IInterface {
    void registerCallback(int i, EngineDataCallback engineDataCallback) throws RemoteException;

    void unregisterCallback(int i, EngineDataCallback engineDataCallback) throws RemoteException;

    String invoke(int i, int i2, ArgsParcel argsParcel) throws RemoteException;

    String invokeWithParams(int i, String[] strArr, int i2, ArgsParcel argsParcel) throws RemoteException;

    String query(int i, int i2) throws RemoteException;

    void reportResult(ResultParcel resultParcel) throws RemoteException;

    void cancel(int i, int i2) throws RemoteException;

    void submit(int i, int i2, ArgsParcel argsParcel) throws RemoteException;

    public static abstract class EngineServiceStub extends Binder implements EngineService {
        /**
         * Interface token checked by enforceInterface; client and server must use exactly this
         * string, spelling included.
         */
        public static final String DESCRIPTOR = "com.galtator.exsocket.IEnginService";
        public static final int TRANSACTION_cancel = 1;
        public static final int TRANSACTION_invoke = 4;
        public static final int TRANSACTION_invokeWithParams = 5;
        public static final int TRANSACTION_query = 3;
        public static final int TRANSACTION_registerCallback = 6;
        public static final int TRANSACTION_reportResult = 8;
        public static final int TRANSACTION_submit = 2;
        public static final int TRANSACTION_unregisterCallback = 7;

        public EngineServiceStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the local object when caller and service share a process, so calls skip
         * marshalling; otherwise it wraps the binder in a proxy.
         */
        public static EngineService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // The instanceof test also covers a null result, so the null check is redundant.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof EngineService)) {
                return new EngineServiceProxy(iBinder);
            }
            return (EngineService) queryLocalInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            ArgsParcel argObj = null;
            ResultParcel resObj = null;
            // This is the IBinder interface-descriptor transaction, answered with DESCRIPTOR.
            if (i == 1598968902) {
                parcel2.writeString(DESCRIPTOR);
                return true;
            }
            switch (i) {
                case TRANSACTION_cancel /*1*/:
                    parcel.enforceInterface(DESCRIPTOR);
                    cancel(parcel.readInt(), parcel.readInt());
                    parcel2.writeNoException();
                    return true;
                case TRANSACTION_submit /*2*/:
                    parcel.enforceInterface(DESCRIPTOR);
                    int readInt = parcel.readInt();
                    int readInt2 = parcel.readInt();
                    // A nonzero int flag means an ArgsParcel follows; zero means the argument is
                    // null.
                    if (parcel.readInt() != 0) {
                        argObj = ArgsParcel.CREATOR.createFromParcel(parcel);
                    }
                    submit(readInt, readInt2, argObj);
                    parcel2.writeNoException();
                    return true;
                case TRANSACTION_query /*3*/:
                    parcel.enforceInterface(DESCRIPTOR);
                    String query = query(parcel.readInt(), parcel.readInt());
                    parcel2.writeNoException();
                    parcel2.writeString(query);
                    return true;
                case TRANSACTION_invoke /*4*/:
                    parcel.enforceInterface(DESCRIPTOR);
                    int readInt3 = parcel.readInt();
                    int readInt4 = parcel.readInt();
                    if (parcel.readInt() != 0) {
                        argObj = ArgsParcel.CREATOR.createFromParcel(parcel);
                    }
                    String invoke = invoke(readInt3, readInt4, argObj);
                    parcel2.writeNoException();
                    parcel2.writeString(invoke);
                    return true;
                case TRANSACTION_invokeWithParams /*5*/:
                    parcel.enforceInterface(DESCRIPTOR);
                    int readInt5 = parcel.readInt();
                    String[] createStringArray = parcel.createStringArray();
                    int readInt6 = parcel.readInt();
                    if (parcel.readInt() != 0) {
                        argObj = ArgsParcel.CREATOR.createFromParcel(parcel);
                    }
                    String invokeWithParams = invokeWithParams(readInt5, createStringArray, readInt6, argObj);
                    parcel2.writeNoException();
                    parcel2.writeString(invokeWithParams);
                    return true;
                case TRANSACTION_registerCallback /*6*/:
                    parcel.enforceInterface(DESCRIPTOR);
                    // Turns the incoming binder into a callback proxy, or returns the local object
                    // when in-process.
                    registerCallback(parcel.readInt(), EngineDataCallback.EngineDataCallbackStub.asInterface(parcel.readStrongBinder()));
                    parcel2.writeNoException();
                    return true;
                case TRANSACTION_unregisterCallback /*7*/:
                    parcel.enforceInterface(DESCRIPTOR);
                    unregisterCallback(parcel.readInt(), EngineDataCallback.EngineDataCallbackStub.asInterface(parcel.readStrongBinder()));
                    parcel2.writeNoException();
                    return true;
                case TRANSACTION_reportResult /*8*/:
                    parcel.enforceInterface(DESCRIPTOR);
                    if (parcel.readInt() != 0) {
                        resObj = ResultParcel.CREATOR.createFromParcel(parcel);
                    }
                    reportResult(resObj);
                    parcel2.writeNoException();
                    return true;
                default:
                    // Unknown codes go to Binder's default handling.
                    return super.onTransact(i, parcel, parcel2, i2);
            }
        }

        public static class EngineServiceProxy implements EngineService {
            /**
             * Fallback used when transact returns false; it can be set only once, through
             * setDefaultImpl.
             */
            public static EngineService sDefaultImpl;
            public IBinder mRemote;

            public EngineServiceProxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void cancel(int i, int i2) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    obtain.writeInt(i);
                    obtain.writeInt(i2);
                    // When transact reports the code unhandled and a default exists, the call is
                    // redirected there and no reply is read.
                    if (!this.mRemote.transact(TRANSACTION_cancel, obtain, obtain2, 0) && EngineServiceStub.getDefaultImpl() != null) {
                        EngineServiceStub.getDefaultImpl().cancel(i, i2);
                        return;
                    }
                    // Rethrows any exception the remote side wrote with writeNoException's
                    // counterpart.
                    obtain2.readException();
                } finally {
                    // Both parcels go back to the pool on every path, including exceptions.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public void submit(int i, int i2, ArgsParcel argsParcel) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    obtain.writeInt(i);
                    obtain.writeInt(i2);
                    if (argsParcel != null) {
                        // TRANSACTION_cancel is 1 here and serves only as the non-null flag the
                        // stub checks with readInt() != 0.
                        obtain.writeInt(TRANSACTION_cancel);
                        argsParcel.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    if (!this.mRemote.transact(TRANSACTION_submit, obtain, obtain2, 0) && EngineServiceStub.getDefaultImpl() != null) {
                        EngineServiceStub.getDefaultImpl().submit(i, i2, argsParcel);
                        return;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public String query(int i, int i2) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    obtain.writeInt(i);
                    obtain.writeInt(i2);
                    // The reply string is read after transact succeeds or when no default exists
                    // to fall back on.
                    if (this.mRemote.transact(TRANSACTION_query, obtain, obtain2, 0) || EngineServiceStub.getDefaultImpl() == null) {
                        obtain2.readException();
                        return obtain2.readString();
                    }
                    return EngineServiceStub.getDefaultImpl().query(i, i2);
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public String invoke(int i, int i2, ArgsParcel argsParcel) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    obtain.writeInt(i);
                    obtain.writeInt(i2);
                    if (argsParcel != null) {
                        obtain.writeInt(TRANSACTION_cancel);
                        argsParcel.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    if (this.mRemote.transact(TRANSACTION_invoke, obtain, obtain2, 0) || EngineServiceStub.getDefaultImpl() == null) {
                        obtain2.readException();
                        return obtain2.readString();
                    }
                    return EngineServiceStub.getDefaultImpl().invoke(i, i2, argsParcel);
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public String invokeWithParams(int i, String[] strArr, int i2, ArgsParcel argsParcel) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    obtain.writeInt(i);
                    // Written between the two ints; the stub reads createStringArray in that same
                    // slot.
                    obtain.writeStringArray(strArr);
                    obtain.writeInt(i2);
                    if (argsParcel != null) {
                        obtain.writeInt(TRANSACTION_cancel);
                        argsParcel.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    if (this.mRemote.transact(TRANSACTION_invokeWithParams, obtain, obtain2, 0) || EngineServiceStub.getDefaultImpl() == null) {
                        obtain2.readException();
                        return obtain2.readString();
                    }
                    return EngineServiceStub.getDefaultImpl().invokeWithParams(i, strArr, i2, argsParcel);
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public void registerCallback(int i, EngineDataCallback engineDataCallback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    obtain.writeInt(i);
                    // A null callback is sent as a null binder.
                    obtain.writeStrongBinder(engineDataCallback != null ? engineDataCallback.asBinder() : null);
                    if (!this.mRemote.transact(TRANSACTION_registerCallback, obtain, obtain2, 0) && EngineServiceStub.getDefaultImpl() != null) {
                        EngineServiceStub.getDefaultImpl().registerCallback(i, engineDataCallback);
                        return;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public void unregisterCallback(int i, EngineDataCallback engineDataCallback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    obtain.writeInt(i);
                    obtain.writeStrongBinder(engineDataCallback != null ? engineDataCallback.asBinder() : null);
                    if (!this.mRemote.transact(TRANSACTION_unregisterCallback, obtain, obtain2, 0) && EngineServiceStub.getDefaultImpl() != null) {
                        EngineServiceStub.getDefaultImpl().unregisterCallback(i, engineDataCallback);
                        return;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public void reportResult(ResultParcel resultParcel) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    if (resultParcel != null) {
                        // The value 1 marks a non-null result parcel, the same as in submit.
                        obtain.writeInt(TRANSACTION_cancel);
                        resultParcel.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    if (!this.mRemote.transact(TRANSACTION_reportResult, obtain, obtain2, 0) && EngineServiceStub.getDefaultImpl() != null) {
                        EngineServiceStub.getDefaultImpl().reportResult(resultParcel);
                        return;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }

        /**
         * A second call throws even if the value is the same; null is refused and returns false
         * without setting anything.
         */
        public static boolean setDefaultImpl(EngineService engineService) {
            if (EngineServiceProxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (engineService == null) {
                return false;
            } else {
                EngineServiceProxy.sDefaultImpl = engineService;
                return true;
            }
        }

        public static EngineService getDefaultImpl() {
            return EngineServiceProxy.sDefaultImpl;
        }
    }

    /**
     * No-op implementation: void calls do nothing and the String methods and asBinder return null.
     */
    class EmptyEngineService implements EngineService {
        @Override
        public void registerCallback(int i, EngineDataCallback engineDataCallback) throws RemoteException {
        }

        @Override
        public void unregisterCallback(int i, EngineDataCallback engineDataCallback) throws RemoteException {
        }

        @Override
        public String invoke(int i, int i2, ArgsParcel argsParcel) throws RemoteException {
            return null;
        }

        @Override
        public String invokeWithParams(int i, String[] strArr, int i2, ArgsParcel argsParcel) throws RemoteException {
            return null;
        }

        @Override
        public String query(int i, int i2) throws RemoteException {
            return null;
        }

        @Override
        public void reportResult(ResultParcel resultParcel) throws RemoteException {
        }

        @Override
        public void cancel(int i, int i2) throws RemoteException {
        }

        @Override
        public void submit(int i, int i2, ArgsParcel argsParcel) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
