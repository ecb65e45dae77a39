/*
 * Inflates the mall header layout into this view and exposes its banner and campaign container.
 * Both constructors run the same initView, so the view works whether it is created in code or from
 * XML.
 */
package com.lanrifen.nioapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.lanrifen.nioapp.R;

public class MallHeaderView extends LinearLayout {

    public ConvenientBanner banner;
    public LinearLayout campaignLayout;


    public MallHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public MallHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        // With a non-null root and no attach flag, inflate adds the layout's views as children of
        // this view.
        LayoutInflater.from(context).inflate(R.layout.header_mall, this);
        banner = findViewById(R.id.convenientBanner);
        campaignLayout = findViewById(R.id.campaign_content);
    }

    public LinearLayout getCampaignLayout() {
        return campaignLayout;
    }

    public ConvenientBanner getConvenientBanner() {
        return banner;
    }

}
