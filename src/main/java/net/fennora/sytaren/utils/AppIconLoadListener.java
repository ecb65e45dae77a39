package net.fennora.sytaren.utils;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/**
 * Gets an app's icon once it is loaded.
 */
public interface AppIconLoadListener {
    void onAppIconLoad(@NonNull Bitmap bitmap);
}
