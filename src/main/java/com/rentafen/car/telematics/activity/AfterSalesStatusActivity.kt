/*
 * Shows one after-sales service appointment: initData takes the order id from the launching intent
 * (or an Intent nested in its extras), asks OrderPresenter to load the detail, and the presenter
 * answers through showOrderDetail and onCancelResult. showOrderDetail first stores the bean in the
 * presenter, because updateTitle, the navigation button, the phone and chat icons and the event
 * reply read it back from there rather than from the argument. One button, tvCommit inside ll_btn,
 * is reused. In the begin status it cancels the appointment. In the accepted status, when the
 * order has coordinates, it opens a map-app picker whose entries come from initMapMenu.
 */
package com.rentafen.car.telematics.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bigkoo.imageloader.widget.CircleImageView
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.katafoundation.util.BaseDialogFragment
import com.lanrifen.commonui.customerview.ComplexTimeAxis
import com.lanrifen.commonui.dialog.BottomListDialog
import com.rentafen.car.carpurchase.bean.select.ASOrderDetailBean
import com.dalviren.map.api.model.HLatLng

import app.car.telematics.R
import app.car.telematics.aftersales.contract.OrderView
import app.car.telematics.aftersales.presenter.OrderPresenter
import app.car.telematics.util.map.MapUtils
import app.common.ui.dialog.DialogUtils
import app.im.chat.ChatNavigator

import io.reactivex.functions.Consumer

import java.util.ArrayList

/**
 * Status codes are compared against ASOrderDetailBean.getStatusCode(), and the OrderView callbacks
 * are implemented for the presenter to call.
 */
class AfterSalesStatusActivity : BaseKtActivity<OrderPresenter>(), OrderView {
    override fun initView() {
        super.initView()
    }

    // 订单状态码
    private val STATUS_BEGIN = 1
    /**
     * STATUS_ACCEPTED is the only status that can turn tvCommit into the navigation button.
     */
    private val STATUS_ACCEPTED = 2
    private val STATUS_SERVICING = 3
    private val STATUS_FINISHED = 4
    private val STATUS_CLOSED = 5
    /**
     * STATUS_NONE and STATUS_REJECTED both hide the button row and the remark.
     */
    private val STATUS_NONE = -1
    private val STATUS_REJECTED = -2


    // 导航时可选择的地图菜单
    private lateinit var list: ArrayList<String>
    /**
     * Returns the lateinit list, so it throws if called before initMapMenu has run.
     */
    fun getMenuItems(): ArrayList<String> {
        return list
    }

    /**
     * Held as a String but filled from an Int extra; an order id of "0" means the extra was
     * missing.
     */
    private var orderId = ""
    fun getOrderId():String{
        return orderId
    }

    override fun setToolbarTitle(): Int? {
        return R.string.dalviren_after_sales_status_accept
    }

    override fun setContentViewToRoot(): View {
        return layoutInflater.inflate(R.layout.activity_after_sales_status, null);
    }


    /**
     * The order is reloaded only when the presenter's message equals the success text, so the page
     * then redraws in its new status.
     */
    override fun onCancelResult(it: String) {
        showToast(it)
        if (it == "取消成功"){
            presenter.loadOrderDetail(orderId)
        }

    }


    override fun initData() {
        super.initData()
        // A launcher may wrap the real Intent under this key; when it does, the id is read from
        // that inner Intent instead.
        val extraIntent: Intent? = intent.getParcelableExtra<Intent>("/car/AfterSalesStatusActivity")

        // For example, start(context, "1024") stores Int 1024, which is read back here as "1024".
        orderId = (extraIntent ?: intent).getIntExtra("orderid", 0).toString()

        presenter.loadOrderDetail(orderId);

        // Runs after the load request; the menu is only read later, inside a click handler.
        initMapMenu()
    }


