/*
 * Presents a bottom sheet for picking a region one level at a time: province, then city, district
 * and street, each level shown as a page of a ViewPager with a MagicIndicator tab strip above it.
 * initView builds the pager and four list fragments. initData reads the launch mode and any
 * preselected ids from the intent into the presenter and starts loading provinces, and
 * onHttpDataGet shows them as the first page. Each tap comes back through onCityAreaChooseClick,
 * which records the choice in the presenter, clears every deeper level, and either fetches
 * children for the next page or returns a result intent. Back presses and dismiss taps go through
 * onDismiss, which plays a slide-out animation before finishing.
 */
package com.lanrifen.nioapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.presenter.CityAreaChoosePresenter;
import com.rentafen.toolkit.screen.ScreenUtils;
import com.rentafen.toolkit.theme.DayNightManager;
import com.dalviren.community.adapter.CityAreaChooseAdapter;
import com.dalviren.community.bean.CityAreaBean;
import com.dalviren.community.fragment.CityAreaChooseListFragment;
import com.dalviren.community.listener.OnCityAreaChooseClickListener;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 地区选择
 */
@Route(path = "/main/CityAreaChooseActivity")
public class CityAreaChooseActivity extends BaseDetailActivity<CityAreaChoosePresenter> implements BaseDetailView, OnCityAreaChooseClickListener {
    /**
     * Page positions in the pager and level tags given to each fragment; onCityAreaChooseClick
     * switches on them, so they must match the order in which pages are added, province first and
     * street last.
     */
    public final int FP_PROVINCE = 0;

    public final int FP_CITY = 1;

    public final int FP_AREA = 2;

    public final int FP_STREET = 3;

    /**
     * Starts with no pages; the province page is added in onHttpDataGet and deeper pages only
     * after each level's children are fetched.
     */
    public CityAreaChooseAdapter pagerAdapter;

    public MagicIndicator magicIndicator;

    public View loContent;

    public ViewPager viewPager;

    /**
     * One fragment per level, created once in initView and reused; each later fetch re-adds the
     * same instance with a new node.
     */
    public CityAreaChooseListFragment provinceFragment, cityFragment, areaFragment, streetFragment;

    public CommonNavigatorAdapter commonNavigatorAdapter;

    public TextView tvSelectTitle;

    /**
     * Guards onDismiss so a second back press or tap during the slide-out does not start another
     * animation or a second finish.
     */
    public boolean isDismissing = false;

    /**
     * Launch mode from the "actionType" extra. It picks the title and decides where selection
     * stops: 5 stops at province, 3, 9 and 0 go on to district and street, and any other value
     * stops at city.
     */
    public int actionType = 0;

