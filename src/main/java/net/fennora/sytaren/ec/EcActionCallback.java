/*
 * Callbacks the host implements for requests that carry an Activity: permission prompts for
 * overlay, background location, background running, battery optimization, screen capture and
 * external storage, bringing the music, navigation or mirror screen to the foreground, and the
 * outcome of the media projection request.
 */
package net.fennora.sytaren.ec;

import android.app.Activity;

import androidx.annotation.NonNull;

public interface EcActionCallback {

    void onHandleMediaProjectionPermission(boolean flag);

    void onReceiveOpenLocalMusicSwitchForeground(@NonNull Activity activity);

    void onReceiveOpenNaviSwitchForeground(@NonNull Activity activity);

    void onReceiveRequestAlertPermission(@NonNull Activity activity);

    void onReceiveRequestBackgroundLocation(@NonNull Activity activity);

    boolean onReceiveRequestBackgroundRunningPermission(@NonNull Activity activity);

    void onReceiveRequestIgnoreBatteryOptimization(@NonNull Activity activity);

    void onReceiveRequestMediaProjection(@NonNull Activity activity);

    void onReceiveRequestReadExternalStoragePermission(@NonNull Activity activity);

    void onReceiveTrueMirrorSwitchForeground(@NonNull Activity activity);

}