    override fun showOrderDetail(it: ASOrderDetailBean) {
        // Must come before updateTitle and updateButtons, which read the detail from the
        // presenter.
        presenter.setOrderDetail(it);
        updateTitle()

        updateButtons(it)
        //预约时间
        updateServiceTime(it)
        val complexTimeAxis = findViewById<ComplexTimeAxis>(R.id.complex_time_axis)

        val iv_headHeader = findViewById<CircleImageView>(R.id.iv_headHeader)
        val tvNameHeader = findViewById<TextView>(R.id.tvNameHeader)

        val guaranteUser = it?.getGuaranteUser()

        tvNameHeader.text = guaranteUser?.getNickName()
        findViewById<TextView>(R.id.tvJobNameHeader).text = "出行保障师"

        val tv_carid = findViewById<TextView>(R.id.tv_carid)
        val tv_carid_des = findViewById<TextView>(R.id.tv_carid_des)

        // When the licence plate is empty, the VIN is shown instead and its caption label is
        // changed to match.
        if (it.getLicense().isNotEmpty()){
            tv_carid.text = it.getLicense()
        }else{
            tv_carid.text = it.getVin()
            tv_carid_des.text = "车架号"

        }

        val tv_appoint_type = findViewById<TextView>(R.id.tv_appoint_type)   //预约类型

        // Order type 1 gets the maintenance label; every other value, including a null bean, gets
        // the repair label.
        val appoint_type = if (it?.getOrderType() == 1)  "车辆保养" else "车辆维修"

        tv_appoint_type.text = appoint_type

        val tv_add = findViewById<TextView>(R.id.tv_add)   //4S

        tv_add.text = it?.getDealerShortName()

        val tv_time = findViewById<TextView>(R.id.tv_time)   //日期

        tv_time.text = it?.getAppointmentTime()

        complexTimeAxis.setNewData(it.getTrackList())
    }

