package com.lanrifen.common.utils;

/**
 * Describe: 添加分页曝光
 */

public interface OnItemExposeListener {

    //true == visible  false == invisible
    void onItemViewVisible(boolean isVisible, int position);

}
