/*
 * Makes a text view square by letting TextView measure it, then growing the shorter side to match
 * the longer one and storing the added pixels in offsetX or offsetY. draw then shifts the canvas
 * by half that amount so the original content sits centered in the square. The offsets are only
 * set in onMeasure, so they stay 0 until a measure pass runs before drawing.
 */
package com.dalviren.map.clusterutil.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SquareTextView extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int offsetY = 0;
    public int offsetX = 0;

    public SquareTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void draw(Canvas canvas) {
        // When the redirect hook reports the call as handled, the shift and normal drawing are
        // skipped.
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 19382, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Half the added space shifts the content to the center: a 40x30 measure gives size 40 and
        // offsetY 10, so the canvas moves down 5. Integer division drops an odd remainder, so 11
        // extra pixels shift by 5.
        canvas.translate(offsetX / 2, offsetY / 2);
        super.draw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Object[] objArr = {new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 19381, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mWidth = getMeasuredWidth();
        int mHeight = getMeasuredHeight();
        int size = Math.max(mWidth, mHeight);
        // 在onMeasure中增加平移的空间大小，然后在draw的过程中，进行画布平移。
        if (mWidth > mHeight) {
            offsetY = mWidth - mHeight;
            offsetX = 0;
        } else {
            offsetX = mHeight - mWidth;
            offsetY = 0;
        }
        setMeasuredDimension(size, size);
    }
}
