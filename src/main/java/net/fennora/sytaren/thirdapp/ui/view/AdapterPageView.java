/*
 * Lays out the views an Adapter produces, either as a grid of colCount by rowCount cells or as a
 * vertical list. The children are never recycled: they are all rebuilt from the adapter on attach,
 * on any data-set change, on mode or param changes, and in setAdapter while attached, and they are
 * all removed on detach. In grid mode, onMeasure works out the spacing from the space left over,
 * and onLayout uses that spacing to place the cells row by row.
 */
package net.fennora.sytaren.thirdapp.ui.view;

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

public class AdapterPageView extends ViewGroup {

    @IntDef({MODE_LIST, MODE_GRID})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode{}

    public static final int MODE_LIST = 0;
    public static final int MODE_GRID = 1;


    private Adapter adapter;
    @Mode
    private int mode = MODE_GRID;
    private int colCount = 3;
    private int rowCount = 3;
    /**
     * Spacing is in pixels. In grid mode onMeasure overwrites both values from the leftover space,
     * while list mode uses verticalSpacing as it stands.
     */
    private int verticalSpacing = 8;
    private int horizontalSpacing = 8;

    /**
     * Both a change and an invalidation rebuild every child from the adapter.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            refreshAfterDataChange();
        }

        @Override
        public void onInvalidated() {
            refreshAfterDataChange();
        }

        private void refreshAfterDataChange() {
            rebuildViews();
        }
    };

    public AdapterPageView(Context context) {
        super(context);
    }

    public AdapterPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdapterPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Children are built on attach because setAdapter adds views only while attached, and
        // detaching removes them.
        dataSetObserver.onChanged();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // All children are dropped here and rebuilt on the next attach.
        removeAllViews();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int x;
        int y;
        if (mode == MODE_GRID) {
            x = getPaddingLeft() + horizontalSpacing;
            y = getPaddingTop() + verticalSpacing;
            // running count of placed children; a row holds up to colCount * row of them
            int childLeft = 0;
            int row = 1;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child == null || child.getVisibility() == GONE) {
                    continue;
                }

                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                // A row break works like this, with colCount 3: children 0 to 2 fill row 1, and
                // the fourth finds childLeft 3 above the limit of 2. So x resets, y moves down,
                // row becomes 2, and the same child is tried again; now 3 is within 5, and it is
                // placed.
                if (childLeft <= colCount * row - 1) {
                    child.layout(x, y, x + childWidth, y + childHeight);
                    L.v("AdapterPageView", String.format("onLayout()-> child %s :[%s, %s, %s, %s]", childLeft, child.getLeft(), child.getTop(), child.getRight(), child.getBottom()));
                    x += childWidth + horizontalSpacing;
                    childLeft++;
                } else {
                    x = getPaddingLeft() + horizontalSpacing;
                    // The row advances by the current child's height, so the grid assumes that all
                    // cells are the same height.
                    y += childHeight + verticalSpacing;
                    row++;
                    // Nothing is placed in this branch, so i is stepped back and the same child is
                    // retried on the new row.
                    i--;
                }
            }
        } else {
            // List mode stacks the children from the top padding, with verticalSpacing between
            // neighbours.
            x = getPaddingLeft();
            y = getPaddingTop();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child == null || child.getVisibility() == GONE) {
                    continue;
                }
                int childHeight = child.getMeasuredHeight();
                child.layout(x, y, x + child.getMeasuredWidth(), y + childHeight);
                L.v("AdapterPageView", String.format("onLayout()-> child:[%s, %s, %s, %s]", child.getLeft(), child.getTop(), child.getRight(), child.getBottom()));
                y += childHeight + verticalSpacing;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mode == MODE_GRID) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            if (getChildCount() > 0) {
                int width1 = 0;
                int height1 = 0;
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (child == null || child.getVisibility() == GONE) {
                        continue;
                    }
                    LayoutParams lp = child.getLayoutParams();
                    // Children are measured exactly at their LayoutParams width and height, so
                    // every cell needs a fixed size there.
                    int wSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
                    int hSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
                    child.measure(wSpec, hSpec);
                    // The first visible child's size becomes the cell size used to compute
                    // spacing.
                    if (width1 == 0 || height1 == 0) {
                        width1 = child.getMeasuredWidth();
                        height1 = child.getMeasuredHeight();
                    }
                }
                int mWidth = width - getPaddingLeft() - getPaddingRight();
                int mHeight = height - getPaddingTop() - getPaddingBottom();
                // The leftover space is shared among colCount plus one gaps, one at each edge and
                // one between each pair of cells. For example, a content width of 1000 with cells
                // 200 wide and colCount 3 gives (1000 - 600) / 4 = 100.
                horizontalSpacing = (int) (((float) mWidth - width1 * colCount) / (1f + colCount));
                verticalSpacing = (int) (((float) mHeight - height1 * rowCount) / (1f + rowCount));
            }
            L.v("AdapterPageView", String.format("measureGrid()-> mHorizontalSpacing:%s mVerticalSpacing:%s width:%s height:%s colCount:%s rowCount:%s", verticalSpacing, horizontalSpacing, width, height, colCount, rowCount));
            // The grid always takes the full size of the spec it is given, whatever its children
            // need.
            setMeasuredDimension(width, height);
        } else {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // List children are stretched to the width inside the padding.
            int wSpec = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            int mVisibleChildCount = 0;
            int mHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child == null || child.getVisibility() == GONE) {
                    continue;
                }
                int hSpec = MeasureSpec.makeMeasureSpec(child.getLayoutParams().height, MeasureSpec.EXACTLY);
                child.measure(wSpec, hSpec);
                mVisibleChildCount++;
                mHeight += child.getMeasuredHeight();
            }
            setMeasuredDimension(width, mHeight + getPaddingTop() + getPaddingBottom() + verticalSpacing * (mVisibleChildCount - 1));
        }

    }

    public void setAdapter(Adapter adapter) {
        // The old adapter is unregistered, so its changes no longer rebuild this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
            if (isAttachedToWindow()) {
                removeAllViews();
            }
        }
        this.adapter = adapter;
        if (this.adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
            if (isAttachedToWindow()) {
                // While detached, nothing is added here; onAttachedToWindow builds the children
                // later.
                for (int i = 0; i < this.adapter.getCount(); i++) {
                    addView(this.adapter.getView(i, null, this));
                }
            }
        }
    }

    public void setMode(@Mode int mode) {
        this.mode = mode;
        // Changing the mode or the grid params rebuilds the children; with no adapter this does
        // nothing.
        rebuildViews();
    }

    public void setParams(int colCount, int rowCount) {
        this.colCount = colCount;
        this.rowCount = rowCount;
        rebuildViews();
    }

    private void rebuildViews() {
        if (adapter != null) {
            removeAllViews();
            for (int i = 0; i < adapter.getCount(); i++) {
                addView(adapter.getView(i, null, this));
            }
        }
    }
}
