/*
 * Shows a bottom-anchored birthday picker built on a wheel date picker that uses the pattern
 * yyyy-MM-dd. Cancel and confirm taps both dismiss the dialog first and then report to an optional
 * OnActionListener; confirm also passes the picker's formatted date. The left and right BLE ring
 * keys reuse those two handlers through performClick. Showing slides the content up from the
 * container's height. Dismissing removes the shade color at once and runs the close callback with
 * no animation.
 */
package net.fennora.sytaren.system.dialogs;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.ble.listener.OnBleLeftDownKeyListener;
import net.fennora.sytaren.ble.listener.OnBleRightDownKeyListener;
import net.fennora.sytaren.common.dialog.VirtualBaseDialog;
import net.fennora.sytaren.common.dialog.VirtualDialogLayer;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.common.view.wheel_picker.WheelDatePicker;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.L;

public class AgeDialog extends VirtualBaseDialog implements OnBleLeftDownKeyListener, OnBleRightDownKeyListener {
    private static final String TAG = "AgeDialog";

    public TextView vCancel;
    public TextView vEnter;
    public WheelDatePicker vDatePicker;
    public TextView vTitle;
    public View vRoot;
    public View vActionLine;
    private OnActionListener mActionListener;

    public AgeDialog(@NonNull VirtualDialogLayer layer) {
        super(layer);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Full width, height taken from the layout, pinned to the bottom so runShowAnimator can
        // slide it up from below.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        setContentView(R.layout.dialog_user_age, layoutParams);
        initView();
    }

    public void initView() {
        vDatePicker = findViewById(R.id.wheel_date_picker);
        vCancel = findViewById(net.fennora.sytaren.common.R.id.tv_cancel);
        vEnter = findViewById(net.fennora.sytaren.common.R.id.tv_enter);
        vTitle = findViewById(R.id.tv_title);
        vRoot = findViewById(R.id.v_root);
        vActionLine = findViewById(R.id.line_action);
        // 设定日期格式
        vDatePicker.setFormatPattern("yyyy-MM-dd");
        vCancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The dialog is dismissed before the listener runs; with no listener set, the tap
                // only closes it.
                dismiss();
                if (null != mActionListener) mActionListener.onCancelClick();
            }
        });
        vEnter.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                if (null != mActionListener) mActionListener.onEnterClick(vDatePicker.getFormatTime());
            }
        });
    }

    /**
     * 格式 yyyy-MM-dd
     */
    public void setBirthdayStr(@NonNull String birthdayStr) {
        // Only input that splits into exactly three numeric parts moves the picker: "1990-05-20"
        // sets 1990, 5, 20, while "1990/05/20" or an empty string leaves the current default
        // alone. Non-numeric parts throw NumberFormatException, which is logged and swallowed.
        // vDatePicker is assigned only in initView, so call this after onCreate.
        try {
            if (!TextUtils.isEmpty(birthdayStr)) {
                String[] birthdayArr = birthdayStr.split("-");
                if (birthdayArr.length == 3) {
                    int year = Integer.parseInt(birthdayArr[0]);
                    int month = Integer.parseInt(birthdayArr[1]);
                    int day = Integer.parseInt(birthdayArr[2]);
                    vDatePicker.setDefaultDate(year, month, day);
                }
            }
        }catch (NumberFormatException e) {
            L.e(TAG, e);
        }
    }

    public void setActionListener(OnActionListener listener) {
        mActionListener = listener;
    }

    @Override
    public boolean onLeftDownKey(int ringId) {
        // The ring's left key acts exactly like tapping cancel, including the dismiss and the
        // listener call; false is returned in every case.
        vCancel.performClick();
        return false;
    }

    @Override
    public boolean onRightDownKey(int ringId) {
        // The ring's right key confirms the current picker date, the same as a tap on the enter
        // button.
        vEnter.performClick();
        return false;
    }

    /**
     * Abstract with empty bodies, so callers override only the callback they need.
     */
    public static abstract class OnActionListener {
        public void onCancelClick() {
        }

        public void onEnterClick(String birthday) {
        }
    }

    @Override
    public void runShowAnimator() {
        vShade.setBackgroundColor(getBackgroundShaderColor());

        Rect rect = getContainerSize();
        // If the container has no size yet, no animation runs and the content keeps its current
        // translation.
        if (!rect.isEmpty()) {
            // Translation runs from the container height down to zero over 200 ms; with an 800 px
            // container, the content starts 800 px below its place and rises into it.
            ValueAnimator valueAnimator = ValueAnimator.ofObject(new FloatEvaluator(), rect.height(), 0);
            valueAnimator.setDuration(200);
            valueAnimator.addUpdateListener(animation -> contentView().setTranslationY((Float) animation.getAnimatedValue()));
            valueAnimator.start();
        }
    }

    @Override
    public void runDismissAnimator(@NonNull Runnable runnable) {
        vShade.setBackgroundColor(Color.TRANSPARENT); // 立即将背景阴影移除.
        // The runnable runs synchronously, so closing finishes with no slide-out.
        runnable.run();
    }

    @Override
    public void onThemeChanged(Theme theme) {
        super.onThemeChanged(theme);
        vRoot.setBackground(theme.drawable(getContext(), net.fennora.sytaren.common.R.drawable.theme_phone_dialog_base_bg));
        vTitle.setTextColor(theme.color(net.fennora.sytaren.common.R.color.C_Pop_Text_Title));
        vActionLine.setBackgroundColor(theme.color(net.fennora.sytaren.common.R.color.C_Pop_Line));
        vCancel.setBackground(theme.drawable(getContext(), net.fennora.sytaren.common.R.drawable.theme_phone_dialog_base_cancel_bg));
        vEnter.setBackground(theme.drawable(getContext(), net.fennora.sytaren.common.R.drawable.theme_phone_dialog_base_ensure_bg));
        vDatePicker.onThemeChanged(theme);
    }
}
