/*
 * Shows the current car's air-conditioner reservations and, for any car whose series is not "G05",
 * a second list of venting reservations. initView reads the car from the repository, sets the
 * series and owner flags, then binds each list to its own adapter and observes the matching live
 * data from the view model. Tapping a row or an add row opens a bottom dialog through
 * CarDialogUtil, and the dialog's callback reloads the list. Toggling a switch calls the view
 * model and reloads the list whether the call succeeds or fails. Non-owners get cover views that
 * absorb touches.
 */
package com.rentafen.car_maintenance.view.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.lanrifen.common.bean.isCarOwner
import com.lanrifen.commonui.widget.CustomToast
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.adapter.AirReserveListAdapter
import com.rentafen.car_maintenance.data.CarControlBase
import com.rentafen.car_maintenance.data.ui.AirReserveItemModel
import com.rentafen.car_maintenance.data.ui.AirReserveItemSwitchModerl
import com.rentafen.car_maintenance.databinding.ActivityCarMaintenanceAirReserveListBinding
import com.rentafen.car_maintenance.observer.NetResultObserver
import com.rentafen.car_maintenance.repository.VCPCarCommonRepository
import com.rentafen.car_maintenance.utils.CarDialogUtil
import com.rentafen.car_maintenance.view.DefaultFactoryActivity
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceAirReserveListViewModel
import com.rentafen.toolkit.extension.visible
import java.util.ArrayList

@Route(path = "/car_maintenance/CarMaintenanceAirReserveListActivity")
class CarMaintenanceAirReserveListActivity : DefaultFactoryActivity<ActivityCarMaintenanceAirReserveListBinding, CarMaintenanceAirReserveListViewModel>() {

    /**
     * True only when the car's vehicleSeries equals "G05"; a null car yields false through
     * Kotlin's nullable String.equals, so it gets the two-list layout.
     */
    @JvmField
    var isCar05 = false

    /**
     * Set in initView from the repository car, and read by both refresh methods to decide whether
     * the cover views are shown.
     */
    @JvmField
    var isowner = false

    override fun initView() {
        val adapter = AirReserveListAdapter(this)
        mViewDataBinding.toolbar.setShowDivider(false)
        val vcpCar = VCPCarCommonRepository.getInstance().car
        isCar05 = VCPCarCommonRepository.getInstance().car?.vehicleSeries.equals("G05")
        // Passes the series flag to the view model so both sides use the same value.
        mViewModel.isCar05 = isCar05
        isowner = vcpCar.isCarOwner()

        // Must run after isowner is set above, or every user would be treated as a non-owner.
        refreshState()
        mViewDataBinding.module = mViewModel
        mViewDataBinding.ryReservationList.adapter = adapter
        mViewModel.airReserveListBean.observe(this) {
            adapter.setData(it.toMutableList())
            // Three or more reservations hide the add row, so a list of 3 allows no more, while a
            // list of 2 still shows it.
            if (it.size >= 3) {
                mViewDataBinding.llAddReservation.visibility = View.GONE
            } else {
                mViewDataBinding.llAddReservation.visibility = View.VISIBLE
            }

        }
        if (!isCar05) {
            compatibleWith06UiConfig()
            // A separate adapter instance that shadows the outer one, so the two lists never share
            // data.
            val adapter = AirReserveListAdapter(this)
            mViewDataBinding.ryReservationList2.adapter = adapter
            mViewModel.ventingReserveListBean.observe(this) {
                adapter.setData(it.toMutableList())
                if (it.size >= 3) {
                    mViewDataBinding.llAddReservation2.visibility = View.GONE
                } else {
                    mViewDataBinding.llAddReservation2.visibility = View.VISIBLE
                }
                // Runs again on every venting list update, not just once at start.
                refresh06State()
            }

        }
    }

    /**
     * Changes the title and reveals the second section's headers and grey block, which stay hidden
     * in the G05 layout.
     */
    fun compatibleWith06UiConfig() {
        with(mViewDataBinding) {
            tvTitle.text = "我的预约"
            tvTitle1.visible()
            tvTitle2.visible()
            flGrey2.visible()
        }

    }

    fun refresh06State() {
        if (!isowner) {
            with(mViewDataBinding) {
                vNoOwner2.visibility = View.VISIBLE
                // Returning true consumes every touch, so the venting rows beneath the cover
                // cannot be used.
                vNoOwner2.setOnTouchListener { v, event -> true }
            }

        } else {
            mViewDataBinding.vNoOwner2.visibility = View.GONE
        }
    }

