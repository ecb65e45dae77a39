/*
 * Draws a crop overlay: a square window centred vertically, inset from the left and right edges,
 * with the area around it dimmed and its border outlined in white. Each onDraw recomputes the
 * inset from a dimension resource and derives the square's side and position from the current view
 * size.
 */
package net.fennora.sytaren.system.view.custom;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import net.fennora.sytaren.system.R;

public class ClipView extends View {

    private Paint mPaint = new Paint();
    /**
     * Publicly readable and overwritten on every draw, so it holds the inset from the latest
     * onDraw.
     */
    public int BORDERDISTANCE; //截图框的左右边界距离

    public ClipView(Context context) {
        this(context, null);
    }

    public ClipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        Resources resources = getResources();
        BORDERDISTANCE = (int) (resources.getDimension(R.dimen.x100));
        int width = getWidth();
        int height = getHeight();
        int rightRect = width - BORDERDISTANCE;
        // The square's side is the width minus both insets. For example, width 1080 and inset 100
        // give side 880.
        int bottomRect = rightRect - BORDERDISTANCE;
        // Taken only when the inset is negative, since width - 2 * inset exceeds width only then.
        if (bottomRect > width) {
            bottomRect = (int) (width - getResources().getDimension(R.dimen.x100));
            BORDERDISTANCE = (width - bottomRect) / 2;
        }

        //画截图框外围部分
        mPaint.setColor(0xaa000000 | 921113);
        // The square is centred vertically. With height 1920 and side 880, it spans y 520 to 1400.
        canvas.drawRect(0, 0, width, (height - bottomRect) / 2, mPaint);
        canvas.drawRect(0, (height + bottomRect) / 2, width, height, mPaint);//画下面位置
        canvas.drawRect(0, (height - bottomRect) / 2, BORDERDISTANCE, (height + bottomRect) / 2, mPaint);//画左边
        // The left edge is the inset plus the side, which equals width minus the inset.
        canvas.drawRect(bottomRect + BORDERDISTANCE, (height - bottomRect) / 2, width, (height + bottomRect) / 2, mPaint);//画右边

        mPaint.setColor(0xffffffff);//白色
        mPaint.setStrokeWidth(2);//线的宽度
        // The four outline lines trace the same square edges that the dimming rectangles leave
        // uncovered.
        canvas.drawLine(BORDERDISTANCE, (height - bottomRect) / 2, width - BORDERDISTANCE, (height - bottomRect) / 2, mPaint);
        canvas.drawLine(BORDERDISTANCE, (height + bottomRect) / 2, width - BORDERDISTANCE, (height + bottomRect) / 2, mPaint);
        canvas.drawLine(BORDERDISTANCE, (height - bottomRect) / 2, BORDERDISTANCE, (height + bottomRect) / 2, mPaint);
        canvas.drawLine(width - BORDERDISTANCE, (height - bottomRect) / 2, width - BORDERDISTANCE, (height + bottomRect) / 2, mPaint);

    }
}
