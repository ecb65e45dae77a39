/*
 * Shows the details of one test-drive booking and lets the user act on it. initData reads the
 * booking id, shows the loading state, then asks for location permission. With permission it waits
 * for one location fix and calls the presenter with coordinates; otherwise it calls the presenter
 * without them. The presenter answers through testDriveInfoCallback, which stores the bean in data
 * and fills the views. The click listeners from initView read that stored bean, so before it
 * arrives they either do nothing or show a failure toast. Permission subscriptions are collected
 * in compositeDisposable, which onDestroy clears.
 */
package com.rentafen.car.carpurchase.activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.common.bean.TestDriveInfoDataBean
import com.lanrifen.common.router.LocalPageNavigationHandlerV2
import com.lanrifen.common.utils.PermissionTipRxTransformer
import com.lanrifen.commonui.dialog.BottomListDialog
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.car.R
import com.rentafen.car.carpurchase.iview.TextDriveInfoView
import com.rentafen.car.carpurchase.presenter.TestDriveInfoPresenter
import com.rentafen.car.carpurchase.util.MapUtils
import com.rentafen.car.databinding.ActivityTestDriveInfoBinding
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.load
import com.rentafen.toolkit.extension.visible
import com.dalviren.map.api.ILocation
import com.dalviren.map.api.model.HLatLng
import com.dalviren.map.api.model.HLocation
import com.dalviren.map.base.LocationProxy
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import io.reactivex.disposables.CompositeDisposable

@Route(path = "/car/TestDriveInfoActivity")
class TestDriveInfoActivity : BaseKtActivity<TestDriveInfoPresenter>(), TextDriveInfoView {

  val binding by lazy { ActivityTestDriveInfoBinding.inflate(layoutInflater) }
  /**
   * Stays empty if the nested Intent or its "id" extra is missing, and is still sent to the
   * presenter in that case.
   */
  var id = ""
  val compositeDisposable by lazy { CompositeDisposable() }
  /**
   * Null until testDriveInfoCallback runs; every click listener reads it at click time.
   */
  var data: TestDriveInfoDataBean? = null

  override fun setContentViewToRoot(): View {
    return binding.root
  }

  override fun initView() {
    super.initView()
    binding.apply {
      tvTestAddress.setOnClickListener {
        // Navigation is offered only when both coordinates are present, and dealerName serves as
        // the destination label.
        data?.lng?.let { lng ->
          data?.lat?.let { lat ->
            navigation(lng, lat, data!!.dealerName)
          }
        }
      }
      ivQrCode.setOnClickListener {
        // The enlarged QR dialog opens only when an image URL exists; an empty URL makes the tap
        // do nothing.
        if (!data?.verificationCodeImg.isNullOrEmpty()) {
          DialogUtil.showQrCodeDialog(this@TestDriveInfoActivity, data?.verificationCodeImg)
        }
      }
      tvReport.setOnClickListener {
        if (!data?.testDriveReportLink.isNullOrEmpty()) {
          LocalPageNavigationHandlerV2.analyzePageUrl(data!!.testDriveReportLink!!);
        } else {
          showToast("获取报告失败")
        }
      }
      ivPhoneCall.setOnClickListener {
        if (!data?.consultantPhone.isNullOrEmpty()) {
          val rxPermissions = RxPermissions(this@TestDriveInfoActivity)
          // The call is placed only after CALL_PHONE is granted; the tip transformer wraps the
          // request, and a denial shows the no-permission toast.
          val disposable = rxPermissions.request(Manifest.permission.CALL_PHONE)
            .compose(PermissionTipRxTransformer.tips("我们需要此权限以便为您提供相关电话服务。", Manifest.permission.CALL_PHONE))
            .subscribe { aBoolean: Boolean? ->
              if (aBoolean!!) {
                // The phone number is read from data when the permission result arrives, not when
                // the icon was tapped.
                val phone = "tel:" + data!!.consultantPhone
                startActivity(Intent(Intent.ACTION_CALL, Uri.parse(phone)))
              } else {
                ToastUtil.toastShortMessage(getString(R.string.activity_toast_no_permission_tib))
              }
            }
          compositeDisposable.add(disposable)
        } else {
          showToast("获取电话失败")
        }
      }
    }
  }

