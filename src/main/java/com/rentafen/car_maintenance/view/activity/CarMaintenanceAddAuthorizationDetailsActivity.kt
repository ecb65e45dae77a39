/*
 * A screen for granting, updating, pausing or deleting a vehicle authorization for another user.
 * The two companion start overloads put either an AuthorizedUser or an Author into the intent, and
 * doInitViewModel passes whichever is present to the view model before the view is set up. Clicks
 * from data-bound views reach customViewClickEvent, plain view clicks reach onClick, and the time
 * picker reports back through select. Each network action observes a result from the view model.
 * On success it opens CarMaintenanceVehicleLicenseActivity and finishes. On failure it calls
 * rollbackBl and shows the NetFail message.
 */
package com.rentafen.car_maintenance.view.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.lanrifen.common.bean.ScreenEnum
import com.lanrifen.common.http.NetFail
import com.lanrifen.common.http.NetSuccesses
import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService
import com.lanrifen.commonui.dialog.DialogUtil
import com.lanrifen.commonui.widget.CustomUiHelper
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.data.Author
import com.rentafen.car_maintenance.data.AuthorizedUser
import com.rentafen.car_maintenance.data.ui.ActivationKey
import com.rentafen.car_maintenance.data.ui.LoadingBtnData
import com.rentafen.car_maintenance.databinding.ActivityCarAddAuthorizationDetailsBinding
import com.rentafen.car_maintenance.listener.BottomSelectTimeListener
import com.rentafen.car_maintenance.view.DefaultFactoryActivity
import com.rentafen.car_maintenance.view.fragment.BottomSelectTimeFragment
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceAddAuthorizationDetailsViewModel
import com.rentafen.toolkit.extension.toastShortShow
import java.text.SimpleDateFormat

/**
 * 授权
 * @Description:    授权
 */
