/*
 * A TextView that reports its laid-out height once to the registered listener on its next draw,
 * then drops the listener.
 */
package com.lanrifen.nioapp.view.webview;

import android.content.Context;
import android.graphics.Canvas;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 首次绘制时回调自身高度的textview
 *
 * @class: RichTextView
 */
public class RichTextView extends AppCompatTextView {

    public interface ViewHeightListener {
        void onHeightChanged(int height);
    }

    public ViewHeightListener heightListener = null;

    public RichTextView(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (heightListener != null) {
            heightListener.onHeightChanged(getHeight());
            // Clearing it makes the callback one-shot; another height requires setting a new
            // listener.
            heightListener = null;
        }
    }

    public void setOnMyViewHeightListener(ViewHeightListener listener) {
        heightListener = listener;
    }
}
