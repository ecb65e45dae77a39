/*
 * Shows a centered, wrap-content loading dialog with a spinning icon and an optional message. It
 * uses its own shade colour and picks one of two layouts by package name. onCreate inflates the
 * layout and binds the views. onThemeChanged restyles them and starts the spin.
 */
package net.fennora.sytaren.common.base.mirror;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;

public class MirrorLoadingDialog extends EcMirrorDialog {

    private ImageView loadingIcon;
    private TextView messageView;

    private View rootView;

    public MirrorLoadingDialog(@NonNull DialogContainer container) {
        super(container);
    }

    public int getDialogLayoutId() {
        // Returns the portrait layout only when the package name equals this fixed value; every
        // other package gets the default layout.
        if (TextUtils.equals(getContext().getPackageName(), "com.navinfo.gw")) {
            return R.layout.dialog_mirror_progress_port;
        }
        return R.layout.dialog_mirror_progress;
    }

    @Override
    public int getShadeColor() {
        // Same -1 sentinel as MirrorDialog, but it falls back to the theme's c_s1 instead of c_s.
        return shadeColor == -1 ? ThemeManager.get().getTheme().color(R.color.c_s1) : shadeColor;
    }

    public void initView() {
        rootView = findViewById(R.id.root_dialog_loading_view);
        loadingIcon = findViewById(R.id.view_loading_progress);
        messageView = findViewById(R.id.tv_msg);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Wrap-content and centred, so the shade stays visible around the box.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        setContentView(getDialogLayoutId(), layoutParams);
        initView();
    }

    @Override
    public void onThemeChanged(Theme theme) {
        rootView.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_dialog_progress));
        loadingIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_loading_ic_cartoon1));
        // One full turn about the icon's centre every 1000 ms, repeated forever at constant speed.
        // Each theme change starts a fresh animation on the icon.
        RotateAnimation anim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(1000);
        anim.setRepeatCount(Animation.INFINITE);
        loadingIcon.startAnimation(anim);
        messageView.setTextColor(theme.color(R.color.c_t14));
    }

    public void setContent(String message) {
        // A null or empty message leaves the previous text unchanged.
        if (message != null && message.length() > 0)
            messageView.setText(message);
    }

}
