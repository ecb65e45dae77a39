/*
 * Fills a grid from an Adapter, with a set number of columns and rows, giving each child the same
 * cell size. setAdapter, data-set changes and setParams each rebuild every child from
 * adapter.getView without reusing views. onMeasure derives one cell size from the parent's size,
 * padding, spacing and counts. onLayout places children left to right and starts a new row when
 * one is full.
 */
package net.fennora.sytaren.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import net.fennora.sytaren.utils.L;

public class GridPageView extends ViewGroup {

    private int columnCount = 3;
    private int rowCount = 3;
    private int horizontalSpacing = 8;
    private int verticalSpacing = 8;

    public static final int MODE_LIST = 0;
    public static final int MODE_GRID = 1;

    @IntDef({MODE_LIST, MODE_GRID})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
    }

    private Adapter adapter;

    public GridPageView(Context context) {
        super(context);
    }

    public GridPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Any change or invalidation of the adapter's data rebuilds every child.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            onDataSetChanged();
        }
    };

    private void populateChildViews() {
        if (adapter != null) {
            // The InLayout variants skip a layout request per view; a single requestLayout follows
            // the loop.
            removeAllViewsInLayout();
            for (int i = 0; i < adapter.getCount(); i++) {
                // A null convertView means the adapter builds a new view for each item on every
                // rebuild.
                View itemView = adapter.getView(i, null, this);
                addViewInLayout(itemView, i, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            requestLayout();
        }
    }

    private void onDataSetChanged() {
        populateChildViews();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Calling onChanged directly rebuilds the children on attach, restoring them after
        // onDetachedFromWindow removed them all.
        dataObserver.onChanged();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeAllViews();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            // The old adapter's observer is removed, so its data changes no longer rebuild this
            // view.
            this.adapter.unregisterDataSetObserver(dataObserver);
            if (isAttachedToWindow()) {
                removeAllViewsInLayout();
            }
        }
        this.adapter = adapter;
        if (this.adapter != null) {
            this.adapter.registerDataSetObserver(dataObserver);
            for (int i = 0; i < this.adapter.getCount(); i++) {
                View itemView = this.adapter.getView(i, null, this);
                addViewInLayout(itemView, i, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            requestLayout();
        }
    }

    /**
     * Column and row counts must be nonzero, because onMeasure divides by them.
     */
    public void setParams(int columnCount, int rowCount) {
        this.columnCount = columnCount;
        this.rowCount = rowCount;
        populateChildViews();
    }

    public void setParams(int columnCount, int rowCount, int horizontalSpacing, int verticalSpacing) {
        this.columnCount = columnCount;
        this.rowCount = rowCount;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        populateChildViews();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int validWidth = width - getPaddingLeft() - getPaddingRight();
        int validHeight = height - getPaddingTop() - getPaddingBottom();
        // Example: width 300, no padding, 3 columns, spacing 8 gives (300 - 4*8) / 3 = 89 after
        // integer division; the remainder is left as a gap at the right.
        int childWidth = (validWidth - (columnCount + 1) * horizontalSpacing) / columnCount;
        int childHeight = (validHeight - (rowCount + 1) * verticalSpacing) / rowCount;

        if (getChildCount() > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != null && child.getVisibility() != GONE) {
                    // EXACTLY forces each visible child to the cell size, whatever its own layout
                    // params ask for.
                    int widthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
                    int heightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
                    child.measure(widthSpec, heightSpec);
                }
            }
        }
        L.v("GridPageView", String.format("measureGrid()-> width:%s height:%s " +
                        "validWidth:%s validHeight:%s colCount:%s rowCount:%s " +
                        "mHorizontalSpacing:%s mVerticalSpacing:%s childWidth:%s childHeight:%s",
                width, height, validWidth, validHeight, columnCount, rowCount,
                horizontalSpacing, verticalSpacing, childWidth, childHeight));
        // The spec sizes are used as given, whatever their mode, so the view takes all the space
        // the parent offers.
        setMeasuredDimension(width, height);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft() + horizontalSpacing;
        int y = getPaddingTop() + verticalSpacing;
        // rowIdx starts at 1 so that columnCount * rowIdx - 1 is the last column index of the
        // current row.
        int rowIdx = 1;
        int colIdx = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != null && child.getVisibility() != GONE) {
                int childHeight = child.getMeasuredHeight();
                int childWidth = child.getMeasuredWidth();
                // With 3 columns, children 0 to 2 fit row 1; for the fourth, 3 <= 2 fails, so the
                // else branch wraps.
                if (colIdx <= (columnCount * rowIdx - 1)) {
                    child.layout(x, y, x + childWidth, y + childHeight);
                    L.v("GridPageView", String.format("onLayout()-> child %s :[%s, %s, %s, %s]",
                            colIdx, child.getLeft(), child.getTop(), child.getRight(), child.getBottom()));
                    x += childWidth + horizontalSpacing;
                    colIdx++;
                } else {
                    // row is full: move to the next row and retry this child
                    x = getPaddingLeft() + horizontalSpacing;
                    // The row step uses the height of the child being wrapped; since onMeasure
                    // sizes all children alike, it equals the cell height.
                    y += childHeight + verticalSpacing;
                    // colIdx is not reset: it counts placed children across all rows, so the row
                    // limit grows with rowIdx.
                    rowIdx++;
                    i--;
                }
            }
        }
    }
}
