/*
 * Builds a confirm dialog with a title, a message, a "do not remind" checkbox, and either a
 * cancel/enter pair or a single centered enter button. onCreate inflates the layout and initView
 * binds every view and click handler. Each button dismisses first and then passes the checkbox
 * state to the optional OnActionListener. The setters and onThemeChanged write straight to views
 * bound in initView, so they need onCreate to have run.
 */
package net.fennora.sytaren.common.base.mirror;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.custom.home.utils.OutlineProvider;

public class MirrorCheckedDialog extends EcMirrorDialog {
    public View vRoot;
    public TextView vContent;
    public TextView vTitle;
    public CheckBox vNotRemind;
    public TextView vCancel;
    public TextView vEnter;
    public TextView vCenterEnter;
    public LinearLayout llCheckBox;
    public TextView tvNotMind;
    /**
     * Separator between the two buttons; hidden together with them in single-button mode.
     */
    private View lineDivider;
    private OnActionListener actionListener;

    public MirrorCheckedDialog(@NonNull DialogContainer container) {
        super(container);
    }

    /**
     * onEnterClick must be implemented, while onCancelClick is optional and does nothing by
     * default. Both receive the checkbox state at the moment of the click.
     */
    public abstract static class OnActionListener {
        public abstract void onEnterClick(boolean isChecked);

        public void onCancelClick(boolean isChecked) {
        }
    }

    public void initView() {
        vRoot = findViewById(R.id.root_dialog_view);
        // Clips the root view to rounded corners using the r_2 dimension as radius.
        OutlineProvider.clipRoundRect(vRoot, R.dimen.r_2);
        vTitle = findViewById(R.id.tv_title);
        vContent = findViewById(R.id.tv_content);
        vNotRemind = findViewById(R.id.cb_do_not_remind);
        vCancel = findViewById(R.id.tv_cancel);
        vEnter = findViewById(R.id.tv_enter);
        lineDivider = findViewById(R.id.line_divider);
        vCenterEnter = findViewById(R.id.tv_center_enter);
        llCheckBox = findViewById(R.id.ll_do_not_remind);
        tvNotMind = findViewById(R.id.tv_do_not_remind);

        // Tapping anywhere on the row toggles the checkbox, not only the box itself.
        llCheckBox.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                vNotRemind.setChecked(!vNotRemind.isChecked());
            }
        });

        vCancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The dialog is asked to close before the listener runs; with no listener set, a
                // tap only closes it.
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
        // The centered button reports through onEnterClick exactly like vEnter, so a listener
        // cannot tell the two apart.
        vCenterEnter.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                if (actionListener != null) {
                    actionListener.onEnterClick(vNotRemind.isChecked());
                }
            }
        });

    }

    /**
     * Returns false whatever mCancelable holds, so setCancelable(true) has no effect through this
     * method.
     */
    @Override
    public boolean cancelable() {
        return false;
    }

    /**
     * MirrorDialog.onShow reads this, so the shade gets no outside-tap dismiss handler.
     */
    @Override
    public boolean canceledOnTouchOutside() {
        return false;
    }

    @Override
    public void onCreate() {
        setContentView(R.layout.dialog_mirror_checked);
        initView();
    }

    /**
     * Reads the views bound in initView, so it needs onCreate to have run first.
     */
    @Override
    public void onThemeChanged(Theme theme) {
        vRoot.setBackgroundColor(theme.color(R.color.c_popup_bg));
        vTitle.setTextColor(theme.color(R.color.c_t1));
        vContent.setTextColor(theme.color(R.color.c_t1));
        tvNotMind.setTextColor(theme.color(R.color.c_t2));
        vNotRemind.setBackground(theme.drawable(getContext(), R.drawable.theme_ivi_third_ic_checkbox));
        vCancel.setTextColor(theme.color(R.color.c_t1));
        vCenterEnter.setTextColor(theme.color(R.color.c_t_popup));
        vEnter.setTextColor(theme.color(R.color.c_t_popup));
        lineDivider.setBackgroundColor(theme.color(R.color.c_l4));
    }

    /**
     * Each resource-id overload resolves the string and delegates to its String version.
     */
    public void setTitle(@StringRes int resID) {
        setTitle(getResources().getString(resID));
    }

    public void setTitle(String title) {
        vTitle.setText(title);
    }

    public void setContent(@StringRes int resID) {
        setContent(getResources().getString(resID));
    }

    public void setContent(String content) {
        vContent.setText(content);
    }

    public void setActionListener(OnActionListener listener) {
        this.actionListener = listener;
    }

    public void setEnterText(@StringRes int resID) {
        setEnterText(getResources().getString(resID));
    }

    public void setEnterText(String text) {
        vEnter.setText(text);
    }

    public void setCenterEnterText(@StringRes int resID) {
        setCenterEnterText(getResources().getString(resID));
    }

    /**
     * Switches to single-button mode by hiding cancel, enter and the divider; no method in this
     * class shows them again.
     */
    public void setCenterEnterText(String text) {
        vCancel.setVisibility(View.GONE);
        vEnter.setVisibility(View.GONE);
        lineDivider.setVisibility(View.GONE);
        vCenterEnter.setText(text);
        vCenterEnter.setVisibility(View.VISIBLE);
    }

    public void setCancelText(@StringRes int resID) {
        setCancelText(getResources().getString(resID));
    }

    public void setCancelText(String text) {
        vCancel.setText(text);
    }

    public void setChecked(boolean isCheck) {
        vNotRemind.setChecked(isCheck);
    }

    /**
     * Passes the id straight to TextView.setText(int) instead of resolving it through
     * getResources() first.
     */
    public void setCheckedTxt(@StringRes int resID) {
        tvNotMind.setText(resID);
    }

    public void setCheckedTxt(String text) {
        tvNotMind.setText(text);
    }

}
