/*
 * Share view built from newyearrp_share_wx_view that shows a score, message and nickname beside a
 * QR view. The constructor inflates, binds and fills the texts in that order, and layoutView sizes
 * the view to an activity's screen through PhotoUtil. This class loads nothing into the QR view
 * itself.
 */
package com.dalviren.community.view;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.imageloader.widget.CircleImageView;
import com.lanrifen.common.photo.PhotoUtil;
import com.dalviren.community.R;

public class NewYearRpShare2WxView extends RelativeLayout {

    public CircleImageView qrImg;
    public TextView tvNickName;
    public TextView tvScore;
    public TextView tvMessage;

    public NewYearRpShare2WxView(Context context, String score, String message, String nickName) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.newyearrp_share_wx_view, this);
        initView();
        setAvatar(score,message,nickName);
    }

    public final void initView() {
        qrImg = findViewById(R.id.qrCodeImg);
        tvNickName = findViewById(R.id.tvNickName);
        tvScore=findViewById(R.id.tvScore);
        tvMessage=findViewById(R.id.tvMessage);
    }

    /**
     * 布局view
     */
    public void layoutView(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        PhotoUtil.layoutView(this, dm.widthPixels, dm.heightPixels);
    }

    /**
     * Only sets the three texts; no image is touched here.
     */
    public final void setAvatar(String score, String message, String nickName) {
        tvScore.setText(score);
        tvMessage.setText(message);
        tvNickName.setText(nickName);

    }

}