    /**
     * Sets no actionType extra, so initData reads the default 0, which lets the user go down to
     * street level.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CityAreaChooseActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Sets no provinceId, cityId, districtId or streetId extras, so initData falls back to -1 for
     * each; the selection comes back to the caller under requestCode.
     */
    public static void start(Activity activity, int actionType, int requestCode) {
        Intent intent = new Intent(activity, CityAreaChooseActivity.class);
        intent.putExtra("actionType", actionType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_cityareachoose;
    }

    @Override
    public void initView() {
        magicIndicator = findViewById(R.id.magicIndicator);
        viewPager = findViewById(R.id.viewPager);
        loContent = findViewById(R.id.loContent);
        tvSelectTitle = findViewById(R.id.tvSelectTitle);

        pagerAdapter = new CityAreaChooseAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // initIndicator reads the adapter from viewPager, so it must run after setAdapter.
        initIndicator();

        // The fragments are not pages yet; each is added to the adapter only when its level's data
        // arrives.
        provinceFragment = CityAreaChooseListFragment.newInstance();
        cityFragment = CityAreaChooseListFragment.newInstance();
        areaFragment = CityAreaChooseListFragment.newInstance();
        streetFragment = CityAreaChooseListFragment.newInstance();
    }

    @Override
    public void initData() {
        super.initData();
        actionType = getIntent().getIntExtra("actionType", 0);
        if (actionType == 1 || actionType == 7) {
            // 请选择城市
            tvSelectTitle.setText("请选择城市");
        } else if (actionType == 2) {
            // 请选择所在地区
            tvSelectTitle.setText("请选择所在地区");
        } else if (actionType == 3) {
            // 请选择安装地址
            tvSelectTitle.setText("请选择安装地址");
        } else if (actionType == 4) {
            // 请选择试驾城市
            tvSelectTitle.setText("请选择试驾城市");
        } else if (actionType == 5) {
            // 上牌省份
            tvSelectTitle.setText("上牌省份");
        } else if (actionType == 6) {
            // 贷款城市
            tvSelectTitle.setText("贷款城市");
        } else if (actionType == 8) {
            // 选择城市
            tvSelectTitle.setText("选择城市");
        } else if (actionType == 9) {
            // 配送至
            tvSelectTitle.setText("配送至");
        }

        // -1 means nothing preselected at this level, and the same default applies to the three
        // ids below. The district id is read from the "districtId" key and stored as the
        // presenter's area id.
        presenter.setProvinceId(getIntent().getLongExtra("provinceId", -1));

        presenter.setCityId(getIntent().getLongExtra("cityId", -1));

        presenter.setAreaId(getIntent().getLongExtra("districtId", -1));

        presenter.setStreetId(getIntent().getLongExtra("streetId", -1));

        presenter.setActionType(actionType);

        // Runs after the presenter ids are set so each fragment gets its level tag, that level's
        // preselected id and this activity as click listener; taps then reach
        // onCityAreaChooseClick with the level.
        provinceFragment.setFragmentInit(FP_PROVINCE, presenter.getProvinceId(), this);

        cityFragment.setFragmentInit(FP_CITY, presenter.getCityId(), this);

        areaFragment.setFragmentInit(FP_AREA, presenter.getAreaId(), this);

        streetFragment.setFragmentInit(FP_STREET, presenter.getStreetId(), this);

        presenter.onLoadData();
    }

    /**
     * Builds the tab strip from the pager's adapter. Title views are created anew each time the
     * navigator is notified, so the styling of the current tab is decided at creation, not on page
     * change.
     */
    public void initIndicator() {
        // Shadows the field but is the same adapter set in initView; the anonymous adapter below
        // reads its count and page titles.
        PagerAdapter pagerAdapter = viewPager.getAdapter();

        // 标题选中颜色
        final int selectedColor = DayNightManager.getModeColor(this.getBaseContext(), R.color.contentTitle);

        // 标题未选中颜色
        final int unSelectedColor = DayNightManager.getModeColor(this.getBaseContext(), R.color.contentSub);

        // Both typefaces are loaded once here and captured by getTitleView, so rebuilding titles
        // does not reread the font assets.
        final Typeface regular = Typeface.createFromAsset(this.getResources().getAssets(), "fonts/Saira-Regular.ttf");

        final Typeface medium = Typeface.createFromAsset(this.getResources().getAssets(), "fonts/Saira-Medium.ttf");

        CommonNavigator commonNavigator = new CommonNavigator(this);

        commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return pagerAdapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);

                // Fixed when the view is created: the title for the current page gets 14dp medium
                // text, every other title 12dp regular.
                final boolean isSelected = index == viewPager.getCurrentItem();

                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, isSelected ? 14 : 12);

                CharSequence title = pagerAdapter.getPageTitle(index);

                // Selected and normal colors get the same value, so a title's color does not
                // follow pager scrolling; it changes only when the navigator rebuilds titles after
                // notifyDataSetChanged.
                simplePagerTitleView.setSelectedColor(isSelected ? selectedColor : unSelectedColor);

                simplePagerTitleView.setNormalColor(isSelected ? selectedColor : unSelectedColor);

                simplePagerTitleView.setTextColor(isSelected ? selectedColor : unSelectedColor);

                simplePagerTitleView.setText(title);

                simplePagerTitleView.setTypeface(isSelected ? medium : regular);

                // Tapping a title jumps back to that level's page so the user can choose again
                // there.
                simplePagerTitleView.setOnClickListener(view -> viewPager.setCurrentItem(index));

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(final Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(ScreenUtils.dp2px(CityAreaChooseActivity.this, 5));
                indicator.setLineWidth(ScreenUtils.dp2px(CityAreaChooseActivity.this, 20));
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                // 距底部偏移3dp
                indicator.setYOffset(ScreenUtils.dp2px(CityAreaChooseActivity.this, 3));
                indicator.setColors(DayNightManager.getModeColor(CityAreaChooseActivity.this.getBaseContext(), R.color.primary));
                return indicator;
            }

