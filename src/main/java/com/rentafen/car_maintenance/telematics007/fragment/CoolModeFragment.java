/*
 * Drives a cool-mode screen where the user picks a cabin temperature, a fan level and front seat
 * cooling strengths, and sends them to the current vehicle through the MegaVehicle SDK. initData
 * first resolves the current vehicle asynchronously. Only then does it request the vehicle
 * configuration (driver seat support), the live status (cabin temperature) and the saved cool-mode
 * settings, which seed the fields and controls. Seat and temperature changes are pushed to the
 * vehicle at once, while submit bundles the temperature and the supported seat settings into one
 * EasyProfilesParam. State lives in the fragment's fields, which onClick changes and the update
 * methods render.
 */
package com.rentafen.car_maintenance.telematics007.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.katafoundation.fragment.BaseLazyFragment;
import com.lanrifen.common.utils.CarConstantUtil;
import com.lanrifen.common.utils.json.JsonUtils;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.telematics007.MegaApiManagerKit;
import com.rentafen.car_maintenance.telematics007.NoticeUtils;
import com.rentafen.car_maintenance.telematics007.callback.AppRemoteControlCallback;
import com.rentafen.toolkit.app.VibrateHelp;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicle.MegaVehicle;
import com.pribenia.megasdk.api.vehicle.SeatController;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleCallback;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleStatusCallback;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleConfiguration;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleStatus;
import com.pribenia.megasdk.api.vehicle.entity.control.AirConditionerParam;
import com.pribenia.megasdk.api.vehicle.entity.control.EasyProfilesParam;
import com.pribenia.megasdk.api.vehicle.entity.control.SeatParam;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 冰爽模式
 *
 * 通过EasyProfileControl一次设置空调和座椅
 *
 */
public class CoolModeFragment extends BaseLazyFragment implements View.OnClickListener {
    public ImageView btnWindSpeedDown, btnWindSpeedUp, btnDecreaseTem, btnIncreaseTem;
    public TextView btnSubmit,tvTemperature,tvMainStrength,tvSubStrength,tvAcTemperature,tvFansSpeed;
    public RadioGroup rgMainSeat, rgSubSeat;
    public RadioButton tbMainSeat1, tbMainSeat2, tbMainSeat3, tbSubSeat1, tbSubSeat2, tbSubSeat3;
    /**
     * Containers for the driver and passenger seat rows; their visibility is switched from the
     * vehicle configuration and from isSupportCopilot.
     */
    public View lMainSeat, lSubSeat;

    /**
     * Kept between 18 and 32 by onClick in steps of 0.5; both limits and the step are exact in
     * float, so the comparisons in updateAcTemperature reach 18 and 32 exactly.
     */
    public float mTargetTemperature = 18.0f;//空调温度
    public String mTargetFansSpeed = "l6";//空调风速
    /**
     * Index into R.array.fans_lever, clamped to 1..7 by the wind-speed buttons; the default 6
     * matches the default level l6 above.
     */
    public int mFansSpeedCount = 6;//空调风速计数
    public SeatController.ControlType mControlType = SeatController.ControlType.COOLING;//座椅类型
    /**
     * Both strengths are reset to l3 on submit when empty or auto, and on load when the saved
     * value is none of l1, l2 or l3.
     */
    public String mMainSeatStrength = "l3"; // 其它l1/l2/l3
    public String mSubSeatStrength = "l3";
    public int mDuration = 600;//持续时间(s)
    public String mSeatPosition;

    public EasyProfilesParam easyProfilesParam;

    public static CoolModeFragment newInstance() {
        return new CoolModeFragment();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_easy_profile_mode;
    }

