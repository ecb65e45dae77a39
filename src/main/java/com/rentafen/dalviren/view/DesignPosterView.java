/*
 * A generic poster shell that inflates a layout chosen by the caller and keeps references to four
 * views in it, which the caller fills through the getters. layoutView sizes the poster to the
 * Activity's display, in pixels, using PhotoUtil before it is rendered. initData does nothing, so
 * every piece of content is set from outside.
 */
package com.rentafen.dalviren.view;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrifen.common.photo.PhotoUtil;
import com.rentafen.dalviren.R;

public class DesignPosterView extends FrameLayout {
    public Context mCtx;

    public ImageView qrCodeImg;
    public ImageView topImg;
    public ImageView mainImg;
    public TextView titleText;

    /**
     * layoutResId should contain qrCodeImg, top_image, main_image and titleText; any id missing
     * from it leaves the matching field and getter null.
     */
    public DesignPosterView(Context context, int layoutResId) {
        super(context);
        this.mCtx = context;
        LayoutInflater.from(context).inflate(layoutResId, this);
        initView();
        initData(context);
    }

    public final void initData(Context context) {

    }

    public final void initView() {
        qrCodeImg = findViewById(R.id.qrCodeImg);
        topImg = findViewById(R.id.top_image);
        mainImg = findViewById(R.id.main_image);
        titleText = findViewById(R.id.titleText);
    }

    public void layoutView(Activity context){
        //屏幕尺寸
        DisplayMetrics metric = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metric);
        PhotoUtil.layoutView(this, metric.widthPixels, metric.heightPixels);

    }

    public ImageView getQrCodeImg() {
        return qrCodeImg;
    }

    public ImageView getTopImg() {
        return topImg;
    }

    public ImageView getMainImg() {
        return mainImg;
    }

    public TextView getTitleText() {
        return titleText;
    }
}
