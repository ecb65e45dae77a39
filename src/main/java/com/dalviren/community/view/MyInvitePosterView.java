/*
 * Poster view for sharing an invite: it inflates myinvite_poster_share_view, binds the QR,
 * background, avatar and nickname views, and then fills the avatar and nickname from the user held
 * by UserInfoManager. The second constructor argument is cast to InviteCodeBean, so it must be
 * that type or null. Only a non-null bean triggers the filling, and none of its own fields are
 * read. layoutView sizes the view to an activity's screen, and the getters hand out the QR and
 * background views.
 */
package com.dalviren.community.view;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.imageloader.widget.CircleImageView;
import com.bumptech.glide.Glide;
import com.lanrifen.common.bean.InviteCodeBean;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.photo.PhotoUtil;
import com.dalviren.community.R;

public class MyInvitePosterView extends RelativeLayout {

    public ImageView qrImg;
    public ImageView viewCarBg;
    public CircleImageView ivCover;
    public TextView tv_nickname;
    public Context mCtx;

    public MyInvitePosterView(Context mCtx, Object tiltle) {
        super(mCtx);
        this.mCtx = mCtx;
        LayoutInflater.from(mCtx).inflate(R.layout.myinvite_poster_share_view, this);
        initView();
        initData(mCtx,tiltle);
    }

    public final void initView() {
        qrImg = findViewById(R.id.qrCodeImg);
        viewCarBg = findViewById(R.id.viewCarBg);
        ivCover = findViewById(R.id.ivCover);
        tv_nickname = findViewById(R.id.tv_nickname);

    }

    /**
     * The default avatar is both the placeholder and the error drawable, so a missing or failing
     * avatar URL still shows an image.
     */
    public final void initData(Context context, Object tiltle) {
        InviteCodeBean currentData = (InviteCodeBean) tiltle;
        if (currentData != null){
            String avatar = UserInfoManager.getInstance().getUserInfo().getAvatar();
            Glide.with(ivCover.getContext()).load(avatar).placeholder(R.drawable.ic_default_avatar).error(R.drawable.ic_default_avatar).into(ivCover);
            tv_nickname.setText(UserInfoManager.getInstance().getUserInfo().getNickname());
        }
    }

    /**
     * 布局view
     */
    public void layoutView(Activity activity) {
        // Reads the display's pixel size through the activity's window and passes it to
        // PhotoUtil.layoutView to size this view.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        PhotoUtil.layoutView(this, dm.widthPixels, dm.heightPixels);
    }

    public ImageView getQrImg() {
        return qrImg;
    }

    public ImageView getViewCarBg() {
        return viewCarBg;
    }

    public void setViewCarBg(ImageView viewCarBg) {
        this.viewCarBg = viewCarBg;
    }

    /**
     * Returns the same view as getViewCarBg.
     */
    public ImageView getBgView() {
        return viewCarBg;
    }
}
