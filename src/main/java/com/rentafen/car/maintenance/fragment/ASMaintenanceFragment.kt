/*
 * Runs an after-sales booking form for a car: the presenter loads the user's car relationship, the
 * user picks a store, a time, a contact and, optionally, a pick-up/drop-off, and the form is
 * submitted as a MaintenanceOrderModel. The appointment_* fields are the shared state. setStore,
 * setTime and the contact callback write them and then call refreshBtnStatus, which re-gates the
 * commit button and, once a store and VIN are both known, asks the presenter for the service
 * status. onCheckServiceStatusSuccess stores the status model and pickCarStatusCode, which decide
 * whether the pick-up flow may open. That flow returns through onActivityResult, which builds
 * predictCarModel; the commit handler validates, confirms and submits.
 */
package com.rentafen.car.maintenance.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.bigkoo.katafoundation.kt.BaseKtFragment
import com.lanrifen.business.common.activity.CarPlateGetActivity
import com.lanrifen.business.common.model.PowerPlateIntent
import com.lanrifen.common.burypoint.BuryPointUtil
import com.lanrifen.common.communication.CustomServiceUtils
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.common.router.LocalPageNavigationHandlerV2
import com.lanrifen.common.utils.Go2JupmUtil
import com.lanrifen.common.utils.PermissionTipRxTransformer
import com.lanrifen.commonservice.car.model.PowerSimpleInfo
import com.lanrifen.commonservice.car.page.wrap.CarHomeControlImpl
import com.lanrifen.commonui.dialog.DialogUtil
import com.lanrifen.commonui.widget.CustomToast
import com.rentafen.car.R
import com.rentafen.car.carpurchase.bean.ASCarRelationBean
import com.rentafen.car.carpurchase.bean.select.ASAppointSubmitBean
import com.rentafen.car.databinding.FragmentAsMaintenanceBinding
import com.rentafen.car.helper.GodaddyCoupon
import com.rentafen.car.maintenance.activity.AfterSalesActivity
import com.rentafen.car.maintenance.activity.AfterSalesStatusActivity
import com.rentafen.car.maintenance.activity.AfterSalesTimePickActivity
import com.rentafen.car.maintenance.activity.ChoseStoresActivity
import com.rentafen.car.maintenance.activity.InputContactActivity
import com.rentafen.car.maintenance.activity.MaintenanceTakeCarActivity
import com.rentafen.car.maintenance.adapter.ASMaintenanceItemAdapter
import com.rentafen.car.maintenance.iview.ASmaintenanceView
import com.rentafen.car.maintenance.model.CarInfoIntent
import com.rentafen.car.maintenance.model.GuaranteUserBean
import com.rentafen.car.maintenance.model.MaintenanceCheckTakeCarModel
import com.rentafen.car.maintenance.model.MaintenanceCostPredictModel
import com.rentafen.car.maintenance.model.MaintenanceOrderModel
import com.rentafen.car.maintenance.model.MaintenancePredictCarModel
import com.rentafen.car.maintenance.model.couponTotal
import com.rentafen.car.maintenance.presenter.ASMaintenancePresenter
import com.rentafen.toolkit.extension.clickableText
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.load
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.setVisible
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.theme.DayNightManager
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.mars.xlog.Log
import com.tencent.qcloud.tim.uikit.utils.ToastUtil

/**
 * Implements the ASmaintenanceView callbacks (updateDefaultUi, onCheckServiceStatusSuccess,
 * showSubmitSuccess) that ASMaintenancePresenter uses to push results back into this form.
 */
class ASMaintenanceFragment : BaseKtFragment<ASMaintenancePresenter>(), ASmaintenanceView {
    /**
     * Non-null view of _binding, which is set only in setContentViewToRoot; reading it before then
     * throws, which is why initSingleViewStyle checks _binding first.
     */
    val binding get() = _binding!!
    private var _binding: FragmentAsMaintenanceBinding? = null
    private var carRelationBean: ASCarRelationBean? = null
    /**
     * Must be assigned before initSingleViewStyle runs with singleView set, because that path
     * calls updateTitle on it.
     */
    lateinit var afterSalesView: AfterSalesView
    /**
     * Selected store code; empty means no store yet, which blocks the time picker, keeps tvCommit
     * disabled and skips the service status check.
     */
    var appointment_add_code = ""
    /**
     * Copied from appointment_add_code at the end of each setStore call.
     */
    var appointment_last_add_code = ""

    var appointment_add_name = ""

    /**
     * Holds "<year>-<date> <time>" from setTime, or the server default; ":00" is appended when it
     * is submitted and when it is copied into checkTakeCarModel.
     */
    var appointment_time = ""

    /**
     * Limit code from the time picker; the server default path in updateDefaultUi sets "0".
     */
    var appointment_limitCode = ""

