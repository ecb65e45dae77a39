/*
 * Swaps a view in a root ViewGroup for a three-child LinearLayout and animates a "sink" and a rise
 * back. Sinking moves root down 20 px, stretches the container's middle child horizontally by
 * scale, and slides the first and third children outward by an offset derived from the R.dimen.y84
 * dimension. Rising animates all of these back. The capitalized methods exchange the two views by
 * removing and adding them in root, and the SinkUp methods undo SinkDown when given the same root,
 * child, container and index. The lowercase methods only toggle the visibility of views already in
 * the layout. No state is kept between calls; it lives in the views.
 */
package net.fennora.sytaren.common.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.R;

/**
 * 类的介绍：下沉动画列
 */
public class SinkAniUtil {

    /**
     * Replaces child with containView at position index of root and starts the sink at once. It
     * returns the running set so the caller can cancel it or add listeners. containView needs
     * children at indices 0, 1 and 2, because getChildAt returns null past the last child.
     * Example: y84 resolves to 84 px, scale is 1.5 and the middle child is 84 px wide. The middle
     * child then grows by 42 px, 21 px on each side, and the outer children move to −21 + 1 = −20
     * and 21 − 1 = 20.
     */
    @NonNull
    public static AnimatorSet SinkDown(@NonNull ViewGroup root, View child, int index, @NonNull LinearLayout containView, long duration, float scale) {
        Context context = root.getContext();

        root.removeView(child);
        // addView throws if the view still has a parent, so a container left in root by an earlier
        // sink is removed before it is inserted again.
        if (containView.getParent() != null) {
            root.removeView(containView);
        }

        // Because child was removed first, index counts positions without it, so child's former
        // index puts the container in its old slot. index must lie between 0 and the current child
        // count, or be negative to append; other values make addView throw.
        root.addView(containView, index);

        AnimatorSet animatorSet = new AnimatorSet();
        // With a single value, ofFloat animates from the property's current value to that value.
        // 20 is in pixels, so the drop does not scale with screen density.
        ObjectAnimator rootAni = ObjectAnimator.ofFloat(root, "translationY", 20);
        ObjectAnimator rootSx = ObjectAnimator.ofFloat(containView.getChildAt(1), "scaleX", scale);
        // Scaling works about the view's centre, so each edge of the middle child moves out by
        // width × (scale − 1) / 2, with the y84 dimension used as that width. The ±1 leaves each
        // outer child one pixel inside the new edge. A scale below 1 flips both signs, and the
        // outer children move inward.
        ObjectAnimator leftTrans = ObjectAnimator.ofFloat(containView.getChildAt(0), "translationX", -context.getResources().getDimension(R.dimen.y84) * (scale - 1) / 2 + 1);
        ObjectAnimator rightTrans = ObjectAnimator.ofFloat(containView.getChildAt(2), "translationX", context.getResources().getDimension(R.dimen.y84) * (scale - 1) / 2 - 1);
        animatorSet.setDuration(duration);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        animatorSet.playTogether(rootAni, leftTrans, rightTrans, rootSx);
        animatorSet.start();
        return animatorSet;
    }

    /**
     * Same as the indexed SinkDown, except that containView is appended as root's last child
     * instead of taking child's old position.
     */
    @NonNull
    public static AnimatorSet SinkDown(@NonNull ViewGroup root, View child, @NonNull LinearLayout containView, long duration, float scale) {
        Context context = root.getContext();
        root.removeView(child);
        if (containView.getParent() != null) {
            root.removeView(containView);
        }
        root.addView(containView);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator rootAni = ObjectAnimator.ofFloat(root, "translationY", 20);
        ObjectAnimator rootSx = ObjectAnimator.ofFloat(containView.getChildAt(1), "scaleX", scale);
        ObjectAnimator leftTrans = ObjectAnimator.ofFloat(containView.getChildAt(0), "translationX", -context.getResources().getDimension(R.dimen.y84) * (scale - 1) / 2 + 1);
        ObjectAnimator rightTrans = ObjectAnimator.ofFloat(containView.getChildAt(2), "translationX", context.getResources().getDimension(R.dimen.y84) * (scale - 1) / 2 - 1);
        animatorSet.setDuration(duration);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        animatorSet.playTogether(rootAni, leftTrans, rightTrans, rootSx);
        animatorSet.start();
        return animatorSet;
    }

