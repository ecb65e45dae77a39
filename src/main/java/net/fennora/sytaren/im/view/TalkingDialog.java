/*
 * Shows one shared talk dialog whose body is swapped between countdown, request-error and
 * requesting views, either centred (style 1) or as a bottom sheet (any other style). Callers get
 * it through get, which builds it once and applies activity, listener and style. setStyle must run
 * before any replace call, because it inflates the layout and lets initView find the container.
 * The replace methods, the timeout handler and the container's click listener report back through
 * OnActionListener. onDismiss reports the done and error flags, then clears the shared instance so
 * the next get builds a new dialog.
 */
package net.fennora.sytaren.im.view;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.dialog.VirtualBaseDialog;
import net.fennora.sytaren.common.dialog.VirtualDialogFactory;
import net.fennora.sytaren.common.dialog.VirtualDialogLayer;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.common.voice.record.Recorder;
import net.fennora.sytaren.utils.WeakReferenceHandler;

class TalkingDialog extends VirtualBaseDialog {

    /**
     * While this is set, get returns it and ignores the activity, style and listener passed in;
     * only onDismiss clears it.
     */
    @Nullable
    private static TalkingDialog instance;
    private int style;
    private RelativeLayout talkingLayout;
    private BaseActivity activity;
    @Nullable
    private TalkingBaseView talkingView;
    private OnActionListener listener;
    /**
     * Set by dismiss(boolean) and read once by onDismiss, which resets it, so a later plain
     * dismiss reports done as false.
     */
    private boolean dismissed;
    @NonNull
    private Handler handler = new TalkingDialogHandler(this);
    @Nullable
    private CountdownView.OnActionListener countdownListener = new CountdownView.OnActionListener() {
        @Override
        public void onCountdownFinish() {
            if (listener != null) listener.onCountdownFinish();
        }
    };
    @NonNull
    private RequestErrorView.OnActionListener errorListener = new RequestErrorView.OnActionListener() {
        @Override
        public void onErrorViewTimerRemove() {
            if (listener != null) listener.onErrorViewTimerRemove();
        }
    };

    public TalkingDialog(@NonNull VirtualDialogLayer dialogLayer) {
        super(dialogLayer);
    }

    @Nullable
    public static TalkingDialog get(BaseActivity activity, int style, OnActionListener listener) {
        if (instance == null) {
            synchronized (TalkingDialog.class) {
                if (instance == null) {
                    instance = VirtualDialogFactory.create(TalkingDialog.class);
                    if (instance != null) {
                        instance.setActivity(activity);
                        instance.setListener(listener);
                        instance.setStyle(style);
                    }
                }
            }
        }
        return instance;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stopping the recorder here means every close path, including dismiss(boolean), also ends
        // the voice recording.
        Recorder.getRecorder().stopIMRecorder();
    }

    public void dismiss(boolean confirm) {
        // The flag must be set before dismiss, since onDismiss reads it as the done value for the
        // listener.
        dismissed = confirm;
        dismiss();
    }

    public int getDialogHeight() {
        // Example: style 1 takes the x500 dimension as the height, and any other style takes x150;
        // the float is truncated to int.
        return (int) (style == 1 ? getResources().getDimension(R.dimen.x500) : getResources().getDimension(R.dimen.x150));
    }

    public int getDialogLayoutId() {
        return style == 1 ? R.layout.dialog_im_talking : R.layout.dialog_im_bottom_talking;
    }

    public int getDialogWidth() {
        // Style 1 gets a fixed x560 width for a centred box; other styles stretch across the
        // parent.
        return style == 1 ? (int) getResources().getDimension(R.dimen.x560) : FrameLayout.LayoutParams.MATCH_PARENT;
    }

