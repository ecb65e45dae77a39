package com.rentafen.car.carpurchase.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.common.bean.CancelReasonModel
import com.lanrifen.common.bean.CarOrderDetailBean
import com.lanrifen.common.bean.CarSelBottomBean
import com.lanrifen.common.bean.G05OrderDetailBean
import com.lanrifen.common.bean.LastFinPlanStatusDataBean
import com.lanrifen.common.bean.OrderNotificationModel
import com.lanrifen.common.bean.ScreenEnum
import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.commonservice.rn.enums.RnEventBusType
import com.lanrifen.commonservice.rn.enums.RnMessageEnum
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService
import com.lanrifen.commonui.dialog.BottomCommonSelDialog
import com.lanrifen.commonui.dialog.CommonBottomSelectedDialogListener
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.car.carpurchase.iview.CarBigOrderDetailView
import com.rentafen.car.carpurchase.iview.CarOrderPactView
import com.rentafen.car.carpurchase.presenter.CarBigOrderDetailPresenter
import com.rentafen.car.widgets.TakeCarTimeWheelDialog
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.router.ARouterManager
import com.dalviren.chat.ChatUtils
import com.dalviren.map.api.ILocation
import com.dalviren.map.api.model.HLocation
import com.dalviren.map.base.LocationProxy
import com.tencent.mars.xlog.Log
import com.tencent.qcloud.tim.uikit.utils.ToastUtil

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/car/CarBigOrderDetailActivity")
class CarBigOrderDetailActivity : BaseKtActivity<CarBigOrderDetailPresenter>(), CarBigOrderDetailView, CarOrderPactView {

    private var actionFrom = 0
    private var evaluteCount = 0
    private var hasEvaluate = false
    private var lastFinPlanStatusDataBean: LastFinPlanStatusDataBean? = null
    /**
     * Both stay 0.0 until the first location fix, so requests made before then send "0.0" as the
     * coordinates.
     */
    private var latitude = 0.0
    private var longitude = 0.0
    private var orderId: String? = null
    private var showCarPriceDetail: CarSelBottomBean? = null
    private var list: List<CancelReasonModel> = ArrayList()
    private var status = 0

    fun refreshData() {
        // The coordinates are sent as strings. Unlike the call in getLocationAndRequestData, this
        // call passes the fourth argument as false instead of leaving it at its default.
        presenter.getOrderDetail(orderId, longitude.toString(), latitude.toString(), false)
    }

    override fun showCarPriceDetail(showCarPriceDetail: CarSelBottomBean) {
        this.showCarPriceDetail = showCarPriceDetail
    }

    override fun showCancelReason(reasons: List<CancelReasonModel>) {
        list = reasons
    }

    override fun showCancelSuccess() {
        presenter.getOrderDetail(orderId, longitude.toString(), latitude.toString(), false)
    }

    override fun onRefundCancelFail() {
        refreshData()
    }

    override fun onRefundCancelSuccess(any: Any) {
        refreshData()
    }

    override fun postDeliveryDateSuccess() {
        ToastUtil.toastShortMessage("预约成功！")
        presenter.getZ03OrderDetail(orderId, longitude.toString(), latitude.toString())
        val map = HashMap<String, String>()
        map["type"] = ScreenEnum.loveCar2.screenType.toString()
        ReactNativeWrapService.getInstance().sendEvent(RnMessageEnum.REACT_NATIVE_EVENT_NORMAL, map)
    }

    override fun getLastFinPlanStatusSuccess(data: LastFinPlanStatusDataBean) {
        lastFinPlanStatusDataBean = data
    }

