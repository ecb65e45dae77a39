/*
 * Caps a RecyclerView's measured height at a size read from the maxHeight layout attribute. The
 * attribute-taking constructors load the cap, then onMeasure swaps it in for the parent's height
 * constraint.
 */
package net.fennora.sytaren.navi.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import net.fennora.sytaren.navi.R;

public class MaxHeightRecyclerView extends RecyclerView {

    /**
     * Stays 0, which means no cap, when the view is built in code or the attribute is absent.
     * getLayoutDimension returns negative values for match_parent and wrap_content, so those leave
     * the cap off too.
     */
    private int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        maxHeight = a.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxHeight, maxHeight);
        a.recycle();
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        int newHeightMeasureSpec = heightSpec;
        // The parent's spec is replaced, not combined with the cap: with a 300px cap, 500px of
        // content measures 300px and 120px of content measures 120px.
        if (maxHeight > 0) {newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);}
        super.onMeasure(widthSpec, newHeightMeasureSpec);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs);
    }
}
