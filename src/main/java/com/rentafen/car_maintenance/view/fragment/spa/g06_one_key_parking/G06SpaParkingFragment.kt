/*
 * Runs the G06 one-key parking control screen. It binds an activity-scoped parking ViewModel to a
 * layout of status texts, a route animation and a close button, and turns the ViewModel's LiveData
 * into UI state. Observers on the brake flag and on the active command set both feed updateMainUi,
 * which picks the title, the hint, the arrow animation and the route animation mode. Parking
 * result callbacks either pass data to the base class handlers or start the one-time finish
 * sequence. After spaFinish is set, updateMainUi no longer changes the texts, and the close button
 * then locks the car or returns to the main activity.
 */
package com.rentafen.car_maintenance.view.fragment.spa.g06_one_key_parking

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.HapticFeedbackConstants
import android.view.View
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
import com.rentafen.car_maintenance.databinding.FragmentParkingSpaControlG06Binding
import com.rentafen.car_maintenance.factory.DefaultFactory
import com.rentafen.car_maintenance.repository.IBletoothSpa
import com.rentafen.car_maintenance.view.fragment.SpaInterruptParkingFragment
import com.rentafen.car_maintenance.view.fragment.spa.BaseSpaLaneLineFragment
import com.rentafen.car_maintenance.view.fragment.spa.z03_one_key_parking.fixPerformHapticFeedback
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceSpaParking06ViewModel
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.router.ARouterManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