    var appointment_name = ""

    /**
     * Must be 11 characters long and start with "1" for the commit handler to submit.
     */
    var appointment_phone = ""

    var appointment_remarks = ""

    /**
     * Plate used for submission; when empty, commit asks for a plate first and the pick-up flow
     * opens plate entry. setCarPlate overwrites it, while appointment_license keeps the value from
     * onDataGet.
     */
    var carLicense = ""

    var appointment_license: String = ""

    var appointment_vin: String = ""
    var carModelName: String = ""

    /**
     * Filled by getLocation from the last known fix or from each listener update.
     */
    var currentLocation: Location? = null

    /**
     * Kept together with locationListener only so that onDestroy can unregister the updates
     * started in getLocation.
     */
    private var registeredLocationManager: LocationManager? = null

    private var locationListener: LocationListener? = null

    /**
     * Non-null while a pick-up/drop-off is selected; only then does submission attach
     * predictCarModel. refreshBtnStatus nulls it when the store or VIN is missing, without
     * touching the UI.
     */
    var currCarInfoIntent: CarInfoIntent? = null

    var guaranteUser: GuaranteUserBean? = null

    /**
     * Equity ids from the last status check, handed to MaintenanceTakeCarActivity.
     */
    var equityIdList = ArrayList<Int>()

    private var defaultTakeToSendCouponsShoPPingId: String = ""

    /**
     * Set from the status check: 100 or 1 lets the pick-up flow open, -2 shows the regional "not
     * supported" message, and any other value shows a generic refusal.
     */
    private var pickCarStatusCode: Int = 0

    /**
     * Built in onActivityResult from the pick-up screen's cost result; submitted only while
     * currCarInfoIntent is non-null.
     */
    var predictCarModel: MaintenancePredictCarModel? = null

    /**
     * Latest service status result, updated in place with the current store, VIN and time, then
     * passed to the pick-up screen.
     */
    var checkTakeCarModel: MaintenanceCheckTakeCarModel? = null

    /**
     * Copied from AfterSalesActivity in initData; gates the tracking call in showSubmitSuccess.
     */
    var needToUpload: Boolean = false
    companion object {
        /**
         * Always returns a new instance despite the nullable return type.
         */
        @JvmStatic
        fun newInstance(): ASMaintenanceFragment? {
            return ASMaintenanceFragment()
        }

        /**
         * 预约界面选择门店的回调
         */
        val MAINTENANCE_CHOOSE_STORE_REQUEST_COED = 0x01


        /**
         * Request code for MaintenanceTakeCarActivity; onActivityResult turns its RESULT_OK data
         * into the pick-up selection.
         */
        val REQUEST_CAR_INFO = 0x0e

        /**
         * On RESULT_OK under this code, onActivityResult finishes the hosting activity.
         */
        val REQUEST_BOOKING_CONFIRM = 0x18
    }

