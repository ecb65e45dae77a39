/*
 * Renders one mall campaign: its name, an optional subtitle and a two-column grid of products
 * backed by a ProductItemAdapter filled from the campaign's config list. The constructor stores
 * the campaign before initView runs, because initView reads it immediately. getItemAdapter gives
 * callers the adapter for later updates.
 */
package com.lanrifen.nioapp.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.adapter.ProductItemAdapter;
import com.lanrifen.nioapp.bean.MallCampaignBean;

public class MallItemView extends LinearLayout {
    public ProductItemAdapter itemAdapter;
    public MallCampaignBean campaign;


    public MallItemView(Context context, MallCampaignBean bean) {
        super(context);
        this.campaign = bean;
        initView(context);
    }


    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.fragment_mall_item_campaign, this, true);
        TextView titleView;
        titleView = findViewById(R.id.tv_campaign_name);
        RecyclerView rvproItem = findViewById(R.id.pro_item_listview);
        itemAdapter = new ProductItemAdapter();
        rvproItem.setLayoutManager(new GridLayoutManager(context, 2));
        // When the subtitle is empty, the subtitle view keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(campaign.getSubtitle())) {
            TextView subTitleView = findViewById(R.id.tv_sub_title);
            subTitleView.setText(campaign.getSubtitle());
        }
        itemAdapter.setNewData(campaign.getConfig());
        titleView.setText(campaign.getName());
        rvproItem.setAdapter(itemAdapter);
    }


    public ProductItemAdapter getItemAdapter() {
        return itemAdapter;
    }
}
