/*
 * A bottom-anchored prompt with a title, a content line, a "do not remind" checkbox and
 * cancel/enter buttons. Each button dismisses the dialog and passes the checkbox state to the
 * OnActionListener. It also reacts to OnWrcKeyListener key callbacks: left-down and right-down
 * press the cancel and enter buttons, while the other down keys close it without a button
 * callback. onCreate inflates the layout and runs initView, so the setters need onCreate first.
 */
package net.fennora.sytaren.common.dialog;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import net.fennora.sytaren.ble.listener.OnWrcKeyListener;
import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.theme.Theme;

/**
 * @Description：标准提示框
 */
public class StandardCheckedDialog extends VirtualBaseDialog implements OnWrcKeyListener {

    public View vRoot;
    public TextView vTitle;
    public TextView vContent;
    public CheckBox vNotRemind;
    public TextView vCancel;
    public TextView vEnter;
    public View vActionLine;

    private OnActionListener actionListener;

    public StandardCheckedDialog(@NonNull VirtualDialogLayer layer) {
        super(layer);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // -1 and -2 give full width and wrap-content height, and the dialog is pinned to the
        // bottom.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
        params.gravity = Gravity.BOTTOM;
        setContentView(R.layout.dialog_standard_checked, params);
        initView();
    }

    /**
     * Both this and canceledOnTouchOutside report false, which leaves closing to the buttons and
     * key handlers below.
     */
    @Override
    public boolean cancelable() {
        return false;
    }

    @Override
    public boolean canceledOnTouchOutside() {
        return false;
    }

    /**
     * Goes through the cancel button's own click path, so it dismisses and calls onCancelClick
     * exactly as a tap would.
     */
    @Override
    public boolean onLeftDownKey(int keyCode) {
        vCancel.performClick();
        return false;
    }

    @Override
    public boolean onLeftUpKey(int keyCode) {
        return false;
    }

    /**
     * Closes the dialog without calling onEnterClick or onCancelClick.
     */
    @Override
    public int onCenterKey(int keyCode) {
        dismiss();
        return 0;
    }

    @Override
    public boolean onRightDownKey(int keyCode) {
        vEnter.performClick();
        return false;
    }

    @Override
    public boolean onRightUpKey(int keyCode) {
        return false;
    }

    /**
     * The mini keys, like the center key, only dismiss and make no button callback.
     */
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

    /**
     * Re-applies background, text colour and checkbox drawable to every view, so initView must
     * have run.
     */
    @Override
    public void onThemeChanged(Theme theme) {
        super.onThemeChanged(theme);
        vRoot.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_dialog_base_bg));
        vTitle.setTextColor(theme.color(R.color.C_Pop_Text_Title));
        vContent.setTextColor(theme.color(R.color.C_Pop_Text_Main));
        vCancel.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_dialog_base_cancel_bg));
        vCancel.setTextColor(theme.color(R.color.C_Pop_Text_Scend));
        vEnter.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_dialog_base_ensure_bg));
        vEnter.setTextColor(theme.color(R.color.C_Pop_Text_Focus));
        vActionLine.setBackgroundColor(theme.color(R.color.C_Pop_Line));
        vNotRemind.setTextColor(theme.color(R.color.C_Pop_Text_Scend));
        vNotRemind.setButtonDrawable(theme.drawable(getContext(), R.drawable.theme_mp_common_ic_checkbox));
    }

    /**
     * Same entrance as the list dialog: the content slides from the container height to 0 over 200
     * ms, and the slide is skipped while the container size is empty.
     */
    @Override
    public void runShowAnimator() {
        vShade.setBackgroundColor(getBackgroundShaderColor());
        Rect size = getContainerSize();
        if (size.isEmpty()) return;
        ValueAnimator animator = ValueAnimator.ofObject(new FloatEvaluator(), size.height(), 0);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> contentView().setTranslationY((float) animation.getAnimatedValue()));
        animator.start();

    }

    @Override
    public void runDismissAnimator(@NonNull Runnable run) {
        vShade.setBackgroundColor(Color.TRANSPARENT);
        run.run();
    }

    public void initView() {
        vRoot = findViewById(R.id.v_root);
        vTitle = findViewById(R.id.tv_title);
        vContent = findViewById(R.id.tv_content);
        vNotRemind = findViewById(R.id.cb_do_not_remind);
        vCancel = findViewById(R.id.tv_cancel);
        vEnter = findViewById(R.id.tv_enter);
        vActionLine = findViewById(R.id.line_action);
        // Each button dismisses first and then reports whether "do not remind" is checked. The
        // checkbox keeps its state after dismiss, so reading it afterwards still works.
        vCancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                if (actionListener != null) {
                    actionListener.onCancelClick(vNotRemind.isChecked());
                }
            }
        });
        vEnter.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                if (actionListener != null) {
                    actionListener.onEnterClick(vNotRemind.isChecked());
                }
            }
        });
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        if (actionListener != null) {
            actionListener.onDismiss();
        }
    }


    //--------------------export method-----------------------------//
    public void setTitle(@StringRes int resource) {
        setTitle(getResources().getString(resource));
    }

    public void setTitle(String content) {
        vTitle.setText(content);
    }

    public void setContent(@StringRes int resource) {
        setContent(getResources().getString(resource));
    }

    public void setContent(String content) {
        vContent.setText(content);
    }

    public void setCancelText(@StringRes int resource) {
        setCancelText(getResources().getString(resource));
    }

    public void setCancelText(String text) {
        vCancel.setText(text);
    }

    public void setEnterText(@StringRes int resource) {
        setEnterText(getResources().getString(resource));
    }

    public void setEnterText(String text) {
        vEnter.setText(text);
    }

    // 只有一个按钮时调用
    public void setOneBtnEnterText(int enterText) {
        vEnter.setText(enterText);
        vActionLine.setVisibility(View.GONE);
        vCancel.setVisibility(View.GONE);
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Only onEnterClick must be implemented; onCancelClick and onDismiss do nothing by default.
     */
    public static abstract class OnActionListener {
        public abstract void onEnterClick(boolean notRemind);

        public void onCancelClick(boolean notRemind) {

        }

        public void onDismiss() {

        }
    }

}
