/*
 * A LinearLayout whose content the user can drag sideways or upward, then animates back to rest or
 * off its bounds on release. onTouchEvent feeds a VelocityTracker and moves the view through
 * layoutAt while dragging. On release the velocity goes to fling, whose animateSettle ends by
 * calling snapToEdge, which runs animateBack or animateOut depending on whether the view moved at
 * most half its width or height. The direction fixed at the first move past the touch slop is kept
 * in verticalSwipe and read by every later step, and the handler from setHandler receives message
 * code 2 when a swipe finishes.
 */
package com.galtator.exsocket.view;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

/**
 * A layout which could move and reposition its content
 */
public class NotificationLayout extends LinearLayout {

    /**
     * viewWidth and viewHeight are the measured size and the rest bounds every animation returns
     * to; widthStep and heightStep are set in onMeasure.
     */
    public int touchSlop, widthStep, heightStep, viewWidth, viewHeight;

    /**
     * activePointerId selects whose velocity is read on release; downX and downY are raw screen
     * coordinates, and left to bottom are the bounds passed to layoutAt during a drag.
     */
    public int activePointerId;
    public float downX;
    public float downY;
    public int left;
    public int top;
    public int right;
    public int bottom;

    /**
     * Set once a move passes the slop; ACTION_UP uses it to tell a tap from a swipe.
     */
    public boolean moved = false;

    /**
     * Chosen at the first move past the slop and kept after the finger lifts, since fling and
     * snapToEdge read it to pick the axis.
     */
    public boolean verticalSwipe;
    public boolean swipeStarted;

    public Handler handler;

    public VelocityTracker velocityTracker = null;

    /**
     * One animator per kind; starting a new one ends and cancels a running one of the same kind so
     * two never fight over the layout.
     */
    public ValueAnimator dismissAnimator;
    public ValueAnimator restoreAnimator;
    public ValueAnimator settleAnimator;

    public TimeInterpolator accelerateInterpolator = new AccelerateInterpolator();
    public TimeInterpolator linearInterpolator = new LinearInterpolator();
    public TimeInterpolator decelerateInterpolator = new DecelerateInterpolator();

    /**
     * Static accessors used by the anonymous animator listeners to reach this layout's fields.
     */
    public static Handler handlerOf(NotificationLayout layout) {
        return layout.handler;
    }

    public static int widthOf(NotificationLayout layout) {
        return layout.viewWidth;
    }

    public static void settle(NotificationLayout layout) {
        layout.snapToEdge();
    }

    public static void moveTo(NotificationLayout layout, int l, int t, int r, int b) {
        layout.layoutAt(l, t, r, b);
    }

    public static int heightOf(NotificationLayout layout) {
        return layout.viewHeight;
    }

    public NotificationLayout(Context context) {
        this(context, null);
    }

