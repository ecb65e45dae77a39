/*
 * Extends NestedScrollView to report scroll offsets to an OnActionListener and to detect when
 * scrolling has stopped through a debounce on ScrollHandler. Lifting the finger sets the scrolling
 * flag and queues message 0 after 60 ms. Each later scroll change cancels it and re-queues it
 * after 90 ms, so onScrollFinish fires once movement goes quiet. A new ACTION_DOWN clears the
 * flag, so no finish is reported during a drag. Touches inside the placeholder view are consumed
 * without scrolling, and exceptions from touch handling are logged or printed instead of
 * propagating.
 */
package net.fennora.sytaren.view.home2;

import android.content.Context;
import android.graphics.Rect;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import java.util.concurrent.atomic.AtomicBoolean;

import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.WeakReferenceHandler;

public class HomeNestedScrollView extends NestedScrollView {

    /**
     * Set on ACTION_UP and cleared on ACTION_DOWN. It gates whether scroll changes re-arm the
     * finish message, so changes made while the finger is down never schedule one.
     */
    private AtomicBoolean scrolling = new AtomicBoolean();
    /**
     * Reused on every touch to receive the placeholder's visible bounds, avoiding an allocation
     * per event.
     */
    private Rect placeholderRect = new Rect();
    private View placeholderView;
    private ScrollHandler scrollHandler;
    private OnActionListener actionListener;

    public HomeNestedScrollView(@NonNull Context context) {
        this(context, null);
    }

    public HomeNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The handler exists from construction on, so onScrollChanged and onTouchEvent can always
        // cancel and post through it.
        scrollHandler = new ScrollHandler(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A failed interception is swallowed and treated as "not intercepted", so children keep
        // receiving the gesture.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (actionListener != null) {
            actionListener.onScrollChanged(l, t, oldl, oldt);
        }

        // Any pending finish message is dropped first. Continuous scrolling therefore keeps
        // pushing the finish callback back.
        scrollHandler.removeCallbacksAndMessages(null);

        if (scrolling.get()) {
            // Example: the finger lifts at 0 ms and fling frames land at 16, 32 and 48 ms. Each
            // frame re-posts for 90 ms, so onScrollFinish runs at about 138 ms.
            scrollHandler.sendEmptyMessageDelayed(0, 90);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            scrollHandler.removeCallbacksAndMessages(null);

            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                scrolling.set(false);
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                scrolling.set(true);
                // Queued even when no fling follows, so a plain tap-and-release still gets a
                // finish callback after 60 ms unless a scroll change re-arms it.
                scrollHandler.sendEmptyMessageDelayed(0, 60);
            }

            // A hit on the placeholder returns true before super runs, so that touch never scrolls
            // this view.
            if (onTouchPlaceholderView(ev)) {
                return true;
            }
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            L.e("HomeNestedScrollView", e);
            return false;
        }
    }

    /**
     * Returns false when no placeholder view is set. Otherwise it refreshes placeholderRect from
     * the view's global visible rect and tests the event's truncated x/y against it.
     */
    public boolean onTouchPlaceholderView(MotionEvent ev) {
        if (placeholderView == null || placeholderRect == null) {
            return false;
        }
        placeholderView.getGlobalVisibleRect(placeholderRect);
        boolean isTouch = placeholderRect.contains((int) ev.getX(), (int) ev.getY());
        if (isTouch) {
            return true;
        }
        return false;
    }

    public void setActionListener(OnActionListener listener) {
        this.actionListener = listener;
    }

    public void setPlaceholderView(View placeholderView) {
        this.placeholderView = placeholderView;
    }

    /**
     * Static so it holds no implicit reference to the outer view. The view is fetched from the
     * handler's stored reference on each message.
     */
    public static class ScrollHandler extends WeakReferenceHandler<HomeNestedScrollView> {

        public ScrollHandler(HomeNestedScrollView view) {
            super(view);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            HomeNestedScrollView view = mWeakReferenceInstance.get();
            // The view may no longer be available when a delayed message arrives, so the message
            // is dropped.
            if (view == null) {
                return;
            }
            switch (message.what) {
                case 0:
                    if (getActionListener(view) != null) {
                        getActionListener(view).onScrollFinish();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Static accessor that lets the static ScrollHandler read the private listener field.
     */
    public static OnActionListener getActionListener(HomeNestedScrollView v) {
        return v.actionListener;
    }

    public interface OnActionListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
        void onScrollFinish();
    }
}
