/*
 * Builds the header of a special article collection. The constructor inflates header_hot_special,
 * finds the cover, title, remark and count views, and fills them at once from the bean passed in.
 * The bean must therefore be non-null at construction, and there is no later rebind.
 */
package com.lanrifen.nioapp.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.imageloader.GlideImageView;
import com.lanrifen.nioapp.R;
import com.rentafen.car.carpurchase.bean.SpecialArticleDetailBean;

public class HeaderSepcialHotDetailView extends LinearLayout
{
    public GlideImageView coverImage;
    public TextView titleView;
    public TextView contentView;
    public TextView countView;

    public HeaderSepcialHotDetailView(Context context, SpecialArticleDetailBean bean)
    {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.header_hot_special, this);
        initViews();
        bindData(context, bean);
    }

    public final void initViews()
    {
        coverImage = (GlideImageView) findViewById(R.id.ivCover);
        titleView = (TextView) findViewById(R.id.tvTitle);
        contentView = (TextView) findViewById(R.id.tvContent);
        countView = (TextView) findViewById(R.id.tvCount);
    }

    public ImageView getIvCover()
    {
        return coverImage;
    }

    public final void bindData(Context context, SpecialArticleDetailBean bean)
    {
        // The default photo drawable is passed together with the title image URL.
        coverImage.a(bean.getTitleImageUrl(), R.drawable.ic_default_photo);
        titleView.setText(bean.getArticleName());
        contentView.setText(bean.getRemark());
        // The article count is inserted into the count_article_num string resource as its format
        // argument.
        countView.setText(context.getString(R.string.count_article_num, bean.getArticleNum()));
    }
}
