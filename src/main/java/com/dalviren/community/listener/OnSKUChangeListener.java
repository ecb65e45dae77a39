package com.dalviren.community.listener;

import android.view.View;

import com.dalviren.community.bean.SKUBean;

/** A change of the chosen SKU or count in the cart dialog; from tells which control changed it. */
public interface OnSKUChangeListener {
    void onSKUChange(SKUBean skuBean, int from, int count, View view);
}
