package com.galtator.exsocket.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaScannerConnection;
import android.os.UserHandle;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * A MediaScannerConnection whose connect binds the media scanner service as a chosen user instead
 * of the calling one. It reads the superclass's private mConnected and mContext fields through
 * reflection, calls Context's hidden bindServiceAsUser, and then marks the connection as made.
 * setmUserHandle supplies the user and is read only by connect, so it should be called first.
 */
public class UserMediaScannerConnection extends MediaScannerConnection {
    public UserHandle userHandle;

    public UserMediaScannerConnection(Context context, MediaScannerConnectionClient client) {
        super(context, client);
    }

    public void setmUserHandle(UserHandle userHandle) {
        this.userHandle = userHandle;
    }

    @Override
    public void connect() {
        try {
            Field field = MediaScannerConnection.class.getDeclaredField("mConnected");
            field.setAccessible(true);
            boolean mConnected = (boolean) field.get(this);
            Field field_c = MediaScannerConnection.class.getDeclaredField("mContext");
            field_c.setAccessible(true);
            Context mContext = (Context) field_c.get(this);
            synchronized (this) {
                if (!mConnected) {
                    Intent intent = new Intent("android.media.IMediaScannerService");
                    intent.setComponent(new ComponentName("com.android.providers.media", "com.android.providers.media.MediaScannerService"));
                    Method m = Context.class.getDeclaredMethod("bindServiceAsUser", Intent.class, ServiceConnection.class, int.class, UserHandle.class);
                    m.setAccessible(true);
                    // Passing this as the ServiceConnection lets the superclass receive the binder
                    // callbacks. If a hidden field or method is missing, the exception is only
                    // printed and connect returns without binding.
                    m.invoke(mContext, intent, this, Context.BIND_AUTO_CREATE, userHandle);
                    // Setting mConnected makes a later connect skip the bind.
                    field.set(this, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
