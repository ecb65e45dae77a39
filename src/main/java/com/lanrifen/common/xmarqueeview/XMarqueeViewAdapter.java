package com.lanrifen.common.xmarqueeview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Items of an XMarqueeView: one view per item, built by onCreateView and filled by onBindView.
 */
public abstract class XMarqueeViewAdapter<T> {
    protected List<T> mDatas;
    private XMarqueeView marqueeView;

    public XMarqueeViewAdapter(List<T> datas) {
        this.mDatas = datas == null ? new ArrayList<>() : datas;
    }

    /** Replaces the items and rebuilds the views. */
    public void setData(List<T> datas) {
        this.mDatas = datas == null ? new ArrayList<>() : datas;
        if (marqueeView != null) {
            marqueeView.rebuild();
        }
    }

    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    void attach(XMarqueeView view) {
        this.marqueeView = view;
    }

    public abstract View onCreateView(XMarqueeView parent);

    public abstract void onBindView(View parent, View convertView, int position);
}
