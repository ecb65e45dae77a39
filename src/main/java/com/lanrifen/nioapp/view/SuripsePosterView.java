/*
 * Builds a share poster from suripse_share_poster_view showing a user's avatar and nickname. A
 * circular QR code view is exposed through the QrCodePoster interface for callers to fill. The
 * constructor inflates the layout, looks up the views and then binds the avatar URL and nickname,
 * in that order.
 */
package com.lanrifen.nioapp.view;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.imageloader.widget.CircleImageView;
import com.lanrifen.nioapp.R;

import core.image.loader.ImageLoader;
import core.library.common.util.BitmapUtils;
import core.library.design.poster.QrCodePoster;

public class SuripsePosterView extends RelativeLayout implements QrCodePoster {

    public CircleImageView qrCodeView;
    public TextView nickNameView;
    public ImageView avatarView;

    public SuripsePosterView(Context context, String avatarUrl, String nickname) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.suripse_share_poster_view, this);
        initViews();
        bindData(avatarUrl, nickname);
    }

    public final void initViews() {
        qrCodeView = (CircleImageView) findViewById(R.id.qrCodeImg);
        nickNameView = (TextView) findViewById(R.id.tvPosterNickName);
        avatarView = (ImageView) findViewById(R.id.userAvatar);
    }

    @Override
    public CircleImageView getQrCodeView() {
        return qrCodeView;
    }

    /**
     * Sizes the poster to the default display's pixel width and height through
     * BitmapUtils.measureAndLayout.
     */
    public void adaptToScreen(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        BitmapUtils.measureAndLayout(this, dm.widthPixels, dm.heightPixels);
    }

    public final void bindData(String avatarUrl, String nickName) {
        nickNameView.setText(nickName);
        // The avatar is handed to the shared ImageLoader by URL instead of being set here
        // directly.
        ImageLoader.getInstance().display(avatarUrl, avatarView);
    }
}
