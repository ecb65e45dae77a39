/*
 * Shows a message's send status beside a chat message: a rotating sending icon, a failure icon
 * that retries on tap, or nothing once sent. The state comes from the message's progress value: 1
 * means still sending and 100 means done. setSendingState waits 50 ms through a weak-reference
 * handler, then shows the icon and starts the spinner only if progress is still 1. When the spin
 * ends, progress 1 turns into the failure state and progress 100 hides the view. setTextChatView
 * should come first so that the failure state has a chat view to retry through.
 */
package net.fennora.sytaren.navi.driver.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.im.bean.ITalkieMessage;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.WeakReferenceHandler;

@SuppressLint("AppCompatCustomView")
public class ContentSendImage extends ImageView implements Animation.AnimationListener {
    private TextChatView chatView;
    private ITalkieMessage talkieMessage;
    @NonNull
    private Handler handler = new ContentSendImageHandler(this);

    public ContentSendImage(Context context) {
        super(context);
    }

    public ContentSendImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentSendImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ITalkieMessage getTextChatData() {
        return talkieMessage;
    }

    public void onAnimationStart(Animation animation) {
    }

    /**
     * Runs after the first turn plus 10 repeats, about 5.5 s, or sooner if onAnimationRepeat
     * cancels it. Progress still at 1 becomes a failure and is reset to 0, and progress 100 hides
     * the view; any other value leaves the current drawable in place.
     */
    public void onAnimationEnd(Animation animation) {
        L.p("ContentSendImage", "animation end progress = " + (talkieMessage == null ? "" : talkieMessage.getProgress()));
        if (talkieMessage == null) {
            return;
        }
        if (talkieMessage.getProgress() == 1) {
            setFailState();
            clearAnimation();
            talkieMessage.setProgress(0);
        } else if (talkieMessage.getProgress() == 100) {
            clearAnimation();
            setImageDrawable(null);
            setVisibility(GONE);
        }
    }

    @Override
    public void onAnimationRepeat(@NonNull Animation animation) {
        // Reaching 100 stops the spinner at the next 500 ms turn boundary instead of waiting for
        // all repeats.
        if (talkieMessage != null && talkieMessage.getProgress() == 100) {
            animation.cancel();
        }
    }

    public void setFailState() {
        setClickable(true);
        setVisibility(VISIBLE);
        setImageResource(R.drawable.textchat_content_defeat);
        // Taps within 5000 ms of each other are treated as one, and the chat view serves as the
        // retry listener.
        setOnClickListener(new SendContentListener(5 * 1000, chatView, talkieMessage));
    }

    public void setSendingFinishState() {
        setImageDrawable(null);
        setVisibility(GONE);
    }

    /**
     * Scheduling happens only when no animation is attached. The view stays hidden for 50 ms, so a
     * send that finishes within that time shows no spinner.
     */
    public void setSendingState() {
        if (getAnimation() == null) {
            setVisibility(GONE);
            Message message = handler.obtainMessage(0);
            handler.sendMessageDelayed(message, 50);
        }
    }

    private void startRotation() {
        // One full turn about the view's center every 500 ms at a constant speed.
        Animation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(10);
        startAnimation(animation);
        animation.setAnimationListener(this);
    }

    public void setTextChatView(TextChatView textChatView, ITalkieMessage data) {
        chatView = textChatView;
        talkieMessage = data;
    }

    public interface OnRetryListener {
        void retry(ITalkieMessage data);
    }

    public class SendContentListener extends OnSingleClickListener {
        public OnRetryListener retryListener;
        public ITalkieMessage message;

        public SendContentListener(int deltaMillis, OnRetryListener retry, ITalkieMessage data) {
            super(deltaMillis);
            retryListener = retry;
            message = data;
        }

        @Override
        public void onSingleClick(View v) {
            // With a network connection it shows the spinner again and asks the listener to
            // resend; without one it posts the network-error text through the chat view.
            if (NetUtils.isOpenNetWork(getContext())) {
                setVisibility(VISIBLE);
                setImageResource(R.drawable.textchat_content_sending);
                startRotation();
                retryListener.retry(message);
            } else {
                chatView.sendMsg(1, getContext().getString(R.string.im_network_error));
            }
        }
    }

    /**
     * The weak reference lets the view be collected while delayed messages are still queued; the
     * messages are ignored once it is gone.
     */
    public static class ContentSendImageHandler extends WeakReferenceHandler<ContentSendImage> {
        public ContentSendImageHandler(ContentSendImage object) {
            super(object);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            ContentSendImage tmp = mWeakReferenceInstance.get();
            if (tmp != null) {
                switch (msg.what) {
                    case 0:
                        // Message 0 shows the sending icon and queues message 1 only while
                        // progress is still 1.
                        if (tmp.talkieMessage == null || 1 != tmp.talkieMessage.getProgress()) {
                            break;
                        } else {
                            tmp.setVisibility(VISIBLE);
                            tmp.setImageResource(R.drawable.textchat_content_sending);
                            sendMessage(obtainMessage(1));
                        }
                        break;
                    case 1:
                        // Progress is checked again before spinning, so a send that finished in
                        // between leaves the view hidden.
                        if (tmp.talkieMessage == null || 1 != tmp.talkieMessage.getProgress()) {
                            tmp.setVisibility(GONE);
                        } else {
                            tmp.startRotation();
                        }
                        break;
                }
            }
        }
    }
}