    @Override
    public void initView() {
        // Only the four AC buttons get this listener here; the seat radio buttons and the submit
        // button come from findClickView instead, and onClick branches on their ids as well.
        btnWindSpeedDown = (ImageView) findViewById(R.id.btnWindSpeedDown);
        btnWindSpeedUp = (ImageView) findViewById(R.id.btnWindSpeedUp);
        btnDecreaseTem = (ImageView) findViewById(R.id.btnDecreaseTem);
        btnIncreaseTem = (ImageView) findViewById(R.id.btnIncreaseTem);
        lMainSeat = findViewById(R.id.lMainSeat);
        lSubSeat = findViewById(R.id.lSubSeat);

        btnWindSpeedDown.setOnClickListener(this);
        btnWindSpeedUp.setOnClickListener(this);
        btnDecreaseTem.setOnClickListener(this);
        btnIncreaseTem.setOnClickListener(this);
        btnSubmit = (TextView) findClickView(R.id.btnSubmit);
        tvTemperature = (TextView) findViewById(R.id.tvTemperature);
        tvAcTemperature = (TextView) findViewById(R.id.tvAcTemperature);
        tvMainStrength = (TextView) findViewById(R.id.tvMainStrength);
        tvSubStrength = (TextView) findViewById(R.id.tvSubStrength);
        tvFansSpeed = (TextView) findViewById(R.id.tvFansSpeed);

        rgMainSeat = (RadioGroup) findViewById(R.id.rgMainSeat);
        tbMainSeat1 = (RadioButton) findClickView(R.id.tbMainSeat1);
        tbMainSeat2 = (RadioButton) findClickView(R.id.tbMainSeat2);
        tbMainSeat3 = (RadioButton) findClickView(R.id.tbMainSeat3);
        rgSubSeat = (RadioGroup) findViewById(R.id.rgSubSeat);
        tbSubSeat1 = (RadioButton) findClickView(R.id.tbSubSeat1);
        tbSubSeat2 = (RadioButton) findClickView(R.id.tbSubSeat2);
        tbSubSeat3 = (RadioButton) findClickView(R.id.tbSubSeat3);
        // The labels start from the default l3 strengths; getCoolModeParamSetting overwrites them
        // once the saved settings arrive.
        tvMainStrength.setText(getResources().getString(R.string.main_seat_cooling_strength,
                CarConstantUtil.changeStrengthLv2Int(mMainSeatStrength)));
        tvSubStrength.setText(getResources().getString(R.string.sub_seat_cooling_strength,
                CarConstantUtil.changeStrengthLv2Int(mSubSeatStrength)));
    }

