/*
 * Inflates four child views named top, left, right and bottom inside a frame and resizes them when
 * orientation changes. onOrientationChanged writes the size and the outer margin of each child
 * from dimension resources. The top and bottom children get a height and a top or bottom margin,
 * and the left and right children get a width and a left or right margin.
 */
package net.fennora.sytaren.system.view.custom;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import net.fennora.sytaren.system.R;

public class TPMSSegmentationLineView extends FrameLayout {

    private View mTop;
    private View mLeft;
    private View mRight;
    private View mBottom;

    public TPMSSegmentationLineView(@NonNull Context context) {
        this(context, null);
    }

    public TPMSSegmentationLineView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TPMSSegmentationLineView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_tpms_segmentation_line, this);
        initView();
    }

    /**
     * The four fields are assigned once here and used only by onOrientationChanged, which casts
     * their params to FrameLayout params and so relies on the layout placing them directly in this
     * frame.
     */
    private void initView() {
        mTop = findViewById(R.id.top);
        mLeft = findViewById(R.id.left);
        mRight = findViewById(R.id.right);
        mBottom = findViewById(R.id.bottom);
    }

    /**
     * Both branches assign the same eight fields, so a later call with the other value fully
     * overrides the earlier one. The params objects are changed in place and are not passed back
     * through setLayoutParams here.
     */
    public void onOrientationChanged(boolean landscape) {
        final Resources resources = getResources();
        final FrameLayout.LayoutParams topLayoutParams = (FrameLayout.LayoutParams) mTop.getLayoutParams();
        final FrameLayout.LayoutParams leftLayoutParams = (FrameLayout.LayoutParams) mLeft.getLayoutParams();
        final FrameLayout.LayoutParams rightLayoutParams = (FrameLayout.LayoutParams) mRight.getLayoutParams();
        final FrameLayout.LayoutParams bottomLayoutParams = (FrameLayout.LayoutParams) mBottom.getLayoutParams();
        if (landscape) {
            // In landscape the top and bottom children are shorter and sit flush against the
            // edges, with zero margins, while the side children are wider and inset further from
            // the sides.
            topLayoutParams.height = (int) resources.getDimension(R.dimen.x100);
            topLayoutParams.topMargin = 0;

            leftLayoutParams.width = (int) resources.getDimension(R.dimen.x600);
            leftLayoutParams.leftMargin = (int) resources.getDimension(R.dimen.x174);

            rightLayoutParams.width = (int) resources.getDimension(R.dimen.x600);
            rightLayoutParams.rightMargin = (int) resources.getDimension(R.dimen.x174);

            bottomLayoutParams.height = (int) resources.getDimension(R.dimen.x100);
            bottomLayoutParams.bottomMargin = 0;
        } else {
            // In portrait the top and bottom children are taller and pushed inward by a margin,
            // while the side children are narrower and sit closer to the edges.
            topLayoutParams.height = (int) resources.getDimension(R.dimen.x360);
            topLayoutParams.topMargin = (int) resources.getDimension(R.dimen.x160);

            leftLayoutParams.width = (int) resources.getDimension(R.dimen.x300);
            leftLayoutParams.leftMargin = (int) resources.getDimension(R.dimen.x54);

            rightLayoutParams.width = (int) resources.getDimension(R.dimen.x300);
            rightLayoutParams.rightMargin = (int) resources.getDimension(R.dimen.x54);

            bottomLayoutParams.height = (int) resources.getDimension(R.dimen.x360);
            bottomLayoutParams.bottomMargin = (int) resources.getDimension(R.dimen.x160);
        }
    }
}
