/*
 * Shows the pages of ProfileModeAdapter in a ViewPager with a MagicIndicator tab bar above it.
 * initView creates the adapter, attaches it to the pager and then builds the navigator. The
 * navigator's tab count and titles are read from that same adapter, so tabs and pages stay
 * one-to-one. Binding the indicator to the pager keeps the underline in step with swipes, and tab
 * clicks move the pager. initData does nothing.
 */
package com.rentafen.car.telematics.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.lanrifen.commonui.indicator.EasyProfileTitleView;
import com.rentafen.car.ColorRes;
import com.rentafen.car.LayoutRes;
import com.rentafen.car.ViewIds;
import com.rentafen.car.telematics.adapter.ProfileModeAdapter;
import com.rentafen.toolkit.theme.ThemeUtils;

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
    public ProfileModeAdapter adapter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, EasyProfileModeActivity.class));
    }

    @Override
    public int getLayoutResID() {
        return LayoutRes.activity_easy_profile;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        magicIndicator = findViewById(ViewIds.magicIndicator);
        viewPager = findViewById(ViewIds.viewPager);
        // The adapter must be set before initNavigator runs, because the navigator's getCount and
        // getTitleView read it.
        adapter = new ProfileModeAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(adapter);
        initNavigator();
    }

    public void initNavigator() {

        // Both theme colors are resolved once and captured as finals by the anonymous adapter
        // below, instead of being looked up for every tab.
        final int contentSubColor = ThemeUtils.getAttrColor(this, ColorRes.contentSub);
        final int primaryColor = ThemeUtils.getAttrColor(this, ColorRes.primary);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        // Adjust mode together with a title weight of 1 for every position makes the tabs share
        // the bar's width equally; two pages, for example, each get half.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                EasyProfileTitleView titleView = new EasyProfileTitleView(context);

                titleView.setText(adapter.getPageTitle(position));
                titleView.setNormalColor(contentSubColor);
                titleView.setSelectedColor(primaryColor);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tab click only changes the pager's page; the indicator then follows
                        // through the binding made in initNavigator.
                        viewPager.setCurrentItem(position);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // MODE_EXACTLY gives the underline the fixed width set here (60) rather than the
                // width of the title, with height 8 and corner radius 3.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(8);
                indicator.setLineWidth(60);
                indicator.setRoundRadius(3);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(getResources().getColor(ColorRes.primary));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int position) {
                return 1;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and page-change events to the indicator, which is
        // what animates the underline during swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

}
