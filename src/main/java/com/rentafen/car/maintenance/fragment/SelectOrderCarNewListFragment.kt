/*
 * Shows the user's order cars in a list, marks one as preselected, and returns the tapped car to
 * the host activity. initData starts a coroutine on the lifecycle scope that shows loading and
 * collects the presenter's orders flow. setCheck then marks the preselected entry from values
 * cached in CarSPUtil before the adapter is filled; an empty result or a flow error shows the
 * empty view instead. A tap writes the chosen car to CarSPUtil, posts a navigation message, sets
 * RESULT_OK with the car's fields and finishes the activity. multipleStatusView is lateinit and
 * assigned in initView, so initData and the HTTP callbacks need initView to have run first.
 */
package com.rentafen.car.maintenance.fragment

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.bigkoo.katafoundation.fragment.BaseListRAMFragment
import com.bigkoo.katafoundation.mvpview.BaseListRAMView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lanrifen.common.bean.LocalNavigationMessage
import com.lanrifen.common.router.LocalPageNavigationHandler
import com.lanrifen.common.utils.CarSPUtil
import com.lanrifen.commonservice.car.model.SelectOrderCarsBean
import com.lanrifen.commonservice.car.page.CarHomePage
import com.lanrifen.commonui.layout.MultipleStatusView
import com.rentafen.car.R
import com.rentafen.car.maintenance.adapter.SelectOrderCarAdapter
import com.rentafen.car.maintenance.presenter.CarOrderPresenter
import com.google.gson.JsonObject
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class SelectOrderCarNewListFragment() : BaseListRAMFragment<CarOrderPresenter>(), BaseListRAMView, MultipleStatusView.OnStatusViewItemClickListener {
    lateinit var mAdapter: SelectOrderCarAdapter
    lateinit var multipleStatusView: MultipleStatusView
    var img = "https://images.example/default-car.jpg"
    var mReq = 0

    /**
     * The stored value is only written to the log in onItemClick.
     */
    constructor(req: Int) : this() {
        this.mReq = req
    }

    override fun getAdapter(): BaseQuickAdapter<*, *> {
        mAdapter = SelectOrderCarAdapter()
        return mAdapter
    }

    override fun getLayoutResID(): Int {
        return R.layout.fragment_select_order_car_list
    }

    override fun initView() {
        this@SelectOrderCarNewListFragment.refreshable = false
        enviewGone = true
        super.initView()
        multipleStatusView = findViewById(R.id.multipleStatusView)
    }

    override fun initData() {
        super.initData()
        lifecycleScope.launch {
            multipleStatusView.showLoading()
            // The non-null assertion throws if no presenter is attached when loading starts.
            presenter!!.getOrders()
                .catch { showEmpty() }
                .collect {
                    if (it.isNotEmpty()) {
                        setCheck(it)
                        mAdapter.setNewData(it)
                        multipleStatusView.showContent()
                    } else {
                        showEmpty()
                    }
                    // Each emission is treated as the complete list, so paging is switched off
                    // after every emission, whether or not it was empty.
                    presenter!!.hasMore = false
                    mAdapter.loadMoreEnd()
                }
        }
    }

    override fun initListener() {
        super.initListener()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // This keeps a single selection: every entry is cleared, then only the tapped one is set,
        // and the whole list is redrawn.
        val orderCarObj = adapter.data[position]
        val orderCar = orderCarObj as SelectOrderCarsBean
        val list = adapter.data as List<SelectOrderCarsBean>
        for (item in list) {
            item.isSelected = false
        }
        (adapter.data[position] as SelectOrderCarsBean).isSelected = true

        adapter.notifyDataSetChanged()

        // For order type 2 the id passed on is the wish id as text, so wish id 57 gives "57"; for
        // other types it is carOrderBaseId.
        var curCarId = orderCar.carOrderBaseId
        if (orderCar.carOrderType == 2) {
            curCarId = "" + orderCar.carWishId
        }
        CarSPUtil.putCarOrderBaseId(curCarId)
        CarSPUtil.putCarOrderType(orderCar.carOrderType)
        CarSPUtil.putCarWishId(orderCar.carWishId)
        // Clearing the cached vehicle id means the next setCheck will not stop at its vehicle-id
        // check.
        CarSPUtil.putCurVehicleId("")
        Log.e(TAG, "mReq = $mReq")
        val json = JsonObject()
        json.addProperty("id", curCarId)
        // The message content is a JSON object of the form {"id": curCarId}.
        LocalPageNavigationHandler.handleMessage(
            activity,
            LocalNavigationMessage.Builder().buildType(2002).buildContent(json).build()
        )
        // The caller receives the id, order type, wish id, image and name of the chosen car.
        val intent = Intent()
        intent.putExtra("data", curCarId)
        intent.putExtra("type", orderCar.carOrderType)
        intent.putExtra("wishId", orderCar.carWishId)
        intent.putExtra("carImage", orderCar.carImage)
        intent.putExtra("carName", orderCar.carName)
        requireActivity().setResult(Activity.RESULT_OK, intent)
        requireActivity().finish()
    }

    /**
     * The rules are tried in order and stop at the first that applies: a cached order id matched
     * among entries with reselectStatus 1, the first entry with reselectStatus 1, a cached vehicle
     * id (nothing is marked), a cached order type of -1 (the first entry), and finally a match by
     * cached order id or wish id. Every mark is false while CarHomePage.lastShowPageType equals
     * SHOW_PAGE_CAR, so no entry is highlighted then.
     */
    fun setCheck(list: List<SelectOrderCarsBean>) {
        //判断本地是否有存取到订单id
        val currentCarId = CarSPUtil.getCarOrderBaseId()
        Log.e(TAG, "currentCarId  本地缓存订单Id: " + currentCarId)
        if (!TextUtils.isEmpty(currentCarId)) {
            var findCurrentIdByCarId = false
            for (bean in list) {
                if (bean.reselectStatus == 1 && TextUtils.equals(bean.carOrderBaseId, currentCarId)) {
                    bean.isSelected = CarHomePage.lastShowPageType != CarHomePage.SHOW_PAGE_CAR
                    findCurrentIdByCarId = true
                    break
                }
            }
            //找到对应的车
            if (findCurrentIdByCarId) {
                return
            }
        }
        //没有缓存订单Id，或者没有找到就选择可以预约的第一个车辆
        for (bean in list) {
            if (bean.reselectStatus == 1) {
                bean.isSelected = CarHomePage.lastShowPageType != CarHomePage.SHOW_PAGE_CAR
                return
            }
        }

        //如果全都是0，判断本地是否有存取到车辆Id
        val currentVehicleId = CarSPUtil.getCurVehicleId()
        Log.e(TAG, "currentCarId  本地缓存车辆Id: " + currentVehicleId)
        if (!TextUtils.isEmpty(currentVehicleId)) {
            return
        }

        //没有缓存车辆Id，缓存的订单类型也没有，默认选中第一个
        if (CarSPUtil.getCarOrderType() == -1) {
            // The list is never empty here because initData only calls setCheck for a non-empty
            // list.
            list[0].isSelected = CarHomePage.lastShowPageType != CarHomePage.SHOW_PAGE_CAR
            return
        }

        //有缓存记录的自己车辆或者体验车
        for (i in list.indices) {
            val bean = list[i]
            // When the cached type is 1, every entry is compared by order id. Otherwise, type-3
            // entries are compared by order id and, when the cached type is 2, the remaining
            // entries are compared by wish id. The loop stops at the first entry that is selected.
            if (CarSPUtil.getCarOrderType() == 1 || bean.carOrderType == 3) {
                if (CarSPUtil.getCarOrderBaseId() == bean.carOrderBaseId) {
                    bean.isSelected = CarHomePage.lastShowPageType != CarHomePage.SHOW_PAGE_CAR
                }
                if (bean.isSelected) {
                    break
                }
            } else if (CarSPUtil.getCarOrderType() == 2) {
                if (CarSPUtil.getCarWishId() == bean.carWishId) {
                    bean.isSelected = CarHomePage.lastShowPageType != CarHomePage.SHOW_PAGE_CAR
                }
                if (bean.isSelected) {
                    break
                }
            }
        }
    }

    /**
     * An empty success from the HTTP layer shows the same empty view that an empty flow result
     * shows.
     */
    override fun onHttpEmptySuccess(msg: String) {
        showEmpty()
    }

    /**
     * 显示暂无订单车辆的空布局
     */
    fun showEmpty() {
        // A new empty view is inflated on each call and passed to multipleStatusView, which
        // replaces the current content.
        val emptyView = LayoutInflater.from(context).inflate(R.layout.stateview_empty_car_list, null)
        (emptyView.findViewById<View>(R.id.showCustomEmptyView) as TextView).text = "暂无订单车辆"
        multipleStatusView.showEmpty(emptyView, MultipleStatusView.DEFAULT_LAYOUT_PARAMS)
    }

    override fun onStatusViewItemClick(viewId: Int) {

    }

    override fun onStatusLoading() {
        multipleStatusView.showLoading()
    }

    override fun onHttpError(code: Int, msg: String) {
        // The HTTP error and network error callbacks map to separate status screens. Neither
        // callback retries; item clicks on the status view are ignored.
        multipleStatusView.showError()
    }

    override fun onHttpNetworkError(msg: String) {
        multipleStatusView.showNoNetwork()
    }

    companion object {
        const val MSG_UPDATE_SEARCH_RESULT = "MSG_UPDATE_SEARCH_RESULT"

        @JvmStatic
        fun newInstance(req: Int): SelectOrderCarNewListFragment {
            return SelectOrderCarNewListFragment(req)
        }
    }

    /**
     * Returning false means child clicks are not handled here.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int): Boolean {
        return false
    }

    override fun onHttpDataGet(data: Any) {

    }
}
