/*
 * Shows a swipeable set of pages from EasyProfilePagerAdapter with a MagicIndicator tab strip
 * bound to it. initView sets the pager adapter first and then calls initIndicator, because the
 * navigator adapter reads the page count and titles from pagerAdapter. Tapping a title selects its
 * page, and ViewPagerHelper keeps the indicator in step with swipes. initData has nothing to load.
 */
package com.rentafen.car_maintenance.telematics007.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.lanrifen.commonui.indicator.EasyProfileTitleView;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.telematics007.adapter.EasyProfilePagerAdapter;
import com.rentafen.toolkit.theme.DayNightManager;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class EasyProfileModeActivity extends BaseActivity {
    public MagicIndicator magicIndicator;
    public ViewPager viewPager;
    public EasyProfilePagerAdapter pagerAdapter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, EasyProfileModeActivity.class));
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_easy_profile;
    }

    @Override
    public void initView() {
        magicIndicator = findViewById(R.id.magicIndicator);
        viewPager = findViewById(R.id.viewPager);

        // Must be assigned before initIndicator, whose getCount and getTitleView read it.
        pagerAdapter = new EasyProfilePagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);

        initIndicator();
    }

    public void initIndicator() {
        // Both colors are resolved once for the current day/night mode and captured by every title
        // view created later.
        final int titleTextColor = DayNightManager.getModeColor(this, R.color.contentSub);
        final int selectedColor = DayNightManager.getModeColor(this, R.color.primary);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        // In adjust mode the titles share the strip's width by getTitleWeight, which returns 1.0
        // for every index, so all tabs get equal widths.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return pagerAdapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                EasyProfileTitleView titleView = new EasyProfileTitleView(context);
                titleView.setText(pagerAdapter.getPageTitle(index));
                titleView.setNormalColor(titleTextColor);
                titleView.setSelectedColor(selectedColor);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final, so each title keeps the page it was created for; for
                        // example, the second title always selects item 1.
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // With MODE_EXACTLY the line is drawn at the fixed width of 60 rather than
                // stretching to the title, and it is 8 high with a corner radius of 3.
                indicator.setLineHeight(8);
                indicator.setLineWidth(60);
                indicator.setRoundRadius(3);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(getResources().getColor(R.color.primary));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // Without this binding the indicator would not follow swipes or page changes made by
        // setCurrentItem.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void initData() {
    }

}
