/*
 * Builds an invitation share poster from an InviteCodeBean. The constructor inflates the layout,
 * makes the QR code area and the long-press tip visible, lifts the invite block 50 dp from the
 * bottom, and then fills the texts. When the bean has a paid amount, the poster names the ordering
 * user and shows the amount; otherwise it shows two fixed phrases and hides the owner line. The
 * caller fills the QR and background images through the getters and sizes the poster to the screen
 * with layoutView.
 */
package com.rentafen.car.carpurchase.view;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrifen.common.bean.InviteCodeBean;
import com.lanrifen.common.photo.PhotoUtil;
import com.rentafen.car.R;
import com.rentafen.toolkit.screen.DpPxUtil;
import com.rentafen.toolkit.string.StringUtils;

public class CarPurchasePosterView extends RelativeLayout {

    public Context mCtx;
    public RelativeLayout inviteView;
    public ImageView qrImg;
    public ImageView viewCarBg;
    public ImageView imgBg;

    public CarPurchasePosterView(Context ctx, Object params) {
        super(ctx);
        mCtx = ctx;

        LayoutInflater.from(ctx).inflate(R.layout.car_poster_share_view, this);
        initView();
        initData(ctx, params);
    }

    public final void initView() {

        qrImg = findViewById(R.id.qrCodeImg);
        viewCarBg = findViewById(R.id.viewCarBg);
        imgBg = findViewById(R.id.viewCarBg2);
        inviteView = findViewById(R.id.inviteView);
        findViewById(R.id.qrCodeView).setVisibility(VISIBLE);
        findViewById(R.id.longPressTips).setVisibility(VISIBLE);
        // Inside this RelativeLayout subclass, LayoutParams means RelativeLayout.LayoutParams, so
        // inviteView must sit in a RelativeLayout; the bottom margin is converted from dp to
        // pixels.
        LayoutParams layoutParams = (LayoutParams) inviteView.getLayoutParams();
        layoutParams.setMargins(0, 0, 0,
                DpPxUtil.dp2px(50.0F));
        inviteView.setLayoutParams(layoutParams);
    }

    public final void initData(Context ctx, Object params) {
        // params must be an InviteCodeBean or null, because any other type fails this cast. With
        // null, every text keeps its layout default.
        InviteCodeBean model = (InviteCodeBean) params;

        // 邀请码
        TextView mInviteCode = findViewById(R.id.tvInviteCode);
        if (model != null) {
            // Only a positive pay amount shows the owner line; the amount is formatted with
            // StringUtils.bigDecimalMoneyInt before it goes into the many_yuan_order string.
            if (model.getPayMoney() > 0) {
                String orderEarnerText = ctx.getString(R.string.my_name_is,
                        model.getOrderUserName());

                String carOrderPayText = ctx
                        .getString(R.string.many_yuan_order, StringUtils.bigDecimalMoneyInt(model.getPayMoney()));
                ((TextView) findViewById(R.id.tvOrderOwner)).setText(orderEarnerText);
                ((TextView) findViewById(R.id.carOrderPay)).setText(carOrderPayText);
                findViewById(R.id.tvOrderOwner).setVisibility(VISIBLE);
            } else {
                ((TextView) findViewById(R.id.carOrderPay)).setText("我已心动");
                ((TextView) findViewById(R.id.tvBottomMsg)).setText("邀您一起来了解");
                findViewById(R.id.tvOrderOwner).setVisibility(GONE);
            }
            mInviteCode.setText(model.getInviteCode());
        }
    }

    /**
     * Passes the display's pixel width and height to PhotoUtil.layoutView, so the poster takes the
     * size of the given activity's screen.
     */
    public void layoutView(Activity activity) {

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        PhotoUtil.layoutView(CarPurchasePosterView.this, dm.widthPixels,
                dm.heightPixels);
    }

    public ImageView getQrImg() {
        return qrImg;
    }

    public ImageView getBgView() {
        return viewCarBg;
    }

    public ImageView getImgBgView() {
        return imgBg;
    }
}
