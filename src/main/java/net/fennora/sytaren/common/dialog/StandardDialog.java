/*
 * A dialog pinned to the bottom of its layer, with a title, body text and either a Cancel/Enter
 * pair or one centered button, driven by taps and by wheel-controller keys. onCreate inflates the
 * layout and then binds the views in initView, so the view fields stay null and the setters and
 * theme calls cannot be used until onCreate has run. Each button tap dismisses the dialog first
 * and then notifies the action listener, if one is set. Showing colors the shade and slides the
 * content up; dismissing clears the shade and ends at once.
 */
package net.fennora.sytaren.common.dialog;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import net.fennora.sytaren.ble.listener.OnWrcKeyListener;
import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.base.BaseDialog;
import net.fennora.sytaren.common.inter.StandardOnActionListener;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.theme.Theme;

/**
 * 标准弹窗
 */
public class StandardDialog extends VirtualBaseDialog implements BaseDialog, OnWrcKeyListener {
    /**
     * Gives empty bodies for all three button callbacks, so a subclass overrides only the buttons
     * it needs.
     */
    public abstract static class OnActionListener extends StandardOnActionListener{
        @Override
        public void onCancelClick() {

        }

        @Override
        public void onEnterClick() {

        }

        @Override
        public void onCenterEnterClick() {

        }
    }

    public View mRoot;
    private StandardOnActionListener actionListener;
    /**
     * findViewById returns null when the layout has no tv_title, so every use of this field is
     * guarded.
     */
    @Nullable
    public TextView vTitle;
    public TextView vContent;
    public LinearLayout vTwoButtonParent;
    public TextView vCancel;
    public TextView vEnter;
    public TextView vCenterEnter;
    public View vActionLine;
    /**
     * Called from onDismiss with a fixed argument of -1.
     */
    private OnDismissListener dismissListener;

    public StandardDialog(@NonNull VirtualDialogLayer layer) {
        super(layer);
    }

    public int getDialogLayoutId() {
        return R.layout.dialog_standard;
    }

