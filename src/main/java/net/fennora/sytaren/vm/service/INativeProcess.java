package net.fennora.sytaren.vm.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import android.os.ParcelFileDescriptor;

/** A wrapper service that runs one native daemon of the twin space in its own process. */
public interface INativeProcess extends IInterface {
    void createProcess(String dataDir, String vmosSystemDir, String processName) throws RemoteException;
    int createProcessEx(String dataDir, String vmosSystemDir, String[] argv, String[] env, String[] socketName, int[] socketType, ParcelFileDescriptor[] socketFds, int uid, int gid, int[] groups) throws RemoteException;
    int getpid() throws RemoteException;
    void setAppParameters(boolean isZygote, int uid, int gid, int[] gIds, int runtimeFlags, long permittedCapabilities, long effectiveCapabilities, boolean mountExternal, String seInfo, String niceName, String[] pkgDataInfo) throws RemoteException;

    abstract class Stub extends Binder implements INativeProcess {
        private static final String DESCRIPTOR = "net.fennora.sytaren.vm.service.INativeProcess";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static INativeProcess asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof INativeProcess ? (INativeProcess) iin : new Proxy(obj);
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
                case 0: createProcess(data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case 1: {
                    int _result = createProcessEx(data.readString(), data.readString(), data.createStringArray(), data.createStringArray(), data.createStringArray(), data.createIntArray(), data.createTypedArray(ParcelFileDescriptor.CREATOR), data.readInt(), data.readInt(), data.createIntArray());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 2: {
                    int _result = getpid();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 3: setAppParameters(data.readInt() != 0, data.readInt(), data.readInt(), data.createIntArray(), data.readInt(), data.readLong(), data.readLong(), data.readInt() != 0, data.readString(), data.readString(), data.createStringArray());
                    reply.writeNoException();
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements INativeProcess {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void createProcess(String dataDir, String vmosSystemDir, String processName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(dataDir);
                    _data.writeString(vmosSystemDir);
                    _data.writeString(processName);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 0, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int createProcessEx(String dataDir, String vmosSystemDir, String[] argv, String[] env, String[] socketName, int[] socketType, ParcelFileDescriptor[] socketFds, int uid, int gid, int[] groups) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(dataDir);
                    _data.writeString(vmosSystemDir);
                    _data.writeStringArray(argv);
                    _data.writeStringArray(env);
                    _data.writeStringArray(socketName);
                    _data.writeIntArray(socketType);
                    _data.writeTypedArray(socketFds, 0);
                    _data.writeInt(uid);
                    _data.writeInt(gid);
                    _data.writeIntArray(groups);
                    mRemote.transact(FIRST_CALL_TRANSACTION + 1, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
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
                    mRemote.transact(FIRST_CALL_TRANSACTION + 2, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setAppParameters(boolean isZygote, int uid, int gid, int[] gIds, int runtimeFlags, long permittedCapabilities, long effectiveCapabilities, boolean mountExternal, String seInfo, String niceName, String[] pkgDataInfo) throws RemoteException {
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
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
