/*
 * Shows the live state of one charging pile and lets the user start or stop charging, set a daily
 * scheduled-charging window, switch between piles and open charge settings. initData reads the
 * pile id and asks the presenter for the pile list, the pile status, status polling and the
 * profile. The presenter answers through the view callbacks: showChargeList settles which pile is
 * current, while showChangeStatus and showPower turn a numeric status into one of the show*
 * methods, and each of those rewrites the same shared status views. needShowStartText decides
 * which of the start and stop buttons stays visible. The pile id, the subscription times and id,
 * and the noControl flag are shared between the callbacks, the click handlers and
 * onActivityResult.
 */
package com.rentafen.car.charging.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.katafoundation.view.topbar.TopBarView
import com.lanrifen.business.common.model.ActiveChargeListModel
import com.lanrifen.business.common.model.CarListModel
import com.lanrifen.business.common.model.ChargeStatusInfoModel
import com.lanrifen.business.common.model.ChargeStatusModel
import com.lanrifen.business.common.model.ChargeSubscribeCommitModel
import com.lanrifen.business.common.model.ChargeSubscribeInfoModel
import com.lanrifen.business.common.model.MyChargingPile
import com.lanrifen.business.common.model.StopChargingTimeModel
import com.lanrifen.common.utils.ChargePileHelper
import com.lanrifen.commonui.dialog.DialogUtil
import com.lanrifen.commonui.widget.CustomToast
import com.rentafen.car.R
import com.rentafen.car.charging.dialog.ExplainInfoDialog
import com.rentafen.car.charging.fragment.ChargeShareCallback
import com.rentafen.car.charging.fragment.ChargeShareListDialog
import com.rentafen.car.charging.iview.ActiveChargeActionView
import com.rentafen.car.charging.presenter.ActiveChargeActionPresenter
import com.rentafen.car.common.extension.callOnlineService
import com.rentafen.car.databinding.ActivityActiveChargeActionBinding
import com.rentafen.toolkit.extension.callPCGContext
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.screen.ScreenUtils
import com.rentafen.toolkit.theme.DayNightManager
import com.tencent.mars.xlog.Log
import io.reactivex.disposables.Disposable

/**
 * initData also looks for a wrapped Intent stored as an extra under this same path string.
 */
