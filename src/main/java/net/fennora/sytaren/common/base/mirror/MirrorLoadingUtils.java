/*
 * Keeps at most one shared loading dialog and shows, updates or dismisses it through static calls.
 * The one static field is shared by all callers: the show methods create the dialog lazily and
 * reuse it. The dismiss listeners set in show and showCantDisappearLhu set the field back to null,
 * so the next show builds a fresh dialog. The show methods and dismiss are synchronized on the
 * class, so those calls do not interleave.
 */
package net.fennora.sytaren.common.base.mirror;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.dialog.OnDismissListener;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;

public class MirrorLoadingUtils {

    /**
     * The single dialog instance shared by every caller; null until first shown and again after a
     * dismiss that runs one of the listeners below.
     */
    @Nullable
    private static MirrorLoadingDialog loadingDialog;


    /**
     * Ignores its argument and always resets the shared field, returning null; the dismiss
     * listeners call it so a dismissed dialog is not reused.
     */
    public static MirrorLoadingDialog clearDialog(MirrorLoadingDialog loadingDialog){
        MirrorLoadingUtils.loadingDialog = null;
        return MirrorLoadingUtils.loadingDialog;
    }


    /**
     * Does nothing when no dialog exists. The actual clearing of the field happens later, in the
     * dismiss listener.
     */
    public static synchronized void dismiss() {
        L.d("MirrorLoadingUtils", "dismiss "
                + " currentThread= " + Thread.currentThread().getName()
                + " mDialog is " + loadingDialog
                + " time: " + System.currentTimeMillis());
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    public static boolean isShowing(){
        return loadingDialog!=null && loadingDialog.isShowing();
    }


    /**
     * Shows a dialog that the back key can cancel.
     */
    public static synchronized void show(Context context) {
        show(context, true);
    }


    public static synchronized void show(Context context, boolean cancelable) {
        L.d("MirrorLoadingUtils", "show "
                + " currentThread= " + Thread.currentThread().getName()
                + " mDialog is " + loadingDialog
                + " time: " + System.currentTimeMillis());
        // A second show while the dialog is up is ignored, so nested loads do not stack dialogs or
        // reset its settings.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            L.d("MirrorLoadingUtils", "skip show when loading isShowing");
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = DialogFactory.createDialog(context, MirrorLoadingDialog.class);
        }

        // The factory result is checked again because it may come back null, in which case nothing
        // is shown.
        if (loadingDialog != null) {
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(cancelable);
            // Clears the shared field on any dismiss reason, so the next show recreates the dialog
            // with the next caller's settings.
            loadingDialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(int reason) {
                    clearDialog(null);
                }
            });
            loadingDialog.show();
        }
    }

    /**
     * Builds a dialog that neither the back key nor an outside touch can close, with a themed
     * shade color. It needs no Context and does not skip when one is already showing; it reapplies
     * these settings and calls show again.
     */
    public static void showCantDisappearLhu(){
        if (loadingDialog == null) {
            loadingDialog = DialogFactory.createMapDialog(MirrorLoadingDialog.class);
        }

        if (loadingDialog != null) {
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
            loadingDialog.setShadeColor(ThemeManager.get().getTheme().color(R.color.c_0));
            loadingDialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(int reason) {
                    clearDialog(null);
                }
            });
            loadingDialog.show();
        }
    }

    /**
     * Always non-cancelable. When the dialog is already up, only the text is updated. A null or
     * empty message leaves the previous content in place.
     */
    public static synchronized void showProgress(Context context, String msg) {
        L.d("MirrorLoadingUtils", "show "
                + " currentThread= " + Thread.currentThread().getName()
                + " mDialog is null " + loadingDialog
                + " time: " + System.currentTimeMillis());
        if (loadingDialog == null) {
            loadingDialog = DialogFactory.createDialog(context, MirrorLoadingDialog.class);
        }
        if (loadingDialog != null) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.setCancelable(false);
                loadingDialog.show();
            }
            if (!TextUtils.isEmpty(msg))
                loadingDialog.setContent(msg);
        }
    }
}
