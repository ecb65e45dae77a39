/*
 * Builds a share poster that implements ISharePostView and exposes its QR view and background view
 * through the interface getters. initView binds both views and downloads a fixed background image
 * to a file. initData, when given a ShareObj, loads that object's friend circle image as a
 * drawable for the same background. Both loads end by setting postBg's background, so the poster
 * shows whichever load completes last. layoutView sizes the poster to dimen_375 by dimen_750.
 */
package com.rentafen.car.carpurchase.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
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
import com.lanrifen.business.common.model.ShareObj;
import com.lanrifen.common.photo.PhotoUtil;
import com.lanrifen.commonui.dialog.ISharePostView;
import com.rentafen.car.R;

import java.io.File;

public class G05PosterView extends RelativeLayout implements ISharePostView {
    public  Context mCtx;
    public ImageView qrImg;
    public View postBg;
    public G05PosterView(Context context, Object bean) {
        super(context);
        this.mCtx = context;
        LayoutInflater.from(mCtx).inflate(R.layout.gfive_poster_view, this);
        initView();
        initData(context, bean);
    }

    public final void initView() {
        qrImg = findViewById(R.id.qrCodeImg);
        postBg = findViewById(R.id.postBg);
        String shareUrlBg = "https://mobile-assets.obs.cn-south-1.myhuaweicloud.com/image/carpurchase/g_five_share.png";
        ImageLoaderDelegate.getInstance().getDownloadFile(getContext(), shareUrlBg, new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                // Decodes the downloaded file with BitmapFactory and wraps the bitmap in a
                // BitmapDrawable built with this view's resources, so the drawable carries the
                // display density.
                if (postBg != null) {
                    Bitmap bitmap = BitmapFactory.decodeFile(resource.getAbsolutePath());
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
                    postBg.setBackground(bitmapDrawable);
                }

            }
        });

    }

    public final void initData(Context context, Object bean) {
        // A null bean or any type other than ShareObj leaves only the fixed background load from
        // initView in effect; instanceof is already false for null.
        if (bean != null && bean instanceof  ShareObj) {
            String shareImgUrl = ((ShareObj)bean).getShareFriendCircleImg();
            ImageLoaderDelegate.getInstance().getDrawable(context, shareImgUrl, new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    postBg.setBackground(resource);
                }
            });
        }

    }

    public void layoutView(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        PhotoUtil.layoutView(this, (int)getResources().getDimension(R.dimen.dimen_375),
                (int)getResources().getDimension(R.dimen.dimen_750));
    }
    @Nullable
    @Override
    public ImageView getQrCodeView() {
        return qrImg;
    }

    @Nullable
    @Override
    public View getPostBgView() {
        return postBg;
    }

    /**
     * Returns the same view as getPostBgView.
     */
    @Nullable
    public View getPostBg() {
        return postBg;
    }
}
