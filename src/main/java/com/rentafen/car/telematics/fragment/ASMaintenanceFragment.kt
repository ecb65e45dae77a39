/*
 * Runs an after-sales maintenance appointment form: the user picks a store through a web page that
 * needs the device location, picks a time for that store, and edits a contact name and phone
 * prefilled from the car data. Store and time arrive through the public selectStore and
 * setAppointmentDateTime methods, the car data through bindCarInfo, and each of these and every
 * text change calls updateSubmitButton. Location permission is requested in initData; a fix comes
 * from the last known location or from live updates, which are removed in onDestroyView.
 * Submitting checks the phone, asks for confirmation, passes every field to the presenter, and
 * handles the reply in showSubmitResult.
 */
package com.rentafen.car.telematics.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.bigkoo.katafoundation.kt.BaseKtFragment
import com.bigkoo.katafoundation.util.BaseDialogFragment
import com.rentafen.car.carpurchase.bean.ASCarRelationBean
import com.rentafen.car.carpurchase.bean.select.ASAppointSubmitBean
import com.rentafen.car.telematics.activity.AfterSalesActivity
import com.rentafen.car.telematics.activity.AfterSalesStatusActivity
import com.rentafen.car.telematics.activity.AfterSalesTimePickActivity
import com.rentafen.toolkit.router.ARouterManager
import com.tencent.mars.xlog.Log

import g.a0.a.b_2
import app.base.core.user.UserInfoManager
import app.base.util.toast.ToastUtils
import app.base.util.dialog.DialogUtils
import app.car.aftersales.R
import app.car.aftersales.mvp.view.AfterSalesMaintenanceView
import app.car.aftersales.mvp.presenter.AfterSalesMaintenancePresenter
import app.car.common.url.AppUrls

import kotlinx.android.synthetic.main.fragment_as_maintenance.*

