/*
 * Drives the car-activation screen with a Lottie animation whose progress is set by one shared
 * ValueAnimator instead of the view's own playback. The activity-scoped view model's
 * activeViewStatus picks the phase. Status 0 plays the intro slide-ins. Status 1 plays a 10 s
 * Lottie run while activation runs. Status 3 swaps in another animation, and when it ends the app
 * opens the main page and closes. Taps on the activate button move the flow on, and the animator's
 * final frame (value 1) is where the result is acted on.
 */
package com.rentafen.car_maintenance.view.fragment.active_car

import android.animation.ValueAnimator
import android.content.Intent
import android.util.Log
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import androidx.lifecycle.ViewModelProvider
import com.lanrifen.common.bean.LocalNavigationMessage
import com.lanrifen.common.http.NetFail
import com.lanrifen.common.http.NetSuccesses
import com.lanrifen.common.router.LocalPageNavigationHandler
import com.lanrifen.common.utils.ColorPicHelper
import com.lanrifen.common.utils.CommonSimpleLog
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.data.RunnableTask
import com.rentafen.car_maintenance.databinding.FragmentActivateCarBinding
import com.rentafen.car_maintenance.factory.DefaultFactory
import com.rentafen.car_maintenance.repository.CarActiveStatusRepository
import com.rentafen.car_maintenance.view.activity.CarMaintenanceActivateCarFailureActivity
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceActivateBKeyViewModel
import com.rentafen.kt_framework2021.mvvm.view.impl.BaseMvvmFragment
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.router.ARouterManager
import com.google.gson.JsonObject
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 描述：车辆激活动画页面
 */
class CarMaintenanceActivateCarFragment : BaseMvvmFragment<FragmentActivateCarBinding, CarMaintenanceActivateBKeyViewModel>() {

    /**
     * Set only by the activeCar() observer in onClick; checkStatus reads it when the status-1
     * animation reaches its last frame, so a request still pending then counts as not active.
     */
    var hasActive = false
    /**
     * Only read in onResume, where it triggers goReadyNow once and is then reset; nothing shown
     * here sets it to true.
     */
    var isFromH5 = false

    /**
     * ValueAnimator 驱动lottie的播放进度
     */
    val animator = ValueAnimator.ofFloat(0f, 1f)
    /**
     * Shared by the translate parts of both AnimationSets below, so both move with the same
     * accelerating curve.
     */
    val defaultInterpolator = AccelerateInterpolator()

