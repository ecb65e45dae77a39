/*
 * Shows and edits a warm-mode profile for a vehicle: cabin temperature, fan speed and front-seat
 * heating strength. initData first obtains a MegaVehicle asynchronously. Only once it is stored do
 * the configuration, status and saved-parameter requests start, and every write helper returns
 * silently while megaVehicle is still null. The state fields hold the user's current choices;
 * onClick changes them, and each change goes straight to the vehicle through setWarmModeSeatMode
 * or setWarmModeAirConditionerParam, with callbacks that ignore the result. The submit button
 * instead bundles temperature and enabled seats into one EasyProfilesParam, sends it with
 * easyProfileControl, and shows a loading dialog and a toast for the outcome.
 */
package com.rentafen.car.telematics.fragment

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bigkoo.katafoundation.fragment.BaseLazyFragment
import com.lanrifen.commonui.dialog.LoadingDialog
import com.lanrifen.commonui.widget.DrawableCenterTextView
import com.rentafen.car.ArrayResources
import com.rentafen.car.LayoutRes
import com.rentafen.car.StringRes
import com.rentafen.car.ViewIds
import com.rentafen.car.modularity.CarConstantUtil
import com.rentafen.car.telematics.TelematicsManager
import com.rentafen.car.telematics.ToastUtil
import com.rentafen.car.telematics.callback.ChargerUnlockCallback
import com.rentafen.car.telematics.json.JsonUtils
import com.rentafen.toolkit.app.AppUtils
import com.rentafen.toolkit.extension.setOnSafeClickListener
import com.pribenia.megasdk.api.common.callback.MegaException
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback
import com.pribenia.megasdk.api.vehicle.MegaVehicle
import com.pribenia.megasdk.api.vehicle.SeatController
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleCallback
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleStatusCallback
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleConfiguration
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleStatus
import com.pribenia.megasdk.api.vehicle.entity.control.AirConditionerParam
import com.pribenia.megasdk.api.vehicle.entity.control.EasyProfilesParam
import com.pribenia.megasdk.api.vehicle.entity.control.SeatParam
import com.tencent.mars.xlog.Log
import java.util.Locale

/**
 * 温暖模式：空调温度、风速与主副驾座椅加热设置
 */
class HeatModeFragment : BaseLazyFragment(), View.OnClickListener {

    /**
     * Set only in the requestVehicle callback. It stays null if that request fails, which turns
     * every vehicle call below into a silent return.
     */
    private var megaVehicle: MegaVehicle? = null
    /**
     * Whether the passenger (FR) seat row is shown and included in the submitted profile. It is
     * false until the vehicle configuration arrives, so an early submit sends no passenger seat
     * entry.
     */
    private var subSeatEnabled = false
    /**
     * Whether the driver (FL) seat row is shown and submitted. Like the passenger flag, it stays
     * false until the configuration answer sets it.
     */
    private var mainSeatEnabled = false
    /**
     * Target cabin temperature sent to the vehicle. onClick keeps it between 18 and 32 in steps of
     * 0.5, and a positive value from the saved profile replaces it.
     */
    private var temperature = 28f
    /**
     * Fan speed string shown in tvFansSpeed. The arrow buttons set it to
     * fans_lever[fanSpeedLevel], so it must change together with fanSpeedLevel.
     */
    private var fanSpeed = "l5"
    /**
     * Index into the fans_lever array, clamped to 1..7 by onClick. The array therefore needs at
     * least eight entries.
     */
    private var fanSpeedLevel = 5
    /**
     * Every seat entry in the submitted profile uses the heating control type.
     */
    private val controlType = SeatController.ControlType.HEATING
    /**
     * Driver seat strength as "l1", "l2" or "l3". Any other value from the saved profile falls
     * back to "l3".
     */
    private var mainSeatStrength = "l3"
    /**
     * Passenger seat strength, with the same three values and the same "l3" fallback as the driver
     * seat.
     */
    private var subSeatStrength = "l3"


    override fun getLayoutResID(): Int {
        return LayoutRes.fragment_easy_profile_mode
    }