class ASMaintenanceFragment : BaseKtFragment<AfterSalesMaintenancePresenter>(),
    AfterSalesMaintenanceView {
    // An empty storeCode means no store is chosen yet; it blocks both the time picker and the
    // submit button.
    var storeCode: String = ""
    var appointmentTime: String = ""
    // Set only by setAppointmentDateTime and passed unchanged as the last submit argument.
    var limitCode: String = ""
    var contactName: String = ""
    var contactPhone: String = ""
    var remarks: String = ""
    var licensePlate: String = ""
    var vin: String = ""
    // Read only behind an isInitialized check, so code that reads it must keep that guard.
    lateinit var currentLocation: Location
    // The manager and listener are kept only when live updates were requested, so onDestroyView
    // can unregister exactly that listener.
    private var locationManager: LocationManager? = null
    private var locationListener: LocationListener? = null

    // 跳转到门店选择页面
    private fun openStoreWebView() {
        // Reads currentLocation, which is lateinit and is filled only after location permission is
        // granted and a fix arrives; tapping the store field earlier shows a toast instead.
        if (!::currentLocation.isInitialized) {
            showToast("正在定位，请稍后重试")
            return
        }
        // The access token is read at tap time, so the store page gets the token current at that
        // moment.
        val url = AppUrls.storeWebUrl(
            currentLocation, "Bearer " + UserInfoManager.getInstance().token.access_token
        )
        val bundle = Intent().apply {
            putExtra("webview_url", url)
            putExtra("webview_title", "预约门店")
        }
        // Uses the requestCode shared through the companion object, which is 1 unless reassigned.
        ARouterManager.getInstance().startActivityForResult(
            "/main/WebViewActivity", bundle, activity, requestCode
        )
    }

    // 更新提交按钮状态
    private fun updateSubmitButton() {

        // Remarks are optional and the phone format is not checked here. A name "A" and phone "1"
        // enable the button, and the tap handler then rejects the phone.
        if (storeCode.isNotEmpty() && appointmentTime.isNotEmpty() && contactName.isNotEmpty() && contactPhone.isNotEmpty()) {
            tvCommit.setBackgroundResource(R.drawable.bg_button_radius_22);
            tvCommit.isEnabled = true
        } else {
            tvCommit.setBackgroundResource(R.drawable.bg_button_radius_22_disable_gray);
            tvCommit.isEnabled = false
        }
    }

    /**
     *  已经选择预约门店
     *  params: [name, code]
     */
    fun selectStore(name: String, code: String) {
        // storeCode is stored before updateSubmitButton runs so the button reflects the new store.
        storeCode = code
        tv_appointment_add.text = name
        tv_appointment_add.setTextColor(resources.getColor(R.color.text_gray_646e7d))
        updateSubmitButton()
    }

    override fun initData() {
        super.initData()
        //请求定位权限. 在android6.0以上需要动态获取。

        val rxPermissions = b_2(activity as Activity)
        // The callback gets one Boolean; true starts locating with the fragment's context, false
        // only shows a toast.
        rxPermissions.c(
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
        ).subscribe { it ->
            if (it) {
                //用户同意打开位置权限，开始进行位置的请求
                requestLocation(currContext)
            } else {
                showToast("缺少权限，无法定位")
            }
        }
    }

    override fun initListener() {
        super.initListener()
        // 预约门店
        tv_appointment_add.setOnClickListener {
            openStoreWebView()
        }
        // 门店时间
        tv_appointment_time.setOnClickListener {
            // The time picker is opened with the store code, so a store must be chosen first.
            if(storeCode.isNullOrEmpty()){
                showToast("请先选择预约门店")
            }else{
                AfterSalesTimePickActivity.start(activity as Activity, storeCode)

            }

        }
        // 提交
        tvCommit.setOnClickListener {
            // The phone is read again from the field at tap time rather than trusting the watched
            // value.
            contactPhone = et_contact_phone.text.toString()
            // An 11-character value beginning with 1 passes, while a 10-character value or one
            // starting with 0 shows the toast. The characters are not checked to be digits.
            if (contactPhone.length == 11 && contactPhone.startsWith("1")) {
                remarks = et_remarks.text.toString()
                DialogUtils.showConfirmDialog(
                    activity as AppCompatActivity,
                    null,
                    0,
                    "是否确认预约",
                    "取消",
                    "确认",
                    object : BaseDialogFragment.OnDialogHandleListener {
                        override fun onDialogHandle(bundle: Bundle?, which: Int) {
                            // which 0 corresponds to the cancel button and only dismisses the
                            // dialog; any other value submits.
                            if (which == 0) {
                                DialogUtils.dismissDialog(activity as AppCompatActivity)
                            } else {
                                // Argument order must match the presenter's signature; limitCode
                                // and vin come from earlier setters, not from the form.
                                presenter.submitAppointment(
                                    licensePlate,
                                    storeCode,
                                    appointmentTime,
                                    contactName,
                                    contactPhone,
                                    remarks,
                                    vin,
                                    limitCode
                                )
                            }
                        }
                    }
                )
            } else {
                showToast("请输入正确的手机号码")
            }
        }
        // Every edit stores the new name and re-evaluates the submit button, so clearing the field
        // disables it at once.
        et_contact_name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                contactName = p0.toString()
                updateSubmitButton()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        et_contact_phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                contactPhone = p0.toString()
                updateSubmitButton()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    override fun createLayoutView(): View {
        // Inflated with no parent, so root layout params from the XML are not applied against a
        // container.
        return layoutInflater.inflate(R.layout.fragment_as_maintenance, null)
    }

    fun bindCarInfo(data: ASCarRelationBean) {
        tv_carmodel.text = data.carModelName
        // An empty license switches the label to the VIN and shows the VIN; otherwise the plate is
        // shown. Both values are stored for submission either way.
        if (data.license.isEmpty()) {
            tv_carid_des.text = "车架号"
            tv_carid.text = data.vin
        } else {
            tv_carid_des.text = "车牌号码"
            tv_carid.text = data.license
        }
        et_contact_name.setText(data.carOwnerName)
        // The fields are assigned directly, so the state is filled even when no text watcher
        // handles the setText change.
        contactName = data.carOwnerName
        et_contact_phone.setText(data.carOwnerPhone)
        contactPhone = data.carOwnerPhone
        licensePlate = data.license
        vin = data.vin
        updateSubmitButton()
    }

    override fun showSubmitResult(it: ASAppointSubmitBean) {

        // Only statusCode 10001 is treated as success; any other code shows statusValue as the
        // message.
        if (it.statusCode == 10001) {
            Log.i("dev:", "showSubmitSuccess:" + it)
            ToastUtils.show(currContext, "提交成功")
            // 提交后跳转结果页面
            AfterSalesStatusActivity.start(currContext, it.orderId.toString())
            // After the status page opens, a refresh event is posted through the presenter.
            presenter.post(AfterSalesActivity.createRefreshEvent())
        } else {
            // The empty-string prefix turns the value into text, so a null statusValue becomes
            // "null" instead of failing.
            showToast("" + it.statusValue)
        }
    }

    @SuppressLint("MissingPermission")
    private fun requestLocation(context: Context) {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        var provider: String? = null
        //获取系统提供的所有定位方式
        val providers: List<String> = locationManager.getProviders(true)
        // Network is preferred over GPS when both are enabled.
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //判断是否有网络定位
            provider = LocationManager.NETWORK_PROVIDER
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            //判断是否有GPS定位
            provider = LocationManager.GPS_PROVIDER
        } else {
            showToast("没有可用的位置提供器")
            return
        }
        //获取最后已知的位置
        val lastKnownLocation = locationManager.getLastKnownLocation(provider)

        if (lastKnownLocation != null) {
            // lateinit currentLocation is set only here or in the listener below; opening the
            // store page before either runs shows a toast instead.
            currentLocation = lastKnownLocation
            logLocation(lastKnownLocation)
        } else {
            //当前位置为空，请求当前位置
            this.locationManager = locationManager
            locationListener = object : LocationListener {
                //0为位置信息更新的最小时间间隔，0F为最小距离
                override fun onLocationChanged(p0: Location) {

                    logLocation(p0)
                    currentLocation = p0
                }

                override fun onProviderDisabled(p0: String?) {

                }

                override fun onProviderEnabled(p0: String?) {

                }

                override fun onStatusChanged(p0: String?, p1: Int, p2: Bundle?) {
                }

            }
            // With a 0 ms interval and 0 m distance, every fix replaces currentLocation until the
            // listener is removed in onDestroyView.
            locationManager.requestLocationUpdates(provider, 0, 0F, locationListener!!)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Does nothing when only a last-known fix was used, because no listener was registered
        // then.
        locationListener?.let { locationManager?.removeUpdates(it) }
        locationListener = null
    }

    private fun logLocation(location: Location) {

        val locationString =
            StringBuilder("纬度：${location.latitude}").append("经度：${location.longitude}")
        val tempLocation = locationString.toString()

    }


    companion object {

        /**
         * A mutable value shared by every instance of this fragment.
         */
        var requestCode = 1

        @JvmStatic
        fun newInstance(): ASMaintenanceFragment {
            // No arguments bundle is set; all data arrives later through the public setters.
            val fragment = ASMaintenanceFragment()
            return fragment
        }
    }

    // Date and time are joined with one space, so date "D" and time "T" give "D T" for both the
    // stored value and the label.
    fun setAppointmentDateTime(date: String, time: String, limitCode: String) {
        this.limitCode = limitCode
        appointmentTime = "${date} ${time}"
        tv_appointment_time.text = "${date} ${time}"
        tv_appointment_time.setTextColor(resources.getColor(R.color.text_gray_646e7d))
        updateSubmitButton()
    }
}
