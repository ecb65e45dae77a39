/*
 * Shows a set of vehicle pages in a swipeable pager with a tab strip above it, and opens on the
 * first or second page depending on whether the vehicle list loads with entries. `initView` gives
 * the pager its `VehicleTabAdapter`, built from the `type` extra. It then builds the tab
 * navigator, which reads its tab count and titles from that same adapter. `initData` asks
 * `TelematicsManager` for the vehicle list asynchronously and moves the pager once the callback
 * answers.
 */
package com.rentafen.car.telematics.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.rentafen.car.ColorRes;
import com.rentafen.car.LayoutRes;
import com.rentafen.car.ViewIds;
import com.rentafen.car.telematics.TelematicsManager;
import com.rentafen.car.telematics.adapter.VehicleTabAdapter;
import com.rentafen.car.telematics.callback.VehicleListCallback;
import com.rentafen.car.telematics.view.SelctCarPagerTitleView;
import com.rentafen.toolkit.theme.ThemeUtils;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleInfo;
import com.tencent.mars.xlog.Log;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class SelectCarActivity extends BaseActivity {


    public MagicIndicator magicIndicator;
    public ViewPager viewPager;
    public VehicleTabAdapter pagerAdapter;

    /**
     * `type` serves twice: as the intent extra read back in `initView`, and as the request code.
     * Any result therefore comes back to the given fragment under the same number.
     */
    public static void start(Fragment fragment, int type) {
        Intent intent = new Intent(fragment.getContext(), SelectCarActivity.class);
        intent.putExtra("type", type);
        fragment.startActivityForResult(intent, type);
    }

    @Override
    public int getLayoutResID() {
        return LayoutRes.activity_select_car;
    }

    @Override
    public void initView() {
        magicIndicator = findViewById(ViewIds.magicIndicator);
        viewPager = findViewById(ViewIds.viewPager);
        // A missing extra falls back to 0, which is then handed to the adapter unchanged.
        int type = getIntent().getIntExtra("type", 0);
        pagerAdapter = new VehicleTabAdapter(getSupportFragmentManager(), this, type);
        viewPager.setAdapter(pagerAdapter);
        // Must run after `pagerAdapter` is assigned, because the navigator's count and titles are
        // read from it.
        initNavigator();

    }

    /**
     * 初始化MagicIndicator导航条
     */
    public void initNavigator() {

        // Both colors are resolved once here and captured by every title view the navigator
        // creates.
        final int normalColor = ThemeUtils.getColor(SelectCarActivity.this, ColorRes.contentSub);
        final int selectColor = ThemeUtils.getColor(SelectCarActivity.this, ColorRes.primary);

        CommonNavigator commonNavigator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator(SelectCarActivity.this);
        commonNavigator.setSkimOver(true);
        // Adjust mode lets the titles share the strip's width, and `getTitleWeight` gives each tab
        // the same weight of 1.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return pagerAdapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SelctCarPagerTitleView titleView = new SelctCarPagerTitleView(context);

                titleView.setText(pagerAdapter.getPageTitle(index));
                titleView.setNormalColor(normalColor);
                titleView.setSelectedColor(selectColor);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // `index` is the tab's own position, so tapping tab 2 shows page 2.
                        viewPager.setCurrentItem(index);
                    }
                });

                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(8f);
                indicator.setLineWidth(60f);
                indicator.setRoundRadius(3f);
                indicator.setMode(2);
                indicator.setColors(getResources().getColor(ColorRes.primary));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int selectedIndex) {
                return 1f;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding makes the indicator follow the pager's scrolling and page changes, so the two
        // stay in step without manual updates.
        ViewPagerHelper.bind(magicIndicator, viewPager);

    }




    @Override
    public void initData() {
        loadVehicleList();
    }




    /**
     * The page is chosen by the load result. A non-empty list, for example two vehicles, selects
     * page 0. A null list, an empty list or a failure selects page 1. Nothing else is done with
     * the returned vehicles here.
     */
    public final void loadVehicleList() {
        Log.e(TAG, "initVehicleList");
        TelematicsManager.getInstance().getVehicleList(new VehicleListCallback() {
            @Override
            public void onSuccess(List<MegaVehicleInfo> list) {
                if (list == null || list.isEmpty()) {
                    viewPager.setCurrentItem(1);
                    return;
                }
                viewPager.setCurrentItem(0);
            }

            @Override
            public void onFailure(MegaException e) {
                viewPager.setCurrentItem(1);
            }
        });
    }



}