class CarMaintenanceAddAuthorizationDetailsActivity :
    DefaultFactoryActivity<ActivityCarAddAuthorizationDetailsBinding, CarMaintenanceAddAuthorizationDetailsViewModel>(),
    BottomSelectTimeListener {
    /**
     * Created on the first header click and reused afterwards, so later opens show the same picker
     * with the same listener.
     */
    var selectTimeFragment: BottomSelectTimeFragment? = null
    /**
     * The two extras are checked separately, so if both were set, both setters would run,
     * AUTHORIZED_USER first.
     */
    override fun doInitViewModel(viewModel: CarMaintenanceAddAuthorizationDetailsViewModel) {
        intent?.let {
            it.getSerializableExtra(AUTHORIZED_USER)?.let {
                viewModel.setAuthorizedUser(it as AuthorizedUser)
            }
        }
        intent?.let {
            it.getSerializableExtra(AUTHOR)?.let {
                viewModel.setAuthor(it as Author)
            }
        }
    }

    override fun getRootLayoutId(): Int {
        return R.layout.activity_car_add_authorization_details
    }

    override fun initView() {
        // Binding the view model and this activity as listener lets the layout forward its events
        // to customViewClickEvent and select.
        mViewDataBinding.viewmodel = mViewModel
        mViewDataBinding.listener = this
        mViewDataBinding.csHeader.setOnClickListener(this)
        mViewDataBinding.tvSelectAll.setOnClickListener(this)
        mViewDataBinding.tvPause.setOnClickListener(this)
        // When isIncreasesPower is false, the top bar gains a delete action, confirmed in
        // onTopBarRightClick.
        if (!mViewModel.isIncreasesPower) {
            mViewDataBinding.topBarView.setRightText("删除授权")
        }
        // The update button starts disabled only when the view model's button label is "重新授权";
        // select enables it again once a time is picked.
        mViewDataBinding.submitUpdate.isEnabled = mViewModel.btnLoadingDataUpdate.content != "重新授权"
    }

    override fun customViewClickEvent(data: Any) {
        // Dispatch by payload type: an ActivationKey is passed to check, a LoadingBtnData is a
        // submit button, and an Int opens the activation prompt.
        if (data is ActivationKey) {
            mViewModel.check(data)
        } else if (data is LoadingBtnData) {
            // The button label picks the path: "授权" adds a new authorization, and any other label
            // goes through the update confirmation.
            if (data.content == "授权") {
                CommonSimpleLog.d(TAG, "customViewClickEvent: 添加授权", "flyme")
                mViewModel.addVehicleLicenseUser().observe(this) {
                    // Success needs both NetSuccesses and code 0; every other result takes the
                    // else branch, which treats it as NetFail.
                    if (it is NetSuccesses && it.code == 0) {
                        val intent = Intent()
                        intent.setClass(
                            this,
                            CarMaintenanceVehicleLicenseActivity::class.java
                        )
                        startActivity(intent)
                        finish()
                        CustomUiHelper.getInstance().postToastMsg("授权成功")
                    } else {
                        // After rolling back, the submit button's loading state is cancelled so it
                        // can be pressed again.
                        mViewModel.rollbackBl()
                        toastShortShow(this, (it as NetFail).errorMsg)
                        mViewDataBinding.submit.cancelLoading()
                    }
                }
            } else {
                DialogUtil.show2LineAlertDialog(
                    this,
                    "",
                    0,
                    "是否更新该用户授权范围？",
                    "取消",
                    "更新授权"
                ) { _, which ->
                    DialogUtil.dismissAlertDialog(this)
                    // Index 0 is "取消" and only cancels loading; any other index sends the update.
                    if (which != 0) {
                        mViewModel.updateLicense().observe(this) {
                            if (it is NetSuccesses) {
                                val intent = Intent()
                                intent.setClass(
                                    this,
                                    CarMaintenanceVehicleLicenseActivity::class.java
                                )
                                startActivity(intent)
                                finish()
                                CustomUiHelper.getInstance().postToastMsg("授权成功")
                            } else {
                                mViewModel.rollbackBl()
                                toastShortShow(this, (it as NetFail).errorMsg)
                            }
                            // Runs after both success and failure, so the update button never
                            // stays in its loading state once a result arrives.
                            mViewDataBinding.submitUpdate.cancelLoading()
                        }
                    } else {
                        mViewDataBinding.submitUpdate.cancelLoading()
                    }

                }
            }
        } else if (data is Int) {
            // An Int payload means activation must happen first; choosing index 0 ("去激活") opens
            // the activation screen through ReactNativeWrapService.
            DialogUtil.showAlertDialogWithTitle(
                this,
                "去激活蓝牙钥匙",
                "请先完成激活后再进行授权。",
                "去激活",
                "取消"
            ) { _, which ->
                if (which == 0) {
                    ReactNativeWrapService.getInstance().startRnActivity(
                        ScreenEnum.spaActivationPrompt.screenType,
                        true, null, false
                    )
                }
            }
        }
    }

    override fun onClick(v: View) {
        if (v == mViewDataBinding.tvSelectAll) {
            mViewModel.changeOtherSelect()
        } else if (v == mViewDataBinding.csHeader) {
            // The picker is built with 0L and this activity as its listener, so a chosen time
            // comes back through select.
            if (selectTimeFragment == null) {
                selectTimeFragment = BottomSelectTimeFragment.newInstance(0L)
                selectTimeFragment?.apply {
                    listener = this@CarMaintenanceAddAuthorizationDetailsActivity
                }
            }
            // Shown with a fixed tag on every header click.
            selectTimeFragment?.show(supportFragmentManager, "BottomSelectTimeFragment")
        } else if (v == mViewDataBinding.tvPause) {
            DialogUtil.show2LineAlertDialog(
                this,
                "",
                0,
                "暂停授权后，对方将不可看见此车辆，并解除所有与当前车辆的连接。",
                "取消",
                "暂停授权"
            ) { _, which ->
                DialogUtil.dismissAlertDialog(this)
                // Only index 1 ("暂停授权") pauses, using type 2; the dialog is dismissed before the
                // choice is checked.
                if (which == 1) {
                    pauseOrDelete(2)
                }
            }
        }
    }

    /**
     * Called by the time picker. The new time goes to the view model, the update button is enabled
     * and the red point is hidden. A time above 0 is formatted with the pattern "至 yyyy-MM-dd E
     * HH:mm", so the label reads 至 followed by the date, weekday and hour:minute in the default
     * locale. Zero or a negative value shows "长期有效".
     */
    override fun select(time: Long) {
        mViewModel.updateTime(time)
        mViewDataBinding.submitUpdate.isEnabled = true
        mViewModel.showRedPoint.value = false
        if (time > 0L) {
            mViewDataBinding.tvActivationContent.text = SimpleDateFormat(
                "至 yyyy-MM-dd E HH:mm"
            ).format(time)
        } else {
            mViewDataBinding.tvActivationContent.text = "长期有效"
        }

    }

    /**
     * Confirms deletion: index 1 calls pauseOrDelete(1). The dialog is dismissed afterwards
     * whichever button was chosen.
     */
    fun onTopBarRightClick(view: View) {
        DialogUtil.show2LineAlertDialog(
            this,
            "",
            0,
            "删除授权后，对方将不可看见此车辆，并解除所有与当前车辆的连接。",
            "取消",
            "删除授权"
        ) { _, which ->
            if (which == 1) {
                if (which == 1) {
                    pauseOrDelete(1)
                }
            }
            DialogUtil.dismissAlertDialog(this)
        }
    }

    /**
     * 删除和暂停
     * @param type Int 1删除，2暂停
     */
    fun pauseOrDelete(type: Int) {
        // If pauseOrDeleteUser returns null, nothing is observed and no feedback is shown. On
        // success, type 2 toasts "已暂停" and any other type toasts "已删除".
        mViewModel.pauseOrDeleteUser(type)?.observe(this) {
            if (it is NetSuccesses) {
                val intent = Intent()
                intent.setClass(
                    this,
                    CarMaintenanceVehicleLicenseActivity::class.java
                )
                startActivity(intent)
                finish()
                if (type == 2) {
                    CustomUiHelper.getInstance().postToastMsg("已暂停")
                } else {
                    CustomUiHelper.getInstance().postToastMsg("已删除")
                }
            } else {
                mViewModel.rollbackBl()
                toastShortShow(this, (it as NetFail).errorMsg)
            }
        }
    }

    companion object {
        /**
         * Intent extra keys; doInitViewModel reads them back with getSerializableExtra and casts
         * to the matching type.
         */
        const val AUTHORIZED_USER = "AUTHORIZED_USER"
        const val AUTHOR = "AUTHOR"
        /**
         * Each overload sets exactly one extra, so the view model receives either an
         * AuthorizedUser or an Author, never both, from these entry points.
         */
        fun start(context: Context, user: AuthorizedUser) {
            val starter = Intent(
                context,
                CarMaintenanceAddAuthorizationDetailsActivity::class.java
            )
            starter.putExtra(AUTHORIZED_USER, user)
            context.startActivity(starter)
        }

        fun start(context: Context, user: Author) {
            val starter = Intent(
                context,
                CarMaintenanceAddAuthorizationDetailsActivity::class.java
            )
            starter.putExtra(AUTHOR, user)
            context.startActivity(starter)
        }
    }
}
