/*
 * Runs a walkie-talkie style dialog held as one shared instance. get creates it once through
 * DialogFactory, sets style 1 (centered) and increments MirrorTalkiePopup.showTalkieCount. Callers
 * then swap its content between requesting, countdown and request-error views inside one
 * RelativeLayout, calling onRemove on the old view and onAdd on the new one. While a requesting
 * view is shown, the handler fires after ten seconds and reports a timeout as click type 0.
 * Dismissal stops the IM recorder, cancels the pending timeout, reports to the listener and clears
 * the shared instance so the next get builds a fresh dialog.
 */
package net.fennora.sytaren.im.view;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.base.mirror.DialogContainer;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.EcMirrorDialog;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.common.voice.record.Recorder;
import net.fennora.sytaren.utils.WeakReferenceHandler;

public class MirrorTalkieDialog extends EcMirrorDialog {

    /**
     * Shared dialog returned by get; reset to null in onDismiss.
     */
    @Nullable
    private static MirrorTalkieDialog instance;

    /**
     * Set by dismiss(boolean) and read once in onDismiss, which passes it to onDialogStop and then
     * resets it to false.
     */
    private boolean forceDismiss;
    @Nullable
    private OnActionListener listener;
    private RelativeLayout talkingLayout;
    @Nullable
    private TalkingBaseView talkingView;
    private int style;
    @NonNull
    private Handler handler = new TalkingDialogHandler(this);
    @Nullable
    private CountdownView.OnActionListener countdownListener = new CountdownView.OnActionListener() {
        @Override
        public void onCountdownFinish() {
            if(listener != null) {
                listener.onCountdownFinish();
            }
        }
    };
    @NonNull
    private RequestErrorView.OnActionListener errorListener = new RequestErrorView.OnActionListener() {
        @Override
        public void onErrorViewTimerRemove() {
            if (listener != null) {
                listener.onErrorViewTimerRemove();
            }
        }
    };

    public void dismiss(boolean forceDismiss) {
        this.forceDismiss = forceDismiss;
        dismiss();
    }

    public static class TalkingDialogHandler extends WeakReferenceHandler<MirrorTalkieDialog> {

        public TalkingDialogHandler(MirrorTalkieDialog reference) {
            super(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            // The dialog is read before the null check so a collected dialog makes the message a
            // no-op.
            MirrorTalkieDialog instance = mWeakReferenceInstance.get();
            super.handleMessage(msg);
            if(instance == null) {
                return;
            }
            // Any message is acted on, but only while a RequestingView is still shown, so a
            // timeout arriving after a swap to a countdown or error view is ignored.
            if(instance.talkingView instanceof RequestingView) {
                if(instance.listener != null) {
                    instance.listener.onTalkingDialogClick(0);
                }
            }
        }
    }

    @Override
    public void dismiss() {
        // The recorder is stopped on every dismiss, forced or not.
        super.dismiss();
        Recorder.getRecorder().stopIMRecorder();
    }

    public MirrorTalkieDialog(@NonNull DialogContainer dialogContainer) {
        super(dialogContainer);
    }

    /**
     * Double-checked creation: the listener and style apply only when the dialog is first built.
     * Later calls return the existing dialog and ignore their listener argument. It returns null
     * if the factory gives null.
     */
    @Nullable
    public static MirrorTalkieDialog get(OnActionListener listener){
        if(instance == null) {
            synchronized (MirrorTalkieDialog.class) {
                if(instance == null) {
                    instance = DialogFactory.createDialog(MirrorTalkieDialog.class);
                    if(instance != null) {
                        instance.setListener(listener);
                        instance.setStyle(1);
                        MirrorTalkiePopup.showTalkieCount++;
                    }
                }
            }
        }
        return instance;
    }

    public int getDialogHeight() {
        // Style 1 converts 166 dp with the display density, e.g. 332 px at density 2.0; other
        // styles use the x150 dimension.
        return (int) (style == 1 ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 166, getResources().getDisplayMetrics()) : getResources().getDimension(R.dimen.x150));
    }

    public int getDialogLayoutId() {
        return style == 1 ? R.layout.dialog_mirror_im_talking : R.layout.dialog_im_bottom_talking;
    }

