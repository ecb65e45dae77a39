/*
 * Header for a featured-topic detail page. The constructor inflates the layout, binds the cover,
 * title, description and count views, and fills them from the given SpecialArticleDetailBean in
 * one pass. getIvCover lets the host reach the cover image.
 */
package com.dalviren.community.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.imageloader.progress.GlideApp;
import com.bigkoo.katafoundation.view.SquareImageView;
import com.lanrifen.common.bean.SpecialArticleDetailBean;
import com.dalviren.community.R;

/**
 * 专题精华的头部信息
 */
public class HeaderSepcialHotDetailView extends LinearLayout {

    public SquareImageView ivCover;
    public TextView tvTitle;
    public TextView tvContent;
    public TextView tvCount;


    public HeaderSepcialHotDetailView(Context context, SpecialArticleDetailBean data) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.header_hot_special, this);
        initView();
        initData(context, data);
    }

    public final void initView() {
        ivCover = findViewById(R.id.ivCover);
        tvTitle = findViewById(R.id.tvTitle);
        tvContent = findViewById(R.id.tvContent);
        tvCount = findViewById(R.id.tvCount);
    }


    public final void initData(Context context, SpecialArticleDetailBean res) {
        // Loads the title image with Glide, showing the default photo while it loads and
        // center-cropping it into the square cover.
        GlideApp.with(getContext())
                .load(res.getTitleImageUrl())
                .placeholder(R.drawable.ic_default_photo)
                .centerCrop()
                .into(ivCover);
        tvTitle.setText(res.getArticleName());
        tvContent.setText(res.getRemark());
        // The article count is formatted into the count_article_num string resource.
        tvCount.setText(context.getString(R.string.count_article_num, res.getArticleNum()));

    }


    public ImageView getIvCover() {
        return ivCover;
    }

}
