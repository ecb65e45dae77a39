/*
 * Concrete toast that inflates R.layout.mirrot_toast_common as a single rounded text bubble and
 * sizes it for the current orientation. onCreate must run before setText or setTheme, because both
 * use toastView without a null check.
 */
package net.fennora.sytaren.common.base.mirror;

import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.custom.home.utils.OutlineProvider;

public class MirrorStandardToast extends MirrorToast {

    private TextView toastView;

    public MirrorStandardToast(@NonNull ToastContainer container) {
        super(container);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        ConstraintLayout layout;
        // The width is a fraction of the full display width in pixels. Landscape places the bubble
        // bottom-centre, 20dp above the edge, at 35% width when getMirrorScreenType returns 1 and
        // 50% otherwise: 1920 px gives 672 or 960. Portrait centres it at 80%, so 1080 px gives
        // 864.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        if (OrientationManager.get().isLand(getContext())) {
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            layoutParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
            layoutParams.width = (int) (screenWidth * (OrientationManager.get().getMirrorScreenType(getContext()) == 1 ? 0.35f : 0.5f));
        } else {
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = (int) (screenWidth * 0.8f);
        }
        setContentView(R.layout.mirrot_toast_common, layoutParams);
        layout = findViewById(R.id.cl_root);
        toastView = findViewById(R.id.tv_toast);
        // Guarded because findViewById returns null if the inflated layout has no tv_toast view.
        if (toastView != null) {
            OutlineProvider.clipRoundRect(toastView, R.dimen.r_2);
        }
    }

    public void setText(@StringRes int resId) {
        toastView.setText(resId);
    }

    public void setText(String text) {
        toastView.setText(text);
    }

    /**
     * Colours are applied only when a caller passes a theme here; onCreate sets none.
     */
    public void setTheme(Theme currentTheme) {
        toastView.setTextColor(currentTheme.color(R.color.c_t14));
        toastView.setBackgroundColor(currentTheme.color(R.color.c_s_p));
    }


    @NonNull
    @Override
    public String toString() {
        return super.toString() + "MirrorStandardToast{" +
                "vToast=" + toastView +
                '}';
    }
}
