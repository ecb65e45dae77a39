/*
 * Builds a poster view from the sign_in_poster layout and fills its texts from a SignUpMainBean.
 * The constructor inflates the layout, looks up the child views and then binds the bean, so the
 * fields are set before bindData reads them. Callers fill the QR code and top images through the
 * getters, and adaptToScreen sizes the whole view to the display.
 */
package com.lanrifen.nioapp.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.bean.SignUpMainBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import core.library.common.util.BitmapUtils;

public class SignInPosterView extends LinearLayout {

    public ImageView qrCodeImg, topImg;
    public TextView titleText, subTitleText, guidanceText;

    public SignInPosterView(Context context, SignUpMainBean dataBean) {
        super(context);

        // Passing this as the root attaches the inflated children directly, which is why the later
        // findViewById calls find them.
        LayoutInflater.from(context).inflate(R.layout.sign_in_poster, this);
        initViews();
        bindData(context, dataBean);
    }

    public final void initViews() {
        qrCodeImg = (ImageView) findViewById(R.id.qrCodeImg);
        topImg = (ImageView) findViewById(R.id.ivImage);
        titleText = (TextView) findViewById(R.id.tvTitle);
        subTitleText = (TextView)findViewById(R.id.tvSubTitle);
        guidanceText = (TextView)findViewById(R.id.guidanceCopyWriter);
    }

    public ImageView getQrCodeImg() {
        return qrCodeImg;
    }

    public ImageView getTopImg() {
        return topImg;
    }

    /**
     * Each of the two copy lines is shown only when its text is non-empty, with null counting as
     * empty. Otherwise it is hidden with GONE so it takes no space, and every visibility change is
     * also passed to VdsAgent with the same value. The guidance text is set without that check.
     */
    public final void bindData(Context mContext, SignUpMainBean signUpMainBean) {
        if (!TextUtils.isEmpty(signUpMainBean.getCopyWriterOne())) {
            titleText.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(titleText, VISIBLE);
            titleText.setText(signUpMainBean.getCopyWriterOne());
        } else {
            titleText.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(titleText, GONE);
        }

        if (!TextUtils.isEmpty(signUpMainBean.getCopyWriterTwo())) {
            subTitleText.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(subTitleText, VISIBLE);
            subTitleText.setText(signUpMainBean.getCopyWriterTwo());
        } else {
            subTitleText.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(subTitleText, GONE);
        }

        guidanceText.setText(signUpMainBean.getGuidanceCopyWriter());
    }

    public void adaptToScreen(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the default display's size in pixels and passes its width and height to
        // BitmapUtils.measureAndLayout for this view.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        BitmapUtils.measureAndLayout(this, dm.widthPixels, dm.heightPixels);
    }

}
