/*
 * Shows a red-paper reminder dialog that plays a Lottie animation from assets and reports which of
 * two buttons the user tapped. initView looks up the views and hides the close button,
 * initListener wires the clicks and reveals the close button when the animation ends, and initData
 * starts playback. initListener uses the views that initView finds, so initView has to run first.
 * Taps go to onClick, which passes a type code to the listener given to newInstance and then
 * dismisses.
 */
package com.dalviren.community.dialog;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.bigkoo.katafoundation.util.BaseAlertDialogFragment;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.dalviren.community.R;
import com.tencent.mars.xlog.Log;

public class RedPaperDialogFragment extends BaseAlertDialogFragment implements View.OnClickListener {

    /**
     * Checked both when initListener registers the background click and again in onClick, so
     * setting it true after initListener has run does not enable background dismissal.
     */
    public boolean cancelable = false;

    public ImageView closeBtn;

    public View performClick;

    public LottieAnimationView lottieAnimationView;

    /**
     * No arguments bundle is set, so cancelable stays false; the listener is kept only in a
     * field, so a dialog restored after recreation has none and onClick then only dismisses.
     */
    public static RedPaperDialogFragment newInstance(BaseDialogFragment.OnDialogHandleListener onDialogHandleListener) {
        RedPaperDialogFragment fragment = new RedPaperDialogFragment();
        fragment.onDialogHandleListener = onDialogHandleListener;
        return fragment;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.dialog_redpaper_remind;
    }

    public void onClick(View v) {
        // A background tap dismisses without notifying the listener, unlike the two buttons.
        if (v.getId() == R.id.loBackgound && cancelable) {
            dismiss();
        } else {
            // Type 0 means the perform button was tapped and 1 means the close button; the
            // listener, when set, runs before dismiss.
            int type = 0;
            if (v.getId() == R.id.tvPerformClick) {
                type = 0;
            } else {
                type = 1;
            }
            if (onDialogHandleListener != null)
                onDialogHandleListener.onDialogHandle(null, type);
            dismiss();
        }
    }

    @Override
    public void initData() {
        // Images referenced by redpaper.json are loaded from this assets subfolder.
        lottieAnimationView.setImageAssetsFolder("redpaper/");
        lottieAnimationView.setAnimation("redpaper.json");
        lottieAnimationView.playAnimation();
    }

    @Override
    public void initListener() {
        super.initListener();
        if (cancelable) {
            findViewById(R.id.loBackgound).setOnClickListener(this);
        }
        closeBtn.setOnClickListener(this);
        performClick.setOnClickListener(this);

        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.d(TAG, "redpaper Animation start ");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.d(TAG, "redpaper Animation end ");
                // The close button appears only when the animation ends normally; a cancelled
                // animation leaves it invisible, so only the perform button can be tapped.
                closeBtn.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Log.d(TAG, "redpaper Animation cancel ");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Log.d(TAG, "redpaper Animation repeat ");
            }
        });
    }

    @Override
    public void initView() {
        lottieAnimationView = findViewById(R.id.lottieImage);
        closeBtn = findViewById(R.id.btn_close_update);

        // Making the background clickable lets it consume taps even when no listener is attached
        // to it.
        findViewById(R.id.loBackgound).setClickable(true);
        closeBtn.setVisibility(View.INVISIBLE);
        performClick = findViewById(R.id.tvPerformClick);
    }
}
