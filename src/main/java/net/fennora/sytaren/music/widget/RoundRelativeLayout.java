/*
 * Relative layout that clips all of its children to a rounded rectangle with a fixed 12dp corner
 * radius, covering its full measured size. The clip is applied in dispatchDraw, so it affects
 * child drawing; the layout's own background is drawn before this method runs.
 */
package net.fennora.sytaren.music.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.utils.ScreenUtils;

public class RoundRelativeLayout extends RelativeLayout {

    public RoundRelativeLayout(@NonNull Context context) {
        super(context);
    }

    public RoundRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    private Path getClipPath() {
        // A fresh path is built on every draw, so it always matches the current measured size.
        Path path = new Path();
        int roundSize = ScreenUtils.dp2px(getContext(), 12);
        path.addRoundRect(new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight()),
                roundSize, roundSize, Path.Direction.CW);
        return path;
    }

    @Override
    public void dispatchDraw(@NonNull Canvas canvas) {
        // From Android P onward, only INTERSECT and DIFFERENCE region ops are accepted, so the
        // op-taking overload with REPLACE is used only below P; the one-argument clipPath
        // intersects.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            canvas.clipPath(getClipPath());
        } else {
            // 兼容低版本代码
            canvas.clipPath(getClipPath(), Region.Op.REPLACE);
        }
        // Children are drawn after the clip is set, so their content outside the rounded corners
        // is cut off.
        super.dispatchDraw(canvas);
    }
}
