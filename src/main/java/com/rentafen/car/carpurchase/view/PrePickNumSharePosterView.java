/*
 * Inflates the pre-pick-number poster layout into itself, keeps its QR-code image in the inherited
 * qrImg field and hands it out through getQrImg, and sizes itself from two dimension resources
 * through PhotoUtil.layoutView. The constructor inflates first, then runs initView, so the lookup
 * finds the inflated child.
 */
package com.rentafen.car.carpurchase.view;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.lanrifen.common.photo.PhotoUtil;
import com.rentafen.car.R;

public class PrePickNumSharePosterView extends PickNumBaseView {

    public PrePickNumSharePosterView(Context context) {
        super(context);
        // Attaching to this view puts the layout's children directly under it; without it,
        // findViewById in initView would return null.
        LayoutInflater.from(context).inflate(R.layout.pre_pick_number_poster, this, true);
        initView();
        initData(context);
    }

    public final void initView() {
        qrImg = findViewById(R.id.qrCodeImg);
    }

    public final void initData(Context ctx) {
    }

    public void layoutView(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width and height are pixel values from dimension resources, truncated to int.
        int w = (int) getResources().getDimension(R.dimen.dimen_375);
        int h = (int) getResources().getDimension(R.dimen.dimen_550);
        PhotoUtil.layoutView(this, w, h);
    }

    @Override
    public ImageView getQrImg() {
        // Holds whatever initView found, or null if the layout has no qrCodeImg view.
        return qrImg;
    }
}
