/*
 * Binds each campaign entry to a card row that shows a title with extra line spacing, a banner
 * image, a button label, a type badge and a start-time line. The button's style depends on the
 * entry's button status, and the badge is chosen from the activity type. The layout is fixed in
 * the constructor, and the base adapter calls convert once for each row it binds.
 */
package com.lanrifen.nioapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.imageloader.GlideImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.commonui.textview.EllipsizingTextView;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.bean.CampaignBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import common.base.util.context.AppContextHolder;

public class CampaignItemAdapter extends BaseQuickAdapter<CampaignBean, BaseViewHolder> {

    public CampaignItemAdapter() {
        // Every item uses this one layout, so every row has the same set of views.
        super(R.layout.item_campaign_photo_olny);
    }

    @Override
    public void convert(BaseViewHolder helper, CampaignBean item) {
        EllipsizingTextView tvTitle = (EllipsizingTextView) helper.getView(R.id.tvTitle);
        GlideImageView ivPhoto = (GlideImageView) helper.getView(R.id.ivPhoto);
        ImageView tvCampaignType = (ImageView) helper.getView(R.id.tvCampaignType);
        TextView tvTimeName = (TextView) helper.getView(R.id.tvTimeName);
        TextView tvButtonStatus = (TextView) helper.getView(R.id.tvButtonStatus);
        tvTitle.setText(item.getActivityTitle());
        tvTitle.setLineSpacing(AppContextHolder.getInstance().getContext().getResources().getDimension(R.dimen.dimen_4), 1f);
        // The placeholder drawable is passed along with the URL, and the view's loader shows it in
        // place of the banner.
        ivPhoto.loadImage(item.getActivityBannerUrl(), R.drawable.ic_default_photo, 5);
        // The button is made visible on every bind, and the analytics agent is told right after so
        // its record matches the view.
        tvButtonStatus.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tvButtonStatus, View.VISIBLE);
        tvButtonStatus.setText(item.getButtonName());
        // Status 2 gets the filled background and the disabled text colour. Any other value,
        // including 0, gets the normal background and white text. Both branches set both
        // properties, so a recycled row never keeps the last entry's style.
        if (item.getButtonStatus()==2){
            tvButtonStatus.setBackgroundResource(R.drawable.bg_button_reg_full_radius_22);
            tvButtonStatus.setTextColor(mContext.getResources().getColor(R.color.text_unenable));
        }else{
            tvButtonStatus.setBackgroundResource(R.drawable.bg_button_radius_22);
            tvButtonStatus.setTextColor(mContext.getResources().getColor(R.color.text_white));
        }

        // Type 0 picks one badge, and every other type value shares the second badge.
        if (item.getActivityType() == 0) {
            tvCampaignType.setImageResource(R.drawable.hd_xx);
        }else{
            tvCampaignType.setImageResource(R.drawable.hd_xs);
        }
        // The start time is joined with a localized suffix read from the app context.
        tvTimeName.setText(item.getStartTime() + AppContextHolder.getInstance().getContext().getString(R.string.___start));
    }

}
