/*
 * Shows a scan hint whose device icon keeps fading between two images while the view is visible,
 * plus a tv_goto_market button whose click calls OpenTaobaoTmallApp.openApp with the current
 * context. A WrcScanHintViewHandler drives the fading: each step starts a two-second alpha
 * animation whose end posts the next step's message, so messages 0 to 3 form an endless loop. show
 * restarts the loop from step 0, and hide stops it by dropping queued messages. onDestroy also
 * discards the handler, so later show calls no longer start the loop.
 */
package net.fennora.sytaren.system.view.wrc;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.utils.OpenTaobaoTmallApp;
import net.fennora.sytaren.utils.WeakReferenceHandler;

public class WrcScanHintView extends FrameLayout {

    private static final String TAG = "WrcScanHintView";

    @Nullable
    private ImageView vHintIcon;
    @Nullable
    private Handler mHintIconHandler;

    public WrcScanHintView(Context context) {
        this(context, null);
    }

    public WrcScanHintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WrcScanHintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_wrc_scan_hint, this);
        vHintIcon = findViewById(R.id.iv_device_icon);
        findViewById(R.id.tv_goto_market).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                OpenTaobaoTmallApp.openApp(getContext(), true, "");
            }
        });
        mHintIconHandler = new WrcScanHintViewHandler(this);
    }

    /**
     * Clearing any running fade before posting message 0 restarts the cycle at step 0.
     */
    public void show() {
        setVisibility(View.VISIBLE);
        if (vHintIcon != null) {
            vHintIcon.clearAnimation();
        }
        if (mHintIconHandler != null) {
            mHintIconHandler.sendEmptyMessage(0);
        }
    }

    public void hide() {
        setVisibility(View.GONE);
        if (vHintIcon != null) {
            vHintIcon.clearAnimation();
        }
        // Removing all callbacks and messages with a null token stops the loop between steps.
        // Without it, the queued next step would keep animating a hidden icon.
        if (mHintIconHandler != null) {
            mHintIconHandler.removeCallbacksAndMessages(null);
        }
    }

    public void onDestroy() {
        if (vHintIcon != null) {
            vHintIcon.clearAnimation();
        }
        if (mHintIconHandler != null) {
            mHintIconHandler.removeCallbacksAndMessages(null);
            // With the handler nulled, later show and hide calls skip the handler entirely.
            mHintIconHandler = null;
        }
    }

    @NonNull
    private static AlphaAnimation getAlphaAnimation(float from, float to, @NonNull Runnable onEnd) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(from, to);
        alphaAnimation.setDuration(2000);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                onEnd.run();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return alphaAnimation;
    }

    public static class WrcScanHintViewHandler extends WeakReferenceHandler<WrcScanHintView> {

        public WrcScanHintViewHandler(WrcScanHintView reference) {
            super(reference);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The handler reads the view back through mWeakReferenceInstance and does nothing when
            // that yields null or the icon is missing.
            WrcScanHintView mTarget = mWeakReferenceInstance.get();
            if (mTarget != null && mTarget.vHintIcon != null) {
                AlphaAnimation alphaAnimation = null;
                // The steps run in order: 0 fades the icon out, 1 swaps in scan_device_02 and
                // fades in, 2 fades out, 3 swaps back to scan_device_01 and fades in, then 0 runs
                // again. A full cycle is four fades, 8 seconds.
                switch (msg.what) {
                    case 0:
                        // Each lambda calls this handler's sendEmptyMessage, so the next step is
                        // queued on the same handler that hide and onDestroy clear.
                        alphaAnimation = getAlphaAnimation(1F, 0F, () -> sendEmptyMessage(1));
                        break;
                    case 1:
                        mTarget.vHintIcon.setImageResource(R.drawable.scan_device_02);
                        alphaAnimation = getAlphaAnimation(0F, 1F, () -> sendEmptyMessage(2));
                        break;
                    case 2:
                        alphaAnimation = getAlphaAnimation(1F, 0F, () -> sendEmptyMessage(3));
                        break;
                    case 3:
                        mTarget.vHintIcon.setImageResource(R.drawable.scan_device_01);
                        alphaAnimation = getAlphaAnimation(0F, 1F, () -> sendEmptyMessage(0));
                        break;
                    default:
                        break;
                }
                if (alphaAnimation != null) {
                    mTarget.vHintIcon.startAnimation(alphaAnimation);
                }
            }
        }
    }
}
