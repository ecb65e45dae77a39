package com.bigkoo.katafoundation.fragment;

/**
 * Fragment told when it becomes visible to the user ({@link #onVisible}) and when it stops being
 * visible ({@link #onInVisible}), whether through its lifecycle or by being shown and hidden;
 * {@link #isVisible} tells which holds now.
 */
public abstract class BaseLazyFragment extends BaseFragment {

    public boolean isVisible = false;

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
        if (visible == isVisible) return;
        isVisible = visible;
        if (visible) {
            onVisible();
        } else {
            onInVisible();
        }
    }

    public void onVisible() {
    }

    public void onInVisible() {
    }
}
