package net.fennora.sytaren.bridge;

import android.content.Context;

import androidx.annotation.NonNull;

/** Watches the phone's display rotation. */
public interface RotationBridgeInterface {

    void addPhoneRotationChangedCallback(@NonNull Context context, @NonNull OnPhoneRotationChangedCallback callback);

    void removePhoneRotationChangedCallback(@NonNull OnPhoneRotationChangedCallback callback);

    interface OnPhoneRotationChangedCallback {
        void onRotationChanged(int rotation);
    }
}
