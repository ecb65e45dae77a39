/*
 * Mirror dialog that sizes its content to a fraction of the screen width and tracks theme changes
 * while shown. onShow registers a listener with ThemeManager and onDismiss removes it, and each
 * change is forwarded to the overridable onThemeChanged. The setContentView overloads wrap the
 * content in FrameLayout params with the computed width and wrap_content height, centered unless a
 * gravity is given.
 */
package net.fennora.sytaren.common.base.mirror;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.OrientationManager;

public class EcMirrorDialog extends MirrorDialog {
    public EcMirrorDialog(@NonNull DialogContainer dialogContainer) {
        super(dialogContainer);
    }
    /**
     * Held in a final field so the exact instance added in onShow is the one removed in onDismiss.
     */
    private final OnThemeChangedListener themeListener = new OnThemeChangedListener() {
        @Override
        public void onThemeChanged(@NonNull Theme theme) {
            EcMirrorDialog.this.onThemeChanged(theme);
        }
    };

    /**
     * Width fraction: landscape with mirror screen type 1 gives 38%, other landscape 45%, portrait
     * 78%. For example, 1920 px in landscape type 1 gives (int)(1920*0.38) = 729. It falls back to
     * MATCH_PARENT when resources are null or any exception is thrown.
     */
    private int getDialogWidth() {
        try {
            Resources resources = getResources();
            if (resources != null) {
                DisplayMetrics metrics = resources.getDisplayMetrics();
                final int DIALOG_WIDTH;
                if (OrientationManager.get().isLand(getContext())) {
                    if (OrientationManager.get().getMirrorScreenType() == 1) {
                        DIALOG_WIDTH = (int) (metrics.widthPixels * 0.38f);
                    } else {
                        DIALOG_WIDTH = (int) (metrics.widthPixels * 0.45f);
                    }
                } else {
                    DIALOG_WIDTH = (int) (metrics.widthPixels * 0.78f);
                }
                return DIALOG_WIDTH;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    /**
     * Empty hook for subclasses, called on every theme change between onShow and onDismiss.
     */
    public void onThemeChanged(Theme theme) {

    }

    /**
     * Subclasses must call super, or the theme listener stays registered after dismissal.
     */
    @Override
    @CallSuper
    public void onDismiss(int reason) {
        super.onDismiss(reason);
        ThemeManager.get().removeThemeChangeListener(getContext(), themeListener);
    }

    @Override
    @CallSuper
    public void onShow() {
        // Registration happens on each show, so a dialog shown again re-registers after its
        // earlier dismissal removed the listener.
        super.onShow();
        ThemeManager.get().addThemeChangeListener(getContext(), themeListener);
    }

    /**
     * @param layoutResID Resource ID to be inflated.
     * @see #setContentView(View)
     */
    public void setContentView(@LayoutRes int layoutResID) {
        setContentView(layoutResID, Gravity.CENTER);
    }

    /**
     * @param layoutResID Resource ID to be inflated.
     * @see #setContentView(View)
     */
    public void setContentView(@LayoutRes int layoutResID, int gravity) {
        // The width is computed once, at the time setContentView runs.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = gravity;
        setContentView(layoutResID, params);
    }

    /**
     * @param view The desired content to display.
     * @see #setContentView(int)
     */
    public void setContentView(View view) {
        setContentView(view, Gravity.CENTER);
    }

    /**
     * @param view The desired content to display.
     * @see #setContentView(int)
     */
    public void setContentView(View view, int gravity) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = gravity;
        setContentView(view, params);
    }
}
