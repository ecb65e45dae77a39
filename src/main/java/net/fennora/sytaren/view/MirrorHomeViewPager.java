package net.fennora.sytaren.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The car home's card pager: setParams(padding, orientation, cardsPerPage). Orientation 0 puts
 * the cards of a page side by side and pages sideways; 1 stacks them and pages up and down.
 */
public class MirrorHomeViewPager extends PagedGridLayout {

    public interface OnPageChangeListener extends PagedGridLayout.OnPageChangeListener {
    }

    public MirrorHomeViewPager(Context context) {
        super(context);
    }

    public MirrorHomeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParams(int padding, int orientation, int cardsPerPage) {
        this.gridPadding = padding;
        this.gridGap = padding;
        this.orientation = orientation;
        this.rows = orientation == HORIZONTAL ? 1 : cardsPerPage;
        this.columns = orientation == HORIZONTAL ? cardsPerPage : 1;
        requestLayout();
    }
}
