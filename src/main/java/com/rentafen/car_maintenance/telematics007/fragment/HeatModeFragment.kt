/*
 * Lets the user set up the vehicle's warm mode: a cabin temperature, a fan level and a heating
 * strength for the driver and front passenger seats. initData looks up the current MegaVehicle and
 * its configuration, then reads the in-car temperature and the stored warm-mode settings, which
 * fill the fields and the controls. Each seat or temperature change is pushed to the vehicle
 * straight away through the setWarmMode* calls. The submit button sends the whole profile through
 * easyProfileControl. Every vehicle call returns early while mMegaVehicle is still null, so
 * nothing is sent before initData's lookup succeeds.
 */
package com.rentafen.car_maintenance.telematics007.fragment

import android.text.TextUtils
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import com.bigkoo.katafoundation.fragment.BaseLazyFragment
import com.lanrifen.common.utils.CarConstantUtil
import com.lanrifen.common.utils.json.JsonUtils
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.telematics007.MegaApiManagerKit
import com.rentafen.car_maintenance.telematics007.NoticeUtils
import com.rentafen.car_maintenance.telematics007.callback.AppRemoteControlCallback
import com.rentafen.toolkit.app.VibrateHelp
import com.rentafen.toolkit.extension.setOnRxClick
import com.pribenia.megasdk.api.common.callback.MegaException
import com.pribenia.megasdk.api.vehicle.MegaVehicle
import com.pribenia.megasdk.api.vehicle.SeatController
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleStatus
import com.pribenia.megasdk.api.vehicle.entity.control.AirConditionerParam
import com.pribenia.megasdk.api.vehicle.entity.control.EasyProfilesParam
import com.pribenia.megasdk.api.vehicle.entity.control.SeatParam
import com.tencent.mars.xlog.Log
import kotlin.jvm.JvmStatic

@StabilityInferred(parameters = 0)
class HeatModeFragment : BaseLazyFragment() , View.OnClickListener {

    /**
     * Set only in initData's lookup callback; every method that talks to the vehicle checks it
     * first.
     */
    private var mMegaVehicle: MegaVehicle? = null

    private var mSeatPosition:String? = null

    /**
     * The buttons keep this between 18 and 32 in steps of 0.5; a value read from the vehicle is
     * taken as it is when above 0.
     */
    private var mTargetTemperature:Float = 28f;
    private var mTargetFansSpeed:String = "l5"
    /**
     * Index into the fans_lever string array, kept between 1 and 7 by the fan buttons, so
     * mTargetFansSpeed always comes from entries 1 to 7.
     */
    private var mFansSpeedCount:Int = 5

    /**
     * Every SeatParam built on submit uses this heating control type, together with mDuration.
     */
    private val mControlType: SeatController.ControlType = SeatController.ControlType.HEATING
    /**
     * Seat strengths are the strings l1, l2 or l3; l3 is the default and the fallback for any
     * other value read from the vehicle.
     */
    private var mMainSeatStrength:String = "l3"
    private var mSubSeatStrength:String = "l3"
    private val mDuration = 600

    private var easyProfilesParam: EasyProfilesParam? = null
    /**
     * Both flags start false and only turn true once the configuration callback has run, so a
     * submit before that sends no seat entries.
     */
    private var isSupportMainSeat: Boolean = false
    private var isSupportCopilot: Boolean = false


    override fun getLayoutResID(): Int {
        return R.layout.fragment_easy_profile_mode
    }

