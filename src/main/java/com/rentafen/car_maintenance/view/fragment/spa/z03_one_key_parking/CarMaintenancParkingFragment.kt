/*
 * Runs a hold-to-park screen. Holding the press button for one second flips isPressed to true: the
 * shared view model is told to start parking, and the animations, haptics and texts switch to the
 * running state. Lifting the finger flips isPressed back to pause. Park-in completion, park-out
 * completion and abnormal pause results from the view model feed back into the same state.
 * Completion sets isParkingFinish, which freezes isPressed and starts a countdown that returns to
 * the main activity.
 */
package com.rentafen.car_maintenance.view.fragment.spa.z03_one_key_parking

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionInflater
import com.lanrifen.common.utils.CommonSimpleLog
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.data.car_bluetooth.ParkInCallBack
import com.rentafen.car_maintenance.data.car_bluetooth.ParkOutCallBack
import com.rentafen.car_maintenance.data.car_bluetooth.ParkingCallBack
import com.rentafen.car_maintenance.databinding.FragmentParkingBinding
import com.rentafen.car_maintenance.factory.DefaultFactory
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceParkingViewModel
import com.rentafen.kt_framework2021.mvvm.view.impl.BaseMvvmFragment
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.rx.RxJavaUtils
import com.rentafen.toolkit.utils.TimeAsyncManager
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CarMaintenancParkingFragment : BaseMvvmFragment<FragmentParkingBinding, CarMaintenanceParkingViewModel>(){

    /**
     * Starts with no value, so the first updatePressedValue(false) still passes the equality check
     * (false differs from null) and runs the observer, which calls startPark(false).
     */
    val isPressed = MutableLiveData<Boolean>()

    /**
     * Holds the countdown subscription captured in onSubscribe; stopTime disposes it and
     * startTiming only subscribes again once it is null or disposed.
     */
    var disposable: Disposable? = null

    /**
     * Set by either completion observer; once true, updatePressedValue drops every change and the
     * next touch leaves the screen instead of scheduling a long press.
     */
    var isParkingFinish = false
    /**
     * One-shot guard so resetParkingAnim swaps the animations only on the first isPressed
     * emission.
     */
    var hasResetParkingAnim = false

    override fun createViewModel(): CarMaintenanceParkingViewModel {
        // Scoped to the activity, so isParkingIn and the result streams come from the instance
        // shared across that activity.
        return ViewModelProvider(requireActivity(), DefaultFactory.instance).get(
            CarMaintenanceParkingViewModel::class.java)
    }

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_parking
    }

   @SuppressLint("ClickableViewAccessibility")
   override fun initView() {
       isParkingFinish = false
       // The park-out branch preloads a non-looping animation that the touch listener plays once
       // on the first press.
       if (!mViewModel.isParkingIn){ //泊出
           mViewDataBinding.lottieParking.setAnimation("motion_inpark_left.json")
           mViewDataBinding.lottieParking.loop(false)
       }else{ //泊入
           // 设置过渡动画
           sharedElementEnterTransition = TransitionInflater.from(requireContext()).inflateTransition(R.transition.change_image_transform)
       }
       mViewDataBinding.lottieBtn.visibility = View.VISIBLE
       mViewDataBinding.lottieBtn.playAnimation()
       mViewDataBinding.lottieBtn.loop(true)
        // Park-in completion plays a one-shot enter animation and then starts the return
        // countdown.
        mViewModel.parkInResult().observe(this) {
            if (it is ParkInCallBack.ParkInCompleteCarStop){
                successHaptics()
                isParkingFinish = true
                mViewDataBinding.tvPress.setBackgroundResource(R.drawable.bg_button_radius_00b9ef_25)
                mViewDataBinding.lottieParking.setAnimation("motion_inpark_enter.json")
                mViewDataBinding.lottieParking.visibility = View.VISIBLE
                mViewDataBinding.lottieParking.playAnimation()
                mViewDataBinding.lottieParking.loop(false)
                mViewDataBinding.tvParkingTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.parking_icon_end,0,0,0)
                mViewDataBinding.tvParkingTitle.text = "泊入已完成"
                countdownValue()
            }
        }
        mViewModel.parkOutResult().observe(this) {
            if(it is ParkOutCallBack.ParkOutComplete){
                successHaptics()
                mViewDataBinding.tvPress.setBackgroundResource(R.drawable.bg_button_radius_00b9ef_25)
                // Park-out completion hides the parking animation rather than playing a closing
                // one.
                mViewDataBinding.lottieParking.cancelAnimation()
                mViewDataBinding.lottieParking.visibility = View.GONE
                isParkingFinish = true
                mViewDataBinding.tvParkingTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.parking_icon_end,0,0,0)
                mViewDataBinding.tvParkingTitle.text = "泊出已完成"
                countdownValue()
            }
        }
       // A pause reported by the car is handled exactly like a finger lift, going through the same
       // dedupe and finished checks.
       mViewModel.parkingResult().observe(this) {
           if(it is ParkingCallBack.ParkPause){ //泊车异常暂停
               CommonSimpleLog.e(TAG, "initView: 泊车异常暂停", "flyme")
               updatePressedValue(false)
           }
       }
       // Returns true for every event, so this listener consumes all touches on the button.
       mViewDataBinding.tvPress.setOnTouchListener(object : View.OnTouchListener {

            // -1 means no finger is down; the runnable checks it so a callback left over from an
            // earlier press cannot start parking.
            private var lastPressTime = -1L//最后一次按下的时间
            private val handler = Handler(Looper.getMainLooper())
            private val TIME_DIS = 1000L// 1s后发触发长按事件

           private val runnable = Runnable {
               if (lastPressTime > 0) {
                   //时间大于0的话需要进入长按事件
                   CommonSimpleLog.d(TAG, "initView: 长按触发啊", "flyme")
                   updatePressedValue(true)
               }
           }

           // Makes the first-touch playAnimation happen once per fragment instance.
           private var hasPlayerLottieParkOut = false

           override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN->{
                        lastPressTime = TimeAsyncManager.getCurrentTimeMillis()
                        if(!hasPlayerLottieParkOut){
                            hasPlayerLottieParkOut = true
                            mViewDataBinding.lottieParking.playAnimation()
                        }
                        sendMsg()
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL->{
                        // Releasing also removes the pending runnable, so a short press never
                        // starts parking: down at 0 ms and up at 600 ms gives only
                        // updatePressedValue(false).
                        lastPressTime = -1L
                        updatePressedValue(false)
                        handler.removeCallbacks(runnable)
                    }
                }
                return true
            }

            private fun sendMsg() {
                // Clearing first keeps at most one pending long-press callback when ACTION_DOWN
                // arrives again.
                handler.removeCallbacks(runnable)
                //存在完成状态时,直接返回主界面
                if(isParkingFinish){
                    // In the finished state no runnable is posted; the route and flags match the
                    // countdown's onComplete.
                    ARouterManager.getInstance().startActivityWithFlag("/main/MainActivity", "main_index", 102, 603979776)
                    requireActivity().finish()
                    return
                }
                CommonSimpleLog.d(TAG, "sendMsg: 1s后发触摸消息", "flyme")
                handler.postDelayed(runnable, TIME_DIS)
            }
        })

       // resetParkingAnim runs before playAnimation below, so the ready animation is loaded before
       // it is played; startPark then receives every deduplicated value.
       isPressed.observe(this){ //观察者模式
           resetParkingAnim()
           mViewModel.startPark(it)
           mViewDataBinding.tvPress.isSelected = it
           if(it){
               startHaptic()
               mViewDataBinding.lottieParking.visibility = View.VISIBLE
               mViewDataBinding.tvPress.setBackgroundResource(R.drawable.bg_button_radius_000000_2)
               mViewDataBinding.lottieParking.playAnimation()
               mViewDataBinding.tvParkingTitle.text = "正在泊车..."
               mViewDataBinding.tvPress.text = "松手可暂停"
               mViewDataBinding.tvParkingTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0)
           }else{
               // Pausing stops the haptic loop and hides the animation, keeping its progress for
               // the next resume.
               stopHaptic()
               mViewDataBinding.lottieParking.visibility = View.GONE
               mViewDataBinding.lottieParking.pauseAnimation()
               mViewDataBinding.tvPress.setBackgroundResource(R.drawable.bg_button_radius_00b9ef_25)
               mViewDataBinding.tvParkingTitle.text = "泊车已暂停"
               mViewDataBinding.tvParkingTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.parking_icon_pause,0,0,0)
               mViewDataBinding.tvPress.text = "继续泊车"
           }
       }
    }

    /**
     * Stops the running pulse, then gives two feedbacks about 500 ms and 700 ms later, on the view
     * lifecycle scope so they end with the view.
     */
    fun successHaptics(){
        stopHaptic()
        viewLifecycleOwner.lifecycleScope.launch {
                delay(500)
                mViewDataBinding.tvPress.fixPerformHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                delay(200)
                mViewDataBinding.tvPress.fixPerformHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        }
    }

    /**
     * The loop in startHaptic rechecks isStopHaptic each second, and cancelling job also
     * interrupts the current delay at once.
     */
    var isStopHaptic = false
    var job: Job? = null
    fun stopHaptic(){
        isStopHaptic = true
        job?.cancel()
    }

    fun startHaptic(){
        isStopHaptic = false
        // Cancelling the old job first means repeated starts never stack two pulse loops.
        job?.cancel()
        job = viewLifecycleOwner.lifecycleScope.launch {
            while (!isStopHaptic) {
                mViewDataBinding.tvPress.fixPerformHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
                delay(1000)
            }
        }
    }

    /**
     * Only forwards to startTiming.
     */
    fun countdownValue(){
        startTiming()
    }



    /** 更新点击事件  */
    fun updatePressedValue(value: Boolean) {
        // After completion, pause results and finger lifts can no longer change the screen.
        if(isParkingFinish){//如果已经结束,不再监听任何事件
            return
        }
        //校验值的变化
        if (value == isPressed.value) {
            return
        }
        // Only real changes reach the observer, so startPark and the haptic start are not repeated
        // for the same value.
        CommonSimpleLog.e(TAG, "updatePressedValue: $value", "flyme")
        isPressed.value = value
    }

    fun startTiming() {
        // Disposing first makes the check below pass, so a second call restarts the countdown from
        // the beginning instead of being ignored.
        stopTime()
        if (disposable == null || disposable!!.isDisposed) {
            RxJavaUtils.observableCountdown(10).subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                override fun onNext(aLong: Long) {
                    // Each value emitted by the countdown is shown as the remaining seconds on the
                    // button.
                    mViewDataBinding.tvPress.text = "返回爱车页（"+ aLong  +" S）"
                }

                //出现异常不关闭页面
                override fun onError(e: Throwable) {

                }

                override fun onComplete() {
                    // Countdown end navigates the same way as pressing the button after
                    // completion.
                    ARouterManager.getInstance().startActivityWithFlag("/main/MainActivity", "main_index", 102, 603979776)
                    requireActivity().finish()
                    stopTime()
                }
            })
        }
    }


    fun stopTime() {
        // Does nothing when no countdown exists or it has already ended, so it can be called
        // repeatedly.
        if(disposable != null && !disposable!!.isDisposed){
            disposable!!.dispose()
        }
    }


    /**
     * Ending both here stops the haptic loop and keeps the countdown from navigating after the
     * view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        stopHaptic()
        stopTime()
    }


    /**
     * On the first emission it stops and hides the looping button animation and loads a looping
     * park-in or park-out animation. The ready title it sets is immediately replaced by the
     * observer's running or paused title.
     */
    fun resetParkingAnim() {
        if(!hasResetParkingAnim){
            hasResetParkingAnim = true
            mViewDataBinding.lottieBtn.cancelAnimation()
            mViewDataBinding.lottieBtn.gone()
            mViewDataBinding.lottieParking.cancelAnimation()
            if(mViewModel.isParkingIn){
                mViewDataBinding.lottieParking.setAnimation("motion_inparking_enter.json")
                mViewDataBinding.tvParkingTitle.text = "泊车已就绪"
            }else{
                mViewDataBinding.lottieParking.setAnimation("motion_inparking_left.json")
                mViewDataBinding.tvParkingTitle.text = "泊出已就绪"
            }
            mViewDataBinding.lottieParking.loop(true)
        }
    }
}
