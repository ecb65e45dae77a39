/*
 * Pops up copy and delete actions for one chat message in a virtual dialog, hands the chosen
 * action and the message to a PopWindowActionListener, then dismisses. Both rows share one
 * PopupWindowClickListener. initView builds it from whatever message is set at onCreate time, and
 * setTextChatData updates both the dialog field and, once it exists, the listener's copy. Either
 * call order therefore leaves the listener holding the latest message.
 */
package net.fennora.sytaren.navi.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.dialog.VirtualBaseDialog;
import net.fennora.sytaren.common.dialog.VirtualDialogLayer;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.im.bean.ITalkieMessage;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.theme.Theme;

public class TextChatDialog extends VirtualBaseDialog {
    public ITalkieMessage message;
    public PopWindowActionListener actionListener;
    private RelativeLayout copyLayout;
    private RelativeLayout deleteLayout;
    private TextView copyText;
    private TextView deleteText;
    private View rootView;
    private View blankView;
    private PopupWindowClickListener clickListener;

    public TextChatDialog(@NonNull VirtualDialogLayer dialogLayer) {
        super(dialogLayer);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setContentView(R.layout.pop_window_text_chat);
        initView();
    }

    public void initView() {
        copyLayout = (RelativeLayout) findViewById(R.id.rl_textchat_copy);
        deleteLayout = (RelativeLayout) findViewById(R.id.rl_textchat_del);
        rootView = findViewById(R.id.v_root);
        blankView = findViewById(R.id.v_blank);
        copyText = (TextView) findViewById(R.id.tv_textchat_copy);
        deleteText = (TextView) findViewById(R.id.tv_textchat_del);
        // this.message is still null here unless setTextChatData ran before onCreate; a later
        // setTextChatData call replaces it.
        clickListener = new PopupWindowClickListener(this.message);
        copyLayout.setOnClickListener(clickListener);
        deleteLayout.setOnClickListener(clickListener);
    }

    @Override
    public void onThemeChanged(Theme theme) {
        super.onThemeChanged(theme);

        // Both rows use the same selector background and the same main text color, so they look
        // identical apart from their labels.
        rootView.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_dialog_base_bg));
        copyLayout.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_selector_list_item_bg));
        deleteLayout.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_selector_list_item_bg));

        blankView.setBackgroundColor(theme.color(R.color.C_Pop_Line));

        copyText.setTextColor(theme.color(R.color.C_Pop_Text_Main));
        deleteText.setTextColor(theme.color(R.color.C_Pop_Text_Main));
    }

    public void setPopWindowActionListener(PopWindowActionListener listener) {
        this.actionListener = listener;
    }

    public void setTextChatData(final ITalkieMessage message) {
        this.message = message;
        // clickListener stays null until onCreate. In that case only the field is stored, and
        // initView passes it to the listener later.
        if (clickListener != null){
            clickListener.setTextChatData(this.message);
        }
    }

    public interface PopWindowActionListener {
        void delete(ITalkieMessage message);

        void copy(ITalkieMessage message);
    }

    /**
     * A non-static inner class, so it reaches the outer dialog's actionListener and dismiss.
     */
    public class PopupWindowClickListener extends OnSingleClickListener {
        private ITalkieMessage message;

        public PopupWindowClickListener(ITalkieMessage message) {
            this.message = message;
        }

        @Override
        public void onSingleClick(@NonNull View v) {
            // The row id picks delete or copy, and actionListener must already be set before a
            // click. dismiss runs after any click, even one on an unmatched id.
            if (v.getId() == R.id.rl_textchat_del) {
                actionListener.delete(message);
            } else if (v.getId() == R.id.rl_textchat_copy) {
                actionListener.copy(message);
            }
            dismiss();
        }

        public void setTextChatData(ITalkieMessage message) {
            this.message = message;
        }
    }
}
