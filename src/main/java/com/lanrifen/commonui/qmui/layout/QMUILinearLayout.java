package com.lanrifen.commonui.qmui.layout;

import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

/**
 * LinearLayout with rounded corners and an elevation shadow. One side may keep square corners
 * (HIDE_RADIUS_SIDE_*): the rounded outline is then drawn past that side.
 */
public class QMUILinearLayout extends LinearLayout {
    public static final int HIDE_RADIUS_SIDE_NONE = 0;
    public static final int HIDE_RADIUS_SIDE_TOP = 1;
    public static final int HIDE_RADIUS_SIDE_RIGHT = 2;
    public static final int HIDE_RADIUS_SIDE_BOTTOM = 3;
    public static final int HIDE_RADIUS_SIDE_LEFT = 4;

    private int mRadius;
    private int mHideRadiusSide = HIDE_RADIUS_SIDE_NONE;
    private float mShadowAlpha = 1f;

    public QMUILinearLayout(Context context) {
        this(context, null);
    }

    public QMUILinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMUILinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int w = view.getWidth();
                int h = view.getHeight();
                if (w == 0 || h == 0) {
                    return;
                }
                int left = 0, top = 0, right = w, bottom = h;
                switch (mHideRadiusSide) {
                    case HIDE_RADIUS_SIDE_TOP:
                        top -= mRadius;
                        break;
                    case HIDE_RADIUS_SIDE_RIGHT:
                        right += mRadius;
                        break;
                    case HIDE_RADIUS_SIDE_BOTTOM:
                        bottom += mRadius;
                        break;
                    case HIDE_RADIUS_SIDE_LEFT:
                        left -= mRadius;
                        break;
                    default:
                        break;
                }
                outline.setRoundRect(left, top, right, bottom, mRadius);
                outline.setAlpha(mShadowAlpha);
            }
        });
    }

    public void setRadius(int radius) {
        setRadius(radius, mHideRadiusSide);
    }

    public void setRadius(int radius, int hideRadiusSide) {
        mRadius = radius;
        mHideRadiusSide = hideRadiusSide;
        setClipToOutline(radius > 0);
        invalidateOutline();
    }

    public void setRadiusAndShadow(int radius, int shadowElevation, float shadowAlpha) {
        mShadowAlpha = shadowAlpha;
        setElevation(shadowElevation);
        setRadius(radius);
    }

    public void setShadowColor(int shadowColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setOutlineAmbientShadowColor(shadowColor);
            setOutlineSpotShadowColor(shadowColor);
        }
    }
}
