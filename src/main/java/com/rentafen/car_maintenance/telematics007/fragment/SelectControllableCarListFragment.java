/*
 * Shows a merged list of vehicles from two sources and lets the user pick one. The sources are a
 * cloud HTTP list fetched through the presenter and a vehicle list from MegaApiManagerKit.
 * initData starts both requests. Each callback fills its own list, using an empty list on failure,
 * then calls checkAndSetData, which waits until both lists exist before filling the adapter or
 * showing an empty view. Tapping a row makes it the only selected one, stores its id, posts a
 * source-specific event, and returns the id to the host activity before finishing it.
 */
package com.rentafen.car_maintenance.telematics007.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.katafoundation.fragment.BaseDetailFragment;
import com.bigkoo.kataframework.bean.HttpResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.common.bean.DalvirenCarItemBean;
import com.lanrifen.common.event.CommonEvent;
import com.lanrifen.common.utils.CarSPUtil;
import com.lanrifen.common.utils.ColorPicUtils;
import com.lanrifen.common.utils.CommonSimpleLog;
import com.lanrifen.common.utils.json.JsonUtils;
import com.lanrifen.commonservice.car.car_maintenance.wrap.CarMaintenanceWrapService;
import com.lanrifen.commonservice.car.model.CarModelItemBean;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.telematics007.MegaApiManagerKit;
import com.rentafen.car_maintenance.telematics007.adapter.SelectControllableCarAdapter;
import com.rentafen.car_maintenance.telematics007.callback.DalvirenVehicleListCallback;
import com.rentafen.car_maintenance.telematics007.presenter.SelectConctrllableCarListPresenter;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleInfo;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * <p>
 *     选择可控制的车
 * </p>
 */
