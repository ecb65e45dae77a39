package net.fennora.custom.home.palace_grid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of equal cells laid out page by page, swiped horizontally. Child i is the view of adapter
 * item i; each page holds as many whole cells as fit its width and height.
 */
public class PalaceGridPager extends ViewGroup {

    /** Item source; any notify call rebuilds the children from it. */
    public abstract static class Adapter {
        private PalaceGridPager pager;

        public abstract int getCount();

        public abstract Object getItem(int position);

        public abstract View getView(int position, @Nullable View convertView, ViewGroup parent);

        public abstract long getItemId(int position);

        public void notifyDataSetChanged() {
            if (pager != null) {
                pager.populate();
            }
        }

        public void notifyItemInserted(int position) {
            notifyDataSetChanged();
        }

        public void notifyItemRangeInserted(int position, int count) {
            notifyDataSetChanged();
        }

        public void notifyItemRemoved(int position) {
            notifyDataSetChanged();
        }

        public void notifyItemMoved(int from, int to) {
            notifyDataSetChanged();
        }
    }

    private Adapter adapter;
    private int gridWidth, gridHeight, spaceX, spaceY;
    private float minPageOffset = 0.5f;
    private int currentItem;
    private int pageCount;
    private OnPageChangeListener pageChangeListener;
    private OnLayoutChangedListener layoutChangedListener;
    private final Scroller scroller;
    private final int touchSlop;
    private float downX, lastX;
    private boolean dragging;

    public PalaceGridPager(Context context) {
        this(context, null);
    }

    public PalaceGridPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(@NonNull Adapter adapter) {
        this.adapter = adapter;
        adapter.pager = this;
        populate();
    }

    void populate() {
        List<View> old = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            old.add(getChildAt(i));
        }
        removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View view = adapter.getView(i, i < old.size() ? old.get(i) : null, this);
            if (view != null) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                addView(view);
            }
        }
        requestLayout();
    }

    public void setGridSize(int width, int height, int spaceX, int spaceY) {
        this.gridWidth = width;
        this.gridHeight = height;
        this.spaceX = spaceX;
        this.spaceY = spaceY;
        requestLayout();
    }

    /** Fraction of the page width a swipe must travel to turn the page. */
    public void setHorizontalMinPageOffset(float offset) {
        this.minPageOffset = offset;
    }

    public void setOnPageChangeListener(@Nullable OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setOnLayoutChangedListener(@Nullable OnLayoutChangedListener listener) {
        this.layoutChangedListener = listener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setCurrentItem(int item) {
        scrollToPage(item, false);
    }

    private int columns() {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        return gridWidth <= 0 ? 1 : Math.max(1, (w + spaceX) / (gridWidth + spaceX));
    }

    private int rows() {
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        return gridHeight <= 0 ? 1 : Math.max(1, (h + spaceY) / (gridHeight + spaceY));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int cw = gridWidth > 0 ? MeasureSpec.makeMeasureSpec(gridWidth, MeasureSpec.EXACTLY) : widthMeasureSpec;
        int ch = gridHeight > 0 ? MeasureSpec.makeMeasureSpec(gridHeight, MeasureSpec.EXACTLY) : heightMeasureSpec;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cw, ch);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cols = columns();
        int rows = rows();
        int perPage = cols * rows;
        int pageWidth = getWidth();
        int cellW = gridWidth > 0 ? gridWidth : pageWidth - getPaddingLeft() - getPaddingRight();
        int cellH = gridHeight > 0 ? gridHeight : getHeight() - getPaddingTop() - getPaddingBottom();
        int freeX = pageWidth - getPaddingLeft() - getPaddingRight() - cols * cellW;
        int freeY = getHeight() - getPaddingTop() - getPaddingBottom() - rows * cellH;
        int gapX = freeX / (cols + 1);
        int gapY = freeY / (rows + 1);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            int page = i / perPage;
            int index = i % perPage;
            int left = page * pageWidth + getPaddingLeft() + gapX + (index % cols) * (cellW + gapX);
            int top = getPaddingTop() + gapY + (index / cols) * (cellH + gapY);
            getChildAt(i).layout(left, top, left + cellW, top + cellH);
        }
        int newPageCount = count == 0 ? 0 : (count + perPage - 1) / perPage;
        if (currentItem >= newPageCount) {
            currentItem = Math.max(0, newPageCount - 1);
        }
        scrollTo(currentItem * pageWidth, 0);
        if (newPageCount != pageCount || changed) {
            pageCount = newPageCount;
            if (layoutChangedListener != null) {
                layoutChangedListener.onLayoutChanged(pageCount, currentItem);
            }
        }
    }

    private void scrollToPage(int page, boolean smooth) {
        int target = Math.max(0, Math.min(page, Math.max(0, pageCount - 1)));
        boolean changed = target != currentItem;
        currentItem = target;
        int dx = target * getWidth() - getScrollX();
        if (smooth) {
            scroller.startScroll(getScrollX(), 0, dx, 0, 250);
            postInvalidateOnAnimation();
        } else {
            scrollTo(target * getWidth(), 0);
        }
        if (changed && pageChangeListener != null) {
            pageChangeListener.onPageSelected(target);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop && pageCount > 1) {
                    dragging = true;
                    if (pageChangeListener != null) {
                        pageChangeListener.onPageScrollStateChanged(1);
                    }
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                int max = Math.max(0, (pageCount - 1) * getWidth());
                int x = (int) (getScrollX() + lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(max, x)), 0);
                lastX = ev.getX();
                if (pageChangeListener != null && getWidth() > 0) {
                    int pos = getScrollX() / getWidth();
                    pageChangeListener.onPageScrolled(pos, (getScrollX() - pos * getWidth()) / (float) getWidth(), getScrollX() - pos * getWidth());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float moved = downX - ev.getX();
                int page = currentItem;
                if (Math.abs(moved) > minPageOffset * getWidth()) {
                    page += moved > 0 ? 1 : -1;
                }
                dragging = false;
                scrollToPage(page, true);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(0);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
