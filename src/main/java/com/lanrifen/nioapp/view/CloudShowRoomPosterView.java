/*
 * Holds the inflated cloud showroom share layout and exposes its QR-code image and background view
 * through getters. scaleToScreen sizes the whole view to the current screen in pixels through
 * BitmapUtils.layoutView.
 */
package com.lanrifen.nioapp.view;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanrifen.nioapp.R;

import shared.core.ui.util.BitmapUtils;

public class CloudShowRoomPosterView extends RelativeLayout {

    public ImageView qrCodeImg; //二维码


    public View carBg; //整体view
    public CloudShowRoomPosterView(Context context) {
        super(context);
        // Inflated directly into this RelativeLayout, so initViews can find the children with
        // findViewById on this view.
        LayoutInflater.from(context).inflate(R.layout.cloud_show_room_share_view, this);
        initViews();
    }

    public final void initViews() {
        qrCodeImg = findViewById(R.id.qrCodeImg);
        carBg = findViewById(R.id.viewCarBg);
    }


    public View getBgView() {
        return carBg;
    }

    public ImageView getQrImg() {
        return qrCodeImg;
    }



    /**
     * 转换view全屏
     *
     * @param context
     */
    public void scaleToScreen(Activity context) {
        //获取屏幕分辨率
        DisplayMetrics dm = new DisplayMetrics();
        // The metrics come from the activity's default display, so the sizes passed on are raw
        // pixels of that display, not dp.
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);

        BitmapUtils.layoutView(this, dm.widthPixels, dm.heightPixels);
    }
}
