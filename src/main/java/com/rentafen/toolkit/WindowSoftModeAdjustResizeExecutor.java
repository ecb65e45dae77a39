package com.rentafen.toolkit;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Makes an activity's content shrink above the soft keyboard where adjustResize does not work
 * (full-screen or translucent status bar windows): the content's height follows the visible area.
 */
public final class WindowSoftModeAdjustResizeExecutor {

    private final View content;
    private final FrameLayout.LayoutParams params;
    private int lastUsableHeight;

    public static void assistActivity(Activity activity) {
        new WindowSoftModeAdjustResizeExecutor(activity);
    }

    private WindowSoftModeAdjustResizeExecutor(Activity activity) {
        FrameLayout root = activity.findViewById(android.R.id.content);
        content = root.getChildAt(0);
        params = content == null ? null : (FrameLayout.LayoutParams) content.getLayoutParams();
        if (content != null) {
            content.getViewTreeObserver().addOnGlobalLayoutListener(this::resize);
        }
    }

    private void resize() {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        int usable = visible.bottom;
        if (usable == lastUsableHeight) return;
        int total = content.getRootView().getHeight();
        int hidden = total - usable;
        if (hidden > total / 4) {
            params.height = usable;
        } else {
            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
        }
        content.requestLayout();
        lastUsableHeight = usable;
    }
}