    override fun initView() {
        fvT(R.id.btnSubmit).text = resources.getString(R.string.start_heating_mode)

        fvI(R.id.btnWindSpeedDown).setOnClickListener(this)
        fvI(R.id.btnWindSpeedUp).setOnClickListener(this)
        fvI(R.id.btnDecreaseTem).setOnClickListener(this)
        fvI(R.id.btnIncreaseTem).setOnClickListener(this)

        fv<RadioButton>(R.id.tbMainSeat1).setOnClickListener(this)
        fv<RadioButton>(R.id.tbMainSeat2).setOnClickListener(this)
        fv<RadioButton>(R.id.tbMainSeat3).setOnClickListener(this)

        fv<RadioButton>(R.id.tbSubSeat1).setOnClickListener(this)
        fv<RadioButton>(R.id.tbSubSeat2).setOnClickListener(this)
        fv<RadioButton>(R.id.tbSubSeat3).setOnClickListener(this)

        // Builds a full profile from the current fields: the air conditioner switched on at
        // mTargetTemperature, plus one seat entry for each supported seat.
        fvT(R.id.btnSubmit).setOnRxClick {
            VibrateHelp.vSimple(it.context)
            val airConditioner = AirConditionerParam(true, mTargetTemperature)
            val seatParamList = mutableListOf<SeatParam>()

            if (isSupportMainSeat) {
                // The positions sent here are lower case ("fl", "fr"), while setWarmModeSeatMode
                // is called with "FL" and "FR".
                seatParamList.add(SeatParam("FL".lowercase(), mControlType.getValue(), mMainSeatStrength, mDuration))
            }
            if (isSupportCopilot) {
                seatParamList.add(SeatParam("FR".lowercase(), mControlType.getValue(), mSubSeatStrength, mDuration))
            }
            val easyProfilesParam = EasyProfilesParam(airConditioner, seatParamList)
            easyProfileControl(easyProfilesParam)
        }

        // The labels show the defaults (l3) at first and are refreshed when stored settings arrive
        // or a seat button changes the strength.
        fvT(R.id.tvMainStrength)?.text = resources.getString(R.string.main_seat_heating_strength, CarConstantUtil.changeStrengthLv2Int(mMainSeatStrength))
        fvT(R.id.tvSubStrength)?.text = resources.getString(R.string.sub_seat_heating_strength, CarConstantUtil.changeStrengthLv2Int(mSubSeatStrength))
    }

    /**
     * Calls getVehicleStatus and getWarmModeParamSetting right after requesting the configuration,
     * not from inside its callback, so the seat support flags may still be false when the stored
     * settings are applied.
     */
    override fun initData() {
        MegaApiManagerKit.getInstance().getCurrentMegaVehicle { megaVehicle, error ->
            if (error!=null){
                Log.e(TAG, "MegaVehicle fail: " + error)
                return@getCurrentMegaVehicle
            }
            mMegaVehicle = megaVehicle
            // A configuration error only logs; seat visibility and the support flags then keep
            // their defaults.
            MegaApiManagerKit.getInstance().vehicleManager.getVehicleConfiguration(mMegaVehicle?.vehicleInfo?.vehicleId) { megaVehicleConfiguration, e ->
                if (e != null) {
                    Log.e(TAG, "MegaVehicleConfiguration fail: $e")
                    return@getVehicleConfiguration
                }

                Log.e(TAG, "megaVehicleConfiguration : " + JsonUtils.toJson(megaVehicleConfiguration))
                megaVehicleConfiguration.operationSwitch?.let {
                    // Only the value "2" counts as unsupported, so a null status leaves the
                    // passenger seat shown and supported.
                    isSupportCopilot = !"2".equals(it.coDriverSeatHeatCtrlSts)
                    fvV(R.id.lSubSeat).visibility = if (isSupportCopilot) View.VISIBLE else View.GONE
                    // The driver seat is hidden only when both its heating and its cooling status
                    // are "2"; either one being anything else keeps it shown.
                    isSupportMainSeat = !"2".equals(megaVehicleConfiguration.operationSwitch.driverSeatHeatCtrlSts) || !"2".equals(megaVehicleConfiguration.operationSwitch.driverSeatCoolCtrlSts)
                    fvV(R.id.lMainSeat).visibility = if (isSupportMainSeat) View.VISIBLE else View.GONE
                }
            }
            getVehicleStatus()
            getWarmModeParamSetting()
        }
    }

    override fun onResume() {
        super.onResume()
        Log.e(TAG, "onResume...")
    }

