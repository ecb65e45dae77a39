package com.bigkoo.katafoundation.fragment;

/**
 * Fragment told when it becomes visible to the user ({@link #onVisible}) and when it stops being
 * visible ({@link #onInVisible}), whether through its lifecycle, by being shown and hidden or, as a
 * page of a pager that sets user-visible hints, by becoming or leaving the current page;
 * {@link #isVisible} tells which holds now.
 */
public abstract class BaseLazyFragment extends BaseFragment {

    public boolean isVisible = false;

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && getUserVisibleHint()) dispatchVisible(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) dispatchVisible(!hidden && getUserVisibleHint());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) dispatchVisible(isVisibleToUser && !isHidden());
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
