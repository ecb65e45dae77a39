/*
 * Shows a centered, fixed-size popup with two rows on the virtual dialog layer. The copy row calls
 * onUpClick and the delete row calls onDownClick on the action listener, and either one then
 * closes the dialog. An active flag separates those row-driven closes from any other dismissal,
 * and only the other dismissals are reported to the cancel listener. onCreate inflates the layout
 * and calls initView, which wires the clicks and applies the phone theme; onThemeChanged relies on
 * the views that initView looks up.
 */
package net.fennora.sytaren.navi.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.dialog.VirtualBaseDialog;
import net.fennora.sytaren.common.dialog.VirtualDialogLayer;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;

/**
 * Info: 添加发送图片弹窗
 */
public class AddPictureDialog extends VirtualBaseDialog {

    private RelativeLayout copyLayout;
    private RelativeLayout deleteLayout;
    private TextView copyText;
    private TextView deleteText;
    private View rootView;
    private View blankView;
    /**
     * True by default once set up. It is cleared just before a row-driven dismiss so that
     * onDismiss skips the cancel callback.
     */
    private boolean active;
    public interface OnActionListener {
        void onUpClick();

        void onDownClick();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    private OnActionListener actionListener;
    private OnCancelListener cancelListener;


    public AddPictureDialog(@NonNull VirtualDialogLayer dialogLayer) {
        super(dialogLayer);
    }

    /**
     * Fixed width taken from a dimension resource; onCreate pairs it with getDialogHeight to size
     * the content.
     */
    public int getDialogWidth() {
        return (int) getResources().getDimension(R.dimen.x972);
    }

    public int getDialogHeight() {
        return (int) getResources().getDimension(R.dimen.y396);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getDialogWidth(), getDialogHeight());
        params.gravity = Gravity.CENTER;
        setContentView(R.layout.add_picture_text_chat, params);
        initView();
    }

    @Override
    public void onDismiss() {

        // onCancel fires only while active is still true, meaning the close did not come from
        // either row.
        if (cancelListener != null && active) {
            cancelListener.onCancel();
        }
    }

    public void initView() {
        // Reset each time the views are set up, so a recreated dialog reports cancels again.
        active = true;
        copyLayout = findViewById(R.id.rl_textchat_copy);
        deleteLayout = findViewById(R.id.rl_textchat_del);
        rootView = findViewById(R.id.rl_root);
        blankView = findViewById(R.id.v_blank);
        copyText = findViewById(R.id.tv_textchat_copy);
        deleteText = findViewById(R.id.tv_textchat_del);
        copyLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // With no action listener the tap does nothing and the dialog stays open.
                if (actionListener != null) {
                    actionListener.onUpClick();
                    // Cleared before dismiss() so that onDismiss, which checks it, treats this
                    // close as an action rather than a cancel.
                    active = false;
                    dismiss();
                }

            }
        });

        deleteLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (actionListener != null) {
                    actionListener.onDownClick();
                    active = false;
                    dismiss();
                }

            }
        });

        // Applies the current phone theme right away so the colors are correct on first show.
        onThemeChanged(ThemeManager.get().getPhoneTheme());
    }

    @Override
    public void onThemeChanged(Theme theme) {
        super.onThemeChanged(theme);
        // These resources come from the common module's R class, while the layout and ids come
        // from this module's R.
        rootView.setBackground(theme.drawable(getContext(), net.fennora.sytaren.common.R.drawable.theme_phone_dialog_base_bg));
        blankView.setBackgroundColor(theme.color(net.fennora.sytaren.common.R.color.C_Pop_Line));
        copyText.setTextColor(theme.color(net.fennora.sytaren.common.R.color.C_Pop_Text_Main));
        deleteText.setTextColor(theme.color(net.fennora.sytaren.common.R.color.C_Pop_Text_Main));
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setOnCancelListener(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }
}
