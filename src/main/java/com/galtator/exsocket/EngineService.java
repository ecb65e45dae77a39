/*
 * Defines a Binder IPC contract for an engine service, with the two halves that carry calls
 * between processes. A caller holding an IBinder goes through EngineServiceStub.asInterface, which
 * returns the local object in the same process or wraps the binder in an EngineServiceProxy
 * otherwise. Each proxy method writes the interface token and its arguments into a Parcel in a
 * fixed order and sends a numbered transaction. The stub's onTransact reads them back in that same
 * order, calls the concrete implementation, and writes an exception status plus any string result.
 * When transact reports a code as unhandled and a process-wide default implementation was set
 * through setDefaultImpl, the proxy calls that default instead.
 */
package com.galtator.exsocket;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * All methods except reportResult take romId as their first argument; String results travel back
 * in the reply parcel and can be null if the implementation returns null.
 */
public interface EngineService extends IInterface {
    void registerCallback(int romId, EngineDataCallback engineDataCallback) throws RemoteException;

    void unregisterCallback(int romId, EngineDataCallback engineDataCallback) throws RemoteException;

    String invoke(int romId, int cmd, ArgsParcel argsParcel) throws RemoteException;

    /**
     * processList crosses the boundary as a string array, and a null array arrives as null on the
     * receiving side.
     */
    String invokeWithParams(int romId, String[] processList, int event, ArgsParcel argsParcel) throws RemoteException;

    String query(int romId, int cmd) throws RemoteException;

    void reportResult(ResultParcel resultParcel) throws RemoteException;

    void cancel(int romId, int processId) throws RemoteException;

    void submit(int romId, int cmd, ArgsParcel argsParcel) throws RemoteException;

    public static abstract class EngineServiceStub extends Binder implements EngineService {
        /**
         * The proxy writes this token first in every request, and the stub's enforceInterface
         * compares against it, so both sides must use the identical string or each call is
         * rejected.
         */
        public static final String DESCRIPTOR = "com.galtator.exsocket.IEnginService";
        /**
         * Codes 1 to 8 are assigned in a different order from the method declarations; proxy and
         * stub must agree on every number, so renumbering one breaks any peer still using the old
         * value.
         */
        public static final int TRANSACTION_cancel = 1;
        public static final int TRANSACTION_invoke = 4;
        public static final int TRANSACTION_invokeWithParams = 5;
        public static final int TRANSACTION_query = 3;
        public static final int TRANSACTION_registerCallback = 6;
        public static final int TRANSACTION_reportResult = 8;
        public static final int TRANSACTION_submit = 2;
        public static final int TRANSACTION_unregisterCallback = 7;

        public EngineServiceStub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface find it, which is
            // how asInterface skips the proxy for same-process callers.
            attachInterface(this, DESCRIPTOR);
        }

