package net.fennora.sytaren.vm.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import net.fennora.sytaren.vm.service.INativeProcessCallback;

/** The service that starts the twin space's native daemons in wrapper processes and tracks them. */
public interface INativeProcessManager extends IInterface {
    void killAll() throws RemoteException;
    int getpid() throws RemoteException;
    void registerCallback(INativeProcessCallback callback) throws RemoteException;
    int notifyCreateAppProcess(boolean isZygote, int uid, int gid, int[] gIds, int runtimeFlags, long permittedCapabilities, long effectiveCapabilities, boolean mountExternal, String seInfo, String niceName, String[] pkgDataInfo) throws RemoteException;

    abstract class Stub extends Binder implements INativeProcessManager {
        private static final String DESCRIPTOR = "net.fennora.sytaren.vm.service.INativeProcessManager";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static INativeProcessManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof INativeProcessManager ? (INativeProcessManager) iin : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < FIRST_CALL_TRANSACTION || code > FIRST_CALL_TRANSACTION + 3) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code - FIRST_CALL_TRANSACTION) {
                case 0: killAll();
                    reply.writeNoException();
                    return true;
                case 1: {
                    int _result = getpid();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 2: registerCallback(INativeProcessCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 3: {
                    int _result = notifyCreateAppProcess(data.readInt() != 0, data.readInt(), data.readInt(), data.createIntArray(), data.readInt(), data.readLong(), data.readLong(), data.readInt() != 0, data.readString(), data.readString(), data.createStringArray());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements INativeProcessManager {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void killAll() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 0, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getpid() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 1, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerCallback(INativeProcessCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int notifyCreateAppProcess(boolean isZygote, int uid, int gid, int[] gIds, int runtimeFlags, long permittedCapabilities, long effectiveCapabilities, boolean mountExternal, String seInfo, String niceName, String[] pkgDataInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(isZygote ? 1 : 0);
                    _data.writeInt(uid);
                    _data.writeInt(gid);
                    _data.writeIntArray(gIds);
                    _data.writeInt(runtimeFlags);
                    _data.writeLong(permittedCapabilities);
                    _data.writeLong(effectiveCapabilities);
                    _data.writeInt(mountExternal ? 1 : 0);
                    _data.writeString(seInfo);
                    _data.writeString(niceName);
                    _data.writeStringArray(pkgDataInfo);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 3, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
