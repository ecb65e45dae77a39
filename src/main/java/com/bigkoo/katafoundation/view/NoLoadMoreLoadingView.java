package com.bigkoo.katafoundation.view;

/**
 * Load-more row that shows nothing while the next page loads.
 */
public class NoLoadMoreLoadingView extends CommonLoadMoreView {
    @Override
    protected boolean showLoading() {
        return false;
    }
}
