/*
 * Keeps at most one of a fixed set of views in the selected state, so they behave like radio
 * buttons. Clicks reach a listener bound in the constructor, and code can select through
 * selectedView. Both paths clear the previous view, mark the new one and notify the optional
 * OnViewSelected listener.
 */
package net.fennora.sytaren.utils;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

/**
 * 功能描述：用于切换选择器
 */

public class RadioGroupUtil {

    private final View[] views;
    private View currentView;
    private OnViewSelected viewSelectedListener;

    public interface OnViewSelected {
        void onViewSelected(View view);
    }

    /**
     * Choosing the view that is already current does nothing and sends no callback.
     */
    public void selectedView(@NonNull View view) {
        if (currentView == view) {
            return;
        }
        if (currentView != null) {
            currentView.setSelected(false);
        }
        if (view != null) {
            view.setSelected(true);
        }
        currentView = view;
        if (viewSelectedListener != null) {
            viewSelectedListener.onViewSelected(currentView);
        }
    }

    /**
     * Every id must resolve to a view under root, because each entry gets a click listener right
     * away.
     */
    public RadioGroupUtil(View root, @IdRes int... viewIDs) {
        views = new View[viewIDs.length];
        for (int i = 0; i < viewIDs.length; i++) {
            views[i] = root.findViewById(viewIDs[i]);
        }
        bindClickListeners();
    }

    public RadioGroupUtil(View... views) {
        this.views = views;
        bindClickListeners();
    }

    private void bindClickListeners() {
        for (View v : views) {
            v.setOnClickListener(this::selectView);
        }
    }

    private void selectView(View view) {
        if (currentView == view) {
            return;
        }
        if (currentView != null) {
            currentView.setSelected(false);
        }
        if (view != null) {
            view.setSelected(true);
        }
        currentView = view;
        if (viewSelectedListener != null) {
            viewSelectedListener.onViewSelected(currentView);
        }
    }

    /**
     * The index follows the order the views or ids were given to the constructor.
     */
    public View getView(int index) {
        return views[index];
    }

    /**
     * Clears the selection without notifying the listener.
     */
    public void removeSelected() {
        if (currentView != null) {
            currentView.setSelected(false);
        }
        currentView = null;
    }

    public void setOnViewSelected(OnViewSelected listener) {
        this.viewSelectedListener = listener;
    }
}
