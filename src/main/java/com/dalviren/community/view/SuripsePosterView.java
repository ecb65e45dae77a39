/*
 * Share poster view that holds a QR image, a nickname and an avatar. The constructor inflates the
 * layout, binds the views, then setAvatar sets the nickname and asks ImageLoaderDelegate to load
 * the avatar URL. As an ISharePostView it reports no background view and returns the
 * CircleImageView it bound for the QR code. layoutView passes the activity's default display size
 * in pixels to PhotoUtil.layoutView.
 */
package com.dalviren.community.view;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.imageloader.widget.CircleImageView;
import com.lanrifen.common.photo.PhotoUtil;
import com.lanrifen.commonui.dialog.ISharePostView;
import com.dalviren.community.R;

import org.jetbrains.annotations.Nullable;

public class SuripsePosterView extends RelativeLayout implements ISharePostView {

    public CircleImageView qrImg;
    public TextView        tvNickName;
    public ImageView       avatarView;

    public SuripsePosterView(Context context, String avatarUrl, String nickName) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.suripse_share_poster_view, this);
        initView();
        setAvatar(avatarUrl, nickName);
    }

    public final void initView() {
        // The QR view is looked up by the id qrCodeImg and typed as CircleImageView, so the layout
        // must declare that id with that class or the assignment throws ClassCastException.
        qrImg = findViewById(R.id.qrCodeImg);
        tvNickName = findViewById(R.id.tvPosterNickName);
        avatarView = findViewById(R.id.userAvatar);
    }

    @Nullable
    @Override
    public View getPostBgView() {
        // This always returns null, so callers of getPostBgView must cope with having no
        // background view.
        return null;
    }

    @Nullable
    @Override
    public CircleImageView getQrCodeView() {
        return this.qrImg;
    }

    public void layoutView(Activity act) {
        DisplayMetrics dm = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        PhotoUtil.layoutView(this, screenWidth, screenHeight);
    }

    /**
     * Because it is public, this can be called again later to replace the nickname and avatar
     * shown.
     */
    public final void setAvatar(String avatarUrl, String nickName) {
        tvNickName.setText(nickName);
        ImageLoaderDelegate.getInstance().showImage(avatarUrl, avatarView);
    }
}
