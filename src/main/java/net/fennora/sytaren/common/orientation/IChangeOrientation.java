/*
 * Callbacks that apply each orientation mode ChangeOrientationHandle dispatches: lock or auto
 * landscape, lock portrait, and turning landscape or portrait off.
 */
package net.fennora.sytaren.common.orientation;

import android.content.Context;

import androidx.annotation.NonNull;

public interface IChangeOrientation {
    void EnableLockLandscape(@NonNull Context context);
    void EnableAutoLandscape(@NonNull Context context);
    void DisableLandscape(@NonNull Context context);
    void EnableLockPortrait(@NonNull Context context);
    void DisablePortrait(@NonNull Context context);
}
