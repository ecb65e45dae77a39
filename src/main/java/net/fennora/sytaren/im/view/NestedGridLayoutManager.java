/*
 * Lets a grid RecyclerView size itself to its content. onMeasure measures an item view and adds
 * one item size per row (or per column when horizontal). It reports that total unless the matching
 * spec is EXACTLY. The result is also kept in width and height, which the overridden getWidth and
 * getHeight return instead of the view's own size, so those getters read 0 until onMeasure has
 * run.
 */
package net.fennora.sytaren.im.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.fennora.sytaren.utils.L;

public class NestedGridLayoutManager extends GridLayoutManager {
    public static String TAG = "NestedGridLayoutManager";


        private int width=0,height=0;

        /**
         * 用于测量view的宽高
         */
        private int[] childSize = new int[2];

        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            int widthMode = View.MeasureSpec.getMode(widthSpec);
            int heightMode = View.MeasureSpec.getMode(heightSpec);
            int widthSize = View.MeasureSpec.getSize(widthSpec);
            int heightSize = View.MeasureSpec.getSize(heightSpec);
            int mWidth = 0, mHeight = 0;
            // With no items the loop is skipped, and each dimension is 0 unless its spec is
            // EXACTLY.
            int mCount = getItemCount();
            int span = getSpanCount();
            for (int j = 0; j < mCount; j++) {
                final int deviceWidthSpec = View.MeasureSpec.makeMeasureSpec(j,View.MeasureSpec.UNSPECIFIED);
                final int deviceHeightSpec = View.MeasureSpec.makeMeasureSpec(j,View.MeasureSpec.UNSPECIFIED);

                View child;
                // childDimensions aliases the shared childSize array, so a measure that throws
                // leaves the previous size in place and the accumulation below reuses it.
                int[] childDimensions = childSize;
                if (j < getItemCount()) {
                    try {
                        // Each pass measures the view for position 0, so every row is sized by the
                        // first item; the view goes back to the recycler right after measuring.
                        child=  recycler.getViewForPosition(0);
                        if (child != null) {
                            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) child.getLayoutParams();
                            int hPadding = getPaddingLeft() + getPaddingRight();
                            int vPadding = getPaddingTop() + getPaddingBottom();
                            // getChildMeasureSpec subtracts the padding and turns a fixed layout
                            // size into an EXACTLY spec, while wrap or match sizes stay
                            // UNSPECIFIED and the item takes its natural size.
                            final int childWidthSpec = ViewGroup.getChildMeasureSpec(deviceWidthSpec,  hPadding, p.width);
                            final int childHeightSpec = ViewGroup.getChildMeasureSpec(deviceHeightSpec,  vPadding, p.height);
                            child.measure(childWidthSpec, childHeightSpec);
                            childDimensions[0] = child.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                            childDimensions[1] = child.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                            recycler.recycleView(child);
                        }
                    } catch (Exception e) {
                        L.e(TAG,e);
                    }
                }

                // Accumulate one child size per row (or column) of the grid
                if (getOrientation() == LinearLayoutManager.HORIZONTAL) {
                    // Horizontal grid: a new column starts every span items, so 7 items with span
                    // 3 add width at j = 0, 3 and 6, giving 300 for 100-px items; height is one
                    // item height times span.
                    if (j % span == 0) {
                        mWidth = mWidth + childSize[0];
                    }
                    if (j == 0) {
                        mHeight = childSize[1] * span;
                    }
                } else {
                    // Vertical grid: rows start at j = 0, 3 and 6 for 7 items with span 3, so
                    // 80-px items give a height of 240, and the width is one item width times
                    // span, 300 for 100-px items.
                    if (j % span == 0) {
                        mHeight = mHeight + childSize[1];
                    }
                    if (j == 0)
                        mWidth = childSize[0] * span;
                }
            }

            // An EXACTLY spec replaces the computed size; AT_MOST is not applied here, so the
            // content size can exceed its limit.
            if (widthMode == View.MeasureSpec.EXACTLY) {
                mWidth = widthSize;
            }

            if (heightMode == View.MeasureSpec.EXACTLY) {
                mHeight = heightSize;
            }
            // Stored before setMeasuredDimension so that getWidth and getHeight report the new
            // size.
            setHeight(mHeight);
            setWidth(mWidth);
            setMeasuredDimension(mWidth, mHeight);
        }

    public NestedGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public NestedGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Returns the height stored by onMeasure, not the RecyclerView's current height.
     */
    @Override
    public int getHeight() {
        return height;
    }


    /**
     * Returns the width stored by onMeasure, 0 before the first measure.
     */
    @Override
    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
