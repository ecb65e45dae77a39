/*
 * Runs a full-screen, non-cancelable Presentation on a secondary display that its abstract
 * subclasses fill through getRootView and TAG. The constructor configures the window, then uses
 * reflection to swap Dialog's private mContext for a context from VirtualContext. It routes show
 * events through a weakly held listener into onShow(). Process-wide static fields hold the pending
 * layer page, dialog page, arguments and launch action, and the static setters and resets here
 * write them. Dismissal refreshes the app Resources, clears the swapped context and listener, runs
 * onDismiss to empty the decor view, and then dismisses again.
 */
package net.fennora.sytaren.common.base.mirror;

import android.app.Dialog;
import android.app.Presentation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SystemReflectUtil;

public abstract class MirrorBasePresentation extends Presentation {
    public static final String ACTION_DEFAULT = "DEFAULT";
    public static final String ACTION_WRC_LEFT_UP = "WRC_LEFT_UP";
    public static final String ACTION_WRC_LEFT_DOWN = "WRC_LEFT_DOWN";

    /**
     * resetLaunchLayerPage stores -2 rather than LAYER_PAGE_DEFAULT, so after a reset sLayerPage
     * reads -2, while a fresh process starts at -1.
     */
    public static final int LAYER_PAGE_RESET = -2;
    public static final int LAYER_PAGE_DEFAULT = -1;
    public static final int DIALOG_PAGE_DEFAULT = LAYER_PAGE_DEFAULT;
    /**
     * Static and public, so one value is shared by every instance in the process.
     */
    public static int sDialogPage = LAYER_PAGE_DEFAULT;

    public static final int DIALOG_BLUETOOTH_AUTO_PAIR = 1;
    public static final int DIALOG_OTA_TRANSFER_FINISH = 2;

    public static int sLayerPage = LAYER_PAGE_DEFAULT;

    public static final String KEY_REAL_PAGE = "KEY_REAL_PAGE";
    public static Bundle sLaunchArguments;

    public static String LAUNCH_ACTION = ACTION_DEFAULT;
    /**
     * Kept next to the Display given to super because VirtualContext takes both.
     */
    public final int displayId;
    public final int theme;
    /**
     * The context passed to the constructor; releaseDialog refreshes its Resources and then nulls
     * it, so a second release skips the refresh.
     */
    public Context mAppContext;

    public MirrorBasePresentation(Context context, Display display, int theme, int displayId) {
        super(context, display, theme);
        this.displayId = displayId;
        this.theme = theme;
        L.d(TAG(), "constructor new instance --> @" + Integer.toHexString(hashCode()));
        // Neither back nor an outside touch closes the presentation; only dismiss() does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            // With FLAG_NOT_FOCUSABLE set and FLAG_ALT_FOCUSABLE_IM cleared below, the window
            // takes no key focus and has no input-method interaction.
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            window.addFlags(WindowManager.LayoutParams.FLAG_LOCAL_FOCUS_MODE);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setType(WindowManager.LayoutParams.TYPE_PRIVATE_PRESENTATION);
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
        // 反射 mContext
        reflectContext2(context, display, theme, displayId);
        // The wrapper holds this presentation weakly and forwards to onShow() only while it is
        // still reachable.
        setOnShowListener(new OnShowListenerWarp(this));
    }

    public abstract String TAG();

    /**
     * Builds a replacement context from the caller's context and the one super created, then
     * writes it into Dialog.mContext. Any failure is logged and leaves the original context in
     * place. The drawing-cache call then runs with whichever context getContext() returns.
     */
    private void reflectContext2(Context context, Display display, int theme, int displayId) {
        mAppContext = context;
        try {
            L.d(TAG(), "reflectContext() before getContext() :" + getContext());
            Context virtualContext = VirtualContext.getVirtualContext(context, getContext(), display, theme, displayId);
            Field mContext = Dialog.class.getDeclaredField("mContext");
            mContext.setAccessible(true);
            mContext.set(this, virtualContext);
            L.d(TAG(), "reflectContext() after  getContext() :" + getContext());
        } catch (Throwable e) {
            L.e(TAG(), e);
        }
        SystemReflectUtil.invokeMaximumDrawingCacheSize(getContext(), display);
    }

