/*
 * ScrollView that keeps its scroll position when a descendant gains focus or asks to be shown on
 * screen, while touch scrolling and scrollTo still move it.
 */
package net.fennora.sytaren.im.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class NoAutoScrollScrollView extends ScrollView {

    public NoAutoScrollScrollView(Context context) {
        super(context);
    }

    public NoAutoScrollScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoAutoScrollScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;  // 返回0代表不滑动到获焦的控件，返回super代表默认会滑动到获焦的控件。
    }
}
