/*
 * Defines the Binder contract through which a client process calls a music service: a blocking
 * execute, a one-way executeAsync that takes a callback, and adding and removing event listeners.
 * A caller gets an IQQMusicApi from Stub.asInterface. Across processes this is a Proxy that
 * flattens each call into a Parcel and sends it with a transaction code. The service's Stub
 * subclass decodes it in onTransact and calls its own implementation. Proxy and Stub must write
 * and read fields in the same order, and each optional Bundle is preceded by an int flag (1
 * present, 0 null).
 */
package com.tencent.qqmusic.third.api.contract;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Implemented by the service through Stub; a caller holds it either as the local Stub or as a
 * Proxy, and each method can throw RemoteException when the call crosses processes.
 */
public interface IQQMusicApi extends IInterface {
   Bundle execute(String action, Bundle params) throws RemoteException;

   /**
    * The Proxy sends this with flag 1 and no reply parcel, so the caller gets no result or remote
    * exception from this call itself; callback travels as a binder.
    */
   void executeAsync(String action, Bundle params, IQQMusicApiCallback callback) throws RemoteException;

   Bundle registerEventListener(List<String> events, IQQMusicApiEventListener listener) throws RemoteException;

   Bundle unregisterEventListener(List<String> events, IQQMusicApiEventListener listener) throws RemoteException;

   abstract class Stub extends Binder implements IQQMusicApi {
      /**
       * Interface token that the Proxy writes first and that enforceInterface checks in
       * onTransact; both sides must use exactly the same string or the incoming call is rejected
       * with an exception.
       */
      private static final String DESCRIPTOR = "com.tencent.qqmusic.third.api.contract.IQQMusicApi";
      /**
       * Transaction codes; onTransact switches on the literal values 1 to 4 and the Proxy passes
       * the same literals to transact, so changing a number here alone does not change what is
       * sent or matched.
       */
      public static final int TRANSACTION_execute = 1;
      public static final int TRANSACTION_executeAsync = 2;
      public static final int TRANSACTION_registerEventListener = 3;
      public static final int TRANSACTION_unregisterEventListener = 4;

      public Stub() {
         // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface can
         // find it when the binder lives in the same process.
         this.attachInterface(this, DESCRIPTOR);
      }

