/*
 * Clips the drawing of its children to a rounded rectangle spanning the layout's measured size.
 * The corner radius comes from the roundCorner attribute, defaulting to 12 dp, and the clip path
 * is rebuilt on every draw so it follows size changes.
 */
package net.fennora.sytaren.speech.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.speech.R;
import net.fennora.sytaren.utils.ScreenUtils;

public class RoundLinearLayout extends LinearLayout {
    private float cornerRadius; // 圆角半径

    public RoundLinearLayout(@NonNull Context context) {
        this(context, null);
    }

    public RoundLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundLinearLayout);
        // getDimension returns pixels, so a radius given in dp in XML is already scaled here.
        cornerRadius = typedArray.getDimension(R.styleable.RoundLinearLayout_roundCorner, ScreenUtils.dp2px(context, 12));
        typedArray.recycle();
    }

    @NonNull
    private Path buildClipPath() {
        Path path = new Path();
        RectF rectF = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
        path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW);
        return path;
    }

    @Override
    public void dispatchDraw(@NonNull Canvas canvas) {
        // From Android P on, clipPath with an expanding op such as REPLACE is rejected for apps
        // targeting that level, so the default intersect form is used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            canvas.clipPath(buildClipPath());
        } else {
            canvas.clipPath(buildClipPath(), Region.Op.REPLACE);
        }
        super.dispatchDraw(canvas);
    }
}
