/*
 * Detects whether the soft keyboard is shown by watching layout changes of the activity's decor
 * view and comparing the visible window frame with the view height. The result goes into static
 * fields that any caller can read. Each layout change updates the state and height of the
 * keyboard, switches the shade of a cover input view during projection, restores full screen when
 * the keyboard hides, and notifies the activity while projection is connected. init attaches the
 * listener and destroy removes it.
 */
package net.fennora.sytaren.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.ScreenParams;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseProjectableActivity;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.inter.CoverInputView;
import net.fennora.sytaren.common.view.BaseCoverLayout;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CLIENT_INFO;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCForRV;
import net.fennora.sytaren.sdk_communication.PXCService;

public class KeyboardStatus {
    /**
     * Shared by all instances; written by each layout check and by hideKeyboard(Context).
     */
    private static boolean keyboardShown = false;
    @NonNull
    private static final Rect visibleFrame = new Rect();
    /**
     * Height of the keyboard, taken as the part of the view below the visible frame minus the
     * status bar; read through getKeyboardHeight.
     */
    private static double keyboardHeight = 0;
    private PXCForCar pxcForCar;
    private PXCForRV pxcForRv;
    /**
     * checkKeyboardState reads the activity through this and returns early once it has been
     * cleared.
     */
    private final WeakReference<BaseActivity> activityRef;
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private View rootView;

    public KeyboardStatus(BaseActivity activity) {
        activityRef = new WeakReference<>(activity);
        if (pxcForCar == null && activity != null) {
            pxcForCar = PXCService.getInstance(activity.getApplicationContext()).getPXCForCar();
            pxcForRv  = PXCService.getInstance(activity.getApplicationContext()).getPXCForRV();
        }
        // Captures the constructor's activity, used for the notification at the end of
        // checkKeyboardState.
        layoutListener = () -> checkKeyboardState(activity);
    }

    public static double getKeyboardHeight() {
        // Returns 0 while the keyboard is hidden, even if an older height is still stored.
        return keyboardShown ? keyboardHeight : 0;
    }

    /**
     * Works only for an Activity context that has a focused view with a window token; any other
     * case does nothing and leaves keyboardShown as it is.
     */
    public static void hideKeyboard(Context activity) {
        if (activity instanceof Activity) {
            View focusView = ((Activity) activity).getCurrentFocus();
            if (focusView != null) {
                IBinder windowToken = focusView.getWindowToken();
                if (windowToken != null) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(windowToken, 0);
                        L.d("KeyboardStatus", "hideSoftInputFromWindow!");
                        keyboardShown = false;
                    }
                }
            }
        }
    }

    public static void hideKeyboard(EditText editText) {
        // Runs on the main thread; keyboardShown is not changed here, so it updates on the next
        // layout check.
        CBThreadPoolExecutor.runOnMainThread(() -> {
            InputMethodManager imm = (InputMethodManager) MainApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm == null || editText == null) {
                L.e("KeyboardStatus", "editText = " + editText);
                return;
            }
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        });
    }

    public static boolean isKeyboardShow() {
        return keyboardShown;
    }

    public void destroy() {
        if (rootView != null && layoutListener != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * Called on every global layout of the decor view; does nothing before init, or when the
     * activity is gone or not showing.
     */
    private void checkKeyboardState(BaseActivity activity) {
        if (rootView == null) {
            return;
        }
        BaseProjectableActivity baseActivity = activityRef.get();
        if (baseActivity == null || !baseActivity.isShowing()) {
            return;
        }
        double decorViewHeight = rootView.getHeight();
        rootView.getWindowVisibleDisplayFrame(visibleFrame);
        if (decorViewHeight == visibleFrame.width()) {
            // 横竖屏切换时第一次onGlobalLayout时高宽是相反的，
            // 这时记录getWindowVisibleDisplayFrame的高度不对，直接跳出
            return;
        }
        double visibleScreenHeight = visibleFrame.bottom - visibleFrame.top;
        // The keyboard counts as shown when less than 80% of the view height is visible. Example:
        // view 2000 and visible 1400 give 0.7, so shown; with a status bar of 60, the height is
        // 2000 - 1400 - 60 = 540.
        boolean isNewShown = visibleScreenHeight / decorViewHeight < 0.8;
        keyboardShown = isNewShown;
        keyboardHeight = isNewShown ? (decorViewHeight - visibleScreenHeight - ScreenParams.STATUS_BAR_HEIGHT) : 0d;
        if (pxcForCar != null) {
            boolean isDataReaded = MediaProjectService.isDataReceiving();
            ECP_C2P_CLIENT_INFO clientInfo = pxcForCar.getClientInfo();
            // Projection counts only while data is being received and the transport type is 1, 2
            // or 6, or 0 when the RV link is not connecting.
            boolean isProjection = isDataReaded && clientInfo != null &&
                    (clientInfo.getTransportType() == 1 ||
                            clientInfo.getTransportType() == 2 ||
                            clientInfo.getTransportType() == 6 ||
                            (!pxcForRv.isConnecting() && clientInfo.getTransportType() == 0)
                    );
            if (isProjection) {
                // The shade goes on when the keyboard shows over an empty input and off whenever
                // it hides; a non-empty input leaves it unchanged.
                if (baseActivity.getCoverRoot().getTopPageType() == BaseCoverLayout.CoverPageType.PAGE_INPUT && baseActivity.getCoverRoot().getTopView() instanceof CoverInputView) {
                    CoverInputView coverInputView = (CoverInputView) baseActivity.getCoverRoot().getTopView();
                    if (keyboardShown) {
                        if (TextUtils.isEmpty(coverInputView.getInputContent())) coverInputView.setShadeState(true);
                    } else {
                        coverInputView.setShadeState(false);
                    }
                }
            }
        }
        if (!isNewShown) {
            // Full screen is re-applied each time the keyboard is found hidden.
            DeviceHelper.adapterFullScreen(baseActivity);
        }
        if (activity != null && MediaProjectService.getInstance().isProjectionConnected()) {
            activity.onBoardStateChangedWhenECConnect(isNewShown);
        }
    }

    /**
     * Attaches the layout listener to the decor view; checkKeyboardState does nothing until this
     * sets rootView.
     */
    public void init() {
        BaseActivity activity = activityRef.get();
        if (activity != null) {
            rootView = activity.getWindow().getDecorView();
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }
}
