package com.bigkoo.kataframework.mvpview;

/**
 * View of a screen that loads data: the load callbacks of {@link BaseDataView} (every screen
 * implementing it overrides them).
 */
public interface BaseView extends BaseDataView {
}
