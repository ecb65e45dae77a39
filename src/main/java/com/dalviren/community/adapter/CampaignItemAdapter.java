/*
 * Binds campaign cards with a title, banner image, a status button styled by button status, an
 * icon for the activity type, and the start time followed by a start label. The public constants
 * name states, activity types and jump targets; convert compares only the activity type against
 * OFF_LINE, and the button status against the literal 2.
 */
package com.dalviren.community.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.imageloader.GlideImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.commonui.textview.EllipsizingTextView;
import com.rentafen.toolkit.app.AppInfoManager;
import com.dalviren.community.R;
import com.dalviren.community.bean.CampaignBean;

/**
 * 活动适配器
 */
public class CampaignItemAdapter extends BaseQuickAdapter<CampaignBean, BaseViewHolder> {
    public static final int CAMPAIGN_NOT_STATRT = 0;//未开始
    public static final int CAMPAIGN_SIGN_FULL  = 1;//报名已满
    public static final int CAMPAIGN_ON_GOING = 2;//进行中
    public static final int CAMPAIGN_END  = 3;//已结束
    public static final int OFF_LINE  = 0;//线下活动
    public static final int ON_LINE  = 1;//线上活动
    public static final int JUMP_TO_UGC  = 1; //跳UGC
    public static final int JUMP_TO_PGC  = 2; //跳PGC
    public static final int JUMP_TO_TOPIC  = 3; //跳广场专题


    public CampaignItemAdapter() {
        super(R.layout.item_campaign_photo_olny);
    }

    @Override
    public void convert(final BaseViewHolder helper, final CampaignBean item) {
        EllipsizingTextView title = helper.getView(R.id.tvTitle);
        GlideImageView photo = helper.getView(R.id.ivPhoto);
        ImageView tvCampaignType = helper.getView(R.id.tvCampaignType);
        TextView tvTimeName = helper.getView(R.id.tvTimeName);
        TextView tvButtonStatus = helper.getView(R.id.tvButtonStatus);
        title.setText(item.getActivityTitle());
        title.setLineSpacing(AppInfoManager.getInstance().getContext().getResources().getDimension(R.dimen.dimen_4), 1f);
        // The default photo drawable is used as the placeholder for the banner.
        photo.load(item.getActivityBannerUrl(), R.drawable.ic_default_photo, 5);
        // The button is set visible on every bind, since row views are recycled.
        tvButtonStatus.setVisibility(View.VISIBLE);
        tvButtonStatus.setText(item.getButtonName());
        // Button status 2 gets the full-state background and disabled text color; any other value
        // gets the normal background and white text.
        if (item.getButtonStatus() == 2) {
            tvButtonStatus.setBackgroundResource(R.drawable.bg_button_reg_full_radius_22);
            tvButtonStatus.setTextColor(mContext.getResources().getColor(R.color.text_unenable));
        } else {
            tvButtonStatus.setBackgroundResource(R.drawable.bg_button_status_radius_2);
            tvButtonStatus.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        // Only OFF_LINE (0) picks hd_xx; every other type, including ON_LINE, picks hd_xs.
        if (item.getActivityType() == OFF_LINE) {
            tvCampaignType.setImageResource(R.drawable.hd_xx);
        } else {
            tvCampaignType.setImageResource(R.drawable.hd_xs);
        }
        // The start time string is joined directly with the start label, with no separator added.
        tvTimeName.setText(item.getStartTime() + AppInfoManager.getInstance().getContext().getString(R.string.___start));
    }
}
