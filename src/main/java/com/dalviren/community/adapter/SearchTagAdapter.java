/*
 * Holds hot-search entries for a flow-layout tag list; setNewData swaps the backing list and calls
 * notifyDataChanged so the layout rebuilds.
 */
package com.dalviren.community.adapter;

import android.view.View;

import com.lanrifen.commonui.layout.flowlayout.FlowLayout;
import com.lanrifen.commonui.layout.flowlayout.TagAdapter;
import com.dalviren.community.bean.HotSearch;

import java.util.ArrayList;
import java.util.List;

public class SearchTagAdapter extends TagAdapter<HotSearch> {

    public int mode;

    public SearchTagAdapter() {
        super(new ArrayList<>());
    }

    public SearchTagAdapter(List<HotSearch> mTagDatas) {
        super(mTagDatas);
    }

    public void setNewData(List<HotSearch> mTagDatas) {
        // The caller's list reference is stored as is, so later edits to it show after the next
        // notifyDataChanged.
        this.mTagDatas = mTagDatas;
        notifyDataChanged();
    }

    @Override
    public View getView(FlowLayout parent, int position, HotSearch hotSearch) {
        return null;
    }

}