    /**
     * Clears the page only when it is the auto-pair page: 1 becomes -1, while 2 (OTA finish) is
     * left as 2.
     */
    public static void resetLaunchBluetoothDialogPage() {
        L.d("MirrorBasePresentation", "resetLaunchBluetoothDialogPage() sDialogPage: " + sDialogPage);
        if (sDialogPage == MirrorBasePresentation.DIALOG_BLUETOOTH_AUTO_PAIR) {
            sDialogPage = DIALOG_PAGE_DEFAULT;
        }
    }

    public static void resetLaunchLayerPage() {
        L.d("MirrorBasePresentation", "resetLaunchLayerPage()");
        sLayerPage = LAYER_PAGE_RESET;
        sLaunchArguments = null;
    }

    public static void setLaunchDialogPage(int page) {
        L.d("MirrorBasePresentation", "setLaunchDialogPage() page:" + page);
        sDialogPage = page;
    }

    public static void setLaunchLayerPage(int page) {
        setLaunchLayerPage(page, null);
    }

    /**
     * Always overwrites the arguments too, so the one-argument overload clears any earlier Bundle
     * by passing null.
     */
    public static void setLaunchLayerPage(int page, @Nullable Bundle arguments) {
        L.d("MirrorBasePresentation", "setLaunchLayerPage() page:" + page + " arguments: " + arguments);
        sLayerPage = page;
        sLaunchArguments = arguments;
    }


    public abstract View getRootView();

    public int getDisplayId() {
        return displayId;
    }

    public void _show() {
        L.d(TAG(), "_show() --- >>> @" + Integer.toHexString(hashCode()));
        show();
    }

    public static class OnShowListenerWarp implements OnShowListener {
        private final WeakReference<MirrorBasePresentation> presentationRef;

        public OnShowListenerWarp(MirrorBasePresentation presentation) {
            presentationRef = new WeakReference<>(presentation);
        }

        @Override
        public void onShow(DialogInterface dialog) {
            if (presentationRef.get() != null) {
                presentationRef.get().onShow();
            }
        }
    }

    @CallSuper
    public void onShow() {
    }

    /**
     * If super.dismiss() throws, the throwable is logged and releaseDialog never runs.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
            releaseDialog();
        } catch (Throwable e) {
            L.e(TAG(), e);
        }
    }

    /**
     * Order matters: the app Resources are refreshed first, then mContext is nulled so the dialog
     * drops the swapped context. The show listener and decor views are cleared before the final
     * super.dismiss().
     */
    private void releaseDialog() {
        L.d(TAG(), "_dismiss() --- >>> @" + Integer.toHexString(hashCode()));
        if (mAppContext != null) {
            Resources resources = mAppContext.getResources();
            // Re-applies the app Resources' own configuration and display metrics to them.
            resources.updateConfiguration(resources.getConfiguration(), resources.getDisplayMetrics());
            mAppContext = null;
        }
        try {
            Field mContext = Dialog.class.getDeclaredField("mContext");
            mContext.setAccessible(true);
            mContext.set(this, null);
        } catch (Throwable e) {
            L.e(TAG(), e);
        }
        setOnShowListener(null);
        onDismiss();
        super.dismiss();
    }

    /**
     * Subclasses overriding this must call super, or the decor view keeps its children after
     * dismissal.
     */
    @CallSuper
    public void onDismiss() {
        Window window = getWindow();
        View decorView = window.getDecorView();
        if (decorView instanceof ViewGroup) {
            ((ViewGroup) decorView).removeAllViews();
        }
    }

    /**
     * Defaults for a presentation without pages: index -100 and size 0.
     */
    public int getPageIndex() {
        return -100;
    }

    public int getPageSize() {
        return 0;
    }

    public void onCarHomePressed() {
    }

    public void onCarBackPressed() {
    }

    /**
     * Default does nothing and reports false; subclasses that navigate override it.
     */
    public boolean toSlaverPage(int launchPage) {
        return false;
    }

    public boolean shortCutStartSpecialFragment(int shortcutStartIn) {
        // Forwards a type of -1 when the caller gives none.
        return shortCutStartSpecialFragment(shortcutStartIn, -1);
    }

    /**
     * 快捷Fragment跳转
     *
     * @param shortcutStartIn 快捷跳转Fragment code
     */
    public boolean shortCutStartSpecialFragment(int shortcutStartIn, int type) {
        return false;
    }

    public MirrorDialog getCurrentDialog() {
        return null;
    }

    @NonNull
    @Override
    public String toString() {
        // Appends displayId to the default Object form, so log lines show which display an
        // instance belongs to.
        return super.toString() + "{displayId=" + displayId + "}";
    }
}
