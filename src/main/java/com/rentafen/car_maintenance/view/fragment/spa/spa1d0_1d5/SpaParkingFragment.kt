/*
 * Drives the remote-parking control screen: it turns the view model's command set, brake flag,
 * parking results and species value into the title, description, arrow and route animations,
 * haptics and button visibility. initView wires the click listeners and LiveData observers.
 * updateMainUi is the single place that sets the running texts; it is gated by spaFinish, which
 * functionalModuleAnimationOut sets when parking ends and the species observer clears. Vehicle
 * data, radar distances, steering deflection and page views are sent as tracking events, with the
 * vehicle-data reports throttled to about one per second.
 */
package com.rentafen.car_maintenance.view.fragment.spa.spa1d0_1d5

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.transition.TransitionInflater
import com.airbnb.lottie.LottieAnimationView
import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.commonui.dialog.DialogUtil
import com.lanrifen.commonui.growingio.GrowingIOHelper
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.data.car_bluetooth.ParkingSpaCallBack
import com.rentafen.car_maintenance.databinding.FragmentParkingSpaControlBinding
import com.rentafen.car_maintenance.enum_.SpaSpeciesEnum
import com.rentafen.car_maintenance.factory.DefaultFactory
import com.rentafen.car_maintenance.repository.IBletoothSpa.SpaCommand
import com.rentafen.car_maintenance.repository.SpaAgreementRepository
import com.rentafen.car_maintenance.view.fragment.spa.g06_one_key_parking.loadDrawable
import com.rentafen.car_maintenance.view.fragment.SpaInterruptParkingFragment
import com.rentafen.car_maintenance.view.fragment.spa.BaseSpaLaneLineFragment
import com.rentafen.car_maintenance.view.fragment.spa.z03_one_key_parking.fixPerformHapticFeedback
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceSpaParkingViewModel
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.utils.TimeAsyncManager
import com.brinorix.yfapilibrary.ReceiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Radar text views and Lottie views are handed to BaseSpaLaneLineFragment through the overrides
 * near the end of the class; the base class fills them from parking data.
 */
class SpaParkingFragment : BaseSpaLaneLineFragment<FragmentParkingSpaControlBinding, CarMaintenanceSpaParkingViewModel>() {

    companion object {
        /**
         * Holds the display metrics seen by the first instance, shared by every later instance so
         * that a changed density can be set back to it.
         */
        var density: DisplayMetrics? = null
    }

