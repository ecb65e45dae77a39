/*
 * Builds the header of a topic detail screen. The constructor inflates header_topicdetail and
 * finds the cover, title, popularity text and description web view. bind later fills them from a
 * TopicBean. Formatted strings are read through the application context from AppContextHolder, not
 * through this view's context.
 */
package com.lanrifen.nioapp.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.imageloader.GlideImageView;
import com.lanrifen.common.bean.TopicBean;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.view.webview.RichTextWebView;

import core.base.util.context.AppContextHolder;

public class HeaderTopicDetailView extends LinearLayout
{
    public GlideImageView coverImage;
    public TextView titleView;
    public TextView popularityView;
    public RichTextWebView webView;

    public HeaderTopicDetailView(Context context)
    {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.header_topicdetail, this);
        initViews();
    }

    public final void initViews()
    {
        coverImage = (GlideImageView) findViewById(R.id.ivCover);
        titleView = (TextView) findViewById(R.id.tvTitle);
        webView = (RichTextWebView) findViewById(R.id.webView);
        webView.setHorizontalScrollBarEnabled(false); //水平不显示小竖条
        webView.setVerticalScrollBarEnabled(false); //垂直不显示小横条
        popularityView = (TextView) findViewById(R.id.tvPopularity);
    }

    public ImageView getIvCover()
    {
        return coverImage;
    }

    public RichTextWebView getWebView()
    {
        return webView;
    }

    public void bind(TopicBean bean)
    {
        coverImage.a(bean.getCoverPath(), R.drawable.ic_default_photo);
        titleView.setText(AppContextHolder.getInstance().getContext().getString(R.string.topicFlag, bean.getName()));
        // The topic description is loaded as HTML with a null base URL. The title and popularity
        // text go through the topicFlag and topicPopularity format strings, using the topic name
        // and the join count.
        webView.loadDataWithBaseURL(null, bean.getTopicDescribe(), "text/html", "utf-8", null);
        popularityView.setText(AppContextHolder.getInstance().getContext().getString(R.string.topicPopularity, bean.getJoinPersonCount()));
    }
}
