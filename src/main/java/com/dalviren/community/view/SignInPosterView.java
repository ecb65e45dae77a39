/*
 * Builds a sign-in poster by inflating the sign_in_poster layout, binding its child views and
 * filling two optional copy lines plus a guidance line from a SignUpMainBean. The constructor runs
 * inflate, then initView, then initData, and that order matters because initData writes to the
 * fields initView sets. layoutView reads the activity's default display size in pixels and passes
 * the full width and height to PhotoUtil.layoutView. The two getters hand out the QR code and top
 * image views so callers can fill them after construction.
 */
package com.dalviren.community.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrifen.common.photo.PhotoUtil;
import com.dalviren.community.R;
import com.dalviren.community.bean.SignUpMainBean;

public class SignInPosterView extends LinearLayout {

    public Context mCtx;

    public ImageView qrCodeImg;
    public ImageView ivImage;
    public TextView tvTitle;
    public TextView tvSubTitle;
    public TextView tvGuidanceCopyWriter;

    public SignInPosterView(Context ctx, SignUpMainBean resultData) {
        super(ctx);
        this.mCtx = ctx;
        LayoutInflater.from(ctx).inflate(R.layout.sign_in_poster, this);
        initView();
        initData(ctx, resultData);
    }


    public final void initView() {
        qrCodeImg = findViewById(R.id.qrCodeImg);
        ivImage = findViewById(R.id.ivImage);
        tvTitle = findViewById(R.id.tvTitle);
        tvSubTitle = findViewById(R.id.tvSubTitle);
        tvGuidanceCopyWriter = findViewById(R.id.guidanceCopyWriter);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either one hides the line with GONE, which
     * also frees its space in the layout.
     */
    public final void initData(Context ctx, SignUpMainBean resultData) {
        if (!TextUtils.isEmpty(resultData.getCopyWriterOne())) {
            tvTitle.setVisibility(VISIBLE);
            tvTitle.setText(resultData.getCopyWriterOne());
        } else {
            tvTitle.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(resultData.getCopyWriterTwo())) {
            tvSubTitle.setVisibility(VISIBLE);
            tvSubTitle.setText(resultData.getCopyWriterTwo());
        } else {
            tvSubTitle.setVisibility(GONE);
        }
        // The guidance line has no empty check, so empty guidance leaves this view visible but
        // blank.
        tvGuidanceCopyWriter.setText(resultData.getGuidanceCopyWriter());
    }

    public void layoutView(Activity mActivity) {
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics fills dm with the default display's size in pixels. The values come from the
        // activity's display, not from this view's own size.
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        PhotoUtil.layoutView(this, screenWidth, screenHeight);
    }

    public ImageView getQrCodeImg() {
        return qrCodeImg;
    }

    public ImageView getTopImg() {
        return ivImage;
    }

}
