package com.rentafen.car_maintenance.view.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.lanrifen.common.bean.ScreenEnum
import com.lanrifen.common.router.AppNavigationManager
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService
import com.lanrifen.commonui.base.mvvm.view.MultipleStatusViewKt
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.adapter.CarMoreItemAdapter
import com.rentafen.car_maintenance.data.ids.CarMoireItemId
import com.rentafen.car_maintenance.data.ui.CarControlItemType
import com.rentafen.car_maintenance.data.ui.CarMoreItemChild
import com.rentafen.car_maintenance.databinding.ActivityCarMaintenanceMoreBinding
import com.rentafen.car_maintenance.repository.VCPCarCommonRepository
import com.rentafen.car_maintenance.telematics007.activity.CertListActivity
import com.rentafen.car_maintenance.telematics007.activity.FillEmergencyContactActivity
import com.rentafen.car_maintenance.utils.CarRouteUtils
import com.rentafen.car_maintenance.view.DefaultFactoryActivity
import com.rentafen.car_maintenance.viewmodel.CarMaontenanceMoreViewModel
import com.rentafen.toolkit.extension.toastShortShow
import com.rentafen.toolkit.router.ARouterManager

/**
 * 爱车助手更多功能 (the car page's settings): the groups the view model builds on each resume from the
 * car and its services (car information, car services, emergency contact). A tap on a row that shows its arrow
 * opens what the row stands for (the rows' ids: [CarMoireItemId]); the car's vin is copied.
 */
@Route(path = "/car_maintenance/CarMaintenanceMoreActivity")
class CarMaintenanceMoreActivity :
    DefaultFactoryActivity<ActivityCarMaintenanceMoreBinding, CarMaontenanceMoreViewModel>() {
    private val adapter by lazy { CarMoreItemAdapter(this) }

    override fun getRootLayoutId(): Int = R.layout.activity_car_maintenance_more

    override fun getIMultipleStatusView(): MultipleStatusViewKt = mViewDataBinding.statusView

    /** The status page's reload asks again, as a resume does. */
    override fun multipleStatusClick(view: View) {
        mViewModel.resume()
    }

    override fun initView() {
        mViewDataBinding.topBarView.setTitleText("更多")
        mViewDataBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mViewDataBinding.recyclerView.adapter = adapter
        mViewModel.configItems.observe(this, adapter)
    }

    /** A row's tap (the rows hand their item to the adapter's listener, this screen). */
    override fun customViewClickEvent(data: Any) {
        if (data !is CarMoreItemChild || !data.needShowJumpBtn) return
        val car = VCPCarCommonRepository.getInstance().car
        when (data.ui_id) {
            CarMoireItemId.vehicleNickname ->
                startActivity(Intent(this, CarMaintenanceActivateEditNickNameActivity::class.java))
            CarMoireItemId.chassisNumber -> {
                (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                    .setPrimaryClip(ClipData.newPlainText("text", data.rightContent))
                toastShortShow(this, getString(R.string.copySuccess))
            }
            CarMoireItemId.vehicleSoftwareVersion ->
                ReactNativeWrapService.instance.startRnActivity(ScreenEnum.g06OTA.screenType, true, null)
            CarMoireItemId.networkServices -> AppNavigationManager.launch(data.jumpH5Url, this)
            CarMoireItemId.digitalCertificatesPackage -> CertListActivity.start(this, car?.vin ?: "", 1 == car?.owner)
            CarMoireItemId.vehicleLicense -> CarMaintenanceVehicleLicenseActivity.start(this)
            CarMoireItemId.securityServicePassword ->
                if (mViewModel.hasPassword == 1) CarMaintenanceSecurityServicePwdTypeActivity.start(this)
                else CarMaintenanceSecurityServicePasswordActivity.start(this)
            CarMoireItemId.emergencyContact -> FillEmergencyContactActivity.start(this, car?.vin ?: "")
            CarMoireItemId.sentinelMode -> CarRouteUtils.route(CarControlItemType.T3_SENTRY_MODEL)
            CarMoireItemId.machineWallpaper ->
                ARouterManager.getInstance().startARActivity("/car_maintenance/CarMaintenanceHandleMachineWallpaperActivity")
        }
    }
}
