package com.bigkoo.mvp.view;

/**
 * Marker of screens that show the result of their own requests (older package of
 * {@link com.bigkoo.katafoundation.mvpview.HttpView}).
 */
public interface HttpView extends com.bigkoo.katafoundation.mvpview.HttpView {
}
