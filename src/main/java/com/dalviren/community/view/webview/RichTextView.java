/*
 * A text view that reports its height to a listener once, right after its first draw, so a parent
 * can size itself around the laid-out text.
 */
package com.dalviren.community.view.webview;

import android.content.Context;
import android.graphics.Canvas;

import androidx.appcompat.widget.AppCompatTextView;

public class RichTextView extends AppCompatTextView {

    public MyViewHeightListener onMyViewHeightListener = null;

    public RichTextView(Context context) {
        super(context);
    }

    /**
     * 重写onDraw方法，实现接口方法
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 进行判断，如果设置了监听，则触发它的接口方法（只触发一次）
        if (onMyViewHeightListener != null) {
            onMyViewHeightListener.onMyViewHeightListener(getHeight());
            // Clearing the listener makes the callback fire only once. Later redraws do not repeat
            // it, and a listener set after the first draw fires on the next draw.
            onMyViewHeightListener = null;
        }
    }

    public void setOnMyViewHeightListener(MyViewHeightListener onMyViewHeightListener) {
        this.onMyViewHeightListener = onMyViewHeightListener;
    }

    public interface MyViewHeightListener {
        void onMyViewHeightListener(int height);
    }

}