    /**
     * Chains the loading steps. The vehicle must be known before configuration, status or saved
     * parameters can be requested, so all three start inside the requestVehicle callback. The
     * status and parameter requests fire right after the configuration request without waiting for
     * it, so their answers may arrive in any order.
     */
    override fun initData() {
        TelematicsManager.getInstance().requestVehicle(object: MegaVehicleCallback{
            override fun done(mMegaVehicle: MegaVehicle?, mE: MegaException?) {
                // On failure megaVehicle stays null and none of the follow-up requests run.
                if (mE != null) {
                    Log.e(TAG, "MegaVehicle fail: " + "$mE")
                    return
                }
                megaVehicle = mMegaVehicle
                TelematicsManager.getInstance().getManager().getVehicleConfiguration(megaVehicle?.vehicleInfo?.vehicleId, object: MegaResponseCallback<MegaVehicleConfiguration> {
                    override fun done(megaVehicleConfiguration: MegaVehicleConfiguration?, mE: MegaException?) {
                        if (mE != null) {
                            Log.e(TAG, "MegaVehicleConfiguration fail: " + "$mE")
                            return
                        }
                        Log.e(TAG, "megaVehicleConfiguration : " + JsonUtils.toJson(megaVehicleConfiguration))
                        // The answer may arrive after the view is destroyed. Without this check,
                        // requireView below would throw.
                        if (view == null) return
                        if (null != megaVehicleConfiguration!!.operationSwitch) {
                            // A co-driver heating status of "2" hides the passenger row and leaves
                            // it out of the profile. Any other value, null included, enables it.
                            subSeatEnabled = "2" != megaVehicleConfiguration.operationSwitch.coDriverSeatHeatCtrlSts
                            requireView().findViewById<LinearLayout>(ViewIds.lSubSeat).visibility = if (subSeatEnabled) View.VISIBLE else View.GONE
                            // The driver row is enabled unless both the heating and the cooling
                            // status are "2". For example, heating "2" with cooling "1" still
                            // enables it.
                            mainSeatEnabled = ("2" != megaVehicleConfiguration.operationSwitch
                                .driverSeatHeatCtrlSts || "2" != megaVehicleConfiguration.operationSwitch
                                .driverSeatCoolCtrlSts)
                            requireView().findViewById<LinearLayout>(ViewIds.lMainSeat).visibility = if (mainSeatEnabled) View.VISIBLE else View.GONE
                        }
                    }
                })
                // Started without waiting for the configuration answer above.
                getVehicleStatus()
                fetchWarmModeParams()
            }
        })
    }

    /**
     * Runs against an existing view. It sets the submit label, routes every arrow and seat button
     * to onClick, and fills both strength labels from the default "l3" values until
     * fetchWarmModeParams replaces them.
     */
    override fun initView() {

        requireView().findViewById<DrawableCenterTextView>(ViewIds.btnSubmit).text =
            resources.getString(StringRes.start_heating_mode)

        requireView().findViewById<ImageView>(ViewIds.btnWindSpeedDown).setOnClickListener(this)
        requireView().findViewById<ImageView>(ViewIds.btnWindSpeedUp).setOnClickListener(this)
        requireView().findViewById<ImageView>(ViewIds.btnDecreaseTem).setOnClickListener(this)
        requireView().findViewById<ImageView>(ViewIds.btnIncreaseTem).setOnClickListener(this)
        requireView().findViewById<RadioButton>(ViewIds.tbMainSeat1).setOnClickListener(this)
        requireView().findViewById<RadioButton>(ViewIds.tbMainSeat2).setOnClickListener(this)
        requireView().findViewById<RadioButton>(ViewIds.tbMainSeat3).setOnClickListener(this)
        requireView().findViewById<RadioButton>(ViewIds.tbSubSeat1).setOnClickListener(this)
        requireView().findViewById<RadioButton>(ViewIds.tbSubSeat2).setOnClickListener(this)
        requireView().findViewById<RadioButton>(ViewIds.tbSubSeat3).setOnClickListener(this)
        // Submit builds the profile from the current state fields. It carries the AC flag true
        // with the temperature and one SeatParam per enabled seat; fan speed is not part of it.
        requireView().findViewById<DrawableCenterTextView>(ViewIds.btnSubmit).setOnSafeClickListener { v ->
            AppUtils.hideKeyboard(v.context)
            val airConditionerParam = AirConditionerParam(true, temperature)
            val seatParam: MutableList<SeatParam> = ArrayList()
            // Positions are sent here in lower case ("fl", "fr"), while setSeatMode sends "FL" and
            // "FR" as written. Each entry also carries the constant 600.
            if (mainSeatEnabled) {
                seatParam.add(
                    SeatParam(
                        "FL".lowercase(Locale.getDefault()),
                        controlType.value,
                        mainSeatStrength,
                        600
                    )
                )
            }
            if (subSeatEnabled) {
                seatParam.add(
                    SeatParam(
                        "FR".lowercase(Locale.getDefault()),
                        controlType.value,
                        subSeatStrength,
                        600
                    )
                )
            }
            // With both seats disabled the seat list is empty, but the profile is still sent.
            val warmModeParam = EasyProfilesParam(airConditionerParam, seatParam)
            applyEasyProfile(warmModeParam)
        }

        view?.findViewById<TextView>(ViewIds.tvMainStrength)?.text =
            resources.getString(
                StringRes.main_seat_heating_strength,
                CarConstantUtil.changeStrengthLv2Int(mainSeatStrength)
            )

        view?.findViewById<TextView>(ViewIds.tvSubStrength)?.text =
            resources.getString(
                StringRes.sub_seat_heating_strength,
                CarConstantUtil.changeStrengthLv2Int(subSeatStrength)
            )

    }