public class SelectControllableCarListFragment
        extends BaseDetailFragment<SelectConctrllableCarListPresenter>
        implements MultipleStatusView.OnStatusViewItemClickListener,
        BaseQuickAdapter.OnItemClickListener {

    public static final String MSG_UPDATE_SEARCH_RESULT = "MSG_UPDATE_SEARCH_RESULT";

    /**
     * Created in initView; checkAndSetData appends the MegaApiManagerKit rows first, then the
     * cloud rows.
     */
    public SelectControllableCarAdapter mAdapter;

    public RecyclerView recyclerView;

    public MultipleStatusView multipleStatusView;

    /**
     * Stays null until the MegaApiManagerKit callback runs, so null means that request is still
     * pending; checkAndSetData uses this as its gate.
     */
    public List<CarModelItemBean> bleList = null;

    /**
     * Null until the cloud request answers or fails; it is the second half of the gate in
     * checkAndSetData.
     */
    public List<CarModelItemBean> cloudList = null;

    /**
     * Set through newInstance; onItemClick only logs it and then resets it to -1.
     */
    public int mReq;

    /**
     * Kept so onDestroy can dispose the cloud list subscription.
     */
    private Disposable mCarListDisposable;

    public SelectControllableCarListFragment(){

    }

    public SelectControllableCarListFragment(int mReq){
        this.mReq = mReq;
    }

    public static SelectControllableCarListFragment newInstance(int mReq){
        return new SelectControllableCarListFragment(mReq);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_select_ctrlable_car_list;
    }

    @Override
    public void initView() {

        mAdapter = new SelectControllableCarAdapter();

        multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        mAdapter.bindToRecyclerView(recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {

        // The request runs on the io scheduler, and results are delivered on the main thread, so
        // the callbacks can touch the adapter and status view directly.
        presenter.getCarList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<DalvirenCarItemBean>>>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        mCarListDisposable = d;
                    }

                    @Override
                    public void onNext(@NotNull HttpResult<List<DalvirenCarItemBean>> httpResult) {
                        // The list is replaced with an empty one before the code is checked. A
                        // non-zero code, null data or empty data still leaves a non-null empty
                        // list, so the page does not stay waiting.
                        cloudList = new ArrayList<>();
                        if (httpResult.getCode() == 0) {
                            if(httpResult.getData() != null) {
                                if(httpResult.getData().size() > 0){
                                    for (DalvirenCarItemBean item : httpResult.getData()) {
                                        CarModelItemBean bean = new CarModelItemBean();
                                        // For cloud rows the VIN is the row id; that id is later
                                        // stored as the current vehicle and returned as the
                                        // result.
                                        bean.setId(item.getVin());
                                        bean.setName(item.getCarNickname());
                                        bean.setSubTitle(item.getPlateNumber());
                                        bean.setFromCloud(true);
                                        // The raw cloud bean is attached so onItemClick can hand
                                        // it to CarMaintenanceWrapService and CarSPUtil.
                                        bean.setData(item);
                                        bean.setImgUrl(ColorPicUtils.getColoPicByMtco(item.getVehicleColor()).getPic_0());
                                        String curVehicleId = CarSPUtil.getCurVehicleId();
                                        // A row is preselected only when its VIN is non-empty and
                                        // equals the id saved by a previous selection.
                                        if(!TextUtils.isEmpty(item.getVin()) &&
                                                curVehicleId.equals(item.getVin())){
                                            bean.setSelected(true);
                                        }else{
                                            bean.setSelected(false);
                                        }
                                        cloudList.add(bean);
                                    }
                                }
                            }
                        } else {
                            CommonSimpleLog.e(TAG, "银基获取车辆列表异常: " + httpResult.getCode() +
                                    ",msg:" + httpResult.getMsg(), "flyme");
                        }
                        // Both callbacks call this method, and only the one that finishes second
                        // gets past the null gate.
                        checkAndSetData();
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        e.printStackTrace();
                        // The error path also produces an empty list, so a failed cloud call still
                        // lets the other list be shown.
                        cloudList = new ArrayList<>();
                        CommonSimpleLog.e(TAG, "onError: " + e.getMessage(),"flyme");
                        checkAndSetData();
                    }

                    @Override
                    public void onComplete() {
                    }
                });

        // Starts right after the cloud subscription; the two requests run independently and may
        // finish in either order.
        initVehicleList();
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void onDestroy() {
        if (mCarListDisposable != null) {
            mCarListDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onStatusViewItemClick(int position) {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter,final View view, int position) {

        // The tapped bean is read before the selection flags are cleared, and is used for
        // everything that follows.
        CarModelItemBean bean = (CarModelItemBean) adapter.getData().get(position);

        List<CarModelItemBean> data = adapter.getData();
        // Every row is cleared first so exactly one row ends up selected after the refresh.
        for (CarModelItemBean bean2 : data) {
            bean2.setSelected(false);
        }

        data.get(position).setSelected(true);
        adapter.notifyDataSetChanged();

        // Saving the id here makes this vehicle preselected the next time either list loads.
        CarSPUtil.putCurVehicleId(bean.getId());
        Log.e(TAG,"mReq = " + mReq);
        mReq = -1;
        // Cloud rows carry their source bean and post "TELEMATICS_PAGE_YG"; MegaApiManagerKit rows
        // post "TELEMATICS_PAGE". Both events carry the row id.
        if(bean.isFromCloud()){
            if(bean.getData() != null){
                DalvirenCarItemBean itemBean = (DalvirenCarItemBean) bean.getData();
                CarMaintenanceWrapService.getInstance().updateSelectCar(itemBean);
                CarSPUtil.saveSelectCar(itemBean);
            }
            presenter.post(new CommonEvent("TELEMATICS_PAGE_YG", bean.getId()));
        }else{
            presenter.post(new CommonEvent("TELEMATICS_PAGE", bean.getId()));
        }

        // The caller receives the id under "data". "IS_MEGA" is true for MegaApiManagerKit rows
        // and false for cloud rows.
        Intent intent = new Intent();
        intent.putExtra("data", bean.getId());
        intent.putExtra("IS_MEGA", !bean.isFromCloud());
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    //获取车辆列表
    public final void initVehicleList() {
        Log.e(TAG, "initVehicleList");
        MegaApiManagerKit.getInstance().initVehicleList( new DalvirenVehicleListCallback() {
            @Override
            public void onSuccess(List<MegaVehicleInfo> vehicleList) {
                // A fresh list is built on each success; for these rows the row id is vehicleId
                // and the name comes from MegaApiManagerKit.getCarName.
                bleList = new ArrayList<>();
                for (MegaVehicleInfo item : vehicleList) {
                    CarModelItemBean bean = new CarModelItemBean();
                    bean.setId(item.vehicleId);
                    bean.setName(MegaApiManagerKit.getInstance().getCarName(getContext(), item));
                    bean.setSubTitle(item.plateNumber);
                    bean.setImgUrl(ColorPicUtils.getColoPicByMtco(item.color).getPic_0());

                    // Uses the same preselection rule as the cloud rows: a non-empty vehicleId
                    // that equals the stored current id.
                    String curVehicleId = CarSPUtil.getCurVehicleId();
                    if(!TextUtils.isEmpty(item.vehicleId) &&
                            curVehicleId.equals(item.vehicleId)){
                        bean.setSelected(true);
                    }else{
                        bean.setSelected(false);
                    }

                    bleList.add(bean);

                    Log.e(TAG, "获取车辆列表: " + JsonUtils.toJson(item));
                    CommonSimpleLog.e(TAG, "onSuccess: 蓝牙 获取车辆列表成功", "flyme");
                }
                checkAndSetData();
            }

            @Override
            public void onFailure(MegaException e) {
                // No vehicles and a failed call are handled alike: an empty list, so
                // checkAndSetData can still decide between content and empty view.
                bleList = new ArrayList<>();
                Log.e(TAG, "没有车辆或获取车辆列表失败: " + JsonUtils.toJson(e));
                CommonSimpleLog.e(TAG, "onFailure: 蓝牙：没有车辆或获取车辆列表失败", "flyme");
                checkAndSetData();
            }
        });
    }

    public final void checkAndSetData() {
        // Returns until both sources have answered, because adding one list early would leave the
        // later list to be appended out of order.
        if(bleList == null || cloudList == null){
            return ;
        }
        // addData appends, so MegaApiManagerKit rows come first. For example, two
        // MegaApiManagerKit vehicles and one cloud vehicle give rows 0–1 from MegaApiManagerKit
        // and row 2 from the cloud.
        if(bleList.size() > 0 || cloudList.size() > 0) {
            mAdapter.addData(bleList);
            mAdapter.addData(cloudList);
            multipleStatusView.showContent();
        } else {
            // Reached only when both sources returned zero items; a dedicated empty-car layout
            // replaces the list.
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.stateview_empty_car_list, null);
            multipleStatusView.showEmpty(inflate, MultipleStatusView.DEFAULT_LAYOUT_PARAMS);
        }
    }
}
