/*
 * Drives a parking screen from incoming vehicle data. Each handle…ParkingResult call sorts the
 * theta value into one of eleven levels and plays a Lottie segment on the route view. It also
 * sorts front and rear radar distances into animated zones and distance labels, picks a vibration
 * pattern, and sends throttled tracking events. The two handle methods do the same work for two
 * ReceiveData types from different packages, and they share the last theta level, its update time,
 * hapticTime and the tracking timestamp. startHaptic runs a coroutine loop that re-reads
 * hapticTime every second until stopHaptic or successHaptics cancels it, while subclasses supply
 * the views and the movement and brake checks.
 */
package com.rentafen.car_maintenance.view.fragment.spa

import android.graphics.Color
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.utils.Utils
import com.lanrifen.commonui.growingio.GrowingIOHelper
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.repository.IBletoothSpa
import com.rentafen.car_maintenance.view.fragment.spa.z03_one_key_parking.fixPerformHapticFeedback
import com.rentafen.kt_framework2021.mvvm.view.impl.BaseMvvmFragment
import com.rentafen.kt_framework2021.mvvm.viewmodel.BaseViewModel
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.utils.TimeAsyncManager
import com.brinorix.digitalkey.yf.spa.ReceiveData

import java.util.HashSet

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import net.lucode.hackware.magicindicator.buildins.UIUtil

import org.json.JSONObject

/**
 * The two type parameters are passed straight to BaseMvvmFragment. A subclass must implement the
 * view getters and the two state checks declared as abstract below, because every handle call and
 * the haptic loop go through them.
 */
