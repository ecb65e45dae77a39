/*
 * Shows a bottom sheet with a place's name and address and, when its button is tapped, sends that
 * place to the car through a coroutine API call. The place and a result listener come in through
 * newInstance. The init block sets the listener and layout, and onCreateView binds views and
 * clicks. Every request outcome ends with a toast and updateFinish.
 */
package com.rentafen.car_maintenance.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import com.bigkoo.katafoundation.util.BaseDialogFragment
import com.lanrifen.common.bean.PoiInfoModel
import com.lanrifen.common.http.coroutines.CoroutinesRetrofitManager
import com.lanrifen.commonservice.car.page.wrap.CarHomeControlImpl
import com.lanrifen.commonui.dialog.BaseBottomDialogFragment
import com.lanrifen.commonui.dialog.OnCallDialogImpl
import com.lanrifen.commonui.widget.CustomToast
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.api.CarControlCoroutineApi
import com.rentafen.car_maintenance.data.request.RequestSendPosition
import com.rentafen.car_maintenance.data.ui.LoadingBtnData
import com.rentafen.car_maintenance.view.custom.loading.LoadingBtnView
import com.rentafen.kt_framework2021.mvvm.listener.CustomViewClickListener
import com.rentafen.kt_framework2021.mvvm.viewmodel.dalvirenLaunch
import com.rentafen.toolkit.utils.TimeAsyncManager
import kotlinx.coroutines.MainScope

@StabilityInferred(parameters = 0)
class BottomSendCarDialog private constructor(
    private val model: PoiInfoModel,
    listener: BaseDialogFragment.OnDialogHandleListener
) : BaseBottomDialogFragment() {

    companion object {
        fun newInstance(model: PoiInfoModel, listener: BaseDialogFragment.OnDialogHandleListener): BottomSendCarDialog {
            return BottomSendCarDialog(model, listener)
        }
    }

    private lateinit var mTvPoiName: TextView
    private lateinit var mTvPoiAddress: TextView
    private lateinit var mSubmit: LoadingBtnView
    private val api = CoroutinesRetrofitManager.create(CarControlCoroutineApi::class.java)
    private val loadingData = LoadingBtnData("发送到车机", false)
    /**
     * The listener and the layout provider are set at construction, so they are already in place
     * when the fragment's lifecycle callbacks run.
     */
    init {
        onDialogHandleListener = listener
        onCallDialog = object : OnCallDialogImpl() {
            override fun getLayoutResID(): Int {
                return R.layout.fragment_bottom_send_carposition
            }
        }
    }
    override fun setWindowParams() {
        super.setWindowParams()
        dialog?.window?.let {
            val lp = it.attributes
            lp.dimAmount = 0f//去掉默认的灰色
            it.attributes = lp
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // initListener must run after super, because it looks up views in the layout that super
        // inflates.
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        initListener()
        return rootView
    }

    private fun initListener() {
        mTvPoiName = findViewById(R.id.tv_poi_name)
        mTvPoiAddress = findViewById(R.id.tv_poi_address)
        mSubmit = findViewById(R.id.tvSubmit)
        // Names under 110 characters show in full. Longer ones are cut to the first 110 plus
        // "...", so a 120-character name shows as 113 characters. A null name counts as length 0
        // and sets null text.
        mTvPoiName.text = if ((model.poiName?.length ?: 0) < 110) {
            model.poiName
        } else {
            model.poiName?.substring(0, 110) + "..."
        }
        // Addresses follow the same rule with a limit of 50, so a 60-character address becomes 50
        // characters plus "...".
        mTvPoiAddress.text = if ((model.poiAddress?.length ?: 0) < 50) {
            model.poiAddress
        } else {
            model.poiAddress?.substring(0, 50) + "..."
        }
        findViewById<ImageView>(R.id.iv_close).apply {
            setOnClickListener {
                // Closing reports code -1 with no data to the listener before dismissing. The !!
                // throws if no listener was set.
                onDialogHandleListener!!.onDialogHandle(null, -1)
                dismiss()
            }
        }
        mSubmit.bindData(loadingData, null)
        mSubmit.setCustomViewClickListener(object : CustomViewClickListener {
            override fun customViewClickEvent(data: Any) {
                MainScope().dalvirenLaunch({
                    // Missing fields fall back to an empty string or 0.0. The current time is sent
                    // as a string, along with the id of the last car.
                    val requestSendPosition = RequestSendPosition(model.poiName ?: "", model.poiAddress ?: "", model.poiLongitude ?: 0.0, model.poiLatitude ?: 0.0, TimeAsyncManager.getCurrentTimeMillis().toString(),
                        CarHomeControlImpl.getInstance().lastCarId)
                    val baseResult = api.sendPositonitionToVehicle(requestSendPosition)
                    // With no attached activity, neither the toast nor updateFinish runs.
                    activity?.let {
                        // Code 0 counts as sent; any other code shows the failure toast.
                        if (baseResult.code == 0) {
                            CustomToast.showToast(it, "地址已发送", true)
                        } else {
                            CustomToast.showToast(it, "地址发送失败", false)
                        }
                        updateFinish()
                    }
                }, { // 弹出 Toast 提示错误信息
                    activity?.let {
                        CustomToast.showToast(it, "地址发送失败", false)
                        updateFinish()
                    }
                    true
                })
            }
        })
    }

    /**
     * Both the result path and the error path call this, so the button leaves its loading state
     * whatever the outcome.
     */
    private fun updateFinish() {
        mSubmit.cancelLoading()
    }
}