    fun callCustomIM(nickname: String, uflag: String) {
        ChatUtils.startC2CChat(this, uflag, nickname)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every RESULT_OK result refreshes, whatever the request code; a cancelled or failed
        // result does nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            refreshData()
        } else if (resultCode == Activity.RESULT_OK && requestCode == 12) {
            refreshData()
        } else if (resultCode == Activity.RESULT_OK) {
            refreshData()
        }
    }

    override fun onTopBarBack(view: View?) {
        onBackPressed()
    }

    override fun onBackPressed() {
        // A value of 0, the default from start(), just closes this screen and asks the React
        // Native side to refresh. Any other value returns to the main page first.
        if (actionFrom == 0) {
            finish()
            ReactNativeWrapService.getInstance().sendEvent(RnMessageEnum.REACT_NATIVE_EVENT_REFRESH_DEFAULT)
        } else {
            // Back to the main page with the clear-top and single-top flags
            ARouterManager.getInstance()
                .startActivityWithFlag("/main/MainActivity", "main_index", 102, "usp_scroll_to_top", true, 603979776)
            finish()
        }
    }

    fun callLookOrderDetail() {
        BillDetailActivity.start(this, orderId)
    }

    fun notShowRefundButton(): Boolean {
        // Returns false for statuses 8, 1, 13 and 14 and true for every other status, including
        // unknown ones.
        return status != 8 && status != 1 && status != 13 && status != 14
    }

    fun showPlannerAndInteraction(model: CarOrderDetailBean) {
        if (model.plannerData == null) {
            binding.linePlanner.root.gone()
        }
        if (model.interactionData == null) {
            binding.carProgressView.setInteractionIconGone()
        }
    }

    // 点击改变购买方案
    fun onClickChangeBuyPlan() {
        binding.apply {
            tvChangePayPlan.visible()
            tvChangePayPlan.setOnRxClick {
                // The list is copied at click time so that selectedIndex in onSure points into the
                // same items the dialog shows, even if showCancelReason replaces the field while
                // the dialog is open.
                val list = ArrayList<CancelReasonModel>()
                list.addAll(this@CarBigOrderDetailActivity.list)
                val dialog = BottomCommonSelDialog.getInstance(false, list, listener = object :
                    CommonBottomSelectedDialogListener {
                    override fun onCancel() {
                    }

                    override fun onSure(selectedIndex: Int) {
                        val selected = list[selectedIndex]
                        // A null reason is sent as an empty string. reasonId and label are passed
                        // as they are.
                        presenter.cancelOrderReq(orderId, selected.reason ?: "", selected.reasonId, selected.label)
                    }
                })
                dialog.show(supportFragmentManager, TAG)
            }
        }
    }

    // 改变车辆配置
    fun canChangeCarConfig(): Boolean {
        // Only statuses 1, 3 and 20 allow the configuration to change.
        return status == 1 || status == 3 || status == 20
    }

    override fun onDestroy() {
        // The evaluation is saved before super.onDestroy() runs, and only if one was made on this
        // screen.
        if (hasEvaluate) {
            presenter.saveCarOrderEvaluate(orderCode, evaluteCount)
        }
        super.onDestroy()
        binding.tvLeftTime.onDestroy()
        // This undoes the EventBus registration that getEvent depends on. Without it, the bus
        // would keep a reference to the destroyed activity.
        EventBus.getDefault().unregister(this)
        compositeDisposable.clear()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(event: RnEventBusType) {
        // Any RnEventBusType event shows the refund-submitted dialog and reloads the order,
        // whatever the event's value.
        DialogUtil.showSuccessBtnDialog(this, { _, _ -> }, "提交成功", "我们将尽快处理您的退订申请，请稍作等待。", "我知道了")
        refreshData()
    }

    fun statusTitle(): String? {
        // An empty title is turned into null, so callers only need to check for null.
        return if (carOrderDetail.orderStatusTitle.isNullOrEmpty()) null else carOrderDetail.orderStatusTitle
    }

    fun pickDeliveryTime() {
        TakeCarTimeWheelDialog.newInstance { bundle, i ->
            if (i == 0) {
                // The delivery date is posted only when the dialog reports 0.
                val selectTime = bundle?.getLong("selectTime")
                presenter.postDeliveryDate(orderId ?: "", selectTime.toString())
            }
        }.show(supportFragmentManager, "TakeCarTimeWheelDialog")
    }

    fun getLocationAndRequestData() {
        val locProxy = LocationProxy(this)
        locProxy.setLocationListener(object : ILocation.LocationListener {
            override fun onReceiveLocation(location: HLocation?): Boolean {
                Log.e(TAG, " 当前定位信息${location?.addr}")
                // Returning with no fix leaves the proxy running, so it keeps waiting for a usable
                // location.
                if (location == null) {
                    return false
                }
                longitude = location.longitude
                latitude = location.latitude
                CommonSimpleLog.d(TAG, "经度：$longitude==纬度：$latitude", "mkp")
                presenter.getOrderDetail(orderId, longitude.toString(), latitude.toString())
                // The proxy stops after the first valid fix, so the order detail is requested only
                // once for each getLocationAndRequestData call.
                locProxy.stop()
                return false
            }
        })
        locProxy.start()
    }

    fun openElectronContract(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun showOrderNotificationList(list: List<OrderNotificationModel>) {
    }

    fun showTransAccountMoney(status: Int, carUserId: Int, payStatus: Int): Boolean {
        // Payment statuses 2 and 3 always hide the option. Otherwise it shows for statuses 22 to
        // 25, and for status 21 only when carUserId is 0. For example, (21, 0, 1) gives true, (21,
        // 5, 1) gives false and (23, 5, 3) gives false.
        return payStatus != 2 && payStatus != 3 &&
                (status == 21 && carUserId == 0 || status == 22 || status == 23 || status == 24 || status == 25)
    }

    override fun showZ03Detail(model: G05OrderDetailBean?) {
    }

    fun userInfo(model: CarOrderDetailBean) {
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun start(context: Activity, id: String, actionFrom: Int = 0) {
            val intent = Intent(context, CarBigOrderDetailActivity::class.java)
            intent.putExtra("id", id)
            // This value is read back as actionFrom, which decides where onBackPressed goes.
            intent.putExtra("action_from", actionFrom)
            context.startActivity(intent)
        }
    }
}
