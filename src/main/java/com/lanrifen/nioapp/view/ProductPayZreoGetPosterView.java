/*
 * Builds a poster for a zero-price purchase item from a ZeroBuyItemBean: the constructor inflates
 * the layout, finds the child views and binds the data in that order. bindData loads the
 * background image, shows the activity price with an enlarged number, and shows the product name
 * and a struck-through shop price. It never sets the QR code image; getQrImg hands that view to
 * the caller. fitToScreen sizes the whole view to the display's pixel width and height through
 * BitmapUtils.layoutView.
 */
package com.lanrifen.nioapp.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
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
import base.image.loader.ImageLoader;

public class ProductPayZreoGetPosterView extends FrameLayout {
    public ImageView coverView;
    public ImageView qrCodeView;
    public TextView priceScoreView, originalPriceView;
    public TextView goodsNameView;


    public ProductPayZreoGetPosterView(Context context, ZeroBuyItemBean productPostBean) {
        super(context);
        // Inflation has to come first, because initViews looks up the inflated children.
        LayoutInflater.from(context).inflate(R.layout.pay_zero_get_poster_view, this, true);
        initViews();
        bindData(context, productPostBean);
    }

    public final void initViews() {
        coverView = findViewById(R.id.ivCover);
        qrCodeView = findViewById(R.id.qrCodeImg);
        priceScoreView = findViewById(R.id.tvPriceScore);
        goodsNameView = findViewById(R.id.tvGoodsName);
        originalPriceView = findViewById(R.id.tvOriginalPrice);
    }

    /**
     * bindData leaves this view empty, so the caller must set the QR image itself.
     */
    public ImageView getQrImg() {
        return qrCodeView;
    }

    public final void bindData(Context context, ZeroBuyItemBean bean) {
        // 海报背景
        String imgUrl = bean.getImgUrl();
        // No placeholder is given here, so the cover stays blank until the image loads.
        ImageLoader.getInstance().displayImage(imgUrl, coverView);
        //商品价格
        SpannableString spannableStringScore = new SpannableString("¥ " + bean.getActivityPrice());
        // Doubles the size of everything after the "¥ " prefix; for "¥ 9.9", characters 2 to 5 are
        // enlarged.
        spannableStringScore.setSpan(new RelativeSizeSpan(2.0f), 2, spannableStringScore.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceScoreView.setText(spannableStringScore);
        //商品名称
        goodsNameView.setText(bean.getProductName());
        // A shop price of 99 shows as "原价¥99".
        originalPriceView.setText("原价" + "¥" + bean.getShopPrice());
        // setFlags replaces all paint flags and clears anti-aliasing, so the next call turns it
        // back on.
        originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //抗锯齿
        originalPriceView.getPaint().setAntiAlias(true);

    }

    public void fitToScreen(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        // Fills dm with the default display's size in pixels, which becomes the width and height
        // of the layout.
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        BitmapUtils.layoutView(this, dm.widthPixels, dm.heightPixels);
    }
}
