/*
 * Builds a product poster from a ProductPosterBean. The constructor inflates the layout, finds the
 * views and binds the bean. The score price and title are set at once, while the cover bitmap
 * arrives asynchronously through the image loader's callback. The caller fills the QR view
 * obtained through getQrImg. fitToScreen lays the view out at the screen's pixel size.
 */
package com.lanrifen.nioapp.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.imageloader.widget.RoundImageview;
import com.lanrifen.nioapp.bean.ProductPosterBean;

import base.common.util.view.BitmapUtils;
import base.image.loader.ImageLoader;
import base.mall.util.display.DensityUtils;
import g.f.a.u.l.g_2;
import g.f.a.u.m.f_2;

public class ProductPosterView extends FrameLayout {
    public RoundImageview coverView;
    public ImageView qrCodeView;
    public TextView scorePriceView;
    public TextView goodsNameView;


    public ProductPosterView(Context context, ProductPosterBean productPostBean) {
        super(context);
        LayoutInflater.from(context).inflate(com.lanrifen.nioapp.R.layout.product_poster_view, this);
        initViews();
        bindData(context, productPostBean);
    }

    public ImageView getQrImg() {
        return qrCodeView;
    }

    public final void initViews() {
        coverView = findViewById(com.lanrifen.nioapp.R.id.ivCover);
        qrCodeView = findViewById(com.lanrifen.nioapp.R.id.miniprogram_qrcode);
        scorePriceView = findViewById(com.lanrifen.nioapp.R.id.tvPriceScore);
        goodsNameView = findViewById(com.lanrifen.nioapp.R.id.tvGoodsName);
    }

    public final void bindData(Context context, ProductPosterBean bean) {
        String coverImgUrl = bean.getPosterCoverUri();
        // The bitmap is delivered later, so the texts set below can appear before the cover. In
        // the callback, the bitmap is handed to the cover view together with 20dp converted to
        // pixels and the constant 3.
        ImageLoader.getInstance().loadBitmap(context, coverImgUrl, new g_2<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, f_2<? super Bitmap> transition) {
                coverView.a(resource, DensityUtils.dpToPx(20.0f), 3);
            }
        });
        // Appending "" turns the value into a String; a numeric value passed to setText(int) would
        // be read as a resource id.
        scorePriceView.setText(bean.getScorePrice() + "");
        goodsNameView.setText(bean.getPosterTitle());
    }

    /**
     * Lays the view out at the default display's full width and height in pixels.
     */
    public void fitToScreen(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        BitmapUtils.layoutView(this, dm.widthPixels, dm.heightPixels);
    }
}
