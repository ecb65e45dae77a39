/*
 * Builds a share poster. The constructor inflates the poster layout, binds the QR image view and
 * starts loading a fixed background image into the background view. The caller then sizes the
 * poster to the display with layoutView and fills the QR view it gets from getQrImg.
 */
package com.rentafen.car.carpurchase.view;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bigkoo.imageloader.GlideImageView;
import com.lanrifen.common.photo.PhotoUtil;
import com.rentafen.car.R;

public class CarUspMainPosterView extends RelativeLayout {
    public Context mCtx;
    public ImageView qrImg;
    public GlideImageView imageView;

    public CarUspMainPosterView(Context context, Object bean) {
        super(context);
        this.mCtx = context;
        LayoutInflater.from(mCtx).inflate(R.layout.car_usp_share_poster_view, this);
        initView();
        initData(context, bean);
    }

    public final void initView() {
        qrImg = findViewById(R.id.qrCodeImg);
        String shareUrlBg = "https://mobile-assets.obs.cn-south-1.myhuaweicloud.com/image/carpurchase/gc_usp_fxhb.png";
        imageView = findViewById(R.id.iv_bg);
        imageView.load(shareUrlBg);
    }

    public final void initData(Context context, Object bean) {

    }

    /**
     * Reads the pixel width and height of the activity's default display and passes this view and
     * both sizes to PhotoUtil.layoutView. The poster therefore follows the screen size rather than
     * a fixed dimension resource.
     */
    public void layoutView(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        PhotoUtil.layoutView(this, width, height);
    }

    public ImageView getQrImg() {
        return qrImg;
    }
}