abstract class BaseSpaLaneLineFragment<VIEW_DATA_BINDING : ViewDataBinding, VIEW_MODEL : BaseViewModel> :
    BaseMvvmFragment<VIEW_DATA_BINDING, VIEW_MODEL>() {

    /**
     * Both buriedPointVehicleData and buriedPointVehicleDataG06 read and write this one field, so
     * together they share a single window of just over 1000 ms. A call to either one blocks the
     * other inside that window.
     */
    private var lastBuriedPointVehicleDataTimeStamp = 0L

    /**
     * Milliseconds after which the handle methods replay the route segment even when the theta
     * level has not changed. While the level holds steady, the segment is started again about once
     * a second.
     */
    private val refreshStatusTime = 1000L
    /**
     * Private copy of the current theta level, compared by needUpdateStatus. -1 means no level
     * yet, so the first reading in range always counts as a change.
     */
    private var oldThetaStatus = -1 //角度档位 0~10
    /**
     * The level that getBorderFps receives as the starting level. It can also be changed through
     * setLastThetaStatus, apart from oldThetaStatus, which stays private. Setting it to -1 makes
     * the next route update jump to a single frame with no transition.
     */
    internal var lastThetaStatus = -1
    /**
     * Time of the last route replay. It is compared with refreshStatusTime and is only reset when
     * a replay actually happens.
     */
    private var lastUpdateTimeStamp = 0L

    //是否要停止震动
    private var isStopHaptic: Boolean = false
    /**
     * Holds the loop launched by startHaptic. stopHaptic and startHaptic cancel it, so at most one
     * loop that was started here is live at a time.
     */
    private var job: Job? = null

    /**
     * Written at the end of every handle call from the nearest radar distance, and read again on
     * each one-second cycle of the startHaptic loop. The initial -1 falls into the loop's else
     * branch, which gives one click per second.
     */
    var hapticTime = -1 //0 震动三次 1 震动两次  2 震动一次


    //静止时车辆角度关键帧 共11帧
    private val staticKeyFrames = intArrayOf(0, 24, 48, 72, 96, 120, 144, 168, 192, 216, 239)

    //前进关键帧 共12帧
    private val forwardKeyFrames = intArrayOf(240, 300, 360, 420, 480, 540, 600, 660, 720, 780, 840, 900)

    //后退关键帧 共12帧
    private val backUpKeyFrames = intArrayOf(900, 960, 1020, 1080, 1140, 1200, 1260, 1320, 1380, 1440, 1500, 1560)

    //前进方向切换关键帧 共11帧
    private val forwardDirectionKeyFrames = intArrayOf(1560, 1584, 1608, 1632, 1656, 1680, 1704, 1728, 1752, 1776, 1800)

    //后退方向切换关键帧 共11帧
    private val backUpDirectionKeyFrames = intArrayOf(1800, 1824, 1848, 1872, 1896, 1920, 1944, 1968, 1992, 2016, 2040)

    //雷达线关键帧
    private val radarLineFrames = intArrayOf(40, 50, 60, 70, 71)

    fun getLastThetaStatus(): Int {
        return lastThetaStatus
    }

    /**
     * The handle methods call this in the same step as assigning oldThetaStatus, so the two fields
     * only drift apart when other code calls this setter.
     */
    fun setLastThetaStatus(lastThetaStatus: Int) {
        this.lastThetaStatus = lastThetaStatus
    }

    /**
     * 根据指令获取移动状态：1 前进，2 后退，0 其他
     */
    fun getRightStatus(cmd: HashSet<IBletoothSpa.SpaCommand>?): Int {
        // PARKING_FORWARD is checked first, so a set that holds both forward and backward commands
        // yields 1. SPA2D5_E_STOP_RESUME counts as backing up. A null set, an empty set, or a set
        // with neither command yields 0.
        return if (cmd?.contains(IBletoothSpa.SpaCommand.PARKING_FORWARD) == true) {
            1
        } else if (cmd?.contains(IBletoothSpa.SpaCommand.PARKING_BACKWARD) == true || cmd?.contains(
                IBletoothSpa.SpaCommand.SPA2D5_E_STOP_RESUME
            ) == true
        ) {
            2
        } else {
            0
        }
    }

    /**
     * status is the movement status handed to getBorderFps: 0 means still, 1 means forward, and
     * any other value is treated as backing up. The steps run in a fixed order: show the route,
     * set the theta level, set radar visibility, set radar values, compute hapticTime, then track.
     */
    fun handleG06ParkingResult(normalResult: ReceiveData.Data, status: Int) {
        // The route view is made visible on every call. playAnimationWithFps would only hide it
        // again for a null frame array, which needs a negative level, and the bands here only
        // produce levels 0..10.
        lottieSpaMoveRoute().visible()
        lottieSpaMoveRoute().apply {
            // Sorts theta into eleven bands, which become levels 0..10; for example, 5000 falls in
            // 4601..5600 and becomes level 2. A value below 2401 or above 14000 matches no band,
            // so the route keeps its current frame and both level fields keep their values.
            normalResult.theta.let {
                // Replays when the level changes or when more than refreshStatusTime has passed
                // since the last replay. For example, a move from level 2 to 3 with status 1
                // passes 2 and 3 to getBorderFps and plays 1609..1680.
                if (it in 2401..3600) {
                    if (needUpdateStatus(
                            oldThetaStatus,
                            0
                        ) || (TimeAsyncManager.getCurrentTimeMillis() - lastUpdateTimeStamp) > refreshStatusTime
                    ) {
                        // getLastThetaStatus is read before setLastThetaStatus runs, so the
                        // transition starts from the previous level. If the two steps were
                        // swapped, every change would be drawn as a same-level segment.
                        playAnimationWithFps(getBorderFps(status, getLastThetaStatus(), 0))
                        oldThetaStatus = 0
                        setLastThetaStatus(0)
                        // The timestamp is set only after a replay. Readings that arrive in
                        // between neither play anything nor push the one-second refresh back.
                        lastUpdateTimeStamp = TimeAsyncManager.getCurrentTimeMillis()
                    }
                } else if (it in 3601..4600) {
                    if (needUpdateStatus(
                            oldThetaStatus,
                            1
                        ) || (TimeAsyncManager.getCurrentTimeMillis() - lastUpdateTimeStamp) > refreshStatusTime
                    ) {
                        playAnimationWithFps(getBorderFps(status, getLastThetaStatus(), 1))
                        oldThetaStatus = 1
                        setLastThetaStatus(1)
                        lastUpdateTimeStamp = TimeAsyncManager.getCurrentTimeMillis()
                    }
                } else if (it in 4601..5600) {
                    if (needUpdateStatus(
                            oldThetaStatus,
                            2
                        ) || (TimeAsyncManager.getCurrentTimeMillis() - lastUpdateTimeStamp) > refreshStatusTime
                    ) {
                        playAnimationWithFps(getBorderFps(status, getLastThetaStatus(), 2))
                        oldThetaStatus = 2
                        setLastThetaStatus(2)
                        lastUpdateTimeStamp = TimeAsyncManager.getCurrentTimeMillis()
                    }
                } else if (it in 5601..6600) {
                    if (needUpdateStatus(
                            oldThetaStatus,
                            3
                        ) || (TimeAsyncManager.getCurrentTimeMillis() - lastUpdateTimeStamp) > refreshStatusTime
                    ) {
                        playAnimationWithFps(getBorderFps(status, getLastThetaStatus(), 3))
                        oldThetaStatus = 3
                        setLastThetaStatus(3)
                        lastUpdateTimeStamp = TimeAsyncManager.getCurrentTimeMillis()
                    }
                } else if (it in 6601..7600) {
                    if (needUpdateStatus(
                            oldThetaStatus,
                            4
                        ) || (TimeAsyncManager.getCurrentTimeMillis() - lastUpdateTimeStamp) > refreshStatusTime
                    ) {
                        playAnimationWithFps(getBorderFps(status, getLastThetaStatus(), 4))
                        oldThetaStatus = 4
                        setLastThetaStatus(4)
                        lastUpdateTimeStamp = TimeAsyncManager.getCurrentTimeMillis()
                    }
                } else if (it in 7601..8000) {
                    if (needUpdateStatus(
                            oldThetaStatus,
                            5
                        ) || (TimeAsyncManager.getCurrentTimeMillis() - lastUpdateTimeStamp) > refreshStatusTime
                    ) {
                        playAnimationWithFps(getBorderFps(status, getLastThetaStatus(), 5))
                        oldThetaStatus = 5
                        setLastThetaStatus(5)
                        lastUpdateTimeStamp = TimeAsyncManager.getCurrentTimeMillis()
                    }
                } else if (it in 8001..9000) {
                    if (needUpdateStatus(
                            oldThetaStatus,
                            6
                        ) || (TimeAsyncManager.getCurrentTimeMillis() - lastUpdateTimeStamp) > refreshStatusTime
                    ) {
                        playAnimationWithFps(getBorderFps(status, getLastThetaStatus(), 6))
                        oldThetaStatus = 6
                        setLastThetaStatus(6)
                        lastUpdateTimeStamp = TimeAsyncManager.getCurrentTimeMillis()
                    }
                } else if (it in 9001..10000) {
                    if (needUpdateStatus(
                            oldThetaStatus,
                            7
                        ) || (TimeAsyncManager.getCurrentTimeMillis() - lastUpdateTimeStamp) > refreshStatusTime
                    ) {
                        playAnimationWithFps(getBorderFps(status, getLastThetaStatus(), 7))
                        oldThetaStatus = 7
                        setLastThetaStatus(7)
                        lastUpdateTimeStamp = TimeAsyncManager.getCurrentTimeMillis()
                    }
                } else if (it in 10001..11000) {
                    if (needUpdateStatus(
                            oldThetaStatus,
                            8
                        ) || (TimeAsyncManager.getCurrentTimeMillis() - lastUpdateTimeStamp) > refreshStatusTime
                    ) {
                        playAnimationWithFps(getBorderFps(status, getLastThetaStatus(), 8))
                        oldThetaStatus = 8
                        setLastThetaStatus(8)
                        lastUpdateTimeStamp = TimeAsyncManager.getCurrentTimeMillis()
                    }
                } else if (it in 11001..12000) {
                    if (needUpdateStatus(
                            oldThetaStatus,
                            9
                        ) || (TimeAsyncManager.getCurrentTimeMillis() - lastUpdateTimeStamp) > refreshStatusTime
                    ) {
                        playAnimationWithFps(getBorderFps(status, getLastThetaStatus(), 9))
                        oldThetaStatus = 9
                        setLastThetaStatus(9)
                        lastUpdateTimeStamp = TimeAsyncManager.getCurrentTimeMillis()
                    }
                } else if (it in 12001..14000) {
                    if (needUpdateStatus(
                            oldThetaStatus,
                            10
                        ) || (TimeAsyncManager.getCurrentTimeMillis() - lastUpdateTimeStamp) > refreshStatusTime
                    ) {
                        playAnimationWithFps(getBorderFps(status, getLastThetaStatus(), 10))
                        oldThetaStatus = 10
                        setLastThetaStatus(10)
                        lastUpdateTimeStamp = TimeAsyncManager.getCurrentTimeMillis()
                    }
                }

            }
            //上方雷达
            normalResult.radarFront?.let {
                // The three upper zone animations are visible only while radarFront is present.
                // When it is null, the three top labels are hidden too, and the value block below
                // is skipped, so those views keep their last frame and radar tag.
                lottieSpaUpperMiddle().visible()
                lottieSpaUpperLeft().visible()
                lottieSpaUpperRight().visible()
            } ?: kotlin.run {
                lottieSpaUpperMiddle().gone()
                lottieSpaUpperLeft().gone()
                lottieSpaUpperRight().gone()
                tvRaderTopM().gone()
                tvRaderTopL().gone()
                tvRaderTopR().gone()
            }
            // Starts at 1024, which is also the cap in minOf. If both radar groups are null it
            // stays at 1024, and hapticTime becomes 2.
            var minRadar = 1024
            // Smallest of the four front sensors, capped at 1024. It is set only when front data
            // is present.
            normalResult.radarFront?.let { radarFront ->
                minRadar =
                    minOf(
                        radarFront.fontMiddleLeft,
                        radarFront.fontMiddleRight,
                        radarFront.fontLeft,
                        radarFront.fontRight,
                        1024
                    );
                // The middle zone uses the nearer of the two middle sensors. For example, 70 and
                // 55 give 55, which is radar level 0.
                lottieSpaUpperMiddle().rader(radarFront.fontMiddleLeft.coerceAtMost(radarFront.fontMiddleRight))
                lottieSpaUpperLeft().rader(radarFront.fontLeft)
                lottieSpaUpperRight().rader(radarFront.fontRight)
                // setRaderValue returns the distance band, and the top margin is chosen from it.
                // For band -1 the label is already hidden and its margins stay as they were. The
                // cast requires the label to have FrameLayout.LayoutParams, and the margins are
                // changed on the existing params object.
                with(tvRaderTopM()) {
                    val status =  setRaderValue(radarFront.fontMiddleLeft.coerceAtMost(radarFront.fontMiddleRight))
                    (layoutParams as FrameLayout.LayoutParams).apply {
                        when (status) {
                            0 -> {
                                // The nearer the obstacle, the larger the top margin: bands 0, 1
                                // and 2 give 22, 12 and 2 dp.
                                topMargin = UIUtil.dip2px(context, 22.0)
                            }
                            1 -> {
                                topMargin = UIUtil.dip2px(context, 12.0)
                            }
                            2 -> {
                                topMargin = UIUtil.dip2px(context, 2.0)
                            }
                            else -> {

                            }
                        }

                    }
                }
                // Side labels change both the top and the left margin by band. For example, band 1
                // gives 44 dp top and 63.5 dp left.
                with(tvRaderTopL()) {
                    val status = setRaderValue(radarFront.fontLeft)
                    (layoutParams as FrameLayout.LayoutParams).apply {
                        when (status) {
                            0 -> {
                                topMargin = UIUtil.dip2px(context, 53.0)
                                leftMargin = UIUtil.dip2px(context, 71.5)
                            }
                            1 -> {
                                topMargin = UIUtil.dip2px(context, 44.0)
                                leftMargin = UIUtil.dip2px(context, 63.5)
                            }
                            2 -> {
                                topMargin = UIUtil.dip2px(context, 39.0)
                                leftMargin = UIUtil.dip2px(context, 50.5)
                            }
                            else -> {

                            }
                        }

                    }
                }
                // Mirror of the left label, using rightMargin with the same numbers.
                with(tvRaderTopR()) {
                    val status = setRaderValue(radarFront.fontRight)
                    (layoutParams as FrameLayout.LayoutParams).apply {
                        when (status) {
                            0 -> {
                                topMargin = UIUtil.dip2px(context, 53.0)
                                rightMargin = UIUtil.dip2px(context, 71.5)
                            }
                            1 -> {
                                topMargin = UIUtil.dip2px(context, 44.0)
                                rightMargin = UIUtil.dip2px(context, 63.5)
                            }
                            2 -> {
                                topMargin = UIUtil.dip2px(context, 39.0)
                                rightMargin = UIUtil.dip2px(context, 50.5)
                            }
                            else -> {

                            }
                        }

                    }
                }

            }
            //下方雷达
            normalResult.radarRear?.let {
                // The rear zones follow radarRear presence the same way the front zones follow
                // radarFront.
                lottieSpaLowerMiddle().visible()
                lottieSpaLowerLeft().visible()
                lottieSpaLowerRight().visible()
            } ?: kotlin.run {
                lottieSpaLowerMiddle().gone()
                lottieSpaLowerLeft().gone()
                lottieSpaLowerRight().gone()
                tvRaderBottomM().gone()
                tvRaderBottomL().gone()
                tvRaderBottomR().gone()
            }
            // The rear minimum folds in the front result, so minRadar ends as the smallest of up
            // to eight sensors. For example, a front minimum of 90 and a rear reading of 58 give
            // 58.
            normalResult.radarRear?.let { radarRear ->
                lottieSpaLowerMiddle().rader(radarRear.rearMiddleLeft.coerceAtMost(radarRear.rearMiddleRight))
                lottieSpaLowerLeft().rader(radarRear.rearLeft)
                lottieSpaLowerRight().rader(radarRear.rearRight)
                minRadar = minOf(
                    radarRear.rearMiddleLeft,
                    radarRear.rearMiddleRight,
                    radarRear.rearLeft,
                    radarRear.rearRight,
                    minRadar
                );

                // The rear middle label changes only bottomMargin: 14, 4 and 0 dp for bands 0, 1
                // and 2.
                with(tvRaderBottomM()) {
                    val status = setRaderValue(radarRear.rearMiddleLeft.coerceAtMost(radarRear.rearMiddleRight))
                    (layoutParams as FrameLayout.LayoutParams).apply {
                        when (status) {
                            0 -> {
                                bottomMargin = UIUtil.dip2px(context, 14.0)
                            }
                            1 -> {
                                bottomMargin = UIUtil.dip2px(context, 4.0)
                            }
                            2 -> {
                                // Band 2 sets zero directly, with no dip conversion.
                                bottomMargin = 0
                            }
                            else -> {

                            }
                        }

                    }
                }
                // The rear side labels use bottom margins of 45, 36 and 31 dp, paired with left
                // margins of 71.5, 63.5 and 50.5 dp.
                with(tvRaderBottomL()) {
                    val status = setRaderValue(radarRear.rearLeft)
                    (layoutParams as FrameLayout.LayoutParams).apply {
                        when (status) {
                            0 -> {
                                bottomMargin = UIUtil.dip2px(context, 45.0)
                                leftMargin = UIUtil.dip2px(context, 71.5)
                            }
                            1 -> {
                                bottomMargin = UIUtil.dip2px(context, 36.0)
                                leftMargin = UIUtil.dip2px(context, 63.5)
                            }
                            2 -> {
                                bottomMargin = UIUtil.dip2px(context, 31.0)
                                leftMargin = UIUtil.dip2px(context, 50.5)
                            }
                            else -> {

                            }
                        }

                    }
                }
                // Mirror of the rear left label, using rightMargin with the same numbers.
                with(tvRaderBottomR()) {
                    val status = setRaderValue(radarRear.rearRight)
                    (layoutParams as FrameLayout.LayoutParams).apply {
                        when (status) {
                            0 -> {
                                bottomMargin = UIUtil.dip2px(context, 45.0)
                                rightMargin = UIUtil.dip2px(context, 71.5)
                            }
                            1 -> {
                                bottomMargin = UIUtil.dip2px(context, 36.0)
                                rightMargin = UIUtil.dip2px(context, 63.5)
                            }
                            2 -> {
                                bottomMargin = UIUtil.dip2px(context, 31.0)
                                rightMargin = UIUtil.dip2px(context, 50.5)
                            }
                            else -> {

                            }
                        }

                    }
                }

            }
            // Up to 60 gives 0, 61..100 gives 1, and above 100 gives 2. For example, minRadar 75
            // gives 1, which is two clicks per second in startHaptic.
            hapticTime = when {
                minRadar <= 60 -> {
                    0//0 震动三次
                }
                else -> {
                    if (minRadar > 100) 2//2 震动一次
                    else 1//1 震动两次
                }
            }
            // Called on every update; buriedPointVehicleDataG06 drops the calls that fall inside
            // its one-second window.
            buriedPointVehicleDataG06(normalResult)
        }
    }

    /**
     * Returns -1 and hides the label above 100. It returns 0 for 60 or less, 1 for 61..80 and 2
     * for 81..100. For example, 72 shows "72cm" in #FFAC49 and returns 1.
     */
    fun TextView.setRaderValue(distance: Int): Int {
        if (distance > 100) {
            //不显示
            gone()
            return -1
        } else {
            visible()
            if (distance <= 40) {
                // At 40 or less the label shows "停止" in red instead of a number. This branch has
                // no return of its own and reaches the final return 0.
                text = "停止"
                setTextColor(Color.parseColor("#EC5042"))
            } else {
                text = "${distance}cm"
                setTextColor(
                    if (distance <= 60) Color.parseColor("#EC5042") else if (distance <= 80) Color.parseColor(
                        "#FFAC49"
                    ) else Color.parseColor("#FFD464")
                )

                // Text colour and return band use the same 60 and 80 limits, so the colour and the
                // label position move together.
                return if (distance <= 60) 0 else if (distance <= 80)  1 else 2
            }
        }
        // Only the 40-or-less branch reaches this line, so it gets the same band as 41..60.
        return 0
    }

    /**
     * Same steps as handleG06ParkingResult, for the com.brinorix.yfapilibrary ReceiveData type,
     * whose front radar property is called radarFont. It shares oldThetaStatus, lastThetaStatus,
     * lastUpdateTimeStamp and hapticTime with the G06 handler, so calls to either one continue the
     * same route animation.
     */
    fun handleZ03ParkingResult(
        normalResult: com.brinorix.yfapilibrary.ReceiveData.Data, status: Int
    ) {
        lottieSpaMoveRoute().visible()
        lottieSpaMoveRoute().apply {
            normalResult.theta.let {
                // Same band limits and throttle as the G06 handler.
                // buriedPointDeflectionAngleReporte repeats these limits too, so all three places
                // have to change together.
                if (it in 2401..3600) {
                    if (needUpdateStatus(
                            oldThetaStatus,
                            0
                        ) || (TimeAsyncManager.getCurrentTimeMillis() - lastUpdateTimeStamp) > refreshStatusTime
                    ) {
                        playAnimationWithFps(getBorderFps(status, getLastThetaStatus(), 0))
                        oldThetaStatus = 0
                        setLastThetaStatus(0)
                        lastUpdateTimeStamp = TimeAsyncManager.getCurrentTimeMillis()
                    }
                } else if (it in 3601..4600) {
                    if (needUpdateStatus(
                            oldThetaStatus,
                            1
                        ) || (TimeAsyncManager.getCurrentTimeMillis() - lastUpdateTimeStamp) > refreshStatusTime
                    ) {
                        playAnimationWithFps(getBorderFps(status, getLastThetaStatus(), 1))
                        oldThetaStatus = 1
                        setLastThetaStatus(1)
                        lastUpdateTimeStamp = TimeAsyncManager.getCurrentTimeMillis()
                    }
                } else if (it in 4601..5600) {
                    if (needUpdateStatus(
                            oldThetaStatus,
                            2
                        ) || (TimeAsyncManager.getCurrentTimeMillis() - lastUpdateTimeStamp) > refreshStatusTime
                    ) {
                        playAnimationWithFps(getBorderFps(status, getLastThetaStatus(), 2))
                        oldThetaStatus = 2
                        setLastThetaStatus(2)
                        lastUpdateTimeStamp = TimeAsyncManager.getCurrentTimeMillis()
                    }
                } else if (it in 5601..6600) {
                    if (needUpdateStatus(
                            oldThetaStatus,
                            3
                        ) || (TimeAsyncManager.getCurrentTimeMillis() - lastUpdateTimeStamp) > refreshStatusTime
                    ) {
                        playAnimationWithFps(getBorderFps(status, getLastThetaStatus(), 3))
                        oldThetaStatus = 3
                        setLastThetaStatus(3)
                        lastUpdateTimeStamp = TimeAsyncManager.getCurrentTimeMillis()
                    }
                } else if (it in 6601..7600) {
                    if (needUpdateStatus(
                            oldThetaStatus,
                            4
                        ) || (TimeAsyncManager.getCurrentTimeMillis() - lastUpdateTimeStamp) > refreshStatusTime
                    ) {
                        playAnimationWithFps(getBorderFps(status, getLastThetaStatus(), 4))
                        oldThetaStatus = 4
                        setLastThetaStatus(4)
                        lastUpdateTimeStamp = TimeAsyncManager.getCurrentTimeMillis()
                    }
                } else if (it in 7601..8000) {
                    if (needUpdateStatus(
                            oldThetaStatus,
                            5
                        ) || (TimeAsyncManager.getCurrentTimeMillis() - lastUpdateTimeStamp) > refreshStatusTime
                    ) {
                        playAnimationWithFps(getBorderFps(status, getLastThetaStatus(), 5))
                        oldThetaStatus = 5
                        setLastThetaStatus(5)
                        lastUpdateTimeStamp = TimeAsyncManager.getCurrentTimeMillis()
                    }
                } else if (it in 8001..9000) {
                    if (needUpdateStatus(
                            oldThetaStatus,
                            6
                        ) || (TimeAsyncManager.getCurrentTimeMillis() - lastUpdateTimeStamp) > refreshStatusTime
                    ) {
                        playAnimationWithFps(getBorderFps(status, getLastThetaStatus(), 6))
                        oldThetaStatus = 6
                        setLastThetaStatus(6)
                        lastUpdateTimeStamp = TimeAsyncManager.getCurrentTimeMillis()
                    }
                } else if (it in 9001..10000) {
                    if (needUpdateStatus(
                            oldThetaStatus,
                            7
                        ) || (TimeAsyncManager.getCurrentTimeMillis() - lastUpdateTimeStamp) > refreshStatusTime
                    ) {
                        playAnimationWithFps(getBorderFps(status, getLastThetaStatus(), 7))
                        oldThetaStatus = 7
                        setLastThetaStatus(7)
                        lastUpdateTimeStamp = TimeAsyncManager.getCurrentTimeMillis()
                    }
                } else if (it in 10001..11000) {
                    if (needUpdateStatus(
                            oldThetaStatus,
                            8
                        ) || (TimeAsyncManager.getCurrentTimeMillis() - lastUpdateTimeStamp) > refreshStatusTime
                    ) {
                        playAnimationWithFps(getBorderFps(status, getLastThetaStatus(), 8))
                        oldThetaStatus = 8
                        setLastThetaStatus(8)
                        lastUpdateTimeStamp = TimeAsyncManager.getCurrentTimeMillis()
                    }
                } else if (it in 11001..12000) {
                    if (needUpdateStatus(
                            oldThetaStatus,
                            9
                        ) || (TimeAsyncManager.getCurrentTimeMillis() - lastUpdateTimeStamp) > refreshStatusTime
                    ) {
                        playAnimationWithFps(getBorderFps(status, getLastThetaStatus(), 9))
                        oldThetaStatus = 9
                        setLastThetaStatus(9)
                        lastUpdateTimeStamp = TimeAsyncManager.getCurrentTimeMillis()
                    }
                } else if (it in 12001..14000) {
                    if (needUpdateStatus(
                            oldThetaStatus,
                            10
                        ) || (TimeAsyncManager.getCurrentTimeMillis() - lastUpdateTimeStamp) > refreshStatusTime
                    ) {
                        playAnimationWithFps(getBorderFps(status, getLastThetaStatus(), 10))
                        oldThetaStatus = 10
                        setLastThetaStatus(10)
                        lastUpdateTimeStamp = TimeAsyncManager.getCurrentTimeMillis()
                    }
                }

            }


            //上方雷达
            var minRadar = 1024
            // Unlike the G06 handler, minRadar is declared before the visibility step. The order
            // does not change the result.
            normalResult.radarFont?.let {
                lottieSpaUpperMiddle().visible()
                lottieSpaUpperLeft().visible()
                lottieSpaUpperRight().visible()
            } ?: kotlin.run {
                lottieSpaUpperMiddle().gone()
                lottieSpaUpperLeft().gone()
                lottieSpaUpperRight().gone()
                tvRaderTopM().gone()
                tvRaderTopL().gone()
                tvRaderTopR().gone()
            }

            // Smallest of the four front sensors, capped at 1024, the same as in the G06 handler.
            normalResult.radarFont?.let { radarFont ->
                minRadar = minOf(radarFont.fontMiddleLeft, radarFont.fontMiddleRight, radarFont.fontLeft, radarFont.fontRight, 1024)
                lottieSpaUpperMiddle().rader(radarFont.fontMiddleLeft.coerceAtMost(radarFont.fontMiddleRight))
                lottieSpaUpperLeft().rader(radarFont.fontLeft)
                lottieSpaUpperRight().rader(radarFont.fontRight)
                with(tvRaderTopM()) {
                   val status = setRaderValue(radarFont.fontMiddleLeft.coerceAtMost(radarFont.fontMiddleRight))
                    (layoutParams as FrameLayout.LayoutParams).apply {
                        when (status) {
                            0 -> {
                                topMargin = UIUtil.dip2px(context, 22.0)
                            }
                            1 -> {
                                topMargin = UIUtil.dip2px(context, 12.0)
                            }
                            2 -> {
                                topMargin = UIUtil.dip2px(context, 2.0)
                            }
                            else -> {

                            }
                        }

                    }
                }
                with(tvRaderTopL()) {
                   val status =  setRaderValue(radarFont.fontLeft)
                    (layoutParams as FrameLayout.LayoutParams).apply {
                        when (status) {
                            0 -> {
                                topMargin = UIUtil.dip2px(context, 53.0)
                                leftMargin = UIUtil.dip2px(context, 71.5)
                            }
                            1 -> {
                                topMargin = UIUtil.dip2px(context, 44.0)
                                leftMargin = UIUtil.dip2px(context, 63.5)
                            }
                            2 -> {
                                topMargin = UIUtil.dip2px(context, 39.0)
                                leftMargin = UIUtil.dip2px(context, 50.5)
                            }
                            else -> {

                            }
                        }

                    }
                }
                with(tvRaderTopR()) {
                    val status =  setRaderValue(radarFont.fontRight)
                    (layoutParams as FrameLayout.LayoutParams).apply {
                        when (status) {
                            0 -> {
                                topMargin = UIUtil.dip2px(context, 53.0)
                                rightMargin = UIUtil.dip2px(context, 71.5)
                            }
                            1 -> {
                                topMargin = UIUtil.dip2px(context, 44.0)
                                rightMargin = UIUtil.dip2px(context, 63.5)
                            }
                            2 -> {
                                topMargin = UIUtil.dip2px(context, 39.0)
                                rightMargin = UIUtil.dip2px(context, 50.5)
                            }
                            else -> {

                            }
                        }

                    }
                }

            }
            //下方雷达
            normalResult.radarRear?.let {
                lottieSpaLowerMiddle().visible()
                lottieSpaLowerLeft().visible()
                lottieSpaLowerRight().visible()
            } ?: kotlin.run {
                lottieSpaLowerMiddle().gone()
                lottieSpaLowerLeft().gone()
                lottieSpaLowerRight().gone()
                tvRaderBottomM().gone()
                tvRaderBottomL().gone()
                tvRaderBottomR().gone()
            }
            normalResult.radarRear?.let { radarRear ->
                lottieSpaLowerMiddle().rader(radarRear.rearMiddleLeft.coerceAtMost(radarRear.rearMiddleRight))
                lottieSpaLowerLeft().rader(radarRear.rearLeft)
                lottieSpaLowerRight().rader(radarRear.rearRight)
                minRadar = minOf(
                    radarRear.rearMiddleLeft,
                    radarRear.rearMiddleRight,
                    radarRear.rearLeft,
                    radarRear.rearRight,
                    minRadar
                );

                with(tvRaderBottomM()) {
                   val status =  setRaderValue(radarRear.rearMiddleLeft.coerceAtMost(radarRear.rearMiddleRight))
                    (layoutParams as FrameLayout.LayoutParams).apply {
                        when (status) {
                            0 -> {
                                bottomMargin = UIUtil.dip2px(context, 14.0)
                            }
                            1 -> {
                                bottomMargin = UIUtil.dip2px(context, 4.0)
                            }
                            2 -> {
                                bottomMargin = 0
                            }
                            else -> {

                            }
                        }

                    }
                }
                with(tvRaderBottomL()) {
                   val status =  setRaderValue(radarRear.rearLeft)
                    (layoutParams as FrameLayout.LayoutParams).apply {
                        when (status) {
                            0 -> {
                                bottomMargin = UIUtil.dip2px(context, 45.0)
                                leftMargin = UIUtil.dip2px(context, 71.5)
                            }
                            1 -> {
                                bottomMargin = UIUtil.dip2px(context, 36.0)
                                leftMargin = UIUtil.dip2px(context, 63.5)
                            }
                            2 -> {
                                bottomMargin = UIUtil.dip2px(context, 31.0)
                                leftMargin = UIUtil.dip2px(context, 50.5)
                            }
                            else -> {

                            }
                        }

                    }
                }
                with(tvRaderBottomR()) {
                   val status =  setRaderValue(radarRear.rearRight)
                    (layoutParams as FrameLayout.LayoutParams).apply {
                        when (status) {
                            0 -> {
                                bottomMargin = UIUtil.dip2px(context, 45.0)
                                rightMargin = UIUtil.dip2px(context, 71.5)
                            }
                            1 -> {
                                bottomMargin = UIUtil.dip2px(context, 36.0)
                                rightMargin = UIUtil.dip2px(context, 63.5)
                            }
                            2 -> {
                                bottomMargin = UIUtil.dip2px(context, 31.0)
                                rightMargin = UIUtil.dip2px(context, 50.5)
                            }   else -> {

                            }
                        }

                    }
                }

            }
           // Same thresholds as in the G06 handler: 60 or less gives 0, 61..100 gives 1, and above
           // 100 gives 2.
           hapticTime =  when {
                minRadar <= 60 -> {
                    0//0 震动三次
                }
                else -> {
                    if (minRadar > 100) 2//2 震动一次
                    else 1//1 震动两次
                }
            }
            // Goes to buriedPointVehicleData, which reads radarFont and shares one throttle
            // timestamp with the G06 tracking.
            buriedPointVehicleData(normalResult)
        }

    }

    /**
     * A plain inequality. Because oldThetaStatus starts at -1, the first level in range always
     * counts as a change.
     */
    fun needUpdateStatus(oldStatus: Int, newStatus: Int): Boolean {
        return oldStatus != newStatus
    }

    /**
     * Returns one frame for a still pose, two frames for a segment, or null for a negative
     * curLevel, which hides the route view. moveStatus 0 always uses the static frames. Any other
     * value uses the moving frames only when performForwardBackwardState is true and
     * hasPressedBreak is false; otherwise it falls back to the static frames.
     */
    fun getBorderFps(moveStatus: Int, oldLevel: Int, curLevel: Int): IntArray? {
        if (curLevel < 0) {
            return null
        }
        return when (moveStatus) {
            0 -> {//静止
                // For example, a change from level 2 to 5 gives 48..120, played forwards. A change
                // from 5 to 2 gives 120..48, which playAnimationWithFps plays in reverse.
                if (oldLevel == -1 || oldLevel == curLevel) {
                    intArrayOf(staticKeyFrames[curLevel])
                } else {
                    intArrayOf(staticKeyFrames[oldLevel], staticKeyFrames[curLevel])
                }
            }
            else -> {
                if (performForwardBackwardState() && !hasPressedBreak()) {
                    if (moveStatus == 1) {//前进
                        // With no change, or no earlier level, the segment loops inside the level.
                        // For example, level 10 gives 841..899, reading index 11 of
                        // forwardKeyFrames.
                        if (oldLevel == -1 || oldLevel == curLevel) {
                            intArrayOf(
                                forwardKeyFrames[curLevel] + 1,
                                forwardKeyFrames[curLevel + 1] - 1
                            )
                        } else {
                            // A rising level while moving forward: for example, 2 to 5 gives
                            // 1609..1680.
                            if (oldLevel < curLevel) {
                                intArrayOf(
                                    forwardDirectionKeyFrames[oldLevel] + 1,
                                    forwardDirectionKeyFrames[curLevel]
                                )
                            } else {
                                // A falling level while moving forward uses the backing-up
                                // direction frames. For example, 5 to 2 gives 1920 and 1849, which
                                // is played backwards from 1920 down to 1849.
                                intArrayOf(
                                    backUpDirectionKeyFrames[oldLevel],
                                    backUpDirectionKeyFrames[curLevel] + 1,

                                )
                            }
                        }
                    } else {//后退
                        // A same-level segment while backing up: for example, level 0 gives
                        // 901..959.
                        if (oldLevel == -1 || oldLevel == curLevel) {
                            intArrayOf(
                                backUpKeyFrames[curLevel] + 1,
                                backUpKeyFrames[curLevel + 1] - 1
                            )
                        } else {
                            // A rising level while backing up: for example, 2 to 5 gives
                            // 1849..1920.
                            if (oldLevel < curLevel) {
                                intArrayOf(
                                    backUpDirectionKeyFrames[oldLevel] + 1,
                                    backUpDirectionKeyFrames[curLevel],

                                    )
                            } else {
                                // A falling level while backing up: for example, 5 to 2 gives 1680
                                // and 1609, which is played in reverse.
                                intArrayOf(
                                    forwardDirectionKeyFrames[oldLevel],
                                    forwardDirectionKeyFrames[curLevel] + 1
                                )
                            }
                        }
                    }
                } else {
                    // Recurses once with moveStatus 0. The 0 branch never recurses, so this always
                    // ends.
                    getBorderFps(0, oldLevel, curLevel)
                }
            }
        }
    }


    /**
     * Keeps each zone view's last level in its own tag under R.id.spa_rader_id, and an untagged
     * view counts as -1. The bands are 60 or less, 61..80, 81..100, 101..150 and above 150, giving
     * levels 0 to 4; negative distances fall into level 0.
     */
    fun LottieAnimationView.rader(distance: Int) {
        // getTag returns Any?. The cast to Int below relies on this method being the only code
        // here that writes this tag id.
        val oldLevel = getTag(R.id.spa_rader_id) ?: -1
        if (distance <= 60) {
            playAnimationWithFps(getRaderBorderFps(0, oldLevel as Int))
            setTag(R.id.spa_rader_id, 0)
        } else if (distance in 61..80) {
            playAnimationWithFps(getRaderBorderFps(1, oldLevel as Int))
            setTag(R.id.spa_rader_id, 1)
        } else if (distance in 81..100) {
            playAnimationWithFps(getRaderBorderFps(2, oldLevel as Int))
            setTag(R.id.spa_rader_id, 2)
        } else if (distance in 101..150) {
            playAnimationWithFps(getRaderBorderFps(3, oldLevel as Int))
            setTag(R.id.spa_rader_id, 3)
        } else {
            // Above 150 gives level 4. If the previous level was also 4, or there was none,
            // getRaderBorderFps returns null and playAnimationWithFps hides the zone.
            playAnimationWithFps(getRaderBorderFps(4, oldLevel as Int))
            setTag(R.id.spa_rader_id, 4)
        }
    }


    /**
     * Takes (curLevel, oldLevel), the reverse of the parameter order in getBorderFps. For example,
     * an old level of 3 and a current level of 0 give 70 and 40, played in reverse. An old level
     * of -1 and a current level of 2 give the single frame 60. A negative curLevel returns null.
     */
    fun getRaderBorderFps(curLevel: Int, oldLevel: Int): IntArray? {
        if (curLevel < 0) {
            return null
        }
        return if (oldLevel == -1 || oldLevel == curLevel) {
            if (curLevel != 4) {
                intArrayOf(radarLineFrames[curLevel])
            } else {
                null
            }
        } else {
            intArrayOf(radarLineFrames[oldLevel], radarLineFrames[curLevel])
        }
    }

    /**
     * Read by getBorderFps on each route update that is not stationary. False forces the static
     * frames even while the car is moving.
     */
    abstract fun performForwardBackwardState(): Boolean

    /**
     * Read by getBorderFps and on every cycle of the startHaptic loop. True both freezes the route
     * on static frames and pauses vibration.
     */
    abstract fun hasPressedBreak(): Boolean

    /**
     * The radar level is stored in the view's tag, so each getter has to return the same view
     * instance on every call. A new instance would start again from level -1.
     */
    abstract fun lottieSpaUpperLeft(): LottieAnimationView
    abstract fun lottieSpaUpperMiddle(): LottieAnimationView
    abstract fun lottieSpaUpperRight(): LottieAnimationView
    abstract fun lottieSpaMoveRoute(): LottieAnimationView
    abstract fun lottieSpaLowerLeft(): LottieAnimationView
    abstract fun lottieSpaLowerMiddle(): LottieAnimationView
    abstract fun lottieSpaLowerRight(): LottieAnimationView
    /**
     * The labels' layout params are cast to FrameLayout.LayoutParams when their margins are set,
     * so each label must sit in a FrameLayout.
     */
    abstract fun tvRaderTopM(): TextView
    abstract fun tvRaderTopL(): TextView
    abstract fun tvRaderTopR(): TextView
    abstract fun tvRaderBottomM(): TextView
    abstract fun tvRaderBottomL(): TextView
    abstract fun tvRaderBottomR(): TextView


    /**
     * Either step ends the loop on its own. The cancel takes effect at the next delay, and the
     * flag stops the while check.
     */
    fun stopHaptic() {
        isStopHaptic = true
        job?.cancel()
    }

    /**
     * Cancels any earlier job first so two loops never vibrate at once. The loop runs in
     * viewLifecycleOwner.lifecycleScope, so it ends when the view is destroyed, and this must only
     * be called while the fragment has a view.
     */
    fun startHaptic(view: View) {
        isStopHaptic = false
        job?.cancel()

        job = viewLifecycleOwner.lifecycleScope.launch {
            // Every cycle lasts 1000 ms in total (200+200+600, 200+800, or 1000), so only the
            // number of clicks changes. hapticTime is read afresh at the start of each cycle.
            while (!isStopHaptic) {
                if (hasPressedBreak()) { // 按住刹车，不震动
                    // While the brake is held, the loop checks again every second without
                    // vibrating.
                    delay(1000)
                    continue
                }
                // 震动，不同震动间隔
                when (hapticTime) {
                    0 -> { // 震三次
                        view.fixPerformHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
                        delay(200)
                        view.fixPerformHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
                        delay(200)
                        view.fixPerformHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
                        delay(600)
                    }
                    1 -> { // 震两次
                        view.fixPerformHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
                        delay(200)
                        view.fixPerformHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
                        delay(800)
                    }
                    else -> { // 震一次
                        view.fixPerformHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
                        delay(1000)
                    }
                }
            }
        }
    }

    /**
     * 停车完成时震动两次
     */
    fun successHaptics(view: View) {
        // Stops the distance loop first so none of its clicks overlap the two completion pulses.
        stopHaptic()
        lottieSpaMoveRoute().gone()
        // After a 500 ms pause it gives a VIRTUAL_KEY pulse, then a LONG_PRESS pulse 200 ms later.
        // This coroutine is not stored in job, so stopHaptic does not cancel it.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(500)
            view.fixPerformHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            delay(200)
            view.fixPerformHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        }
    }


    /**
     * A null array hides the view and returns; the first line hides and the second exits. A single
     * entry jumps to that frame without playing. Two or more entries use the first and last as the
     * range, with the direction taken from their order.
     */
    fun LottieAnimationView.playAnimationWithFps(array: IntArray?) {
        array ?: run { gone() }
        array ?: return
        visible()
        if (array.size == 1) {
            // Sets a still frame. No playAnimation call follows, so the view stays on that frame.
            frame = array.first()
        } else {
            array.first().let { minFrame ->
                array.last().let { maxFrame ->
                    if (minFrame < maxFrame) {
                        setMinAndMaxFrame(minFrame, maxFrame)
                        speed = 1f
                    } else {
                        setMinAndMaxFrame(maxFrame, minFrame)
                        speed = -1f
                    }
                    // Playback starts only when the animation scale from Lottie's Utils is above
                    // 0.1. Otherwise the range and speed are set but nothing is played.
                    if (Utils.getAnimationScale(context) > 0.1f)
                        playAnimation()
                }
            }
        }
    }



    /**
     * Runs only if more than 1000 ms have passed since the last report by either variant. The
     * timestamp is set before the tracking calls are made.
     */
    open fun buriedPointVehicleData(dt: com.brinorix.yfapilibrary.ReceiveData.Data) {
        if ((TimeAsyncManager.getCurrentTimeMillis() - lastBuriedPointVehicleDataTimeStamp) > 1000) {
            lastBuriedPointVehicleDataTimeStamp = TimeAsyncManager.getCurrentTimeMillis()
            buriedPointDeflectionAngleReporte(dt.theta)
            buriedPointRadar(dt.radarFont, dt.radarRear)
        }
    }

    open fun buriedPointVehicleDataG06(dt: ReceiveData.Data) {
        if ((TimeAsyncManager.getCurrentTimeMillis() - lastBuriedPointVehicleDataTimeStamp) > 1000) {
            lastBuriedPointVehicleDataTimeStamp = TimeAsyncManager.getCurrentTimeMillis()
            buriedPointDeflectionAngleReporte(dt.theta)
            buriedPointRadarG06(dt.radarFront, dt.radarRear)
        }
    }

    open fun buriedPointRadar(
        radarFont: com.brinorix.yfapilibrary.ReceiveData.RadarFont?, radarRear: com.brinorix.yfapilibrary
        .ReceiveData.RadarRear?
    ) {
        // Keys are added only for groups that are not null. If both groups are null, the keys
        // iterator is empty and no event is sent.
        val params = JSONObject()
        radarFont?.let {
            params.put("fontLeft", it.fontLeft)
            params.put("fontMiddleLeft", it.fontMiddleLeft)
            params.put("fontMiddleRight", it.fontMiddleRight)
            params.put("fontRight", it.fontRight)
        }
        radarRear?.let {
            params.put("rearLeft", it.rearLeft)
            params.put("rearMiddleLeft", it.rearMiddleLeft)
            params.put("rearMiddleRight", it.rearMiddleRight)
            params.put("rearRight", it.rearRight)
        }
        if (params.keys().hasNext()) {
            GrowingIOHelper.track("obstacle_distance", params)
        }
    }

    /**
     * Uses the same key names as buriedPointRadar, so both data types produce "obstacle_distance"
     * events of the same shape.
     */
    open fun buriedPointRadarG06(
        radarFont: ReceiveData.RadarFront?, radarRear: ReceiveData.RadarRear?
    ) {
        val params = JSONObject()
        radarFont?.let {
            params.put("fontLeft", it.fontLeft)
            params.put("fontMiddleLeft", it.fontMiddleLeft)
            params.put("fontMiddleRight", it.fontMiddleRight)
            params.put("fontRight", it.fontRight)
        }
        radarRear?.let {
            params.put("rearLeft", it.rearLeft)
            params.put("rearMiddleLeft", it.rearMiddleLeft)
            params.put("rearMiddleRight", it.rearMiddleRight)
            params.put("rearRight", it.rearRight)
        }
        if (params.keys().hasNext()) {
            GrowingIOHelper.track("obstacle_distance", params)
        }
    }

    /**
     * Uses the same eleven theta bands as the handle methods but reports a different number. From
     * the lowest band up, it reports 4, 3, 2, 1, 0, 10, 5, 6, 7, 8, 9. For example, 8500 reports
     * 5, while the route animation uses level 6, and theta outside 2401..14000 reports nothing.
     */
    open fun buriedPointDeflectionAngleReporte(theta: Int) {
        when (theta) {
            in 2401..3600 -> {
                GrowingIOHelper.track("deflectionAngleReporte", JSONObject().apply {
                    put("deflectiond_angle", 4)
                })
            }
            in 3601..4600 -> {
                GrowingIOHelper.track("deflectionAngleReporte", JSONObject().apply {
                    put("deflectiond_angle", 3)
                })
            }
            in 4601..5600 -> {
                GrowingIOHelper.track("deflectionAngleReporte", JSONObject().apply {
                    put("deflectiond_angle", 2)
                })
            }
            in 5601..6600 -> {
                GrowingIOHelper.track("deflectionAngleReporte", JSONObject().apply {
                    put("deflectiond_angle", 1)
                })
            }
            in 6601..7600 -> {
                GrowingIOHelper.track("deflectionAngleReporte", JSONObject().apply {
                    put("deflectiond_angle", 0)
                })
            }
            in 7601..8000 -> {
                // The narrow 7601..8000 band is the only one that reports 10.
                GrowingIOHelper.track("deflectionAngleReporte", JSONObject().apply {
                    put("deflectiond_angle", 10)
                })
            }
            in 8001..9000 -> {
                GrowingIOHelper.track("deflectionAngleReporte", JSONObject().apply {
                    put("deflectiond_angle", 5)
                })
            }
            in 9001..10000 -> {
                GrowingIOHelper.track("deflectionAngleReporte", JSONObject().apply {
                    put("deflectiond_angle", 6)
                })
            }
            in 10001..11000 -> {
                GrowingIOHelper.track("deflectionAngleReporte", JSONObject().apply {
                    put("deflectiond_angle", 7)
                })
            }
            in 11001..12000 -> {
                GrowingIOHelper.track("deflectionAngleReporte", JSONObject().apply {
                    put("deflectiond_angle", 8)
                })
            }
            in 12001..14000 -> {
                GrowingIOHelper.track("deflectionAngleReporte", JSONObject().apply {
                    put("deflectiond_angle", 9)
                })
            }
        }
    }


}
