/*
 * Binds each CampaignOrderBean to a sign-up order row: activity title, start time, location and
 * banner image. The default photo is used as the placeholder for the banner.
 */
package com.dalviren.community.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalviren.community.R;
import com.dalviren.community.bean.CampaignOrderBean;

/**
 * <p>
 * 我的报名订单适配器
 */
public class MyCampaignOrderListAdapter extends BaseQuickAdapter<CampaignOrderBean, BaseViewHolder> {
    /**
     * The layout is fixed here, so callers construct the adapter without a layout id.
     */
    public MyCampaignOrderListAdapter() {
        super(R.layout.item_myenrollment_orderlist);
    }

    @Override
    public void convert(BaseViewHolder helper, CampaignOrderBean item) {
        TextView name = helper.getView(R.id.tvCampaignTitle);
        TextView time = helper.getView(R.id.activityTime);
        TextView position = helper.getView(R.id.activityPosition);
        ImageView cover = helper.getView(R.id.ivCover);

        name.setText(item.getActivityTitle());
        time.setText(item.getStartTime());
        position.setText(item.getActivityPosition());

        ImageLoaderDelegate.getInstance().showImage(item.getActivityBannerUrl(), cover, R.drawable.ic_default_photo);
    }
}
