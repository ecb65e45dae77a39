/*
 * Builds the share poster for a zero-price purchase item. The constructor inflates the poster
 * layout into this view, binds its child views, then fills them from the item. The cover loads
 * from the item's image URL, and the activity price is shown with an enlarged number. The shop
 * price is shown struck through. layoutView sizes the view to the display's width and height
 * through PhotoUtil, and getQrImg hands the QR image view to callers, since nothing here fills it.
 */
package com.dalviren.community.view;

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

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.lanrifen.common.photo.PhotoUtil;
import com.dalviren.community.R;
import com.dalviren.community.bean.ZeroBuyItemBean;

/**
 * 0元购分享海报
 */
public class ProductPayZreoGetPosterView extends FrameLayout {

    public ImageView ivCover;
    public ImageView qrImg;
    public TextView tvPriceScore;
    public TextView tvGoodsName;
    public TextView tvOriginalPrice;
    public Context mCtx;


    public ProductPayZreoGetPosterView(Context context, ZeroBuyItemBean item) {
        super(context);
        mCtx = context;
        // Attaching to this view puts the layout's children under it so initView's lookups find
        // them; initView must run before initData, or the fields are still null.
        LayoutInflater.from(context).inflate(R.layout.pay_zero_get_poster_view, this, true);
        initView();
        initData(context, item);
    }

    public final void initView() {
        ivCover = findViewById(R.id.ivCover);
        qrImg = findViewById(R.id.qrCodeImg);
        tvPriceScore = findViewById(R.id.tvPriceScore);
        tvGoodsName = findViewById(R.id.tvGoodsName);
        tvOriginalPrice = findViewById(R.id.tvOriginalPrice);
    }

    public final void initData(Context context, ZeroBuyItemBean item) {
        String imageUrl = item.getImgUrl();

        ImageLoaderDelegate.getInstance().showImage(imageUrl, ivCover);
        SpannableString ss = new SpannableString("¥ " + item.getActivityPrice());
        // Index 2 skips the "¥ " prefix so only the price digits are doubled: for "¥ 9.9" the
        // length is 5 and the span covers 2 to 5.
        ss.setSpan(new RelativeSizeSpan(2.0f), 2, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPriceScore.setText(ss);
        tvGoodsName.setText(item.getProductName());

        //价格
        tvOriginalPrice.setText("原价¥" + item.getShopPrice());
        //设置删除线
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //抗锯齿
        tvOriginalPrice.getPaint().setAntiAlias(true);

    }

    public void layoutView(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        PhotoUtil.layoutView(this, dm.widthPixels, dm.heightPixels);
    }


    public ImageView getQrImg() {
        return qrImg;
    }


}
