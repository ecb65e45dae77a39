/*
 * Builds the invite-list header from header_myinvitelist and exposes setters that write point
 * totals, the invite count, the top image, the detail line and the score block's visibility into
 * the inflated child views. The constructor inflates and binds every child before returning, so
 * each setter can rely on its view field being set.
 */
package com.dalviren.community.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentafen.toolkit.extension.ImageViewExtensionKt;
import com.dalviren.community.R;

/**
 * 邀请有礼header.
 *
 */
public class MyInviteHeader extends LinearLayout {

    public Context context;
    public TextView tvIntegralAll;
    public TextView tvInvitedNum;
    public ImageView ivInviteTopImage;
    public TextView tvIntegralObtained;
    public TextView tvInvitedDetail;
    public View llScore;

    public MyInviteHeader(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Inflates with attachToRoot true so the layout's views become children of this header; the
     * findViewById lookups below only find them after that.
     */
    public final void initView() {
        LayoutInflater.from(context).inflate(R.layout.header_myinvitelist, this, true);
        tvIntegralAll = findViewById(R.id.tvIntegralAll);
        tvInvitedNum = findViewById(R.id.tvInvitedNum);
        ivInviteTopImage = findViewById(R.id.ivInviteTopImage);
        tvIntegralObtained = findViewById(R.id.tvIntegralObtained);
        tvInvitedDetail = findViewById(R.id.tvInvitedDetail);
        llScore = findViewById(R.id.llScore);
    }

    public void setIntegralAll(int number) {
        tvIntegralAll.setText(String.valueOf(number));
    }

    public void setInviteTopImage(String url) {
        // Passes the bundled top picture to the toolkit extension as the default drawable for this
        // load.
        ImageViewExtensionKt.loadWithDefault(ivInviteTopImage, url, R.drawable.my_invitedrive_top_pic);
    }

    public void setIntegralObtained(int number) {
        tvIntegralObtained.setText(String.valueOf(number));

    }

    public void isShowScoreView(boolean isShow) {
        llScore.setVisibility(isShow ? VISIBLE : GONE);

    }

    public void isShowInvitedDetail(boolean isShow) {
        tvInvitedDetail.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * Shows the detail line only when at least one count is positive, e.g. (0, 0) hides it while
     * (2, 0) shows it; the text is set in both cases.
     */
    public void setInvitedDetail(int driveNum, int bindNum) {
        isShowInvitedDetail(driveNum > 0 || bindNum > 0);
        tvInvitedDetail.setText(driveNum + "人已试驾，" + bindNum + "人已提车");
    }

    /**
     * Surrounds the count with spaces, so 3 places " 3 " between the two fixed phrases.
     */
    public void settvInvitedNum(int count) {
        tvInvitedNum.setText("我已邀请" + " " + count + " " + "人");
    }
}
