package com.bigkoo.katafoundation.fragment;

/**
 * Fragment told when it becomes visible to the user ({@link #onVisible}) and when it stops being
 * visible ({@link #onInvisible}), whether through its lifecycle or by being shown and hidden.
 */
public abstract class BaseLazyFragment extends BaseFragment {

    private boolean visibleToUser = false;

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) dispatchVisible(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) dispatchVisible(!hidden);
    }

    private void dispatchVisible(boolean visible) {
        if (visible == visibleToUser) return;
        visibleToUser = visible;
        if (visible) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }
}