@Route(path = "/car/ActiveChargeActionActivity")
class ActiveChargeActionActivity : BaseKtActivity <ActiveChargeActionPresenter >() ,
    ActiveChargeActionView {
    /**
     * Inflated on first access; setContentViewToRoot hands its root to the base activity.
     */
    val binding: ActivityActiveChargeActionBinding by lazy {
        ActivityActiveChargeActionBinding.inflate(
            layoutInflater
        )
    }

    /**
     * Released in onDestroy when it is set and not yet disposed.
     */
    private var mDisposable: Disposable? = null

    /**
     * 当前充电桩ID
     */
    var changeId: Int? = null

    /**
     * 设置订阅的startTime
     */
    private var subscribeBeginTime: String? = null

    /**
     * 设置订阅的endTime
     */
    private var subscribeEndTime: String? = null

    /**
     * 当前订阅的id
     */
    private var subscribeId: Int? = null

    /**
     * 为true时忽略下一次开关状态回调
     */
    private var noControl = false

    /**
     * Last status code applied by showChangeStatus; showSubscribeInfo reads it to refresh the text
     * for status 6.
     */
    private var status = 0 //当前状态

    /**
     * 车主的充电桩列表
     */
    private var myChargeList: List<ActiveChargeListModel>? = null

    /**
     * 车主类型
     */
    private var carOwner = false
    /**
     * Comes from the profile or from the matching list entry; the usage-guide row passes it on, or
     * 0 while it is still unset.
     */
    private var pgcId: Int? = null

    private var isCarOwner = false

    private var carChargeStatus = 1

    /**
     * 充电模式
     */
    internal var currentChargeMode = 0
    /**
     * Accent colour for the idle and charging texts and for the settings label while scheduling is
     * enabled.
     */
    private var defaultColor = Color.parseColor("#2CCCD3")


    /**
     * Intent extra keys and request codes. The extra key behind CHANGE_ID is the string
     * "CHARGING_ID", so callers must use the constant rather than its name.
     */
    companion object {
        const val SOC = "SOC" //电池百分比
        const val REMAINING_RANGE = "REMAINING_RANGE" //剩余续航
        const val ESTIMATE_CHARGE_TIME = "ESTIMATE_CHARGE_TIME" //预计充满时间
        const val CHANGE_ID = "CHARGING_ID" //充电桩ID
        const val ACTIVE_ACTION = "ACTIVE_ACTION" //是否激活充电桩

        // Result carries START_TIME and END_TIME from ActiveSubscribeSettingActivity; request code
        // 12, used for switching piles, is written as a literal in onActivityResult and
        // updateToobarIcon.
        const val REQUEST_CODE = 101
        const val REQUEST_CODE_START_SETTING = 102
        const val REAL_FAULT = 6509

        // JvmOverloads also gives Java callers a two-argument form in which isCallActive is false;
        // passing true makes initData show the activation-success dialog.
        @JvmOverloads
        @JvmStatic
        fun start(context: Context, changeId: Int, isCallActive: Boolean = false) {
            val intent =
                Intent(context, ActiveChargeActionActivity::class.java)
            intent.putExtra(CHANGE_ID, changeId)
            intent.putExtra(ACTIVE_ACTION, isCallActive)
            context.startActivity(intent)
        }
    }


    override fun setToolbarTitle(): Int {
        return R.string.mine_exclusive_charge
    }

    override fun setContentViewToRoot(): ConstraintLayout = binding.root


    /**
     * Only loads the day or night Lottie file; beginAnim starts playback later.
     */
    override fun initView() {
        super.initView()
        if (DayNightManager.isNightMode(this)) {
            binding.bgAnimation.setAnimation("charging_pile_charging_night.json")
        } else {
            binding.bgAnimation.setAnimation("charging_pile_charging.json")
        }
        topBarView.setTopbarBackground(getColor(R.color.backgroundPlaceholder))
    }


    /**
     * Order matters: the fault flag can end setup early, and the list request must go out before
     * status polling when no id was passed.
     */
    override fun initData() {
        super.initData()
        // The route may deliver the real intent wrapped as a parcelable extra; without it the
        // activity's own intent is used.
        val intent = intent.getParcelableExtra<Intent>(
            "/car/ActiveChargeActionActivity"
        ) ?: getIntent()
        // A CHARG_STATUS of 0 shows the fault panel and skips every request; a missing value reads
        // as -1 and setup goes on.
        val faultStatus = intent?.getIntExtra("CHARG_STATUS", -1) ?: -1
        if (faultStatus == 0) {
            binding.conFault.visible()
            return
        }
        changeId = intent?.getIntExtra(CHANGE_ID, -1) ?: -1
        // Always requested; its callback picks a pile when changeId is -1 and checks that a passed
        // id belongs to this user.
        presenter.chargeList()
        // The elvis above gives -1 instead of null, so this runs exactly when an id was passed.
        // Without an id, showChargeList starts the check and the polling once it has chosen a
        // pile.
        if (changeId == null || changeId != -1) {
            presenter.checkChangeStatus(changeId!!)
            presenter.loopChargingCheckStatus()
        }
        //是否弹出激活成功的弹窗
        if (intent?.getBooleanExtra(
                ACTIVE_ACTION,
                false
            ) == true
        ) {
            DialogUtil.show2LineAlertDialog(
                this,
                "激活成功",
                R.drawable.ic_resultstate_success,
                "专属桩已成功激活。",
                "",
                "我知道了",
                { _, _ -> })
        }
        // The answer arrives in showChargeProfile and fills pgcId.
        presenter.getMyChargeProfile()
    }

    override fun initListener() {
        super.initListener()
        //开始按钮
        binding.tvStart.setOnRxClick {
            startClick()
        }

        //充电设置
        binding.lineSetting.setOnRxClick {
            ActiveSubscribeSettingActivity.start(
                this,
                REQUEST_CODE, subscribeBeginTime, subscribeEndTime
            )
        }

        //在使用说明中查阅
        binding.conRead.setOnRxClick {
            callPCGContext(pgcId ?: 0)
        }
    }

    /**
     * 展示桩的状态
     */
    override fun showChangeStatus(model: ChargeStatusModel) {
        enableSubscribe()
        binding.tvWaitBegin.gone()
        binding.conRead.visible()
        binding.tvChargeOther.gone()
        binding.conNormalStatus.visible()
        binding.tvChargeStatusTag.gone()
        binding.tvFailReason.gone()
        binding.tvStop.gone()
        binding.tvStart.gone()
        runOnUiThread {
            status = model.status
            Log.e(TAG, "当前状态: ${model.status}")
            // Each branch calls needShowStartText, which can hide the button again right after
            // this.
            binding.tvStart.isEnabled = true
            binding.tvStart.visibility = View.VISIBLE
            // Removes the info icon; only showStartedView adds it back, through
            // setChargeStatusInfo.
            setChargeStatusNoneInfo(binding.tvStatus)
            when {
                model.status == 2 -> {
                    //已插枪
                    showBeginView()
                }
                model.status == 1 -> {
                    showFreeView()
                    // showFreeView has already set the button to gone through
                    // needShowStartText(2); INVISIBLE keeps it hidden but gives its layout space
                    // back.
                    binding.tvStart.visibility = View.INVISIBLE
                }
                model.status == 3 -> {
                    //正在充电
                    showStartedView(model)
                    // Scheduling stays locked while charging, so the settings row only shows a
                    // toast.
                    disAbleSubscribe()
                }
                // Charging finished. The elapsed time goes into the Saira font, and "0.0" is shown
                // as "0".
                model.status == 5 -> {
                    showStopView(
                        StopChargingTimeModel(
                            model.chargeTime
                        ), model.totalPower
                    )
                    binding.lineHasChargingTime.visible()
                    // The typeface is created from assets again on every status-5 callback.
                    val typeface =
                        Typeface.createFromAsset(resources.assets, "fonts/Saira-Medium.ttf")
                    binding.tvHasChargingTime.typeface = typeface
                    binding.tvHasChargingTime.text =
                        if (model.chargeTime == "0.0") "0" else model.chargeTime
                }
                model.status == 7 -> {
                    showFreeView2()
                }
                model.status == 255 -> {
                    //充电故障
                    showFaultView(model.failShow, model.failInfo)
                }
                model.status == 0 -> {
                    //无网故障
                    showBreakView()
                }
                model.status == 20 -> {
                    //等待充电
                    showWaitBegin()
                }
                model.status == 21 -> {
                    //信号超时自动停充成功
                    showToastLong("信号传输超时，专属桩充电已停止，请重新启动恢复充电")
                    showBeginView()
                }
                // Stop was requested but the check still reports charging. Unless the presenter is
                // already loading, it resets the presenter's time and delayTime counters and
                // starts the delayed stop check.
                model.status == 22 -> {
                    //停充后但是check正在充电
                    showStopView(StopChargingTimeModel(model.chargeTime), model.totalPower)
                    Log.d ( TAG , "当前状态loading 状态" + presenter.loading + " " + presenter.time + " " + presenter.delayTime )

                    if (!presenter.loading) {
                        presenter.time = 7
                        presenter.delayTime = 3
                        presenter.delayStopCheckStatus()
                    }

                    // Rebinds start because showStopView's handler may have been replaced by an
                    // earlier state.
                    binding.tvStart.setOnRxClick {
                        startClick()
                    }
                }
                model.status == 23 -> {
                    //已充电，但是信号超时停充失败
                    showStartedView(model)
                    showToastLong("信号传输超时，停止充电失败，请重试！")
                }
                model.status == 6 -> {
                    // Shows subscribeBeginTime, which may not be loaded yet; showSubscribeInfo
                    // rewrites this text for status 6 when it arrives.
                    showWaitSubscribeInfo(model)
                }
                model.status == 11 -> {
                    //车辆已停止充电
                    showPauseCharging()
                }
            }
        }
    }


    /**
     * Undoes disAbleSubscribe: it turns the switch back on, restores the colours and arrow, and
     * lets the settings row open ActiveSubscribeSettingActivity again.
     */
    fun enableSubscribe() {
        binding.btnSwitch.isEnabled = true
        binding.tvSetting.setTextColor(defaultColor)
        binding.tvSetting.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            R.drawable.common_arrows_black_right,
            0
        )
        binding.tvBooking.setTextColor(DayNightManager.getModeColor(this , R.color.contentTitle))
        binding.lineSetting.setOnRxClick {
            ActiveSubscribeSettingActivity.start(
                this,
                REQUEST_CODE, subscribeBeginTime, subscribeEndTime
            )
        }
    }

    /**
     * Greys out scheduling and swaps the row click for a toast; the fault and offline views then
     * replace that toast with their own message.
     */
    fun disAbleSubscribe() {
        binding.btnSwitch.isEnabled = false
        binding.tvSetting.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            R.drawable.icon_common_arrows_24_rig_gray,
            0
        )
        binding.tvSetting.setTextColor(DayNightManager.getModeColor(this, R.color.contentLight))
        binding.tvBooking.setTextColor(DayNightManager.getModeColor(this, R.color.contentLight))
        binding.lineSetting.setOnRxClick {
            showToast("充电已开始")
        }
    }

    /**
     * 桩空闲状态
     */
    fun showFreeView() {
        binding.lineHasChargingTime.gone()
        binding.tvStatus.text = "空闲"
        binding.tvStatus.setTextColor(defaultColor)
        binding.tvStatusInfo.text = "请插充电枪"
        binding.tvStatusInfo.setTextColor(defaultColor)
        binding.lineStatusInfo.gone()
        stopAnim()
        binding.viewBg.setBackgroundResource(R.drawable.pic_charging_leisure)
        //按钮
        binding.tvStart.text = "开始充电"
        binding.tvStart.setOnRxClick {
            startClick()
        }
        needShowStartText(2)
    }

    /**
     * 空闲状态，提示插枪后启动充电
     */
    fun showFreeView2() {
        binding.lineHasChargingTime.gone()
        binding.tvStatus.text = "空闲"
        binding.tvStatus.setTextColor(defaultColor)
        binding.tvStatusInfo.text = "请插枪后启动充电"
        binding.tvStatusInfo.setTextColor(defaultColor)
        binding.lineStatusInfo.gone()
        stopAnim()
        binding.viewBg.setBackgroundResource(R.drawable.pic_charging_leisure)
        //按钮
        binding.tvStart.text = "开始充电"
        binding.tvStart.setOnRxClick {
            startClick()
        }
        needShowStartText(2)
    }

    /**
     * 无网故障
     */
    fun showBreakView() {
        binding.viewBg.setBackgroundResource(R.drawable.pic_charging_malfunction)
        binding.tvStatus.text = "无法联网"
        binding.tvStatus.setTextColor(
            DayNightManager.getModeColor(
                this,
                R.color.color_EC5042
            )
        )
        binding.tvStatusInfo.text = "充电桩处于离线状态"
        binding.tvStatusInfo.setTextColor(
            DayNightManager.getModeColor(
                this,
                R.color.color_EC5042
            )
        )
        binding.viewBg.setBackgroundResource(R.drawable.pic_charging_malfunction)
        binding.tvStart.text = "联系客服"
        binding.tvStart.isEnabled = true
        binding.tvStart.setOnRxClick {
            callOnlineService()
        }
        stopAnim()
        needShowStartText(0)
        disAbleSubscribe()
        binding.lineSetting.setOnRxClick {
            showToast("充电桩无法联网")
        }
    }

    /**
     * 故障
     */
    fun showFaultView(failName: String?, failReason: String?) {
        binding.viewBg.setBackgroundResource(R.drawable.pic_charging_trouble)
        binding.bgAnimation.gone()
        binding.tvStatus.text = "无法充电"
        binding.tvStatus.setTextColor(
            DayNightManager.getModeColor(
                this,
                R.color.color_EC5042
            )
        )
        binding.tvStatusInfo.text = failName
        binding.tvFailReason.text = failReason?.replace("\\n", "\n")
        binding.tvFailReason.visible()
        binding.tvStatusInfo.setTextColor(
            DayNightManager.getModeColor(
                this,
                R.color.color_EC5042
            )
        )
        //按钮
        binding.tvStart.text = "联系能源专家"
        binding.tvStart.isEnabled = true
        binding.tvStart.setOnRxClick {
            PowerSpecialistActivity.start(baseContext)
        }
        needShowStartText(2)
        stopAnim()
        disAbleSubscribe()
        binding.lineSetting.setOnRxClick {
            showToast("充电桩发生故障")
        }
    }


    /**
     * Second status callback, which runs directly rather than through runOnUiThread. It does not
     * store status or re-enable scheduling, and it handles only some codes (not 6, 7, 21 or 22).
     */
    override fun showPower(model: ChargeStatusModel) {
        binding.tvWaitBegin.gone()
        binding.conRead.visible()
        binding.tvChargeStatusTag.gone()
        binding.tvChargeOther.gone()
        binding.tvFailReason.gone()
        setChargeStatusNoneInfo(binding.tvStatus)
        // Charging: the info line is rewritten with the total. A total of 0.0 gives "已充电 0 度",
        // null gives 0 through the elvis, and 12.5 gives "已充电 12.5 度".
        if (model.status == 3) {
            showStartedView(model)
            if (model.totalPower == 0.0) {
                binding.tvStatusInfo.text = "已充电 0 度"
                disAbleSubscribe()
                return
            }
            binding.tvStatusInfo.text = "已充电 ${model.totalPower ?: 0} 度"
            disAbleSubscribe()

        } else if (model.status == 2) {
            showBeginView()
        } else if (model.status == 20) {
            //等待充电
            showWaitBegin()
        } else if (model.status == 23) {
            //信号传输超时 已停止充电失败
            showStartedView(model)
            showToastLong("信号传输超时，停止充电失败，请重试！")
        } else if (model.status == 5) {
            //充电结束
            showStopView(
                StopChargingTimeModel(model.chargeTime),
                model.totalPower
            )
            binding.lineHasChargingTime.visible()
            binding.tvHasChargingTime.text =
                if (model.chargeTime == "0.0") "0" else model.chargeTime
        } else if (model.status == 1) {
            //充电桩空闲 走初始化
            showFreeView()
            // Same INVISIBLE override as in showChangeStatus for status 1.
            binding.tvStart.visibility = View.INVISIBLE
        } else if (model.status == 11) {
            //车辆停止充电
            showPauseCharging()
        } else if (model.status == 255) {
            //充电故障
            showFaultView(model.failShow, model.failInfo)
        } else if (model.status == 0) {
            //无网故障
            showBreakView()
        }
    }

    /**
     * Needs changeId to be set. The waiting view appears at once, before the presenter answers.
     */
    fun startClick() {
        Log.d(TAG, "chargId:$changeId ")
        val chargeInfo = ChargeStatusInfoModel(
            changeId!!,
            if (carOwner) 1 else null
        )
        presenter.startCharge(chargeInfo)
        showWaitBegin()
    }

    /**
     * 开始充电
     */
    fun showBeginView() {
        binding.lineHasChargingTime.gone()
        binding.tvStatus.text = "空闲"
        binding.tvStatusInfo.text = "已插充电枪"
        binding.tvStatus.setTextColor(defaultColor)
        binding.tvStatus.setTextColor(defaultColor)
        binding.tvStatusInfo.setTextColor(defaultColor)
        binding.lineStatusInfo.gone()
        binding.viewBg.setBackgroundResource(R.drawable.pic_charging_leisure)
        stopAnim()
        binding.tvStart.text = "开始充电"
        binding.tvStart.setOnRxClick {
            startClick()
            disAbleSubscribe()
        }
        needShowStartText(0)
    }

    /**
     * 已开始充电，状态信息
     * @param chargeStatus 当前充电状态
     */
    fun showStartedView(chargeStatus: ChargeStatusModel?) {
        binding.lineStatusInfo.gone()
        binding.lineHasChargingTime.gone()
        binding.lottieBattery.playAnimation()
        binding.lottieBattery.visible()
        binding.viewBg.setBackgroundResource(R.drawable.pic_charging_leisure)
        beginAnim()
        binding.tvStatus.text = "充电中"
        binding.tvStop.text = "停止充电"
        binding.tvStatusInfo.text = "已充电 ${chargeStatus?.totalPower ?: 0} 度"
        binding.tvStatusInfo.setTextColor(defaultColor)
        binding.tvStatus.setTextColor(defaultColor)
        //按钮
        binding.tvStop.setOnRxClick {
            stopClick()
        }
        needShowStartText(1)
        setChargeStatusInfo(binding.tvStatus)
    }

    /**
     * Adds the blue info icon and makes the status row open the explanation dialog about charged
     * energy; the TextView argument is not read.
     */
    fun setChargeStatusInfo(textView: TextView) {
        binding.tvStatusInfo.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            R.drawable.common_icon_info_blue_24,
            0
        )
        binding.conStatusInfo.setOnRxClick {
            ExplainInfoDialog.getInstance(
                "充入电量说明",
                "该电量值为充入车辆的电量。专属桩输出的交流电转化为电池能够接受的直流电，这个过程中存在一定损耗，冬季电池加热、开启充电保温等功能也会消耗一定电量，所以专属桩显示的充电量会高于电池实际增加的电量，甚至可能高于电池的总电量。同时电缆传输电能时也会存在一定损耗，所以实际用电量会高于专属桩显示的充电量。"
            ).show(supportFragmentManager, TAG)
        }

    }

    /**
     * Opposite of setChargeStatusInfo: no icon, and an empty click handler replaces the dialog
     * opener.
     */
    fun setChargeStatusNoneInfo(textView: TextView) {
        binding.tvStatusInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        binding.conStatusInfo.setOnRxClick { }
    }

    fun beginAnim() {
        // Resetting progress to 0 makes every start replay the animation from the beginning.
        binding.bgAnimation.progress = 0F
        binding.bgAnimation.playAnimation()
        binding.bgAnimation.visible()
    }

    fun stopAnim() {
        binding.bgAnimation.pauseAnimation()
        binding.bgAnimation.gone()
    }

    override fun showFreeStatus() {
        showBeginView()
    }

    /**
     * 停止充电的点击事件
     */
    fun stopClick() {
        val chargeInfo = ChargeStatusInfoModel(changeId!!)
        presenter.stopCharge(chargeInfo)
        stopAnim()
    }

    /**
     * 退出充电的点击事件
     */
    fun exitStartChargingClick() {
        val chargeInfo = ChargeStatusInfoModel(changeId!!)
        presenter.stopChargeImmer(chargeInfo)
        stopAnim()
    }

    /**
     * The presenter accepted the start, so it now begins checking for the charging status.
     */
    override fun beginCharging() {
        presenter.startChargeCheckStatus()
    }

    override fun stopCharging(model: StopChargingTimeModel) {
        showStopView(model, model.totalPower)
    }

    /**
     * 停止充电的状态展示
     */
    fun showStopView(chargeInfo: StopChargingTimeModel, powerCount: Double?) {
        binding.lineStatusInfo.gone()
        //停充结束充电时长0.0的时候展示0
        binding.tvHasChargingTime.text = if (chargeInfo.chargeTime == "0.0") "0" else chargeInfo.chargeTime
        binding.lineHasChargingTime.visible()
        binding.viewBg.setBackgroundResource(R.drawable.pic_charging_complete)
        binding.tvStatus.text = "充电结束"
        stopAnim()
        binding.tvStatus.setTextColor(
            DayNightManager.getModeColor(
                this,
                R.color.color_80E0A7
            )
        )
        binding.tvStart.text = "开始充电"
        //按钮
        binding.tvStart.isEnabled = true
        if (powerCount != null) {
            if (powerCount == 0.0) {
                binding.tvStatusInfo.text = "本次充电 0 度"
            } else {
                binding.tvStatusInfo.text = "本次充电 $powerCount 度"
            }
        } else {
            binding.tvStatusInfo.text = "本次充电 0 度"
        }
        binding.tvStatusInfo.setTextColor(resources.getColor(R.color.color_80E0A7))
        binding.tvStart.setOnRxClick {
            startClick()
        }
        needShowStartText(0)
    }

    /**
     * 车辆即将开始充电的状态展示
     */
    fun showWaitBegin() {
        binding.lineHasChargingTime.gone()
        binding.tvStatus.text = "等待充电"
        binding.tvStatusInfo.text = "充电桩已启动"
        binding.tvStatusInfo.setTextColor(
            DayNightManager.getModeColor(
                this,
                R.color.color_FFC71F
            )
        )
        binding.tvStatus.setTextColor(
            DayNightManager.getModeColor(
                this,
                R.color.color_FFC71F
            )
        )
        binding.lineStatusInfo.gone()
        binding.bgAnimation.gone()
        binding.viewBg.setBackgroundResource(R.drawable.pic_charging_order)
        needShowStartText(0)
        binding.tvWaitBegin.text = "即将开始充电，请稍后。\n如需退出充电，请按住枪头按钮后拔出充电枪。"
        binding.tvWaitBegin.visible()
        binding.tvStart.text = "退出充电"
        binding.tvFailReason.text = "即将开始充电，请稍后。\n如需退出充电，请按住枪头按钮后拔出充电枪。"
        binding.tvFailReason.gone()
        needShowStartText(2)
    }

    /**
     * 等待预约充电的状态展示
     */
    fun showWaitSubscribeInfo(chargeStatus: ChargeStatusModel) {
        binding.lineHasChargingTime.gone()
        binding.tvStatus.text = "等待预约"
        binding.tvStatusInfo.text = "将在 $subscribeBeginTime 自动开启"
        binding.tvStatusInfo.setTextColor(
            DayNightManager.getModeColor(
                this,
                R.color.color_FFC71F
            )
        )
        binding.tvStatus.setTextColor(
            DayNightManager.getModeColor(
                this,
                R.color.color_FFC71F
            )
        )
        binding.lineStatusInfo.gone()
        binding.viewBg.setBackgroundResource(R.drawable.pic_charging_order)
        binding.tvStart.text = "开始充电"
        binding.tvStart.setOnRxClick {
            startClick()
            disAbleSubscribe()
        }
        needShowStartText(0)
    }


    /**
     * 车辆已停止充电的状态展示
     */
    fun showPauseCharging() {
        binding.lineHasChargingTime.gone()
        binding.tvStatus.text = "充电已暂停"
        binding.tvStatusInfo.text = "车辆已停止充电"
        binding.tvStatusInfo.setTextColor(
            DayNightManager.getModeColor(
                this,
                R.color.color_FFC71F
            )
        )
        binding.tvStatus.setTextColor(
            DayNightManager.getModeColor(
                this,
                R.color.color_FFC71F
            )
        )
        binding.lineStatusInfo.gone()
        binding.bgAnimation.gone()
        binding.viewBg.setBackgroundResource(R.drawable.pic_charging_order)
        binding.tvStart.text = "退出充电"
        binding.tvStart.setOnRxClick {
            stopClick()
        }
        needShowStartText(0)
    }


    /**
     * 信号传输超时，停止充电失败的提示
     */
    override fun overtimeView() {
        showToastLong("信号传输超时，停止充电失败，请重试！")
    }


    /**
     * Ignores the message; nothing on screen changes.
     */
    override fun overtimeStartView(msg: String?) {}

    /**
     * Ignores code and msg and shows the fault layout with empty name and reason.
     */
    override fun startChargeError(code: Int, msg: String?) {
        showFaultView("", "")
    }

    override fun stopChargingError(msg: String?) {
        showToastLong(msg)
    }

    /**
     * 取消预约订阅成功
     */
    override fun cancelSubscribeSuccess() {
        showToastLong("预约充电取消成功")
    }

    /**
     * 预约充电设置
     */
    override fun showSubscribeInfo(infoModel: ChargeSubscribeInfoModel) {
        subscribeId = infoModel.subId
        if (infoModel.subscribeOpen == 0) {
            binding.btnSwitch.isChecked = false
        } else if (infoModel.subscribeOpen == 1) {
            binding.btnSwitch.isChecked = true
        }
        if (infoModel.status == null || infoModel.status == 0) {
            binding.tvSetting.text = "未设置"
        } else if (infoModel.status == 1) {
            subscribeBeginTime = infoModel.startTimeName
            subscribeEndTime = infoModel.endTimeName
            setSubscribeTime(infoModel.startTimeName, infoModel.endTimeName)
        } else {
            binding.tvSetting.text = "未设置"
        }
        if (status == 6) {
            //等待预约
            binding.tvStatusInfo.text = "将在 $subscribeBeginTime 自动开启"
        }
        // Turning it off with no time known does nothing, and otherwise cancels subscribeId.
        // Turning it on with no time opens settings and flips back to off; that callback sees a
        // null time and returns early.
        binding.btnSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (noControl) {
                noControl = false
                return@setOnCheckedChangeListener
            }
            if (!isChecked) {
                if (subscribeBeginTime == null) return@setOnCheckedChangeListener
                if (subscribeId != null) {
                    presenter.cancelSubscribe(subscribeId!!)
                }
            } else {
                //未设置过预约时间时先进入设置页
                if (subscribeBeginTime == null) {
                    ActiveSubscribeSettingActivity.start(this, REQUEST_CODE)
                    binding.btnSwitch.isChecked = false
                } else {
                    // Uses the presenter's chargeId, which may differ from changeId until a switch
                    // updates both.
                    val chargeSubscribe = ChargeSubscribeCommitModel(
                        subscribeBeginTime!!,
                        subscribeEndTime!!,
                        presenter.chargeId,
                        subscribeId
                    )
                    presenter.changeSubscribeCommit(chargeSubscribe)
                }
            }
        }
    }

    /**
     * A null subId keeps the id already known, so a later cancel still has a target.
     */
    override fun chargeSubscribeSuccess(subId: Int?) {
        if (subId != null) {
            subscribeId = subId
        }
        showToastLong("预约充电设置成功")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Stores the chosen window, commits it, then sets noControl before checking the switch so
        // the listener does not commit again.
        if (REQUEST_CODE == requestCode && resultCode == RESULT_OK) {
            subscribeBeginTime = data?.getStringExtra("START_TIME")
            subscribeEndTime = data?.getStringExtra("END_TIME")
            setSubscribeTime(subscribeBeginTime, subscribeEndTime)
            val chargeSubscribe = ChargeSubscribeCommitModel(
                subscribeBeginTime!!,
                subscribeEndTime!!,
                presenter.chargeId,
                subscribeId
            )
            presenter.changeSubscribeCommit(chargeSubscribe)
            noControl = true
            binding.btnSwitch.isChecked = true
        } else if (RESULT_OK == resultCode && requestCode == 12) {//切换车主桩
            Log.e(TAG, "刷新页面")
            val data1 = data?.getParcelableExtra<ActiveChargeListModel>("ACTIVE_CHARGE_NAME")?.id
            changeId = data1
            presenter.chargeId = changeId!!
            presenter.checkChangeStatus(changeId!!)
            presenter.chargeList()
        } else if(REQUEST_CODE_START_SETTING == requestCode && resultCode == RESULT_OK){
            // A missing extra falls back to mode 0.
            currentChargeMode = data?.getIntExtra("CHARGE_METHOD" , 0)?:0
            CustomToast.showToast(this , "设置成功")
        }
    }

    /**
     * For example "22:00" and "06:00" give "每天22:00开始，06:00结束".
     */
    fun setSubscribeTime(beginTime: String?, endTime: String?) {
        binding.tvSetting.text = "每天" + beginTime + "开始，" + endTime + "结束"
    }

    /**
     * Sets noControl before unchecking, so the listener does not read the rollback as a cancel
     * request.
     */
    override fun chargeSubscribeFail(msg: String?) {
        showToast(msg)
        if (binding.btnSwitch.isChecked) {
            noControl = true
            binding.btnSwitch.isChecked = false
        }
    }

    override fun showChargeProfile(it: MyChargingPile) {
        pgcId = it.pgcId
    }

    /**
     * An empty or null list shows the fault panel. With changeId -1 it picks the first type-1
     * pile, or else the first pile, shows its name and starts polling. Otherwise a passed id
     * missing from the list shows the fault panel.
     */
    override fun showChargeList(list: List<ActiveChargeListModel>?) {
        myChargeList = list
        showContent()
        if (list.isNullOrEmpty()) {
            binding.conFault.visible()
            return
        }
        if (changeId != null && changeId == -1) {
            //没有本地绑定的充电桩
            val personalCharge = list.filter {
                it.type == 1
            }
            // list[0] is safe here because the empty case already returned.
            val model = personalCharge.firstOrNull() ?: list[0]
            changeId = model.id
            topBarView.setTitleText(model.name)
            presenter.checkChangeStatus(changeId!!)
            presenter.loopChargingCheckStatus()
            if (list.size > 1) {
                carOwner = true
                updateToobarIcon(topBarView)
            }
            // Remembers the chosen pile through ChargePileHelper.
            ChargePileHelper.updateCachePileId(changeId!!)
        } else {
            if (!list.map {
                    it.id
                }.contains(changeId)) {
                //绑定的充电桩不在这里面
                binding.conFault.visible()
                return
            }
            // Copies name, charge mode and pgcId from the entry whose id matches changeId.
            for (charge in list) {
                if (changeId != null && changeId == charge.id) {
                    topBarView.setTitleText(charge.name)
                    currentChargeMode = charge.chargeModel
                    pgcId = charge.pgcId
                    ChargePileHelper.updateCachePileId(changeId!!)
                }
            }
            // isHaveMulti ends true exactly when the list has more than one entry.
            var isHaveMulti = false
            var isOwn = false
            var isChargeSetting = false
            list.forEach {
                if (list.size > 1) {
                    isHaveMulti = true
                }
            }
            if (isHaveMulti) {
                carOwner = true
                updateToobarIcon(topBarView)
            } else {
                // With a single pile the title loses its drawable and its click does nothing.
                topBarView.topBarTitleView?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                topBarView.topBarTitleView.setOnRxClick { }
            }
            list.forEach {
                if (changeId != null && changeId == it.id) {
                    if (it.type == 1) {
                        isOwn = true
                    }
                }
                if (changeId != null && changeId == it.id) {
                    // isChargeSetting is true only when v327Open is true; null or false both give
                    // false.
                    isChargeSetting = if (it.v327Open == true) {
                        it.v327Open == true
                    } else {

                        (false)
                    }
                }
            }
            if (isOwn) {
                showOwn(isChargeSetting)
            } else {
                //非本人的桩不显示更多菜单
                showNoOwn()
            }
        }
    }

    /**
     * The menu icon always shows for an owned pile, but its click opens the start settings only
     * when isChargeSetting is true.
     */
    fun showOwn(isChargeSetting: Boolean) {
        topBarView.setRightIcon(R.drawable.icon_sandian)
        topBarView.rightIconView.setOnRxClick {
            if (isChargeSetting) {
                ActiveChargeStartSettingActivity.start(this, currentChargeMode, presenter.chargeId, REQUEST_CODE_START_SETTING)
            }
        }
    }

    /**
     * Used for piles whose entry is not type 1.
     */
    fun showNoOwn() {
        topBarView.setRightIcon(-1)
    }


    override fun onDestroy() {
        super.onDestroy()
        if (mDisposable != null && !mDisposable!!.isDisposed) {
            mDisposable!!.dispose()
            mDisposable = null
        }
    }

    /**
     * Adds the switch-pile icon with 3 dp converted to px as right padding. Its click opens
     * ChargeShareListDialog with request 12, and only onChargeItemClick acts on the result.
     */
    fun updateToobarIcon(view: TopBarView) {
        val spaceLeft = ScreenUtils.dp2px(baseContext, 3f)
        view.setSecondRightIcon(R.drawable.icon_switch_charging_pile)
        view.secondRightIconView.setPadding(0, 0, spaceLeft, 0)
        view.secondRightIconView.setOnRxClick {
            if (!myChargeList.isNullOrEmpty()) {
                ChargeShareListDialog.newInstance(
                    changeId!!, myChargeList as ArrayList<ActiveChargeListModel>,
                    12, object : ChargeShareCallback() {
                        override fun onSuccess(share_list: ArrayList<CarListModel.CarAssociateListDTO>) {
                        }

                        override fun onCheckCar(carId: Int, check: Boolean) {

                        }

                        override fun onSelectChange(isSelectAll: Boolean) {

                        }

                        override fun onDelete(list: java.util.ArrayList<CarListModel.CarAssociateListDTO>) {
                        }

                        override fun onItemClick(data: CarListModel.CarAssociateListDTO?) {
                        }

                        override fun onChargeItemClick(data: ActiveChargeListModel?) {
                            // Keeps the activity and presenter ids in step, restarts polling and
                            // reloads the list for the new pile.
                            changeId = data?.id
                            presenter.chargeId = changeId!!
                            presenter.checkChangeStatus(changeId!!)
                            presenter.loopChargingCheckStatus()
                            presenter.chargeList()
                        }

                    }
                )
                    .show(supportFragmentManager, "ChargeShareListDialog")
            }
        }
    }

    /**
     * The argument shadows the status field but is only a button mode: 0 shows start, 1 shows
     * stop, and any other value hides both. Hidden buttons are gone, so they free their layout
     * space.
     */
    fun needShowStartText(status: Int) {
        when (status){
            0->{
                binding.tvStart.visible()
                binding.tvStop.gone()
            }
            1->{
                binding.tvStart.gone()
                binding.tvStop.visible()
            }
            else->{
                binding.tvStart.gone()
                binding.tvStop.gone()
            }
        }
    }


}
