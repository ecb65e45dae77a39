/*
 * Inflates a poster layout into this RelativeLayout, finds its QR-code image and a Glide-backed
 * background image, and loads a remote picture into that background. Callers get the QR image
 * through getQrImg and can size the poster with layoutView. The constructor runs inflation before
 * initView, so both lookups see the poster's children.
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

public class PrewishPosterView extends RelativeLayout {


    public Context mCtx;
    /**
     * Set in initView. Null if the poster layout has no qrCodeImg view.
     */
    public ImageView qrImg;

    /**
     * Background image that initView loads once, at construction.
     */
    public GlideImageView iv_bg;

    public PrewishPosterView(Context context, Object object) {
        super(context);
        mCtx = context;
        // Must come before initView. Otherwise neither lookup finds a view and the background load
        // is skipped.
        LayoutInflater.from(context).inflate(R.layout.prewish_poster_view, this, true);
        initView();
        initData(context, object);
    }

    public final void initView() {
        qrImg = findViewById(R.id.qrCodeImg);
        iv_bg = findViewById(R.id.iv_bg);
        // Guards a layout without iv_bg, so the poster still builds with no background image.
        if (iv_bg != null) {
            iv_bg.load("https://cdn.example/image/carpurchase/share_pic_poster_prewish.png");
        }
    }

    public final void initData(Context ctx, Object data) {

    }

    public void layoutView(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int w = (int) getResources().getDimension(R.dimen.dimen_375);
        // Same width resource as the pre-pick poster, but a different height resource.
        int h = (int) getResources().getDimension(R.dimen.dimen_750);
        PhotoUtil.layoutView(this, w, h);
    }

    public ImageView getQrImg() {
        return qrImg;
    }
}