    public NotificationLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NotificationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Distance a touch may travel before it counts as a swipe.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Must be called before the first drag, because ACTION_MOVE, ACTION_CANCEL and fling use the
     * handler without a null check.
     */
    public void setHandler(Handler handler){
        this.handler = handler;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth =  getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Integer division: a width of 1080 gives 540 / 100 = 5, a height of 300 gives 3.
        widthStep = (getMeasuredWidth() / 2) / 100;
        heightStep = getMeasuredHeight() / 100;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Fades the first child as the view slides sideways; with widthStep 5 and l = 250, 250 / 5
        // = 50 steps gives alpha 0.5, never below 0.2. Vertical moves leave alpha unchanged.
        if (Math.abs(l) > 0 && Math.abs(l) <= viewWidth / 2) {
            float alpha = 1.0f - Math.abs(l) / widthStep * 0.01f;
            if (alpha >= 0.0f || alpha <= 1.0f) {
                getChildAt(0).setAlpha(Math.max(alpha, 0.2f));
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The tracker is released on detach; recordMovement obtains a fresh one if touches arrive
        // later.
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        super.onDetachedFromWindow();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Track every touch event
        recordMovement(event);

        // recordMovement runs before the switch so the velocity read at ACTION_UP includes every
        // event of the gesture.
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // Reset the move flag
                activePointerId = event.getPointerId(0);
                moved = false;
                verticalSwipe = false;
                swipeStarted = false;

                // Remember touching down coordinates which helps tracking position change of the view
                downX = event.getRawX();
                downY = event.getRawY();

                // These starting bounds are replaced by the drag offsets at the first move past
                // the slop.
                left = Math.min(viewWidth, getLeft());
                right = getRight();
                top = Math.min(viewHeight, getTop());
                bottom = getBottom();

                break;

            case MotionEvent.ACTION_MOVE:
                // Calculate the moving delta
                float deltaX = event.getRawX() - downX;
                float deltaY = event.getRawY() - downY;

                // Only accept large enough movement from touch down coordinates
                if (Math.abs(deltaX) > touchSlop || Math.abs(deltaY) > touchSlop) {
                    // Offset the view's bounds by the drag delta
                    left = (int) (deltaX);
                    top = (int) (deltaY);

                    // The direction is decided once: with deltaX 30 and deltaY -40 the swipe
                    // becomes vertical. Pending message 2 is removed for the duration of the drag.
                    if (!swipeStarted) {
                        handler.removeMessages(2);
                        swipeStarted = true;
                        verticalSwipe = Math.abs(top) > Math.abs(left);
                    }

                    if (!verticalSwipe) {
                        left = (int) (deltaX);
                        right = left + viewWidth;
                        top = 0;
                        bottom = viewHeight;
                    } else {
                        left = 0;
                        right = viewWidth;
                        top = (int) (deltaY);
                        bottom = top + viewHeight;
                        // Vertical drags may only go upward; a downward delta of 50 keeps the view
                        // at its rest bounds.
                        if (top > 0) {
                            top = 0;
                            bottom = viewHeight;
                        }
                    }
                    layoutAt(left, top, right, bottom);

                    moved = true;
                }
                break;

            // A cancelled gesture jumps straight back to rest without animation and reschedules
            // message 2 after 3000 ms.
            case MotionEvent.ACTION_CANCEL:
                // clear velocity tracker
                resetVelocity();
                // recover from whatever state it is.
                left = 0;
                right = viewWidth;
                top = 0;
                bottom = viewHeight;
                layoutAt(left, top, right, bottom);
                handler.removeMessages(2);
                handler.sendEmptyMessageDelayed(2,3000);
                break;

            case MotionEvent.ACTION_UP:
                // No move past the slop means a tap, so it is reported as a click and no animation
                // runs.
                if (!moved) {
                    performClick();
                    resetVelocity();
                    return true;
                }

                // Units of 80 give pixels per 80 ms, and fling uses that number directly as a
                // pixel distance; 1.5 px/ms becomes 120.
                velocityTracker.computeCurrentVelocity(80);
                float xVel = velocityTracker.getXVelocity(activePointerId);
                float yVel = velocityTracker.getYVelocity(activePointerId);
                fling((int)xVel, (int)yVel);

                // Reset velocity recording
                resetVelocity();
                break;
        }
        // Always return true to indicate the motion is interested by current view
        return true;

    }

    /**
     * Obtains the tracker lazily so it exists on the first event after construction or detach.
     */
    public final void recordMovement(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    /**
     * clear keeps the tracker for reuse; it is recycled only in onDetachedFromWindow.
     */
    public final void resetVelocity() {
        if (velocityTracker != null) {
            velocityTracker.clear();
        }
    }

    /**
     * Measures how far the view sits from rest: with width 1000, left -400 gives 400 ≤ 500 and
     * slides back, left 600 exceeds half and slides out to the right.
     */
    public final void snapToEdge() {
        boolean restore;
        boolean toRight = false;
        int dist;

        if (!verticalSwipe) {
            dist = Math.abs(getLeft());
            if (getLeft() > 0){
                toRight = true;
            }
            restore = dist <= viewWidth / 2;
        } else {
            dist = Math.abs(getTop());
            restore = dist <= viewHeight / 2;
        }

        // Moved at most half way: slide back, otherwise slide out
        if (restore) {
            animateBack(dist, verticalSwipe, toRight);
        } else {
            animateOut(dist, verticalSwipe, toRight);
        }
    }

    /**
     * Lays the view out at the given bounds.
     *
     * @param l
     *      View's new left edge relative to parent's left
     * @param t
     *      View's new top edge relative to parent's top
     * @param r
     *      View's new right edge relative to parent's left
     * @param b
     *      View's new bottom edge relative to parent's top
     */
    public final void layoutAt(int l, int t, int r, int b) {
        // Layout calls from touch handling and animator callbacks go through this one method,
        // serialized on this instance's monitor.
        synchronized (this) {
            layout(l, t, r, b);
        }
    }


    /**
     * Captures the bounds at start and moves them by 0 to distance over 200 ms with acceleration;
     * the final frame places the view fully outside, above, right or left by one full width or
     * height.
     */
    public final void animateOut(final int distance, final boolean vertical, final boolean toRight) {
        if (dismissAnimator != null && dismissAnimator.isRunning()) {
            dismissAnimator.end();
            dismissAnimator.cancel();
        }

        final int top = getTop();
        final int bottom = getBottom();
        final int left = getLeft();
        final int right = getRight();

        dismissAnimator = ValueAnimator.ofInt(0, distance).setDuration(200);
        dismissAnimator.setInterpolator(accelerateInterpolator);
        dismissAnimator.setRepeatCount(0);
        dismissAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (Integer)animation.getAnimatedValue();

                if (val >= distance) {
                    if (vertical) {
                        layoutAt(0, -heightOf(NotificationLayout.this), widthOf(NotificationLayout.this), 0);
                    } else {
                        if (toRight) {
                            layoutAt(widthOf(NotificationLayout.this), 0, 2 * widthOf(NotificationLayout.this), heightOf(NotificationLayout.this));
                        } else {
                            layoutAt(-widthOf(NotificationLayout.this), 0, widthOf(NotificationLayout.this), heightOf(NotificationLayout.this));
                        }
                    }
                    // After sliding out, message 2 is sent at once rather than delayed.
                    handlerOf(NotificationLayout.this).removeMessages(2);
                    handlerOf(NotificationLayout.this).sendEmptyMessage(2);
                    return;
                }

                if (vertical) {
                    layoutAt(0, top - val, widthOf(NotificationLayout.this), bottom - val);
                } else {
                    if (toRight) {
                        layoutAt(left + val, 0, right + val, heightOf(NotificationLayout.this));
                    } else {
                        layoutAt(left - val, 0, right - val, heightOf(NotificationLayout.this));
                    }
                }
            }
        });