    public MegaVehicle mMegaVehicle;
    @Override
    public void initData() {
        // The vehicle arrives asynchronously; status and saved settings are requested only inside
        // this callback, after mMegaVehicle is assigned, because both methods return early while
        // it is null.
        MegaApiManagerKit.getInstance().getCurrentMegaVehicle(new MegaVehicleCallback() {
            @Override
            public void done(MegaVehicle megaVehicle, MegaException megaException) {
                if (megaException != null) {
                    Log.e(TAG, "MegaVehicle fail: " + megaException.toString());
                    return;
                }
                mMegaVehicle = megaVehicle;
                // The configuration request runs alongside the status and settings requests below,
                // so its result may land before or after theirs.
                MegaApiManagerKit.getInstance().getVehicleManager().getVehicleConfiguration(mMegaVehicle.getVehicleInfo().vehicleId, new MegaResponseCallback<MegaVehicleConfiguration>() {
                    @Override
                    public void done(MegaVehicleConfiguration megaVehicleConfiguration, MegaException megaException) {
                        if (megaException != null) {
                            Log.e(TAG, "MegaVehicleConfiguration fail: " + megaException.toString());
                            return;
                        }
                        MegaVehicleConfiguration.OperationSwitch operationSwitch = megaVehicleConfiguration.operationSwitch;
                        if (operationSwitch != null) {
                            // The driver seat counts as supported unless both control states equal
                            // "2": heat "2" with cool "1" gives true and shows the row, while both
                            // "2" hides it. With no operationSwitch the flag stays false and the
                            // row keeps its layout visibility.
                            isSupportMainSeat = !"2".equals(operationSwitch.driverSeatHeatCtrlSts) || !"2".equals(megaVehicleConfiguration.operationSwitch.driverSeatCoolCtrlSts);
                            lMainSeat.setVisibility(isSupportMainSeat ? View.VISIBLE : View.GONE);
                        }
                        Log.e(TAG, "megaVehicleConfiguration : " + JsonUtils.toJson(megaVehicleConfiguration));
                    }
                });
                getVehicleStatus();
                getCoolModeParamSetting();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume...");
        // Runs on every resume, so the passenger row follows whatever isSupportCopilot holds at
        // that moment; its default false hides the row.
        btnSubmit.setText(getResources().getString(R.string.start_cooling_mode));
        lSubSeat.setVisibility(isSupportCopilot ? View.VISIBLE : View.GONE);
    }

    /**
     * Defaults to false; onResume reads it to show or hide the passenger seat row.
     */
    public boolean isSupportCopilot = false;
    /**
     * Set from the vehicle configuration; it decides whether submit adds a driver SeatParam.
     */
    public boolean isSupportMainSeat = false;
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the strength that is already selected returns before vibrating or sending
        // anything, so repeated taps send no repeated commands.
        if (id == R.id.tbMainSeat1 || id == R.id.tbMainSeat2 || id == R.id.tbMainSeat3) {
            if (id == R.id.tbMainSeat1) {
                if ("l1".equals(mMainSeatStrength)) {
                    return;
                }
                mMainSeatStrength = "l1";
            } else if (id == R.id.tbMainSeat2){
                if ("l2".equals(mMainSeatStrength)) {
                    return;
                }
                mMainSeatStrength = "l2";
            } else if (id == R.id.tbMainSeat3){
                if ("l3".equals(mMainSeatStrength)) {
                    return;
                }
                mMainSeatStrength = "l3";
            }
            VibrateHelp.vSimple(v.getContext());
            // Sent at once with upper-case FL; if the vehicle is not loaded yet, only the local
            // field and the label change.
            setCoolModeSeatMode("FL", mMainSeatStrength); // 冰爽模式座椅档位设置
            tvMainStrength.setText(getResources().getString(R.string.main_seat_cooling_strength,
                    CarConstantUtil.changeStrengthLv2Int(mMainSeatStrength)));
        }else if (id == R.id.tbSubSeat1 || id == R.id.tbSubSeat2 || id == R.id.tbSubSeat3) {
            if (id == R.id.tbSubSeat1) {
                if ("l1".equals(mSubSeatStrength)) {
                    return;
                }
                mSubSeatStrength = "l1";
            } else if (id == R.id.tbSubSeat2){
                if ("l2".equals(mSubSeatStrength)) {
                    return;
                }
                mSubSeatStrength = "l2";
            } else if (id == R.id.tbSubSeat3){
                if ("l3".equals(mSubSeatStrength)) {
                    return;
                }
                mSubSeatStrength = "l3";
            }
            VibrateHelp.vSimple(v.getContext());
            // Same flow for the passenger seat, using position FR.
            setCoolModeSeatMode("FR", mSubSeatStrength); // 冰爽模式座椅档位设置
            tvSubStrength.setText(getResources().getString(R.string.sub_seat_cooling_strength,
                    CarConstantUtil.changeStrengthLv2Int(mSubSeatStrength)));
        }else if (id == R.id.btnSubmit) {
            VibrateHelp.vSimple(v.getContext());
            //空调参数设置对象
            AirConditionerParam airConditionerParam = new AirConditionerParam(true, mTargetTemperature);
            // The list stays empty when the driver seat is unsupported, and the request then
            // carries only the AC parameters.
            List<SeatParam> seatParamList = new ArrayList<>();

            // Empty or auto strengths fall back to l3 and are written back to the field, so later
            // radio taps compare against l3.
            if (TextUtils.isEmpty(mMainSeatStrength) || "auto".equals(mMainSeatStrength)) {
                mMainSeatStrength = "l3";
            }
            if (TextUtils.isEmpty(mSubSeatStrength) || "auto".equals(mSubSeatStrength)) {
                mSubSeatStrength = "l3";
            }

            if (isSupportMainSeat) {
                // The position is lower-cased to fl here, unlike the upper-case FL used for
                // single-seat commands; the last argument is the literal 600.
                seatParamList.add(new SeatParam("FL".toLowerCase(), mControlType.getValue(),
                        mMainSeatStrength, 600));
            }
            EasyProfilesParam easyProfilesParam = new EasyProfilesParam(airConditionerParam, seatParamList);
            easyProfileControl(easyProfilesParam);
        } else if (id == R.id.btnIncreaseTem) {//空调温度加
            VibrateHelp.vSimple(v.getContext());
            // Example: 31.5 + 0.5 = 32 hits the cap, and updateAcTemperature then shows Hi and
            // disables the increase button.
            mTargetTemperature += 0.5;
            if (mTargetTemperature >= 32) {
                mTargetTemperature = 32;
            }
            // updateAcTemperature also sends the new value to the vehicle, so each tap issues one
            // temperature command.
            updateAcTemperature();
        } else if (id == R.id.btnDecreaseTem) {//空调温度减
            VibrateHelp.vSimple(v.getContext());
            mTargetTemperature -= 0.5;
            if (mTargetTemperature <= 18) {
                mTargetTemperature = 18;
            }
            updateAcTemperature();
        } else if (id == R.id.btnWindSpeedUp) {//空调风速加
            VibrateHelp.vSimple(v.getContext());
            // The level array must hold at least eight entries, because the counter can reach
            // index 7.
            String[] split = getResources().getStringArray(R.array.fans_lever);
            // Example: from 6, one tap gives 7 and selects split[7]; further taps stay at 7.
            ++mFansSpeedCount;
            if (mFansSpeedCount >= 7) {
                mFansSpeedCount = 7;
            }
            mTargetFansSpeed = split[mFansSpeedCount];
            updateAcFans();
        } else if (id == R.id.btnWindSpeedDown) {//空调风速减
            VibrateHelp.vSimple(v.getContext());
            String[] split = getResources().getStringArray(R.array.fans_lever);
            --mFansSpeedCount;
            // The floor is 1, so these buttons never select split[0].
            if (mFansSpeedCount <= 1) {
                mFansSpeedCount = 1;
            }
            mTargetFansSpeed = split[mFansSpeedCount];
            updateAcFans();
        }
    }

    /**
     * Skipped while no vehicle is loaded, and the callback does not check the result, so the UI
     * shows no outcome of this command.
     */
    public final void setCoolModeAirConditionerParam(float temp){
        if (mMegaVehicle == null) return;
        mMegaVehicle.setCoolModeAirConditionerParam(temp, new MegaNormalCallback() {
            @Override
            public void done(MegaException megaException) {
            }
        });
    }
    /**
     * Like the temperature command, skipped before the vehicle is loaded, and its result is not
     * checked.
     */
    public final void setCoolModeSeatMode(String position, String strength){
        if (mMegaVehicle == null) return;
        mMegaVehicle.setCoolModeSeatMode(position, strength, new MegaNormalCallback() {
            @Override
            public void done(MegaException e) {

            }
        });
    }
    //冰爽模式下发 设置空调和座椅
    public final void easyProfileControl(EasyProfilesParam easyProfilesParam) {
        // Without a vehicle nothing is sent and no dialog appears.
        if (mMegaVehicle == null) return;
        // onRunning opens the loading dialog, and each of the three terminal callbacks closes it
        // before showing a toast or notice; the casts need the host activity to be an
        // AppCompatActivity.
        mMegaVehicle.easyProfileControl(easyProfilesParam, new AppRemoteControlCallback() {
            @Override
            public void onSuccess() {
                DialogUtil.dismissLoadingDialog((AppCompatActivity) getActivity());
                showToast("已执行冰爽模式");
            }

            @Override
            public void onRunning() {
                DialogUtil.showLoadingDialog((AppCompatActivity) getActivity());
            }

            @Override
            public void onFailure(MegaException e, String failure) {
                DialogUtil.dismissLoadingDialog((AppCompatActivity) getActivity());
                // The SDK's failure text is shown unchanged in a notice dialog.
                NoticeUtils.showNoticeDialog(getContext(), failure);
            }

            @Override
            public void onTimeOut() {
                DialogUtil.dismissLoadingDialog((AppCompatActivity) getActivity());
                showToast("操作执行超时");
            }
        });
    }

    //获取车况信息
    public final void getVehicleStatus() {
        if (mMegaVehicle == null) {
            Log.e(TAG, "MegaVehicle fail: mMegaVehicle = null");
            return;
        }
        // Only the cabin temperature from hvacStatus is used, through updateStatus.
        mMegaVehicle.getVehicleStatus(new MegaVehicleStatusCallback() {
            @Override
            public void done(MegaVehicleStatus megaVehicleStatus, MegaException megaException) {
                if (megaException != null) {
                    Log.e(TAG, megaException.toString());
                    return;
                }
                updateStatus(megaVehicleStatus);
            }
        });
    }

    public final void getCoolModeParamSetting(){
        if (mMegaVehicle == null) {
            Log.e(TAG, "MegaVehicle fail: mMegaVehicle = null");
            return;
        }
        //获取一键模式下空调和座椅参数
        mMegaVehicle.getCoolModeParamSetting(new MegaResponseCallback<EasyProfilesParam>() {
            @Override
            public void done(EasyProfilesParam easyProfilesParam, MegaException megaException) {
                // On error no field changes, and the early return further down also skips the
                // temperature refresh.
                if (megaException != null) {
                    Log.e(TAG, "getCoolModeParamSetting fail: " + megaException.toString());
                } else {
                    if (easyProfilesParam != null) {
                        if (easyProfilesParam.airConditionerParam != null) {
                            // A non-positive temperature is ignored and the current value is kept,
                            // for example the default 18.
                            if (easyProfilesParam.airConditionerParam.targetTemperature > 0) {
                                mTargetTemperature = easyProfilesParam.airConditionerParam.targetTemperature;
                            }
                            mFansSpeedCount = CarConstantUtil.changeFansLv2Int(mTargetFansSpeed);
                        }
                        //获取座椅参数设置
                        List<SeatParam> seatParamList = easyProfilesParam.seatParamList;
                        if (seatParamList != null && !seatParamList.isEmpty()) {
                            for (SeatParam seatParam : easyProfilesParam.seatParamList) {
                                // Positions match case-insensitively, so fl and FL both apply; if
                                // a seat appears twice, the last entry wins.
                                if ("FL".equalsIgnoreCase(seatParam.position)) {
                                    mMainSeatStrength = seatParam.strength;
                                    switch (mMainSeatStrength == null ? "" : mMainSeatStrength) {
                                        case "l1":
                                            // check changes the selection without a click, so
                                            // onClick does not run and no seat command goes back
                                            // to the vehicle from here.
                                            rgMainSeat.check(R.id.tbMainSeat1);
                                            break;
                                        case "l2":
                                            rgMainSeat.check(R.id.tbMainSeat2);
                                            break;
                                        case "l3":
                                            rgMainSeat.check(R.id.tbMainSeat3);
                                            break;
                                        // Null or unknown strengths become l3, so after loading
                                        // the field always holds one of the three radio values.
                                        default:
                                            mMainSeatStrength = "l3";
                                            rgMainSeat.check(R.id.tbMainSeat3);
                                            break;
                                    }
                                    tvMainStrength.setText(getResources().getString(R.string.main_seat_cooling_strength,
                                            CarConstantUtil.changeStrengthLv2Int(mMainSeatStrength)));
                                } else if ("FR".equalsIgnoreCase(seatParam.position)) {
                                    mSubSeatStrength = seatParam.strength;
                                    // Same mapping for the passenger seat; a null strength is
                                    // switched on as an empty string and falls to l3.
                                    switch (mSubSeatStrength == null ? "" : mSubSeatStrength) {
                                        case "l1":
                                            rgSubSeat.check(R.id.tbSubSeat1);
                                            break;
                                        case "l2":
                                            rgSubSeat.check(R.id.tbSubSeat2);
                                            break;
                                        case "l3":
                                            rgSubSeat.check(R.id.tbSubSeat3);
                                            break;
                                        default:
                                            mSubSeatStrength = "l3";
                                            rgSubSeat.check(R.id.tbSubSeat3);
                                            break;
                                    }
                                    tvSubStrength.setText(getResources().getString(R.string.sub_seat_cooling_strength,
                                            CarConstantUtil.changeStrengthLv2Int(mSubSeatStrength)));
                                }
                            }
                        }
                    }
                }
                // Runs only after a successful, non-null load; the refresh also pushes the
                // temperature to the vehicle.
                Log.e(TAG, "easyProfilesParam: " + JsonUtils.toJson(easyProfilesParam));
                if (megaException != null || easyProfilesParam == null) return;
                updateAcTemperature();
            }
        });
    }

    //更新空调温度
    public final void updateAcTemperature() {
        // At 18 or below the label shows Lo, and at 32 or above it shows Hi; otherwise it shows
        // the number through R.string.temperature and re-enables both buttons.
        if (mTargetTemperature <= 18) {
            tvAcTemperature.setText("Lo");
            tvAcTemperature.setEnabled(false);
            btnDecreaseTem.setEnabled(false);
        } else if (mTargetTemperature >= 32) {
            tvAcTemperature.setText("Hi");
            tvAcTemperature.setEnabled(false);
            btnIncreaseTem.setEnabled(false);
        } else {
            tvAcTemperature.setEnabled(true);
            btnIncreaseTem.setEnabled(true);
            btnDecreaseTem.setEnabled(true);
            tvAcTemperature.setText(getString(R.string.temperature, ""  + mTargetTemperature));
        }
        // Runs after every branch, so the clamped limit values are sent to the vehicle too.
        setCoolModeAirConditionerParam(mTargetTemperature);
    }

    //更新空调风速
    public final void updateAcFans() {
        // Mirrors the temperature limits for the counter range 1..7.
        if (mFansSpeedCount >= 7) {
            btnWindSpeedUp.setEnabled(false);
        } else if (mFansSpeedCount <= 1) {
            btnWindSpeedDown.setEnabled(false);
        } else {
            btnWindSpeedUp.setEnabled(true);
            btnWindSpeedDown.setEnabled(true);
        }
        if (!TextUtils.isEmpty(mTargetFansSpeed)) {
            // Every "l" is removed for display, so l6 shows as 6; values without a leading l are
            // shown unchanged.
            tvFansSpeed.setText(mTargetFansSpeed.startsWith("l") ? mTargetFansSpeed.replace("l", "") : mTargetFansSpeed);
        }
    }

    public final void updateStatus(MegaVehicleStatus status) {
        // A missing hvacStatus leaves the in-car temperature label as it was.
        if (status.hvacStatus != null) {
            tvTemperature.setText(getString(R.string.in_car_temperature, ""  + status.hvacStatus.temperature));
        }
    }
}