        public static EngineService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // In the same process this returns the stub itself; for a remote binder it returns
            // null.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // Any miss, or a local object that is not an EngineService, falls back to a proxy that
            // marshals calls through transact.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof EngineService)) {
                return new EngineServiceProxy(iBinder);
            }
            return (EngineService) queryLocalInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Shared by the cases below and left null when the incoming presence flag is 0, so the
            // implementation receives null for an omitted argument.
            ArgsParcel argObj = null;
            ResultParcel resObj = null;
            // The framework's descriptor query is answered before the switch and needs no
            // interface token check.
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_cancel /*1*/:
                    // The token sits at the start of the parcel, so it must be consumed before any
                    // argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the first readInt yields romId
                    // and the second processId, matching the proxy's write order.
                    cancel(data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_submit /*2*/:
                    data.enforceInterface(DESCRIPTOR);
                    int submitRomId = data.readInt();
                    int submitCmd = data.readInt();
                    // A nonzero int marks that a serialized ArgsParcel follows; the proxy writes 1
                    // when the argument is present and 0 for null.
                    if (data.readInt() != 0) {
                        argObj = ArgsParcel.CREATOR.createFromParcel(data);
                    }
                    submit(submitRomId, submitCmd, argObj);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_query /*3*/:
                    data.enforceInterface(DESCRIPTOR);
                    String query = query(data.readInt(), data.readInt());
                    // The status goes before the result because the proxy calls readException
                    // before readString.
                    reply.writeNoException();
                    reply.writeString(query);
                    return true;
                case TRANSACTION_invoke /*4*/:
                    data.enforceInterface(DESCRIPTOR);
                    int invokeRomId = data.readInt();
                    int invokeCmd = data.readInt();
                    if (data.readInt() != 0) {
                        argObj = ArgsParcel.CREATOR.createFromParcel(data);
                    }
                    String invoke = invoke(invokeRomId, invokeCmd, argObj);
                    reply.writeNoException();
                    reply.writeString(invoke);
                    return true;
                case TRANSACTION_invokeWithParams /*5*/:
                    data.enforceInterface(DESCRIPTOR);
                    // Read order here is romId, string array, event, presence flag, then args, the
                    // same sequence invokeWithParams writes on the proxy side.
                    int paramsRomId = data.readInt();
                    String[] processList = data.createStringArray();
                    int event = data.readInt();
                    if (data.readInt() != 0) {
                        argObj = ArgsParcel.CREATOR.createFromParcel(data);
                    }
                    String invokeWithParams = invokeWithParams(paramsRomId, processList, event, argObj);
                    reply.writeNoException();
                    reply.writeString(invokeWithParams);
                    return true;
                case TRANSACTION_registerCallback /*6*/:
                    data.enforceInterface(DESCRIPTOR);
                    // The callback arrives as a raw binder and is turned back into an
                    // EngineDataCallback before being handed to the implementation.
                    registerCallback(data.readInt(), EngineDataCallback.EngineDataCallbackStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unregisterCallback /*7*/:
                    data.enforceInterface(DESCRIPTOR);
                    unregisterCallback(data.readInt(), EngineDataCallback.EngineDataCallbackStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_reportResult /*8*/:
                    data.enforceInterface(DESCRIPTOR);
                    if (data.readInt() != 0) {
                        resObj = ResultParcel.CREATOR.createFromParcel(data);
                    }
                    reportResult(resObj);
                    reply.writeNoException();
                    return true;
                default:
                    // Codes outside 1 to 8 go to Binder's default handling, which makes the
                    // caller's transact return false for codes it does not recognise.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side implementation that turns each interface call into one synchronous transact
         * on mRemote, using flags 0, so the caller waits for the reply.
         */
        public static class EngineServiceProxy implements EngineService {
            /**
             * Static, so one fallback implementation is shared by every proxy in the process.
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

            public void cancel(int romId, int processId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(romId);
                    data.writeInt(processId);
                    // Example: if the remote side returns false for code 1 and a default is set,
                    // cancel runs on the default and the reply is never read; the finally block
                    // still recycles both parcels.
                    if (!this.mRemote.transact(TRANSACTION_cancel, data, reply, 0) && EngineServiceStub.getDefaultImpl() != null) {
                        EngineServiceStub.getDefaultImpl().cancel(romId, processId);
                        return;
                    }
                    // Rethrows, on the caller's thread, any exception the remote implementation
                    // recorded in the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void submit(int romId, int cmd, ArgsParcel argsParcel) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(romId);
                    data.writeInt(cmd);
                    if (argsParcel != null) {
                        // The constant's value is 1 and serves only as the nonzero presence flag;
                        // the stub tests it against 0.
                        data.writeInt(TRANSACTION_cancel);
                        argsParcel.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (!this.mRemote.transact(TRANSACTION_submit, data, reply, 0) && EngineServiceStub.getDefaultImpl() != null) {
                        EngineServiceStub.getDefaultImpl().submit(romId, cmd, argsParcel);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String query(int romId, int cmd) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(romId);
                    data.writeInt(cmd);
                    // The condition is the reverse of the void methods: the reply is read when the
                    // transaction was handled or no default exists, and only an unhandled code
                    // with a default set reaches the fallback below.
                    if (this.mRemote.transact(TRANSACTION_query, data, reply, 0) || EngineServiceStub.getDefaultImpl() == null) {
                        reply.readException();
                        // Must come after readException because the stub writes the status ahead
                        // of the string.
                        return reply.readString();
                    }
                    return EngineServiceStub.getDefaultImpl().query(romId, cmd);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String invoke(int romId, int cmd, ArgsParcel argsParcel) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(romId);
                    data.writeInt(cmd);
                    if (argsParcel != null) {
                        data.writeInt(TRANSACTION_cancel);
                        argsParcel.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (this.mRemote.transact(TRANSACTION_invoke, data, reply, 0) || EngineServiceStub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readString();
                    }
                    return EngineServiceStub.getDefaultImpl().invoke(romId, cmd, argsParcel);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String invokeWithParams(int romId, String[] processList, int event, ArgsParcel argsParcel) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(romId);
                    // Must stay between romId and event so the stub's createStringArray reads the
                    // array at the right offset.
                    data.writeStringArray(processList);
                    data.writeInt(event);
                    if (argsParcel != null) {
                        data.writeInt(TRANSACTION_cancel);
                        argsParcel.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (this.mRemote.transact(TRANSACTION_invokeWithParams, data, reply, 0) || EngineServiceStub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readString();
                    }
                    return EngineServiceStub.getDefaultImpl().invokeWithParams(romId, processList, event, argsParcel);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void registerCallback(int romId, EngineDataCallback engineDataCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(romId);
                    // Only the callback's binder is sent; a null callback is written as a null
                    // binder.
                    data.writeStrongBinder(engineDataCallback != null ? engineDataCallback.asBinder() : null);
                    if (!this.mRemote.transact(TRANSACTION_registerCallback, data, reply, 0) && EngineServiceStub.getDefaultImpl() != null) {
                        EngineServiceStub.getDefaultImpl().registerCallback(romId, engineDataCallback);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void unregisterCallback(int romId, EngineDataCallback engineDataCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(romId);
                    data.writeStrongBinder(engineDataCallback != null ? engineDataCallback.asBinder() : null);
                    if (!this.mRemote.transact(TRANSACTION_unregisterCallback, data, reply, 0) && EngineServiceStub.getDefaultImpl() != null) {
                        EngineServiceStub.getDefaultImpl().unregisterCallback(romId, engineDataCallback);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void reportResult(ResultParcel resultParcel) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // reportResult carries no romId, so the presence flag follows the interface
                    // token directly.
                    if (resultParcel != null) {
                        data.writeInt(TRANSACTION_cancel);
                        resultParcel.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (!this.mRemote.transact(TRANSACTION_reportResult, data, reply, 0) && EngineServiceStub.getDefaultImpl() != null) {
                        EngineServiceStub.getDefaultImpl().reportResult(resultParcel);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * The default may be set once per process: a second call with any non-null default already
         * stored throws, and a null argument leaves it unset and returns false.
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
     * Implementation that ignores every call; the String methods return null, and asBinder returns
     * null because no binder backs it.
     */
    class EmptyEngineService implements EngineService {
        @Override
        public void registerCallback(int romId, EngineDataCallback engineDataCallback) throws RemoteException {
        }

        @Override
        public void unregisterCallback(int romId, EngineDataCallback engineDataCallback) throws RemoteException {
        }

        @Override
        public String invoke(int romId, int cmd, ArgsParcel argsParcel) throws RemoteException {
            return null;
        }

        @Override
        public String invokeWithParams(int romId, String[] processList, int event, ArgsParcel argsParcel) throws RemoteException {
            return null;
        }

        @Override
        public String query(int romId, int cmd) throws RemoteException {
            return null;
        }

        @Override
        public void reportResult(ResultParcel resultParcel) throws RemoteException {
        }

        @Override
        public void cancel(int romId, int processId) throws RemoteException {
        }

        @Override
        public void submit(int romId, int cmd, ArgsParcel argsParcel) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