  override fun initData() {
    super.initData()

    // The id is not a direct extra on this intent; it sits inside an Intent parcelable stored
    // under the route path key.
    intent.getParcelableExtra<Intent>("/car/TestDriveInfoActivity")?.let {
      id = it.getStringExtra("id") ?: ""
    }
    topBarView.setTitleText("试驾详情")

    // The loading state is set before the permission prompt so the page shows progress during the
    // prompt and the location lookup.
    onStatusLoading()

    requestLocationPermissions()
  }

  fun requestLocationPermissions() {
    val rxPermissions = RxPermissions(this@TestDriveInfoActivity)
    val disposable = rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
      .compose(PermissionTipRxTransformer.tips("我们需要此权限来获取准确的门店信息，以便为您提供更好的服务。",
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
      .subscribe { aBoolean: Boolean? ->
        if (aBoolean!!) {
          // When permission is granted, the request waits for a location callback; when it is
          // denied, the request is sent at once without coordinates.
          getLocationAndRequestData()
        } else {
          presenter.getTestDriveInfo(id)
        }
      }
    compositeDisposable.add(disposable)
  }

  fun getLocationAndRequestData() {
    val locProxy = LocationProxy(this)
    // A null location is ignored without stopping the proxy, so the listener keeps waiting; the
    // first non-null location triggers the request.
    val locationListener = ILocation.LocationListener { location: HLocation? ->
      if (location == null) {
        return@LocationListener false
      }
      val lng = location.longitude
      val lat = location.latitude
      // No usable fix: request without coordinates
      if (lng == 0.0 && lat == 0.0) {
        presenter.getTestDriveInfo(id)
      } else {
        // Coordinates are sent as strings, longitude first; for example 121.47 becomes "121.47".
        presenter.getTestDriveInfo(id, lng.toString(), lat.toString())
      }
      // Stopping after the first fix keeps later location updates from calling the presenter
      // again.
      locProxy.stop()
      false
    }
    locProxy.setLocationListener(locationListener)
    locProxy.start()
  }

  override fun testDriveInfoCallback(data: TestDriveInfoDataBean) {
    this.data = data
    binding.apply {
      //邀约码
      if (data.verificationCode.isNullOrEmpty()) {
        clAppointmentCode.gone()
      } else {
        clAppointmentCode.visible()
        tvCodeNum.text = data.verificationCode
        ivQrCode.load(data.verificationCodeImg, 6f)
      }

      tvStatus.text = data.statusDesc
      tvTips.text = data.statusShowTip
      ivCarImg.load(data.fullCarImage)
      tvCarType.text = data.carFullName
      // For example, distance "2.3km" with dealer "X" shows "2.3km | X"; an empty or null distance
      // shows only the dealer name.
      var address = if (data.distance.isNullOrEmpty()) {
        data.dealerName
      } else {
        data.distance + " | " + data.dealerName
      }
      tvTestAddress.text = address
      tvTestTime.text = data.timeArrangement

      // This visibility matches the click guard on tvReport, so the button is hidden exactly when
      // no report link exists.
      if (data.testDriveReportLink.isNullOrEmpty()) {
        tvReport.gone()
      } else {
        tvReport.visible()
      }
      if (data.consultantPhone.isNullOrEmpty()) {
        clConsultant.gone()
      } else {
        clConsultant.visible()
        tvName.text = data.consultantName
      }
    }
  }

  fun navigation(lng: Double, lat: Double, address: String?) {
    val mapList = MapUtils.getInstallMapListWithCancle(this)
    // The list always contains the cancel entry
    if (mapList.size <= 1) {
      showToast("请先安装地图软件")
      return
    }
    // HLatLng takes latitude first, which is the reverse of this method's parameter order.
    val hLatLng = HLatLng(lat, lng)
    val currActivity = currActivity
    DialogUtil.showBottomDialog(currActivity, mapList.toTypedArray(), { t: Bundle?, id: Int ->
      if (id == -1) {
        DialogUtil.dismissBottomDialog(currActivity)
      } else {
        val btnText = t?.getString(BottomListDialog.BTN_TEXT)
        when (btnText) {
          "百度地图" -> MapUtils.openBaiduMap(currActivity, hLatLng, address)
          "腾讯地图" -> MapUtils.openTentcentMap(currActivity, hLatLng, address)
          "高德地图" -> MapUtils.openGaodeMap(currActivity, hLatLng, address)
          else -> DialogUtil.dismissBottomDialog(currActivity)
        }
      }
    }, true)
  }

  override fun onDestroy() {
    super.onDestroy()
    // Clearing disposes pending permission subscriptions, so their callbacks cannot run against a
    // destroyed activity.
    compositeDisposable.clear()
  }
}
