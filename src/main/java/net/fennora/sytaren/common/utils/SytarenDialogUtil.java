package net.fennora.sytaren.common.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.MirrorLoadingDialog;
import net.fennora.sytaren.common.dialog.OnDismissListener;
import net.fennora.sytaren.utils.L;

/**
 * The one shared loading dialog of the SDK's own pages. It is shown on the phone, or on the map
 * screen through {@link #mapShow()}, and always on the main thread. While a voice search shows its
 * results ({@link #setShowVoice(boolean)}) no loading dialog opens.
 */
public class SytarenDialogUtil {

    private static final String TAG = "SytarenDialogUtil";

    @Nullable
    private static MirrorLoadingDialog loadingDialog;
    private static volatile boolean showVoice = false;

    private SytarenDialogUtil() {
    }

    public static void setShowVoice(boolean show) {
        showVoice = show;
    }

    public static boolean isShowing() {
        MirrorLoadingDialog dialog = loadingDialog;
        return dialog != null && dialog.isShowing();
    }

    public static void show() {
        show(null, null, true);
    }

    public static void show(@Nullable String message) {
        show(message, null, true);
    }

    public static void show(@Nullable Context context, @Nullable String message) {
        showInternal(context, false, message, null, true);
    }

    public static void show(@Nullable String message, @Nullable OnDismissListener listener, boolean cancelable) {
        showInternal(null, false, message, listener, cancelable);
    }

    /**
     * Shows the loading dialog on the map screen, or on the phone when no map screen is up.
     */
    public static void mapShow() {
        showInternal(null, true, null, null, true);
    }

    public static void dismiss() {
        CBThreadPoolExecutor.runOnMainThread(() -> {
            MirrorLoadingDialog dialog = loadingDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        });
    }

    private static void showInternal(@Nullable Context context, boolean onMap, @Nullable String message,
                                     @Nullable OnDismissListener listener, boolean cancelable) {
        if (showVoice) {
            L.d(TAG, "show() skipped while voice results show");
            return;
        }
        CBThreadPoolExecutor.runOnMainThread(() -> {
            MirrorLoadingDialog dialog = loadingDialog;
            if (dialog == null) {
                if (onMap) {
                    dialog = DialogFactory.createVirtualMapDialog(MirrorLoadingDialog.class);
                }
                if (dialog == null) {
                    dialog = context != null
                            ? DialogFactory.createDialog(context, MirrorLoadingDialog.class)
                            : DialogFactory.createPhoneDialog(MirrorLoadingDialog.class);
                }
                if (dialog == null) {
                    L.e(TAG, "show() no dialog container");
                    return;
                }
                loadingDialog = dialog;
            }
            final MirrorLoadingDialog shown = dialog;
            shown.setCanceledOnTouchOutside(false);
            shown.setCancelable(cancelable);
            shown.setOnDismissListener(reason -> {
                if (loadingDialog == shown) {
                    loadingDialog = null;
                }
                if (listener != null) {
                    listener.onDismiss(reason);
                }
            });
            if (!shown.isShowing()) {
                shown.show();
            }
            shown.setContent(TextUtils.isEmpty(message)
                    ? MainApplication.getInstance().getString(R.string.loading) : message);
        });
    }
}
