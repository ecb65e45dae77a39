/*
 * Shows a ranking screen whose ViewPager2 pages come from RankingPagerAdapter and whose tab strip
 * is a MagicIndicator CommonNavigator built from the same adapter. initView sets the pager adapter
 * before initNavigator runs, because the navigator reads the page count and titles from it, and
 * IndicatorBinder then links the indicator to the pager. Tapping the tab that is already shown
 * also scrolls that page's list back to the top.
 */
package com.lanrifen.nioapp.activity;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.lanrifen.commonui.indicator.RankingPagerTitleView;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.fragment.QuestionRankingTabFragment;

import core.app.common.IndicatorBinder;
import core.app.module.adapter.RankingPagerAdapter;
import core.base.common.context.AppContextHolder;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**排行榜
 * */
public class QuestionRankingActivity extends BaseActivity {

    public MagicIndicator magicIndicator;
    public ViewPager2 viewPager;
    public RankingPagerAdapter adapter;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_question_ranking;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        magicIndicator = findViewById(R.id.magicIndicator);
        viewPager = findViewById(R.id.viewPager);

        adapter = new RankingPagerAdapter(this);
        viewPager.setAdapter(adapter);

        initNavigator();

    }
    public final void initNavigator() {
        // Unselected tabs use gray text and the selected tab black text, both resolved through the
        // application context.
        int textUnSelectColor = ContextCompat.getColor(AppContextHolder.getInstance().getContext(), R.color.text_gray_747A86);
        int textSelectColor = ContextCompat.getColor(AppContextHolder.getInstance().getContext(), R.color.text_black);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        // Adjust mode spreads the titles across the full width, and because every title weight
        // below is 1.0 the tabs share it equally.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // The tab count is read from the pager adapter, so the tabs and pages always match
                // in number.
                return adapter.getItemCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                RankingPagerTitleView titleView = new RankingPagerTitleView(context);

                titleView.setText(adapter.getPageTitle(index));
                titleView.setNormalColor(textUnSelectColor);
                titleView.setSelectedColor(textSelectColor);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A repeat tap on the current tab scrolls its list to the top;
                        // setCurrentItem below then has no page to change.
                        if (viewPager.getCurrentItem() == index) {
                            // This cast expects every page fragment returned by the adapter to be
                            // a QuestionRankingTabFragment.
                            QuestionRankingTabFragment fragment = (QuestionRankingTabFragment) adapter.getFragment(index);
                            fragment.scrollToPosition(0);
                        }
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(8);
                indicator.setLineWidth(60);
                indicator.setRoundRadius(3);
                // MODE_EXACTLY draws the line at the fixed width set above rather than at the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(getResources().getColor(R.color.colorAccent_2CCCD3));
                return indicator;
            }

        });
        magicIndicator.setNavigator(commonNavigator);

        IndicatorBinder.bind(magicIndicator, viewPager);
    }
}
