/*
 * Single-method callback that implementers supply to react to slide back.
 */
package com.ds.widgets.slideback;

public interface OnSlide {

    /**
     * 滑动返回回调
     */
    void onSlideBack();
}
