/*
 * Shows a bottom-anchored confirmation dialog with a title, a message and either a cancel/enter
 * pair or a single centred button, and forwards taps to a StandardOnActionListener. onCreate sets
 * the layout and runs initView; after that, the text setters and theme changes can use the public
 * view fields. Every button dismisses first and then calls the matching listener method. Showing
 * slides the panel up from the bottom over 200 ms, and dismissing clears the shade and finishes
 * immediately.
 */
package net.fennora.sytaren.common.dialog;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.base.mirror.DialogContainer;
import net.fennora.sytaren.common.base.mirror.EcMirrorDialog;
import net.fennora.sytaren.common.inter.StandardOnActionListener;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.theme.Theme;

public class PhoneStandardDialog extends EcMirrorDialog {
    /**
     * Fields are public so callers can adjust the views directly after onCreate; they stay null
     * until initView runs.
     */
    public View mRoot;
    public TextView vCancel;
    public TextView vEnter;
    public TextView vCenterEnter;
    /**
     * The title view may be absent from the layout, so each use of it is null-checked.
     */
    @Nullable
    public TextView vTitle;
    public TextView vContent;
    public LinearLayout vTwoButtonParent;
    public View vActionLine;
    private StandardOnActionListener actionListener;

    public PhoneStandardDialog(@NonNull DialogContainer dialogContainer) {
        super(dialogContainer);
    }

    /**
     * Every button handler calls dismiss before the listener, so the callback runs after the
     * dialog has started closing; with no listener set, a tap just dismisses.
     */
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
                dismiss();
                if (actionListener != null) {
                    actionListener.onCancelClick();
                }
            }
        });
        vEnter.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                if (actionListener != null) {
                    actionListener.onEnterClick();
                }
            }
        });
        vCenterEnter.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                if (actionListener != null) {
                    actionListener.onCenterEnterClick();
                }
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Full width, wrapped height and bottom gravity place the panel along the lower edge that
        // the show animation slides in from.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;

        setContentView(R.layout.dialog_standard, params);
        initView();
    }

    @Override
    public void onThemeChanged(Theme theme) {
        super.onThemeChanged(theme);
        // Each themed view except mRoot is null-checked, so a layout that lacks one of them still
        // gets the rest of the theme.
        mRoot.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_dialog_base_bg));

        if (vTitle != null) {
            vTitle.setTextColor(theme.color(R.color.C_Pop_Text_Title));
        }

        if (vContent != null) {
            vContent.setTextColor(theme.color(R.color.C_Pop_Text_Main));
        }

        if (vCancel != null) {
            vCancel.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_dialog_base_cancel_bg));
            vCancel.setTextColor(theme.color(R.color.C_Pop_Text_Main));
        }

        if (vCenterEnter != null) {
            vCenterEnter.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_dialog_base_center_bg));
            vCenterEnter.setTextColor(theme.color(R.color.C_Pop_Text_Focus));
        }

        if (vEnter != null) {
            vEnter.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_dialog_base_ensure_bg));
            // The enter button takes its text colour from c_t_popup, unlike the focus colour used
            // for the centre button.
            vEnter.setTextColor(theme.color(R.color.c_t_popup));
        }

        if (null != vActionLine) {
            vActionLine.setBackgroundColor(theme.color(R.color.C_Pop_Line));
        }
    }

    @Override
    public void runDismissAnimator(@NonNull Runnable endAction) {
        // 无动画
        vShade.setBackgroundColor(0);
        // The shade goes transparent and endAction runs at once, so dismissal completes within
        // this call.
        endAction.run();
    }

    @Override
    public void runShowAnimator() {
        // 动画时间：200ms 从下至上
        vShade.setBackgroundColor(getShadeColor());
        // translationY runs from the container height to 0 over 200 ms: with a 400 px tall
        // container, the panel starts 400 px below its place and ends at rest. An empty rect skips
        // the slide, but the shade colour is still set.
        Rect r = getContainerSize();
        if (!r.isEmpty()) {
            ValueAnimator animator = ValueAnimator.ofObject(new FloatEvaluator(), r.height(), 0);
            animator.setDuration(200);
            animator.addUpdateListener(animation -> contentView().setTranslationY((float) animation.getAnimatedValue()));
            animator.start();
        }
    }

    public void setActionListener(StandardOnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Each resource-id overload resolves the string through getResources and delegates to the
     * String version, so any null checks sit in one place.
     */
    public void setCancelText(@StringRes int content) {
        setCancelText(getResources().getString(content));
    }

    /**
     * This setter does not null-check vCancel, so it needs initView to have found the view.
     */
    public void setCancelText(String content) {
        vCancel.setText(content);
    }

    public void setCenterEnterText(@StringRes int content) {
        setCenterEnterText(getResources().getString(content));
    }

    /**
     * Switches to single-button mode: the cancel/enter row is hidden and the centre button is
     * shown with the given text; no setter here reverses this.
     */
    public void setCenterEnterText(String content) {
        if (vTwoButtonParent != null) {
            vTwoButtonParent.setVisibility(View.GONE);
        }

        if (vCenterEnter != null) {
            vCenterEnter.setVisibility(View.VISIBLE);
            vCenterEnter.setText(content);
        }
    }

    public void setContent(@StringRes int content) {
        setContent(getResources().getString(content));
    }

    public void setContent(String content) {
        if (vContent != null) {
            vContent.setText(content);
        }
    }

    public void setEnterText(@StringRes int content) {
        setEnterText(getResources().getString(content));
    }

    public void setEnterText(String content) {
        if (vEnter != null) {
            vEnter.setText(content);
        }
    }

    public void setTitle(@StringRes int title) {
        setTitle(getResources().getString(title));
    }

    public void setTitle(String title) {
        if (vTitle != null) {
            vTitle.setText(title);
        }
    }

    /**
     * Abstract adapter with empty bodies for all three callbacks, so a caller overrides only the
     * clicks it needs.
     */
    public static abstract class OnActionListener extends StandardOnActionListener {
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
}
