package com.dalviren.community.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalviren.community.R;
import com.dalviren.community.adapter.ProductItemAdapter;
import com.dalviren.community.bean.MallCampaignBean;

/** One campaign block of the mall: name, optional subtitle and a two-column product grid. */
public class MallItemView extends LinearLayout {
    public ProductItemAdapter itemAdapter;
    public MallCampaignBean campaign;

    public MallItemView(Context context, MallCampaignBean bean) {
        super(context);
        this.campaign = bean;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.fragment_mall_item_campaign, this, true);
        TextView title = findViewById(R.id.tv_campaign_name);
        RecyclerView list = findViewById(R.id.pro_item_listview);
        TextView subTitle = findViewById(R.id.tv_sub_title);
        title.setText(bean.getName());
        subTitle.setText(bean.getSubtitle());
        subTitle.setVisibility(TextUtils.isEmpty(bean.getSubtitle()) ? GONE : VISIBLE);
        itemAdapter = new ProductItemAdapter();
        itemAdapter.activityType = bean.getActivityType();
        list.setLayoutManager(new GridLayoutManager(context, 2));
        itemAdapter.setNewData(bean.getConfig());
        list.setAdapter(itemAdapter);
    }

    public ProductItemAdapter getItemAdapter() {
        return itemAdapter;
    }
}
