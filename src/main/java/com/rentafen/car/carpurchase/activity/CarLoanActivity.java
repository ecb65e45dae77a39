/*
 * Shows car-purchase finance solutions, either as a tabbed list or as a single solution detail. A
 * caller launches it through startForResult, and initData reads those extras to pick which
 * presenter request to make. The list callback fills the MagicIndicator and ViewPager pair and
 * hides flContainer. The detail callback does the reverse and places one LoanFragment in
 * flContainer. After a solution is submitted, initData runs again to reload the data, and city
 * picks coming back from another activity are passed on to loanFragment.
 */
package com.rentafen.car.carpurchase.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.lanrifen.common.bean.FinanceBean;
import com.lanrifen.common.bean.FinanceSolutionBean;
import com.lanrifen.commonservice.car.model.CarOrderDataBean;
import com.lanrifen.commonui.indicator.NormalPagerTitleView;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.adapter.LoanPagerAdapter;
import com.rentafen.car.carpurchase.fragment.LoanFragment;
import com.rentafen.car.carpurchase.iview.CarLoanView;
import com.rentafen.car.carpurchase.presenter.CarLoanPresenter;
import com.rentafen.toolkit.theme.DayNightManager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

@Route(path = "/car/CarLoanActivity")
public class CarLoanActivity extends BaseDetailActivity<CarLoanPresenter> implements CarLoanView {

    /**
     * The indicator and pager are visible only in list mode, and flContainer only in detail mode.
     */
    public MagicIndicator magicIndicator;
    public ViewPager viewPager;
    public LoanPagerAdapter loanPagerAdapter;
    public FrameLayout flContainer;
    /**
     * Assigned only in onGetFinancialSolutionSuccessDetail, so it stays null until a detail
     * response has arrived.
     */
    public LoanFragment loanFragment;

    //数据key
    public static final String TYPE = "TYPE";
    /**
     * Intent extra keys shared by startForResult and the readers in initData and
     * onCreateFinancialSolutionSuccess.
     */
    public static final String SHOW_STATUS = "SHOW_STATUS";
    public static final String SELECT_RESULT = "SELECT_RESULT";
    public static final String  WISH_ID= "WISH_ID";

    //城市区域选择Activity请求码
    public int REQUESTCODE_CITYAREA = 2;
    /**
     * Keeps its empty default unless the launching intent carries a non-empty "id" extra.
     */
    public String carOrderBaseId = "";


    /**
     * The select value is sent both as an extra and as the request code, so a negative select
     * means the caller gets no onActivityResult for this launch.
     */
    public static void startForResult(Activity activity, String carOrderBaseId, int select, boolean status, int wishID, int type) {
        Intent intent = new Intent(activity,  CarLoanActivity.class);
        intent.putExtra("id", carOrderBaseId);
        intent.putExtra(SELECT_RESULT, select);
        intent.putExtra(SHOW_STATUS,status);
        intent.putExtra(WISH_ID, wishID);
        intent.putExtra(TYPE,type);
        // select 同时作为请求码
        activity.startActivityForResult(intent, select);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_car_loan_activity;
    }

    @Override
    public void initView() {
        magicIndicator = (MagicIndicator) findViewById(R.id.magicIndicator);
        viewPager =  findViewById(R.id.viewPager);
        flContainer = findViewById(R.id.flContainer);
    }


    @Override
    public void initData() {
        // This local shadows the field, which is updated only when the extra is non-empty.
        String carOrderBaseId = getIntent().getStringExtra("id");
        // When WISH_ID is absent, wishID defaults to 0 and is still sent if type is 2.
        int wishID = getIntent().getIntExtra(WISH_ID, 0);

        // A missing TYPE extra defaults to 1, which means a detail request by order id.
        int type = getIntent().getIntExtra(TYPE,1);
        if (!TextUtils.isEmpty(carOrderBaseId)) {
            this.carOrderBaseId  = carOrderBaseId;
        }
        // Types 1 and 2 lead to the detail callback and all other values to the list callback. For
        // example, type 2 with wishID 15 requests the detail for "15" with mode 2.
        switch (type) {
            case 2:
                presenter.onGetFinancialSolutionWithDetail(wishID+"", 2);
                break;
            case 1:
                presenter.onGetFinancialSolutionWithDetail(this.carOrderBaseId, 1);
                break;
            case 3:
                // Case 3 and the default branch send the same request with an empty argument.
                presenter.onGetFinancialSolution("");
                break;
            default:
                presenter.onGetFinancialSolution("");
                break;
        }


    }


    /**
     * Left empty, so order data delivered to this view is ignored.
     */
    @Override
    public void onCarOrdersSuccess(CarOrderDataBean data) {

    }

    /**
     * 获取金融方案列表成功时调用
     * @param kvTypeDataBeans 方案列表
     */
    @Override
    public void onGetFinancialSolutionSuccess(List<FinanceBean> kvTypeDataBeans) {
        // Switches to list mode, in case an earlier detail response had shown flContainer.
        magicIndicator.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        flContainer.setVisibility(View.GONE);

        // A new adapter is built on each success, replacing the pages from any earlier load.
        loanPagerAdapter = new LoanPagerAdapter(getSupportFragmentManager(),kvTypeDataBeans,this,presenter);
        // This must follow the adapter assignment, because the navigator adapter reads
        // loanPagerAdapter for its count and titles.
        initIndicator();
        viewPager.setAdapter(loanPagerAdapter);
        // MagicIndicator is not attached to the pager, so scroll, select and state events are
        // forwarded here by hand.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position,positionOffset,positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });


        viewPager.setCurrentItem(0);
    }

