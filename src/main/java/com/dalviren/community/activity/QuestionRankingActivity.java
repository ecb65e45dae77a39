/*
 * Shows a question ranking screen as swipeable ViewPager2 pages under a MagicIndicator tab strip.
 * initView installs the QuestionRankingPagerAdapter before building the indicator, whose navigator
 * adapter reads the tab count and titles from that same pager adapter, so tabs and pages stay in
 * step. Tapping a tab switches pages, and tapping the current tab also scrolls that page to the
 * top. ViewPager2Helper ties the indicator to the pager so swipes and tab selection follow each
 * other.
 */
package com.dalviren.community.activity;

import android.content.Context;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.lanrifen.common.ViewPager2Helper;
import com.lanrifen.commonui.indicator.RankingPagerTitleView;
import com.rentafen.toolkit.theme.DayNightManager;
import com.dalviren.community.R;
import com.dalviren.community.adapter.QuestionRankingPagerAdapter;
import com.dalviren.community.fragment.QuestionRankingTabFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Title: QuestionRankingActivity
 * Description: 问答排行榜
 */
@SuppressWarnings("all")
public class QuestionRankingActivity extends BaseActivity {

    /**
     * These are null until initView runs, and the navigator callbacks below read them later.
     */
    public ViewPager2                 viewPager;
    public MagicIndicator             indicator;
    public QuestionRankingPagerAdapter rankingPagerAdapter;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_question_ranking;
    }

    @Override
    public void initView() {
        indicator = findViewById(R.id.magicIndicator);
        viewPager = findViewById(R.id.viewPager);
        rankingPagerAdapter = new QuestionRankingPagerAdapter(this);
        viewPager.setAdapter(rankingPagerAdapter);

        // Must come after the adapter is created, since getCount and getTitleView dereference
        // rankingPagerAdapter.
        initIndicator();
    }

    public final void initIndicator() {
        // Both title colors are resolved once, for the current day/night mode, and captured by the
        // anonymous adapter, so every tab uses the same pair.
        final int titleNormalColorId = DayNightManager.getModeColor(getBaseContext(), R.color.contentSub);
        final int titleSelectColorId = DayNightManager.getModeColor(getBaseContext(), R.color.contentTitle);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        // Adjust mode spreads the titles across the full width, and with getTitleWeight returning
        // 1 for each, every tab gets an equal share; for example, three tabs each take a third.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return rankingPagerAdapter.getItemCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                RankingPagerTitleView titleView = new RankingPagerTitleView(context);
                titleView.setText(rankingPagerAdapter.getPageTitle(index));
                titleView.setNormalColor(titleNormalColorId);
                titleView.setSelectedColor(titleSelectColorId);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When the tapped tab is already showing, setCurrentItem alone changes
                        // nothing, so this branch first scrolls that page's list back to position
                        // 0.
                        if (viewPager.getCurrentItem() == index) {
                            QuestionRankingTabFragment fragment = (QuestionRankingTabFragment) rankingPagerAdapter.createFragment(index);
                            fragment.scrollToPosition(0);
                        }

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
                // MODE_EXACTLY draws the underline at the fixed width of 60 set above rather than
                // at the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(getResources().getColor(R.color.primary));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1f;
            }
        });
        indicator.setNavigator(commonNavigator);

        //绑定到ViewPager2
        ViewPager2Helper.bind(indicator, viewPager);
    }

    /**
     * Nothing is loaded at activity level; the screen's content comes from the pages the adapter
     * provides.
     */
    @Override
    public void initData() {

    }
}
