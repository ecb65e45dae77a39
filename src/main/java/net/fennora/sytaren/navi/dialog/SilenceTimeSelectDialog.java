/*
 * Shows a centered, wrap-content dialog that offers three do-not-disturb durations as radio
 * buttons. Checking a button maps its id to a length in minutes, dismisses the dialog and then
 * passes the value to the selection listener. onCreate inflates the layout and calls initView,
 * which registers the group listener and looks up the views that onThemeChanged recolors.
 */
package net.fennora.sytaren.navi.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import net.fennora.sytaren.common.dialog.VirtualBaseDialog;
import net.fennora.sytaren.common.dialog.VirtualDialogLayer;
import net.fennora.sytaren.common.view.SilenceTimeSelectRadioButton;
import net.fennora.sytaren.common.view.SilenceTimeSelectRadioGroup;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.theme.Theme;

/**
 * Info: 静默免打扰时长选择弹窗
 */
public class SilenceTimeSelectDialog extends VirtualBaseDialog {
    private View rootView;
    private View line1;
    private View line2;
    private View line3;
    private SilenceTimeSelectRadioButton radio15Minute;
    private SilenceTimeSelectRadioButton radio1Hour;
    private SilenceTimeSelectRadioButton radio24Hour;
    private SilenceTimeSelectRadioGroup radioGroup;
    private OnSelectTimeListener selectTimeListener;

    /**
     * Dismisses before notifying, so the listener runs after dismiss() has been requested. With a
     * null listener the choice is dropped and the dialog still closes.
     */
    private void notifySelectTime(float time) {
        dismiss();
        if (selectTimeListener != null) {
            selectTimeListener.onSelectTime(time);
        }
    }

    /**
     * Receives the chosen duration in minutes as a float: 15, 60 or 1440.
     */
    public interface OnSelectTimeListener {
        void onSelectTime(float time);
    }

    public SilenceTimeSelectDialog(@NonNull VirtualDialogLayer dialogLayer) {
        super(dialogLayer);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        setContentView(R.layout.dialog_silence_time_select, params);
        initView();
    }

    public void initView() {
        radioGroup = findViewById(R.id.rg_time_select);
        // The listener is registered before the other views are found. It reacts only to check
        // changes, so nothing is reported until a button becomes checked.
        radioGroup.setOnCheckedChangeListener(new SilenceTimeSelectRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SilenceTimeSelectRadioGroup radioGroup, @IdRes int checkedId) {
                // Ids map to minutes: the 15-minute button gives 15, the 1-hour button gives 60
                // and the 24-hour button gives 60 × 24 = 1440. Any other id is ignored.
                if (checkedId == R.id.rb_15_minute) {
                    notifySelectTime(15f);
                } else if (checkedId == R.id.rb_1_hour) {
                    notifySelectTime(60f);
                } else if (checkedId == R.id.rb_24_hour) {
                    notifySelectTime(60f * 24f);
                }
            }
        });
        rootView = findViewById(R.id.v_root);
        line1 = findViewById(R.id.v_line1);
        line2 = findViewById(R.id.v_line2);
        line3 = findViewById(R.id.v_line3);
        radio15Minute = findViewById(R.id.rb_15_minute);
        radio1Hour = findViewById(R.id.rb_1_hour);
        radio24Hour = findViewById(R.id.rb_24_hour);
    }

    @Override
    public void onThemeChanged(Theme theme) {
        // Recolors the background, the three divider lines, and each radio's selector background
        // and text. initView must have assigned these views first.
        super.onThemeChanged(theme);
        rootView.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_dialog_base_bg));
        line1.setBackgroundColor(theme.color(R.color.C_Pop_Line));
        line2.setBackgroundColor(theme.color(R.color.C_Pop_Line));
        line3.setBackgroundColor(theme.color(R.color.C_Pop_Line));
        radio15Minute.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_selector_list_item_bg));
        radio15Minute.setTextColor(theme.color(R.color.C_Pop_Text_Main));
        radio1Hour.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_selector_list_item_bg));
        radio1Hour.setTextColor(theme.color(R.color.C_Pop_Text_Main));
        radio24Hour.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_selector_list_item_bg));
        radio24Hour.setTextColor(theme.color(R.color.C_Pop_Text_Main));
    }

    /**
     * Passing null stops notifications, but a selection still dismisses the dialog.
     */
    public void setSelectTimeListener(OnSelectTimeListener selectTimeListener) {
        this.selectTimeListener = selectTimeListener;
    }
}
