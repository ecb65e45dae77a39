package net.fennora.sytaren.mirror;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ViewAnimator;

import androidx.annotation.AnimRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

/**
 * 分屏显示View Switcher
 */
public class SplitScreenViewAnimator extends FrameLayout {
    /**
     * 子视图显示/隐藏回调
     */
    public interface OnActionListener {
        /**
         * 子视图显示时回调
         *
         * @param view 视图
         */
        void onDisplay(@NonNull View view);

        /**
         * 子视图隐藏时回调
         *
         * @param view 视图
         */
        void onHidden(@NonNull View view);
    }

    /**
     * Index of the visible child. It is kept in SharedPreferences under KEY_WHICH_CHILD and may be
     * out of range until setDisplayedChild wraps it.
     */
    public int displayedChild = 0;
    /**
     * Cleared after the first child is shown, so animateFirstView applies only to that first
     * display.
     */
    public boolean firstDisplay = true;

    @Nullable
    private OnActionListener actionListener;
    public boolean animateFirstView = true;
    public Animation inAnimation;
    public Animation outAnimation;

    /**
     * Immediately replays the current display/hidden state to a new listener so it starts in sync.
     */
    public void setActionListener(@Nullable OnActionListener actionListener) {
        this.actionListener = actionListener;
        if (actionListener != null) {
            final int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = getChildAt(i);
                if (i == displayedChild) {
                    if (this.actionListener != null) {
                        this.actionListener.onDisplay(child);
                    }
                } else {
                    if (this.actionListener != null) {
                        this.actionListener.onHidden(child);
                    }
                }
            }
        }
    }

    /**
     * Returns the displayed child index
     *
     * @return The currently displayed child index
     */
    public int getDisplayedChild() {
        return displayedChild;
    }

    /**
     * Sets which child is displayed and saves the index when it changes.
     * Indexes out of range wrap around.
     *
     * @param whichChild Which child to display
     */
    public void setDisplayedChild(int whichChild) {
        final int previousChild = displayedChild;
        displayedChild = whichChild;
        // Wraps indexes that fall outside the child range: with 3 children, 3 becomes 0 and -1
        // becomes 2.
        if (whichChild >= getChildCount()) {
            displayedChild = 0;
        } else if (whichChild < 0) {
            displayedChild = getChildCount() - 1;
        }
        // Persists the wrapped index, so the constructor restores an index within the child range.
        if (previousChild != displayedChild) {
            SpUtil.put(getContext(), "KEY_WHICH_CHILD", displayedChild);
        }
        boolean hasFocus = getFocusedChild() != null;

        final int which = displayedChild;
        boolean playAnimation = firstDisplay ? animateFirstView : true;

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (i == which) {
                if (playAnimation && inAnimation != null) {
                    child.startAnimation(inAnimation);
                }
                child.setVisibility(View.VISIBLE);
                firstDisplay = false;
                if (actionListener != null) {
                    actionListener.onDisplay(child);
                }
            } else {
                // The out animation plays only on a child that was visible; otherwise a leftover
                // in animation is cleared so it cannot replay later.
                if (playAnimation && outAnimation != null && child.getVisibility() == View.VISIBLE) {
                    child.startAnimation(outAnimation);
                } else if (child.getAnimation() == inAnimation)
                    child.clearAnimation();
                child.setVisibility(View.GONE);
                if (actionListener != null) {
                    actionListener.onHidden(child);
                }
            }
        }
        // Keep focus at the frame level so it does not fall through to hidden children.
        if (hasFocus) {
            this.requestFocus(FOCUS_FORWARD);
        }
    }

    public SplitScreenViewAnimator(Context context) {
        this(context, null);
    }

    public SplitScreenViewAnimator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplitScreenViewAnimator(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Measures GONE children too, so the frame keeps the same size whichever child is shown.
        setMeasureAllChildren(true);
        // Restores the last saved index, defaulting to 1, before any children are added.
        displayedChild = SpUtil.getInt(context, "KEY_WHICH_CHILD", 1);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // A newly added child is visible only if it lands on the displayed index.
        child.setVisibility(indexOfChild(child) == displayedChild ? VISIBLE : GONE);
        L.d("SplitScreenViewAnimator", "addView() index: " + index + " mWhichChild: " + displayedChild);
        // An insert at or before the displayed index moves the current child up by one, so the
        // index is advanced to keep the same child displayed. This also persists the new index. An
        // index of -1, meaning append, never shifts it.
        if (index >= 0 && displayedChild >= index ) {
            setDisplayedChild(displayedChild + 1);
        }
    }

    /**
     * Returns the View corresponding to the currently displayed child.
     *
     * @return The View currently displayed.
     */
    public View getCurrentView() {
        return getChildAt(displayedChild);
    }

    /**
     * Returns the current animation used to animate a View that enters the screen.
     *
     * @return An Animation or null if none is set.
     * @see #setInAnimation(android.view.animation.Animation)
     * @see #setOutAnimation(android.view.animation.Animation)
     */
    public Animation getInAnimation() {
        return inAnimation;
    }

    /**
     * Specifies the animation used to animate a View that enters the screen.
     *
     * @param inAnimation The Animation started when a View enters the screen.
     * @see #getInAnimation()
     * @see #setInAnimation(android.content.Context, int)
     * @see #getOutAnimation()
     * @see #setOutAnimation(android.view.animation.Animation)
     */
    public void setInAnimation(Animation inAnimation) {
        this.inAnimation = inAnimation;
    }

    /**
     * Returns the current animation used to animate a View that exits the screen.
     *
     * @return An Animation or null if none is set.
     * @see #setOutAnimation(android.view.animation.Animation)
     * @see #setInAnimation(android.view.animation.Animation)
     */
    public Animation getOutAnimation() {
        return outAnimation;
    }

    /**
     * Specifies the animation used to animate a View that exit the screen.
     *
     * @param outAnimation The Animation started when a View exit the screen.
     * @see #getOutAnimation()
     * @see #setOutAnimation(android.content.Context, int)
     * @see #getInAnimation()
     * @see #setInAnimation(android.view.animation.Animation)
     */
    public void setOutAnimation(Animation outAnimation) {
        this.outAnimation = outAnimation;
    }

    /**
     * Specifies the animation used to animate a View that enters the screen.
     *
     * @param context The application's environment.
     * @param resourceID The resource id of the animation.
     *
     * @see #getInAnimation()
     * @see #setInAnimation(android.view.animation.Animation)
     * @see #getOutAnimation()
     * @see #setOutAnimation(android.content.Context, int)
     */
    public void setInAnimation(Context context, @AnimRes int resourceID) {
        setInAnimation(AnimationUtils.loadAnimation(context, resourceID));
    }

    /**
     * Specifies the animation used to animate a View that exit the screen.
     *
     * @param context The application's environment.
     * @param resourceID The resource id of the animation.
     *
     * @see #getOutAnimation()
     * @see #setOutAnimation(android.view.animation.Animation)
     * @see #getInAnimation()
     * @see #setInAnimation(android.content.Context, int)
     */
    public void setOutAnimation(Context context, @AnimRes int resourceID) {
        setOutAnimation(AnimationUtils.loadAnimation(context, resourceID));
    }

    /**
     * Returns whether the current View should be animated the first time the current
     * View is displayed.
     *
     * @return True if the first view should be animated, false otherwise.
     */
    public boolean getAnimateFirstView() {
        return animateFirstView;
    }

    /**
     * Indicates whether the current View should be animated the first time
     * the current View is displayed.
     *
     * @param animate True to animate the current View the first time it is displayed,
     *                false otherwise.
     */
    public void setAnimateFirstView(boolean animate) {
        animateFirstView = animate;
    }

    /**
     * Returns the base line of the current View.
     * Can return -1 if the current View does not support the base line.
     *
     * @return The base line of the current View or -1 if the current View baseline is undefined.
     *
     * @see android.view.View#getBaseline()
     */
    @Override
    public int getBaseline() {
        // Falls back to the frame's own baseline when the displayed index has no child.
        return getCurrentView() != null ? getCurrentView().getBaseline() : super.getBaseline();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CharSequence getAccessibilityClassName() {
        // Reports itself to accessibility services as a ViewAnimator.
        return ViewAnimator.class.getName();
    }

    /**
     * Shows the next child.
     *
     * @see #showPrevious()
     */
    public void showNext() {
        setDisplayedChild(displayedChild + 1);
    }

    /**
     * Shows the previous child.
     *
     * @see #showNext()
     */
    public void showPrevious() {
        setDisplayedChild(displayedChild - 1);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeAllViews() {
        // Resets the index to 0 directly, without persisting it or notifying the listener.
        super.removeAllViews();
        displayedChild = 0;
        firstDisplay = true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeView(View view) {
        final int index = indexOfChild(view);
        if (index >= 0) {
            removeViewAt(index);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeViewAt(int index) {
        super.removeViewAt(index);
        final int childCount = getChildCount();
        if (childCount == 0) {
            displayedChild = 0;
            firstDisplay = true;
        } else if (displayedChild >= childCount) {
            // Removing children from the end clamps the index to the new last child.
            setDisplayedChild(childCount - 1);
        } else if (displayedChild == index) {
            // When the shown child itself is removed, the child now at that index is shown and the
            // listener is told.
            setDisplayedChild(displayedChild);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeViewInLayout(View view) {
        // Routed through removeView so the index bookkeeping also runs during layout passes.
        removeView(view);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeViews(int start, int count) {
        super.removeViews(start, count);
        if (getChildCount() == 0) {
            displayedChild = 0;
            firstDisplay = true;
        } else if (displayedChild >= start && displayedChild < start + count) {
            setDisplayedChild(displayedChild);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeViewsInLayout(int start, int count) {
        removeViews(start, count);
    }

}
