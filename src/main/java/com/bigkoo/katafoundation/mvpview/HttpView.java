package com.bigkoo.katafoundation.mvpview;

import com.bigkoo.kataframework.mvpview.IBaseView;

/**
 * Marker of screens that show the result of their own requests.
 */
public interface HttpView extends IBaseView {
}
