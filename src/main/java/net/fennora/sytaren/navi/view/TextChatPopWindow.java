/*
 * A focusable popup offering copy and delete for one chat message. The constructor measures the
 * content view and shows the popup at once, centred above the anchor. It then wires both buttons
 * to one click listener, which passes the message to the listener from setPopWindowActionListener
 * and dismisses the popup.
 */
package net.fennora.sytaren.navi.view;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.im.bean.ITalkieMessage;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.utils.L;

public class TextChatPopWindow extends PopupWindow {

    @NonNull
    public static String TAG = TextChatPopWindow.class.getSimpleName();

    public View anchorView;
    public ITalkieMessage message;
    public View contentView;

    public interface PopWindowActionListener {
        void copy(ITalkieMessage message);

        void delete(ITalkieMessage message);
    }

    public PopWindowActionListener actionListener;

    public TextChatPopWindow(View contentView, int width, int heght, View anchorView, ITalkieMessage message) {
        super(contentView, width, heght, true);
        this.anchorView = anchorView;
        this.message = message;
        this.contentView = contentView;
        setupContent();
    }

    private void setupContent() {
        try {
            // Measuring with spec 0 (unspecified, size 0) fills in the measured width and height
            // that initRelativePosition reads, so it has to run before that call.
            contentView.measure(0,0);
        } catch (Throwable e) {
            L.e(TAG, e);
        }
        setBackgroundDrawable(new BitmapDrawable()); // 当作返回键关闭安全
        setOutsideTouchable(true);
        // The popup is shown here, so it is already on screen when the click listeners below are
        // attached.
        initRelativePosition();
        setFocusable(true);

        RelativeLayout copy = contentView.findViewById(R.id.rl_textchat_copy);
        RelativeLayout del = contentView.findViewById(R.id.rl_textchat_del);
        PopupWindowClickListener clickListener = new PopupWindowClickListener(message);
        copy.setOnClickListener(clickListener);
        del.setOnClickListener(clickListener);
    }

    public class PopupWindowClickListener extends OnSingleClickListener {
        private ITalkieMessage message;

        public PopupWindowClickListener(ITalkieMessage message) {
            this.message = message;
        }

        @Override
        public void onSingleClick(@NonNull View v) {
            // actionListener is used without a null check, so the owner must set it before the
            // user taps either button.
            if (v.getId() == R.id.rl_textchat_del) {
                actionListener.delete(message);
            } else if (v.getId() == R.id.rl_textchat_copy) {
                actionListener.copy(message);
            }
            // Both actions close the popup after notifying the listener.
            dismiss();
        }
    }


    public void initRelativePosition() {
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // Centres horizontally on the anchor and sits just above it: an anchor at screen x 100
        // with width 200 and a popup width of 120 give x = 140; an anchor top of 500 and a popup
        // height of 80 give y = 420.
        showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] + anchorView.getWidth() / 2 - width / 2, location[1] - height);
    }

    public void setPopWindowActionListener(PopWindowActionListener actionListener) {
        this.actionListener = actionListener;
    }
}
