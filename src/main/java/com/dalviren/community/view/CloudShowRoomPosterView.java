/*
 * Share poster for a cloud show room. The constructor inflates its layout into this
 * RelativeLayout, binds the QR and background views and starts a Glide load of a fixed background
 * image. layoutView then sizes the view to the screen in pixels.
 */
package com.dalviren.community.view;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.lanrifen.common.photo.PhotoUtil;
import com.dalviren.community.R;

public class CloudShowRoomPosterView extends RelativeLayout {

    public ImageView qrImg;
    public ImageView viewCarBg;

    public CloudShowRoomPosterView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.cloud_show_room_share_view, this);
        initView();
    }

    public final void initView() {
        qrImg = findViewById(R.id.qrCodeImg);
        viewCarBg = findViewById(R.id.viewCarBg);
        Glide.with(this).load("https://static.example/image/share_poster.png").into(viewCarBg);
    }

    public void layoutView(Activity activity) {
        // 获取屏幕的宽高
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the default display's metrics through the activity's WindowManager; the full width
        // and height become the view's size.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // 指定布局的宽高，这里指定的是分享图的宽高 最为布局的宽高
        PhotoUtil.layoutView(this, width, height);
    }

    public ImageView getQrImg() {
        return qrImg;
    }

    public View getBgView() {
        return viewCarBg;
    }
}
