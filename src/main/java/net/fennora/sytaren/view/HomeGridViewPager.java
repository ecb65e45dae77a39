package net.fennora.sytaren.view;

import android.content.Context;
import android.util.AttributeSet;

/** The phone home's card pager: setParams(rows, columns, orientation). */
public class HomeGridViewPager extends PagedGridLayout {

    public interface OnPageChangeListener extends PagedGridLayout.OnPageChangeListener {
    }

    public HomeGridViewPager(Context context) {
        super(context);
    }

    public HomeGridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeGridViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setParams(int rows, int columns, int orientation) {
        this.rows = rows;
        this.columns = columns;
        this.orientation = orientation;
        requestLayout();
    }

    /** Index of the card under the point, or -1. */
    private int getPositionByXY(int x, int y) {
        return childIndexAt(x, y);
    }
}