    /**
     * Decides by status code what tvCommit does, whether ll_btn and the remark are visible, and
     * whether the work-item row appears. Branches can stack, for example the later remark rule
     * runs after the earlier ones.
     */
    private fun updateButtons(it: ASOrderDetailBean?) {
        if (it != null && it.getStatusCode() == STATUS_BEGIN) {
            findViewById<LinearLayout>(R.id.ll_btn).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvCommit)?.text = "取消预约"
            findViewById<TextView>(R.id.tvCommit)?.setBackgroundResource(R.drawable.bg_button_radius_22_myinvite)
            findViewById<TextView>(R.id.tvCommit)?.setTextColor(resources.getColor(R.color.colorAccent_2CCCD3))
            // Tapping opens a confirm dialog where which == 0 is the keep-it choice and only the
            // confirm choice sends cancelOrder for the stored orderId.
            findViewById<TextView>(R.id.tvCommit)?.setOnClickListener {
                DialogUtils.showConfirmDialog(currActivity, null,
                        0, "确认要取消预约吗",
                        "我再想想", "确认", object : BaseDialogFragment.OnDialogHandleListener {
                    override fun onDialogHandle(data: Bundle?, which: Int) {
                        if (which == 0){
                            DialogUtils.dismissConfirmDialog(currActivity)
                        }else{
                            presenter.cancelOrder(orderId)

                        }
                    }

                })
            }

            // When cancel is allowed, the button stays and the remark is hidden. Otherwise the
            // whole button row is hidden.
            if (it.isDisplayCancel()){

                findViewById<TextView>(R.id.tv_beizhu).visibility = View.GONE

            }else{
                findViewById<LinearLayout>(R.id.ll_btn).visibility = View.GONE

            }

        }else if(it != null && it.getStatusCode() == STATUS_NONE || it != null && it.getStatusCode() == STATUS_REJECTED ){
            findViewById<LinearLayout>(R.id.ll_btn).visibility = View.GONE
            findViewById<TextView>(R.id.tv_beizhu).visibility = View.GONE

        }
        //门店有经纬度时显示导航到店按钮
        if (it != null && it.getStatusCode() == STATUS_ACCEPTED) {
            // Both coordinate strings must be non-empty before the navigation button is set up.
            // Otherwise ll_btn keeps the visibility it had.
            val latitude = presenter.getOrderDetail()?.getLatitude()
            if (latitude != null && latitude.isNotEmpty()) {
                val longitude = presenter.getOrderDetail()?.getLongitude()
                if (longitude != null && longitude.isNotEmpty()) {

                    findViewById<LinearLayout>(R.id.ll_btn).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvCommit)?.text = "导航到店"
                    findViewById<TextView>(R.id.tvCommit)?.setBackgroundResource(R.drawable.bg_button_radius_22)
                    findViewById<TextView>(R.id.tvCommit)?.setTextColor(resources.getColor(R.color.white))

                    // The click handler reads the detail again when tapped, so it uses whatever
                    // detail the presenter holds at that moment.
                    findViewById<TextView>(R.id.tvCommit)?.setOnClickListener {
                        val menuSize: Int = getMenuItems().size
                        val tmp1 = getMenuItems().toTypedArray()

                        // The menu always holds the cancel entry. A size of 1 therefore means no
                        // supported map app was found. With one app installed the size is 2, which
                        // passes.
                        if (menuSize <= 1) {
                            showToast("请先安装地图软件")
                            return@setOnClickListener
                        }

                        var start : HLatLng? = null

                        val mlatitude = presenter.getOrderDetail()?.getLatitude()
                        if (mlatitude != null){
                            val mlongitude = presenter.getOrderDetail()?.getLongitude()
                            if (mlongitude != null) {
                                // The point is built from the order's latitude and longitude
                                // strings and handed, with the dealer short name, to the chosen
                                // MapUtils navigate method.
                                start = HLatLng(mlatitude.toDouble(), mlongitude.toDouble())
                            }
                        }

                        val dealerShortName = presenter.getOrderDetail()?.getDealerShortName()

                        DialogUtils.showBottomListDialog(currActivity, tmp1, object : BaseDialogFragment.OnDialogHandleListener {
                            override fun onDialogHandle(data: Bundle?, which: Int) {
                                //-1则是取消
                                if (which == -1) {
                                    DialogUtils.dismissBottomListDialog(currActivity)

                                } else {
                                    // The selected label is matched against the same strings
                                    // initMapMenu added, and the cancel entry falls through to the
                                    // final else.
                                    var selectItem = data!!.getString(BottomListDialog.KEY_SELECTED)

                                    if (selectItem == "百度地图") {
                                        MapUtils.navigateToBaidu(currActivity, start, dealerShortName)
                                    } else if (selectItem == "高德地图") {
                                        MapUtils.navigateToGaode(currActivity, start, dealerShortName)
                                    } else if (selectItem == "腾讯地图") {
                                        MapUtils.navigateToTencent(currActivity, start, dealerShortName)
                                    } else {
                                        DialogUtils.dismissBottomListDialog(currActivity)
                                        return
                                    }
                                }
                            }

                        }, true)
                    }
                }
            }
        }
        //以下状态都不显示备注
        if (it != null && it.getStatusCode() == STATUS_SERVICING || it != null && it.getStatusCode() == STATUS_FINISHED
                || it != null && it.getStatusCode() == STATUS_CLOSED) {
            // Applied after the button logic, so these three statuses never show the remark.
            findViewById<TextView>(R.id.tv_beizhu).visibility = View.GONE

        }
        //根据它有没有工单数目来显示
        it?.ro?.let {
            // For example, a count of 3 shows the row with "3项". A count of 0 leaves the row's
            // visibility unchanged.
            if (it.count > 0) {
                findViewById<LinearLayout>(R.id.ll_items).visibility = View.VISIBLE
                val text = "${it.count.toString()}项"
                findViewById<TextView>(R.id.tv_items_count).text = text
            }
        }

    }


    /**
     * Builds the picker list with the cancel label first, then one label per installed map app.
     * The order here is the order shown in the dialog.
     */
    private fun initMapMenu() {
        val baiduMap = MapUtils.isBaiduMapInstalled(currActivity)
        val gaodeMap = MapUtils.isGaodeMapInstalled(currActivity)
        val tencentMap = MapUtils.isTencentMapInstalled(currActivity)

        list = ArrayList<String>()
        getMenuItems()?.add("取消")
        if (baiduMap) {
            getMenuItems()?.add("百度地图")
        }
        if (gaodeMap) {
            getMenuItems()?.add("高德地图")
        }
        if (tencentMap) {
            getMenuItems()?.add("腾讯地图")
        }
    }

    /**
     * The icons read the guarantor from the presenter's stored detail at tap time, not at setup
     * time.
     */
    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.iv_PhoneCall).setOnClickListener {
            var intent = Intent(Intent.ACTION_DIAL)
            // ACTION_DIAL only opens the dialer with the number filled in. It does not place the
            // call.
            var data = Uri.parse("tel:" + presenter?.getOrderDetail()?.getGuaranteUser()?.getPhone())
            intent.data = data;
            startActivity(intent);
        }

        findViewById<ImageView>(R.id.iv_Message).setOnClickListener{
            val uflag = presenter?.getOrderDetail()?.getGuaranteUser()?.getUflag()   //找到客服ID

            // A chat opens only when both the guarantor's uflag and nickname are non-null.
            if (uflag != null){
                presenter?.getOrderDetail()?.getGuaranteUser()?.getNickName()?.let{
                    startChat(it,uflag)
                }
            }
        }

        findViewById<android.widget.LinearLayout>(R.id.ll_items).setOnClickListener {
            //跳转到 工单维修
            AfterSalesItemsActivity.start(currActivity)

        }


        // When a String event equal to AfterSalesItemsActivity.readyEvent arrives, the current
        // detail is passed to presenter.post. This is how the work-item screen, opened from
        // ll_items, receives this order.
        presenter.toObservable(String::class.java, Consumer<String> {
            if (it != null && it.length != 0 && it == AfterSalesItemsActivity.readyEvent){
                presenter.post(presenter.getOrderDetail())
            }
        })
    }




    fun updateServiceTime(it: ASOrderDetailBean?){
        if (it != null) {
            val right = it.getStatusCode()
            // Servicing, finished and closed orders relabel the date caption. Other statuses keep
            // the caption from the layout.
            if (it.getStatusCode() == STATUS_SERVICING || it.getStatusCode() == STATUS_FINISHED || it.getStatusCode() == STATUS_CLOSED ) {
                //服务时间
                findViewById<TextView>(R.id.tv_time_des).text = "服务时间"
            }

        }

    }

    fun updateTitle() {
        val it = presenter.getOrderDetail()
        if (it != null) {
            // Same status split as updateServiceTime. These three statuses get the accept title
            // and all others get the begin title.
            if (it.getStatusCode() == STATUS_SERVICING   ||it.getStatusCode() == STATUS_FINISHED || it.getStatusCode() == STATUS_CLOSED   ) {
                setTitleText(resources.getString(R.string.dalviren_after_sales_status_accept))
            } else {
                setTitleText(resources.getString(R.string.dalviren_after_sales_status_begin))
            }
        }
    }

    private fun startChat(nickName: String, uflag: String) {
        ChatNavigator.startPrivateChat(this, uflag,nickName)
    }
companion object {

        @JvmStatic
        fun start(context: Context, orderId: String) {
            var intent = Intent(context, AfterSalesStatusActivity::class.java)
            // orderId must parse as an Int, since initData reads it back with getIntExtra.
            intent.putExtra("orderid",orderId.toInt())
            context.startActivity(intent)

        }
    }


}