    /**
     * Seat buttons send the new strength at once; temperature and fan buttons clamp their value
     * and let updateAcTemperature or updateAcFans refresh the screen and send it.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tbMainSeat1, R.id.tbMainSeat2, R.id.tbMainSeat3 ->{
                when(v.id){
                    R.id.tbMainSeat1 ->{
                        // Tapping the level that is already selected returns here, so there is no
                        // vibration, no request and no label change.
                        if (("l1" == mMainSeatStrength))  return
                        mMainSeatStrength = "l1"
                    }

                    R.id.tbMainSeat2 ->{
                        if (("l2" == mMainSeatStrength))  return
                        mMainSeatStrength = "l2"
                    }

                    R.id.tbMainSeat3 ->{
                        if (("l3" == mMainSeatStrength))  return
                        mMainSeatStrength = "l3"
                    }
                }
                VibrateHelp.vSimple(v.context)
                // The main seat is sent as "FL" and the passenger seat below as "FR", matching the
                // positions read back in getWarmModeParamSetting.
                setWarmModeSeatMode("FL", mMainSeatStrength)
                fvT(R.id.tvMainStrength).text = resources.getString(R.string.main_seat_heating_strength, CarConstantUtil.changeStrengthLv2Int(mMainSeatStrength))
            }

            R.id.tbSubSeat1, R.id.tbSubSeat2, R.id.tbSubSeat3 ->{
                when(v.id){
                    R.id.tbSubSeat1 ->{
                        if (("l1" == mSubSeatStrength))  return
                        mSubSeatStrength = "l1"
                    }

                    R.id.tbSubSeat2 ->{
                        if (("l2" == mSubSeatStrength))  return
                        mSubSeatStrength = "l2"
                    }

                    R.id.tbSubSeat3 ->{
                        if (("l3" == mSubSeatStrength))  return
                        mSubSeatStrength = "l3"
                    }
                }
                VibrateHelp.vSimple(v.context)
                setWarmModeSeatMode("FR", mSubSeatStrength)
                fvT(R.id.tvSubStrength).text = resources.getString(R.string.sub_seat_heating_strength, CarConstantUtil.changeStrengthLv2Int(mSubSeatStrength))
            }

            R.id.btnIncreaseTem -> {
                VibrateHelp.vSimple(v.context)
                // Example: 31.5 goes to 32.0 and stays there; updateAcTemperature then shows "Hi"
                // and disables this button.
                mTargetTemperature += 0.5f

                if (mTargetTemperature >= 32f) {
                    mTargetTemperature = 32f
                }
                updateAcTemperature()
            }

            R.id.btnDecreaseTem -> {
                VibrateHelp.vSimple(v.context)
                mTargetTemperature -= 0.5f
                if (mTargetTemperature <= 18f) {
                    mTargetTemperature = 18f
                }
                updateAcTemperature()
            }

            R.id.btnWindSpeedUp -> {
                VibrateHelp.vSimple(v.context)
                // The array needs at least 8 entries, since index 7 is reachable.
                val entries = resources.getStringArray(R.array.fans_lever)
                mFansSpeedCount++
                if (mFansSpeedCount >= 7) {
                    mFansSpeedCount = 7
                }
                // Example: from the default 5, one tap gives 6 and entries[6]; at 7 further taps
                // keep index 7.
                mTargetFansSpeed = entries[mFansSpeedCount]
                updateAcFans()
            }

            R.id.btnWindSpeedDown -> {
                VibrateHelp.vSimple(v.context)
                val entries = resources.getStringArray(R.array.fans_lever)
                mFansSpeedCount--
                if (mFansSpeedCount <= 1) {
                    mFansSpeedCount = 1
                }
                mTargetFansSpeed = entries[mFansSpeedCount]

                updateAcFans()
            }

        }
    }

    /**
     * 车辆暖风模式参数空调参数设置
     * @param airConditionerTargetTemperature 空调目标温度
     * @param airConditionerFanSpeed: 空调风量等级(auto,l1,l2,l3,l4,l5,l6,l7)
     */
    fun setWarmModeAirConditionerParam(airConditionerTargetTemperature: Float,airConditionerFanSpeed:String){
        if (mMegaVehicle == null) return
        // Only the temperature is passed to the vehicle here, and the result callback does nothing
        // with the error.
        mMegaVehicle?.setWarmModeAirConditionerParam(airConditionerTargetTemperature) { e: MegaException? -> }
    }
    /**
     * 车辆暖风模式参数座椅模式设置
     * @param seatType: 座椅位置（FL:主驾、FR:副驾）
     * @param mode: 座椅档位（l1、l2、l3）
     */
    fun setWarmModeSeatMode(seatType: String, mode:String) {
        if (mMegaVehicle == null) return
        mMegaVehicle?.setWarmModeSeatMode(seatType, mode) { e: MegaException? -> }
    }

