/*
 * Shows the personalisation options for the selected car as a list built on the base list
 * fragment, with the estimated delivery date above it. Tapping a row opens its detail screen,
 * while the check box toggles the option through the host activity, after which the list reloads
 * and the bottom price is refreshed. Change events arriving through the presenter either rebind a
 * single row or reload the whole list.
 */
package com.rentafen.car.carpurchase.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.katafoundation.fragment.BaseListRAMFragment;
import com.bigkoo.katafoundation.mvpview.BaseListRAMView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.common.bean.CarColor;
import com.lanrifen.common.bean.CarSelBottomBean;
import com.lanrifen.common.bean.PersonalizeBean;
import com.lanrifen.common.event.CommonEvent;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.activity.CarSelPersonalizeDetailActivity;
import com.rentafen.car.carpurchase.activity.CarSelectionActivity;
import com.rentafen.car.carpurchase.adapter.CarSelPersonalizeTabAdapter;
import com.rentafen.car.carpurchase.bean.CarItemNotifyBean;
import com.rentafen.car.carpurchase.inter.SelPageChangeListener;
import com.rentafen.car.carpurchase.iview.CarSelModifyCallback;
import com.rentafen.car.carpurchase.presenter.CarSelPersonalizeTabPresenter;
import com.tencent.mars.xlog.Log;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class CarSelPersonalizeTabFragment extends BaseListRAMFragment<CarSelPersonalizeTabPresenter>
        implements BaseListRAMView, SelPageChangeListener {
    public static final String FATIGUE_TYPE = "fatigue_testing_type";
    public static final String UAV_TYPE = "uav_type";
    public static final String DIGITAL_TYPE = "digital_live_type";
    public static final String WHEEL_TYPE = "wheel_type";
    public static final String HONOUR_TYPE = "honour_package_type";
    public static final String AUDIO_TYPE = "audio_type";
    public TextView tvEstimatedDate;
    public CarSelectionActivity parentActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host is a CarSelectionActivity, which
        // every click and event handler relies on.
        parentActivity = (CarSelectionActivity) currContext;
    }

    public static CarSelPersonalizeTabFragment newInstance() {
        Bundle args = new Bundle();
        CarSelPersonalizeTabFragment fragment = new CarSelPersonalizeTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        // Both flags are assigned before super.initView so they are in place when the base setup
        // runs.
        enviewGone = true;
        refreshable = false;
        super.initView();
        tvEstimatedDate = (TextView) findViewById(R.id.tv_estimated_date);
        tvEstimatedDate.setVisibility(View.GONE);
        // A null or empty date hides the label; the observer is tied to this fragment's lifecycle.
        parentActivity.estimatedDateLiveData.observe(this, estimatedDate -> {
            tvEstimatedDate.setVisibility(TextUtils.isEmpty(estimatedDate) ? View.GONE : View.VISIBLE);
            tvEstimatedDate.setText(estimatedDate);
        });
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initListener() {
        super.initListener();
        // The two event types are checked independently; any other type is ignored.
        presenter.toObservable(CommonEvent.class, new Consumer<CommonEvent>() {
            @Override
            public void accept(CommonEvent commonEvent) throws Exception {
                if ("car_personalize_change_Success".equals(commonEvent.getEnentType())) {
                    parentActivity.updateBottomPriceDetail();
                    // The parameter must be a CarItemNotifyBean; it names the row to update and
                    // the option's new status.
                    CarItemNotifyBean carItemNotifyBean = (CarItemNotifyBean) commonEvent.getParam();
                    int parentPosition = carItemNotifyBean.getParentPosition();
                    String notifyType = carItemNotifyBean.getSelectStatus() == 1 ? "event_car_item_check" : "event_car_item_un_check";
                    // The payload marks a partial change of that row: status 1 sends the check
                    // payload, any other value the uncheck one.
                    adapter.notifyItemChanged(parentPosition, notifyType);
                }
                if ("event_notify_personalize".equals(commonEvent.getEnentType())) {
                    // This event reloads the whole list rather than a single row.
                    presenter.onLoadData();
                    parentActivity.updateBottomPriceDetail();
                }
            }
        });
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // A new adapter instance is built on each call.
        return new CarSelPersonalizeTabAdapter(R.layout.item_car_personalize, true);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_car_personal_tab;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CarColor carColor = (CarColor) adapter.getItem(position);
        String typeKey = carColor.getTypeKey();
        String code = carColor.getCode();
        int wishId = presenter.getWishId();
        // The detail screen receives the option's key and code, the current wish id, the row
        // position and the current selection status.
        CarSelPersonalizeDetailActivity.start(parentActivity, typeKey, code, wishId, position, 1, carColor.getSelectStatus());
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        CarColor carColor = (CarColor) adapter.getItem(position);
        if (view.getId() == R.id.itemCheck) {
            // Toggles the status: 0 becomes 1, any other value becomes 0. Example: a checked
            // option with status 1 is sent as 0.
            int selectStatus = carColor.getSelectStatus() == 0 ? 1 : 0;
            parentActivity.modifySelect(carColor.getTypeKey(), carColor.getCode(), selectStatus, new CarSelModifyCallback() {
                @Override
                public void onModifySuccess() {
                    presenter.onLoadData();
                    // The local status changes only after modifySelect reports success, so a
                    // failed change leaves the row as it was.
                    carColor.setSelectStatus(selectStatus);
                    parentActivity.updateBottomPriceDetail();
                }

                @Override
                public void onModifyComplete() {

                }
            });
        }
        // Child clicks are consumed whether or not the check box was the target.
        return true;
    }

    @Override
    public void onStatusLoading() {
    }

    @Override
    public void onHttpError(int errorCode, String msg) {
    }

    @Override
    public void onHttpNetworkError(String msg) {
    }

    @Override
    public void onHttpEmptySuccess(String msg) {
    }

    /**
     * 初始化个性化装车
     */
    @Override
    public void onHttpDataGet(Object data) {
        PersonalizeBean personalizeBean = (PersonalizeBean) data;
        List<CarColor> sourseList = personalizeBean.getPersonalityList();
        // A null or empty list ends load-more; otherwise a copy of the list goes to addData, so
        // the response list and the adapter data stay separate.
        if (sourseList == null || sourseList.size() == 0) {
            adapter.loadMoreEnd();
        } else {
            addData(new ArrayList<>(sourseList));
        }
    }

    @Override
    public void onPageChange(int position) {
        Log.d("onPageChange :", getClass().getName());
        // Every page change reloads, unlike the exterior tab, which reloads only on its first
        // visit.
        presenter.setWishId(position);
        presenter.onLoadData();
    }

    @Override
    public void updateBottomPriceDetail(CarSelBottomBean sender) {
        Log.d("bottomPriceDetail :", getClass().getName());
    }
}