    override fun setContentViewToRoot(): View {
        _binding = FragmentAsMaintenanceBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Adapter for the maintenance item list; updateDefaultUi fills it and the maintenance checkbox
     * reads its size to decide visibility.
     */
    val maintenanceItemAdapter by lazy { ASMaintenanceItemAdapter() }

    //联系人信息回调
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == 111) {
                // Only result code 111 reaches here; a missing "name" or "phone" extra keeps the
                // previous value, and refreshBtnStatus then re-gates commit and re-runs the status
                // check.
                val data = result.data
                data?.getStringExtra("name")?.let { appointment_name = it }
                data?.getStringExtra("phone")?.let { appointment_phone = it }
                setContactText()
                refreshBtnStatus()
            }
        }

    /**
     * 售后提交预览
     */
    private var singleView = false

    /**
     * Fills the car header and the default contact from the car relation. With an empty license
     * the VIN is shown under the frame-number label, so tvCarid then holds the VIN, which the
     * pick-up handler relies on. It ends with refreshBtnStatus, so a store already chosen triggers
     * a status check for this VIN.
     */
    fun onDataGet(data: ASCarRelationBean) {
        binding.let {
            with(it) {
                //车型
                tvCarmodel.text = data.carModelName
                val license = data.license
                carLicense = license
                carModelName = data.carModelName
                //车辆信息
                if (license.isEmpty()) {//不展示车牌号优先展示车架号
                    tvCaridDes.text = "车架号"
                    tvCarid.text = data.vin
                } else {
                    tvCaridDes.text = "车牌号码"
                    tvCarid.text = license
                }
                //默认联系人
                appointment_name = data.carOwnerName
                appointment_phone = data.carOwnerPhone
                setContactText()
                // appointment_license keeps the server plate even if carLicense is later replaced
                // through setCarPlate.
                appointment_license = data.license
                appointment_vin = data.vin
                refreshBtnStatus()
            }
        }
    }

    /**
     * initSingleViewStyle runs here and again in setSingleView, so preview styling applies
     * whichever of the two happens after the binding exists.
     */
    override fun initView() {
        super.initView()
        initSingleViewStyle()
        val layoutManager = LinearLayoutManager(binding.rvMaintenanceItem.context)
        binding.rvMaintenanceItem.layoutManager = layoutManager
        binding.rvMaintenanceItem.adapter = maintenanceItemAdapter
    }

    override fun initData() {
        super.initData()
        var vin: String? = ""
        if (activity is AfterSalesActivity) {
            // Uses the activity's VIN unless it is null or empty, in which case lastCarId is used;
            // any other host sends an empty VIN to the presenter.
            vin =
                (activity as AfterSalesActivity).vin.takeUnless { it.isNullOrEmpty() } ?: CarHomeControlImpl.getInstance().lastCarId
            needToUpload = (activity as AfterSalesActivity).needToUpload
        }
        presenter.getUserCarRelationShip(vin ?: "")
        // activity!! throws if the fragment is detached. request emits a single Boolean that is
        // true only when both location permissions are granted.
        val rxPermissions = RxPermissions(activity!!)
        rxPermissions
            .request(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            .compose(
                PermissionTipRxTransformer.tips(
                    "我们需要此权限以便为您推荐附近的相关信息、活动或服务等。",
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
                )
            )
            .subscribe { granted: Boolean? ->
                if (granted == true) {
                    // Location lookup starts only after the grant; a denial just shows a toast and
                    // leaves currentLocation null.
                    getLocation(currContext)
                } else {
                    showToast("缺少权限，无法定位")
                }
            }
    }

    override fun initListener() {
        super.initListener()
        binding.let {
            with(it) {
                //车辆保养计划
                tvCarMaintenancePlan.setOnRxClick {
                    Go2JupmUtil.go2MaintenancePlan()
                }
                //车辆保养价格
                tvCarMaintenancePrice.setOnRxClick {
                    Go2JupmUtil.go2MaintenanceCharges()
                }
                // The store picker is launched with the hosting activity and a request code, and
                // this fragment's onActivityResult handles no store result; setStore is the entry
                // point that applies a chosen store.
                ivEditStore.setOnRxClick {
                    ChoseStoresActivity.startActivityForResult(
                        requireActivity(),
                        MAINTENANCE_CHOOSE_STORE_REQUEST_COED
                    )
                }
                ivEditTime.setOnClickListener {
                    // Time slots depend on the store, so the picker opens only once a store code
                    // exists; the current time and store name are passed in as well.
                    if (appointment_add_code.isEmpty()) {
                        showToast("请先选择预约门店")
                        return@setOnClickListener
                    }
                    AfterSalesTimePickActivity.start(
                        activity!!,
                        appointment_add_code,
                        appointment_time,
                        appointment_add_name
                    )
                }

                ivEditContact.setOnClickListener {
                    // Opens contact entry prefilled with the current name and phone; the result is
                    // handled by activityResultLauncher above.
                    activityResultLauncher.launch(
                        Intent(context, InputContactActivity::class.java).apply {
                            putExtra("name", appointment_name)
                            putExtra("phone", appointment_phone)
                        },
                    )
                }

                //提交
                tvCommit.setOnClickListener {
                    // The checks run in this order: service type, plate, phone, then the confirm
                    // dialog; each failure returns without submitting.
                    if (!cbMaintenance.isChecked && !cbRepair.isChecked) {
                        showToast("至少选择一个服务项目")
                        return@setOnClickListener
                    }
                    // With no plate, a dialog offers plate entry; which == 1 is the confirm
                    // button, and it opens CarPlateGetActivity with REQUEST_UP_DATE_PLATE. This
                    // tap never submits, whichever button is pressed.
                    if (TextUtils.isEmpty(carLicense)) {
                        DialogUtil.showAlertDialog(
                            requireActivity() as AppCompatActivity?,
                            R.string.desc_perfect_license_plate_number,
                            R.string.cancel,
                            R.string.common_commit
                        ) { _, which ->
                            if (which == 1) {
                                // info.plateNumber is filled from carLicense, which is empty on
                                // this path.
                                val carIntent = PowerPlateIntent()
                                val info =
                                    PowerSimpleInfo()
                                info.plateNumber = carLicense
                                carIntent.carVin = appointment_vin
                                carIntent.carModel = carModelName
                                carIntent.isCarMaintenance = true
                                carIntent.powerInfo = info
                                CarPlateGetActivity.startActivity(
                                    requireActivity(),
                                    carIntent,
                                    CarPlateGetActivity.REQUEST_UP_DATE_PLATE
                                )
                            }
                        }

                        return@setOnClickListener
                    }
                    // For example, an 11-digit number starting with "1" passes, while a 10-digit
                    // number or one starting with "2" fails.
                    if (appointment_phone.length != 11 || !appointment_phone.startsWith("1")) {
                        showToast("请输入正确的手机号码")
                        return@setOnClickListener
                    }
                    // With both boxes checked the remarks become "<title>&<text>", for example
                    // title "A" and text "B" give "A&B"; with one box checked only that part is
                    // used.
                    appointment_remarks = if (cbMaintenance.isChecked && cbRepair.isChecked) {
                        "${tvMaintenanceTitle.text}&${etRemarks.text}"
                    } else if (cbMaintenance.isChecked) {
                        tvMaintenanceTitle.text.toString()
                    } else if (cbRepair.isChecked) {
                        etRemarks.text.toString()
                    } else {
                        ""
                    }
                    // which == 0 is the "think again" button and only dismisses; any other value
                    // submits.
                    DialogUtil.show2LineAlertDialog(
                        activity as AppCompatActivity,
                        null,
                        0,
                        "是否提交预约？",
                        "我再想想",
                        "确定"
                    ) { _, which ->
                        if (which == 0) {
                            DialogUtil.dismissAlertDialog(activity as AppCompatActivity)
                        } else {
                            //submit
                            val initalLicense = carLicense
                            // The fields are copied into locals inside the confirm callback, so
                            // they reflect the form at the moment of confirmation, not at the tap
                            // on tvCommit.
                            val initalDealerCode = appointment_add_code
                            val initalDealerName = appointment_add_name
                            //固定格式，以秒结尾
                            val initalTime = "$appointment_time:00"
                            val initalBookingCallName = appointment_name
                            val initalPhone = appointment_phone
                            val initalRemarks = appointment_remarks
                            val initalVin = appointment_vin
                            val initalLimitCode = appointment_limitCode
                            // Attaches the pick-up estimate only while a pick-up is selected, and
                            // overwrites its identity fields with the current VIN, plate, store
                            // and contact; autoId and vin both receive the VIN, and carUseTime
                            // takes the model's own bookingTime.
                            val predictCarModel =
                                if (currCarInfoIntent != null) this@ASMaintenanceFragment.predictCarModel else null
                            predictCarModel?.apply {
                                autoId = appointment_vin
                                carUseTime = bookingTime
                                vin = appointment_vin
                                license = carLicense
                                dealerCode = appointment_add_code
                                startContactName = appointment_name
                                startContactPhone = appointment_phone
                            }
                            // 3 means both services, 1 only maintenance, 2 only repair.
                            val maintenanceTypeCode =
                                if (cbMaintenance.isChecked && cbRepair.isChecked) {
                                    3
                                } else if (cbMaintenance.isChecked) {
                                    1//只有保养
                                } else if (cbRepair.isChecked) {
                                    2//只有维修
                                } else {
                                    0//默认状态
                                }
                            val model = MaintenanceOrderModel(
                                initalLicense,
                                initalDealerCode,
                                initalDealerName,
                                initalTime,
                                initalBookingCallName,
                                initalPhone,
                                initalRemarks,
                                initalVin,
                                initalLimitCode,
                                predictCarModel,
                                maintenanceTypeCode
                            )
                            presenter.submitOrder(model)
                        }
                    }
                }
                //取送车选择
                ivEditPickCar.setOnClickListener {

                    // Pick-up depends on the booking time, so a time must be chosen first.
                    if (appointment_time.isEmpty()) {
                        showToast("请先选择预约时间")
                        return@setOnClickListener
                    }
                    when {
                        // Codes 100 and 1 allow pick-up. 100 is also forced in
                        // onCheckServiceStatusSuccess when no coupons remain but one can be
                        // bought.
                        pickCarStatusCode == 100 || pickCarStatusCode == 1 -> {//支持取送车
                            if (TextUtils.isEmpty(carLicense)) {
                                val carIntent = PowerPlateIntent()
                                // The cast assumes tvCarid holds a String, which onDataGet sets to
                                // the VIN when the license is empty.
                                carIntent.carVin = binding.tvCarid.text as String
                                carIntent.carModel = carModelName
                                carIntent.isCarMaintenance = true
                                CarPlateGetActivity.startActivity(
                                    requireActivity(),
                                    carIntent,
                                    CarPlateGetActivity.REQUEST_GET_ADDRESS
                                )
                            } else {
                                // With a plate present, the flow goes straight to the pick-up
                                // screen, which only opens if a status result exists.
                                gotoMaintenanceTakeCarActivity(carLicense)
                            }
                        }
                        else//不支持取送车，需手动提示弹窗
                        -> {
                            // -2 gets the city-specific message; every other code gets the generic
                            // refusal.
                            DialogUtil.showAlertDialog(
                                activity,
                                if (pickCarStatusCode == -2) "当前城市暂不支持自主下单取送车，如需取送车服务请联系售后专员。" else "不能下单取送车",
                                "",
                                "我知道了",
                                null
                            )
                        }
                    }

                }
                ivDeletePickCar.setOnClickListener {
                    clearCarInfoIntent()
                }
                // The item list shows only while maintenance is checked and the adapter has rows;
                // the tips also need non-empty text.
                cbMaintenance.setOnCheckedChangeListener { _, isChecked ->
                    rvMaintenanceItem.setVisible(isChecked && maintenanceItemAdapter.data.size > 0)
                    tvMaintenanceTips.setVisible(isChecked && maintenanceItemAdapter.data.size > 0 && tvMaintenanceTips.text.toString().isNotEmpty())

                }
                cbRepair.setOnCheckedChangeListener { _, isChecked ->
                    etRemarks.setVisible(isChecked)
                }
                //维保交互电话
                carPlannerLayout.interactionPhone.setOnClickListener {
                    // ACTION_DIAL only opens the dialer with the number filled in and places no
                    // call.
                    val intent = Intent(Intent.ACTION_DIAL)
                    intent.data = Uri.parse("tel:" + (guaranteUser?.phone ?: "000-000-0000"));
                    startActivity(intent);
                }

                //维保交互客服
                carPlannerLayout.interactionImgMsg.setOnClickListener {
                    // Without an advisor, the general customer service opens; with one, only a
                    // toast appears, and onCheckServiceStatusSuccess hides this icon in that case.
                    if (guaranteUser == null) {
                        CustomServiceUtils.getInstance().openCustomService(activity)
                    } else {
                        ToastUtil.toastShortMessage("服务升级中...")
                    }
                }

                //服务权益购买
                tvBuyRight.setOnClickListener {
                    // Returns when the URL is null or empty, so the non-null assertion below
                    // holds.
                    if (carRelationBean?.equityBuyUrl.isNullOrEmpty()){
                        return@setOnClickListener
                    }
                    LocalPageNavigationHandlerV2.analyzePageUrl(carRelationBean!!.equityBuyUrl)
                }
                // Checking or unchecking the agreement re-gates commit, since a visible unchecked
                // agreement disables it.
                cbAgreement.setOnCheckedChangeListener { _, _ ->
                    refreshCommitBtn()
                }

                //取送车服务协议
                cbAgreement.setText(SpannableStringBuilder("我同意《取送车服务协议》").apply {
                    // Only the bracketed agreement title is clickable, and it opens the agreement
                    // page.
                    clickableText("《取送车服务协议》", DayNightManager.getModeColor(requireContext(),R.color.primary)) {
                        Go2JupmUtil.go2DeliverCarProvision()
                    }
                })
                // LinkMovementMethod is needed for the clickable span to receive taps.
                cbAgreement.movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The pick-up screen returns a MaintenanceCostPredictModel under "data"; a missing extra
        // leaves the previous selection untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CAR_INFO) {
            val model: MaintenanceCostPredictModel? = data?.getParcelableExtra("data")
            model?.run {
                // Start coordinates and fees come from the returned model; destination address,
                // coordinates and contact come from checkTakeCarModel, with "" when it is null.
                // The coupon id comes from the default coupon that the last status check stored.
                predictCarModel = MaintenancePredictCarModel(
                    startLongitude,
                    startLatitude,
                    "",
                    "",
                    curLocationAddress ?: "",
                    checkTakeCarModel?.longitude ?: "",
                    checkTakeCarModel?.latitude ?: "",
                    checkTakeCarModel?.address ?: "",
                    checkTakeCarModel?.contactPhone ?: "",
                    checkTakeCarModel?.contactName ?: "",
                    1,
                    totalFee,
                    couponFee,
                    needPay,
                    startFee,
                    overFee,
                    distance,
                    deductDistance,
                    payDistance,
                    payAmount,
                    bookingTime,
                    couponId = GodaddyCoupon.default_take_to_send_coupons?.id
                )
                // Marking the pick-up as selected also shows the agreement, unchecked, so commit
                // stays disabled until the agreement is accepted.
                val intent = CarInfoIntent()
                intent.time = bookingTime
                intent.address = curLocationAddress
                setCarInfoIntent(intent)
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_BOOKING_CONFIRM) {
            activity?.finish()
        }
    }

    /**
     * statusCode 1 means success. Tracking is sent only when needToUpload is set, then the status
     * page opens and AS_SUBMIT_SUCCESS is posted; any other code shows statusValue as a toast.
     */
    override fun showSubmitSuccess(it: ASAppointSubmitBean) {
        if (it.statusCode == 1) {
            Log.i("dev:", "showSubmitSuccess:${it}")
            if (needToUpload){
                BuryPointUtil.afterSalesSubmitActionPoint(
                    UserInfoManager.getInstance().userId,
                    appointment_vin,it.orderId.toString()
                )
            }
            CustomToast.showToast(currContext, "提交成功")
            AfterSalesStatusActivity.start(currContext, it.orderId.toString())
            presenter.post(AfterSalesActivity.AS_SUBMIT_SUCCESS)
        }else{
            showToast("${it.statusValue}")

        }
    }

    /**
     * Removes the listener registered in getLocation so that location updates stop once the
     * fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        locationListener?.let { registeredLocationManager?.removeUpdates(it) }
        locationListener = null
        registeredLocationManager = null
    }

    /**
     * When true, the next onResume re-runs refreshBtnStatus once and resets the flag.
     */
    private var needCheck: Boolean = false

    override fun onResume() {
        super.onResume()
        if (needCheck) {
            refreshBtnStatus()
            needCheck = false
        }
    }

    /**
     * Always re-gates the commit button; the status check needs both a store code and a VIN, and
     * without them only the currCarInfoIntent field is cleared.
     */
    fun refreshBtnStatus() {
        refreshCommitBtn()
        if (!(TextUtils.isEmpty(appointment_add_code) || TextUtils.isEmpty(appointment_vin))) {
            presenter.checkServiceStatus(appointment_vin, "", appointment_add_code)
        } else {
            currCarInfoIntent = null
        }
    }

    /**
     * Commit is enabled only when the store, time, name and phone are all non-empty and the
     * agreement is either hidden or checked; for example, a hidden unchecked agreement does not
     * block commit.
     */
    fun refreshCommitBtn() {
        val cbAgreementInVisible = binding.cbAgreement.isVisible && !binding.cbAgreement.isChecked//未勾选取送车协议
        binding.tvCommit.isEnabled =
            appointment_add_code.isNotEmpty() && appointment_time.isNotEmpty() && appointment_name.isNotEmpty() && appointment_phone.isNotEmpty() && !cbAgreementInVisible
    }

    /**
     * The result is tagged with the current store and VIN, so later pick-up screens use the
     * selection that was in place when the result arrived.
     */
    override fun onCheckServiceStatusSuccess(statusResult: MaintenanceCheckTakeCarModel) {
        guaranteUser = statusResult.guaranteUser
        statusResult.run {
            dealerCode = appointment_add_code
            vin = appointment_vin
        }
        checkTakeCarModel = statusResult
        // A null list becomes empty, so equityIdList is never null.
        equityIdList = statusResult.equityIdList ?: ArrayList()
        checkTakeCarModel?.maintenanceTime = "$appointment_time:00"
        checkTakeCarModel?.dealerCode = appointment_add_code
        checkTakeCarModel?.vin = appointment_vin
        //判断是否获得免取送次数
        var currentStatusCode = statusResult.statusCode
        // Shares the equity coupon through the default_take_to_send_coupons holder;
        // onActivityResult later reads its id for predictCarModel.
        GodaddyCoupon.default_take_to_send_coupons = statusResult.equityObj
        // For example, statusCode -2 with couponTotal 0 and canBuyCoupon true becomes 100: the
        // pick-up row stays visible and the flow can open.
        if (statusResult.couponTotal == 0 && statusResult.canBuyCoupon) {
            currentStatusCode = 100
        }
        //避免点击取送次数购买时出现id为null
        defaultTakeToSendCouponsShoPPingId = statusResult.couponProductId ?: ""
        pickCarStatusCode = currentStatusCode
        binding.carPlannerLayout.run {
            // -2 hides the pick-up row and the agreement and shows the advisor card; without an
            // advisor it shows the online-service fallback name and the message icon instead of
            // the role.
            if (currentStatusCode == -2) {
                binding.itemPickCar.gone()
                binding.cbAgreement.gone()

                root.visible()
                tvItemTitle.text = statusResult.statusValue
                interactionName.text = (guaranteUser?.nickName ?: "在线客服")
                tvInteractionDsc.text = guaranteUser?.roleName
                tvInteractionDsc.setVisible(guaranteUser != null)
                interactionImgMsg.setVisible(guaranteUser == null)
                guaranteUser?.run {
                    avatar?.let {
                        interactionAvatar.load(it)
                    }
                }
            } else {
                binding.itemPickCar.visible()
                root.gone()
            }
        }
        // Runs last because hiding the agreement above can change whether commit is enabled.
        refreshCommitBtn()
    }

    /**
     * Stores the relation for the equity purchase link, then applies the server defaults.
     */
    override fun updateDefaultUi(carRelation: ASCarRelationBean) {
        carRelationBean = carRelation
        binding.let {
            with(it) {
                //如果默认门店和默认预约时间存在,请选择预约门店设置显示为默认门店和默认预约时间
                if ("请选择预约门店" == tvStoreName.text.toString()) {
                    // Defaults apply only while the store label still shows its placeholder, so a
                    // store chosen by the user is kept. Both dealerName and appointmentTime must
                    // be present.
                    if (carRelation.dealerName != null && carRelation.appointmentTime != null) {
                        tvStoreName.text = carRelation.dealerName
                        tvStoreAddress.text = carRelation.dealerAddress
                        appointment_add_code = carRelation.dealerCode
                        appointment_add_name = carRelation.dealerName
                        appointment_limitCode = "0"
                        appointment_time = carRelation.appointmentTime
                        tvTime.text = carRelation.appointmentTime
                        refreshBtnStatus()
                    }
                }
                //维修保养展示
                if (carRelation.maintenanceProject == null) {//只有维修
                    itemMaintenance.gone()
                    cbRepair.isChecked = true
                } else {
                    // Setting cbMaintenance fires its listener before the adapter is filled; the
                    // explicit visibility calls below run again with the new data.
                    itemMaintenance.visible()
                    cbMaintenance.isChecked = true
                    tvMaintenanceTitle.text = carRelation.maintenanceProject.name
                    tvMaintenanceTips.text = carRelation.maintenanceProject.tips
                    val tem = carRelation.maintenanceProject.projectDetailList ?: mutableListOf()
                    // A header row named by shortName, or by a fallback label, is inserted at
                    // index 0, but only when there are detail rows, so an empty list stays empty
                    // and hidden.
                    if (tem.isNotEmpty()) {
                        val projectDetail = ASCarRelationBean.ProjectDetail()
                        projectDetail.projectName =
                            carRelation.maintenanceProject.shortName ?: "预计服务项目"
                        tem.add(0, projectDetail)
                    }
                    maintenanceItemAdapter.setNewData(tem)
                    rvMaintenanceItem.setVisible(tem.isNotEmpty())
                    tvMaintenanceTips.setVisible(tem.isNotEmpty() && tvMaintenanceTips.text.toString().isNotEmpty())

                }
                //权益购买
                tvBuyRight.setVisible(!carRelation.equityBuyName.isNullOrEmpty())
                // The purchase entry shows only when equityBuyName is non-empty.
                tvBuyRight.text = carRelation.equityBuyName
            }
        }
    }


    /**
     * Prefers the network provider over GPS and returns silently when neither is enabled. It uses
     * the last known fix when one exists; otherwise it registers for updates with zero time and
     * distance thresholds until onDestroy.
     */
    @SuppressLint("MissingPermission")
    fun getLocation(context: Context) {
        //获取地理位置管理器
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        //获取已启用的位置提供器
        val providers = locationManager.getProviders(true)

        //获取位置提供器，GPS或是NetWork
        val locationProvider = when {
            providers.contains(LocationManager.NETWORK_PROVIDER) -> {
                LocationManager.NETWORK_PROVIDER
            }

            providers.contains(LocationManager.GPS_PROVIDER) -> {
                LocationManager.GPS_PROVIDER
            }

            else -> {
                return
            }
        }

        //获取上一次已知位置
        val location: Location? = locationManager.getLastKnownLocation(locationProvider)

        if (location == null) {
            //监听位置变化
            locationManager.requestLocationUpdates(
                locationProvider,
                0,
                0f,
                object : LocationListener {
                    //位置变化会回调的方法
                    override fun onLocationChanged(l: Location) {
                        // Each update overwrites currentLocation; the listener stays registered
                        // after the first fix.
                        showLocation(l)
                        currentLocation = l

                    }

                    override fun onStatusChanged(s: String?, i: Int, bundle: Bundle?) {
                        Log.e(TAG, "onStatusChanged: $s $i $bundle")
                    }

                    //位置提供器可用时回调的方法
                    override fun onProviderEnabled(s: String) {
                        Log.e(TAG, "onProviderEnabled: $s")
                    }

                    //位置提供器不可用时回调的方法
                    override fun onProviderDisabled(s: String) {
                        Log.e(TAG, "onProviderDisabled: $s")
                    }
                }.also { locationListener = it })
            // Stored only on this branch, because only this branch registers a listener that
            // onDestroy must remove.
            registeredLocationManager = locationManager
        } else {
            //直接定位
            currentLocation = location
            // A last known fix is used directly and no listener is registered.
            showLocation(location)
        }
    }

    fun showLocation(location: Location) {
        val longitude = location.longitude
        val latitude = location.latitude
    }

    /**
     * @param name 门店名
     * @param code 门店code
     */
    fun setStore(name: String, code: String, address: String) {
        // Changing the store clears the pick-up selection, because pick-up data is tied to the
        // store; re-picking the same store keeps it. refreshBtnStatus then re-runs the status
        // check for the new store.
        if (appointment_add_code != code) {//如果更换了门店，清除取送车信息
            clearCarInfoIntent()
        }
        binding.let {
            with(it) {
                appointment_add_code = code
                appointment_add_name = name
                tvStoreName.text = name
                tvStoreAddress.text = address
                appointment_last_add_code = appointment_add_code
                refreshBtnStatus()
            }
        }
    }

    /**
     * 设置预约时间
     */
    fun setTime(year: Int, date: String, time: String, timeText: String, limitCode: String) {
        binding.let {
            with(it) {
                appointment_limitCode = limitCode
                // For example, time "10:30" with timeText "morning" gives a stored value of
                // "<year>-<date> 10:30" and a display of "<date> morning".
                val initialTime = "${year}-${date} $time"
                val displayTime = "$date $timeText"
                // A different time clears the pick-up selection; picking the same slot keeps it.
                if (appointment_time != initialTime) {//如果更换了时间，清除取送车信息
                    clearCarInfoIntent()
                }
                appointment_time = initialTime
                tvTime.text = displayTime
                refreshBtnStatus()

            }
        }
    }

    /**
     * 设置取送车信息
     */
    fun setCarInfoIntent(carInfoIntent: CarInfoIntent) {
        binding.let {
            with(it) {
                // Showing the pick-up row also shows the agreement, which then gates commit
                // through refreshCommitBtn.
                currCarInfoIntent = carInfoIntent
                tvPickCarTime.text = carInfoIntent.time
                tvPickCarAddress.text = carInfoIntent.address
                tvPickCarTime.visible()
                tvPickCarAddress.visible()
                ivEditPickCar.setImageResource(R.drawable.icon_edit)
                ivDeletePickCar.visible()
                cbAgreement.visible()
                refreshCommitBtn()
            }
        }
    }

    /**
     * 清取送车信息
     */
    fun clearCarInfoIntent() {
        binding.let {
            with(it) {
                currCarInfoIntent = null
                tvPickCarTime.text = "--"
                tvPickCarAddress.text = "--"
                tvPickCarTime.gone()
                tvPickCarAddress.gone()
                ivDeletePickCar.gone()
                ivEditPickCar.setImageResource(R.drawable.icon_add_grey)
                // Unchecking before hiding means a later setCarInfoIntent shows the agreement
                // unchecked.
                cbAgreement.isChecked = false
                cbAgreement.gone()
                refreshCommitBtn()
            }
        }
    }

    /**
     * 清预约时间
     */
    fun clearAppointmentTime() {
        binding.let {
            with(it) {
                // Clears only the stored and shown time; the pick-up selection and the commit
                // state are left as they are.
                tvTime.text = ""
                appointment_time = ""
            }
        }
    }

    fun setCarPlate(carPlate: String?) {
        // Throws on a null plate.
        carLicense=carPlate!!
    }

    fun gotoMaintenanceTakeCarActivity(carPlate: String) {
        setCarPlate(carPlate)
        // Does nothing until a status check has succeeded. license is set from
        // appointment_license, not from the carPlate argument, and the result returns under
        // REQUEST_CAR_INFO.
        checkTakeCarModel?.run {
            dealerCode = appointment_add_code
            license = appointment_license
            MaintenanceTakeCarActivity.startForResult(
                this@ASMaintenanceFragment,
                this,
                this@ASMaintenanceFragment.equityIdList,
                REQUEST_CAR_INFO
            )
        }
    }

    /**
     * 初始化售后预览试图
     */
    fun initSingleViewStyle() {
        // Applies only in preview mode and only once the binding exists.
        if (singleView && _binding != null) {
            binding.run {
                tvTitle.visibility = View.VISIBLE
                afterSalesView.updateTitle("")
                // The title appears after scrolling past tvTitle's height and clears at the top;
                // positions in between leave it as it was.
                llRoot.setOnScrollChangeListener { _, _, scrollY, _, _ ->
                    if (scrollY > tvTitle.height) {
                        afterSalesView.updateTitle(getString(R.string.dalviren_after_sales))
                    } else if (scrollY <= 0) {
                        afterSalesView.updateTitle("")
                    }
                }
            }
        }
    }

    /**
     * 是否预览
     */
    fun setSingleView() {
        // The flag is set first so that initView also applies the style if the binding does not
        // exist yet.
        singleView = true
        initSingleViewStyle()
    }
    fun setContactText() {
        // Joins name and phone with a full-width comma.
        binding.tvContract.text = appointment_name + "，" + appointment_phone
    }
}
