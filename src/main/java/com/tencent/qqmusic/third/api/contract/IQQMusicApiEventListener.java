/*
 * Defines the listener object that receives named events with an optional Bundle of extra data,
 * handed to IQQMusicApi.registerEventListener and unregisterEventListener as a binder. The
 * receiving process subclasses Stub and implements onEvent. The sending side wraps the listener's
 * binder with Stub.asInterface and gets a Proxy that writes the token, the event name, a 0/1 flag
 * and the optional Bundle, then sends them one-way. Stub.onTransact reads these back in that order
 * and calls onEvent.
 */
package com.tencent.qqmusic.third.api.contract;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IQQMusicApiEventListener extends IInterface {
   void onEvent(String event, Bundle extra) throws RemoteException;

   abstract class Stub extends Binder implements IQQMusicApiEventListener {
      private static final String DESCRIPTOR = "com.tencent.qqmusic.third.api.contract.IQQMusicApiEventListener";
      /**
       * The Proxy and onTransact both use the literal 1 instead of this constant, so changing it
       * alone changes nothing on the wire.
       */
      public static final int TRANSACTION_onEvent = 1;

      public Stub() {
         this.attachInterface(this, DESCRIPTOR);
      }

      public static IQQMusicApiEventListener asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         } else {
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            // A binder from the same process returns the local listener directly; any other binder
            // is wrapped in a Proxy, and null stays null.
            return localInterface != null && localInterface instanceof IQQMusicApiEventListener ? (IQQMusicApiEventListener)localInterface : new Proxy(binder);
         }
      }

      public IBinder asBinder() {
         return this;
      }

      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         // Any code other than 1 is either a descriptor query, answered with DESCRIPTOR, or passed
         // to Binder's default handling.
         if (code != 1) {
            if (code == 1598968902) {
               reply.writeString(DESCRIPTOR);
               return true;
            } else {
               return super.onTransact(code, data, reply, flags);
            }
         } else {
            data.enforceInterface(DESCRIPTOR);
            // The event name is read before the flag because the Proxy writes it first; for
            // onEvent("e", null) the parcel holds the token, "e", then 0.
            String event = data.readString();
            Bundle extra;
            if (data.readInt() != 0) {
               extra = Bundle.CREATOR.createFromParcel(data);
            } else {
               extra = null;
            }

            // No reply is written, since the Proxy sends this code one-way with no reply parcel.
            this.onEvent(event, extra);
            return true;
         }
      }

      public static class Proxy implements IQQMusicApiEventListener {
         private IBinder mRemote;

         public Proxy(IBinder remote) {
            this.mRemote = remote;
         }

         public IBinder asBinder() {
            return this.mRemote;
         }

         public void onEvent(String event, Bundle extra) throws RemoteException {
            Parcel data = Parcel.obtain();

            try {
               data.writeInterfaceToken(DESCRIPTOR);
               data.writeString(event);
               if (extra != null) {
                  data.writeInt(1);
                  extra.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               // Flag 1 with a null reply parcel sends the event without waiting, so failures
               // inside the receiver's onEvent do not come back to the sender.
               this.mRemote.transact(1, data, (Parcel)null, 1);
            } finally {
               data.recycle();
            }

         }

         /**
          * Returns the same token that each onEvent call carries at the start of its parcel.
          */
         public String getInterfaceDescriptor() {
            return DESCRIPTOR;
         }
      }
   }
}
