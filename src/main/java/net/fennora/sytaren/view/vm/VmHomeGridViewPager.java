package net.fennora.sytaren.view.vm;

import android.content.Context;
import android.util.AttributeSet;

import net.fennora.sytaren.view.PagedGridLayout;

/** The twin-space app pager: setParams(columns, rows, direction), direction 0 horizontal, 1 vertical. */
public class VmHomeGridViewPager extends PagedGridLayout {

    public interface OnPageChangeListener extends PagedGridLayout.OnPageChangeListener {
    }

    public VmHomeGridViewPager(Context context) {
        super(context);
    }

    public VmHomeGridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParams(int columns, int rows, int direction) {
        this.columns = columns;
        this.rows = rows;
        this.orientation = direction;
        requestLayout();
    }
}
