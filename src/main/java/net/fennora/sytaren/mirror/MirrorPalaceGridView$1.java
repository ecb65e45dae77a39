package net.fennora.sytaren.mirror;

import android.view.View;

import net.fennora.sytaren.utils.L;
import net.fennora.custom.home.palace_grid.OnPageChangeAdapter;

/**
 * Page listener that forwards the selected page to the grid's indicator 50 ms later, only while
 * the indicator exists and is visible.
 */
class MirrorPalaceGridView$1 extends OnPageChangeAdapter {
    public final MirrorPalaceGridView this$0;
    public final boolean val$keepPosition;
    public final boolean val$offsetByOne;

    public MirrorPalaceGridView$1(MirrorPalaceGridView view, boolean keepPosition, boolean offsetByOne) {
        this.this$0 = view;
        this.val$keepPosition = keepPosition;
        this.val$offsetByOne = offsetByOne;
    }

    @Override
    public void onPageSelected(final int position) {
        L.d("MirrorPalaceGridView", "onPageSelected() position:" + position);
        if (MirrorPalaceGridView.getIndicatorView(this.this$0) != null && MirrorPalaceGridView.getIndicatorView(this.this$0).getVisibility() == View.VISIBLE) {

            // keepPosition takes priority over offsetByOne; with offsetByOne alone, page 0 lights
            // indicator 1.
            if (this.val$keepPosition) {
                MirrorPalaceGridView.getIndicatorView(this.this$0).postDelayed(() -> MirrorPalaceGridView.getIndicatorView(this.this$0).onPageSelected(position), 50L);
            } else if (this.val$offsetByOne) {
                MirrorPalaceGridView.getIndicatorView(this.this$0).postDelayed(() -> MirrorPalaceGridView.getIndicatorView(this.this$0).onPageSelected(position + 1), 50L);
            } else {
                MirrorPalaceGridView.getIndicatorView(this.this$0).postDelayed(() -> MirrorPalaceGridView.getIndicatorView(this.this$0).onPageSelected(position), 50L);
            }
        }
    }
}
