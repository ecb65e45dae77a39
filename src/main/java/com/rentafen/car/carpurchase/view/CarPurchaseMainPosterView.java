/*
 * Builds a share poster: it inflates its layout, loads a fixed remote background into a
 * Glide-backed image view, and exposes the QR code image view so a caller can set the code.
 * layoutView passes the sizes of the dimen_375 and dimen_750 resources to PhotoUtil.layoutView.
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

public class CarPurchaseMainPosterView extends RelativeLayout {
    public Context mCtx;
    public ImageView qrImg;
    public GlideImageView ivBg;

    /**
     * Views are looked up only after the constructor has inflated the layout. The background load
     * is skipped when the layout has no iv_bg view.
     */
    public final void initView() {

        qrImg = findViewById(R.id.qrCodeImg);
        ivBg = findViewById(R.id.iv_bg);

        if (ivBg != null) {
            ivBg.load("https://cdn.example/image/carpurchase/gc_fxhb.jpg");
        }
    }

    public CarPurchaseMainPosterView(Context ctx, Object params) {
        super(ctx);
        mCtx = ctx;
        LayoutInflater.from(ctx).inflate(R.layout.car_main_share_poster_view, this);
        initView();
        initData(ctx, params);
    }

    public final void initData(Context context, Object params) {

    }


    public void layoutView(Activity activity) {

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        PhotoUtil.layoutView(this,
                (int) getResources().getDimension(R.dimen.dimen_375),
                (int) getResources().getDimension(R.dimen.dimen_750));
    }

    public ImageView getQrImg() {
        return qrImg;
    }
}
