/*
 * Keeps the last requested screen orientation mode in static state, forwards each request to one
 * pluggable IChangeOrientation handler, and offers helpers for the draw-over-other-apps
 * permission. setOrientation records the code first, then dispatches it unless the system virtual
 * display is in use. getState reads the recorded code back. showOverLayDialog asks the user for
 * that permission through a dialog whose kind depends on the foreground activity, the connection
 * mode and the build configuration.
 */
package net.fennora.sytaren.common.orientation;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseDialog;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.MirrorStandardDialog;
import net.fennora.sytaren.common.dialog.CoverStandardDialog;
import net.fennora.sytaren.common.dialog.StandardDialog;
import net.fennora.sytaren.common.dialog.VirtualDialogFactory;
import net.fennora.sytaren.common.inter.StandardOnActionListener;
import net.fennora.sytaren.common.utils.CheckFrontAppUtils;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SettingsCompat;

import org.jetbrains.annotations.Nullable;

public class ChangeOrientationHandle {
    /**
     * Orientation codes accepted by setOrientation; any other value is handled like
     * LANDSCAPE_DISABLE.
     */
    public static final int LANDSCAPE_LOCK_ENABLE = 50;
    public static final int LANDSCAPE_SENSOR_ENABLE = 100;
    public static final int LANDSCAPE_DISABLE = 200;
    public static final int PORTRAIT_LOCK_ENABLE = 60;
    public static final int PORTRAIT_DISABLE = 300;

    /**
     * Last value passed to setOrientation, including unknown codes and calls skipped because of
     * the virtual display; it starts as LANDSCAPE_DISABLE.
     */
    private static int currentOrientation = LANDSCAPE_DISABLE;

    /**
     * Receives the dispatched requests; while it is null, setOrientation only records the code.
     */
    @Nullable
    private static IChangeOrientation orientationImp;

    public static void setOrientation(int orientation, @NonNull Context context) {
        L.ps("ChangeOrientationHandle", "orientation:" + orientation);
        // Stored before the virtual display check, so getState reports the request even when no
        // change is applied.
        currentOrientation = orientation;
        if (MediaProjectService.getInstance().canUseSystemVirtualDisplay()) {
            L.v("ChangeOrientationHandle", "system virtual display show, skip change orientation");
            return;
        }
        switch (orientation) {
            case LANDSCAPE_LOCK_ENABLE:
                if (null != orientationImp) {
                    orientationImp.EnableLockLandscape(context);
                }
                break;
            case LANDSCAPE_SENSOR_ENABLE:
                if (null != orientationImp) {
                    orientationImp.EnableAutoLandscape(context);
                }
                break;
            case LANDSCAPE_DISABLE:
                if (null != orientationImp) {
                    orientationImp.DisableLandscape(context);
                }
                break;
            case PORTRAIT_LOCK_ENABLE:
                if (null != orientationImp) {
                    orientationImp.EnableLockPortrait(context);
                }
                break;
            case PORTRAIT_DISABLE:
                if (null != orientationImp) {
                    orientationImp.DisablePortrait(context);
                }
                break;
            // Unrecognised codes, such as 0, fall back to disabling landscape.
            default:
                if (null != orientationImp) {
                    orientationImp.DisableLandscape(context);
                }
                break;
        }
    }

    /**
     * True when the app holds the system alert window permission.
     */
    public static boolean checkDrawOverlay(Context context) {
        return  SettingsCompat.hasSystemAlertWindowPermission(context);
    }

    public static int getState() {
        return currentOrientation;
    }

    public static void requestOverLay(Context context) {
        SettingsCompat.requestOverLay(context);
    }

    /**
     * Replaces the handler for later setOrientation calls; passing null turns dispatch off without
     * touching the stored state.
     */
    public static void setChangeOrientationImp(@Nullable IChangeOrientation imp) {
        orientationImp = imp;
    }

    public static void showOverLayDialog(final StandardOnActionListener listener) {
        // Only a foreground BaseActivity can host the dialog; otherwise nothing is shown and the
        // listener is never called.
        if (!(CheckFrontAppUtils.getCurrentActivity() instanceof BaseActivity)) return;
        BaseActivity activity = (BaseActivity) CheckFrontAppUtils.getCurrentActivity();
        PXCForCar pxc = PXCService.getInstance(activity).getPXCForCar();
        // Cover mode uses a dialog on the activity itself, but only while the car link is
        // connecting or a projection is connected; every other case goes to a factory dialog.
        boolean singleMode = activity instanceof BaseActivity && pxc.isCoverMode() && (pxc.isConnecting() || MediaProjectService.getInstance().isProjectionConnected());
        if (singleMode) {
            CoverStandardDialog mStandardDialog = new CoverStandardDialog(activity);
            // This dialog is shown before its texts are set, while the other branch configures
            // first and shows last.
            mStandardDialog.show();
            mStandardDialog.setContent(MainApplication.getInstance().getString(R.string.overlay_content));
            mStandardDialog.setEnterText(MainApplication.getInstance().getString(R.string.overlay_settingt));
            mStandardDialog.setCancelText(MainApplication.getInstance().getString(R.string.overlay_cancel));
            mStandardDialog.setActionListener(listener);
        } else {
            BaseDialog mStandardDialog;
            // Either factory may return null, in which case no dialog appears.
            if (Config.isMotoOrEasyRide()) {
                mStandardDialog = VirtualDialogFactory.create(StandardDialog.class);
            } else {
                mStandardDialog = DialogFactory.createPhoneDialog(MirrorStandardDialog.class);
            }
            if (mStandardDialog != null) {
                mStandardDialog.setContent(MainApplication.getInstance().getString(R.string.overlay_content));
                mStandardDialog.setEnterText(MainApplication.getInstance().getString(R.string.overlay_settingt));
                mStandardDialog.setCancelText(MainApplication.getInstance().getString(R.string.overlay_cancel));
                mStandardDialog.setActionListener(listener);
                mStandardDialog.show();
            }
        }
    }
}
