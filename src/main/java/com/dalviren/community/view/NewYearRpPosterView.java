/*
 * Share poster that shows a score, message, nickname, greeting, avatar and remote background, and
 * implements ISharePostView to expose its QR-code view. The constructor inflates
 * newyearrp_share_poster_view, binds the child views and then fills them through setAvatar, so
 * every field is set before it returns. The texts are applied at once, while the background and
 * avatar load asynchronously and appear only when their loads finish. layoutView sizes the poster
 * to an activity's screen through PhotoUtil.
 */
package com.dalviren.community.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.imageloader.progress.GlideApp;
import com.bigkoo.imageloader.widget.CircleImageView;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanrifen.common.photo.PhotoUtil;
import com.lanrifen.commonui.dialog.ISharePostView;
import com.dalviren.community.R;

import org.jetbrains.annotations.Nullable;

public class NewYearRpPosterView extends RelativeLayout implements ISharePostView {

    public CircleImageView qrImg;
    public TextView tvNickName;
    public TextView tvScore;
    public TextView tvMessage;
    public TextView tvGreeting;
    public CircleImageView imgHeader;
    public View imgBg;

    public NewYearRpPosterView(Context context,
                               String score,
                               String message,
                               String nickName,
                               String greeting,
                               String imageUrl,
                               String backGroundUrl) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.newyearrp_share_poster_view, this);
        initView();
        setAvatar(score,message,nickName,greeting,imageUrl,backGroundUrl);
    }

    /**
     * imgBg is held as a plain View because the background is applied with setBackground rather
     * than as an image source.
     */
    public final void initView() {
        qrImg = findViewById(R.id.qrCodeImg);
        tvNickName = findViewById(R.id.tvNickName);
        tvScore=findViewById(R.id.tvScore);
        tvMessage=findViewById(R.id.tvMessage);
        tvGreeting=findViewById(R.id.tvGreeting);
        imgBg=findViewById(R.id.imgShareImgBg);
        imgHeader=findViewById(R.id.userAvatar);
    }

    public void layoutView(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        PhotoUtil.layoutView(this, dm.widthPixels, dm.heightPixels);
    }

    /**
     * Hands the QR view to users of ISharePostView.
     */
    @Nullable
    @Override
    public CircleImageView getQrCodeView() {
        return qrImg;
    }


    /**
     * Sets the four texts, then starts two loads. The background goes through ImageLoaderDelegate
     * into a SimpleTarget. The avatar goes through GlideApp straight into imgHeader.
     */
    public final void setAvatar(String score, String message, String nickName, String greeting, String imageUrl, String backGroundUrl) {
        tvScore.setText(score);
        tvMessage.setText(message);
        tvNickName.setText(nickName);
        tvGreeting.setText(greeting);
        ImageLoaderDelegate.getInstance().getDrawable(getContext(), backGroundUrl, new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @androidx.annotation.Nullable Transition<? super Drawable> transition) {
                // Runs only when the drawable is ready; on failure imgBg keeps the background from
                // the layout.
                imgBg.setBackground(resource);
            }
        });
        GlideApp.with(imgHeader).load(imageUrl).into(imgHeader);

    }

    /**
     * Returns null, so this poster offers no separate background view through the interface.
     */
    @Nullable
    @Override
    public View getPostBgView() {
        return null;
    }
}
