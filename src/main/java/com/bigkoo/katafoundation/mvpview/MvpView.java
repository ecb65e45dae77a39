package com.bigkoo.katafoundation.mvpview;

import com.bigkoo.kataframework.mvpview.IBaseView;

/**
 * Marker of the screens driven by a presenter.
 */
public interface MvpView extends IBaseView {
}
