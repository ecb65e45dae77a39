/*
 * Defines a Binder service contract to start, stop and notify entries identified by an int id,
 * plus the stub and proxy that carry these calls across processes. Callers wrap a binder with
 * asInterface. Across processes, each proxy method writes the interface token and arguments into a
 * Parcel and transacts with a fixed code. RomServiceStub.onTransact reads the arguments back in
 * the same order and calls the subclass's implementation. An optional ArgsParcel travels behind an
 * int presence flag. A default implementation, stored once in a static proxy field, takes over
 * calls the remote binder does not handle.
 */
package com.galtator.exsocket;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface RomService extends IInterface {

    void startRom(int romId, int mode) throws RemoteException;

    void startRomWithArgs(int romId, int mode, ArgsParcel args) throws RemoteException;

    void stopRom(int romId, int userId) throws RemoteException;

    void stopRomWithArgs(int romId, int userId, ArgsParcel args) throws RemoteException;

    void notifyRom(int action, String rom, int userId, List notifyList) throws RemoteException;

    public abstract static class RomServiceStub extends Binder implements RomService {

        /**
         * The proxy writes this as the interface token and each stub case checks it, so caller and
         * service must use the same string.
         */
        public static final String DESCRIPTOR = "com.galtator.exsocket.IRomService";

        /**
         * The codes follow a different order from the interface declarations. The numbers
         * themselves are the contract, so reassigning a code on only one side routes calls to the
         * wrong method.
         */
        public static final int TRANSACTION_startRom = (IBinder.FIRST_CALL_TRANSACTION + 0);
        public static final int TRANSACTION_notifyRom = (IBinder.FIRST_CALL_TRANSACTION + 1);
        public static final int TRANSACTION_stopRomWithArgs = (IBinder.FIRST_CALL_TRANSACTION + 2);
        public static final int TRANSACTION_stopRom = (IBinder.FIRST_CALL_TRANSACTION + 3);
        public static final int TRANSACTION_startRomWithArgs = (IBinder.FIRST_CALL_TRANSACTION + 4);

        public RomServiceStub() {
            // Attaching this stub lets queryLocalInterface return it, so asInterface skips the
            // proxy for same-process callers.
            attachInterface(this, DESCRIPTOR);
        }

        public static RomService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iIn = obj.queryLocalInterface(DESCRIPTOR);
            // If the local object registered under this descriptor is not a RomService, the binder
            // is still reached through a new proxy.
            if (((iIn != null) && (iIn instanceof RomService))) {
                return ((RomService) iIn);
            }
            return new RomServiceProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers a descriptor query without checking a token, because the caller is
                // asking which interface this is.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_startRom:
                    // Each case checks the proxy's token before reading any argument, so parcels
                    // written for another interface are rejected.
                    data.enforceInterface(DESCRIPTOR);
                    this.startRom(data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_notifyRom:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads in the proxy's write order: action, rom string, userId, then the list,
                    // unmarshalled with this class's loader.
                    this.notifyRom(data.readInt(), data.readString(), data.readInt(), data.readArrayList(this.getClass().getClassLoader()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_stopRomWithArgs:
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments evaluate left to right, so romId and userId are read before the
                    // presence flag. A flag of 0 yields null; any other value parses an ArgsParcel
                    // from the following bytes.
                    this.stopRomWithArgs(data.readInt(), data.readInt(), data.readInt() != 0 ? ArgsParcel.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_stopRom:
                    data.enforceInterface(DESCRIPTOR);
                    this.stopRom(data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_startRomWithArgs:
                    data.enforceInterface(DESCRIPTOR);
                    this.startRomWithArgs(data.readInt(), data.readInt(), data.readInt() != 0 ? ArgsParcel.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
            }
            // Codes not listed above fall through to Binder's base handling, which returns false
            // for codes it does not recognise.
            return super.onTransact(code, data, reply, flags);
        }

        public static class RomServiceProxy implements RomService {
            /**
             * This field is static, so every proxy in the process shares the one value stored by
             * setDefaultImpl.
             */
            public static RomService sDefaultImpl;
            public IBinder mRemote;

            public RomServiceProxy(IBinder remote) {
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
            public void startRom(int romId, int mode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(romId);
                    _data.writeInt(mode);
                    // Delegates to the default only when transact returns false and a default
                    // exists, returning without reading the reply. Otherwise readException
                    // rethrows any exception the remote side recorded.
                    if (!mRemote.transact(TRANSACTION_startRom, _data, _reply, 0) && getDefaultImpl() != null) {
                        getDefaultImpl().startRom(romId, mode);
                        return;
                    }
                    _reply.readException();
                } finally {
                    // The finally block returns both Parcels to the pool on every path, including
                    // the early return and a thrown exception.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void notifyRom(int action, String rom, int userId, List notifyList) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(action);
                    _data.writeString(rom);
                    _data.writeInt(userId);
                    // writeList records each element's type along with its value, which
                    // readArrayList on the stub side needs to rebuild the elements.
                    _data.writeList(notifyList);
                    if (!mRemote.transact(TRANSACTION_notifyRom, _data, _reply, 0) && getDefaultImpl() != null) {
                        getDefaultImpl().notifyRom(action, rom, userId, notifyList);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopRomWithArgs(int romId, int userId, ArgsParcel args) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(romId);
                    _data.writeInt(userId);
                    // Writes the presence flag the stub tests: 1 followed by the parcel body, or 0
                    // alone for null. This keeps romId and userId at fixed positions ahead of it.
                    if (args != null) {
                        _data.writeInt(1);
                        args.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (!mRemote.transact(TRANSACTION_stopRomWithArgs, _data, _reply, 0) && getDefaultImpl() != null) {
                        getDefaultImpl().stopRomWithArgs(romId, userId, args);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopRom(int romId, int userId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(romId);
                    _data.writeInt(userId);
                    // Same fallback rule as the other methods: the default runs only on an
                    // unhandled transaction, and otherwise remote exceptions surface through
                    // readException.
                    if (!mRemote.transact(TRANSACTION_stopRom, _data, _reply, 0) && getDefaultImpl() != null) {
                        getDefaultImpl().stopRom(romId, userId);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startRomWithArgs(int romId, int mode, ArgsParcel args) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(romId);
                    _data.writeInt(mode);
                    // The flag precedes the body here too, and it must come after mode to match
                    // the stub's reading order.
                    if (args != null) {
                        _data.writeInt(1);
                        args.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (!mRemote.transact(TRANSACTION_startRomWithArgs, _data, _reply, 0) && getDefaultImpl() != null) {
                        getDefaultImpl().startRomWithArgs(romId, mode, args);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * If a default already exists, this throws for any argument. Before that, a null argument
         * returns false and leaves the slot empty.
         */
        public static boolean setDefaultImpl(RomService impl) {
            if ((RomServiceProxy.sDefaultImpl != null)) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if ((impl != null)) {
                RomServiceProxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static RomService getDefaultImpl() {
            return RomServiceProxy.sDefaultImpl;
        }
    }

    /**
     * No-op implementation of every call, with a null binder. It can be passed to setDefaultImpl
     * so unhandled transactions are silently ignored.
     */
    class Default implements RomService {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void startRom(int romId, int mode) throws RemoteException {}

        @Override
        public void startRomWithArgs(int romId, int mode, ArgsParcel args) throws RemoteException {}

        @Override
        public void stopRom(int romId, int userId) throws RemoteException {}

        @Override
        public void stopRomWithArgs(int romId, int userId, ArgsParcel args) throws RemoteException {}

        @Override
        public void notifyRom(int action, String rom, int userId, List notifyList) throws RemoteException {}
    }
}
