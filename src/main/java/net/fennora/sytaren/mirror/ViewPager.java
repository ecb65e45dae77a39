package net.fennora.sytaren.mirror;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.core.widgets.Rectangle;

import java.util.ArrayList;
import java.util.List;

/**
 * The horizontal pager of the mirror home pages. On top of the androidx ViewPager it can switch
 * off touch paging, turns the page after a drag of a given fraction of its width, leaves gestures
 * that start inside a "no paging" rectangle to the children (e.g. a horizontally scrolling widget
 * list), and can replay a page selection to its listeners.
 */
public class ViewPager extends androidx.viewpager.widget.ViewPager {

    private boolean userInputEnabled = true;
    private float horizontalMinPageOffset = 0f;
    @NonNull
    private Rectangle noPagingRect = new Rectangle();
    @NonNull
    private final List<OnPageChangeListener> pageChangeListeners = new ArrayList<>();
    private boolean gestureInNoPagingRect;
    private float downX;
    private int downItem;

    public ViewPager(@NonNull Context context) {
        super(context);
    }

    public ViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUserInputEnabled(boolean enabled) {
        userInputEnabled = enabled;
    }

    /**
     * A drag longer than offset times the pager width turns the page (0 keeps the default
     * behaviour only).
     */
    public void setHorizontalMinPageOffset(float offset) {
        horizontalMinPageOffset = offset;
    }

    /**
     * Gestures that start inside rect (in this view's coordinates) do not page.
     */
    public void setHorizontalNoPagingORect(@Nullable Rectangle rect) {
        noPagingRect = rect != null ? rect : new Rectangle();
    }

    @NonNull
    public Rectangle getPagingOutRect() {
        return noPagingRect;
    }

    @Override
    public void addOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        super.addOnPageChangeListener(listener);
        pageChangeListeners.add(listener);
    }

    @Override
    public void removeOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        super.removeOnPageChangeListener(listener);
        pageChangeListeners.remove(listener);
    }

    @Override
    public void clearOnPageChangeListeners() {
        super.clearOnPageChangeListeners();
        pageChangeListeners.clear();
    }

    /**
     * Tells the listeners that position is selected, e.g. for the first page, which the pager
     * itself does not announce.
     */
    public void dispatchOnPageSelected(int position) {
        for (OnPageChangeListener listener : new ArrayList<>(pageChangeListeners)) {
            listener.onPageSelected(position);
        }
    }

    private boolean startsInNoPagingRect(@NonNull MotionEvent ev) {
        return noPagingRect.width > 0 && noPagingRect.height > 0
                && noPagingRect.contains((int) ev.getX(), (int) ev.getY());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!userInputEnabled) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            gestureInNoPagingRect = startsInNoPagingRect(ev);
            downX = ev.getX();
            downItem = getCurrentItem();
        }
        if (gestureInNoPagingRect) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!userInputEnabled || gestureInNoPagingRect) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downItem = getCurrentItem();
        }
        boolean handled = super.onTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && horizontalMinPageOffset > 0 && getWidth() > 0
                && getAdapter() != null && getCurrentItem() == downItem) {
            float dx = ev.getX() - downX;
            if (Math.abs(dx) >= horizontalMinPageOffset * getWidth()) {
                int target = dx < 0 ? downItem + 1 : downItem - 1;
                if (target >= 0 && target < getAdapter().getCount()) {
                    setCurrentItem(target, true);
                }
            }
        }
        return handled;
    }
}
