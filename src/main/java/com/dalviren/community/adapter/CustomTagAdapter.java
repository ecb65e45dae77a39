/*
 * Supplies tag strings to a FlowLayout through TagAdapter, starting from an empty list or a given
 * one. setNewData swaps in a new backing list reference and calls notifyDataChanged so the layout
 * reads it again.
 */
package com.dalviren.community.adapter;

import android.view.View;

import com.lanrifen.commonui.layout.flowlayout.FlowLayout;
import com.lanrifen.commonui.layout.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.List;

public class CustomTagAdapter extends TagAdapter<String> {
    public int mode;

    public CustomTagAdapter() {
        super(new ArrayList<>());
    }

    public CustomTagAdapter(List<String> mTagDatas) {
        super(mTagDatas);
    }

    public void setNewData(List<String> data) {
        this.mTagDatas = data;
        notifyDataChanged();
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        return null;
    }

}