    /**
     * 车辆温暖模式控制
     */
    fun easyProfileControl(easyProfile: EasyProfilesParam) {
        if (mMegaVehicle == null) return
        // The loading dialog opens on onRunning and is closed by each of the three final outcomes:
        // success, failure or timeout.
        mMegaVehicle?.easyProfileControl(easyProfile, object : AppRemoteControlCallback() {
            override fun onSuccess() {
                DialogUtil.dismissLoadingDialog(activity as AppCompatActivity?)
                showToast("已执行温暖模式")
            }

            override fun onRunning() {
                DialogUtil.showLoadingDialog(activity as AppCompatActivity?)
            }

            override fun onFailure(e: MegaException, msg:String) {
                DialogUtil.dismissLoadingDialog(activity as AppCompatActivity?)
                // On failure the message from the callback is shown in a notice dialog.
                NoticeUtils.showNoticeDialog(context, msg)
            }

            override fun onTimeOut() {
                DialogUtil.dismissLoadingDialog(activity as AppCompatActivity?)
                showToast("操作执行超时")
            }

        })
    }

    /**
     * 车辆状态查询
     */
    fun getVehicleStatus() {
        // Only logs when no vehicle is known yet; initData calls this after setting mMegaVehicle.
        if (mMegaVehicle == null) {
            Log.e(TAG, "MegaVehicle fail: mMegaVehicle = null")
            return
        }
        mMegaVehicle?.getVehicleStatus { megaVehicleStatus, e ->
            if (e!=null){
                Log.e(TAG, "$e")
                return@getVehicleStatus
            }
            // Only the HVAC temperature from the status is used, by updateStatus.
            updateStatus(megaVehicleStatus)
        }
    }

    /**
     * 获取温暖模式参数设置
     */
    fun getWarmModeParamSetting() {
        if (mMegaVehicle == null) {
            Log.e(TAG, "MegaVehicle fail: mMegaVehicle = null")
            return
        }
        mMegaVehicle?.getWarmModeParamSetting { param, e ->
            if (e!=null){
                Log.e(TAG, "getHeatModeParamSetting fail: $e")
            }else{
                param?.airConditionerParam?.let { airConditionerParam ->
                    if (airConditionerParam.targetTemperature > 0) {
                        mTargetTemperature = airConditionerParam.targetTemperature
                    }

                    // The count is worked out from the fan level the fragment already holds, not
                    // from the fetched air conditioner parameter.
                    mFansSpeedCount = CarConstantUtil.changeFansLv2Int(mTargetFansSpeed)

                    // "auto".contains matches "auto" and any part of it, such as "a" or "to";
                    // along with "0", these reset the fan to l5 and index 5.
                    if ("auto".contains(mTargetFansSpeed) || "0".equals(mTargetFansSpeed)) {
                        mTargetFansSpeed = "l5"
                        mFansSpeedCount = 5
                    }
                }

                // An empty or missing seat list leaves both strengths and radio groups as they
                // were.
                param?.seatParamList?.let {
                    if (it.isNotEmpty()){
                        param?.seatParamList?.forEach { seatParam ->
                            if ("FL".equals(seatParam.position, true)) {
                                mMainSeatStrength = seatParam.strength ?: "l3"
                                // RadioGroup.check only marks the button as checked and does not
                                // call onClick, so restoring a strength here does not send it back
                                // to the vehicle.
                                when(seatParam.strength){
                                    "l1" -> fv<RadioGroup>(R.id.rgMainSeat).check(R.id.tbMainSeat1)
                                    "l2" -> fv<RadioGroup>(R.id.rgMainSeat).check(R.id.tbMainSeat2)
                                    "l3" -> fv<RadioGroup>(R.id.rgMainSeat).check(R.id.tbMainSeat3)
                                    else -> {
                                        // Example: a stored "l4" or a null strength ends as l3,
                                        // with the third button checked.
                                        mMainSeatStrength = "l3"
                                        fv<RadioGroup>(R.id.rgMainSeat).check(R.id.tbMainSeat3)
                                    }

                                }

                                fvT(R.id.tvMainStrength).text = resources.getString(R.string.main_seat_heating_strength, CarConstantUtil.changeStrengthLv2Int(mMainSeatStrength))
                            }

                            // Uses the same case-insensitive match and l3 fallback for the
                            // passenger seat as for the main seat.
                            if ("FR".equals(seatParam.position, true)) {
                                //副驾
                                mSubSeatStrength = seatParam.strength ?: "l3"
                                when(seatParam.strength){
                                    "l1" -> fv<RadioGroup>(R.id.rgSubSeat).check(R.id.tbSubSeat1)
                                    "l2" -> fv<RadioGroup>(R.id.rgSubSeat).check(R.id.tbSubSeat2)
                                    "l3" -> fv<RadioGroup>(R.id.rgSubSeat).check(R.id.tbSubSeat3)
                                    else -> {
                                        mSubSeatStrength = "l3"
                                        fv<RadioGroup>(R.id.rgSubSeat).check(R.id.tbSubSeat3)
                                    }
                                }
                                fvT(R.id.tvSubStrength).text = resources.getString(R.string.sub_seat_heating_strength, CarConstantUtil.changeStrengthLv2Int(mSubSeatStrength))
                            }
                        }
                    }
                }
            }
            Log.e(TAG, "easyProfilesParam: " + JsonUtils.toJson(param))
            // These two calls run only after a successful, non-null fetch. Each one also writes
            // the current temperature back to the vehicle, so the vehicle ends up with whatever the
            // fragment holds.
            if (e != null || param == null) return@getWarmModeParamSetting
            updateAcTemperature()
            updateAcFans()
        }
    }

