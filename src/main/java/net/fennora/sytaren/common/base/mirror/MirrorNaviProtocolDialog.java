/*
 * Shows a full-screen prompt with an accept and a refuse button that only those buttons can close.
 * Its layout is chosen once, from the orientation at creation time. It is always drawn with the
 * dark theme and appears and disappears without animation. A click first dismisses the dialog and
 * then reports the choice to the OnActionListener, if one is set.
 */
package net.fennora.sytaren.common.base.mirror;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.OrientationManager;

public class MirrorNaviProtocolDialog extends EcMirrorDialog {
    private View descView;

    private TextView sureButton;
    private TextView refuseButton;

    private OnActionListener actionListener;

    @Override
    public void onCreate() {
        super.onCreate();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // The orientation is read only here, so turning the device while the dialog is open keeps
        // the layout it was created with.
        setContentView(OrientationManager.get().isLand(getContext()) ?
                R.layout.dialog_mirror_navi_protocol_land : R.layout.dialog_mirror_navi_protocol_port, params);
        initView();
    }

    public MirrorNaviProtocolDialog(@NonNull DialogContainer container) {
        super(container);
    }

    /**
     * Together with cancelable below, this means outside touches and the back key cannot close it,
     * so the user must pick a button.
     */
    @Override
    public boolean canceledOnTouchOutside() {
        return false;
    }

    @Override
    public boolean cancelable() {
        return false;
    }

    public void initView(){
        descView = findViewById(R.id.tv_desc_4);
        sureButton = findViewById(R.id.tv_sure);
        refuseButton = findViewById(R.id.tv_refuse);

        // Dismissal comes before the callback, so a listener that opens another dialog does so
        // after this one is already closing.
        sureButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                if (actionListener != null) {
                    actionListener.onSure();
                }
            }
        });

        refuseButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                if (actionListener != null) {
                    actionListener.onRefuse();
                }
            }
        });

        // Uses the dark theme whatever theme is current, so the button backgrounds do not follow
        // theme changes.
        Theme theme = ThemeManager.get().forceGetDarkTheme();
        sureButton.setBackground(theme.drawable(getContext(), R.drawable.theme_button_navi_protocol_sure));
        refuseButton.setBackground(theme.drawable(getContext(), R.drawable.theme_button_navi_protocol_refuse));

        descView.setVisibility(View.GONE);
    }

    /**
     * Clears the shade and finishes at once, so the dialog disappears without any transition.
     */
    @Override
    public void runDismissAnimator(@NonNull Runnable endRunnable) {
        vShade.setBackgroundColor(Color.TRANSPARENT);
        endRunnable.run();
    }

    @Override
    public void runShowAnimator() {

    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * onSure must be implemented; onRefuse is an empty default, so callers that ignore refusal
     * need not override it.
     */
    public static abstract class  OnActionListener {
        public abstract void onSure();

        public void onRefuse() {}
    }
}