            @Override
            public float getTitleWeight(final Context context, final int index) {
                return 1.0f;
            }
        };
        commonNavigator.setAdapter(commonNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);

        // Forwards the pager's scroll and page-selected callbacks to the indicator so the line
        // tracks the current page.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void onStatusLoading() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart also runs when the activity comes back into view, so the panel slides up again
        // each time.
        Animation animStart = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.slide_in_from_bottom);
        loContent.startAnimation(animStart);
    }

    /**
     * Takes a View so it can serve as a click handler; it only forwards to onDismiss.
     */
    public void onDismiss(View view) {
        onDismiss();
    }

    public final void onDismiss() {
        if (isDismissing) return;
        isDismissing = true;
        final Animation anim = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.slide_out_to_bottom);
        loContent.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                finish();
                // Zero for both transition resources turns off the window animation, so only the
                // slide-out just played is seen.
                overridePendingTransition(0, 0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public void onHttpDataGet(Object result) {
        // Casts the loaded data to a list of CityAreaBean for the presenter. The province page is
        // added without a title, unlike deeper pages, which are titled with the parent node's
        // name.
        presenter.addCityArea((List<CityAreaBean>) result);

        pagerAdapter.addFragment(provinceFragment);

        provinceFragment.setFragmentData(presenter.getDatas());

        viewPager.setCurrentItem(FP_PROVINCE);

        // Tells the navigator that the page count changed so getCount and the title views are
        // rebuilt.
        magicIndicator.getNavigator().notifyDataSetChanged();
    }

    @Override
    public void onHttpEmptySuccess(String msg) {
        // 无数据
    }

    @Override
    public void onHttpError(int status, String msg) {
        showToast(msg);
    }

    @Override
    public void onHttpNetworkError(String msg) {
        showToast(msg);
    }

    @Override
    public void onHttpCompleted() {

    }

    @Override
    public void onRefreshing(boolean refreshing) {
    }

    @Override
    public void onCityAreaChooseClick(int fragmentPosition, CityAreaBean cityArea) {
        // Each case first clears every level below the tapped one in the presenter, ids to -1 and
        // names to null, and removes those pages from the deepest level upward, so a result never
        // mixes a new parent with old children.
        switch (fragmentPosition) {
            case FP_PROVINCE:
                presenter.setProvinceId(cityArea.getNodeCode());
                presenter.setProvinceName(cityArea.getNodeName());
                // Example: tapping a province after a full street selection resets city, district
                // and street to -1 and null and drops pages 3, 2 and 1, leaving only the province
                // page.
                presenter.setCityId(-1L);
                presenter.setCityName(null);
                presenter.setAreaId(-1L);
                presenter.setAreaName(null);
                presenter.setStreetId(-1L);
                presenter.setStreetName(null);
                pagerAdapter.remove(FP_STREET);
                pagerAdapter.remove(FP_AREA);
                pagerAdapter.remove(FP_CITY);
                // Mode 5 needs only the province, so no fetch is made and the result carries just
                // provinceId and provinceName.
                if (actionType == 5) {
                    // 上牌
                    Intent infoIntent = new Intent();
                    infoIntent.putExtra("provinceId", presenter.getProvinceId());
                    infoIntent.putExtra("provinceName", presenter.getProvinceName());
                    setResult(Activity.RESULT_OK, infoIntent);
                    onDismiss();
                    return;
                }

                // Fetches the province's children. They are attached to the tapped bean, which
                // becomes the city fragment's node, so the city page lists them under a tab titled
                // with the province name.
                presenter.fetchNodes(cityArea, new HttpResultObserver<List<CityAreaBean>>() {
                    @Override
                    public void onHttpSuccess(List<CityAreaBean> result, String msg) {
                        super.onHttpSuccess(result, msg);

                        // The removals repeat here so the deeper pages are cleared again just
                        // before the new city page is added, whatever happened while the request
                        // was pending.
                        pagerAdapter.remove(FP_STREET);
                        pagerAdapter.remove(FP_AREA);
                        pagerAdapter.remove(FP_CITY);

                        // A province with no children ends the selection here. The result carries
                        // -1 for the city, district and street ids.
                        if (result == null || result.isEmpty()) {
                            setSuccessResult();
                            return;
                        }

                        cityArea.setChildren(result);
                        pagerAdapter.addFragment(cityFragment, cityArea.getNodeName());
                        cityFragment.setNode(cityArea);
                        viewPager.setCurrentItem(FP_CITY);
                        magicIndicator.getNavigator().notifyDataSetChanged();
                    }

                    @Override
                    public void onHttpFail(int status, String msg) {
                        super.onHttpFail(status, msg);
                        // On failure the presenter keeps the new province and the deeper pages
                        // stay removed, so the user can tap again to retry.
                        showToast(msg);
                    }
                });
                break;
            case FP_CITY:
                presenter.setCityId(cityArea.getNodeCode());
                presenter.setCityName(cityArea.getNodeName());
                presenter.setAreaId(-1L);
                presenter.setAreaName(null);
                presenter.setStreetId(-1L);
                presenter.setStreetName(null);
                pagerAdapter.remove(FP_STREET);
                pagerAdapter.remove(FP_AREA);
                // Only modes 3, 9 and 0 go on to district. Any other mode ends here: for example
                // actionType 4 returns provinceId, cityId and both names, with no district or
                // street extras at all.
                if (actionType == 3 || actionType == 9 || actionType == 0) {
                    // 安装地址
                    presenter.fetchNodes(cityArea, new HttpResultObserver<List<CityAreaBean>>() {
                        @Override
                        public void onHttpSuccess(List<CityAreaBean> result, String msg) {
                            super.onHttpSuccess(result, msg);

                            pagerAdapter.remove(FP_STREET);
                            pagerAdapter.remove(FP_AREA);

                            // No districts under this city: the result has province and city set
                            // and -1 for district and street.
                            if (result == null || result.isEmpty()) {
                                setSuccessResult();
                                return;
                            }

                            cityArea.setChildren(result);
                            pagerAdapter.addFragment(areaFragment, cityArea.getNodeName());
                            areaFragment.setNode(cityArea);
                            viewPager.setCurrentItem(FP_AREA);
                            magicIndicator.getNavigator().notifyDataSetChanged();
                        }

                        @Override
                        public void onHttpFail(int status, String msg) {
                            super.onHttpFail(status, msg);
                            showToast(msg);
                        }
                    });
                } else {
                    Intent infoIntent = new Intent();
                    infoIntent.putExtra("provinceId", presenter.getProvinceId());
                    infoIntent.putExtra("cityId", presenter.getCityId());
                    infoIntent.putExtra("provinceName", presenter.getProvinceName());
                    infoIntent.putExtra("cityName", presenter.getCityName());
                    setResult(Activity.RESULT_OK, infoIntent);
                    onDismiss();
                }
                break;
            // Reached only in modes 3, 9 and 0, since the district page is added only on that
            // branch; streets are fetched whatever the actionType.
            case FP_AREA:
                presenter.setAreaId(cityArea.getNodeCode());
                presenter.setAreaName(cityArea.getNodeName());
                presenter.setStreetId(-1L);
                presenter.setStreetName(null);
                pagerAdapter.remove(FP_STREET);
                presenter.fetchNodes(cityArea, new HttpResultObserver<List<CityAreaBean>>() {
                    @Override
                    public void onHttpSuccess(List<CityAreaBean> result, String msg) {
                        super.onHttpSuccess(result, msg);
                        pagerAdapter.remove(FP_STREET);

                        // No streets under this district: the result stops at district with
                        // streetId -1.
                        if (result == null || result.isEmpty()) {
                            setSuccessResult();
                            return;
                        }

                        cityArea.setChildren(result);
                        pagerAdapter.addFragment(streetFragment, cityArea.getNodeName());
                        streetFragment.setNode(cityArea);
                        viewPager.setCurrentItem(FP_STREET);
                        magicIndicator.getNavigator().notifyDataSetChanged();
                    }

                    @Override
                    public void onHttpFail(int status, String msg) {
                        super.onHttpFail(status, msg);
                        showToast(msg);
                    }
                });
                break;
            // Street is the last level, so nothing is fetched: the street name is passed to
            // pagerAdapter.addTitle, the tab strip refreshed and the full result returned.
            case FP_STREET:
                presenter.setStreetId(cityArea.getNodeCode());
                presenter.setStreetName(cityArea.getNodeName());
                pagerAdapter.addTitle(cityArea.getNodeName());
                magicIndicator.getNavigator().notifyDataSetChanged();
                setSuccessResult();
                break;
        }
    }

    /**
     * Returns every level. Levels below the last one chosen are -1 with no name.
     */
    public final void setSuccessResult() {
        // Uses the same keys initData reads, so the presenter's area is returned as districtId and
        // districtName.
        Intent infoIntent = new Intent();
        infoIntent.putExtra("provinceId", presenter.getProvinceId());
        infoIntent.putExtra("cityId", presenter.getCityId());
        infoIntent.putExtra("districtId", presenter.getAreaId());
        infoIntent.putExtra("streetId", presenter.getStreetId());
        infoIntent.putExtra("provinceName", presenter.getProvinceName());
        infoIntent.putExtra("cityName", presenter.getCityName());
        infoIntent.putExtra("districtName", presenter.getAreaName());
        infoIntent.putExtra("streetName", presenter.getStreetName());
        setResult(Activity.RESULT_OK, infoIntent);
        // The result is set before onDismiss, so it is already in place when finish runs at the
        // end of the animation.
        onDismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through onDismiss so it plays the slide-out instead of closing at once;
        // returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //退出事件
            onDismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
