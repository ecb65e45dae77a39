/*
 * Lists the vehicles the account can control and marks the one whose id matches the cached
 * selection. initData loads the list through TelematicsManager.getVehicleList and turns each
 * MegaVehicleInfo into a SelectCarBean for the adapter; on failure it shows an empty-list view
 * instead. Tapping a row makes that row the only selected one, caches its id and finishes the
 * activity. requestCode decides how the chosen id is returned: as an EventMessage posted through
 * the presenter, or as an activity result.
 */
package com.rentafen.car.telematics.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.katafoundation.fragment.BaseDetailFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.common.event.EventMessage;
import com.lanrifen.common.utils.CarCacheUtils;
import com.lanrifen.common.utils.CarColorUtils;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.rentafen.car.LayoutRes;
import com.rentafen.car.ViewIds;
import com.rentafen.car.telematics.TelematicsManager;
import com.rentafen.car.telematics.adapter.SelectControllableCarAdapter;
import com.rentafen.car.telematics.callback.VehicleListCallback;
import com.rentafen.car.telematics.json.JsonUtils;
import com.rentafen.car.telematics.model.SelectCarBean;
import com.rentafen.car.telematics.presenter.VehiclePresenter;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleInfo;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 可操控的车辆列表界面
 */

public class SelectControllableCarListFragment extends BaseDetailFragment<VehiclePresenter>
        implements MultipleStatusView.OnStatusRetryListener, BaseQuickAdapter.OnItemClickListener {

    public MultipleStatusView statusView;
    public RecyclerView recyclerView;
    public SelectControllableCarAdapter carAdapter;
    /**
     * Decides how a tap returns its result; the no-argument constructor leaves it at 0, which
     * takes the setResult path.
     */
    public int requestCode;

    public SelectControllableCarListFragment() {
    }

    public static SelectControllableCarListFragment newInstance(int requestCode) {
        return new SelectControllableCarListFragment(requestCode);
    }

    public SelectControllableCarListFragment(int requestCode) {
        this.requestCode = requestCode;
    }

    @Override
    public int getLayoutResID() {
        return LayoutRes.fragment_select_ctrlable_car_list;
    }

    @Override
    public void initData() {
        initVehicleList();
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void initView() {
        carAdapter = new SelectControllableCarAdapter();
        statusView = (MultipleStatusView) findViewById(ViewIds.multipleStatusView);
        recyclerView = (RecyclerView) findViewById(ViewIds.recyclerView);
        carAdapter.bindToRecyclerView(recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(carAdapter);
        carAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onRetry(int errType) {

    }

    public final void initVehicleList() {
        Log.e(TAG, "initVehicleList");
        TelematicsManager.getInstance().getVehicleList(new VehicleListCallback() {
            @Override
            public void onSuccess(List<MegaVehicleInfo> list) {
                // removes holds every converted item; they are all added to the adapter in one
                // call after the loop.
                List<SelectCarBean> removes = new ArrayList<>();

                for (MegaVehicleInfo data : list) {
                    SelectCarBean item = new SelectCarBean();
                    item.setId(data.vehicleId);
                    item.setName(TelematicsManager.getInstance().getVehicleName(getContext(), data));
                    item.setSubTitle(data.plateNumber);
                    // The row image is the pic_0 picture from the colour info matched to the
                    // vehicle's colour.
                    item.setImgUrl(CarColorUtils.getColorInfo(data.color).getPic_0());

                    // The cached id is read again for each vehicle; onItemClick writes this same
                    // cache.
                    String oldVehicleIdCache = CarCacheUtils.getSelectedVehicleId();

                    // Example: if the cache holds "A" and the list ids are "A" and "B", only the
                    // first row is selected. A vehicle with an empty id is never selected.
                    if (TextUtils.isEmpty(data.vehicleId) || !oldVehicleIdCache.equals(data.vehicleId)) {
                        item.setSelected(false);
                    } else {
                        item.setSelected(true);
                    }

                    removes.add(item);
                    Log.e(TAG,"\u83b7\u53d6\u8f66\u8f86\u5217\u8868: " + JsonUtils.toJson(data));
                }

                // addData appends to whatever the adapter already holds, and showContent then
                // replaces the loading or empty state.
                carAdapter.addData(removes);
                statusView.showContent();
            }

            @Override
            public void onFailure(MegaException e) {
                Log.e(TAG,"\u6ca1\u6709\u8f66\u8f86\u6216\u83b7\u53d6\u8f66\u8f86\u5217\u8868\u5931\u8d25: "+ JsonUtils.toJson(e));
                // The empty-state layout is inflated with no parent, and showStatusView then
                // places it in the status view.
                View view = LayoutInflater.from(getContext()).inflate(LayoutRes.stateview_empty_car_list, null);
                statusView.showStatusView(view, MultipleStatusView.STATUS_EMPTY);
            }
        });

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SelectCarBean item = ( SelectCarBean )adapter.getData().get(position);
        List<SelectCarBean> data = adapter.getData();

        // Clearing every flag before setting one keeps at most one row selected.
        for(SelectCarBean bean : data){
            bean.setSelected(false);
        }

        data.get(position).setSelected(true);
        adapter.notifyDataSetChanged();

        // The new id is saved so that the next load of the list marks this vehicle.
        CarCacheUtils.saveSelectedVehicleId(item.getId());

        Log.e(TAG,"mReq = "+requestCode);

        // When requestCode equals 54321, the id is sent as a TELEMATICS_PAGE event and no activity
        // result is set.
        if (requestCode == 54321) {
            presenter.post(new EventMessage("TELEMATICS_PAGE", item.getId()));
            getActivity().finish();
        } else {
            // In every other case the id goes back to the caller under the "data" extra with
            // RESULT_OK.
            Intent intent = new Intent();
            intent.putExtra("data", item.getId());
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

}