    /**
     * Fades a view out while moving it up by its own height over 500 ms. It is started on the
     * button and the hint together from startBtnAnim2.
     */
    val animSetTranslateAlpha2 = run {
        val animator = AnimationSet(true)
        val move = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            -1f
        )
        val alpha = AlphaAnimation(1f, 0f)
        animator.addAnimation(alpha)
        animator.addAnimation(move)
        move.interpolator = defaultInterpolator
        animator.duration = 500
        animator.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                mViewDataBinding.tvActivateVirtualKey.visibility = View.INVISIBLE
                mViewDataBinding.tvHint.visibility = View.INVISIBLE
                // The bottom hint and banner appear 500 ms after the fade ends, so the new content
                // does not overlap the views that just left.
                mViewDataBinding.tvHint.postDelayed({ mViewDataBinding.tvBottomHint.visible() ; mViewDataBinding.banner.visible() }, 500)
                //应该在下一次#AnimationListener#onAnimationStart(android.view.animation.Animation)之前, 调用
                mViewDataBinding.tvHint.clearAnimation()
                mViewDataBinding.tvActivateVirtualKey.clearAnimation()

            }

            override fun onAnimationRepeat(animation: Animation) {

            }


        })

        animator
    }

    /**
     * Same fade-and-slide-up as above but 300 ms, used on the title and hint in the status-2 path.
     * Its end listener hides the title, hint and button.
     */
    val animSetTranslateAlpha = run {
        val animator = AnimationSet(true)
        val alpha = AlphaAnimation(1f, 0f)
        val move = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            -1f
        )
        animator.addAnimation(alpha)
        animator.addAnimation(move)
        move.interpolator = defaultInterpolator
        animator.duration = 300

        animator.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {


            }

            override fun onAnimationEnd(animation: Animation) {
                mViewDataBinding.title.visibility = View.INVISIBLE
                mViewDataBinding.tvHint.visibility = View.INVISIBLE
                mViewDataBinding.tvActivateVirtualKey.visibility = View.INVISIBLE
                //应该在下一次#AnimationListener#onAnimationStart(android.view.animation.Animation)之前, 调用
                mViewDataBinding.title.clearAnimation()
                mViewDataBinding.tvHint.clearAnimation()
                mViewDataBinding.tvActivateVirtualKey.clearAnimation()
            }

            override fun onAnimationRepeat(animation: Animation) {

            }

        })
        animator
    }
    /**
     * Stays -1 unless activeCar() returns a NetFail, so a failure page opened from checkStatus
     * without a network error receives -1.
     */
    var errorCode = -1;

    /**
     * Called only at the status-1 animation's final frame: success goes to the view model,
     * otherwise the failure activity is opened and this activity finished.
     */
    fun checkStatus() {
        if (hasActive) {
            mViewModel.goActiveSucess()
        } else {
            CarMaintenanceActivateCarFailureActivity.start(requireContext(), errorCode)
            requireActivity().finish()
        }
    }

    /**
     * Scoped to the activity, so this fragment shares activeViewStatus and qrData with whatever
     * else the activity hosts.
     */
    override fun createViewModel(): CarMaintenanceActivateBKeyViewModel =
        ViewModelProvider(requireActivity(), DefaultFactory.instance).get(
            CarMaintenanceActivateBKeyViewModel::class.java
        )


    override fun getRootLayoutId(): Int = R.layout.fragment_activate_car

    override fun initView() {
        mViewDataBinding.viewmodel = mViewModel
        mViewDataBinding.tvActivateVirtualKey.setOnClickListener(this)
        mViewDataBinding.tvCertification.setOnClickListener(this)

        // Clears any stored vin on entry; the vin is stored again only in the status-3 finish path
        // below.
        CarActiveStatusRepository.instance.updateStatus("")

        //设置lottie背景图片
        mViewDataBinding.ivCarBg.load(
            ColorPicHelper.getRes(
                mViewModel.vehicleSeries, mViewModel.qrData?.vehicleColor, "pic06_6")
        )

        mViewDataBinding.lottie.setAnimationFromUrl(
            ColorPicHelper.getRes(
                mViewModel.vehicleSeries, mViewModel.qrData?.vehicleColor, "pic06_18")
        )


        // ValueAnimator 驱动lottie的播放进度
        animator.addUpdateListener {
            // Each frame pushes the 0..1 fraction into lottie.progress, so the ValueAnimator's
            // duration, not the composition's, sets how long the Lottie plays.
            val value = it.animatedValue as Float

            mViewDataBinding.lottie.progress = value
            Log.d(TAG, "initView(${mViewModel.activeViewStatus.value}): $value")
            // The end-of-run action depends on the status at that frame; for any status other than
            // 1 or 3 nothing happens.
            if (value == 1f) {
                if (mViewModel.activeViewStatus.value == 1) {
                    checkStatus()
                } else if (mViewModel.activeViewStatus.value == 3) {
                    // Returns to the main activity with CLEAR_TOP|SINGLE_TOP so an existing
                    // instance is reused and the screens above it are removed.
                    ARouterManager.getInstance().startActivityWithFlag("/main/MainActivity","main_index",102,Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    if (mViewModel.qrData != null) {
                       val jsonObject=JsonObject().apply {
                            this.addProperty("id", mViewModel.qrData!!.vin)
                        }
                        LocalPageNavigationHandler.handleMessage(activity,LocalNavigationMessage.Builder().buildType(2001).buildContent(jsonObject).build())
                    }
                    // Skipped when qrData is null, like the navigation message above. The vin is
                    // stored so later readers of
                    // CarActiveStatusRepository see this car as active.
                    mViewModel.qrData?.let { CarActiveStatusRepository.instance.updateStatus(it.vin) }
                    requireActivity().finish()
                }

            } else if (value > 0.02f) {
                // Hides the static cover once playback passes 2%, so the first Lottie frames show
                // under it rather than a blank view; the visibility check keeps this to one
                // change.
                if (mViewDataBinding.ivLottieCover.visibility != View.GONE) {
                    mViewDataBinding.ivLottieCover.gone()

                }
            }

        }

        mViewModel.activeViewStatus.observe(this) {
            if (it == 1) {

                // Status 1 plays over 10 000 ms, while the status-2 tap sets 3000 ms before
                // starting.
                animator.duration = 10000

                startLottieAnim()
                postIdealHandler(
                    {
                        mViewDataBinding.banner.startViewAnimator()
                    }
                )
            } else {
                // Status 0 starts the intro. Every status other than 1 stops the banner, including
                // 0.
                if (it == 0) {
                    playStartAnim()
                }
                mViewDataBinding.banner.stopViewAnimator()
            }
        }

    }

    fun playStartAnim() {
        // Four RunnableTasks with rising timeDetail values (350, 450, 530, 600): Lottie and
        // loading frame first, then title, hint and finally the button, each slid up from half its
        // height by createAnim.
        mViewModel.executeTasks(
            mutableListOf(
                RunnableTask(
                    {
                        mViewDataBinding.lottie.visible()

                        mViewDataBinding.frameLoad.startAnimation(createAnim(300))
                        // The car background appears 800 ms after the first task runs, on a fresh
                        // MainScope that is not tied to this fragment's lifecycle.
                        MainScope().launch {
                            delay(800)
                            mViewDataBinding.ivCarBg.visible()
                        }


                    }, timeDetail = 350
                ),


                RunnableTask(
                    {
                        mViewDataBinding.title.visible()
                        mViewDataBinding.title.startAnimation(createAnim(100))

                    }, timeDetail = 450
                ),
                RunnableTask(
                    {
                        mViewDataBinding.tvHint.visible()
                        mViewDataBinding.tvHint.startAnimation(createAnim(100))
                    }, timeDetail = 530
                ),
                RunnableTask(
                    {
                        mViewDataBinding.tvActivateVirtualKey.visible()
                        mViewDataBinding.tvActivateVirtualKey.startAnimation(
                            createAnim(50).apply {

                            })
                    }, timeDetail = 600
                )
            )
        )

    }

    /**
     * Both views share one AnimationSet instance, so one end callback hides the title, hint and
     * button together.
     */
    fun startTextAnim() {
        mViewDataBinding.title.startAnimation(this.animSetTranslateAlpha)
        mViewDataBinding.tvHint.startAnimation(this.animSetTranslateAlpha)
    }

    /**
     * Same shared-instance pattern as startTextAnim, using the 500 ms set.
     */
    fun startBtnAnim2() {
        mViewDataBinding.tvActivateVirtualKey.startAnimation(this.animSetTranslateAlpha2)
        mViewDataBinding.tvHint.startAnimation(this.animSetTranslateAlpha2)
    }

    /**
     * Swaps in the pic06_16 animation only if the status is already 3 when called; otherwise the
     * pic06_18 URL loaded in initView stays.
     */
    fun startLottieAnim() {
        if (mViewModel.activeViewStatus.value==3){
            val url =  ColorPicHelper.getRes(mViewModel.vehicleSeries, mViewModel.qrData?.vehicleColor, "pic06_16")
            CommonSimpleLog.d(TAG,"startLottieAnim url: $url","flyme")
            mViewDataBinding.lottie.setAnimationFromUrl(url)
        }
        // Playback starts only after a composition has loaded, so a slow URL delays the whole
        // timeline; a failed load leaves the animator idle.
        mViewDataBinding.lottie.addLottieOnCompositionLoadedListener {



            if (mViewModel.activeViewStatus.value != 3){
                mViewDataBinding.ivCarBg.visible()
            }



            CommonSimpleLog.d(TAG,"startLottieAnim: ${mViewModel.activeViewStatus.value}","flyme")

            // Cancelling first means a new start always begins from progress 0 even if a previous
            // run was in progress.
            stopTimeD()
            animator.start()
        }

        // Only logs the error; no fallback image or retry is set up here.
        mViewDataBinding.lottie.setFailureListener {
            it.printStackTrace()
            CommonSimpleLog.e(TAG,"startLottieAnim: ${it.message}","flyme")
        }
    }

    /**
     * ValueAnimator.cancel() stops updates before reaching 1f, so the end-of-run branch in the
     * update listener does not fire for a cancelled run.
     */
    fun stopTimeD() {
        animator.cancel()

        mViewDataBinding.lottie.cancelAnimation()


    }

    /**
     * Button behaviour depends on the current status; taps in status 1 or 3 do nothing.
     */
    override fun onClick(v: View) {
        if (v == mViewDataBinding.tvActivateVirtualKey) {
            CommonSimpleLog.i(TAG,"----->>>> onClick: ${mViewModel.activeViewStatus.value}","flyme")
            // The non-null assertion throws if the status LiveData has no value yet when the
            // button is tapped.
            when (mViewModel.activeViewStatus.value!!) {
                0 -> {
                    hasActive = false
                    mViewDataBinding.lottie.visible()
                    mViewDataBinding.ivCarBg.visible()
                    postIdealHandler(

                        {
                            startBtnAnim2()
                        }
                    )
                    // A NetFail leaves immediately for the failure page; a success only records
                    // hasActive and leaves the outcome to checkStatus at the end of the animation.
                    mViewModel.activeCar().observe(this) {
                        if (it is NetSuccesses<*>) {
                            hasActive = true
                        } else {
                            hasActive = false
                            // Any result that is not NetSuccesses is cast to NetFail, so another
                            // result type would throw here.
                            errorCode = (it as NetFail<*>).errorCode
                            CarMaintenanceActivateCarFailureActivity.start(requireContext(), errorCode)
                            requireActivity().finish()
                        }
                    }
                }

                2 -> {
                    // The coroutine lets the 300 ms pause run on the main thread without blocking
                    // it, giving the status change time to take effect before startLottieAnim
                    // checks for status 3.
                    MainScope().launch {
                        // 立即体验
                        mViewModel.goReadyNow()
                        mViewDataBinding.tvActivateVirtualKey.gone()
                        delay(300)
                        // Shorter run than status 1's 10 s; this value stays on the shared
                        // animator for later starts.
                        animator.duration=3000
                        startLottieAnim()
                        mViewDataBinding.ivLottieCover.gone()
                        mViewDataBinding.ivCarBg.gone()

                        postIdealHandler(

                            {
                                startTextAnim()
                            }
                        )
                    }
                }
            }
        } else if (v == mViewDataBinding.tvCertification) {
            mViewModel.goReadyNow()
        }
    }

    /**
     * Stops the animator so its update listener no longer touches the released view binding or
     * finishes the activity after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        stopTimeD()
        mViewDataBinding.banner.stopViewAnimator()

    }

    /**
     * Covers a return to this screen while still in status 2, advancing once and then clearing the
     * flag so later resumes do nothing.
     */
    override fun onResume() {
        super.onResume()
        if (isFromH5) {
            if (2 == mViewModel.activeViewStatus.value) {
                isFromH5 = false
                mViewModel.goReadyNow()
            }
        }
    }

    /**
     * Slides a view from half its own height below into place over the given milliseconds; the
     * listener is empty.
     */
    fun createAnim(time: Long): TranslateAnimation {
        val animTranslate: TranslateAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0f
        )
        animTranslate.duration = time
        animTranslate.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
            }

            override fun onAnimationRepeat(animation: Animation) {

            }

        })
        return animTranslate
    }

/**
 * 通过lottie视图post到主线程执行一些UI操作
 */
fun postIdealHandler(t: () -> Unit): Boolean {
    // Queues the block on the Lottie view's message queue, so it runs on the main thread after the
    // current pass; the Boolean is post()'s queueing result.
    return mViewDataBinding.lottie.post {
        t()
    }
}
}