      public static IQQMusicApi asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         } else {
            // A non-null local interface means the binder is this process's own Stub, so calls go
            // straight to it without parceling; otherwise a Proxy forwards them over the binder,
            // and a null binder yields null.
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            return localInterface != null && localInterface instanceof IQQMusicApi ? (IQQMusicApi)localInterface : new Proxy(binder);
         }
      }

      public IBinder asBinder() {
         return this;
      }

      /**
       * Decodes an incoming call by its code and reads the arguments in the exact order the Proxy
       * wrote them: the interface token, then the string or list, then an int flag before each
       * Bundle, then any binder.
       */
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         Bundle result = null;
         switch(code) {
         case 1:
            data.enforceInterface(DESCRIPTOR);
            String executeAction = data.readString();
            Bundle executeParams;
            // Flag 0 means the Proxy sent a null Bundle; for example execute("x", null) arrives as
            // the token, the string "x", the int 0 and no Bundle data.
            if (data.readInt() != 0) {
               executeParams = Bundle.CREATOR.createFromParcel(data);
            } else {
               executeParams = null;
            }
            result = this.execute(executeAction, executeParams);
            // Writing "no exception" first lets the Proxy's readException pass; then a 1 and the
            // Bundle, or a 0 for null, are written in the order the Proxy reads them back.
            reply.writeNoException();
            if (result != null) {
               reply.writeInt(1);
               result.writeToParcel(reply, 1);
               return true;
            } else {
               reply.writeInt(0);
               return true;
            }
         case 2:
            data.enforceInterface(DESCRIPTOR);
            String action = data.readString();
            Bundle params;
            if (data.readInt() != 0) {
               params = Bundle.CREATOR.createFromParcel(data);
            } else {
               params = null;
            }

            // Nothing is written to reply because the Proxy sends this code one-way with no reply
            // parcel; a null callback binder becomes a null callback.
            this.executeAsync(action, params, IQQMusicApiCallback.Stub.asInterface(data.readStrongBinder()));
            return true;
         case 3:
            data.enforceInterface(DESCRIPTOR);
            // Java evaluates arguments left to right, so the list is read before the listener
            // binder, which matches the Proxy's write order.
            result = this.registerEventListener(data.createStringArrayList(), IQQMusicApiEventListener.Stub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            if (result != null) {
               reply.writeInt(1);
               result.writeToParcel(reply, 1);
               return true;
            } else {
               reply.writeInt(0);
               return true;
            }
         case 4:
            data.enforceInterface(DESCRIPTOR);
            result = this.unregisterEventListener(data.createStringArrayList(), IQQMusicApiEventListener.Stub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            if (result != null) {
               reply.writeInt(1);
               result.writeToParcel(reply, 1);
               return true;
            } else {
               reply.writeInt(0);
               return true;
            }
         // Answers a descriptor query by writing DESCRIPTOR into the reply, without checking an
         // interface token first.
         case 1598968902:
            reply.writeString(DESCRIPTOR);
            return true;
         default:
            // Codes not handled above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
         }
      }

      /**
       * Client side used when the service lives in another process; it holds only the remote
       * binder and keeps no other state.
       */
      public static class Proxy implements IQQMusicApi {
         private IBinder mRemote;

         public Proxy(IBinder remote) {
            this.mRemote = remote;
         }

         public IBinder asBinder() {
            return this.mRemote;
         }

         public Bundle execute(String action, Bundle params) throws RemoteException {
            // Both parcels come from the pool and are recycled in the finally block, including
            // when transact or readException throws and when the early return inside the try runs.
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            Bundle result;
            try {
               data.writeInterfaceToken(DESCRIPTOR);
               data.writeString(action);
               if (params != null) {
                  data.writeInt(1);
                  params.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               // Flags 0 makes this a blocking call that waits for the Stub to fill the reply.
               this.mRemote.transact(1, data, reply, 0);
               // Rethrows an exception that the service side recorded in the reply, before any
               // result is read.
               reply.readException();
               if (reply.readInt() != 0) {
                  result = Bundle.CREATOR.createFromParcel(reply);
                  return result;
               }
            } finally {
               reply.recycle();
               data.recycle();
            }

            // Reached only when the reply flag was 0, so a null result from the service comes back
            // to the caller as null.
            result = null;
            return result;
         }

         public void executeAsync(String action, Bundle params, IQQMusicApiCallback callback) throws RemoteException {
            Parcel data = Parcel.obtain();

            try {
               data.writeInterfaceToken(DESCRIPTOR);
               data.writeString(action);
               if (params != null) {
                  data.writeInt(1);
                  params.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               IBinder callbackBinder;
               if (callback != null) {
                  callbackBinder = callback.asBinder();
               } else {
                  callbackBinder = null;
               }

               data.writeStrongBinder(callbackBinder);
               // Flag 1 with a null reply parcel sends the call without waiting, so nothing is
               // read back here, and the Stub writes no reply for this code.
               this.mRemote.transact(2, data, (Parcel)null, 1);
            } finally {
               data.recycle();
            }

         }

         public Bundle registerEventListener(List<String> events, IQQMusicApiEventListener listener) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            IBinder listenerBinder;
            Bundle result;
            try {
               data.writeInterfaceToken(DESCRIPTOR);
               // The list goes before the binder so that the Stub's createStringArrayList reads it
               // first.
               data.writeStringList(events);
               if (listener != null) {
                  listenerBinder = listener.asBinder();
               } else {
                  listenerBinder = null;
               }

               // A null listener is sent as a null binder, which the Stub's asInterface turns back
               // into a null listener.
               data.writeStrongBinder(listenerBinder);
               this.mRemote.transact(3, data, reply, 0);
               reply.readException();
               if (reply.readInt() != 0) {
                  result = Bundle.CREATOR.createFromParcel(reply);
               } else {
                  result = null;
               }
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * Same wire layout as registerEventListener but with code 4, so the Stub routes it to
          * unregisterEventListener.
          */
         public Bundle unregisterEventListener(List<String> events, IQQMusicApiEventListener listener) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            IBinder listenerBinder;
            Bundle result;
            try {
               data.writeInterfaceToken(DESCRIPTOR);
               data.writeStringList(events);
               if (listener != null) {
                  listenerBinder = listener.asBinder();
               } else {
                  listenerBinder = null;
               }

               data.writeStrongBinder(listenerBinder);
               this.mRemote.transact(4, data, reply, 0);
               reply.readException();
               if (reply.readInt() != 0) {
                  result = Bundle.CREATOR.createFromParcel(reply);
               } else {
                  result = null;
               }
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         /**
          * Returns the same token that this Proxy writes at the start of each call.
          */
         public String getInterfaceDescriptor() {
            return DESCRIPTOR;
         }
      }
   }
}
