/*
 * Shows one tab of car versions in a two-column grid inside CarSelectionActivity, keyed by a year
 * tag from its arguments. Loading starts in initData, which hands the year tag and the host's wish
 * id to the presenter. Results come back through onHttpDataGet, which adds the versions and
 * auto-selects the first one. Picking a version marks it alone as selected and, for an ordinary
 * version, pushes its type id to both host and presenter before asking the presenter for a car
 * change. A successful change writes the returned id back to the host and refreshes the bottom
 * price, while the header image and title follow the selection.
 */
package com.rentafen.car.carpurchase.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bigkoo.imageloader.progress.GlideApp;
import com.bigkoo.katafoundation.fragment.BaseListRAMFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.common.bean.CarSelBottomBean;
import com.lanrifen.common.bean.CarTypeBean;
import com.lanrifen.common.bean.CarVersion;
import com.lanrifen.common.utils.CarSPUtil;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.commonui.recycleview.CommonItemDecoration;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.activity.CarSelectionActivity;
import com.rentafen.car.carpurchase.activity.CarSpecialActivity;
import com.rentafen.car.carpurchase.adapter.CarSelVersionTabAdapter;
import com.rentafen.car.carpurchase.inter.SelPageChangeListener;
import com.rentafen.car.carpurchase.iview.SelVersionTabView;
import com.rentafen.car.carpurchase.presenter.CarSelVersionTabPresenter;
import com.rentafen.toolkit.screen.ScreenUtils;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型
 */

