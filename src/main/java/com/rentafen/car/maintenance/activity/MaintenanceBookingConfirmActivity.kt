/*
 * Shows a confirmation screen for a maintenance booking and an optional car pick-up and delivery
 * request, then submits them through the presenter. A caller starts it with one of two
 * startForResult overloads, which put the order, the pick-up model and the other values into the
 * intent. showOrderDetail reads them back, fills the views and wires the click handlers. The
 * ticket screen's result changes the same pick-up model object that the confirm click later
 * submits. submitResult reports success to the caller and opens the after-sales status screen.
 */
package com.rentafen.car.maintenance.activity

import android.app.Activity
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.common.burypoint.BuryPointUtil
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.common.utils.Go2JupmUtil
import com.lanrifen.commonservice.car.page.wrap.CarHomeControlImpl
import com.lanrifen.commonui.widget.CustomToast
import com.rentafen.car.R
import com.rentafen.car.carpurchase.bean.select.ASAppointSubmitBean
import com.rentafen.car.databinding.ActivityMaintenanceBookingConfirmBinding
import com.rentafen.car.maintenance.iview.MaintenanceBookingConfirmView
import com.rentafen.car.maintenance.model.MaintenanceOrderModel
import com.rentafen.car.maintenance.model.MaintenancePredictCarModel
import com.rentafen.car.maintenance.model.MaintenanceTicketModel
import com.rentafen.car.maintenance.presenter.MaintenanceBookingConfirmPresenter
import com.rentafen.toolkit.extension.clickableText
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.theme.DayNightManager
import java.util.ArrayList