    /**
     * Animates root's translationY, the middle child's scaleX and the outer children's
     * translationX back to 0, 1 and 0 from their current values, so it can start partway through a
     * sink. Nothing is returned, so the caller cannot cancel this set.
     */
    public static void SinkUp(@NonNull ViewGroup root, @NonNull View child, int index, @NonNull LinearLayout containView, long duration, @Nullable Runnable endAction) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator rootAni = ObjectAnimator.ofFloat(root, "translationY", 0);
        ObjectAnimator rootSx = ObjectAnimator.ofFloat(containView.getChildAt(1), "scaleX", 1f);
        ObjectAnimator leftTrans = ObjectAnimator.ofFloat(containView.getChildAt(0), "translationX", 0);
        ObjectAnimator rightTrans = ObjectAnimator.ofFloat(containView.getChildAt(2), "translationX", 0);
        animatorSet.setDuration(duration);
        animatorSet.playTogether(rootAni, rootSx, leftTrans, rightTrans);
        // On an AnimatorSet the interpolator is applied to every child animation, so the rise
        // decelerates while the sink uses the default.
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // AnimatorSet calls onAnimationEnd after onAnimationCancel as well, so the views
                // are swapped back even when the rise is cancelled. endAction runs before the
                // swap, while containView is still in root.
                super.onAnimationEnd(animation);
                if (endAction != null) {
                    endAction.run();
                }
                // Removing containView first restores the child count from before SinkDown, so
                // index means the same slot it meant there.
                root.removeView(containView);
                if (child.getParent() != null) {
                    root.removeView(child);
                }
                root.addView(child, index);
            }
        });
        animatorSet.start();
    }

    /**
     * Same rise as the indexed SinkUp, but child is appended as root's last child when it ends.
     */
    public static void SinkUp(@NonNull ViewGroup root, @NonNull View child, @NonNull LinearLayout containView, long duration, @Nullable Runnable endAction) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator rootAni = ObjectAnimator.ofFloat(root, "translationY", 0);
        ObjectAnimator rootSx = ObjectAnimator.ofFloat(containView.getChildAt(1), "scaleX", 1f);
        ObjectAnimator leftTrans = ObjectAnimator.ofFloat(containView.getChildAt(0), "translationX", 0);
        ObjectAnimator rightTrans = ObjectAnimator.ofFloat(containView.getChildAt(2), "translationX", 0);
        animatorSet.setDuration(duration);
        animatorSet.playTogether(rootAni, rootSx, leftTrans, rightTrans);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (endAction != null) {
                    endAction.run();
                }
                root.removeView(containView);
                if (child.getParent() != null) {
                    root.removeView(child);
                }
                root.addView(child);
            }
        });
        animatorSet.start();
    }

    /**
     * Runs the same rise after startDelay milliseconds and returns the set so the caller can
     * cancel it. Unlike SinkUp, endAction runs after the swap here, so it sees child back at index
     * and containView gone.
     */
    @NonNull
    public static AnimatorSet SinkUpDelay(@NonNull ViewGroup root, @NonNull View child, int index, @NonNull LinearLayout containView, long duration, long startDelay, @Nullable Runnable endAction) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator rootAni = ObjectAnimator.ofFloat(root, "translationY", 0);
        ObjectAnimator rootSx = ObjectAnimator.ofFloat(containView.getChildAt(1), "scaleX", 1f);
        ObjectAnimator leftTrans = ObjectAnimator.ofFloat(containView.getChildAt(0), "translationX", 0);
        ObjectAnimator rightTrans = ObjectAnimator.ofFloat(containView.getChildAt(2), "translationX", 0);

        animatorSet.setDuration(duration);
        animatorSet.playTogether(rootAni, rootSx, leftTrans, rightTrans);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                root.removeView(containView);
                if (child.getParent() != null) {
                    root.removeView(child);

                }
                root.addView(child, index);
                if (endAction != null) {
                    endAction.run();
                }
            }
        });
        // The delay is still applied because start() has not been called yet. Duration excludes
        // it, so the views return about startDelay + duration ms after the call.
        animatorSet.setStartDelay(startDelay);
        animatorSet.start();
        return animatorSet;
    }

    /**
     * Unindexed delayed rise; here endAction runs before the swap, as in SinkUp, and no set is
     * returned.
     */
    public static void SinkUpDelay(@NonNull ViewGroup root, @NonNull View child, @NonNull LinearLayout containView, long duration, long startDelay, @Nullable Runnable endAction) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator rootAni = ObjectAnimator.ofFloat(root, "translationY", 0);
        ObjectAnimator rootSx = ObjectAnimator.ofFloat(containView.getChildAt(1), "scaleX", 1f);
        ObjectAnimator leftTrans = ObjectAnimator.ofFloat(containView.getChildAt(0), "translationX", 0);
        ObjectAnimator rightTrans = ObjectAnimator.ofFloat(containView.getChildAt(2), "translationX", 0);

        animatorSet.setDuration(duration);
        animatorSet.playTogether(rootAni, rootSx, leftTrans, rightTrans);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (endAction != null) {
                    endAction.run();
                }
                root.removeView(containView);
                if (child.getParent() != null) {
                    root.removeView(child);

                }
                root.addView(child);
            }
        });
        animatorSet.setStartDelay(startDelay);
        animatorSet.start();
    }


    /**
     * Both child and containView must already be in the layout. child becomes GONE, giving up its
     * space, and containView is shown before the same animation as SinkDown runs. No listener is
     * attached, so nothing follows its end.
     */
    @NonNull
    public static AnimatorSet sinkDown(@NonNull ViewGroup root, @NonNull View child, @NonNull LinearLayout containView, int duration, float scale) {
        Context context = root.getContext();
        containView.setVisibility(View.VISIBLE);
        child.setVisibility(View.GONE);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator rootAni = ObjectAnimator.ofFloat(root, "translationY", 20);
        ObjectAnimator rootSx = ObjectAnimator.ofFloat(containView.getChildAt(1), "scaleX", scale);
        ObjectAnimator leftTrans = ObjectAnimator.ofFloat(containView.getChildAt(0), "translationX", -context.getResources().getDimension(R.dimen.y84) * (scale - 1) / 2 + 1);
        ObjectAnimator rightTrans = ObjectAnimator.ofFloat(containView.getChildAt(2), "translationX", context.getResources().getDimension(R.dimen.y84) * (scale - 1) / 2 - 1);
        animatorSet.setDuration(duration);
        animatorSet.playTogether(rootAni, leftTrans, rightTrans, rootSx);
        animatorSet.start();
        return animatorSet;
    }

    /**
     * Matching rise for sinkDown. When the animation ends or is cancelled, containView is hidden
     * with GONE and child is shown again.
     */
    public static void sinkUp(ViewGroup root, @NonNull View child, @NonNull LinearLayout containView, int duration) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator rootAni = ObjectAnimator.ofFloat(root, "translationY", 0);
        ObjectAnimator rootSx = ObjectAnimator.ofFloat(containView.getChildAt(1), "scaleX", 1f);
        // The outer children stop half a pixel toward the middle rather than at 0. These values
        // stay on the hidden container and are where the next sinkDown starts from.
        ObjectAnimator leftTrans = ObjectAnimator.ofFloat(containView.getChildAt(0), "translationX", .5f);
        ObjectAnimator rightTrans = ObjectAnimator.ofFloat(containView.getChildAt(2), "translationX", -.5f);
        animatorSet.setDuration(duration);
        animatorSet.playTogether(rootAni, rootSx, leftTrans, rightTrans);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                containView.setVisibility(View.GONE);
                child.setVisibility(View.VISIBLE);
            }
        });
        animatorSet.start();
    }


    /**
     * Delayed form of sinkUp that returns its set and runs endAction after the visibility swap.
     */
    @NonNull
    public static AnimatorSet sinkUpDelay(@NonNull ViewGroup root, @NonNull View child, @NonNull LinearLayout containView, int duration, long startDelay, @Nullable Runnable endAction) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator rootAni = ObjectAnimator.ofFloat(root, "translationY", 0);
        ObjectAnimator rootSx = ObjectAnimator.ofFloat(containView.getChildAt(1), "scaleX", 1f);
        ObjectAnimator leftTrans = ObjectAnimator.ofFloat(containView.getChildAt(0), "translationX", .5f);
        ObjectAnimator rightTrans = ObjectAnimator.ofFloat(containView.getChildAt(2), "translationX", -.5f);
        animatorSet.setDuration(duration);
        animatorSet.playTogether(rootAni, rootSx, leftTrans, rightTrans);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                containView.setVisibility(View.GONE);
                child.setVisibility(View.VISIBLE);

                // Posting through root's message queue makes endAction run only after this
                // callback and the rest of the end dispatch have returned.
                root.post(new Runnable() {
                    @Override
                    public void run() {
                        if (endAction != null) {
                            endAction.run();
                        }
                    }
                });

            }
        });
        animatorSet.setStartDelay(startDelay);
        animatorSet.start();
        return animatorSet;
    }

}
