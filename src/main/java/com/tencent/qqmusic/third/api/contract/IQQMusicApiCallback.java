/*
 * Defines the callback object that a caller passes to IQQMusicApi.executeAsync as a binder,
 * through which a result Bundle can be sent back. The receiving side subclasses Stub and
 * implements onReturn. The sending side holds a Proxy from Stub.asInterface, whose onReturn writes
 * the interface token, an int flag and the optional Bundle and sends them without waiting.
 * Stub.onTransact reads them back in that order and calls onReturn.
 */
package com.tencent.qqmusic.third.api.contract;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IQQMusicApiCallback extends IInterface {
   void onReturn(Bundle result) throws RemoteException;

   abstract class Stub extends Binder implements IQQMusicApiCallback {
      private static final String DESCRIPTOR = "com.tencent.qqmusic.third.api.contract.IQQMusicApiCallback";
      /**
       * onTransact compares against the literal 1 and the Proxy sends the literal 1, so this
       * constant does not itself route calls.
       */
      public static final int TRANSACTION_onReturn = 1;

      public Stub() {
         this.attachInterface(this, DESCRIPTOR);
      }

      public static IQQMusicApiCallback asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         } else {
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            // A binder from the same process returns the local Stub directly; any other binder is
            // wrapped in a Proxy, and null stays null.
            return localInterface != null && localInterface instanceof IQQMusicApiCallback ? (IQQMusicApiCallback)localInterface : new Proxy(binder);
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
            // No reply is written, since the Proxy sends this code one-way with no reply parcel.
            data.enforceInterface(DESCRIPTOR);
            Bundle result;
            // Flag 0 means onReturn(null) was sent; for example, a null result arrives as the
            // token, then 0, and no Bundle data.
            if (data.readInt() != 0) {
               result = Bundle.CREATOR.createFromParcel(data);
            } else {
               result = null;
            }

            this.onReturn(result);
            return true;
         }
      }

      public static class Proxy implements IQQMusicApiCallback {
         private IBinder mRemote;

         public Proxy(IBinder remote) {
            this.mRemote = remote;
         }

         public IBinder asBinder() {
            return this.mRemote;
         }

         public void onReturn(Bundle result) throws RemoteException {
            Parcel data = Parcel.obtain();

            try {
               data.writeInterfaceToken(DESCRIPTOR);
               if (result != null) {
                  data.writeInt(1);
                  result.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               // Flag 1 and a null reply parcel: the sender does not wait, and any failure inside
               // the receiver's onReturn is not reported back.
               this.mRemote.transact(1, data, (Parcel)null, 1);
            } finally {
               data.recycle();
            }

         }

         public String getInterfaceDescriptor() {
            return DESCRIPTOR;
         }
      }
   }
}
