/*
 * A two-tab screen that pages between current and past selections in a ViewPager, with a
 * MagicIndicator tab strip kept in step with it. The page count and tab titles both come from the
 * same pager adapter. initData relies on the viewPager set in initView, because it may switch to
 * the second page based on the local_nav_type extra. Tapping the tab that is already selected
 * scrolls that page's list back to the top.
 */
package com.rentafen.dalviren.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.katafoundation.activity.BaseActivity;
import com.bigkoo.katafoundation.fragment.BaseListFragment;
import com.lanrifen.commonui.indicator.GoodSelectionPagerTitleView;
import com.rentafen.dalviren.R;
import com.rentafen.dalviren.adapter.GoodContentSelectionPagerAdapter;
import com.rentafen.toolkit.screen.ScreenUtils;
import com.rentafen.toolkit.theme.DayNightManager;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 创作大赛--优质内容选拔
 */
@Route(path = "/dalviren/GoodContentSelectionActivity")
public class GoodContentSelectionActivity extends BaseActivity {

	/**
	 * These are the values of the local_nav_type extra and also the matching page indexes.
	 */
	public static final int CURRENT_GOOD_SELECTION = 0;
	public static final int PAST_GOOD_SELECTION = 1;
	// 0 当前页面  1 历史页面
	public MagicIndicator magicIndicator;
	public ViewPager viewPager;
	public int localNavType = 0;   //选中第0项还是第1项

	public GoodContentSelectionPagerAdapter pagerAdapter;

	public static void startActivity(Context activity) {
		Intent intent = new Intent(activity, GoodContentSelectionActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public int getLayoutResID() {
		return R.layout.activity_good_content_selection;
	}

	@Override
	public void initView() {
		magicIndicator = findViewById(R.id.magicIndicator);
		viewPager = findViewById(R.id.viewPager);
		pagerAdapter = new GoodContentSelectionPagerAdapter(getSupportFragmentManager(), this);
		viewPager.setAdapter(pagerAdapter);

		initIndicator();
	}

	@Override
	public void initData() {
		Intent intent = getIntent().getParcelableExtra("/dalviren/GoodContentSelectionActivity");//处理外部启动这个界面，传过来的ROUTER参数
		if (intent == null) {
			intent = getIntent();
		}

		// A missing extra selects the current page. Any value other than PAST_GOOD_SELECTION
		// leaves page 0 showing.
		localNavType = intent.getIntExtra("local_nav_type", CURRENT_GOOD_SELECTION);
		if (localNavType == PAST_GOOD_SELECTION) {
			viewPager.setCurrentItem(1);
		}
	}

	public void initIndicator() {
		int titleSubColor = DayNightManager.getModeColor(this, R.color.contentSub);
		int titleColor = DayNightManager.getModeColor(this, R.color.primary);

		final CommonNavigator commonNavigator = new CommonNavigator(this);
		commonNavigator.setSkimOver(true);
		// Adjust mode spreads the titles across the full width according to getTitleWeight, so the
		// two tabs share the width equally.
		commonNavigator.setAdjustMode(true);
		commonNavigator.setAdapter(new CommonNavigatorAdapter() {
			@Override
			public int getCount() {
				return pagerAdapter.getCount();
			}

			@Override
			public IPagerTitleView getTitleView(Context context, final int index) {
				GoodSelectionPagerTitleView simplePagerTitleView = new GoodSelectionPagerTitleView(context);
				simplePagerTitleView.setText(pagerAdapter.getPageTitle(index));
				simplePagerTitleView.setNormalColor(titleSubColor);
				simplePagerTitleView.setSelectedColor(titleColor);
				simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A second tap on the selected tab scrolls its list to the top. The cast
						// assumes every page fragment is a BaseListFragment.
						if (viewPager.getCurrentItem() == index) {
							BaseListFragment baseListFragment = (BaseListFragment) pagerAdapter.getItem(index);
							baseListFragment.scrollToPosition(0);
						}
						viewPager.setCurrentItem(index);
					}
				});
				return simplePagerTitleView;
			}

			@Override
			public IPagerIndicator getIndicator(Context context) {
				LinePagerIndicator indicator = new LinePagerIndicator(context);
				// The line is 3dp tall, 25dp wide and has 2dp rounded corners. MODE_EXACTLY keeps
				// it at that width whatever the title width.
				indicator.setLineHeight(ScreenUtils.dp2px(context, 3));
				indicator.setLineWidth(ScreenUtils.dp2px(context, 25));
				indicator.setRoundRadius(ScreenUtils.dp2px(context, 2));
				indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
				// The line color is read straight from resources, while the title colors go
				// through DayNightManager.
				indicator.setColors(getResources().getColor(R.color.primary));
				return indicator;
			}

			/**
			 * 重置tiitle长度比例，一般为1
			 * @param context
			 * @param index
			 * @return
			 */
			@Override
			public float getTitleWeight(Context context, int index) {
				return 1f;
			}

		});
		magicIndicator.setNavigator(commonNavigator);

		// Binding forwards the pager's scroll and selection events so the indicator follows
		// swipes.
		ViewPagerHelper.bind(magicIndicator, viewPager);
	}
}