class G06SpaParkingFragment :
    BaseSpaLaneLineFragment<FragmentParkingSpaControlG06Binding, CarMaintenanceSpaParking06ViewModel>() {
    /**
     * Guards functionalModuleAnimationOut so the finish sequence runs at most once for this
     * fragment instance, even if several finish callbacks arrive.
     */
    var hasPlayAnimationOut = false
    /**
     * Set only by the finish sequence. While it is true, updateMainUi returns at once, so later
     * command updates cannot overwrite the "parking has ended" texts.
     */
    var spaFinish = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "onCreate: xxxx")
        mViewModel.controlUiToCreate()

    }

    override fun onStop() {
        super.onStop()
        mViewModel.controlUiToStop()

    }

    /**
     * Scoping the ViewModel to the activity makes every fragment of the same activity that asks
     * for this class get the same instance. That is how isNeedPlayControlAnim and the command
     * state outlive this fragment's view.
     */
    override fun createViewModel(): CarMaintenanceSpaParking06ViewModel {
        return ViewModelProvider(
            requireActivity(),
            DefaultFactory.instance
        )[CarMaintenanceSpaParking06ViewModel::class.java]
    }

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_parking_spa_control_g06
    }

    /**
     * The listener registered here is this fragment's onClick, which reacts only to
     * tvCloseElectricity.
     */
    override fun initView() {
        sharedElementEnterTransition = TransitionInflater.from(requireContext())
            .inflateTransition(R.transition.change_image_spa_enter)
        mViewDataBinding.apply {
            tvCloseElectricity.setOnClickListener(this@G06SpaParkingFragment)
            viewmodel = mViewModel
            imgGlide.loadDrawable(R.drawable.motion_parking)
        }
        initLotileAndTextView()
        // The flag lives in the shared ViewModel and is cleared right after use. The entrance
        // animation therefore plays once per ViewModel, and any later view creation just shows
        // shadowBottom with no slide.
        if (mViewModel.isNeedPlayControlAnim) {
            functionalModuleAnimation()
            mViewModel.isNeedPlayControlAnim = false
        } else {
            mViewDataBinding.shadowBottom.visible()
        }
        // Reset on each view creation so a fresh view starts accepting command-driven UI updates
        // again.
        spaFinish = false
        buriedPointPage()
        // The interrupt dialog is attached to childFragmentManager, so it belongs to this fragment
        // and is dismissed along with it.
        if (SpaInterruptParkingFragment.needShowSpaView(requireContext(), "2.5")) {
            SpaInterruptParkingFragment().show(childFragmentManager, "SpaInterruptParkingFragment")
        }
    }

    /**
     * 功能模块入场动画
     */
    fun functionalModuleAnimation() {
        // The slide runs from one full view height below its final spot (Y from 1f to 0f of its
        // own height) up into place over 500 ms.
        val shadowBottom = mViewDataBinding.shadowBottom
        val animationBottom = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 1f,
            Animation.RELATIVE_TO_SELF, 0f
        )
        val animationController =
            ScaleAnimation(
                1.0f, 0.625f, 1.0f, 0.625f, Animation
                    .RELATIVE_TO_SELF, (0.5f), Animation.RELATIVE_TO_SELF, (0.5f)
            )
        animationBottom.duration = 500
        animationController.duration = 500
        animationController.fillAfter = true

        // shadowBottom is made visible only after the 500 ms delay, right before its slide starts.
        GlobalScope.launch(Dispatchers.Main) {
            delay(500)
            shadowBottom.visible()
            shadowBottom.startAnimation(animationBottom)
        }
    }

    /**
     * 功能模块出场动画
     */
    fun functionalModuleAnimationOut() {
        if (hasPlayAnimationOut) return
        hasPlayAnimationOut = true
        // Park-in sessions tell the user they may power off and lock or take over. Other sessions
        // ask them to take over and drive away promptly.
        mViewDataBinding.tvSpaDesc.text = if (mViewModel.isParkIn) "您可以下电锁车或上车接管" else "请及时上车接管并开走车辆"
        mViewDataBinding.tvSpaTitle.text = "泊车已结束"
        spaFinish = true
        val lottieSpaMoveRoute = mViewDataBinding.lottieSpaMoveRoute
        // Mode 0 is passed to getBorderFps only here, on the finish path. Forward movement uses 1,
        // and backward or resume use 2.
        lottieSpaMoveRoute.playAnimationWithFps(
            getBorderFps(
                0, lastThetaStatus,
                lastThetaStatus
            )
        )
        val shadowBottom = mViewDataBinding.shadowBottom

        // Moves shadowBottom from its place down by three of its own heights (Y from 0f to 3f),
        // sliding it off the bottom.
        val animationBottom = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 3f
        )

        // Brings the close button up from one of its own heights below into place. Its duration is
        // not set here.
        val animationController = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 1f,
            Animation.RELATIVE_TO_SELF, 0f
        )
        animationBottom.duration = 500
        mViewDataBinding.let { binView ->
            GlobalScope.launch(Dispatchers.Main) {
                mViewDataBinding.tvCloseElectricity.successHaptics()
                shadowBottom.startAnimation(animationBottom)
                shadowBottom.gone()
                // After the bottom panel leaves, the close button appears 800 ms later.
                delay(800)
                binView.tvCloseElectricity.startAnimation(animationController)
                binView.tvCloseElectricity.visible()
            }
        }
    }


    @SuppressLint("SetTextI18n")
    fun initLotileAndTextView() {
        // When the brake flag turns true, the code gives haptic feedback and cancels the pending
        // command. On every change, true or false, it redraws with the current command set so the
        // title follows the brake state.
        mViewModel.hasPressedBreak.observe(viewLifecycleOwner) {
            if (it) {
                mViewDataBinding.ibtEmergencyBrake.fixPerformHapticFeedback(
                    HapticFeedbackConstants.CONTEXT_CLICK
                )
                mViewModel.cancelSendCmd()
            }
            updateMainUi(mViewModel.cmdStatus.value)
        }

        mViewModel.cmdStatus.observe(viewLifecycleOwner) { cmds ->
            updateMainUi(cmds)
        }

        mViewDataBinding.lottieSpaMoveRoute.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            // When the route animation ends, it is restarted in mode 2 unless the command set
            // holds SPA2D5_E_STOP. A null command set also leads to a restart, because the check
            // compares with true.
            override fun onAnimationEnd(animation: Animator) {
                if (mViewModel.cmdStatus.value?.contains(IBletoothSpa.SpaCommand.SPA2D5_E_STOP) != true)
                    mViewDataBinding.lottieSpaMoveRoute.playAnimationWithFps(
                        getBorderFps(
                            2, lastThetaStatus,
                            lastThetaStatus
                        )
                    )
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        // Routes each parking callback by type. Both normal data shapes go to the base class
        // handlers together with the status taken from the current commands.
        mViewModel.parkingResultUnPeek().observe(viewLifecycleOwner) {
            if (it is ParkingSpaCallBack.SpaNormalData) {
                handleZ03ParkingResult(
                    it.data,
                    getRightStatus(mViewModel.cmdStatus.value)
                )
            } else if (it is ParkingSpaCallBack.SpaNormalDataG06) {
                handleG06ParkingResult(
                    it.data,
                    getRightStatus(mViewModel.cmdStatus.value)
                )
            } else if (it is ParkingSpaCallBack.Spa06ParkingFinish) {
                // Only finish codes of 1 or lower start the finish sequence. Higher codes are
                // logged nowhere and ignored.
                if (it.finishCode <= 1) {
                    CommonSimpleLog.d(TAG, "functionalModuleAnimationOut: ${it.finishCode}", "flyme")
                    functionalModuleAnimationOut()
                }
            } else if (it is ParkingSpaCallBack.SpaExceptionData) {
                // An exception callback is treated as if the emergency stop had been pressed.
                mViewModel.isPress(IBletoothSpa.SpaCommand.SPA2D5_E_STOP, true)
            } else {
                CommonSimpleLog.e(TAG, "parkingResult: error:$it", "flyme")
            }
        }
    }


    /**
     * The order of checks decides the screen. The brake flag wins over any command, and a null or
     * empty set means paused. After that, PARKING_FORWARD is checked before PARKING_BACKWARD,
     * which is checked before SPA2D5_E_STOP_RESUME. For example, {PARKING_BACKWARD,
     * SPA2D5_E_STOP_RESUME} takes the backward branch, and a set holding only other commands falls
     * through to paused.
     */
    fun updateMainUi(cmds: HashSet<IBletoothSpa.SpaCommand>?) {
        if (spaFinish) return
        if (mViewModel.hasPressedBreak.value == true) {
            mViewDataBinding.tvSpaDesc.text = "点击按钮后可以继续泊入，请确保车位无障碍物"
            mViewDataBinding.tvSpaTitle.text = "泊车已暂停"
            stopHaptic()
        } else {
            if (cmds.isNullOrEmpty()) {
                mViewDataBinding.tvSpaDesc.text = "点击按钮后可以继续泊入，请确保车位无障碍物"
                mViewDataBinding.tvSpaTitle.text = "泊车已暂停"
                stopHaptic()
            } else {
                CommonSimpleLog.i(
                    TAG,
                    "UI：指令集: ${cmds.size},${cmds.map { it.name }}",
                    "flyme"
                )
                mViewDataBinding.let {
                    it.tvSpaDesc.text = "点击紧急刹车即可暂停，请注意观察周围环境"
                    if (cmds.contains(IBletoothSpa.SpaCommand.PARKING_FORWARD)) {
                        it.lottieSpaMoveArrow.setAnimation("motion_uj.json")
                        it.lottieSpaMoveArrow.visible()
                        it.tvSpaTitle.text = "前进中 | 小于 1km/h"
                        it.lottieSpaMoveRoute.playAnimationWithFps(
                            getBorderFps(
                                1, lastThetaStatus, lastThetaStatus
                            )
                        )
                        it.ibtEmergencyBrakeResume.startHaptic()
                    } else if (cmds.contains(IBletoothSpa.SpaCommand.PARKING_BACKWARD)) {
                        it.lottieSpaMoveArrow.setAnimation("motion_dj.json")
                        it.lottieSpaMoveArrow.visible()
                        it.tvSpaTitle.text = "后退中 | 小于 1km/h"
                        it.lottieSpaMoveRoute.playAnimationWithFps(
                            getBorderFps(
                                2, lastThetaStatus,
                                lastThetaStatus
                            )
                        )
                        it.ibtEmergencyBrakeResume.startHaptic()
                    } else if (cmds.contains(IBletoothSpa.SpaCommand.SPA2D5_E_STOP_RESUME)) {
                        it.lottieSpaMoveArrow.setAnimation("motion_dj.json")
                        it.lottieSpaMoveArrow.visible()
                        it.tvSpaTitle.text = "泊车进行中"
                        it.lottieSpaMoveRoute.playAnimationWithFps(
                            getBorderFps(
                                2, lastThetaStatus,
                                lastThetaStatus
                            )
                        )
                        it.ibtEmergencyBrakeResume.startHaptic()
                    } else {
                        it.lottieSpaMoveArrow.gone()
                        it.tvSpaDesc.text = "点击按钮后可以继续泊入，请确保车位无障碍物"
                        it.tvSpaTitle.text = "泊车已暂停"
                        stopHaptic()
                    }
                }
            }
        }
    }


    override fun onClick(view: View) {
        view.let {
            when (it) {
                mViewDataBinding.tvCloseElectricity -> {
                    // Park-in sessions ask for confirmation first. Only when the dialog callback
                    // reports 1 is the car powered down and the activity finished. The click is
                    // tracked whatever the choice.
                    if (mViewModel.isParkIn) {
                        DialogUtil.show2LineAlertDialog(
                            requireActivity(),
                            "下电锁车", 0,
                            "是否下电锁车，并结束一键泊入？",
                            "继续泊车", "下电锁车"
                        ) { _, whichDialog ->
                            DialogUtil.dismissAlertDialog(requireActivity())
                            if (whichDialog == 1) {
                                mViewModel.underCarMachineElectricity()
                                requireActivity().finish()
                            }
                        }
                        buriedPointLockCarClick()
                    } else {
                        // Other sessions skip the dialog. They bring the main activity to the
                        // front, with CLEAR_TOP and SINGLE_TOP so an existing instance is reused
                        // rather than stacked, and then close this activity.
                        ARouterManager.getInstance().startActivityWithFlag(
                            "/main/MainActivity",
                            "main_index",
                            102,
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        )
                        requireActivity().finish()

                    }

                }
            }
        }
    }

    /**
     * Tracks one page view right away. It then observes buriedEvent with the fragment itself as
     * owner, so every event name the ViewModel posts is tracked with the same garage and screen
     * properties.
     */
    fun buriedPointPage() {
        val jsonObject = JSONObject()
        jsonObject.put("garage_model", mViewModel.parkMode())
        jsonObject.put("screen_model", buriedPointScreenModel())
        GrowingIOHelper.track("operateSpaPageView", jsonObject)
        mViewModel.buriedEvent.observe(this) { value ->
            val jsonObject = JSONObject()
            jsonObject.put("garage_model", mViewModel.parkMode())
            jsonObject.put("screen_model", buriedPointScreenModel())
            GrowingIOHelper.track(value, jsonObject)
        }
    }

    fun buriedPointLockCarClick() {
        val jsonObject = JSONObject()
        jsonObject.put("garage_model", mViewModel.parkMode())
        jsonObject.put("screen_model", buriedPointScreenModel())
        GrowingIOHelper.track("lockCarClick", jsonObject)
    }

    /**
     * Only the exact SCREEN_ORIENTATION_LANDSCAPE value counts as landscape. Sensor or reverse
     * landscape settings, and a detached fragment with a null activity, all give 1.
     */
    fun buriedPointScreenModel(): Int {
        // 横屏返回 0，其他情况返回 1
        return if (activity?.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) 0 else 1
    }

    /**
     * These overrides give the base class this layout's route animation, radar distance texts and
     * corner and middle lottie views. Each call returns the same binding view.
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
     * A null brake value counts as not pressed.
     */
    override fun hasPressedBreak(): Boolean {
        return mViewModel.hasPressedBreak.value == true
    }

    /**
     * This screen always reports true here.
     */
    override fun performForwardBackwardState(): Boolean {
        return true
    }
}
