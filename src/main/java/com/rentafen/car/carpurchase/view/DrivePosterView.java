/*
 * Builds a share poster from the signed-in user's profile. The constructor inflates the layout and
 * binds the QR, avatar, nickname and background views. It then fills the nickname and avatar from
 * UserInfoManager and starts an asynchronous load of a fixed background image. layoutView sizes
 * the poster to fixed dimension resources, and getQrImg exposes the QR view for the caller to
 * fill.
 */
package com.rentafen.car.carpurchase.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.imageloader.widget.CircleImageView;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.photo.PhotoUtil;
import com.rentafen.car.R;

public class DrivePosterView extends RelativeLayout {
    public  Context mCtx;
    public CircleImageView qrImg;
    public CircleImageView avatar;
    public TextView tvNickName;
    public RelativeLayout rl_bg;
    public DrivePosterView(Context context, Object bean) {
        super(context);
        this.mCtx = context;
        LayoutInflater.from(mCtx).inflate(R.layout.dirve_share_poster_view, this);
        initView();
        initData(context, bean);
    }

    public final void initView() {
        qrImg = findViewById(R.id.qrCode);
        avatar = findViewById(R.id.avatar);
        tvNickName = findViewById(R.id.nickName);
        rl_bg = findViewById(R.id.rl_bg);

    }

    /**
     * The bean argument is not read; all content comes from UserInfoManager. The avatar URL is
     * passed to ImageLoaderDelegate.showImage together with R.drawable.ic_default_photo. The
     * background is applied to rl_bg only when the drawable arrives in onResourceReady, so a
     * poster captured before then lacks the downloaded background.
     */
    public final void initData(Context context, Object bean) {
        String nickName = UserInfoManager.getInstance().getNickname();
        String headImgUrl = UserInfoManager.getInstance().getAvatar();
        tvNickName.setText(nickName);
        ImageLoaderDelegate.getInstance().showImage(headImgUrl, avatar, R.drawable.ic_default_photo);
        String bgUrl = "https://mobile-assets.obs.cn-south-1.myhuaweicloud.com/image/carpurchase/shijia_pic_poster_share.png";
        ImageLoaderDelegate.getInstance().getDrawable(mCtx, bgUrl, new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                rl_bg.setBackground(resource);
            }
        });
    }

    /**
     * The display metrics read here do not affect the size. The poster is laid out at the pixel
     * values that getDimension returns for dimen_375 and dimen_667 at the current density.
     */
    public void layoutView(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        PhotoUtil.layoutView(this, (int)getResources().getDimension(R.dimen.dimen_375),
                (int)getResources().getDimension(R.dimen.dimen_667));
    }

    public ImageView getQrImg() {
        return qrImg;
    }
}
