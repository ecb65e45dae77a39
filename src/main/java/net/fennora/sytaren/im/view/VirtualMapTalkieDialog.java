/*
 * Shows one shared talk dialog for the mirror screen or the virtual map, with the same swap of
 * countdown, request-error and requesting views and the same listener callbacks as the
 * activity-based talk dialog. Both factory methods fill the same static instance and always apply
 * style 1, so the centred variant is the one built there. Sizes are fixed dp values, and views are
 * built from the dialog's own context rather than an activity. Countdown views also get a fixed
 * description string when their layout has a tv_desc view. onDismiss(int) reports done and error,
 * then frees the shared instance.
 */
package net.fennora.sytaren.im.view;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.base.mirror.DialogContainer;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.EcMirrorDialog;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.common.voice.record.Recorder;
import net.fennora.sytaren.utils.WeakReferenceHandler;

public class VirtualMapTalkieDialog extends EcMirrorDialog {

    @Nullable
    private static VirtualMapTalkieDialog instance;
    private int style;
    private RelativeLayout talkingLayout;
    @Nullable
    private TalkingBaseView talkingView;
    private MirrorTalkieDialog.OnActionListener listener;
    /**
     * Set by dismiss(boolean) and consumed by onDismiss, which resets it to false.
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
    private TextView descriptionView;

    public VirtualMapTalkieDialog(@NonNull DialogContainer dialogLayer) {
        super(dialogLayer);
    }

    @Nullable
    public static VirtualMapTalkieDialog get(MirrorTalkieDialog.OnActionListener listener) {
        if (instance == null) {
            synchronized (VirtualMapTalkieDialog.class) {
                if (instance == null) {
                    instance = DialogFactory.createDialog(VirtualMapTalkieDialog.class);
                    if (instance != null) {
                        instance.setListener(listener);
                        instance.setStyle(1);
                    }
                }
            }
        }
        return instance;
    }

    //use for map
    @Nullable
    public static VirtualMapTalkieDialog getOnVirtualMap(MirrorTalkieDialog.OnActionListener listener) {
        if (instance == null) {
            synchronized (VirtualMapTalkieDialog.class) {
                if (instance == null) {
                    instance = DialogFactory.createVirtualMapDialog(VirtualMapTalkieDialog.class);
                    if (instance != null) {
                        instance.setListener(listener);
                        instance.setStyle(1);
                        MirrorTalkiePopup.showTalkieCount++;
                    }
                }
            }
        }
        return instance;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Every dismiss path, including dismiss(boolean), also stops the voice recording.
        Recorder.getRecorder().stopIMRecorder();
    }

    public void dismiss(boolean confirm) {
        dismissed = confirm;
        dismiss();
    }

    public int getDialogHeight() {
        // Style 1 is 166 dp high, converted with the display density; at density 2.0 that is 332
        // px. Other styles use the x150 dimension.
        return (int) (style == 1 ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 166,
                getResources().getDisplayMetrics()) : getResources().getDimension(R.dimen.x150));
    }

    public int getDialogLayoutId() {
        return style == 1 ? R.layout.dialog_mirror_im_talking : R.layout.dialog_im_bottom_talking;
    }

    public int getDialogWidth() {
        // Style 1 is 186 dp wide, which is 372 px at density 2.0; other styles span the parent.
        return style == 1 ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 186,
                getResources().getDisplayMetrics()) : FrameLayout.LayoutParams.MATCH_PARENT;
    }

    public void initView() {
        // Both layouts must contain rl_talking as a RelativeLayout; a tap reports type 1 to the
        // listener.
        talkingLayout = (RelativeLayout) findViewById(R.id.rl_talking);
        talkingLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) listener.onTalkingDialogClick(1);
            }
        });
    }

    @Override
    public void onDismiss(int type) {
        super.onDismiss(type);
        // Reads the flag before clearing it, so the next cycle starts from false.
        boolean done = dismissed;
        dismissed = false;
        // Cancels any pending request timeout before the dialog is released.
        handler.removeMessages(1);
        // Only an error view gets onRemove here, and error tells the listener which view was
        // showing when the dialog closed.
        boolean error = talkingView != null && talkingView instanceof RequestErrorView;
        if (error) {
            talkingView.onRemove();
        }
        // The listener receives the dialog's context here instead of an activity.
        if (listener != null) listener.onDialogStop(getContext(), done, error);
        // Clearing the shared instance lets either factory method build a fresh dialog next time.
        instance = null;
    }

    public synchronized void refreshVolume(float volume) {
        // Only countdown views take volume updates; other views drop the value.
        if (talkingView != null && talkingView instanceof CountdownView) {
            ((CountdownView) talkingView).refreshVolume(volume);
        }
    }


    public synchronized void replaceCountdown(String content, String tips, int duration) {
        // Each replace method follows this order: onRemove the old view, clear the container,
        // build the variant for the style, add it at full size, then call onAdd.
        if (talkingView != null) {
            talkingView.onRemove();
            talkingView = null;
        }
        talkingLayout.removeAllViews();
        if (style == 1) {
            talkingView = new MirrorCenterCountdownView(getContext(), content, tips, duration, countdownListener);
        } else {
            talkingView = new BottomCountdownView(getContext(), content, tips, duration, countdownListener);
        }
        talkingLayout.addView(talkingView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Runs after addView and before onAdd; when the new view has tv_desc, its text is replaced
        // with the fixed virtual-map string.
        descriptionView = talkingView.findViewById(R.id.tv_desc);
        if (descriptionView != null) {
            descriptionView.setText(R.string.im_talking_subscrible_virtual_map);
        }
        talkingView.onAdd();
    }

    public synchronized void replaceCountdownOnSdk(String content, String tips, int duration) {}

    public synchronized void replaceRequestError(String content, String tip) {
        if (talkingView != null) {
            talkingView.onRemove();
            talkingView = null;
        }
        talkingLayout.removeAllViews();
        if (style == 1) {
            talkingView = new MirrorCenterRequestErrorView(getContext(), content, tip, errorListener);
        } else {
            talkingView = new BottomRequestErrorView(getContext(), content, tip, errorListener);
        }
        talkingLayout.addView(talkingView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        talkingView.onAdd();
    }

    public synchronized void replaceRequesting() {
        if (talkingView != null) {
            talkingView.onRemove();
            talkingView = null;
        }
        talkingLayout.removeAllViews();
        // With style 1 from both factory methods, the mirror centre view is built here.
        if (style == 1) {
            talkingView = new MirrorCenterRequestingView(getContext());
        } else {
            talkingView = new BottomRequestingView(getContext());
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
            // Bottom style: the shade is black at alpha 70 of 255, and the content slides up from
            // the bottom-style height to 0 over 200 ms.
            vShade.setBackgroundColor(Color.argb(70, 0, 0, 0));
            int height = (int) getResources().getDimension(R.dimen.im_popup_bottom_style_height);
            ValueAnimator animator = ValueAnimator.ofObject(new FloatEvaluator(), height, 0);
            animator.setDuration(200L);
            animator.addUpdateListener(animation -> {
                float translate = (float) animation.getAnimatedValue();
                contentView().setTranslationY(translate);
            });
            animator.start();
        }
    }

    public void setListener(MirrorTalkieDialog.OnActionListener listener) {
        this.listener = listener;
    }

    public void setStyle(int style) {
        this.style = style;
        // Width, height and gravity depend on the style set just above; inflating the layout here
        // is what lets initView find rl_talking.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getDialogWidth(), getDialogHeight());
        params.gravity = style == 1 ? Gravity.CENTER : Gravity.BOTTOM;
        setContentView(getDialogLayoutId(), params);
        initView();
    }

    @Override
    public void show() {
        // Returns early when the dialog is already showing, so show is not run twice.
        if (isShowing()) return;
        super.show();
    }

    /**
     * Keeps the dialog only weakly, so a delayed timeout does not hold it in memory.
     */
    public static class TalkingDialogHandler extends WeakReferenceHandler<VirtualMapTalkieDialog> {

        public TalkingDialogHandler(VirtualMapTalkieDialog obj) {
            super(obj);
        }

        @Override
        public void handleMessage(Message msg) {
            VirtualMapTalkieDialog talkingDialog = mWeakReferenceInstance.get();
            super.handleMessage(msg);
            // The message code is not checked; the listener gets type 0 only if the dialog is
            // still reachable and its current view is a RequestingView.
            boolean request = (talkingDialog != null && (talkingDialog.talkingView instanceof RequestingView));
            if (request && talkingDialog.listener != null) {
                talkingDialog.listener.onTalkingDialogClick(0);
            }
        }
    }
}
