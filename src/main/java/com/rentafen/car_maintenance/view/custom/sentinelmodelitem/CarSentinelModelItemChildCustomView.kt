/*
 * Renders one child row of the sentinel alarm settings list. bindingData resets the switch, locks
 * it for non-owners, then lets changeUIState show either the switch (for the SENTINEL_MODEL item
 * type) or the right text and red dot. Tapping the switch runs switchSentinelModel: turning on
 * shows a spinner and posts 1 on a FlowBus channel right away, while turning off posts 0 only
 * after a confirmation dialog. The outcome arrives in the data on a later bind, where
 * requestUpdateSwitchState reads requestUpdateSwitchState (1 success, 2 failure) and
 * updateSentinelModelState to restore the switch, show a toast or open a failure dialog.
 */
package com.rentafen.car_maintenance.view.custom.sentinelmodelitem

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.bigkoo.katafoundation.manager.AppManager
import com.lanrifen.commonui.dialog.DialogUtil
import com.lanrifen.commonui.widget.CustomToast
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.data.ui.CarSentinelModelItemChild
import com.rentafen.car_maintenance.databinding.ItemCarSentinelModelChildBinding
import com.rentafen.car_maintenance.enum_.ViewSentinelModelListPageEnum
import com.rentafen.car_maintenance.repository.VCPCarCommonRepository
import com.rentafen.car_maintenance.utils.FlowBus
import com.rentafen.car_maintenance.view.activity.CarMaintenanceFailureReasonActivity
import com.rentafen.kt_framework2021.mvvm.listener.CustomViewClickListener
import com.rentafen.kt_framework2021.mvvm.view.impl.BaseCustomView
import com.rentafen.toolkit.extension.setVisible

/**
 * 哨兵警报模式设置页面 item 布局 ：子
 *
 */
class CarSentinelModelItemChildCustomView : BaseCustomView<ItemCarSentinelModelChildBinding, CarSentinelModelItemChild> {

    /**
     * The listener-taking constructor is for rows built in code; the AttributeSet constructors
     * follow the standard View inflation signatures.
     */
    constructor(context: Context, listener: CustomViewClickListener?) : super(context, listener)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * 开关的点击监听事件
     */
    val clickListener = View.OnClickListener {
        mBinding.switchSentinelModel.isChecked = mBinding.switchSentinelModel.isChecked
        // switchSentinelModel treats the switch's current checked value as the state the user
        // asked for.
        switchSentinelModel()
    }

    override fun bindingData(data: CarSentinelModelItemChild) {
        // 默认将开关设置为false
        mBinding.switchSentinelModel.isChecked = false
        // A null car or any owner value other than 1 takes the locked path below.
        val dalvirenCarItemBean = VCPCarCommonRepository.getInstance().getCar()
        // 非车主（或无车辆信息）时屏蔽开关的触摸操作
        if (dalvirenCarItemBean?.owner != 1) {
            mBinding.switchSentinelModel.isEnabled = true
            // A touch listener that returns true consumes every touch, so the click listener set
            // below never fires for non-owners even though the switch stays enabled; the 0.6 alpha
            // dims it.
            mBinding.switchSentinelModel.setOnTouchListener { _, _ -> true }
            mBinding.switchSentinelModel.alpha = 0.6f
        }
        //设置开关的点击监听事件
        mBinding.switchSentinelModel.setOnClickListener(clickListener)
        // All four views are shown first so every bind starts from the same visibility before
        // changeUIState hides what the item type doesn't use.
        mBinding.tvRight.setVisible(true)
        mBinding.certRedDot.setVisible(true)
        mBinding.switchSentinelModel.setVisible(true)
        mBinding.loadingRotationView.setVisible(true)
        //将数据源赋值给item
        mBinding.itemChild = data
        //根据数据判断页面状态
        changeUIState(data)
    }

    @SuppressLint("ResourceType")
    override fun configViewEvent() {
    }