    /**
     * 获取车辆状态，展示车内温度
     */
    private fun getVehicleStatus() {
        // Without a vehicle there is nothing to query, so the guard only logs.
        if (megaVehicle == null) {
            Log.e(TAG, "MegaVehicle fail: " + "mMegaVehicle = null")
            return
        }
        megaVehicle?.getVehicleStatus(object: MegaVehicleStatusCallback {
            override fun done(megaVehicleStatus: MegaVehicleStatus?, mE: MegaException?) {
                if (mE != null) {
                    Log.e(TAG, "$mE")
                    return
                }
                // Passed on to updateVehicleStatusUi, which writes into the view.
                updateVehicleStatusUi(megaVehicleStatus!!)


            }
        })

    }

    /**
     * Each seat branch returns early when the tapped level is already selected, so no vehicle call
     * or label refresh happens. Otherwise it only updates the field and falls through the when to
     * the seat block at the end. The temperature and fan branches do all their own work and return
     * before that block.
     */
    override fun onClick(v: View) {
        when (v.id) {
            ViewIds.tbMainSeat1 -> {
                if ("l1" == mainSeatStrength) return
                mainSeatStrength = "l1"
            }

            ViewIds.tbMainSeat2 -> {
                if ("l2" == mainSeatStrength) return
                mainSeatStrength = "l2"
            }

            ViewIds.tbMainSeat3 -> {
                if ("l3" == mainSeatStrength) return
                mainSeatStrength = "l3"
            }

            ViewIds.tbSubSeat1 -> {
                if ("l1" == subSeatStrength) return
                subSeatStrength = "l1"
            }

            ViewIds.tbSubSeat2 -> {
                if ("l2" == subSeatStrength) return
                subSeatStrength = "l2"
            }

            ViewIds.tbSubSeat3 -> {
                if ("l3" == subSeatStrength) return
                subSeatStrength = "l3"
            }

            ViewIds.btnIncreaseTem -> {
                AppUtils.hideKeyboard(v.context)
                // Example: 28 becomes 28.5. From 31.5 a tap gives 32, which then shows "Hi" and
                // disables this button.
                temperature += 0.5f
                if (temperature >= 32) {
                    temperature = 32f
                }
                updateTemperatureUi()
                return
            }

            ViewIds.btnDecreaseTem -> {
                AppUtils.hideKeyboard(v.context)
                // Mirrors the increase case, clamped at 18, where updateTemperatureUi shows "Lo".
                temperature -= 0.5f
                if (temperature <= 18) {
                    temperature = 18f
                }
                updateTemperatureUi()
                return
            }

            ViewIds.btnWindSpeedUp -> {
                AppUtils.hideKeyboard(v.context)
                val fans = resources.getStringArray(ArrayResources.fans_lever)
                // Example: level 5 becomes 6 and fanSpeed becomes fans_lever[6]. At 7, further
                // taps keep level 7.
                fanSpeedLevel += 1
                if (fanSpeedLevel >= 7) {
                    fanSpeedLevel = 7
                }
                fanSpeed = fans[fanSpeedLevel]
                updateFanSpeedUi()
                return
            }

            ViewIds.btnWindSpeedDown -> {
                AppUtils.hideKeyboard(v.context)
                val fans = resources.getStringArray(ArrayResources.fans_lever)
                // Clamped at 1, so index 0 of fans_lever is never selected here.
                fanSpeedLevel -= 1
                if (fanSpeedLevel <= 1) {
                    fanSpeedLevel = 1
                }
                fanSpeed = fans[fanSpeedLevel]
                updateFanSpeedUi()
                return
            }
        }
        // Reached only when a seat branch actually changed the strength. It sends the new level
        // for that seat and refreshes its label.
        if (v.id == ViewIds.tbMainSeat1 || v.id == ViewIds.tbMainSeat2 || v.id == ViewIds.tbMainSeat3) {
            AppUtils.hideKeyboard(v.context)
            setSeatMode("FL", mainSeatStrength)
            requireView().findViewById<TextView>(ViewIds.tvMainStrength).text =
                resources.getString(
                    StringRes.main_seat_heating_strength,
                    CarConstantUtil.changeStrengthLv2Int(mainSeatStrength)
                )
        } else if (v.id == ViewIds.tbSubSeat1 || v.id == ViewIds.tbSubSeat2 || v.id == ViewIds.tbSubSeat3) {
            AppUtils.hideKeyboard(v.context)
            setSeatMode("FR", subSeatStrength)
            requireView().findViewById<TextView>(ViewIds.tvSubStrength).text =
                resources.getString(
                    StringRes.sub_seat_heating_strength,
                    CarConstantUtil.changeStrengthLv2Int(subSeatStrength)
                )
        }
    }