    /**
     * Time of the last throttled vehicle-data report; both vehicle-data variants share it, so
     * together they report at most once per window.
     */
    private var lastBuriedPointVehicleDataTimeStamp = 0L
    /**
     * When true, updateMainUi returns at once so the end-of-parking texts stay; set in
     * functionalModuleAnimationOut and cleared on each species change.
     */
    private var spaFinish = false
    /**
     * Created lazily in onClick and reused; dismissed whenever garageMode changes.
     */
    private var changeModeFragment: GarageModeSwitchFragment? = null
    /**
     * Same pattern as changeModeFragment, but built with false as its second argument; dismissed
     * on each species change.
     */
    private var changeParkFragment: GarageModeSwitchFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "onCreate: xxxx")
        // Paired with controlUiToStop in onStop.
        mViewModel.controlUiToCreate()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The first call records the metrics; later calls compare against them.
        if (density == null) {
            density = requireActivity().resources.displayMetrics
        }
        // Only density, scaledDensity and densityDpi are written back; other metric fields stay as
        // they are.
        if (requireActivity().resources.displayMetrics.density != density!!.density) {
            Log.d(TAG,
                "initView:CarMaintenanceSpaParkingViewModel----> density改变:$density,${requireActivity().resources.displayMetrics}")
            // density 被改变时恢复为首次记录的值
            requireActivity().resources.displayMetrics.density = density!!.density
            requireActivity().resources.displayMetrics.scaledDensity = density!!.scaledDensity
            requireActivity().resources.displayMetrics.densityDpi = density!!.densityDpi
        }

        Log.d(TAG, "onCreateView: xxxxxx")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStop() {
        super.onStop()
        mViewModel.controlUiToStop()
    }

    /**
     * Scoped to the activity, so this fragment shares one view model with other fragments of the
     * same activity.
     */
    override fun createViewModel(): CarMaintenanceSpaParkingViewModel =
        ViewModelProvider(
            requireActivity(),
            DefaultFactory.instance
        ).get(CarMaintenanceSpaParkingViewModel::class.java)

    override fun getRootLayoutId(): Int = R.layout.fragment_parking_spa_control

    override fun initView() {
        // The interrupt dialog shows at most once per view model: updateAlertInterup marks it so
        // that hasAlertInterup is true on later initView calls.
        if (SpaInterruptParkingFragment.needShowSpaView(requireContext()) && !mViewModel.hasAlertInterup()) {
            mViewModel.updateAlertInterup()
            val fragment = SpaInterruptParkingFragment()
            fragment.show(childFragmentManager, "SpaInterruptParkingFragment")
        }
        setSharedElementEnterTransition(TransitionInflater.from(requireContext())
            .inflateTransition(R.transition.change_image_spa_enter))

        mViewDataBinding.ibtHenp.setOnClickListener(this)
        mViewDataBinding.lChangeMode.setOnClickListener(this)
        mViewDataBinding.tvSwitchMt.setOnClickListener(this)
        mViewDataBinding.tvCloseElectricity.setOnClickListener(this)

        mViewDataBinding.viewmodel = mViewModel
        mViewDataBinding.spa1d5Finish = mViewModel.spa1d5Finish
        initLotileAndTextView()
        initHapticAndTitleDesc()
        // setOnRxClick with 500 guards against repeated taps; each accepted tap asks for the
        // wheels to return and sends a tracking event.
        mViewDataBinding.ibtHuiz.setOnRxClick(500) {
            mViewModel.wheelsBackIs()
            buriedPointSteeringWheelReturnBackClick()
        }

        mViewModel.spaSepecies.observe(viewLifecycleOwner) { integer ->
            Log.d(TAG,
                "initView: ${integer},${mViewDataBinding.shadowBottom?.visibility}")
        }

        // The slide-in plays only for the first view after isNeedPlayControlAnim is set; otherwise
        // the same controls are shown at once with no animation.
        if (mViewModel.isNeedPlayControlAnim) {
            // On G05, or when spa1d5CanUse is false, the species switch and viewTemp stay hidden;
            // functionalModuleAnimation checks the same rule before showing them.
            if (mViewModel.vehicleSeries == "G05" || !SpaAgreementRepository.spa1d5CanUse) {
                mViewDataBinding.tvSwitchMt.gone()
                mViewDataBinding.viewTemp.gone()
            }
            functionalModuleAnimation()
            mViewModel.isNeedPlayControlAnim = false
        } else {
            mViewDataBinding.shadowBottom?.visible()
            // G08 never shows the garage-mode entry, here or in functionalModuleAnimation.
            if (mViewModel.vehicleSeries != "G08") {
                mViewDataBinding.lChangeMode.visible()
            }
            mViewDataBinding.ibtHenp.visible()
            if (mViewModel.vehicleSeries == "G05" || !SpaAgreementRepository.spa1d5CanUse) {
                mViewDataBinding.tvSwitchMt.gone()
                mViewDataBinding.viewTemp.gone()
            } else {
                mViewDataBinding.tvSwitchMt.visible()
                mViewDataBinding.viewTemp.visible()
            }
        }

        mViewModel.garageMode.observe(viewLifecycleOwner) {
            changeModeFragment?.dismiss()
        }
        // Each species change resets both end-of-parking flags so that a later finish can replay
        // the exit animation.
        mViewModel.spaSepecies.observe(viewLifecycleOwner) {
            changeParkFragment?.dismiss()
            spaFinish = false
            hasPlayAnimationOut = false
            // The ready state is shown unless the species is 1D5 and spa1d5Finish is exactly true;
            // a null or false flag counts as not finished.
            if (it == null || it != SpaSpeciesEnum.SPECIES1D5.value || true != mViewModel.spa1d5Finish.value) {
                mViewDataBinding.shadowBottom?.setBackgroundColor(resources.getColor(R.color.backgroundMain))
                mViewDataBinding.tvSpaDesc.text = "按住按钮即可控制泊车"
                mViewDataBinding.tvSpaTitle.text = "泊车已就绪"
                mViewDataBinding.tvCloseElectricity.gone()
            } else {
                functionalModuleAnimationOut()
            }
        }
        mViewDataBinding.imgGlide.loadDrawable(R.drawable.motion_parking)

        // Called last, after the observers are set up.
        buriedPointPage()
    }

    /**
     * Slides the bottom panel, the mode entry, the orientation button and, if allowed, the species
     * switch up from one of their own heights below, after a 500 ms wait.
     */
    fun functionalModuleAnimation() {
        mViewDataBinding.shadowBottom?.let { viewInit ->

            val animationBottom = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f
            )
            val animationTitle = ScaleAnimation(
                1.0f , 0.625f,
                1.0f, 0.625f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                )

            animationBottom.duration = 500
            animationTitle.duration = 500
            animationTitle.fillAfter = true
            // The coroutine is not tied to the view lifecycle, so the delayed steps can run after
            // the view is gone.
            MainScope().launch {
                delay(500L)
                viewInit.visible()
                if (mViewModel.vehicleSeries != "G08") {
                    mViewDataBinding.lChangeMode.visible()
                    mViewDataBinding.lChangeMode.startAnimation(animationBottom)
                }
                mViewDataBinding.ibtHenp.visible()
                mViewDataBinding.ibtHenp.startAnimation(animationBottom)
                viewInit.startAnimation(animationBottom)
                if (mViewModel.vehicleSeries != "G05" && SpaAgreementRepository.spa1d5CanUse) {
                    mViewDataBinding.tvSwitchMt.visible()
                    mViewDataBinding.tvSwitchMt.startAnimation(animationBottom)
                    // viewTemp appears 500 ms after the switch starts sliding, about when that
                    // slide ends.
                    delay(500L)
                    mViewDataBinding.viewTemp.visible()
                }
            }
        }
    }

    /**
     * Reacts to changes in the forward/backward performing flag: with no command set the haptic
     * feedback stops; only in species 1D0 is the main UI refreshed from the current commands.
     */
    fun initHapticAndTitleDesc() {
        mViewModel.performForwardBackwardState.observe(viewLifecycleOwner) {
            if (mViewModel.cmdStatus.value == null) {
                stopHaptic()
            } else {
                if (mViewModel.spaSepecies.value == SpaSpeciesEnum.SPECIES1D0.value) {
                    CommonSimpleLog.d(TAG,
                        "initHapticAndTitleDesc: ${mViewModel.cmdStatus}",
                        "flyme")
                    updateMainUi(mViewModel.cmdStatus.value)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun initLotileAndTextView() {
        // On a brake press it gives haptic feedback and cancels sending commands; in 1D5 the
        // straight-drive event also gets an emergency stop. The UI is refreshed on both press and
        // release.
        mViewModel.hasPressedBreak.observe(viewLifecycleOwner) { press ->
            if (press) {
                mViewDataBinding.ibtEmergencyBrake.fixPerformHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
                mViewModel.cancelSendCmd()
                // 1.5 模式下同时通知直行事件急停
                if (mViewModel.spaSepecies.value == SpaSpeciesEnum.SPECIES1D5.value) {
                    mViewModel.straightEvent.clickEmergencyStop()
                }
            }

            updateMainUi(mViewModel.cmdStatus.value)
        }

        mViewModel.cmdStatus.observe(viewLifecycleOwner) {
            updateMainUi(it)
        }


        // Keeps the route animation going: each time a play ends, it plays again while a forward
        // or backward command is held and the performing flag is true.
        mViewDataBinding.lottieSpaMoveRoute.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // 播放到最后一帧时就会结束，所以需要启动下一个动画
                mViewModel.cmdStatus.value?.let {
                    if ((it.contains(SpaCommand.PARKING_FORWARD) || it.contains(SpaCommand.PARKING_BACKWARD)) && true == mViewModel.performForwardBackwardState.value) {
                        // The direction code passed on is 1 for forward, 2 for backward and 0
                        // otherwise. Forward wins if both commands are present, as it does in
                        // updateMainUi.
                        val cmd =
                            if (mViewModel.cmdStatus.value?.contains(SpaCommand.PARKING_FORWARD) == true) {
                                1
                            } else if (mViewModel.cmdStatus.value?.contains(SpaCommand.PARKING_BACKWARD) == true) {
                                2
                            } else {
                                0
                            }
                        mViewDataBinding.lottieSpaMoveRoute.playAnimationWithFps(
                            getBorderFps(cmd, lastThetaStatus, lastThetaStatus))
                    }
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        // Normal data from either protocol is passed to the matching base-class handler together
        // with the direction taken from the current commands; exception data triggers the
        // emergency stop.
        mViewModel.parkingResult().observe(viewLifecycleOwner) {
            when (it) {
                is ParkingSpaCallBack.SpaNormalData -> {
                    // 这里需要显示角度跟雷达啦
                    handleZ03ParkingResult(it.data,
                        getRightStatus(mViewModel.cmdStatus.value))
                }
                is ParkingSpaCallBack.SpaNormalDataG06 -> {
                    // 这里需要显示角度跟雷达啦
                    handleG06ParkingResult(it.data,
                        getRightStatus(mViewModel.cmdStatus.value))
                }
                is ParkingSpaCallBack.SpaExceptionData -> {
                    // 表示异常，进入急停状态
                    mViewModel.straightEvent.clickEmergencyStop()
                }
                else -> {}
            }
        }

        // Finish events are handled only when the last species was 1D5. The texts always change,
        // but only a finishCode of 1 or less marks 1D5 as finished and plays the exit; for
        // example, finishCode 2 updates the texts only.
        mViewModel.parkingResultUnPeek().observe(viewLifecycleOwner) {
            when (it) {
                is ParkingSpaCallBack.Spa06ParkingFinish -> {
                    if (mViewModel.lastSpaSpeciesEnum == SpaSpeciesEnum.SPECIES1D5) {
                        Log.d(TAG, "initLotileAndTextView: g06 泊车结束")
                        mViewDataBinding.tvSpaDesc.text = "您可以下电锁车或上车接管"
                        mViewDataBinding.tvSpaTitle.text = "泊车已结束"
                        if (it.finishCode <= 1) {
                            mViewModel.spa1d5Finish.value = true
                            functionalModuleAnimationOut()
                        }
                    }
                }
                else -> {

                }
            }
        }
    }

    /**
     * Chooses the title, description, arrow, route animation and haptics from the command set, in
     * priority order: finished, brake pressed, no commands, forward, backward, other.
     */
    fun updateMainUi(cmds: HashSet<SpaCommand>?) {
        if (spaFinish) {
            return
        }
        // A pressed brake overrides any held commands, so the paused texts show even while forward
        // is in the set.
        if (true == mViewModel.hasPressedBreak.value) {
            mViewDataBinding.tvSpaDesc.text = "松开急停可重新泊车"
            mViewDataBinding.tvSpaTitle.text = "泊车已暂停 ｜ 0km/h"
            stopHaptic()
            return
        }
        if (cmds.isNullOrEmpty()) {
            mViewDataBinding.tvSpaDesc.text = "按住按钮即可控制泊车"
            mViewDataBinding.tvSpaTitle.text = "泊车已暂停 ｜ 0km/h"
            stopHaptic()
        } else {
            CommonSimpleLog.i(TAG,
                "UI：指令集: ${cmds.size},${cmds.map { it.name }}",
                "flyme")
            mViewDataBinding.tvSpaDesc.text =
                if (mViewModel.spaSepecies.value == SpaSpeciesEnum.SPECIES1D0.value) {
                    "松手即可暂停泊车，请注意观察车辆周围环境"
                } else {
                    "请注意周边环境，点击急停即可停止"
                }
            // Clears any pressed look on the return-to-centre button while a drive command is
            // active.
            mViewDataBinding.ibtHuiz.setPressed(false)
            // Null counts as not performing: the arrow still shows, but the title shows 0 km/h and
            // there is no haptics or route animation.
            val isPerforming = true == mViewModel.performForwardBackwardState.value

            // Forward is checked first, so a set holding both directions shows forward.
            if (cmds.contains(SpaCommand.PARKING_FORWARD)) {
                // 前进 向上
                mViewDataBinding.lottieSpaMoveArrow.setAnimation("motion_uj.json")
                mViewDataBinding.lottieSpaMoveArrow.visible()
                if (!isPerforming) {
                    mViewDataBinding.tvSpaTitle.text = "前进中 | 0km/h"
                    stopHaptic()
                } else {
                    mViewDataBinding.tvSpaTitle.text = "前进中 | 小于 1km/h"
                    mViewDataBinding.lottieSpaMoveRoute.playAnimationWithFps(
                        getBorderFps(1, lastThetaStatus, lastThetaStatus))
                    startHaptic(mViewDataBinding.ibtControlUp)
                }
            } else if (cmds.contains(SpaCommand.PARKING_BACKWARD)) {
                // 缓慢倒车 向下
                mViewDataBinding.lottieSpaMoveArrow.setAnimation("motion_dj.json")
                mViewDataBinding.lottieSpaMoveArrow.visible()
                if (!isPerforming) {
                    mViewDataBinding.tvSpaTitle.text = "后退中 | 0km/h"
                    stopHaptic()
                } else {
                    mViewDataBinding.tvSpaTitle.text = "后退中 | 小于 1km/h"
                    mViewDataBinding.lottieSpaMoveRoute.playAnimationWithFps(
                        getBorderFps(2, lastThetaStatus, lastThetaStatus))
                    startHaptic(mViewDataBinding.ibtControlDown)
                }
            } else {
                mViewDataBinding.lottieSpaMoveArrow.gone()
                mViewDataBinding.tvSpaTitle.text = "泊车已暂停 ｜ 0km/h"
                stopHaptic()
            }
        }
    }

    /**
     * Makes the exit animation play at most once until the species observer resets it.
     */
    private var hasPlayAnimationOut = false

    override fun onClick(v: View) {
        if (v == mViewDataBinding.lChangeMode) {
            // The flag passed in is true when the current layout has no llSpaControlRoot view.
            if (changeModeFragment == null) {
                changeModeFragment =
                    GarageModeSwitchFragment(mViewDataBinding.llSpaControlRoot == null)
            }
            // isAdded stops a second show of the same dialog instance while it is already
            // attached.
            if (!changeModeFragment!!.isAdded) {
                changeModeFragment!!.showNow(childFragmentManager, "GarageModeSwitchFragment")
            }
        } else if (v == mViewDataBinding.tvSwitchMt) {
            if (changeParkFragment == null) {
                changeParkFragment =
                    GarageModeSwitchFragment(mViewDataBinding.llSpaControlRoot == null,
                        false)
            }
            if (!changeParkFragment!!.isAdded) {
                changeParkFragment!!.showNow(childFragmentManager, "GarageModeSwitchFragment_changePark")
            }
        } else if (v == mViewDataBinding.ibtHenp) {
            // Toggles the orientation: any value other than landscape, including unspecified,
            // becomes landscape, and landscape becomes portrait.
            requireActivity().requestedOrientation =
                if (requireActivity().requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else if (v == mViewDataBinding.tvCloseElectricity) {
            DialogUtil.show2LineAlertDialog(requireActivity(),
                "下电泊车",
                0,
                "是否下电锁车，并结束遥控泊车？",
                "继续泊车",
                "下电锁车",
                { _, i ->
                    DialogUtil.dismissAlertDialog(requireActivity())
                    // Only the second button (index 1) powers the vehicle down and closes the
                    // activity; the other choice only dismisses the dialog.
                    if (i == 1) {
                        mViewModel.underCarMachineElectricity()

                        requireActivity().finish()
                    }
                })

        }
    }

    /**
     * Ends the parking UI: the commands are cleared on every call, but the exit steps run only the
     * first time until hasPlayAnimationOut is reset.
     */
    fun functionalModuleAnimationOut() {
        mViewModel.clearAllCmds()
        if (hasPlayAnimationOut) {
            return
        }
        mViewDataBinding.tvCloseElectricity.gone()
        mViewDataBinding.shadowBottom?.setBackgroundColor(resources.getColor(R.color.backgroundPlaceholder))
        mViewDataBinding.llBottom.gone()
        hasPlayAnimationOut = true
        mViewDataBinding.tvSpaDesc.text = "您可以下电锁车或上车接管"
        mViewDataBinding.tvSpaTitle.text = "泊车已结束"
        // From here on updateMainUi leaves the end texts untouched.
        spaFinish = true
        // Direction code 0 is passed, meaning neither forward nor backward.
        mViewDataBinding.lottieSpaMoveRoute.playAnimationWithFps(
            getBorderFps(0, lastThetaStatus, lastThetaStatus))
        mViewDataBinding.llBottom?.let { bottomInit ->
            val animationClose = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 3.0f
            )
            val animationOpen = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f
            )
            animationClose.duration = 500

            mViewDataBinding.apply {
                // Gives success haptics, slides the bottom bar out, then shows the power-off
                // button 800 ms later.
                GlobalScope.launch(Dispatchers.Main) {
                    tvCloseElectricity?.let {
                        successHaptics(it)
                    }
                    bottomInit.startAnimation(animationClose)
                    bottomInit.gone()

                    delay(800)
                    tvCloseElectricity?.startAnimation(animationOpen)
                    tvCloseElectricity?.visible()
                }
            }


        }
    }


    /**
     * These overrides hand the base class this layout's route animation, radar text views and
     * corner/middle Lottie views.
     */
    override fun lottieSpaMoveRoute(): LottieAnimationView {
        return mViewDataBinding.lottieSpaMoveRoute
    }

    override fun tvRaderBottomR(): TextView {
        return mViewDataBinding.tvRaderBottomR
    }

    override fun tvRaderBottomL(): TextView {
        return mViewDataBinding.tvRaderBottomL
    }

    override fun tvRaderBottomM(): TextView {
        return mViewDataBinding.tvRaderBottomM
    }

    override fun lottieSpaLowerRight(): LottieAnimationView {
        return mViewDataBinding.lottieSpaLowerRight
    }

    override fun lottieSpaLowerLeft(): LottieAnimationView {
        return mViewDataBinding.lottieSpaLowerLeft
    }

    override fun tvRaderTopR(): TextView {
        return mViewDataBinding.tvRaderTopR
    }

    override fun tvRaderTopL(): TextView {
        return mViewDataBinding.tvRaderTopL
    }

    override fun tvRaderTopM(): TextView {
        return mViewDataBinding.tvRaderTopM
    }

    override fun lottieSpaUpperRight(): LottieAnimationView {
        return mViewDataBinding.lottieSpaUpperRight
    }

    override fun lottieSpaUpperLeft(): LottieAnimationView {
        return mViewDataBinding.lottieSpaUpperLeft
    }

    override fun lottieSpaUpperMiddle(): LottieAnimationView {
        return mViewDataBinding.lottieSpaUpperMiddle
    }

    override fun lottieSpaLowerMiddle(): LottieAnimationView {
        return mViewDataBinding.lottieSpaLowerMiddle
    }

    /**
     * A null LiveData value counts as false here and in hasPressedBreak.
     */
    override fun performForwardBackwardState(): Boolean {
        return true == mViewModel.performForwardBackwardState.value
    }

    override fun hasPressedBreak(): Boolean {
        return true == mViewModel.hasPressedBreak.value
    }

    /**
     * 用于数据采集
     */

    override fun buriedPointVehicleData(dt: ReceiveData.Data) {
        // Throttled on the shared timestamp: with the last report at 10000 ms, a call at 10800 is
        // skipped and one at 11001 reports and resets the timestamp.
        if (TimeAsyncManager.getCurrentTimeMillis() - lastBuriedPointVehicleDataTimeStamp > 1000) {
            lastBuriedPointVehicleDataTimeStamp = TimeAsyncManager.getCurrentTimeMillis()
            buriedPointDeflectionAngleReporte(dt.theta)
            buriedPointRadar(dt.radarFont, dt.radarRear)
        }
    }

    /**
     * Same throttle and timestamp as buriedPointVehicleData, for the G06 data type and its radar
     * fields.
     */
    override fun buriedPointVehicleDataG06(dt: com.brinorix.digitalkey.yf.spa.ReceiveData.Data) {
        if (TimeAsyncManager.getCurrentTimeMillis() - lastBuriedPointVehicleDataTimeStamp > 1000) {
            lastBuriedPointVehicleDataTimeStamp = TimeAsyncManager.getCurrentTimeMillis()
            buriedPointDeflectionAngleReporte(dt.theta)
            buriedPointRadarG06(dt.radarFront, dt.radarRear)
        }
    }

    override fun buriedPointRadar(radarFont: ReceiveData.RadarFont?, radarRear: ReceiveData.RadarRear?) {
        // Keys are added only for non-null groups; the event is sent only if at least one key was
        // added, so two nulls send nothing.
        val eventContent = JSONObject()
        if (radarFont != null) {
            eventContent.put("fontLeft", radarFont.fontLeft)
            eventContent.put("fontMiddleLeft", radarFont.fontMiddleLeft)
            eventContent.put("fontMiddleRight", radarFont.fontMiddleRight)
            eventContent.put("fontRight", radarFont.fontRight)
        }
        if (radarRear != null) {
            eventContent.put("rearLeft", radarRear.rearLeft)
            eventContent.put("rearMiddleLeft", radarRear.rearMiddleLeft)
            eventContent.put("rearMiddleRight", radarRear.rearMiddleRight)
            eventContent.put("rearRight", radarRear.rearRight)
        }
        if (eventContent.keys().hasNext()) {
            GrowingIOHelper.track("obstacle_distance", eventContent)
        }
    }

    override fun buriedPointRadarG06(
        radarFront: com.brinorix.digitalkey.yf.spa.ReceiveData.RadarFront?,
        radarRear: com.brinorix.digitalkey.yf.spa.ReceiveData.RadarRear?,
    ) {
        // Same key names and empty check as buriedPointRadar, so both protocols produce the same
        // event shape.
        val eventContent = JSONObject()
        //前雷达 (左侧雷达 前中左 前中右 右侧雷达)
        //后雷达 (左侧雷达 后中左 后中右 右侧雷达)
        if (radarFront != null) {
            eventContent.put("fontLeft", radarFront.fontLeft)
            eventContent.put("fontMiddleLeft", radarFront.fontMiddleLeft)
            eventContent.put("fontMiddleRight", radarFront.fontMiddleRight)
            eventContent.put("fontRight", radarFront.fontRight)
        }
        if (radarRear != null) {
            eventContent.put("rearLeft", radarRear.rearLeft)
            eventContent.put("rearMiddleLeft", radarRear.rearMiddleLeft)
            eventContent.put("rearMiddleRight", radarRear.rearMiddleRight)
            eventContent.put("rearRight", radarRear.rearRight)
        }
        if (eventContent.keys().hasNext()) {
            GrowingIOHelper.track("obstacle_distance", eventContent)
        }
    }

    override fun buriedPointDeflectionAngleReporte(theta: Int) {
        // Maps theta into buckets and sends the bucket code. For example, theta 5000 falls in
        // 4601..5600 and sends 2, and 7700 sends 10. Values below 2401 or from 14001 up send
        // nothing.
        if (2401 <= theta && theta < 3601) {
            val eventContent = JSONObject()
            eventContent.put("deflectiond_angle", 4)
            GrowingIOHelper.track("deflectionAngleReporte", eventContent)
        } else if (3601 <= theta && theta < 4601) {
            val eventContent = JSONObject()
            eventContent.put("deflectiond_angle", 3)
            GrowingIOHelper.track("deflectionAngleReporte", eventContent)
        } else if (4601 <= theta && theta < 5601) {
            val eventContent = JSONObject()
            eventContent.put("deflectiond_angle", 2)
            GrowingIOHelper.track("deflectionAngleReporte", eventContent)
        } else if (5601 <= theta && theta < 6601) {
            val eventContent = JSONObject()
            eventContent.put("deflectiond_angle", 1)
            GrowingIOHelper.track("deflectionAngleReporte", eventContent)
        } else if (6601 <= theta && theta < 7601) {
            val eventContent = JSONObject()
            eventContent.put("deflectiond_angle", 0)
            GrowingIOHelper.track("deflectionAngleReporte", eventContent)
        } else if (7601 <= theta && theta < 8001) {
            val eventContent = JSONObject()
            eventContent.put("deflectiond_angle", 10)
            GrowingIOHelper.track("deflectionAngleReporte", eventContent)
        } else if (8001 <= theta && theta < 9001) {
            val eventContent = JSONObject()
            eventContent.put("deflectiond_angle", 5)
            GrowingIOHelper.track("deflectionAngleReporte", eventContent)
        } else if (9001 <= theta && theta < 10001) {
            val eventContent = JSONObject()
            eventContent.put("deflectiond_angle", 6)
            GrowingIOHelper.track("deflectionAngleReporte", eventContent)
        } else if (10001 <= theta && theta < 11001) {
            val eventContent = JSONObject()
            eventContent.put("deflectiond_angle", 7)
            GrowingIOHelper.track("deflectionAngleReporte", eventContent)
        } else if (11001 <= theta && theta < 12001) {
            val eventContent = JSONObject()
            eventContent.put("deflectiond_angle", 8)
            GrowingIOHelper.track("deflectionAngleReporte", eventContent)
        } else if (12001 <= theta && theta < 14001) {
            val eventContent = JSONObject()
            eventContent.put("deflectiond_angle", 9)
            GrowingIOHelper.track("deflectionAngleReporte", eventContent)
        }
    }

    /**
     * Tracks a wheel-return tap with the current garage mode and screen orientation.
     */
    fun buriedPointSteeringWheelReturnBackClick() {
        val eventContent = JSONObject()
        eventContent.put("garage_model", mViewModel.buriedPointGarageMode())
        eventContent.put("screen_model", buriedPointScreenModel())
        GrowingIOHelper.track("steeringWheelReturnBackClick", eventContent)
    }

    fun buriedPointPage() {
        val eventContent = JSONObject()
        eventContent.put("garage_model", mViewModel.buriedPointGarageMode())
        eventContent.put("screen_model", buriedPointScreenModel())
        GrowingIOHelper.track("operateSpaPageView", eventContent)

        // This observer uses the fragment itself as lifecycle owner rather than
        // viewLifecycleOwner. Each emitted value is used as the event name, sent with the current
        // garage mode and orientation.
        mViewModel.buriedEvent.observe(this) {
            val eventContent = JSONObject()
            eventContent.put("garage_model", mViewModel.buriedPointGarageMode())
            eventContent.put("screen_model", buriedPointScreenModel())
            GrowingIOHelper.track(it, eventContent)
        }
    }

    fun buriedPointScreenModel(): Int {
        // Returns 0 for landscape and 1 for anything else, including when there is no activity.
        return if (activity?.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) 0 else 1
    }
}
