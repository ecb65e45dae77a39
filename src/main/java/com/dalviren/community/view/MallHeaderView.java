package com.dalviren.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dalviren.community.databinding.HeaderMallBinding;

/** Head of the mall list: the advert banner, the flash-sale picture and the campaign blocks. */
public class MallHeaderView extends LinearLayout {
    public HeaderMallBinding binding;

    public MallHeaderView(Context context) {
        this(context, null);
    }

    public MallHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        binding = HeaderMallBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public LinearLayout getCampaignLayout() {
        return binding.campaignContent;
    }

    public ConvenientBanner getConvenientBanner() {
        return binding.convenientBanner;
    }

    public ImageView getIvSpike() {
        return binding.ivSpike;
    }
}