    /**
     * For non-owners, shows the cover, the tips and the owner row; for owners, hides only the
     * cover and the owner row.
     */
    fun refreshState() {
        if (!isowner) {
            with(mViewDataBinding) {
                vNoOwner.visibility = View.VISIBLE
                tvOwnerTips.visibility = View.VISIBLE
                llOwner.visibility = View.VISIBLE
                vNoOwner.setOnTouchListener { v, event -> true }
            }

        } else {
            mViewDataBinding.vNoOwner.visibility = View.GONE
            mViewDataBinding.llOwner.visibility = View.GONE
        }
    }


    /**
     * A row model with type 1 opens the venting dialog only on non-G05 cars, and every other row
     * opens the air dialog. A switch model instead toggles the reservation on the server.
     */
    override fun customViewClickEvent(mData: Any) {
        if (mData is AirReserveItemModel) {
            if (!isCar05 && mData.type == 1) {
                showBottomVentingReserveConditionerDialog(mData)
            } else {
                showBottomReserveAirConditionerDialog(mData)
            }
        } else if (mData is AirReserveItemSwitchModerl) {
            // A missing item id is sent as -1.
            mViewModel.openCloseOppointmentAircondition(mData.itemId ?: -1, mData.type)
                .observe(this, object : NetResultObserver<CarControlBase>() {
                    override fun successful(data: CarControlBase?) {
                        mViewModel.getAirReserveList()
                        // isOpen holds the state before the toggle, so true means the reservation
                        // was just closed.
                        if (mData.isOpen) {
                            CustomToast.showToast(
                                this@CarMaintenanceAirReserveListActivity,
                                "预约已关闭",
                                true
                            )
                        } else {
                            CustomToast.showToast(
                                this@CarMaintenanceAirReserveListActivity,
                                if (1 != mData.type) "空调预约成功" else "透气预约成功",
                                true
                            )
                        }
                    }

                    override fun failureData(errorCode: Int, errorMsg: String, data: CarControlBase?) {
                        // Reloads on failure too, so each row again shows the state the list
                        // reports.
                        mViewModel.getAirReserveList()
                        CustomToast.showToast(
                            this@CarMaintenanceAirReserveListActivity,
                            errorMsg,
                            false
                        )
                    }

                })
        }
    }

    override fun getRootLayoutId(): Int {
        return R.layout.activity_car_maintenance_air_reserve_list
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Opens the air dialog with a blank model: null id, a five-minute label and "today".
            mViewDataBinding.llAddReservation.id -> showBottomReserveAirConditionerDialog(
                AirReserveItemModel(
                    null,
                    5,
                    "5分钟",
                    20,
                    "",
                    "",
                    "",
                    ArrayList(),
                    "今天",
                    false
                )
            )
            // Same as the air template, but with a ten-minute default for venting.
            mViewDataBinding.llAddReservation2.id -> showBottomVentingReserveConditionerDialog(
                AirReserveItemModel(
                    null,
                    10,
                    "10分钟",
                    20,
                    "",
                    "",
                    "",
                    ArrayList(),
                    "今天",
                    false
                )
            )
        }
    }

    /**
     * Passes itemId in two argument positions. The callback ignores its arguments and only reloads
     * the list.
     */
    fun showBottomReserveAirConditionerDialog(data: AirReserveItemModel) {
        CarDialogUtil.showBottomReserveAirConditionerDialog(
            this,
            data.itemId,
            data.timerId,
            data.startTime,
            data.date_msg,
            data.temperature,
            data.dataList,
            data.itemId,
            data.airDuration,
            { bundle, i -> mViewModel.getAirReserveList() },
            true
        )
    }

    /**
     * Same arguments and reload callback as the air dialog, sent to the venting dialog instead.
     */
    fun showBottomVentingReserveConditionerDialog(data: AirReserveItemModel) {
        CarDialogUtil.showBottomReserveVentingConditionerDialog(
            this,
            data.itemId,
            data.timerId,
            data.startTime,
            data.date_msg,
            data.temperature,
            data.dataList,
            data.itemId,
            data.airDuration,
            { bundle, i -> mViewModel.getAirReserveList() },
            true
        )
    }
    companion object {
        const val IS_OWNER = "is_owner"

        /**
         * Does nothing for a null context. JvmOverloads gives Java callers a one-argument form in
         * which isOwner is false.
         */
        @JvmStatic
        @JvmOverloads
        fun start(context: Activity?, isOwner: Boolean = false) {
            context?.startActivity(Intent(context, CarMaintenanceAirReserveListActivity::class.java).apply {
                putExtra(IS_OWNER, isOwner)
            })
        }
    }
}