    public void initView() {
        mRoot = findViewById(R.id.ll_root);
        vTitle = findViewById(R.id.tv_title);
        vContent = findViewById(R.id.tv_content);
        vTwoButtonParent = findViewById(R.id.ll_two_button_layout);
        vCancel = findViewById(R.id.tv_cancel);
        vEnter = findViewById(R.id.tv_enter);
        vCenterEnter = findViewById(R.id.tv_center_enter);
        vActionLine = findViewById(R.id.line_action);

        vCancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The dialog is dismissed before the callback runs, so the listener sees it
                // already closing.
                StandardDialog.this.dismiss();
                if (actionListener != null) {
                    actionListener.onCancelClick();
                }
            }
        });
        vEnter.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                StandardDialog.this.dismiss();
                if (actionListener != null) {
                    actionListener.onEnterClick();
                }
            }
        });
        vCenterEnter.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                StandardDialog.this.dismiss();
                if (actionListener != null) {
                    actionListener.onCenterEnterClick();
                }
            }
        });
    }

    @Override
    public boolean onLeftDownKey(int keyCode) {
        // Simulates a tap, so the key goes through the same click listener as a touch: dismiss,
        // then onCancelClick.
        vCancel.performClick();
        return false;
    }

    @Override
    public boolean onLeftUpKey(int keyCode) {
        return false;
    }

    @Override
    public boolean onRightDownKey(int keyCode) {
        // The right wheel key acts like a tap on Enter, or on the center button while the
        // two-button row is hidden by setCenterEnterText.
        if (vTwoButtonParent.getVisibility() != View.VISIBLE) {
            vCenterEnter.performClick();
        } else {
            vEnter.performClick();
        }
        return false;
    }

    @Override
    public boolean onRightUpKey(int keyCode) {
        return false;
    }

    @Override
    public int onCenterKey(int keyCode) {
        // The center and mini keys close the dialog without calling any button callback on the
        // action listener.
        dismiss();
        return 0;
    }

    @Override
    public boolean onMiniLeftKey(int keyCode) {
        dismiss();
        return false;
    }

    @Override
    public boolean onMiniRightKey(int keyCode) {
        dismiss();
        return false;
    }

    @Override
    public int onMiniCenterKey(int keyCode) {
        dismiss();
        return 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The content fills the container's width,
        // wraps its own height and sits at the bottom.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
        params.gravity = Gravity.BOTTOM;
        setContentView(getDialogLayoutId(), params);
        initView();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        if (dismissListener != null) {
            // Runs after the base class's dismissal handling.
            dismissListener.onDismiss(-1);
        }
    }

    @Override
    public void onThemeChanged(Theme theme) {
        super.onThemeChanged(theme);
        // Re-applies every themed drawable and color so that a theme switch while the dialog is
        // open takes effect. The title is skipped when the layout lacks it.
        mRoot.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_dialog_base_bg));
        if (vTitle != null) {
            vTitle.setTextColor(theme.color(R.color.C_Pop_Text_Title));
        }
        vContent.setTextColor(theme.color(R.color.C_Pop_Text_Main));

        vCancel.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_dialog_base_cancel_bg));
        vCancel.setTextColor(theme.color(R.color.C_Pop_Text_Main));
        vCenterEnter.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_dialog_base_center_bg));
        vCenterEnter.setTextColor(theme.color(R.color.C_Pop_Text_Focus));

        vEnter.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_dialog_base_ensure_bg));
        vEnter.setTextColor(theme.color(R.color.C_Pop_Text_Focus));

        vActionLine.setBackgroundColor(theme.color(R.color.C_Pop_Line));
    }

    @Override
    public void runDismissAnimator(@NonNull Runnable endAction) {
        // There is no exit animation. The shade turns transparent and endAction runs
        // synchronously.
        vShade.setBackgroundColor(Color.TRANSPARENT);
        endAction.run();
    }

    @Override
    public void runShowAnimator() {
        vShade.setBackgroundColor(getBackgroundShaderColor());

        // An empty rect, zero width or height for example when not yet laid out, skips the slide,
        // so the content appears in place with the shade already colored.
        final Rect size = getContainerSize();
        if (size.isEmpty()) {
            return;
        }

        // Animates translationY from the container height down to 0. With an 800 px container, the
        // content starts 800 px below its resting spot and rises into place over DURATION_SHOW.
        ValueAnimator animator = ValueAnimator.ofObject(new FloatEvaluator(), size.height(), 0);
        animator.setDuration(DURATION_SHOW);
        animator.addUpdateListener(animation -> {
            float value = (Float)animation.getAnimatedValue();
            contentView().setTranslationY(value);
        });
        animator.start();
    }

    @Override
    public void setActionListener(StandardOnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void setTitle(String title) {
        if (vTitle != null) {
            vTitle.setText(title);
        }
    }

    @Override
    public void setTitle(@StringRes int resId) {
        // Resolves the string and delegates to the String overload, which ignores it when there is
        // no title view.
        setTitle(getResources().getString(resId));
    }

    @Override
    public void setContent(@StringRes int resId) {
        setContent(getResources().getString(resId));
    }

    @Override
    public void setContent(String content) {
        vContent.setText(content);
    }

    @Override
    public void setCancelText(@StringRes int id) {
        setCancelText(getResources().getString(id));
    }

    @Override
    public void setCenterEnterText(@StringRes int id) {
        setCenterEnterText(getResources().getString(id));
    }

    public void setCenterEnterText(String s) {
        // Switching to a single button hides the two-button row, and nothing in this class shows
        // it again. onRightDownKey reads this visibility to choose which button the right key
        // taps.
        vTwoButtonParent.setVisibility(View.GONE);
        vCenterEnter.setVisibility(View.VISIBLE);
        vCenterEnter.setText(s);
    }

    @Override
    public void setCancelText(String cancelText) {
        vCancel.setText(cancelText);
    }

    @Override
    public void setEnterText(@StringRes int id) {
        setEnterText(getResources().getString(id));
    }

    @Override
    public void setEnterText(String enterText) {
        vEnter.setText(enterText);
    }

    @Override
    public void setOnDismissListener(OnDismissListener dismissListener) {
        // Replaces any earlier listener. Only one is kept.
        this.dismissListener = dismissListener;
    }
}
