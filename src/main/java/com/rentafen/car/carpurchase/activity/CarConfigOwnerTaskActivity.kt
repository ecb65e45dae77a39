/*
 * Shows the task list for a car config series and order, and turns a tapped task into a local
 * navigation message. start puts the series and order ids into the intent. initView reads them
 * and, only when the series id is non-empty, loads tasks through the view model, fills the adapter
 * and shows content or the empty state. A non-empty list also triggers getOrderChargingDetailById,
 * which fills chargeStatus and productId for the click handler. Type-1025 taps need that detail
 * first; goTask builds every message.
 */
package com.rentafen.car.carpurchase.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanrifen.common.bean.LocalNavigationMessage
import com.lanrifen.common.http.NetSuccesses
import com.lanrifen.common.router.LocalPageNavigationHandler
import com.lanrifen.commonui.base.mvvm.MvvmActivity
import com.rentafen.car.R
import com.rentafen.car.carpurchase.adapter.CarOwnerTaskAdapter
import com.rentafen.car.carpurchase.bean.CarConfigOwnerTaskResultBean
import com.rentafen.car.carpurchase.viewmodel.CarConfigOwnerTaskViewModel
import com.rentafen.car.databinding.ActivityCarConfigOwnerTaskBinding
import com.google.gson.JsonObject
import com.tencent.qcloud.tim.uikit.utils.ToastUtil