    fun updateAcTemperature() {
        // Example: 18.0 or lower shows "Lo" and disables the decrease button; 32.0 or higher shows
        // "Hi" and disables increase; anything between, such as 28.5, enables all three views and
        // shows the formatted number.
        if (mTargetTemperature <= 18f) {
            fvT(R.id.tvAcTemperature).text = "Lo"
            fvT(R.id.tvAcTemperature).isEnabled = false
            fvI(R.id.btnDecreaseTem).isEnabled = false
        } else if (mTargetTemperature >= 32f) {
            fvT(R.id.tvAcTemperature).text = "Hi"
            fvT(R.id.tvAcTemperature).isEnabled = false
            fvI(R.id.btnIncreaseTem).isEnabled = false
        } else {
            fvT(R.id.tvAcTemperature).isEnabled = true
            fvI(R.id.btnIncreaseTem).isEnabled = true
            fvI(R.id.btnDecreaseTem).isEnabled = true
            fvT(R.id.tvAcTemperature).text = getString(R.string.temperature, "" + mTargetTemperature)
        }
        // Every call sends the temperature to the vehicle, including the one made while restoring
        // stored settings.
        setWarmModeAirConditionerParam(mTargetTemperature, mTargetFansSpeed)
    }

    fun updateAcFans() {
        // Only one end button is disabled at the limits; the middle range re-enables both.
        if (mFansSpeedCount >= 7) {
            fvI(R.id.btnWindSpeedUp).isEnabled = false
        } else if (mFansSpeedCount <= 1) {
            fvI(R.id.btnWindSpeedDown).isEnabled = false
        } else {
            fvI(R.id.btnWindSpeedUp).isEnabled = true
            fvI(R.id.btnWindSpeedDown).isEnabled = true
        }

        if (!TextUtils.isEmpty(mTargetFansSpeed)) {
            // Only the leading "l" convention is stripped for display, so "l5" shows as "5" and
            // any other level text is shown unchanged.
            fvT(R.id.tvFansSpeed).text = if (mTargetFansSpeed.startsWith("l")) mTargetFansSpeed.replace("l", "") else mTargetFansSpeed
        }
        // Fan changes go through the same send call as temperature changes.
        setWarmModeAirConditionerParam(mTargetTemperature, mTargetFansSpeed)
    }

    fun updateStatus(megaVehicleStatus: MegaVehicleStatus) {
        // Without HVAC status the in-car temperature label is left as it is.
        if (megaVehicleStatus.hvacStatus != null) {
            fvT(R.id.tvTemperature).text =
                getString(R.string.in_car_temperature, "" + megaVehicleStatus.hvacStatus.temperature)
        }
    }

    /**
     * Plain factory that returns a new fragment with the default settings; all vehicle state is
     * loaded later by initData.
     */
    companion object {
        @JvmStatic
        fun newInstance(): HeatModeFragment {
            return HeatModeFragment()
        }
    }
}
