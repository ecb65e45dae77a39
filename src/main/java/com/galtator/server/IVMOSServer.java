package com.galtator.server;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.galtator.core.VmosEngine;
import com.galtator.model.VMOSInfo;

import java.util.List;

/**
 * Binder contract of the VMOS server, the process that owns the VM table (VMOSServerBinder): engines
 * register with it, clients look up engines and VMs and subscribe to VM events.
 */
public interface IVMOSServer extends IInterface {

    void registerCallback(int vmId, VmosEngine engine) throws RemoteException;

    void stopInstance(int vmId) throws RemoteException;

    VmosEngine getCallback(int vmId) throws RemoteException;

    void addEventCallback(String key, IVMOSEventCallback callback) throws RemoteException;

    /** Creates a VM; its id, -1 on failure. */
    int createVm() throws RemoteException;

    VMOSInfo findVm(int vmId, String[] projection) throws RemoteException;

    List<VMOSInfo> listVms(int vmId, String[] projection) throws RemoteException;

    VMOSInfo findOrCreateVm(int vmId) throws RemoteException;

    int findOrCreateVmId(int vmId) throws RemoteException;

    boolean deleteVm(int vmId) throws RemoteException;

    boolean isReady() throws RemoteException;

    abstract class Stub extends Binder implements IVMOSServer {
        public static final String DESCRIPTOR = "com.galtator.server.IVMOSServer";
        public static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION;
        public static final int TRANSACTION_stopInstance = IBinder.FIRST_CALL_TRANSACTION + 1;
        public static final int TRANSACTION_getCallback = IBinder.FIRST_CALL_TRANSACTION + 2;
        public static final int TRANSACTION_addEventCallback = IBinder.FIRST_CALL_TRANSACTION + 3;
        public static final int TRANSACTION_createVm = IBinder.FIRST_CALL_TRANSACTION + 4;
        public static final int TRANSACTION_findVm = IBinder.FIRST_CALL_TRANSACTION + 5;
        public static final int TRANSACTION_listVms = IBinder.FIRST_CALL_TRANSACTION + 6;
        public static final int TRANSACTION_findOrCreateVm = IBinder.FIRST_CALL_TRANSACTION + 7;
        public static final int TRANSACTION_findOrCreateVmId = IBinder.FIRST_CALL_TRANSACTION + 8;
        public static final int TRANSACTION_deleteVm = IBinder.FIRST_CALL_TRANSACTION + 9;
        public static final int TRANSACTION_isReady = IBinder.FIRST_CALL_TRANSACTION + 10;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IVMOSServer asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IVMOSServer) {
                return (IVMOSServer) iin;
            }
            return new Proxy(obj);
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
            if (code < TRANSACTION_registerCallback || code > TRANSACTION_isReady) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_registerCallback: {
                    int vmId = data.readInt();
                    registerCallback(vmId, VmosEngine.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopInstance:
                    stopInstance(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getCallback: {
                    VmosEngine engine = getCallback(data.readInt());
                    reply.writeNoException();
                    reply.writeStrongBinder(engine != null ? engine.asBinder() : null);
                    return true;
                }
                case TRANSACTION_addEventCallback: {
                    String key = data.readString();
                    addEventCallback(key, IVMOSEventCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_createVm: {
                    int result = createVm();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_findVm: {
                    int vmId = data.readInt();
                    VMOSInfo info = findVm(vmId, data.createStringArray());
                    reply.writeNoException();
                    writeInfo(reply, info);
                    return true;
                }
                case TRANSACTION_listVms: {
                    int vmId = data.readInt();
                    List<VMOSInfo> infos = listVms(vmId, data.createStringArray());
                    reply.writeNoException();
                    reply.writeTypedList(infos);
                    return true;
                }
                case TRANSACTION_findOrCreateVm: {
                    VMOSInfo info = findOrCreateVm(data.readInt());
                    reply.writeNoException();
                    writeInfo(reply, info);
                    return true;
                }
                case TRANSACTION_findOrCreateVmId: {
                    int result = findOrCreateVmId(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_deleteVm: {
                    boolean result = deleteVm(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                default: {
                    boolean result = isReady();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
            }
        }

        /** A nullable VMOSInfo: a leading 0 for null, 1 followed by the object. */
        static void writeInfo(Parcel parcel, VMOSInfo info) {
            if (info != null) {
                parcel.writeInt(1);
                info.writeToParcel(parcel, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else {
                parcel.writeInt(0);
            }
        }

        static VMOSInfo readInfo(Parcel parcel) {
            return parcel.readInt() != 0 ? VMOSInfo.CREATOR.createFromParcel(parcel) : null;
        }

        public static class Proxy implements IVMOSServer {
            public final IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /** Sends a call whose arguments are already in data and returns the reply after its exception check. */
            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            private Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            private Parcel withId(int vmId) {
                Parcel data = start();
                data.writeInt(vmId);
                return data;
            }

            @Override
            public void registerCallback(int vmId, VmosEngine engine) throws RemoteException {
                Parcel data = withId(vmId);
                data.writeStrongBinder(engine != null ? engine.asBinder() : null);
                call(TRANSACTION_registerCallback, data).recycle();
            }

            @Override
            public void stopInstance(int vmId) throws RemoteException {
                call(TRANSACTION_stopInstance, withId(vmId)).recycle();
            }

            @Override
            public VmosEngine getCallback(int vmId) throws RemoteException {
                Parcel reply = call(TRANSACTION_getCallback, withId(vmId));
                try {
                    return VmosEngine.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void addEventCallback(String key, IVMOSEventCallback callback) throws RemoteException {
                Parcel data = start();
                data.writeString(key);
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_addEventCallback, data).recycle();
            }

            @Override
            public int createVm() throws RemoteException {
                Parcel reply = call(TRANSACTION_createVm, start());
                try {
                    return reply.readInt();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public VMOSInfo findVm(int vmId, String[] projection) throws RemoteException {
                Parcel data = withId(vmId);
                data.writeStringArray(projection);
                Parcel reply = call(TRANSACTION_findVm, data);
                try {
                    return readInfo(reply);
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public List<VMOSInfo> listVms(int vmId, String[] projection) throws RemoteException {
                Parcel data = withId(vmId);
                data.writeStringArray(projection);
                Parcel reply = call(TRANSACTION_listVms, data);
                try {
                    return reply.createTypedArrayList(VMOSInfo.CREATOR);
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public VMOSInfo findOrCreateVm(int vmId) throws RemoteException {
                Parcel reply = call(TRANSACTION_findOrCreateVm, withId(vmId));
                try {
                    return readInfo(reply);
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public int findOrCreateVmId(int vmId) throws RemoteException {
                Parcel reply = call(TRANSACTION_findOrCreateVmId, withId(vmId));
                try {
                    return reply.readInt();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public boolean deleteVm(int vmId) throws RemoteException {
                Parcel reply = call(TRANSACTION_deleteVm, withId(vmId));
                try {
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public boolean isReady() throws RemoteException {
                Parcel reply = call(TRANSACTION_isReady, start());
                try {
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }
        }
    }
}
