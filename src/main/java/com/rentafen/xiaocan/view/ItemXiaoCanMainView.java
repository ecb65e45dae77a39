/*
 * Builds one topic card: it inflates the card layout into itself, loads an optional background
 * image and fills a tag flow layout with the group's questions. Tapping a tag looks up that
 * question text and hands it to the Callback supplied by the owner. XiaoCanMainListView also
 * reports through the same Callback interface.
 */
package com.rentafen.xiaocan.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.imageloader.GlideImageView;
import com.lanrifen.commonui.layout.flowlayout.FlowLayout;
import com.lanrifen.commonui.layout.flowlayout.TagAdapter;
import com.lanrifen.commonui.layout.flowlayout.TagFlowLayout;
import com.rentafen.xiaocan.IdRes;
import com.rentafen.xiaocan.LayoutRes;
import com.rentafen.xiaocan.bean.RecommendBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 热门话题Item
 */

public class ItemXiaoCanMainView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Callback callback;
    public TextView titleView;
    public GlideImageView backgroundImage;
    public TagFlowLayout flowLayout;

    public ItemXiaoCanMainView(Context context, RecommendBean recommendBean, Callback callback) {
        super(context);
        this.callback = callback;
        // bindContent runs from the constructor, so the card is fully populated once it is built.
        bindContent(context, recommendBean);
    }

    public final void bindContent(final Context context, final RecommendBean recommendBean) {
        if (PatchProxy.proxy(new Object[]{context, recommendBean}, this, changeQuickRedirect, false, 14961, new Class[]{Context.class, RecommendBean.class}, Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(context).inflate(LayoutRes.item_xiao_can_main, this, true);
        titleView = findViewById(IdRes.item_title);
        backgroundImage = findViewById(IdRes.bg_pic);
        // With an empty or null URL, the image view keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(recommendBean.getBackgroundPicUrl())) {
            backgroundImage.loadImage(recommendBean.getBackgroundPicUrl());
        }
        flowLayout = findViewById(IdRes.id_flowlayout);

        // The title, tags and tag clicks are set only for a non-empty question list; otherwise the
        // flow layout and title stay as inflated.
        if (recommendBean != null && recommendBean.getQuestionList() != null && recommendBean.getQuestionList().size() > 0) {
            flowLayout.removeAllViews();
            flowLayout.setAdapter(new TagAdapter<String>(recommendBean.getQuestionList()) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(position), s}, this, changeQuickRedirect, false, 14963, new Class[]{FlowLayout.class, int.class, String.class}, View.class);
                    if (result.isSupported) {
                        return (View) result.result;
                    }
                    // The flow layout is passed as parent so the tab's layout params are resolved,
                    // with attachToRoot false because the adapter only returns the view.
                    TextView textView = (TextView) LayoutInflater.from(context).inflate(LayoutRes.hot_talk_tab, getFlowLayout(ItemXiaoCanMainView.this), false);
                    textView.setText(s);
                    return textView;
                }
            });

            flowLayout.setOnTagClickListener((view, position, parent) -> {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{recommendBean, view, new Integer(position), parent}, this, changeQuickRedirect, false, 14962, new Class[]{RecommendBean.class, View.class, int.class, FlowLayout.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Position indexes the same list given to the adapter, so tapping the third tag
                // sends getQuestionList().get(2). Returning true marks the tap as handled.
                String questionString = recommendBean.getQuestionList().get(position);
                callback.onQuestionClick(questionString);
                return true;
            });
            titleView.setText(recommendBean.getGroupName());
        }
    }

    /**
     * Gives the anonymous adapter access to the card's flow layout, which it uses as its inflation
     * parent.
     */
    public static TagFlowLayout getFlowLayout(ItemXiaoCanMainView instance) {
        return instance.flowLayout;
    }

    /**
     * Only onQuestionClick is invoked in this file; XiaoCanMainListView also calls onMoreClick
     * with its section title.
     */
    public interface Callback {
        void onDismiss();

        void onQuestionClick(String questionString);

        void onMoreClick(String title);

        void onRefresh();

        void onMyTrainClick();

        void onMyTeachClick();
    }

}