    /**
     * Only logs; loading happens in initData, not on each resume.
     */
    override fun onResume() {
        super.onResume()
        Log.e(TAG, "onResume...")
    }

    /**
     * 获取温暖模式参数并展示到界面
     */
    private fun fetchWarmModeParams() {
        if (megaVehicle == null) {
            Log.e(TAG, "MegaVehicle fail: " + "mMegaVehicle = null")
            return
        }
        // Fills the state fields and widgets from the saved warm-mode profile.
        megaVehicle?.getWarmModeParamSetting(object : MegaResponseCallback<EasyProfilesParam?> {
            override fun done(easyProfilesParam: EasyProfilesParam?, mE: MegaException?) {
                // Checked before anything else, so a late answer after the view is gone changes no
                // state.
                if (view == null) return
                if (mE != null) {
                    Log.e(TAG, "getHeatModeParamSetting fail: " + "$mE")
                } else {
                    if (easyProfilesParam != null) {
                        val airConditionerParam = easyProfilesParam.airConditionerParam
                        if (airConditionerParam != null) {
                            val temp = airConditionerParam.targetTemperature
                            // Non-positive temperatures are ignored, and the current value (28 by
                            // default) stays.
                            if (temp > 0) {
                                temperature = temp
                            }
                            // The level is derived from the fragment's own fanSpeed string. Then a
                            // fanSpeed contained in "auto", or equal to "0", resets both fields to
                            // "l5" and 5.
                            fanSpeedLevel = CarConstantUtil.changeFansLv2Int(fanSpeed)
                            if (fanSpeed in "auto" || "0" == fanSpeed) {
                                fanSpeed = "l5"
                                fanSpeedLevel = 5
                            }
                        }
                        val controlParams = easyProfilesParam.seatParamList
                        // Entries are matched by position ignoring case, so "fl" and "FL" both
                        // count. A later entry for the same seat overwrites an earlier one.
                        if (controlParams != null && controlParams.isNotEmpty()) {
                            for (controlParam in controlParams) {
                                if ("FL".equals(controlParam.position, ignoreCase = true)) {
                                    mainSeatStrength = controlParam.strength ?: "l3"
                                    // RadioGroup.check only marks the button and does not call its
                                    // OnClickListener, so loading does not trigger onClick or
                                    // setSeatMode.
                                    when (controlParam.strength) {
                                        "l1" ->
                                            requireView().findViewById<RadioGroup>(ViewIds.rgMainSeat).check(ViewIds.tbMainSeat1)
                                        "l2" ->
                                            requireView().findViewById<RadioGroup>(ViewIds.rgMainSeat).check(ViewIds.tbMainSeat2)
                                        "l3" ->
                                            requireView().findViewById<RadioGroup>(ViewIds.rgMainSeat).check(ViewIds.tbMainSeat3)
                                        else -> {
                                            // Any other strength, null included, is stored and
                                            // shown as "l3".
                                            mainSeatStrength = "l3"
                                            requireView().findViewById<RadioGroup>(ViewIds.rgMainSeat).check(ViewIds.tbMainSeat3)
                                        }
                                    }
                                    requireView().findViewById<TextView>(ViewIds.tvMainStrength).text =
                                        resources.getString(
                                            StringRes.main_seat_heating_strength,
                                            CarConstantUtil.changeStrengthLv2Int(mainSeatStrength)
                                        )
                                }
                                if ("FR".equals(controlParam.position, ignoreCase = true)) {
                                    subSeatStrength = controlParam.strength ?: "l3"
                                    when (controlParam.strength) {
                                        "l1" -> {
                                            requireView().findViewById<RadioGroup>(ViewIds.rgSubSeat)
                                                .check(ViewIds.tbSubSeat1)
                                        }

                                        "l2" -> {
                                            requireView().findViewById<RadioGroup>(ViewIds.rgSubSeat)
                                                .check(ViewIds.tbSubSeat2)
                                        }

                                        "l3" -> {
                                            requireView().findViewById<RadioGroup>(ViewIds.rgSubSeat)
                                                .check(ViewIds.tbSubSeat3)
                                        }

                                        else -> {
                                            // Same fallback as for the driver seat.
                                            subSeatStrength = "l3"
                                            requireView().findViewById<RadioGroup>(ViewIds.rgSubSeat)
                                                .check(ViewIds.tbSubSeat3)
                                        }
                                    }
                                    requireView().findViewById<TextView>(ViewIds.tvSubStrength).text =
                                        resources.getString(
                                            StringRes.sub_seat_heating_strength,
                                            CarConstantUtil.changeStrengthLv2Int(subSeatStrength)
                                        )
                                }
                            }
                        }
                    }
                }
                // The UI refresh below runs only after a successful, non-null result.
                Log.e(TAG, "easyProfilesParam: " + JsonUtils.toJson(easyProfilesParam))
                if (mE != null || easyProfilesParam == null) return
                // Both refresh methods also call applyAirConditionerParam, so a successful load
                // writes the temperature back to the vehicle twice.
                updateTemperatureUi()
                updateFanSpeedUi()
            }
        })
    }