    /**
     * item 的点击事件
     */
    override fun rootViewClick() {
        // Forwards the bound item to the row listener; with no listener nothing happens.
        customClickListener?.customViewClickEvent(mData)
    }

    /**
     * 改变页面的状态
     */
    private fun changeUIState(data: CarSentinelModelItemChild) {
        // The match is on the enum's name string, so itemType must be exactly "SENTINEL_MODEL" to
        // get the switch row.
        if (ViewSentinelModelListPageEnum.SENTINEL_MODEL.name == data.itemType) {
            mBinding.tvRight.setVisible(false)
            mBinding.certRedDot.setVisible(false)
            mBinding.switchSentinelModel.setVisible(true)
            //根据数据设置开关的样式
            if (data.isOpenSentryModel) {
                Log.i("data.isOpenSentryModel", data.isOpenSentryModel.toString())
                setSwitchStyle(true)
            }
            // If isOpenSentryModel is false the switch is still unchecked from bindingData and the
            // open-failure text is passed on; if true, setSwitchStyle checked it and the
            // close-failure text is used.
            if (!mBinding.switchSentinelModel.isChecked) {
                requestUpdateSwitchState(data, "哨兵警报开启失败，请调整后重试。")
            } else {
                requestUpdateSwitchState(data, "哨兵警报关闭失败，请调整后重试。")
            }
        } else {
            mBinding.tvRight.setVisible(true)
            mBinding.certRedDot.setVisible(true)
            // Non-switch rows hide both the switch and the spinner.
            mBinding.switchSentinelModel.setVisible(false)
            mBinding.loadingRotationView.setVisible(false)
        }
    }


    /**
     * 根据上报结果更新哨兵警报开关的状态
     */
    fun requestUpdateSwitchState(data: CarSentinelModelItemChild, desc: String) {
        // The spinner is hidden and the switch shown whatever the result; a
        // requestUpdateSwitchState other than 1 or 2 does nothing further.
        mBinding.loadingRotationView.setVisible(false)
        mBinding.switchSentinelModel.setVisible(true)
        when (data.requestUpdateSwitchState) {
            2 -> {
                // 上报失败
                requestFailureDialog(desc, data)
                // updateSentinelModelState 0 means a close was attempted, so a failure puts the
                // switch back on and stops the spinner; any other value was an open attempt, so
                // the switch goes back off.
                if (data.updateSentinelModelState == 0) {
                    setSwitchStyle(true)
                    mBinding.loadingRotationView.setAnimatorCancel()
                } else {
                    setSwitchStyle(false)
                }
            }
            1 -> {
                // 上报成功
                if (data.updateSentinelModelState == 0) {
                    // Toasts go to the current activity from AppManager rather than to this view's
                    // context.
                    CustomToast.showToast(AppManager.getAppManager().currentActivity(), "已关闭")
                    // 哨兵模式关闭
                    setSwitchStyle(false)
                    mBinding.loadingRotationView.setAnimatorCancel()
                } else {
                    // 哨兵模式开启
                    setSwitchStyle(true)
                    CustomToast.showToast(AppManager.getAppManager().currentActivity(), "已开启")
                }
            }
        }
    }

    /**
     * 开启、关闭哨兵警报的处理
     */
    private fun switchSentinelModel() {
        if (mBinding.switchSentinelModel.isChecked) {
            // 开关开启，开启哨兵警报
            mBinding.switchSentinelModel.setBackColorRes(R.color.primary)
            // The switch is swapped for the spinner until a result comes back through
            // requestUpdateSwitchState on a later bind.
            mBinding.switchSentinelModel.setVisible(false)
            mBinding.loadingRotationView.setVisible(true)
            mBinding.loadingRotationView.startAnim()
            // 哨兵模式开关开启
            updateSentinelModel(1)

        } else {
            // 开关关闭，关闭哨兵警报
            mBinding.loadingRotationView.setVisible(false)
            mBinding.loadingRotationView.setAnimatorCancel()
            // Turning off is not applied yet: the switch is put back to on until the confirmation
            // dialog reports type 1.
            setSwitchStyle(true)
            isOpenOrCloseSentryModel()
        }
    }