class CarConfigOwnerTaskActivity :
    MvvmActivity<ActivityCarConfigOwnerTaskBinding, CarConfigOwnerTaskViewModel>() {

    companion object {
        const val SERIES_ID = "carConfigSeriesId"
        const val ORDER_ID = "orderId"


        @JvmStatic
        fun start(context: Activity, carConfigSeriesId: String, orderId: String) {
            val intent = Intent(context, CarConfigOwnerTaskActivity::class.java)
            intent.putExtra(SERIES_ID, carConfigSeriesId)
            intent.putExtra(ORDER_ID, orderId)
            context.startActivity(intent)
        }
    }

    val ownerAdapter by lazy { CarOwnerTaskAdapter(arrayListOf()) }

    var carConfigSeriesId = ""
    var orderId = ""
    var productId = 0
    /**
     * -999 means no charging detail has arrived yet; the click handler checks for it before any
     * type-1025 navigation.
     */
    var chargeStatus = -999
    override fun createViewModel(): CarConfigOwnerTaskViewModel {
        return ViewModelProvider(this).get(CarConfigOwnerTaskViewModel::class.java)
    }


    override fun getRootLayoutId(): Int {
        return R.layout.activity_car_config_owner_task
    }

    override fun initView() {
        carConfigSeriesId = intent.getStringExtra(SERIES_ID) ?: ""
        orderId = intent.getStringExtra(ORDER_ID) ?: ""

        mViewDataBinding.rvContent.adapter = ownerAdapter
        mViewDataBinding.rvContent.layoutManager =  LinearLayoutManager(this)
        // An empty series id skips the task request, so the list stays empty and no charging
        // detail is loaded.
        if (carConfigSeriesId.isNotEmpty()){
            mViewModel!!.getOwnerTask(hashMapOf<String, String>().apply {
                put(SERIES_ID,carConfigSeriesId)
                put("carOrderBaseId",orderId)
            }).observe(this, Observer { dataResult ->
                when(dataResult){
                    is NetSuccesses ->{
                        if (dataResult.data?.records?.isNotEmpty() ==true){
                            mViewDataBinding.multipleStatusView.showContent()
                        }else mViewDataBinding.multipleStatusView.showEmpty()
                        ownerAdapter.setNewData(dataResult.data?.records)
                        // Charging details are fetched whenever the task list has entries
                        if (dataResult?.data?.records?.firstNotNullOfOrNull { item ->
                            (item.buttonJump?.jumpUrlContent?.type) == 1025}!= null){
                            // The lambda gives a non-null Boolean for each record, so
                            // firstNotNullOfOrNull returns the first record's result and this
                            // branch runs for any non-empty list.
                            getOrderChargingDetailById()

                        }
                    }

                    else ->{

                    }
                }

            })
        }
        ownerAdapter.setOnItemClickListener { _, _, position ->
            val item = ownerAdapter.data[position]
            val type = item.buttonJump?.jumpUrlContent?.type
            val url = item.buttonJump?.jumpUrlContent?.url
            var uri: Uri? = null
            if (url !=null) uri = Uri.parse(url)
            var rType = type
            // Local page links carry the jump type in their "type" query parameter
            if (uri?.host == "localpage.navigation.example") {
                // For local page links the query parameter replaces the record's type, and a
                // missing parameter gives 0.
                rType = uri?.getQueryParameter("type")?.toInt() ?: 0
            }
            if (rType == 1025){
                // Guards against a tap before the charging request succeeds, or after it fails,
                // since chargeStatus only changes on success.
                if (chargeStatus == -999){
                    ToastUtil.toastShortMessage("充电桩状态获取失败！请退出重新尝试！")
                   return@setOnItemClickListener
                }
                var finalUrl = url
                if (uri?.host == "localpage.navigation.example") {
                    // For example, status 2, productId 7 and order "A1" append
                    // "&status=2&productId=7&carOrderBaseId=A1". The "&" relies on the URL already
                    // having a query.
                    finalUrl =  url + "&status=${chargeStatus}&productId=${productId}&carOrderBaseId=${orderId}"
                }
                val message = goTask(
                    rType,
                    finalUrl,
                    item.buttonJump?.jumpUrlContent?.jumpUrlParam
                )
                // The cast holds because goTask always stores a JsonObject; the same three values
                // go into the content as well as the URL.
                val content = message.content as JsonObject
                content.addProperty("status",chargeStatus)
                content.addProperty("productId",productId)
                content.addProperty("carOrderBaseId",orderId)
                LocalPageNavigationHandler.handleMessage(this, message)

            }else {
                var finalUrl = url
                if (rType == 9002 && url != null) {
                    // Only type 9002 gets the order id appended; other types keep their URL
                    // unchanged.
                    finalUrl =  url + "&carOrderBaseId=${orderId}"
                }

                // This message uses the record's own type, or 0 when it is null, and not rType.
                LocalPageNavigationHandler.handleMessage(
                    this,
                    goTask(
                        item.buttonJump?.jumpUrlContent?.type ?: 0,
                        finalUrl,
                        item.buttonJump?.jumpUrlContent?.jumpUrlParam
                    )
                )
            }
        }

    }

    fun getOrderChargingDetailById(){
        // Without an order id nothing is requested, so chargeStatus stays -999 and type-1025 taps
        // only show the toast.
        if (orderId.isNotEmpty()){
            mViewModel!!.getOrderChargingDetailById(hashMapOf<String, String>().apply {
                put("orderId",orderId)
            }).observe(this, Observer {dataResult->
                when(dataResult){
                    is NetSuccesses ->{
                        // Both fields change only on success; any other result leaves the previous
                        // values.
                        dataResult.data?.let { chargeStatus = it.status }
                        dataResult.data?.let { productId = it.productId }
                    }
                    else -> {}
                }

            })
        }
    }
    /**
     * Builds a message of the given type whose JSON content holds "url" plus one property per jump
     * parameter. Parameters are added after "url", so a parameter with that name replaces it,
     * because Gson's addProperty overwrites an existing key.
     */
    fun goTask(jumpType: Int, urL: String?, paramsList: List<CarConfigOwnerTaskResultBean.Record.ButtonJump.JumpUrlContent.JumpUrlParam?>?):LocalNavigationMessage{
        val message = LocalNavigationMessage()
        message.type = jumpType
        val content = JsonObject()
        content.addProperty("url",urL)
        paramsList?.forEach {
            content.addProperty(it?.name,it?.param)
        }
        message.content = content
        return message
    }
}
