/*
 * Implements an Android Binder interface carrying eight one-way notifications, none with arguments
 * or results, between processes. Stub is the receiving side: it reads the transaction code, checks
 * the interface token and calls the matching abstract method. Proxy is the sending side: it writes
 * the token, sends the code synchronously and reads back the exception header. If the remote side
 * reports the code as unhandled and a process-wide default implementation has been set, Proxy
 * calls that local implementation instead. Default is an implementation whose methods do nothing.
 */
package net.fennora.sytaren.im;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IReadyImActionCallback extends IInterface{
    /**
     * Receiving side: a subclass implements the eight methods, and the constructor registers this
     * object under the descriptor so callers in the same process can find it with
     * queryLocalInterface.
     */
    abstract class Stub extends Binder implements IReadyImActionCallback {
        public Stub(){
            this.attachInterface(this, "net.fennora.sytaren.im.IReadyImActionCallback");
        }

        /**
         * Returns null for a null binder. A binder living in this process yields the local Stub
         * directly, so calls skip parceling. A binder from another process is wrapped in a new
         * Proxy.
         */
        public static IReadyImActionCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("net.fennora.sytaren.im.IReadyImActionCallback");
                // The instanceof check means a local interface registered under the same
                // descriptor but of another type is not cast; it falls through to a Proxy.
                return iin != null && iin instanceof IReadyImActionCallback ? (IReadyImActionCallback)iin : new Proxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 1 to 8 must match the numbers the Proxy methods pass to transact; for example,
            // code 3 reaches onReadyJoinRoom on both sides, and renumbering only one side would
            // call the wrong method.
            switch(code) {
                case 1:
                    // Checks the token written by writeInterfaceToken in the Proxy; a mismatched
                    // descriptor throws instead of dispatching.
                    data.enforceInterface("net.fennora.sytaren.im.IReadyImActionCallback");
                    this.onReadyCreateRoom();
                    // Writes the reply header that the Proxy's readException expects for a call
                    // that completed normally.
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("net.fennora.sytaren.im.IReadyImActionCallback");
                    this.onReadyLeaveRoom();
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("net.fennora.sytaren.im.IReadyImActionCallback");
                    this.onReadyJoinRoom();
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface("net.fennora.sytaren.im.IReadyImActionCallback");
                    this.onReadyOnline();
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface("net.fennora.sytaren.im.IReadyImActionCallback");
                    this.onReadyOffline();
                    reply.writeNoException();
                    return true;
                case 6:
                    data.enforceInterface("net.fennora.sytaren.im.IReadyImActionCallback");
                    this.onReadyRoomInfo();
                    reply.writeNoException();
                    return true;
                case 7:
                    data.enforceInterface("net.fennora.sytaren.im.IReadyImActionCallback");
                    this.onReadyTalkieRooms();
                    reply.writeNoException();
                    return true;
                case 8:
                    data.enforceInterface("net.fennora.sytaren.im.IReadyImActionCallback");
                    this.onReadyGetMembersByRoom();
                    reply.writeNoException();
                    return true;
                // Answers the framework's descriptor query with the same string used by
                // attachInterface and enforceInterface.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("net.fennora.sytaren.im.IReadyImActionCallback");
                    return true;
                default:
                    // Unknown codes go to Binder's own handling, which returns false for codes it
                    // does not recognise, and that false is what triggers the Proxy's
                    // default-implementation fallback.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Sending side used for binders from another process; each method sends a transaction with
         * no payload beyond the interface token.
         */
        public static class Proxy implements IReadyImActionCallback {
            /**
             * Shared by all Proxy instances and written only by setDefaultImpl.
             */
            public static IReadyImActionCallback sDefaultImpl;
            private IBinder binder;

            public Proxy(IBinder obj) {
                this.binder = obj;
            }

            public IBinder asBinder() {
                return this.binder;
            }

            public String getInterfaceDescriptor() {
                return "net.fennora.sytaren.im.IReadyImActionCallback";
            }

            @Override
            public void onReadyCreateRoom() throws RemoteException {
                // Parcels come from the framework pool and are returned in the finally block even
                // when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("net.fennora.sytaren.im.IReadyImActionCallback");
                    // Flags 0 makes the call synchronous, so this blocks until the remote
                    // onTransact returns.
                    boolean _status = this.binder.transact(1, _data, _reply, 0);
                    // False means the remote side did not handle code 1. The default
                    // implementation then runs locally if set; otherwise execution falls through
                    // to readException.
                    if (!_status && IReadyImActionCallback.Stub.getDefaultImpl() != null) {
                        IReadyImActionCallback.Stub.getDefaultImpl().onReadyCreateRoom();
                        return;
                    }

                    // Rethrows an exception recorded in the reply by the remote side; after
                    // writeNoException it returns normally.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onReadyLeaveRoom() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("net.fennora.sytaren.im.IReadyImActionCallback");
                    // Code 2 pairs with case 2, which calls onReadyLeaveRoom.
                    boolean _status = this.binder.transact(2, _data, _reply, 0);
                    if (!_status && IReadyImActionCallback.Stub.getDefaultImpl() != null) {
                        IReadyImActionCallback.Stub.getDefaultImpl().onReadyLeaveRoom();
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onReadyJoinRoom() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("net.fennora.sytaren.im.IReadyImActionCallback");
                    // Code 3 pairs with case 3, which calls onReadyJoinRoom.
                    boolean _status = this.binder.transact(3, _data, _reply, 0);
                    if (!_status && IReadyImActionCallback.Stub.getDefaultImpl() != null) {
                        IReadyImActionCallback.Stub.getDefaultImpl().onReadyJoinRoom();
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public void onReadyOnline() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("net.fennora.sytaren.im.IReadyImActionCallback");
                    // Code 4 pairs with case 4, which calls onReadyOnline.
                    boolean _status = this.binder.transact(4, _data, _reply, 0);
                    if (!_status && IReadyImActionCallback.Stub.getDefaultImpl() != null) {
                        IReadyImActionCallback.Stub.getDefaultImpl().onReadyOnline();
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public void onReadyOffline() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("net.fennora.sytaren.im.IReadyImActionCallback");
                    // Code 5 pairs with case 5, which calls onReadyOffline.
                    boolean _status = this.binder.transact(5, _data, _reply, 0);
                    if (!_status && IReadyImActionCallback.Stub.getDefaultImpl() != null) {
                        IReadyImActionCallback.Stub.getDefaultImpl().onReadyOffline();
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public void onReadyRoomInfo() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("net.fennora.sytaren.im.IReadyImActionCallback");
                    // Code 6 pairs with case 6, which calls onReadyRoomInfo.
                    boolean _status = this.binder.transact(6, _data, _reply, 0);
                    if (!_status && IReadyImActionCallback.Stub.getDefaultImpl() != null) {
                        IReadyImActionCallback.Stub.getDefaultImpl().onReadyRoomInfo();
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onReadyTalkieRooms() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("net.fennora.sytaren.im.IReadyImActionCallback");
                    // Code 7 pairs with case 7, which calls onReadyTalkieRooms.
                    boolean _status = this.binder.transact(7, _data, _reply, 0);
                    if (!_status && IReadyImActionCallback.Stub.getDefaultImpl() != null) {
                        IReadyImActionCallback.Stub.getDefaultImpl().onReadyTalkieRooms();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onReadyGetMembersByRoom() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("net.fennora.sytaren.im.IReadyImActionCallback");
                    // Code 8 pairs with case 8, which calls onReadyGetMembersByRoom.
                    boolean _status = this.binder.transact(8, _data, _reply, 0);
                    if (!_status && IReadyImActionCallback.Stub.getDefaultImpl() != null) {
                        IReadyImActionCallback.Stub.getDefaultImpl().onReadyGetMembersByRoom();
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
         * The first non-null implementation wins and cannot be replaced afterwards. Passing null,
         * or calling again once one is set, returns false and changes nothing.
         */
        public static boolean setDefaultImpl(IReadyImActionCallback impl) {
            if (IReadyImActionCallback.Stub.Proxy.sDefaultImpl == null && impl != null) {
                IReadyImActionCallback.Stub.Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        /**
         * Returns null until setDefaultImpl has succeeded.
         */
        public static IReadyImActionCallback getDefaultImpl() {
            return IReadyImActionCallback.Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * The order of these declarations follows transaction codes 1 to 8 used by Stub and Proxy.
     */
    void onReadyCreateRoom() throws RemoteException;

    void onReadyLeaveRoom() throws RemoteException;

    void onReadyJoinRoom() throws RemoteException;

    void onReadyOnline() throws RemoteException;

    void onReadyOffline() throws RemoteException;

    void onReadyRoomInfo() throws RemoteException;

    void onReadyTalkieRooms() throws RemoteException;

    void onReadyGetMembersByRoom() throws RemoteException;

    /**
     * Every method is a no-op, and asBinder returns null, so an instance cannot be sent across
     * Binder itself. It can be handed to setDefaultImpl so unhandled remote calls are silently
     * dropped.
     */
    class Default implements IReadyImActionCallback{
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onReadyCreateRoom() {

        }

        @Override
        public void onReadyLeaveRoom() {

        }

        @Override
        public void onReadyJoinRoom() {

        }

        @Override
        public void onReadyOnline() {

        }

        @Override
        public void onReadyOffline() {

        }

        @Override
        public void onReadyRoomInfo() {

        }

        @Override
        public void onReadyTalkieRooms() {

        }

        @Override
        public void onReadyGetMembersByRoom() {

        }
    }

}