    /**
     * 关闭哨兵警报，二次弹窗确认
     */
    fun isOpenOrCloseSentryModel() {
        // Type 1 is the confirm button and type 0 the cancel button; on cancel the switch stays on
        // as set before the dialog.
        DialogUtil.showAlertDialogWithTitle(context as AppCompatActivity, "是否关闭哨兵警报？", "关闭后，您将无法收到车辆异常通知。", "我再想想", "确定关闭") { _, type ->
            if (type == 1) {
                // Confirming runs the same spinner swap as switching on, then posts 0.
                mBinding.switchSentinelModel.setVisible(false)
                mBinding.loadingRotationView.setVisible(true)
                mBinding.loadingRotationView.startAnim()
                // 哨兵模式开关关闭
                updateSentinelModel(0)
            } else if (type == 0) {
                DialogUtil.dismissAlertDialog(context as AppCompatActivity)
            }

        }

    }


    // 修改switch按钮的样式: true,开启, false关闭
    private fun setSwitchStyle(isCheck: Boolean) {
        if (isCheck) {
            // 开启按钮
            mBinding.switchSentinelModel.setBackColorRes(R.color.primary)
        } else {
            // 关闭按钮
            mBinding.switchSentinelModel.setBackColorRes(R.color.contentblack)
        }
        // The checked state is written together with the colour so the two never disagree.
        mBinding.switchSentinelModel.isChecked = isCheck
    }


    /**
     * 哨兵警报上报失败后调用的弹窗：查看原因
     */
    private fun requestFailureDialog(msg: String, data: CarSentinelModelItemChild) {
        // Type 0 opens the failure reason page with this screen's route path; type 1 restores the
        // switch; the dialog is dismissed after either.
        DialogUtil.showAlertDialog(context as AppCompatActivity, msg, "查看原因", "我知道了") { _, type ->
            when (type) {
                0 -> {
                    DialogUtil.dismissAlertDialog(context as AppCompatActivity)
                    //进入失败原因页面
                    CarMaintenanceFailureReasonActivity.start(context, "/car_maintenance/CarMaintenanceSentinelModelActivity")
                }
                1 -> {
                    // 显示switch按钮，若为开启状态则恢复为关闭
                    mBinding.switchSentinelModel.setVisible(true)
                    // Only after a failed open (state 1) is the switch turned off and greyed;
                    // after a failed close its state is left alone.
                    if (1 == data.updateSentinelModelState) {
                        mBinding.switchSentinelModel.isChecked = false
                        //关闭
                        mBinding.switchSentinelModel.setBackColorRes(R.color.contentblack)
                        mBinding.loadingRotationView.setVisible(false)
                    }
                    // The spinner animation is stopped on type 1 whichever state was being
                    // reported.
                    mBinding.loadingRotationView.setAnimatorCancel()
                }
            }
            //销毁弹窗
            DialogUtil.dismissAlertDialog(context as AppCompatActivity)

        }
    }


    /**
     * 用于上报哨兵警报的开启与关闭
     */
    fun updateSentinelModel(state: Int) {
        // Posts 1 to open or 0 to close on a fixed channel key within the host activity's
        // lifecycleScope; the cast throws ClassCastException unless the view is hosted in an
        // AppCompatActivity.
        FlowBus.with<Int>("FLOW_SENTINELMODELITEMCHILDCUSTOMVIEW_UPDATESWITCHSTATE")
                .post((context as AppCompatActivity).lifecycleScope, state)
    }

    override fun getLayoutId(): Int {
        // Layout inflated by the base class into mBinding.
        return R.layout.item_car_sentinel_model_child
    }
}