    public void initView() {
        // The cast expects both layouts from getDialogLayoutId to hold rl_talking as a
        // RelativeLayout; a tap reports type 1, while the timeout reports type 0.
        talkingLayout = (RelativeLayout) findViewById(R.id.rl_talking);
        talkingLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) listener.onTalkingDialogClick(1);
            }
        });
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // The flag is read before it is reset, so the next show and dismiss cycle starts from
        // false.
        boolean done = dismissed;
        dismissed = false;
        // Cancels a pending request timeout so it cannot call the listener after the dialog has
        // closed.
        handler.removeMessages(1);
        // Only an error view gets onRemove here; error tells the listener that the dialog closed
        // while that view was showing.
        boolean error = talkingView != null && talkingView instanceof RequestErrorView;
        if (error) {
            talkingView.onRemove();
        }
        if (listener != null) listener.onDialogStop(activity, done, error);
        instance = null;
    }

    public synchronized void refreshVolume(float volume) {
        // Volume is forwarded only while a countdown view is showing; for any other view the value
        // is dropped.
        if (talkingView != null && talkingView instanceof CountdownView) {
            ((CountdownView) talkingView).refreshVolume(volume);
        }
    }


    public synchronized void replaceCountdown(String content, String tips, int duration) {
        // Each replace method keeps the same order: call onRemove on the old view, empty the
        // container, build the variant for the style, add it at full size, then call onAdd.
        if (talkingView != null) {
            talkingView.onRemove();
            talkingView = null;
        }
        talkingLayout.removeAllViews();
        if (style == 1) {
            talkingView = new CenterCountdownView(activity, content, tips, duration, countdownListener);
        } else {
            talkingView = new BottomCountdownView(activity, content, tips, duration, countdownListener);
        }
        talkingLayout.addView(talkingView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        talkingView.onAdd();
    }

    public synchronized void replaceRequestError(String content, String tip) {
        if (talkingView != null) {
            talkingView.onRemove();
            talkingView = null;
        }
        talkingLayout.removeAllViews();
        if (style == 1) {
            talkingView = new CenterRequestErrorView(activity, content, tip, errorListener);
        } else {
            talkingView = new BottomRequestErrorView(activity, content, tip, errorListener);
        }
        talkingLayout.addView(talkingView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        talkingView.onAdd();
    }

    /**
     * Message 1 fires after 10000 ms; if the requesting view is still showing then, the handler
     * reports onTalkingDialogClick(0). A later replaceRequesting call restarts it; other replace
     * calls do not cancel it, but the instanceof check in the handler makes it do nothing.
     */
    public synchronized void replaceRequesting() {
        if (talkingView != null) {
            talkingView.onRemove();
            talkingView = null;
        }
        talkingLayout.removeAllViews();
        if (style == 1) {
            talkingView = new CenterRequestingView(activity);
        } else {
            talkingView = new BottomRequestingView(activity);
        }
        talkingLayout.addView(talkingView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        talkingView.onAdd();
        // request timeout
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 10000);
    }

    @Override
    public void runShowAnimator() {
        if (style == 1) {
            super.runShowAnimator();
        } else {
            // Bottom style: the shade is black at alpha 70 of 255, and the content slides from the
            // bottom-style height to translation 0 over 200 ms.
            vShade.setBackgroundColor(Color.argb(70, 0, 0, 0));
            int height = (int) getResources().getDimension(R.dimen.im_popup_bottom_style_height);
            ValueAnimator animator = ValueAnimator.ofObject(new FloatEvaluator(), height, 0);
            animator.setDuration(200L);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                    float translate = (float) animation.getAnimatedValue();
                    contentView().setTranslationY(translate);
                }
            });
            animator.start();
        }
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    public void setStyle(int style) {
        this.style = style;
        // Style 1 is centred at x560 by x500; otherwise the dialog is full width by x150 and sits
        // at the bottom. The layout is inflated here, so initView must come after it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getDialogWidth(), getDialogHeight());
        params.gravity = style == 1 ? Gravity.CENTER : Gravity.BOTTOM;
        setContentView(getDialogLayoutId(), params);
        initView();
    }

    @Override
    public void show() {
        // A repeated show while the dialog is visible returns early instead of running the show
        // path again.
        if (isShowing()) return;
        super.show();
    }

    public interface OnActionListener {
        void onTalkingDialogClick(int type);

        void onDialogStop(BaseActivity activity, boolean done, boolean error);

        void onCountdownFinish();

        void onErrorViewTimerRemove();
    }

    /**
     * Keeps only a weak reference to the dialog, so a pending timeout does not hold it in memory.
     */
    public static class TalkingDialogHandler extends WeakReferenceHandler<TalkingDialog> {

        public TalkingDialogHandler(TalkingDialog obj) {
            super(obj);
        }

        @Override
        public void handleMessage(Message msg) {
            TalkingDialog talkingDialog = mWeakReferenceInstance.get();
            super.handleMessage(msg);
            // Every message reaches this check; the listener hears type 0 only if the dialog is
            // still reachable and its current view is a RequestingView.
            boolean request = talkingDialog != null && (talkingDialog.talkingView instanceof RequestingView);
            if (request && talkingDialog.listener != null) {
                talkingDialog.listener.onTalkingDialogClick(0);
            }
        }
    }
}
