/*
 * Fills the fixed item_myenrollment_orderlist row for one campaign sign-up order with its title,
 * start time, position text and banner image.
 */
package com.lanrifen.nioapp.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.bean.CampaignOrderBean;

import lib.media.image.ImageLoader;

public class MyCampaignOrderListAdapter extends BaseQuickAdapter<CampaignOrderBean, BaseViewHolder> {

    public MyCampaignOrderListAdapter() {
        super(R.layout.item_myenrollment_orderlist);
    }

    @Override
    public void convert(BaseViewHolder helper, CampaignOrderBean item) {

        TextView tvCampaignTitle = helper.getView(R.id.tvCampaignTitle);
        TextView activityTime = helper.getView(R.id.activityTime);
        TextView activityPosition = helper.getView(R.id.activityPosition);
        ImageView cover = helper.getView(R.id.ivCover);

        tvCampaignTitle.setText(item.getActivityTitle());
        activityTime.setText(item.getStartTime());
        activityPosition.setText(item.getActivityPosition());
        // The default photo shows as placeholder while the banner URL loads, or if it cannot be
        // shown.
        ImageLoader.getInstance().displayWithPlaceholder(item.getActivityBannerUrl(), cover, R.drawable.ic_default_photo);
    }
}
