/*
 * Defines the binder interface through which UpdateApk asks UpdateApkService whether an APK
 * download is running. Stub is the base for the service side: it registers itself under DESCRIPTOR
 * and answers TRANSACTION_isAPKDownloading by calling isAPKDownloading and writing the result as
 * an int. asInterface returns the local object when caller and service share a process; otherwise
 * it wraps the binder in Proxy, which marshals the call into parcels. Default answers false and
 * has no binder.
 */
package net.fennora.sytaren.common;

import android.os.IBinder;

public interface UpdateApkStatus extends android.os.IInterface
{
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements net.fennora.sytaren.common.UpdateApkStatus
    {
        private static final java.lang.String DESCRIPTOR = "net.fennora.sytaren.common.UpdateApkStatus";
        /** Construct the stub at attach it to the interface. */
        public Stub()
        {
            this.attachInterface(this, DESCRIPTOR);
        }
        /**
         * Cast an IBinder object into an net.fennora.sytaren.common.UpdateApkStatus interface,
         * generating a proxy if needed.
         */
        public static net.fennora.sytaren.common.UpdateApkStatus asInterface(android.os.IBinder obj)
        {
            if ((obj==null)) {
                return null;
            }
            // queryLocalInterface finds the Stub only within the same process, where the call
            // needs no parcels.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin!=null)&&(iin instanceof net.fennora.sytaren.common.UpdateApkStatus))) {
                return ((net.fennora.sytaren.common.UpdateApkStatus)iin);
            }
            return new net.fennora.sytaren.common.UpdateApkStatus.Stub.Proxy(obj);
        }
        @Override public android.os.IBinder asBinder()
        {
            return this;
        }
        @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
        {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code)
            {
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_isAPKDownloading:
                {
                    // enforceInterface rejects parcels whose token differs from DESCRIPTOR, which
                    // is the token Proxy writes first.
                    data.enforceInterface(descriptor);
                    boolean _result = this.isAPKDownloading();
                    reply.writeNoException();
                    // Booleans travel as ints, 1 for true and 0 for false; Proxy treats any
                    // nonzero value as true.
                    reply.writeInt(((_result)?(1):(0)));
                    return true;
                }
                default:
                {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }
        public static class Proxy implements net.fennora.sytaren.common.UpdateApkStatus
        {
            private android.os.IBinder mRemote;
            public Proxy(android.os.IBinder remote)
            {
                mRemote = remote;
            }
            @Override public android.os.IBinder asBinder()
            {
                return mRemote;
            }
            public java.lang.String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }
            @Override public boolean isAPKDownloading() throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_isAPKDownloading, _data, _reply, 0);
                    // If the transaction is not handled and a default implementation was
                    // registered, that default's answer is returned instead.
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().isAPKDownloading();
                    }
                    // readException rethrows any exception the remote side wrote before the result
                    // is read.
                    _reply.readException();
                    _result = (0!=_reply.readInt());
                }
                finally {
                    // Both parcels are taken from a pool, so they are recycled in finally, even
                    // when the call throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            public static net.fennora.sytaren.common.UpdateApkStatus sDefaultImpl;
        }
        /**
         * The first user transaction code; the Stub and the Proxy must use the same value.
         */
        static final int TRANSACTION_isAPKDownloading = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        public static boolean setDefaultImpl(net.fennora.sytaren.common.UpdateApkStatus impl) {
            // Only the first non-null implementation is accepted; later calls return false and
            // leave it unchanged.
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }
        public static net.fennora.sytaren.common.UpdateApkStatus getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }
    public boolean isAPKDownloading() throws android.os.RemoteException;

    class Default implements UpdateApkStatus {

        @Override
        public boolean isAPKDownloading() {
            return false;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
