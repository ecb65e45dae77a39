/*
 * Shows a one-page list of order cars, marks one as the default from cached choices, and on a tap
 * stores the chosen car in CarCacheUtils and closes the hosting activity. initData asks the
 * presenter to load, and the HttpView callbacks switch the MultipleStatusView between loading,
 * empty, error, no-network and content. onHttpDataGet runs selectDefaultCar before the beans are
 * added to the adapter, so the preselection is already there when the rows are first bound. Most
 * methods first ask PatchProxy whether changeQuickRedirect handles the call and, if it does,
 * return at once with that result.
 */
package com.rentafen.car.telematics.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.katafoundation.fragment.BaseListRAMFragment;
import com.bigkoo.katafoundation.mvpview.HttpView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.common.event.EventMessage;
import com.lanrifen.common.utils.CarCacheUtils;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.rentafen.car.LayoutRes;
import com.rentafen.car.ViewIds;
import com.rentafen.car.carpurchase.bean.CarOrderDataBean;
import com.rentafen.car.carpurchase.bean.SelectOrderCarsBean;
import com.rentafen.car.telematics.adapter.SelectOrderCarAdapter;
import com.rentafen.car.telematics.presenter.SelectOrderCarPresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mars.xlog.Log;

import java.util.List;

/**
 * 可以选择的车辆列表
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class SelectOrderCarListFragment extends BaseListRAMFragment<SelectOrderCarPresenter> implements HttpView,
        MultipleStatusView.OnStatusRetryListener {

    // Shared by all instances; each PatchProxy.proxy call passes it so a loaded patch can take
    // over that method.
    public static ChangeQuickRedirect changeQuickRedirect;
    public SelectOrderCarAdapter carAdapter;
    public MultipleStatusView statusView;
    // Only the value 12345 changes how a tap is handled; the no-arg constructor leaves it at 0,
    // which takes the activity-result path.
    public int reqCode;  //启动者Activity

    public SelectOrderCarListFragment() {}

    public static SelectOrderCarListFragment newInstance(int reqCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(reqCode)}, null, changeQuickRedirect, true,
                13068, new Class[]{int.class}, SelectOrderCarListFragment.class);
        if (result.isSupported) {
            return (SelectOrderCarListFragment) result.result;
        }
        return new SelectOrderCarListFragment(reqCode);
    }

    public SelectOrderCarListFragment(int reqCode) {
        this.reqCode = reqCode;
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13070, new Class[0], void.class).isSupported) {
            return;
        }
        //不需要下拉刷新
        refreshable = false;
        // Both base-class flags are set before super.initView(), so any use of them during the
        // base setup already sees pull-to-refresh turned off; statusView is looked up only after
        // the super call.
        enviewGone = true;
        super.initView();
        statusView = (MultipleStatusView) findViewById(ViewIds.multipleStatusView);
    }

    @Override
    public int getLayoutResID() {
        return LayoutRes.fragment_select_order_car_list;
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13071, new Class[0], void.class).isSupported) {
            return;
        }
        super.initData();
        presenter.onLoadData();
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13072, new Class[0], void.class).isSupported) {
            return;
        }
        super.initListener();
    }

    @Override
    public void onHttpDataGet(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 13074, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
        // The payload is cast to CarOrderDataBean; a null car list and an empty one both lead to
        // the empty view.
        List<SelectOrderCarsBean> carsBeans = ((CarOrderDataBean) data).getCarOrders();
        if (carsBeans == null || carsBeans.isEmpty()) {
            //空视图
            showEmptyView();
        } else {
            // Selection flags are set before addData, so the adapter shows the default choice on
            // its first bind.
            selectDefaultCar(carsBeans);
            adapter.addData(carsBeans);
            statusView.showContent();
        }
        // Runs in both branches, because the whole list arrives in one response and no further
        // pages are loaded.
        presenter.setHasMore(false);
        //没有更多数据
        adapter.loadMoreEnd();
    }


    /**
     * 此方法是预载成功后并且有车
     * <br>
     * 此时,我们应该有一个车辆的有序列表,我们需要根据本地缓存的车辆信息来选择默认车辆,选择方法如下:
     * <br>
     * 首先判断,本地是否有缓存的车辆
     * <br>
     * 1.如果没有缓存的车,就选择列表中的第一辆车,即列表的0
     * <br>
     * 2.如果有本地缓存,就判断缓存的是哪一辆车,并且选中
     *
     * @param carsBeans 车辆列表
     */
    public final void selectDefaultCar(List<SelectOrderCarsBean> carsBeans) {
        if (PatchProxy.proxy(new Object[]{carsBeans}, this, changeQuickRedirect, false, 13075, new Class[]{List.class},
                void.class).isSupported) {
            return;
        }
        // A non-empty cached current car id leaves every bean unselected. onItemClick clears that
        // id, so after a tap in this screen the order-type branch below decides. For order type
        // -1, index 0 exists because onHttpDataGet calls this only with a non-empty list.
        String vin = CarCacheUtils.getCurrentCarId();
        Log.e(TAG, "currentCarId  本地缓存车辆Id: " + vin);
        // 有本地缓存的车直接不管
        if (!TextUtils.isEmpty(vin)) return;
        // 没有缓存车,就为0选中
        if (CarCacheUtils.getOrderType() == -1) {
            //选择列表中的第一辆,直接选中即可
            carsBeans.get(0).setSelected(true);
            //这里不更新本地缓存,只负责UI显示;点击选择时会更新本地缓存
        } else {
            // The loop stops at the first selected bean, which can also be one already flagged
            // before this call. Example: cached type 2 and wish id 7, with beans of type 1 and
            // wish id 5, then type 2 and wish id 7. The first bean enters the wish-id branch but 5
            // is not 7. The second matches, is selected and ends the loop. A bean of type 3 is
            // always compared by base id, even when the cached type is 2.
            for (SelectOrderCarsBean bean : carsBeans) {
                if (CarCacheUtils.getOrderType() == 1 || bean.getCarOrderType() == 3) { // 是下订单的车
                    //看是否是预载后Id的车
                    if (CarCacheUtils.getOrderBaseId().equals(bean.getCarOrderBaseId())) {
                        bean.setSelected(true);
                    }
                    //已选中的话就退出.
                    if (bean.isSelected()) break;
                } else if (CarCacheUtils.getOrderType() == 2) {
                    //变更心愿后所生成的新的订单
                    if (CarCacheUtils.getWishId() == bean.getCarWishId()) {
                        bean.setSelected(true);
                    }
                    if (bean.isSelected()) break;
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (PatchProxy.proxy(new Object[]{adapter, view, new Integer(position)}, this, changeQuickRedirect, false, 13073,
                new Class[]{BaseQuickAdapter.class, View.class, int.class}, void.class).isSupported) {
            return;
        }
        SelectOrderCarsBean orderCarsBean = (SelectOrderCarsBean) adapter.getData().get(position);
        List<SelectOrderCarsBean> mData = adapter.getData();
        for (SelectOrderCarsBean bean : mData) {
            // All flags are cleared before the tapped one is set, so exactly one bean is selected
            // when the list is redrawn.
            bean.setSelected(false);
        }
        mData.get(position).setSelected(true);
        adapter.notifyDataSetChanged();
        //更新缓存
        String carId = orderCarsBean.getCarOrderBaseId();
        // The stored id is the base order id, except for type 2, where the wish id is stored as
        // text; a wish id of 7 is stored as "7".
        if (orderCarsBean.getCarOrderType() == 2) {
            carId = orderCarsBean.getCarWishId() + "";
        }
        CarCacheUtils.setOrderBaseId(carId);
        CarCacheUtils.setOrderType(orderCarsBean.getCarOrderType());
        CarCacheUtils.setWishId(orderCarsBean.getCarWishId());
        // Clearing the current car id makes the next selectDefaultCar use the order type, base id
        // and wish id written just above.
        CarCacheUtils.setCurrentCarId("");
        Log.e(TAG, "mReq = " + this.reqCode);
        // With 12345, an EventMessage carrying the base order id is posted through the presenter.
        // Any other code returns data, type and wishId to the starting activity with RESULT_OK.
        // Both paths finish the activity.
        if (reqCode == 12345) {
            presenter.post(new EventMessage("ORDER_CAR_PAGE", orderCarsBean.getCarOrderBaseId()));
            getActivity().finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("data", carId);
            intent.putExtra("type", orderCarsBean.getCarOrderType());
            intent.putExtra("wishId", orderCarsBean.getCarWishId());
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    public final void showEmptyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13077, new Class[0], void.class).isSupported) {
            return;
        }
        // Inflated without a parent view and handed to statusView with a fixed message; it is used
        // both for an empty car list and for onHttpEmptySuccess.
        View emptyView = LayoutInflater.from(getContext()).inflate(LayoutRes.stateview_empty_car_list, null);
        TextView textView = emptyView.findViewById(ViewIds.showCustomEmptyView);
        textView.setText("暂无订单车辆");
        statusView.showEmpty(emptyView, MultipleStatusView.DEFAULT_LAYOUT_PARAMS);
    }

    @Override
    public void onHttpEmptySuccess(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 13076, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        showEmptyView();
    }

    @Override
    public void onStatusLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13078, new Class[0], void.class).isSupported) {
            return;
        }
        statusView.showLoading();
    }

    @Override
    public void onHttpError(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 13079,
                new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        statusView.showError();
    }

    @Override
    public void onHttpNetworkError(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 13080, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        statusView.showNoNetwork();
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }

    @Override
    public void onRetry(int requestType) {}

    @Override
    public BaseQuickAdapter getAdapter() {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13069, new Class[0],
                BaseQuickAdapter.class);
        // Unless a patch handles the call, each call builds a new SelectOrderCarAdapter and keeps
        // it in carAdapter.
        return redirect.isSupported ? (BaseQuickAdapter) redirect.result : (carAdapter = new SelectOrderCarAdapter());
    }
}
