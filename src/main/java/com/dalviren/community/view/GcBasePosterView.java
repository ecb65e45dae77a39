/*
 * A base poster view that inflates the shared poster layout into a FrameLayout and can lay itself
 * out at the current screen size.
 */
package com.dalviren.community.view;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.lanrifen.common.photo.PhotoUtil;
import com.dalviren.community.R;

/**
 * 海报View基类
 */
public class GcBasePosterView extends FrameLayout {
    public final static int SIZE_320 = 320;

    /**
     * 构造方法
     *
     * @param context Context
     */
    public GcBasePosterView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.universal_poster_view, this);
    }

    public void layoutView(final Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Lays the poster out at the display's full pixel width and height, as read just before,
        // so its size follows the device screen.
        PhotoUtil.layoutView(this, dm.widthPixels, dm.heightPixels);
    }

}
