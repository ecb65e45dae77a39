/*
 * A share poster view for the draw activity. It inflates a fixed layout, loads the background
 * image from the bean's URL without blocking, and exposes the QR image and background view to the
 * share dialog through ISharePostView. The poster's content appears once the image loader delivers
 * the drawable.
 */
package com.dalviren.community.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanrifen.common.photo.PhotoUtil;
import com.lanrifen.commonui.dialog.ISharePostView;
import com.rentafen.car.R;
import com.dalviren.community.bean.CircleOfFriends;

/**
 * 类的功能描述(抽奖分享裂变)
 */

public class DrawFissionPosterView extends RelativeLayout implements ISharePostView {
    public View postBg;
    public ImageView qrImg;

    public Context mCtx;

    public DrawFissionPosterView(Context context, CircleOfFriends bean) {
        super(context);
        this.mCtx = context;
        LayoutInflater.from(context).inflate(R.layout.draw_fission_poster_view, this);
        initView();
        initData(context, bean);
    }

    public final void initView() {
        qrImg = findViewById(R.id.qrCodeImg);
        postBg = findViewById(R.id.postBg);
    }

    public final void initData(Context context, CircleOfFriends bean) {
        // The drawable arrives later, so postBg stays without this background until the load
        // completes and stays that way if the load never delivers.
        ImageLoaderDelegate.getInstance().getDrawable(context, bean.getBgImageUrl(), new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                postBg.setBackground(resource);
            }
        });
    }

    public void layoutView(final Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The measured size comes from the dimen_375 and dimen_750 resources rather than the
        // screen, so the poster keeps the same layout on every display.
        PhotoUtil.layoutView(this, (int) getResources().getDimension(R.dimen.dimen_375), (int) getResources().getDimension(R.dimen.dimen_750));
    }

    @Nullable
    @Override
    public ImageView getQrCodeView() {
        return qrImg;
    }

    @Nullable
    public View getPostBg() {
        return postBg;
    }

    @Nullable
    @Override
    public View getPostBgView() {
        return postBg;
    }
}
