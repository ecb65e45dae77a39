/*
 * Shows a permission-request prompt with a message and buttons, and reports cancel and enter taps
 * through OnActionListener. onCreate sets the layout and calls initView, which must come before
 * the content and text setters and any theme change, since they use the views without null checks.
 * Cancel dismisses the dialog and then notifies the listener. Enter is handled by a touch listener
 * that reports, on finger-up, whether the event came from the controller device; it does not
 * dismiss the dialog itself.
 */
package net.fennora.sytaren.common.dialog;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.theme.Theme;

public class RequestPermissionDialog extends VirtualBaseDialog {
    public TextView vContent;
    public TextView vCancel;
    public TextView vEnter;
    public TextView vCenterEnter;
    private View rootView;
    private View contentLine;
    private View buttonLine;

    private OnActionListener actionListener;

    public RequestPermissionDialog(@NonNull VirtualDialogLayer virtualDialogLayer) {
        super(virtualDialogLayer);
    }

    /**
     * This and canceledOnTouchOutside both return false, telling the base dialog that it is not
     * cancelable and is not closed by touches outside it.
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
     * 初始化界面控件及点击事件
     */
    public void initView() {
        vContent = findViewById(R.id.tv_content);
        vCancel = findViewById(R.id.tv_cancel);
        vEnter = findViewById(R.id.tv_enter);
        vCenterEnter = findViewById(R.id.tv_center_enter);
        rootView = findViewById(R.id.v_root);
        contentLine = findViewById(R.id.v_line_content);
        buttonLine = findViewById(R.id.v_line_button);

        vCancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                if (actionListener != null) {
                    actionListener.onCancelClick();
                }
            }
        });

        // Made clickable so the view receives the whole touch sequence and shows a pressed state
        // while held.
        vEnter.setClickable(true);
        vEnter.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, @NonNull MotionEvent event) {
                // Only ACTION_UP triggers the callback; setPressed(false) clears the highlight
                // left from the press.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    vEnter.setPressed(false);
                    // 设备 id 为 34 的事件视为来自车机控制器
                    boolean isController = 34 == event.getDeviceId();
                    if(actionListener != null){
                        actionListener.onEnterClick(isController);
                    }
                }
                // Returning false leaves the event to the view's default handling after this
                // listener, so the touch is not consumed here.
                return false;
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Unlike the bottom-anchored dialogs, no layout params are passed, so placement comes from
        // the layout and the base setContentView.
        setContentView(R.layout.dialog_request_permission);
        initView();
    }

    @Override
    public void onThemeChanged(Theme theme) {
        super.onThemeChanged(theme);

        rootView.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_dialog_base_bg));
        vCancel.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_dialog_base_cancel_bg));
        vCancel.setTextColor(theme.color(R.color.C_Pop_Text_Scend));
        vCenterEnter.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_dialog_base_center_bg));
        vCenterEnter.setTextColor(theme.color(R.color.C_Pop_Text_Focus));
        vEnter.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_dialog_base_ensure_bg));
        vEnter.setTextColor(theme.color(R.color.C_Pop_Text_Focus));
        vContent.setTextColor(theme.color(R.color.C_Pop_Text_Main));

        contentLine.setBackgroundColor(theme.color(R.color.C_Pop_Line));
        buttonLine.setBackgroundColor(theme.color(R.color.C_Pop_Line));
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setContent(@StringRes int content) {
        setContent(getResources().getString(content));
    }

    public void setContent(String content) {
        vContent.setText(content);
    }

    public void setEnterText(@StringRes int content) {
        setEnterText(getResources().getString(content));
    }

    public void setEnterText(String content) {
        vEnter.setText(content);
    }

    /**
     * Abstract listener where onDismiss and onCancelClick default to empty and only onEnterClick
     * must be implemented; its flag is the controller check made in the touch listener.
     */
    public static abstract class OnActionListener {
        public void onDismiss() {
        }

        public void onCancelClick() {
        }

        public abstract void onEnterClick(boolean isController);
    }
}