class MaintenanceBookingConfirmActivity : BaseKtActivity<MaintenanceBookingConfirmPresenter>(),
    MaintenanceBookingConfirmView {

    /**
     * Intent extra keys shared by the starters and showOrderDetail; the literal "needToUpload" key
     * is also written in both starters and read back, so all three must match.
     */
    companion object {
        val MODEL = "MAINTENANCE_ORDER_MODEL"
        val PREDICT_MODEL = "PREDICT_MODEL"
        const val ORDER_ID = "ORDER_ID"
        const val TICKET_COUNT = "TICKET_COUNT"
        const val VIN_CODE = "VIN_CODE"
        const val EQUITY_ID = "EQUITY_ID"

        /**
         * Used for a new booking: it passes no ORDER_ID, so orderId is read as null and the
         * confirm click takes the submitOrder branch.
         */
        fun startForResult(
            fragment: Fragment,
            model: MaintenanceOrderModel,
            predictModel: MaintenancePredictCarModel,
            ticketCount: Int,
            requestCode: Int,
            vinCode: String,
            needToUpload: Boolean,
            equityIdList: ArrayList<Int>
        ) {
            val intent = Intent(fragment.context, MaintenanceBookingConfirmActivity::class.java)
            intent.putExtra(MODEL, model)
            intent.putExtra(PREDICT_MODEL, predictModel)
            intent.putExtra(TICKET_COUNT, ticketCount)
            intent.putExtra(VIN_CODE, vinCode)
            intent.putExtra(EQUITY_ID, equityIdList)
            intent.putExtra("needToUpload", needToUpload)
            fragment.startActivityForResult(intent, requestCode)
        }

        /**
         * Used for an existing order: a non-empty orderId makes the confirm click call
         * submitTakeCarOrder instead, and no equity list is passed, so equityIdList falls back to
         * an empty list.
         */
        fun startForResult(
            activity: Activity,
            model: MaintenanceOrderModel,
            predictModel: MaintenancePredictCarModel,
            orderId: String,
            requestCode: Int,
            vinCode: String,
            needToUpload: Boolean
        ) {
            val intent = Intent(activity.baseContext, MaintenanceBookingConfirmActivity::class.java)
            intent.putExtra(MODEL, model)
            intent.putExtra(PREDICT_MODEL, predictModel)
            intent.putExtra(ORDER_ID, orderId)
            intent.putExtra(VIN_CODE, vinCode)
            intent.putExtra("needToUpload", needToUpload)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Request code for the ticket screen; onActivityResult only acts on results that carry it.
         */
        const val REQUEST_CODE_MORE_TICKET = 66
    }

    /**
     * Inflated on first access; setContentViewToRoot hands its root to the base class, and the
     * binding views are used only through this same instance.
     */
    private val binding: ActivityMaintenanceBookingConfirmBinding by lazy {
        ActivityMaintenanceBookingConfirmBinding.inflate(layoutInflater)
    }

    var mOrder: MaintenanceOrderModel? = null
    /**
     * Holds the same object as the local predictModel in showOrderDetail, so a coupon set here in
     * onActivityResult is carried by the later confirm click.
     */
    var mPredictModel: MaintenancePredictCarModel? = null
    /**
     * When true, a successful submit also records an after-sales bury point.
     */
    private var needToUpload = false
    var vinCode: String? = null

    var orderId: String? = ""
    var equityIdList: ArrayList<Int> = arrayListOf()

    override fun setToolbarTitle(): Int {
        return R.string.booking_confirm
    }

    override fun setContentViewToRoot(): LinearLayout {
        return binding.root
    }

    override fun initData() {
        super.initData()
        showOrderDetail()
    }

    fun showOrderDetail() {
        // Either extra may be missing; a null order leaves the order fields blank, and a null
        // predict model hides the pick-up section.
        val maintenanceOrderInfo: MaintenanceOrderModel? = intent.getParcelableExtra(MODEL)
        val predictModel: MaintenancePredictCarModel? = intent.getParcelableExtra(PREDICT_MODEL)
        intent.getIntExtra(TICKET_COUNT, 0)
        vinCode = intent.getStringExtra(VIN_CODE)
        needToUpload = intent?.getBooleanExtra("needToUpload", false) ?: false
        orderId = intent.getStringExtra(ORDER_ID)
        equityIdList = intent.getIntegerArrayListExtra(EQUITY_ID) ?: arrayListOf()
        mOrder = maintenanceOrderInfo
        mPredictModel = predictModel

        binding.run {
            maintenanceOrderInfo?.run {
                tvStore.text = dealerName
                tvBookingTime.text = appointmentTime
                tvCarNum.text = license
                tvVin.text = vin
                tvContact.text = contactName
                tvPhone.text = contactPhone
            }
            tvTicketCount.text = "${1}个取送车权益"

            if (predictModel == null) {
                lineCarPredict.gone()
            } else {
                // The order's vin, dealer code and contacts are copied into the pick-up model
                // before it is shown, with contacts defaulting to empty strings.
                predictModel.vin = maintenanceOrderInfo?.vin
                predictModel.dealerCode = maintenanceOrderInfo?.dealerCode
                predictModel.startContactName = maintenanceOrderInfo?.contactName ?: ""
                predictModel.startContactPhone = maintenanceOrderInfo?.contactPhone ?: ""
                lineCarPredict.visible()
                tvCarPlace.text = predictModel.startAddress
                tvCarTime.text = predictModel.bookingTime
                tvCarDistance.text = predictModel.distance
                tvCarPrice.text = predictModel.payDistance
                tvCarDeductionPrice.text = predictModel.deductDistance
                tvCarFactPrice.text = predictModel.payAmount
            }

            // When the intent gave no VIN code, or an empty one, the last car id from the car home
            // control is used, and it is later sent as autoId.
            if (TextUtils.isEmpty(vinCode)) {
                vinCode = CarHomeControlImpl.getInstance().lastCarId
            }

            tvConfirm.setOnRxClick {
                if (orderId.isNullOrEmpty()) {
                    // 提交订单时使用autoId，vin相关信息
                    predictModel?.autoId = vinCode
                    predictModel?.carUseTime = predictModel?.bookingTime
                    predictModel?.vin = maintenanceOrderInfo?.vin
                    predictModel?.license = maintenanceOrderInfo?.license
                    // Nullable fields of the order become empty strings here, except license,
                    // contactName and remark, which are passed through as they are, along with the
                    // possibly null predict model.
                    val newConfirmModel = MaintenanceOrderModel(
                        maintenanceOrderInfo?.license, maintenanceOrderInfo?.dealerCode ?: "",
                        maintenanceOrderInfo?.dealerName ?: "", maintenanceOrderInfo?.appointmentTime ?: "",
                        maintenanceOrderInfo?.contactName, maintenanceOrderInfo?.contactPhone ?: "",
                        maintenanceOrderInfo?.remark, maintenanceOrderInfo?.vin ?: "",
                        maintenanceOrderInfo?.limitCode ?: "", predictModel
                    )
                    presenter.submitOrder(newConfirmModel)
                } else {
                    // When no predict model was passed, this branch submits nothing.
                    predictModel?.run {
                        predictModel.carUseTime = predictModel.bookingTime
                        predictModel.license = maintenanceOrderInfo?.license
                        predictModel.vin = maintenanceOrderInfo?.vin
                        predictModel.dealerCode = maintenanceOrderInfo?.dealerCode
                        predictModel.startContactName = maintenanceOrderInfo?.contactName
                        predictModel.startContactPhone = maintenanceOrderInfo?.contactPhone
                        predictModel.orderId = this@MaintenanceBookingConfirmActivity.orderId
                        // vinCode was filled from the intent or the last car id before this click;
                        // lastCarId may itself be null, which is sent as is, as for a new booking.
                        predictModel.autoId = this@MaintenanceBookingConfirmActivity.vinCode
                        presenter.submitTakeCarOrder(predictModel)
                    }
                }
            }

            tvTicketCount.setOnRxClick {
                // The ticket screen's result returns through onActivityResult with
                // REQUEST_CODE_MORE_TICKET.
                MaintenanceTicketActivity.startForResult(
                    this@MaintenanceBookingConfirmActivity, maintenanceOrderInfo?.vin,
                    equityIdList, REQUEST_CODE_MORE_TICKET
                )
            }
            // The listener set in initListener fires only on changes, so this line matches the
            // button to the checkbox's current state.
            binding.tvConfirm.isEnabled = binding.cbApply.isChecked
        }
    }

    override fun initListener() {
        super.initListener()
        binding.run {
            cbApply.setOnCheckedChangeListener { _, isChecked -> tvConfirm.isEnabled = isChecked }
            // The agreement text gets a clickable span, in the theme's primary color, that opens
            // the delivery provision page.
            cbApply.text = SpannableStringBuilder("我同意《取送车服务协议》").apply { clickableText("《取送车服务协议》", DayNightManager.getModeColor(this@MaintenanceBookingConfirmActivity,R.color.primary)) { Go2JupmUtil.go2DeliverCarProvision() } }
            // Without LinkMovementMethod the clickable span would not receive taps.
            cbApply.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The ticket picked on the ticket screen is the one the booking is submitted with.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_MORE_TICKET) {
            // If the result carries no ticket, the safe-call chain yields null and clears any
            // earlier couponId.
            mPredictModel?.couponId = data?.getParcelableExtra<MaintenanceTicketModel>("data")?.id
        }
    }

    override fun submitResult(bean: ASAppointSubmitBean) {
        // Only statusCode 1 counts as success; any other value shows the server's statusValue as a
        // toast.
        if (bean.statusCode == 1) {
            // 预约提交成功后埋点
            if (needToUpload) {
                BuryPointUtil.afterSalesSubmitActionPoint(
                    UserInfoManager.getInstance().userId, vinCode, bean.orderId.toString()
                )
            }
            CustomToast.showToast(this, "预约成功")
            // The caller receives RESULT_OK under the request code it passed to startForResult.
            setResult(Activity.RESULT_OK)
            finish()
            // A new booking opens the status screen with the order id returned by the server, and
            // an existing order opens it with its own id.
            if (orderId.isNullOrEmpty()) {
                AfterSalesStatusActivity.start(baseContext, bean.orderId.toString())
            } else orderId?.run { AfterSalesStatusActivity.start(baseContext, this) }
        } else {
            showToast(bean.statusValue)
        }
    }
}
