/*
 * Shows the user's teaching section: a title, an optional background, a vertical list of teach
 * items and a see-more link. The constructor inflates and binds the views, then wires see-more.
 * setData fills the list from the bean, or hides the whole view when the bean has no items. List
 * item taps go out through the ItemXiaoCanMainView.Callback passed in as a question text, and
 * see-more taps go out as the current title.
 */
package com.rentafen.xiaocan.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.imageloader.GlideImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rentafen.toolkit.ClickUtils;
import com.rentafen.xiaocan.IdRes;
import com.rentafen.xiaocan.LayoutRes;
import com.rentafen.xiaocan.adapter.XiaoCanMainAdapter;
import com.rentafen.xiaocan.bean.TeachItemBean;
import com.rentafen.xiaocan.bean.UserTeachBean;
import com.rentafen.xiaocan.bean.XiaoCanMainBean;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class XiaoCanMainListView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView titleView;
    public TextView seeMoreView;
    public RecyclerView recyclerView;
    public XiaoCanMainAdapter adapter;
    public GlideImageView backgroundImage;
    /**
     * Starts empty and is replaced by setData, so a see-more tap before any data arrives sends an
     * empty string.
     */
    public String title = "";
    /**
     * Kept for the list's LinearLayoutManager in setData.
     */
    public Context context;
    public ItemXiaoCanMainView.Callback callback;

    public XiaoCanMainListView(Context context, ItemXiaoCanMainView.Callback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        initViews(context);
        // Order matters here: the click listener is attached to seeMoreView, which initViews
        // binds.
        setupClickListener();
    }

    public final void setupClickListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14970, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        seeMoreView.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14974, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Returns early on rapid repeat taps, as judged by ClickUtils.isFastClick. The title
            // is read at tap time, so it reflects the latest setData.
            if (ClickUtils.isFastClick(view)) return;
            callback.onMoreClick(title);
        });
    }

    public void setData(XiaoCanMainBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 14972, new Class[]{XiaoCanMainBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // data must be non-null. The section shows only when the user-teach list has at least one
        // item; otherwise the view is set GONE, and nothing in this class makes it visible again.
        UserTeachBean userTeachBean = data.getUserTeach();
        if (userTeachBean != null && userTeachBean.getList() != null && userTeachBean.getList().size() > 0) {
            title = userTeachBean.getTitle();
            titleView.setText(title);

            List<TeachItemBean> video_tpList = userTeachBean.getList();
            if (video_tpList != null && video_tpList.size() > 0) {
                // A fresh adapter and layout manager are set on each call, replacing any previous
                // list.
                adapter = new XiaoCanMainAdapter(LayoutRes.item_xiaocan_main);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                adapter.setNewData(video_tpList);
                // BaseQuickAdapter calls this only for child views the adapter registers for
                // clicks. The position indexes video_tpList, and items with empty question text
                // are ignored.
                adapter.setOnItemChildClickListener((adapter, view, position) -> {
                    if (PatchProxy.proxy(new Object[]{video_tpList, adapter, view, new Integer(position)}, this, changeQuickRedirect, false, 14973, new Class[]{List.class, BaseQuickAdapter.class, View.class, int.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    TeachItemBean bean = video_tpList.get(position);
                    if (!TextUtils.isEmpty(bean.getQuestionText())) {
                        callback.onQuestionClick(bean.getQuestionText());
                    }
                });
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
            if (!TextUtils.isEmpty(userTeachBean.getBackgroundPicUrl())) {
                backgroundImage.loadImage(userTeachBean.getBackgroundPicUrl());
            }
        } else {
            setVisibility(GONE);
            // Reports the visibility change to the GrowingIO agent.
            VdsAgent.onSetViewVisibility(this, GONE);
        }
    }

    public final void initViews(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 14971, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(context).inflate(LayoutRes.item_xiao_can_list, this, true);
        titleView = findViewById(IdRes.item_title);
        recyclerView = findViewById(IdRes.recyclerView);
        backgroundImage = findViewById(IdRes.bg_pic);
        seeMoreView = findViewById(IdRes.see_more);
    }
}
