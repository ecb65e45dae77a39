/*
 * Builds a small share card for a zero-price purchase item, with a larger activity price and the
 * product name. The constructor inflates the layout, finds the views, then binds the data. Unlike
 * the poster view, this class never loads an image into the cover view. fitToScreen lays the card
 * out at fixed sizes taken from dimension resources, not at the display size.
 */
package com.lanrifen.nioapp.view;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.bean.ZeroBuyItemBean;

import base.common.util.view.BitmapUtils;

/**
 * 微信分享
 */
public class ProductPayZreoGetWxShareView extends FrameLayout {
    public ImageView coverView;
    public TextView priceScoreView;
    public TextView goodsNameView;


    /**
     * Share card for a zero-price purchase item; only the name and price are bound, and the cover is reached
     * through getIvCover.
     */
    public ProductPayZreoGetWxShareView(Context context, ZeroBuyItemBean productPostBean) {
        super(context);
        // Inflation must run before initViews, which looks up the inflated children.
        LayoutInflater.from(context).inflate(R.layout.pay_zero_get_wx_share_view, this, true);
        initViews();
        bindData(context, productPostBean);
    }

    public final void initViews() {
        coverView = findViewById(R.id.ivCover);
        priceScoreView = findViewById(R.id.tvPriceScore);
        goodsNameView = findViewById(R.id.tvGoodsName);
    }

    public ImageView getIvCover() {
        return coverView;
    }

    public final void bindData(Context context, ZeroBuyItemBean bean) {
        //商品价格
        SpannableString spannableStringScore = new SpannableString("¥ " + bean.getActivityPrice());
        // Enlarges the price after the two-character "¥ " prefix by 1.5 times.
        spannableStringScore.setSpan(new RelativeSizeSpan(1.5f), 2, spannableStringScore.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // For an activity price of 0 this shows "¥ 0", with the "0" drawn 1.5 times larger.
        priceScoreView.setText(spannableStringScore);
        //商品名称
        goodsNameView.setText(bean.getProductName());
    }

    public void fitToScreen(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width comes from dimen_250 and height from dimen_200, converted to pixels and truncated
        // by the int cast.
        BitmapUtils.layoutView(this, (int) getResources().getDimension(R.dimen.dimen_250), (int) getResources().getDimension(R.dimen.dimen_200));
    }
}
