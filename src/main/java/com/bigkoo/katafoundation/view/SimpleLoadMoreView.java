package com.bigkoo.katafoundation.view;

import android.content.Context;

/**
 * Load-more row with only the spinner; the end row stays blank.
 */
public class SimpleLoadMoreView extends CommonLoadMoreView {
    @Override
    protected CharSequence endText(Context context) {
        return null;
    }
}
