package com.bigkoo.kataframework.mvpview;

/**
 * Marker of the telematics screens' views.
 */
public interface BaseView extends IBaseView {
}