    /**
     * 刷新风速
     */
    private fun updateFanSpeedUi() {
        // Button states depend on the level: at 7 only the up button is disabled, at 1 only the
        // down button, and in between both are enabled.
        if (fanSpeedLevel >= 7) {
            requireView().findViewById<ImageView>(ViewIds.btnWindSpeedUp).isEnabled = false
        } else if (fanSpeedLevel <= 1) {
            requireView().findViewById<ImageView>(ViewIds.btnWindSpeedDown).isEnabled = false
        } else {
            requireView().findViewById<ImageView>(ViewIds.btnWindSpeedUp).isEnabled = true
            requireView().findViewById<ImageView>(ViewIds.btnWindSpeedDown).isEnabled = true
        }
        if (!TextUtils.isEmpty(fanSpeed)) {
            val fanTextView = requireView().findViewById<TextView>(ViewIds.tvFansSpeed)
            // Strips every "l" from values that start with "l", so "l5" shows as "5". Other values
            // are shown as they are.
            fanTextView.text = if (fanSpeed.startsWith("l")) fanSpeed.replace("l", "") else fanSpeed
        }
        // Each fan-speed refresh also pushes the current settings to the vehicle.
        applyAirConditionerParam(temperature, fanSpeed)
    }

    /**
     * 刷新温度
     */
    private fun updateTemperatureUi() {
        // At the limits the text shows "Lo" or "Hi" instead of a number. Values in between use the
        // temperature string resource with the float's text, for example "28.5".
        if (temperature <= 18) {
            requireView().findViewById<TextView>(ViewIds.tvAcTemperature).text = "Lo"
            requireView().findViewById<TextView>(ViewIds.tvAcTemperature).isEnabled = false
            requireView().findViewById<ImageView>(ViewIds.btnDecreaseTem).isEnabled = false
        } else if (temperature >= 32) {
            requireView().findViewById<TextView>(ViewIds.tvAcTemperature).text = "Hi"
            requireView().findViewById<TextView>(ViewIds.tvAcTemperature).isEnabled = false
            requireView().findViewById<ImageView>(ViewIds.btnIncreaseTem).isEnabled = false
        } else {
            requireView().findViewById<TextView>(ViewIds.tvAcTemperature).isEnabled = true
            requireView().findViewById<ImageView>(ViewIds.btnIncreaseTem).isEnabled = true
            requireView().findViewById<ImageView>(ViewIds.btnDecreaseTem).isEnabled = true
            requireView().findViewById<TextView>(ViewIds.tvAcTemperature).text =
                getString(StringRes.temperature, "$temperature")
        }
        // Every temperature refresh also pushes the value to the vehicle, including during
        // loading.
        applyAirConditionerParam(temperature, fanSpeed)
    }

