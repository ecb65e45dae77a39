package com.lanrifen.common.utils.PreventKeyboardBlockUtil;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps a button of a page above the soft keyboard: while the keyboard covers it, the page content
 * is moved up by the covered height, and back down when the keyboard goes.
 */
public class PreventKeyboardBlockUtil {
    private static final Map<Activity, PreventKeyboardBlockUtil> INSTANCES = new WeakHashMap<>();

    private final View content;
    private View btnView;
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = this::adjust;

    private PreventKeyboardBlockUtil(Activity activity) {
        content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The helper of that page (one per page). */
    public static PreventKeyboardBlockUtil getInstance(Activity activity) {
        PreventKeyboardBlockUtil util = INSTANCES.get(activity);
        if (util == null) {
            util = new PreventKeyboardBlockUtil(activity);
            INSTANCES.put(activity, util);
        }
        return util;
    }

    public PreventKeyboardBlockUtil setBtnView(View btnView) {
        this.btnView = btnView;
        return this;
    }

    public void register() {
        if (content == null) return;
        content.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        content.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void unRegister() {
        if (content == null) return;
        content.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        content.setTranslationY(0);
    }

    private void adjust() {
        if (btnView == null || !btnView.isShown()) return;
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        int[] location = new int[2];
        btnView.getLocationOnScreen(location);
        // the button's place without the current shift
        int bottom = location[1] + btnView.getHeight() - (int) content.getTranslationY();
        int screenHeight = content.getRootView().getHeight();
        boolean keyboardShown = screenHeight - visible.bottom > screenHeight / 5;
        float shift = keyboardShown && bottom > visible.bottom ? visible.bottom - bottom : 0;
        if (content.getTranslationY() != shift) content.setTranslationY(shift);
    }
}