    /**
     * 当请求金融方案成功时调用
     * @param financialSolution 金融方案详情
     */
    @Override
    public void onGetFinancialSolutionSuccessDetail(FinanceSolutionBean financialSolution) {
        //金融方案详情
        magicIndicator.setVisibility(View.GONE);
        // Hides the tabs, since the detail view has only one solution.
        viewPager.setVisibility(View.GONE);
        flContainer.setVisibility(View.VISIBLE);

        // LoanFragment takes a list plus an index, so the single solution is wrapped as a one-item
        // list and shown at index 0.
        List<FinanceSolutionBean> financeSolutionBeans = new ArrayList<>();
        financeSolutionBeans.add(financialSolution);
        loanFragment = new LoanFragment<>(financeSolutionBeans, 0, this, this.presenter);
        // 获取到Fragment事务
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Each detail success replaces whatever fragment flContainer already holds.
        transaction.replace(R.id.flContainer, loanFragment);
        // 提交事务
        transaction.commit();
    }


    @Override
    public void onCreateFinancialSolutionSuccess() {

        // SELECT_RESULT is -1 only when the extra is absent. Both branches show the same toast and
        // reload, and only a supplied value also sets RESULT_OK with the original intent.
        if(getIntent().getIntExtra(SELECT_RESULT, -1)==-1) { //需要重新加载  金融方案
            showToast("金融方案已提交，银行审批中");

            // initData re-reads the intent and repeats the original request, so the view refreshes
            // in the same mode.
            initData();
        } else {
            setResult(RESULT_OK, getIntent());
            showToast("金融方案已提交，银行审批中");
            initData();
        }

    }


    /**
     * Builds the tab strip from loanPagerAdapter, so it needs that adapter to be set before it is
     * called.
     */
    public final void initIndicator() {

        // Normal and selected title colors are resolved for the current day or night mode.
        final int fromColor = DayNightManager.getModeColor(getBaseContext(),R.color.bg_shardow_card_view_start_col3);
        final int toColor = DayNightManager.getModeColor(getBaseContext(),R.color.primary);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        // With adjust mode on and every weight at 1.0f, the titles split the width evenly.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

                                       @Override
                                       public int getCount() {
                                           // The count is read from loanPagerAdapter each time, so
                                           // it follows whichever adapter is current.
                                           return loanPagerAdapter.getCount();
                                       }

                                       @Override
                                       public IPagerTitleView getTitleView(Context context, final int index) {
                                           NormalPagerTitleView simplePagerTitleView = new NormalPagerTitleView(context);
                                           simplePagerTitleView.setText(loanPagerAdapter.getPageTitle(index));
                                           simplePagerTitleView.setNormalColor(fromColor);
                                           simplePagerTitleView.setSelectedColor(toColor);
                                           simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View v) {
                                                   // Tapping a title moves the pager, and the forwarded
                                                   // page events then update the indicator.
                                                   viewPager.setCurrentItem(index);
                                               }
                                           });
                                           return simplePagerTitleView;
                                       }

                                       @Override
                                       public IPagerIndicator getIndicator(Context context) {
                                           LinePagerIndicator indicator = new LinePagerIndicator(context);
                                           // MODE_EXACTLY draws the line at the fixed 60-unit
                                           // width, not at the title width.
                                           indicator.setLineHeight(8f);
                                           indicator.setLineWidth(60f);
                                           indicator.setRoundRadius(3f);
                                           indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                                           // This color comes straight from resources, unlike the
                                           // title colors, which go through DayNightManager.
                                           indicator.setColors(getResources().getColor(R.color.primary));
                                           return indicator;
                                       }

                                       @Override
                                       public float getTitleWeight(Context context, int index) {
                                           return 1.0f;
                                       }
                                   }
        );

        magicIndicator.setNavigator(commonNavigator);
    }


    @Override
    public void onHttpError(int type, String error) {
        showToast(error);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for REQUESTCODE_CITYAREA are handled, and data is read without a
        // null check.
        if(RESULT_OK==resultCode && REQUESTCODE_CITYAREA==requestCode){
            String cityName = data.getStringExtra("cityName");
            // A missing id extra becomes 0.
            long cityId = data.getLongExtra("cityId",0);
            long provinceId = data.getLongExtra("provinceId",0);
            String provinceName = data.getStringExtra("provinceName");
            // Only cityName is turned from null into an empty string, and provinceName is passed
            // on as received.
            cityName = TextUtils.isEmpty(cityName)?"":cityName;

            // Relies on loanFragment having been created by a detail response.
            loanFragment.setCity(cityId,cityName,provinceId,provinceName);

        }
    }

    /**
     * This and the HTTP and status callbacks below are no-ops, and of the HTTP callbacks only
     * onHttpError shows anything to the user.
     */
    @Override
    public void onHttpCompleted() {}

    @Override
    public void onHttpDataGet(Object object) {}

    @Override
    public void onHttpEmptySuccess(String message) {}

    @Override
    public void onHttpNetworkError(String error) {}

    @Override
    public void onRefreshing(boolean isPullToRefresh) {}

    @Override
    public void onStatusLoading() {}
}
