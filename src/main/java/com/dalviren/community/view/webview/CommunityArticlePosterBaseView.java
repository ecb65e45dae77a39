/*
 * Inflates a poster layout into a frame and sizes it by hand to a fixed canvas of 1080 by 2338
 * pixels, without any parent layout pass.
 */
package com.dalviren.community.view.webview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.dalviren.community.R;

public class CommunityArticlePosterBaseView extends FrameLayout {
    public CommunityArticlePosterBaseView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.universal_poster_view, this);
    }

    public void layoutView(Activity activity) {
        // Bounds are set first. The exact measure specs then force the children to measure at that
        // size, and the final layout uses the measured size, which is again 1080 by 2338.
        layout(0, 0, 1080, 2338);
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(2338, View.MeasureSpec.EXACTLY);
        // 指定宽高测量
        measure(measuredWidth, measuredHeight);
        // 布局
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }
}