    public int getDialogWidth() {
        // Style 1 is 186 dp, e.g. 372 px at density 2.0; other styles fill the parent width.
        return style == 1 ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 186, getResources().getDisplayMetrics()) : ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public void initView() {
        // Needs the layout already set, so setStyle calls this right after setContentView; a tap
        // reports type 1.
        talkingLayout = (RelativeLayout) findViewById(R.id.rl_talking);
        talkingLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if(listener != null) {
                    listener.onTalkingDialogClick(1);
                }
            }
        });
    }

    @Override
    public void onDismiss(int who) {
        super.onDismiss(who);
        // Copied and reset first so a later ordinary dismiss does not report a stale forced flag.
        boolean dismiss = forceDismiss;
        forceDismiss = false;
        handler.removeMessages(1);
        // Only an error view gets onRemove here, and the same check tells the listener whether to
        // play the stop sound.
        boolean needPlayStop = talkingView instanceof RequestErrorView;
        if(needPlayStop) {
            talkingView.onRemove();
        }
        if(listener != null) {
            listener.onDialogStop(getContext(), dismiss, needPlayStop);
        }
        if (who == 3 && MirrorTalkiePopup.isTalkingPopupShowingOnVirtualMap()) {
            MirrorTalkiePopup.dismissOnVirtualMap();
        }
        // Clearing this lets the next get create a new dialog.
        instance = null;
    }

    public synchronized void refreshVolume(float decibel) {
        // Volume updates reach countdown views only and are dropped otherwise.
        if(talkingView != null && talkingView instanceof CountdownView) {
            ((CountdownView)talkingView).refreshVolume(decibel);
        }
    }

    /**
     * Removes the old view first, picks the centered or bottom variant by style, and calls onAdd
     * only after the new view is attached. Any pending timeout stays queued but is ignored by the
     * handler.
     */
    public synchronized void replaceCountdown(String content, String title, int countdown) {
        if(talkingView != null) {
            talkingView.onRemove();
            talkingView = null;
        }
        talkingLayout.removeAllViews();
        CountdownView talkingView;
        if(style == 1) {
            talkingView = new MirrorCenterCountdownView(getContext(), content, title, countdown, countdownListener);
        } else {
            talkingView = new BottomCountdownView(getContext(), content, title, countdown, countdownListener);
        }
        this.talkingView = talkingView;
        talkingLayout.addView(talkingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        talkingView.onAdd();
    }

    public synchronized void replaceCountdownOnSdk(String content, String title, int countdown) {
    }

    public synchronized void replaceRequestError(String content, String title) {
        if(talkingView != null) {
            talkingView.onRemove();
            talkingView = null;
        }
        talkingLayout.removeAllViews();
        RequestErrorView talkingView;
        if(style == 1) {
            talkingView = new MirrorCenterRequestErrorView(getContext(), content, title, errorListener);
        } else {
            talkingView = new BottomRequestErrorView(getContext(), content, title, errorListener);
        }
        this.talkingView = talkingView;
        talkingLayout.addView(talkingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        talkingView.onAdd();
    }

    /**
     * Removes any pending timeout before posting a new one, so repeated calls restart the 10000 ms
     * window instead of stacking timeouts.
     */
    public synchronized void replaceRequesting() {
        if(talkingView != null) {
            talkingView.onRemove();
            talkingView = null;
        }
        talkingLayout.removeAllViews();
        RequestingView talkingView;
        if(style == 1) {
            talkingView = new MirrorCenterRequestingView(getContext());
        } else {
            talkingView = new BottomRequestingView(getContext());
        }
        this.talkingView = talkingView;
        talkingLayout.addView(talkingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        talkingView.onAdd();
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 10000);
    }

    /**
     * Posts a timeout without removing earlier ones or changing the view; it reports only if a
     * RequestingView is current when it fires.
     */
    public synchronized void replaceRequestingOnSdk() {
        handler.sendEmptyMessageDelayed(1, 10000);
    }

    @Override
    public void runShowAnimator() {
        if(style == 1) {
            super.runShowAnimator();
            return;
        }
        vShade.setBackgroundColor(Color.argb(70, 0, 0, 0));
        int height = (int) getResources().getDimension(R.dimen.im_popup_bottom_style_height);
        ValueAnimator animator = ValueAnimator.ofObject(new FloatEvaluator(), height, 0);
        animator.setDuration(200);
        animator.addUpdateListener(
            new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float x = (float) animation.getAnimatedValue();
                    contentView().setTranslationY(x);
                }
            }
        );
        animator.start();
    }

    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    /**
     * The style must be stored before the params are built, because width, height and layout id
     * all read it; gravity is centered for 1 and bottom otherwise.
     */
    public void setStyle(int style) {
        this.style = style;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getDialogWidth(), getDialogHeight());
        layoutParams.gravity = style == 1 ? Gravity.CENTER : Gravity.BOTTOM;
        setContentView(getDialogLayoutId(), layoutParams);
        initView();
    }

    @Override
    public void show() {
        if(isShowing()) return;
        super.show();
    }

    public interface OnActionListener {

        /**
         * 倒计时结束回调
         */
        void onCountdownFinish();

        /**
         * forceDismiss is true only when dismiss(true) preceded this stop; needPlayStopSound is
         * true when an error view was showing.
         */
        void onDialogStop(Context context, boolean forceDismiss, boolean needPlayStopSound);

        void onErrorViewTimerRemove();

        /**
         * 点击弹窗回调
         * @param type 0：请求超时; 1：点击弹窗
         */
        void onTalkingDialogClick(int type);
    }
}
