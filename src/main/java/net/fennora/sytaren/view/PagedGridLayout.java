package net.fennora.sytaren.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Scroller;

import androidx.annotation.Nullable;

/**
 * Cards from a BaseAdapter laid out as pages of a grid (rows x columns, or as many cells of a
 * fixed size as fit), paged horizontally or vertically by swiping. Child i is adapter item i.
 */
public class PagedGridLayout extends ViewGroup {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public interface OnLayoutChangedListener {
        void onLayoutChanged(int pageCount, int currentItem);
    }

    protected int columns = 1;
    protected int rows = 1;
    protected int orientation = HORIZONTAL;
    protected int gridGap;
    protected int gridPadding;
    /** When above 0, cells are this many pixels square and as many fit as the page allows. */
    protected int cellSize;
    private float horizontalMinPageOffset = 0.3f;
    private float verticalMinPageOffset = 0.3f;
    private BaseAdapter adapter;
    private int currentItem;
    private int pageCount;
    private OnPageChangeListener pageChangeListener;
    private OnLayoutChangedListener layoutChangedListener;
    private final Scroller scroller;
    private final int touchSlop;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            populate();
        }
    };

    public PagedGridLayout(Context context) {
        this(context, null);
    }

    public PagedGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
    }

    public void setAdapter(@Nullable BaseAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        removeAllViews();
        populate();
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    private void populate() {
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = i < getChildCount() ? getChildAt(i) : null;
            View view = adapter.getView(i, old, this);
            if (view != old) {
                if (old != null) {
                    removeViewAt(i);
                }
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                addView(view, i);
            }
        }
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        requestLayout();
    }

    public void setGridGap(int gap) {
        this.gridGap = gap;
        requestLayout();
    }

    public void setHorizontalMinPageOffset(float offset) {
        this.horizontalMinPageOffset = offset;
    }

    public void setVerticalMinPageOffset(float offset) {
        this.verticalMinPageOffset = offset;
    }

    public void setOnPageChangeListener(@Nullable OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setOnLayoutChangedListener(@Nullable OnLayoutChangedListener listener) {
        this.layoutChangedListener = listener;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smooth) {
        int target = Math.max(0, Math.min(item, Math.max(0, pageCount - 1)));
        boolean changed = target != currentItem;
        currentItem = target;
        int tx = orientation == HORIZONTAL ? target * getWidth() : 0;
        int ty = orientation == VERTICAL ? target * getHeight() : 0;
        if (smooth && isLaidOut()) {
            scroller.startScroll(getScrollX(), getScrollY(), tx - getScrollX(), ty - getScrollY(), 250);
            postInvalidateOnAnimation();
        } else {
            scrollTo(tx, ty);
        }
        if (changed && pageChangeListener != null) {
            pageChangeListener.onPageSelected(target);
        }
    }

    private int pageWidth() {
        return getWidth() - 2 * gridPadding;
    }

    private int pageHeight() {
        return getHeight() - 2 * gridPadding;
    }

    private int cols() {
        return cellSize > 0 ? Math.max(1, (pageWidth() + gridGap) / (cellSize + gridGap)) : Math.max(1, columns);
    }

    private int rowsPerPage() {
        return cellSize > 0 ? Math.max(1, (pageHeight() + gridGap) / (cellSize + gridGap)) : Math.max(1, rows);
    }

    private int cellWidth() {
        return cellSize > 0 ? cellSize : Math.max(0, (pageWidth() - (cols() - 1) * gridGap) / cols());
    }

    private int cellHeight() {
        return cellSize > 0 ? cellSize : Math.max(0, (pageHeight() - (rowsPerPage() - 1) * gridGap) / rowsPerPage());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        int cw = MeasureSpec.makeMeasureSpec(cellWidth(), MeasureSpec.EXACTLY);
        int ch = MeasureSpec.makeMeasureSpec(cellHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cw, ch);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cols = cols();
        int perPage = cols * rowsPerPage();
        int cw = cellWidth();
        int ch = cellHeight();
        for (int i = 0; i < getChildCount(); i++) {
            int page = i / perPage;
            int index = i % perPage;
            int left = gridPadding + (index % cols) * (cw + gridGap) + (orientation == HORIZONTAL ? page * getWidth() : 0);
            int top = gridPadding + (index / cols) * (ch + gridGap) + (orientation == VERTICAL ? page * getHeight() : 0);
            getChildAt(i).layout(left, top, left + cw, top + ch);
        }
        int newPageCount = getChildCount() == 0 ? 0 : (getChildCount() + perPage - 1) / perPage;
        if (currentItem >= newPageCount) {
            currentItem = Math.max(0, newPageCount - 1);
        }
        scrollTo(orientation == HORIZONTAL ? currentItem * getWidth() : 0, orientation == VERTICAL ? currentItem * getHeight() : 0);
        if (newPageCount != pageCount || changed) {
            pageCount = newPageCount;
            if (layoutChangedListener != null) {
                layoutChangedListener.onLayoutChanged(pageCount, currentItem);
            }
        }
    }

    /** Index of the child under a point given in this view's coordinates, or -1. */
    protected int childIndexAt(int x, int y) {
        int sx = x + getScrollX();
        int sy = y + getScrollY();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (sx >= child.getLeft() && sx < child.getRight() && sy >= child.getTop() && sy < child.getBottom()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = lastX = ev.getX();
            downY = lastY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && pageCount > 1) {
            float d = orientation == HORIZONTAL ? ev.getX() - downX : ev.getY() - downY;
            if (Math.abs(d) > touchSlop) {
                dragging = true;
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(1);
                }
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean horizontal = orientation == HORIZONTAL;
        int size = horizontal ? getWidth() : getHeight();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                int max = Math.max(0, (pageCount - 1) * size);
                if (horizontal) {
                    scrollTo(Math.max(0, Math.min(max, (int) (getScrollX() + lastX - ev.getX()))), 0);
                } else {
                    scrollTo(0, Math.max(0, Math.min(max, (int) (getScrollY() + lastY - ev.getY()))));
                }
                lastX = ev.getX();
                lastY = ev.getY();
                int scroll = horizontal ? getScrollX() : getScrollY();
                if (pageChangeListener != null && size > 0) {
                    int pos = scroll / size;
                    pageChangeListener.onPageScrolled(pos, (scroll - pos * size) / (float) size, scroll - pos * size);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                float moved = horizontal ? downX - ev.getX() : downY - ev.getY();
                float min = horizontal ? horizontalMinPageOffset : verticalMinPageOffset;
                int page = currentItem;
                if (Math.abs(moved) > min * size) {
                    page += moved > 0 ? 1 : -1;
                }
                dragging = false;
                setCurrentItem(page, true);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(0);
                }
                return true;
            }
            default:
                return super.onTouchEvent(ev);
        }
    }
}
