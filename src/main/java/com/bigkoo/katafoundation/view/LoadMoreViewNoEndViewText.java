package com.bigkoo.katafoundation.view;

import android.content.Context;

/**
 * Load-more row whose end row stays blank instead of saying there is no more.
 */
public class LoadMoreViewNoEndViewText extends CommonLoadMoreView {
    @Override
    protected CharSequence endText(Context context) {
        return null;
    }
}
