/*
 * Inflates the topic-detail header layout into this LinearLayout, looks up its four child views
 * once in the constructor, and fills them from a TopicBean when initData is called. initView must
 * run after inflation because each lookup searches the inflated children, and initData relies on
 * those fields already being set. The getters hand the cover image and rich-text web view to a
 * host that needs to work with them after binding.
 */
package com.dalviren.community.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.imageloader.progress.GlideApp;
import com.lanrifen.common.bean.TopicBean;
import com.lanrifen.commonui.webview.RichTextWebView;
import com.rentafen.toolkit.app.AppInfoManager;
import com.dalviren.community.R;

/**
 * 话题详情头部
 */
public class HeaderTopicDetailView extends LinearLayout {

    public ImageView ivCover;
    public TextView tvTitle;
    public RichTextWebView webView;
    public TextView tvPopularity;

    public HeaderTopicDetailView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.header_topicdetail, this);
        initView();
    }

    public final void initView() {
        ivCover = findViewById(R.id.ivCover);
        tvTitle = findViewById(R.id.tvTitle);
        webView = findViewById(R.id.webView);
        // Scrollbars are turned off so the HTML description shows inside the header without scroll
        // indicators.
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        tvPopularity = findViewById(R.id.tvPopularity);
    }

    /**
     * 加载数据
     *
     * @param topicBean 话题详情对象
     */
    public void initData(TopicBean topicBean) {
        GlideApp.with(getContext())
                .load(topicBean.getCoverPath())
                .placeholder(R.drawable.ic_default_photo)
                .centerCrop()
                .into(ivCover);

        tvTitle.setText(AppInfoManager.getInstance().getContext().getString(R.string.topicFlag, topicBean.getName()));

        // The description is loaded as an HTML string in UTF-8; with a null base URL, relative
        // links in it have no base address to resolve against.
        webView.loadDataWithBaseURL(null, topicBean.getTopicDescribe(), "text/html", "utf-8", null);

        tvPopularity.setText(AppInfoManager.getInstance().getContext().getString(R.string.topicPopularity,
                topicBean.getJoinPersonCount()));
    }

    public ImageView getIvCover() {
        return ivCover;
    }

    public RichTextWebView getWebView() {
        return webView;
    }
}
