/*
 * Contract a host screen implements for media projection to a car. It covers car type checks,
 * orientation and back key events, touches forwarded from the car, connection and projection type
 * changes, creating, attaching, detaching and releasing system displays, and start and stop of
 * projection data transfer. Members with default bodies do nothing or return false, null or an
 * empty string, so an implementer must write only the abstract ones.
 */
package net.fennora.sytaren.common.base;

import android.accessibilityservice.AccessibilityService;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface IMediaProjectionListener {

    /**
     * 车机是否是标准型
     */
    boolean isStandardType();

    boolean isSplitScreenType();

    boolean isVirtualMapType();

    void onCarOrientationChanged(int orientation);

    void onCarBackPressed(int extra);

    void dispatchTouchEventFromCar(MotionEvent event, int extra);

    void onProjectionConnectStatusChange(boolean connected);

    boolean isDisplayAttached(int extra);

    void showAuthDialog(String title, String content);

    boolean isOnForeground();

    void switchForegroundIfOnBackground();

    void onProjectionTypeChanged(@NonNull ProjectionType type, int extra);

    @Deprecated
    default String getForegroundPackageName() {
        return "";
    }

    default void onSetTrueMirror(boolean isTrue) {
    }

    default void requestMediaProjection(OnRequestMediaProjectionCallback callback) {
    }

    default boolean isAccessibilityEnable() {
        return false;
    }

    default boolean isSendCurrentMirrorStateBySelf() {
        return false;
    }

    default void clearSplitScreenLayerStack(int extra) {

    }

    /**
     * The result is nullable, so callers have to handle getting no display back.
     */
    @Nullable
    Display onCreateSystemDisplay(int width, int height, int density, int orientation, @NonNull Surface surface);

    void onReleaseSystemDisplay(int displayId);

    @Nullable
    default AccessibilityService getAccessibilityService() {
        return null;
    }

    @Nullable
    View getDisplayRootView(int displayId);

    default boolean isKeyboardShowed() {
        return false;
    }

    void onDetachedDisplayFromWindow(int displayId);

    void onAttachedDisplayToWindow(@NonNull Display display, int displayId, int flag);

    /**
     * Both brightness hooks default to doing nothing, so implementers without screen control can
     * leave them out.
     */
    default void lightScreen() {
    }

    default void lightScreenAndDarkLater() {
    }

    default void onSystemProjectionStop() {

    }

    default void onProjectionDataStartTransfer() {

    }

    default void onReceiveConfigCaptureByEC5_0() {

    }

    default void onProjectionOverlayStartTransfer(int cursor) {

    }

    default void onProjectionDataStopTransfer(ProjectionStopReason reason) {

    }
}
