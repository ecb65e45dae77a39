/*
 * Computes the on-screen x and y for a popup. The popup sits directly below an anchor view, or
 * directly above it when the space below is shorter than the popup, and is always aligned to the
 * right screen edge.
 */
package com.dalviren.community.utils;

import android.view.View;

import com.rentafen.toolkit.screen.ScreenUtils;

public class PopupWindowUtil {
    public static int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int[] windowPos = new int[2];
        final int[] anchorLoc = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();

        // 获取屏幕的高宽
        final int screenHeight = ScreenUtils.getScreenHeight(anchorView.getContext());
        final int screenWidth = ScreenUtils.getScreenWidth(anchorView.getContext());
        // Measuring with UNSPECIFIED lets the content report its natural size before it has been
        // laid out.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // 计算contentView的高宽
        final int contentHeight = contentView.getMeasuredHeight();
        final int contentWidth = contentView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < contentHeight);

        if (isNeedShowUp) {

            windowPos[0] = screenWidth - contentWidth;
            // Example: on a screen 1920 high, an anchor with top 1700 and height 100 leaves 120
            // below it, so content 300 high goes up, to y = 1400.
            windowPos[1] = anchorLoc[1] - contentHeight;

        } else {
            windowPos[0] = screenWidth - contentWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }

}
