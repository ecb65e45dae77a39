/*
 * Lists the user's cars and lets one be picked as the current vehicle. initData shows a loading
 * state and then collects the presenter's car list flow. An error or an empty list shows the
 * empty-list layout; otherwise the cars are shown, and the last used car is pre-selected when the
 * car page was the last one shown. A tap marks that row as the only selection and stores its
 * vehicle id. It then sends a navigation message carrying the car id and finishes the host
 * activity.
 */
package com.rentafen.car_maintenance.telematics007.fragment

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.katafoundation.fragment.BaseDetailFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lanrifen.common.bean.LocalNavigationMessage
import com.lanrifen.common.router.LocalPageNavigationHandler
import com.lanrifen.common.utils.CarSPUtil
import com.lanrifen.commonservice.car.model.CarModelItemBean
import com.lanrifen.commonservice.car.page.CarHomePage
import com.lanrifen.commonservice.car.page.wrap.CarHomeControlImpl
import com.lanrifen.commonui.layout.MultipleStatusView
import com.lanrifen.commonui.textbannerlibrary.utils.DisplayUtils
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.telematics007.adapter.SelectControllableCarAdapter
import com.rentafen.car_maintenance.telematics007.presenter.NewCarListPresenter
import com.google.gson.JsonObject
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleInfo
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class SelectControllableCarNewListFragment() : BaseDetailFragment<NewCarListPresenter>(), MultipleStatusView.OnStatusViewItemClickListener,
    BaseQuickAdapter.OnItemClickListener {

    var mAdapter: SelectControllableCarAdapter? = null
    lateinit var multipleStatusView: MultipleStatusView
    lateinit var recyclerView: RecyclerView
    /**
     * Request value from the one-argument constructor; it is only logged and reset to -1 on a tap.
     */
    var mReq = 0

    /**
     * When Android recreates the fragment it uses the no-argument constructor, so mReq falls back
     * to 0.
     */
    constructor(req: Int) : this() {
        mReq = req
    }

    override fun getLayoutResID(): Int = R.layout.fragment_select_ctrlable_car_list

    override fun initView() {
        mAdapter = SelectControllableCarAdapter()
        multipleStatusView = findViewById(R.id.multipleStatusView)
        recyclerView = findViewById(R.id.recyclerView)
        mAdapter!!.bindToRecyclerView(recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = mAdapter
        // Bottom padding of 15 dp keeps the last row clear of the screen edge.
        recyclerView.setPadding(0, 0, 0, DisplayUtils.dip2px(context, 15f))
        mAdapter!!.onItemClickListener = this
    }

    override fun initData() {
        lifecycleScope.launch {
            multipleStatusView.showLoading()
            // presenter!! throws if no presenter is attached, and any error in the flow shows the
            // same empty view as an empty list.
            presenter!!.getCarList().catch {

                val view = LayoutInflater.from(context).inflate(R.layout.stateview_empty_car_list, null)
                multipleStatusView.showEmpty(view, MultipleStatusView.DEFAULT_LAYOUT_PARAMS)

            }.collect {

                // Each emission builds a new adapter, so addData starts from an empty list instead
                // of appending to rows from an earlier emission.
                mAdapter = SelectControllableCarAdapter()
                multipleStatusView = findViewById(R.id.multipleStatusView)
                recyclerView = findViewById(R.id.recyclerView)
                mAdapter!!.bindToRecyclerView(recyclerView);
                recyclerView.layoutManager = LinearLayoutManager(context)
                recyclerView.adapter = mAdapter
                mAdapter!!.onItemClickListener = this@SelectControllableCarNewListFragment

                if (it.isNotEmpty()) {
                    for (bean in it) {
                        // A bean is pre-selected only if its id matches lastCarId and the last
                        // page type was the car page.
                        if (bean.id == CarHomeControlImpl.instance.lastCarId) {
                            if (CarHomePage.lastShowPageType == CarHomePage.SHOW_PAGE_CAR) {
                                bean.isSelected = true
                            }
                        }
                    }
                    android.util.Log.d(TAG, "initView: ${it.size}");
                    mAdapter!!.addData(it)
                    multipleStatusView.showContent()

                } else {
                    val view = LayoutInflater.from(context).inflate(R.layout.stateview_empty_car_list, null)
                    multipleStatusView.showEmpty(view, MultipleStatusView.DEFAULT_LAYOUT_PARAMS)
                }
            }
        }
    }

    override fun initListener() {
        super.initListener()
    }

    override fun onStatusViewItemClick(viewId: Int) {
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val model = adapter.data[position] as CarModelItemBean
        (adapter.data as MutableList<CarModelItemBean>).forEach {
            it.isSelected = false
        }
        (adapter.data as MutableList<CarModelItemBean>)[position].isSelected = true
        // Clearing every flag and then setting one keeps a single selected row, and
        // notifyDataSetChanged redraws all rows.
        adapter.notifyDataSetChanged()
        try {
            // For a MegaVehicleInfo payload its vehicleId is stored; otherwise the bean id is. A
            // failure is printed and the navigation below still runs.
            if (model.data is MegaVehicleInfo) {
                CarSPUtil.putCurVehicleId((model.data as MegaVehicleInfo).vehicleId)
            } else {
                CarSPUtil.putCurVehicleId(model.id)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Log.e(TAG, "mReq = $mReq")
        mReq = -1
        val jsonObject = JsonObject()
        jsonObject.addProperty("id", model.id)
        // Message type 2001 carries {"id": model.id}, which is the bean id even when a vehicleId
        // was stored above.
        LocalPageNavigationHandler.handleMessage(
            activity,
            LocalNavigationMessage.Builder()
                .buildType(2001)
                .buildContent(jsonObject)
                .build()
        )
        // activity!! throws if the fragment is detached; otherwise the picker activity closes
        // after the selection.
        activity!!.finish()
    }

    companion object {

        const val MSG_UPDATE_SEARCH_RESULT = "MSG_UPDATE_SEARCH_RESULT"

        @JvmStatic
        fun newInstance(req: Int): SelectControllableCarNewListFragment {
            return SelectControllableCarNewListFragment(req)
        }
    }

}
