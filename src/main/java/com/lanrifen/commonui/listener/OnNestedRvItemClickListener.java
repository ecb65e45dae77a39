package com.lanrifen.commonui.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/** A click on an item of a list inside another list's item. */
public interface OnNestedRvItemClickListener {
    void onNestedRvItemClick(BaseQuickAdapter adapter, View view, int parentPosition, int position);
}