        dismissAnimator.start();
    }

    /**
     * Linear 200 ms slide toward rest; for a vertical swipe with top -100, frames add 0 to 100 so
     * top climbs back to 0.
     */
    public final void animateBack(final int distance, final boolean vertical, final boolean toRight) {
        if (restoreAnimator != null && restoreAnimator.isRunning()) {
            restoreAnimator.end();
            restoreAnimator.cancel();
        }

        final int top = getTop();
        final int bottom = getBottom();
        final int left = getLeft();
        final int right = getRight();

        restoreAnimator = ValueAnimator.ofInt(0, distance).setDuration(200);
        restoreAnimator.setInterpolator(linearInterpolator);
        restoreAnimator.setRepeatCount(0);
        restoreAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (Integer)animation.getAnimatedValue();
                // The last frame forces the exact rest bounds, so the result does not depend on
                // how far the frames got, then message 2 is scheduled after 3000 ms.
                if (val >= distance) {
                    layoutAt(0, 0, widthOf(NotificationLayout.this), heightOf(NotificationLayout.this));
                    handlerOf(NotificationLayout.this).removeMessages(2);
                    handlerOf(NotificationLayout.this).sendEmptyMessageDelayed(2,3000);
                    return;
                }
                if (vertical) {
                    layoutAt(0, top + val, widthOf(NotificationLayout.this), bottom + val);
                } else {
                    if (toRight) {
                        layoutAt(left - val, 0, right + val, heightOf(NotificationLayout.this));
                    } else {
                        layoutAt(left + val, 0, right + val, heightOf(NotificationLayout.this));
                    }
                }
            }
        });

        restoreAnimator.start();
    }

    /**
     * A view already at rest needs no animation; only message 2 is rescheduled.
     */
    public final void fling(int xVel, int yVel) {
        boolean swipeToStart = false;
        int dist;

        if (getLeft() == 0 && getTop() == 0){
            handler.removeMessages(2);
            handler.sendEmptyMessageDelayed(2,3000);
            return;
        }

        // Horizontal direction comes from which side the view sits on, not the velocity sign: left
        // -200 with xVel +300 keeps moving left by 300.
        if (verticalSwipe) {
            dist = Math.abs(yVel);
        } else {
            dist = Math.abs(xVel);
            swipeToStart = false;
            if (getLeft()>0){
                swipeToStart = true;
            }
        }

        animateSettle(dist, verticalSwipe, swipeToStart);
    }


    /**
     * Decelerating 200 ms glide that carries the view further the way it already went; vertical
     * glides move up, since drags never leave the view below rest.
     */
    public final void animateSettle(final int distance, final boolean vertical, final boolean toRight) {
        if (settleAnimator != null && settleAnimator.isRunning()) {
            settleAnimator.end();
            settleAnimator.cancel();
        }

        final int top = getTop();
        final int bottom = getBottom();
        final int left = getLeft();
        final int right = getRight();

        settleAnimator = ValueAnimator.ofInt(0, distance).setDuration(200);
        settleAnimator.setInterpolator(decelerateInterpolator);
        settleAnimator.setRepeatCount(0);
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (Integer)animation.getAnimatedValue();

                // On the last frame snapToEdge reads the position after the glide, so a fast fling
                // can push the view past half and turn a return into a dismissal.
                if (val >= distance) {
                    snapToEdge();
                    return;
                }
                if (vertical) {
                    layoutAt(0, top - val, widthOf(NotificationLayout.this), bottom - val);
                } else {
                    if (toRight) {
                        layoutAt(left + val, 0, right + val, heightOf(NotificationLayout.this));
                    } else {
                        layoutAt(left - val, 0, right - val, heightOf(NotificationLayout.this));
                    }
                }
            }
        });

        settleAnimator.start();
    }
}