    /**
     * @param position 座椅FL主驾,FR副驾
     * @param strength 座椅加热档位 l1,l2,l3
     */
    private fun setSeatMode(position: String, strength: String) {
        // Does nothing until the vehicle is known.
        if (megaVehicle == null) {
            return
        }
        // The result is ignored; failures are neither logged nor shown.
        megaVehicle?.setWarmModeSeatMode(position, strength, NoOpSeatModeCallback)
    }

    /**
     * Shared stateless callback that discards the outcome of seat-mode writes.
     */
    private object NoOpSeatModeCallback : MegaNormalCallback {
        override fun done(p0: MegaException?) {
        }
    }

    /**
     * @param temperature 空调温度
     * @param ventStrength 空调风速档位
     */
    private fun applyAirConditionerParam(temperature: Float, ventStrength: String) {
        if (megaVehicle == null) {
            return
        }
        // Sent with a callback that discards the result, like the seat writes.
        megaVehicle?.setWarmModeAirConditionerParam(temperature, NoOpAirConditionerCallback)
    }

    /**
     * Discards the outcome of air conditioner writes, errors included.
     */
    private object NoOpAirConditionerCallback : MegaNormalCallback {
        override fun done(p0: MegaException?) {
        }
    }

    private fun applyEasyProfile(param: EasyProfilesParam?) {
        if (megaVehicle == null) {
            return
        }
        // onRunning shows the loading dialog. Each final outcome (success, failure or timeout)
        // dismisses it and then shows a toast, and a failure toast shows the description passed by
        // the SDK.
        megaVehicle?.easyProfileControl(param, object: ChargerUnlockCallback {
            override fun onSuccess() {
                LoadingDialog.dismiss(activity as AppCompatActivity?)
                showToast("已执行温暖模式")
            }

            override fun onRunning() {
                LoadingDialog.show(activity as AppCompatActivity?)
            }

            override fun onFailure(e: MegaException, desc: String) {
                LoadingDialog.dismiss(activity as AppCompatActivity?)
                ToastUtil.show(context, desc)
            }

            override fun onTimeout() {
                LoadingDialog.dismiss(activity as AppCompatActivity?)
                showToast("操作执行超时")
            }

        })
    }


    /**
     * Shows the in-car temperature only when the status carries hvacStatus. The view must still
     * exist, because a null view makes the elvis throw NullPointerException.
     */
    private fun updateVehicleStatusUi(megaVehicleStatus: MegaVehicleStatus) {
        if (megaVehicleStatus.hvacStatus != null) {
            val temperatureTextView =
                view?.findViewById<DrawableCenterTextView>(ViewIds.tvTemperature)
                    ?: throw NullPointerException()
            temperatureTextView.text = getString(
                StringRes.in_car_temperature,
                "" + megaVehicleStatus.hvacStatus.temperature
            )
        }
    }


    /**
     * Adds nothing beyond the base class; nothing here cancels pending vehicle callbacks, which is
     * why those callbacks check view themselves.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        @JvmStatic
        fun newInstance(): HeatModeFragment {
            // Creates the fragment with no arguments; all state comes from the vehicle after
            // initData.
            return HeatModeFragment()
        }
    }
}