public class CarSelVersionTabFragment extends BaseListRAMFragment<CarSelVersionTabPresenter>
        implements SelVersionTabView, SelPageChangeListener {
    /**
     * Switches between loading, error, no-network and content states as the presenter reports
     * back; its reload button reruns initData.
     */
    public MultipleStatusView multipleStatusView;
    /**
     * Host activity that receives the selected type id, wish id, share link and title, and
     * supplies the wish id and estimated date.
     */
    public CarSelectionActivity parentActivity;

    /**
     * Hidden until the host's estimated-date LiveData delivers a non-empty string.
     */
    public TextView tvEstimatedDate;

    /**
     * Replaced by the preview image of whichever version gets selected.
     */
    public ImageView headerImg007;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //获取父级activity用于回调数据
        parentActivity = (CarSelectionActivity) currContext;
    }

    /**
     * Argument key for the year tag; initData falls back to -1 when the key is absent.
     */
    public static final String YEAR_TAG = "YEAR_TAG";

    public static CarSelVersionTabFragment newInstance(int yearTag) {

        Bundle args = new Bundle();
        CarSelVersionTabFragment fragment = new CarSelVersionTabFragment();
        fragment.setArguments(args);
        args.putInt(YEAR_TAG, yearTag);
        return fragment;
    }

    @Override
    public void initView() {
        // Both flags are set before super.initView() so the base list setup runs with these
        // values.
        refreshable = false;//不支持下拉操作
        enviewGone = true;
        super.initView();
        multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
        //状态视图初始化
        multipleStatusView.addStatusViewItemClickListener(view -> {
            initData();
        }, R.id.tvReload);

        tvEstimatedDate = (TextView) findViewById(R.id.tv_estimated_date);
        tvEstimatedDate.setVisibility(View.GONE);
        // Observed with this fragment as lifecycle owner, so updates stop once it is destroyed; a
        // null or empty string hides the label instead of leaving a blank line.
        parentActivity.estimatedDateLiveData.observe(this, str -> {
            tvEstimatedDate.setVisibility(TextUtils.isEmpty(str) ? View.GONE : View.VISIBLE);
            tvEstimatedDate.setText(str);
        });

        headerImg007 = (ImageView) findViewById(R.id.headerImg007);


        //设置统一样式
        recyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), 2));
        // Both spacing values are 10dp converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new CommonItemDecoration(ScreenUtils.dp2px(requireContext(), 10f), ScreenUtils.dp2px(requireContext(), 10f)));
    }

    @Override
    public void initData() {
        //初始化参数
        Bundle bundle = getArguments();
        if (null != bundle) {
            // -1 is passed on when the fragment was created without a year tag.
            int yearTag = bundle.getInt(YEAR_TAG, -1);
            presenter.setYearTag(yearTag);
        }
        // The first load and the reload button both go through onPageChange, using whatever wish
        // id the host holds at that moment.
        onPageChange(parentActivity.getWishId());
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_car_version_tab;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new CarSelVersionTabAdapter();
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Resets the host's three first-in flags before the new selection is applied.
        parentActivity.setTabOneFirstIn(true);
        parentActivity.setTabTwoFirstIn(true);
        parentActivity.setTabThreeFirstIn(true);

        CarSelVersionTabAdapter carSelVersionTabAdapter = (CarSelVersionTabAdapter) adapter;
        //获取当前数据信息
        CarVersion selectChild = carSelVersionTabAdapter.getItem(position);
        int carVersionType = selectChild.getType();
        //先更新选中内容
        List<CarVersion> list = carSelVersionTabAdapter.getData();
        // Clearing every item first keeps exactly one version selected; tapping position 2 of [A,
        // B, C] leaves A and B at 0 and C at 1.
        for (CarVersion carVersion : list) {
            carVersion.setSelectStatus(0);
        }
        //选中当前
        selectChild.setSelectStatus(1);
        //更新
        adapter.notifyDataSetChanged();

        //普通车版本
        if (carVersionType == 1) {
            int typeId = selectChild.getCarTypeId();
            parentActivity.setSelCarTypeId(typeId);
            presenter.setCarTypeId(typeId);
            //订单类型为3时需带上订单基础id
            if (CarSPUtil.getCarOrderType() == 3) {
                String carOrderBaseId = CarSPUtil.getCarOrderBaseId();
                if (TextUtils.isEmpty(carOrderBaseId)) {
                    showToast("数据出错");
                    return;
                }
                presenter.setCarOrderBaseId(carOrderBaseId);
            }
            //刷新页面信息
            presenter.onCarChange();
        } else {
            CarSpecialActivity.start(parentActivity, selectChild.getCustomizationServiceTel());
        }

        // A failure while loading the image or setting the title only prints a stack trace, and
        // the selection already applied stays.
        try {
            String previewImgPreUrl = selectChild.getPreviewImg();
            GlideApp.with(this)
                    .load(previewImgPreUrl)
                    .into(headerImg007);
            parentActivity.setTitle("配置我的" + selectChild.getCarTypeName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选中第一个
     */
    public void selectFirst() {
        // The outer try catches failures such as get(0) on an empty list; onHttpDataGet itself
        // returns before calling this when the loaded list is empty.
        try {
            //获取数据
            List<CarVersion> list = adapter.getData();
            //先全部取消选中，再选中第一个
            for (CarVersion carVersion : list) {
                carVersion.setSelectStatus(0);
            }
            //选中第一个
            CarVersion selectChild = list.get(0);
            //更新选中正确
            selectChild.setSelectStatus(1);
            adapter.notifyDataSetChanged();
            //更新车型id
            int typeId = selectChild.getCarTypeId();
            parentActivity.setSelCarTypeId(typeId);
            presenter.setCarTypeId(typeId);

            //订单类型为3时需带上订单基础id
            if (CarSPUtil.getCarOrderType() == 3) {
                String carOrderBaseId = CarSPUtil.getCarOrderBaseId();
                if (TextUtils.isEmpty(carOrderBaseId)) {
                    showToast("数据出错");
                    return;
                }
                presenter.setCarOrderBaseId(carOrderBaseId);
            }

            //刷新页面信息
            presenter.onCarChange();


            try {
                String previewImgPreUrl = selectChild.getPreviewImg();
                GlideApp.with(this)
                        .load(previewImgPreUrl)
                        .into(headerImg007);
                parentActivity.setTitle("配置我的" + selectChild.getCarTypeName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHttpEmptySuccess(String data) {

    }

    @Override
    public void onCarChangeSuccess(int orderId) {
        // The id returned by the car change becomes the host's wish id, which later calls to
        // initData pass on to onPageChange.
        parentActivity.setWishId(orderId);
        //底部价格信息更新
        parentActivity.updateBottomPriceDetail();
    }

    @Override
    public void onStatusLoading() {
        multipleStatusView.showLoading();
    }

    @Override
    public void onHttpError(int code, String msg) {
        multipleStatusView.showError();
    }

    @Override
    public void onHttpNetworkError(String msg) {
        multipleStatusView.showNoNetwork();
    }

    @Override
    public void onHttpDataGet(Object data) {
        multipleStatusView.showContent();
        // The data is cast to CarTypeBean, and the share link is stored on the host before any
        // check of the version list.
        CarTypeBean carTypeBean = (CarTypeBean) data;
        //设置分享链接
        parentActivity.setShareUrl(carTypeBean.getShareJumpLink());

        //加载信息并显示
        List<CarVersion> list = carTypeBean.getCarTypeList();
        // A null or empty list ends loading more and leaves the selection untouched.
        if (list == null || list.size() == 0) {
            adapter.loadMoreEnd();
            return;
        }
        //设置数据id
        for (int i = 0; i < list.size(); i++) {
            CarVersion carVersion = list.get(i);
            carVersion.setCarLocalIndex(i);
        }

        // The adapter receives a new list holding the same version objects.
        addData(new ArrayList<>(list));

        //选中第一个
        selectFirst();

    }


    //页面切换时重新加载当前页签数据
    @Override
    public void onPageChange(int orderId) {
        Log.d("onPageChange :", this.getClass().getName());
        //先更新当前页签的数据
        presenter.setWishId(orderId);
        presenter.onLoadData();
    }

    /**
     * 底部价格信息更新，这里只打印日志
     *
     * @param carSelBottomBean
     */
    @Override
    public void updateBottomPriceDetail(CarSelBottomBean carSelBottomBean) {
        Log.d("bottomPriceDetail :", this.getClass().getName());
    }
}
