/*
 * Image view that clips its drawing to a rounded rectangle inset by its padding, with a separate
 * radius for each corner. Radii come from XML attributes, and a corner without its own radius
 * takes the shared "radius" value. onLayout caches the size and padding that onDraw reads. On each
 * draw a path is rebuilt from straight edges and quadratic corners, and the canvas is clipped
 * before the image is drawn.
 */
package net.fennora.sytaren.music.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import net.fennora.sytaren.music.R;

public class RoundImageView extends AppCompatImageView {
    private int rightTopRadius;
    private int rightBottomRadius;
    private int leftBottomRadius;
    private int leftTopRadius;
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    /**
     * These are zero until the first onLayout, so any draw before layout skips clipping whenever a
     * radius is non-zero.
     */
    private float width, height;
    @NonNull
    private Path path = new Path();

    public RoundImageView(@NonNull Context context) {
        this(context, null);
        init(context, null);
    }


    public RoundImageView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);

    }

    public RoundImageView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(@NonNull Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        // All radii are read as pixel offsets and default to 0; with every attribute absent, all
        // four corners stay square.
        int radius = typedArray.getDimensionPixelOffset(R.styleable.RoundImageView_radius, 0);
        leftTopRadius = typedArray.getDimensionPixelOffset(R.styleable.RoundImageView_left_top_radius, 0);
        rightTopRadius = typedArray.getDimensionPixelOffset(R.styleable.RoundImageView_right_top_radius, 0);
        rightBottomRadius = typedArray.getDimensionPixelOffset(R.styleable.RoundImageView_right_bottom_radius, 0);
        leftBottomRadius = typedArray.getDimensionPixelOffset(R.styleable.RoundImageView_left_bottom_radius, 0);
        // corners without their own radius fall back to the common radius
        if (leftTopRadius == 0) {
            leftTopRadius = radius;
        }
        if (rightTopRadius == 0) {
            rightTopRadius = radius;
        }
        if (rightBottomRadius == 0) {
            rightBottomRadius = radius;
        }
        if (leftBottomRadius == 0) {
            leftBottomRadius = radius;
        }
        typedArray.recycle();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        // Clipping happens only when the view is at least as wide as the largest left radius plus
        // the largest right radius, and taller than the same sum for top and bottom. For example,
        // radii lt=10, lb=20, rt=5, rb=0 give widthOffset 20+5=25 and heightOffset 10+20=30. A
        // view that is too small is drawn unclipped.
        int widthOffset = Math.max(leftTopRadius, leftBottomRadius) + Math.max(rightTopRadius, rightBottomRadius);
        int heightOffset = Math.max(leftTopRadius, rightTopRadius) + Math.max(leftBottomRadius, rightBottomRadius);
        if (width >= widthOffset && height > heightOffset) {
            // The same Path object is reused across draws, so it has to be cleared before it is
            // rebuilt.
            path.reset();
            // The outline runs clockwise from the end of the top-left corner. Each quadTo uses the
            // true padded corner as its control point, which bends the edge into a curve that
            // approximates a circular arc of that corner's radius.
            path.moveTo(paddingLeft + leftTopRadius, paddingTop);
            path.lineTo(width - rightTopRadius - paddingRight, paddingTop);
            path.quadTo(width - paddingRight, paddingTop, width - paddingRight, rightTopRadius + paddingTop);
            path.lineTo(width - paddingRight, height - rightBottomRadius - paddingBottom);
            path.quadTo(width - paddingRight, height - paddingBottom, width - rightBottomRadius - paddingRight, height - paddingBottom);
            path.lineTo(paddingLeft + leftBottomRadius, height - paddingBottom);
            path.quadTo(paddingLeft, height - paddingBottom, paddingLeft, height - paddingBottom - leftBottomRadius);
            path.lineTo(paddingLeft, leftTopRadius + paddingTop);
            path.quadTo(paddingLeft, paddingTop, leftTopRadius + paddingLeft, paddingTop);
            // Clipping must happen before super.onDraw so the image pixels outside the rounded
            // outline are not drawn.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Size and padding are cached here for onDraw. Padding changed after layout is not seen
        // until the next onLayout.
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();
        width = getWidth();
        height = getHeight();
    }

}
