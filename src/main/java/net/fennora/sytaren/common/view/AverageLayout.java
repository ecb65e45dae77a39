/*
 * Splits its measured size into a grid of rows × cols equal cells and places visible children into
 * the cells in row-major order. onMeasure works out cellWidth and cellHeight from the spec sizes,
 * less padding and spacing, and measures each visible child to exactly one cell. onLayout then
 * reads those fields, so it depends on a measure pass having run first. GONE children take no
 * cell. The counts and spacings come from XML attributes.
 */
package net.fennora.sytaren.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.R;

public class AverageLayout extends ViewGroup {
    /**
     * 多少列
     */
    private int cols;
    /**
     * 多少行
     */
    private int rows;
    /**
     * 列间距
     */
    private float colSpacing;
    /**
     * 行间距
     */
    private float rowSpacing;

    /**
     * 子项的宽
     */
    private int cellWidth;
    /**
     * 子项的高
     */
    private int cellHeight;

    public AverageLayout(@NonNull Context context) {
        this(context, null);
    }

    public AverageLayout(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AverageLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults are 1 row, 1 column and no spacing, and the TypedArray is recycled even if
        // reading fails.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AverageLayout);
        try {
            rows = a.getInt(R.styleable.AverageLayout_row, 1);
            cols = a.getInt(R.styleable.AverageLayout_col, 1);
            rowSpacing = a.getDimensionPixelSize(R.styleable.AverageLayout_rowSpace, 0);
            colSpacing = a.getDimensionPixelSize(R.styleable.AverageLayout_colSpace, 0);
        } finally {
            a.recycle();
        }
        // Counts must be positive because onMeasure divides by them; a bad value fails at
        // inflation.
        if (rows <= 0) {
            throw new RuntimeException("row must > 0");
        }
        if (cols <= 0) {
            throw new RuntimeException("col must > 0");
        }
        // Negative spacing is clamped to 0.
        if (rowSpacing <= 0) {
            rowSpacing = 0;
        }
        if (colSpacing <= 0) {
            colSpacing = 0;
        }
    }

    @NonNull
    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @NonNull
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        // Pressed state is shown on children at once, without the delay used for scrolling
        // containers.
        return false;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int currentLeft = left;
        // number of visible children laid out so far
        int placedCount = 0;
        int currentRow = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (childView == null || childView.getVisibility() == GONE) {
                continue;
            }

            // Once placedCount passes currentRow × cols − 1, the row is full, so the layout moves
            // down a row and retries the same child (i--). Example with cols 3: children 0–2 fill
            // row 1, and at placedCount 3 top grows by cellHeight + rowSpacing. Rows are not
            // capped, so children beyond rows × cols go on below the grid.
            if (placedCount > (currentRow * cols - 1)) {
                currentRow++;
                i--;
                currentLeft = left;
                top = (int) (top + (cellHeight + rowSpacing));
                continue;
            }

            childView.layout(currentLeft, top, currentLeft + cellWidth, top + cellHeight);
            placedCount++;
            // The float spacing is truncated to an int each time the x position advances.
            currentLeft = (int) (currentLeft + (cellWidth + colSpacing));
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are used whatever the mode, so wrap_content also takes the full size
        // offered by the parent.
        final int layoutWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int layoutHeight = MeasureSpec.getSize(heightMeasureSpec);

        int contentWidth = layoutWidth - (getPaddingLeft() + getPaddingRight());
        // Example: width 320, padding 10 + 10, cols 3 and colSpacing 15 give content 300 and a
        // cell width of (300 − 30) / 3 = 90. Any remainder of the integer division is left empty
        // at the right edge.
        cellWidth = (contentWidth - (int) ((cols - 1) * colSpacing)) / cols;

        int contentHeight = layoutHeight - (getPaddingTop() + getPaddingBottom());
        cellHeight = (contentHeight - (int) ((rows - 1) * rowSpacing)) / rows;

        int widthSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY);

        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (childView == null || childView.getVisibility() == GONE) {
                continue;
            }
            // Each child is forced to exactly one cell, whatever its own layout params say.
            childView.measure(widthSpec, heightSpec);
        }

        setMeasuredDimension(layoutWidth, layoutHeight);
    }
}
