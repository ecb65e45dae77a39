/*
 * Shows and edits a cool-mode preset (cabin AC target temperature, fan level and front-seat
 * ventilation strength) and sends it to the vehicle. initData obtains a MegaVehicle from
 * TelematicsManager. Once it arrives, initData requests the vehicle configuration, the current
 * status and the saved cool-mode settings, and their callbacks fill the fields and the views that
 * initView assigned. Button clicks change the temperature, fan and strength fields in place.
 * Temperature and seat changes are pushed to the vehicle immediately, and the submit button sends
 * a combined EasyProfilesParam. Every vehicle call goes through the megaVehicle field and does
 * nothing while it is null.
 */
package com.rentafen.car.telematics.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.katafoundation.fragment.BaseLazyFragment;
import com.lanrifen.commonui.dialog.LoadingDialog;
import com.rentafen.car.R;
import com.rentafen.car.modularity.CarConstantUtil;
import com.rentafen.car.telematics.ToastUtil;
import com.rentafen.car.telematics.TelematicsManager;
import com.rentafen.car.telematics.callback.ChargerUnlockCallback;
import com.rentafen.car.telematics.json.JsonUtils;
import com.rentafen.toolkit.app.AppUtils;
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
 * 冰爽模式：空调温度、风量与座椅通风设置
 */
public class CoolModeFragment extends BaseLazyFragment implements View.OnClickListener {
    //温度相关 默认18
    private float temperature = 18;
    //风速相关 默认六级
    private String fansLevel = "l6";
    /**
     * Kept in step with fansLevel by the wind buttons and clamped to 1..7. It is used as an index
     * into R.array.fans_lever, so that array must hold at least eight entries.
     */
    private int fansLevelIndex = 6;
    //通风模式
    private SeatController.ControlType coolingType = SeatController.ControlType.COOLING;

    //主副驾通风强度，默认l3
    private String mainStrength = "l3";
    /**
     * Both strengths hold level strings "l1" to "l3". syncSeatSettings maps any unknown value to
     * "l3", and submit maps an empty or "auto" value to "l3".
     */
    private String subStrength = "l3";

    //副驾座椅区域是否显示
    private boolean subSeatVisible = false;
    //主驾座椅通风是否可用
    private boolean seatEnabled = false;

    /**
     * Null until the getMegaVehicle callback in initData succeeds. Until then, clicks change only
     * local fields and views.
     */
    private MegaVehicle megaVehicle;

    private ImageView windSpeedDownButton;
    private ImageView windSpeedUpButton;
    private ImageView tempDownButton;
    private ImageView tempUpButton;
    private TextView submitButton;
    private TextView inCarTemperatureView;
    private TextView acTemperatureView;
    private TextView fansSpeedView;
    private TextView mainStrengthView;
    private TextView subStrengthView;
    private RadioGroup mainSeatGroup;
    private RadioButton mainSeatButton1;
    private RadioButton mainSeatButton2;
    private RadioButton mainSeatButton3;
    private RadioGroup subSeatGroup;
    private RadioButton subSeatButton1;
    private RadioButton subSeatButton2;
    private RadioButton subSeatButton3;
    private View mainSeatLayout;
    private View subSeatLayout;

    public static CoolModeFragment newInstance(){
        return new CoolModeFragment();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_easy_profile_mode;
    }


    @Override
    public void initData() {
        // Everything else in initData waits for the vehicle handle. On failure this is only
        // logged, nothing is loaded, and the defaults stay on screen.
        TelematicsManager.getInstance().getMegaVehicle(new MegaVehicleCallback() {
            @Override
            public void done(MegaVehicle megaVehicle, MegaException e) {
                if (e != null) {
                    Log.e(TAG, "MegaVehicle fail: " + e.toString());
                    return;
                }

                // Stored before the follow-up requests because fetchVehicleStatus and
                // syncSeatSettings read this field and return early while it is null. The
                // configuration request is asynchronous, so the status and settings requests start
                // without waiting for it, and the three callbacks may arrive in any order.
                CoolModeFragment.this.megaVehicle = megaVehicle;

                //根据车辆配置决定主驾座椅通风是否可用
                TelematicsManager.getInstance().getVehicleManager().getVehicleConfiguration(
                        megaVehicle.getVehicleInfo().vehicleId, new MegaResponseCallback<MegaVehicleConfiguration>() {
                            @Override
                            public void done(MegaVehicleConfiguration megaVehicleConfiguration, MegaException e) {
                                if (e != null) {
                                    Log.e(TAG, "MegaVehicleConfiguration fail: " + e.toString());
                                    return;
                                }
                                // The driver seat section is hidden only when
                                // driverSeatHeatCtrlSts and driverSeatCoolCtrlSts both equal "2";
                                // any other pair shows it and lets submit include the driver seat.
                                // With operationSwitch null, seatEnabled keeps its previous value
                                // (initially false) and the layout visibility is left as it was.
                                if (megaVehicleConfiguration.operationSwitch != null) {
                                    seatEnabled = !("2".equals(megaVehicleConfiguration.operationSwitch.driverSeatHeatCtrlSts)
                                            && "2".equals(megaVehicleConfiguration.operationSwitch.driverSeatCoolCtrlSts));
                                    mainSeatLayout.setVisibility(seatEnabled ? View.VISIBLE : View.GONE);
                                }
                                Log.e(TAG, "megaVehicleConfiguration : " + JsonUtils.toJson(megaVehicleConfiguration));
                            }
                        });

                //车辆状态
                fetchVehicleStatus();

                //座椅强度设置
                syncSeatSettings();
            }
        });
    }

    @Override
    public void initView() {
        // Callbacks started in initData write to these views, so they rely on this method having
        // assigned them.
        windSpeedDownButton = (ImageView) findViewById(R.id.btnWindSpeedDown);
        windSpeedUpButton = (ImageView) findViewById(R.id.btnWindSpeedUp);
        tempDownButton = (ImageView) findViewById(R.id.btnDecreaseTem);
        tempUpButton = (ImageView) findViewById(R.id.btnIncreaseTem);
        mainSeatLayout = findViewById(R.id.lMainSeat);
        subSeatLayout = findViewById(R.id.lSubSeat);
        windSpeedDownButton.setOnClickListener(this);
        windSpeedUpButton.setOnClickListener(this);
        tempDownButton.setOnClickListener(this);
        tempUpButton.setOnClickListener(this);

        submitButton = (TextView) findClickView(R.id.btnSubmit);
        inCarTemperatureView = (TextView) findViewById(R.id.tvTemperature);
        acTemperatureView = (TextView) findViewById(R.id.tvAcTemperature);
        mainStrengthView = (TextView) findViewById(R.id.tvMainStrength);
        subStrengthView = (TextView) findViewById(R.id.tvSubStrength);
        fansSpeedView = (TextView) findViewById(R.id.tvFansSpeed);
        mainSeatGroup = (RadioGroup) findViewById(R.id.rgMainSeat);
        mainSeatButton1 = (RadioButton) findClickView(R.id.tbMainSeat1);
        mainSeatButton2 = (RadioButton) findClickView(R.id.tbMainSeat2);
        mainSeatButton3 = (RadioButton) findClickView(R.id.tbMainSeat3);

        subSeatGroup = (RadioGroup) findViewById(R.id.rgSubSeat);
        subSeatButton1 = (RadioButton) findClickView(R.id.tbSubSeat1);
        subSeatButton2 = (RadioButton) findClickView(R.id.tbSubSeat2);
        subSeatButton3 = (RadioButton) findClickView(R.id.tbSubSeat3);

        // The labels start from the default "l3" strengths and are redrawn whenever a click or
        // syncSeatSettings changes a strength.
        mainStrengthView.setText(getResources().getString(R.string.main_seat_cooling_strength, CarConstantUtil.changeStrengthLv2Int(mainStrength)));
        subStrengthView.setText(getResources().getString(R.string.sub_seat_cooling_strength, CarConstantUtil.changeStrengthLv2Int(subStrength)));
    }

    @Override
    public void onClick(View v) {
        // One listener serves every button here, dispatched by view id.
        int resId = v.getId();
        if (resId == R.id.tbMainSeat1 || resId == R.id.tbMainSeat2 || resId == R.id.tbMainSeat3) {
            if (resId == R.id.tbMainSeat1) {
                // Re-selecting the current level returns before feedback, so the same level is not
                // sent to the vehicle twice.
                if ("l1".equals(mainStrength)) {
                    return;
                }
                mainStrength = "l1";
            } else if (resId == R.id.tbMainSeat2) {
                if ("l2".equals(mainStrength)) {
                    return;
                }
                mainStrength = "l2";
            } else if (resId == R.id.tbMainSeat3) {
                if ("l3".equals(mainStrength)) {
                    return;
                }
                mainStrength = "l3";
            }
            // Feedback, the vehicle command and the label update happen only after the strength
            // has actually changed. setSeatMode sends the level immediately, independent of the
            // submit button.
            AppUtils.performClickFeedback(v.getContext());
            //主驾
            setSeatMode("FL", mainStrength);
            mainStrengthView.setText(getResources().getString(R.string.main_seat_cooling_strength, CarConstantUtil.changeStrengthLv2Int(mainStrength)));
        } else if (resId == R.id.tbSubSeat1 || resId == R.id.tbSubSeat2 || resId == R.id.tbSubSeat3) {
            if (resId == R.id.tbSubSeat1) {
                if ("l1".equals(subStrength)) {
                    return;
                }
                subStrength = "l1";
            } else if (resId == R.id.tbSubSeat2) {
                if ("l2".equals(subStrength)) {
                    return;
                }
                subStrength = "l2";
            } else if (resId == R.id.tbSubSeat3) {
                if ("l3".equals(subStrength)) {
                    return;
                }
                subStrength = "l3";
            }
            // Same flow for the passenger seat, sent with position "FR".
            AppUtils.performClickFeedback(v.getContext());
            //副驾
            setSeatMode("FR", subStrength);
            subStrengthView.setText(getResources().getString(R.string.sub_seat_cooling_strength, CarConstantUtil.changeStrengthLv2Int(subStrength)));
        } else if (resId == R.id.btnSubmit) {
            // 提交
            AppUtils.performClickFeedback(v.getContext());

            // Built from the flag true and the current temperature only; fansLevel is not passed
            // in this parameter.
            AirConditionerParam airConditionerParam = new AirConditionerParam(true, temperature);
            List<SeatParam> seatParamList = new ArrayList<>();
            // The fallback to "l3" is written back to the fields, so later seat clicks compare
            // against "l3".
            if (TextUtils.isEmpty(mainStrength) || "auto".equals(mainStrength)) {
                mainStrength = "l3";
            }
            if (TextUtils.isEmpty(subStrength) || "auto".equals(subStrength)) {
                subStrength = "l3";
            }
            // Only the driver seat is added, and only when the configuration enabled it. The
            // position is lowercased to "fl", the type comes from coolingType, and 600 is passed
            // as given.
            if (seatEnabled) {
                seatParamList.add(new SeatParam("FL".toLowerCase(), coolingType.getValue(), mainStrength, 600));//主驾
            }
            sendEasyProfile(new EasyProfilesParam(airConditionerParam, seatParamList));
        } else if (resId == R.id.btnIncreaseTem) {
            // 温度增加
            AppUtils.performClickFeedback(v.getContext());
            // Steps of 0.5 are exact in float, so repeated clicks land on 18.0, 18.5 and so on up
            // to 32.0 without drift. For example, 31.5 + 0.5 reaches 32, is clamped there, and is
            // shown as "Hi".
            temperature += 0.5;
            if (temperature >= 32) {
                temperature = 32;
            }
            updateTemperatureView();
        } else if (resId == R.id.btnDecreaseTem) {
            // 温度降低
            AppUtils.performClickFeedback(v.getContext());
            // Mirrors the upper clamp: 18.5 - 0.5 gives 18, which is held and shown as "Lo". Each
            // click also sends the new value through updateTemperatureView.
            temperature -= 0.5;
            if (temperature <= 18) {
                temperature = 18;
            }
            updateTemperatureView();
        } else if (resId == R.id.btnWindSpeedUp) {
            // 风量增加
            AppUtils.performClickFeedback(v.getContext());
            // The array is reloaded on each click. From the default index 6, one click gives 7,
            // and a second click stays at 7.
            String[] fans_lever = getResources().getStringArray(R.array.fans_lever);
            fansLevelIndex++;
            if (fansLevelIndex >= 7) {
                fansLevelIndex = 7;
            }
            fansLevel = fans_lever[fansLevelIndex];
            updateFansView();
        } else if (resId == R.id.btnWindSpeedDown) {
            // 风量降低
            AppUtils.performClickFeedback(v.getContext());
            // Index 0 is never read. From 2, one click gives 1, and further clicks stay at 1.
            String[] fans_lever = getResources().getStringArray(R.array.fans_lever);
            fansLevelIndex--;
            if (fansLevelIndex < 1) {
                fansLevelIndex = 1;
            }
            fansLevel = fans_lever[fansLevelIndex];
            updateFansView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume...");
        // The label and the passenger section are reset on every resume. With subSeatVisible at
        // its initial false, the passenger layout stays hidden.
        submitButton.setText(getResources().getString(R.string.start_cooling_mode));
        subSeatLayout.setVisibility(subSeatVisible ? View.VISIBLE : View.GONE);
    }

    // 设置座椅通风强度
    private void setSeatMode(String position, String strength) {
        // Returns silently before the vehicle handle exists, so the strength change stays local.
        if (megaVehicle == null) {
            return;
        }
        // The callback body is empty, so success or failure of the seat command does not reach the
        // UI.
        megaVehicle.setCoolModeSeatMode(position, strength,
                new MegaNormalCallback() {
                    @Override
                    public void done(MegaException e) {

                    }
                });
    }

    // 更新空调温度
    private void setAirConditionerTemperature(float temperature) {
        if (megaVehicle == null) {
            return;
        }
        // Called from updateTemperatureView on every temperature click and after a successful
        // syncSeatSettings, so each step is sent as it happens.
        megaVehicle.setCoolModeAirConditionerParam(temperature, new MegaNormalCallback() {
            @Override
            public void done(MegaException e) {

            }
        });
    }

    // 下发冰爽模式
    private void sendEasyProfile(EasyProfilesParam easyProfilesParam) {
        if (megaVehicle == null) {
            return;
        }
        // onRunning shows the loading dialog, and each of the three end callbacks dismisses it, so
        // one of them must arrive to clear it. A failure shows the SDK's message; success and
        // timeout show fixed texts.
        megaVehicle.easyProfileControl(easyProfilesParam, new ChargerUnlockCallback() {
                    @Override
                    public void onRunning() {
                        LoadingDialog.showLoading((AppCompatActivity) getActivity());
                    }

                    @Override
                    public void onFailure(MegaException e, String msg) {
                        LoadingDialog.dismissLoading((AppCompatActivity) getActivity());
                        ToastUtil.show(getContext(), msg);
                    }

                    @Override
                    public void onSuccess() {
                        LoadingDialog.dismissLoading((AppCompatActivity) getActivity());
                        showToast("已执行冰爽模式");
                    }

                    @Override
                    public void onTimeout() {
                        LoadingDialog.dismissLoading((AppCompatActivity) getActivity());
                        showToast("操作执行超时");
                    }
                }
        );
    }

    // 获取当前车辆参数
    private void fetchVehicleStatus() {
        if (megaVehicle == null) {
            Log.e(TAG, "MegaVehicle fail: mMegaVehicle = null");
            return;
        }
        // Only the in-car temperature from hvacStatus is used from the result.
        megaVehicle.getVehicleStatus(new MegaVehicleStatusCallback() {
            @Override
            public void done(MegaVehicleStatus megaVehicleStatus, MegaException e) {
                if (e != null) {
                    Log.e(TAG, e.toString());
                    return;
                }
                showInCarTemperature(megaVehicleStatus);
            }
        });
    }

    // 获取冰爽模式下的座椅强度以及空调温度
    private void syncSeatSettings() {
        if (megaVehicle == null) {
            Log.e(TAG, "MegaVehicle fail: mMegaVehicle = null");
            return;
        }
        // Fills the temperature and seat strengths from the saved cool-mode preset. On error the
        // fields keep their values and only a log line is written.
        megaVehicle.getCoolModeParamSetting(new MegaResponseCallback<EasyProfilesParam>() {
            @Override
            public void done(EasyProfilesParam easyProfilesParam, MegaException e) {
                if (e != null) {
                    Log.e(TAG, "getCoolModeParamSetting fail: " + e.toString());
                } else {
                    if (easyProfilesParam != null) {
                        if (easyProfilesParam.airConditionerParam != null) {
                            // A target of zero or below is treated as unset and keeps the current
                            // temperature.
                            if (easyProfilesParam.airConditionerParam.targetTemperature > 0) {
                                temperature = easyProfilesParam.airConditionerParam.targetTemperature;
                            }
                            // fansLevelIndex is derived from the local fansLevel field through
                            // CarConstantUtil.
                            fansLevelIndex = CarConstantUtil.changeFansLv2Int(fansLevel);
                        }

                        // Entries are matched by position ignoring case, so "fl" and "FL" both
                        // apply. If a position appears more than once, the last entry wins.
                        if (easyProfilesParam.seatParamList != null && !easyProfilesParam.seatParamList.isEmpty()) {
                            for (SeatParam seatParam : easyProfilesParam.seatParamList) {
                                if ("FL".equalsIgnoreCase(seatParam.position)) {
                                    mainStrength = seatParam.strength;
                                    // A null strength maps to "" so that the String switch does
                                    // not throw. Null and any value outside l1..l3 select level 3
                                    // and rewrite the field to "l3".
                                    switch (mainStrength == null ? "" : mainStrength) {
                                        case "l1":
                                            mainSeatGroup.check(R.id.tbMainSeat1);
                                            break;
                                        case "l2":
                                            mainSeatGroup.check(R.id.tbMainSeat2);
                                            break;
                                        case "l3":
                                            mainSeatGroup.check(R.id.tbMainSeat3);
                                            break;
                                        default:
                                            mainStrength = "l3";
                                            mainSeatGroup.check(R.id.tbMainSeat3);
                                            break;
                                    }
                                    mainStrengthView.setText(getResources().getString(R.string.main_seat_cooling_strength, CarConstantUtil.changeStrengthLv2Int(mainStrength)));
                                }

                                if ("FR".equalsIgnoreCase(seatParam.position)) {
                                    subStrength = seatParam.strength;
                                    // Same mapping for the passenger group: unknown or null
                                    // becomes "l3" and checks the third button.
                                    switch (subStrength == null ? "" : subStrength) {
                                        case "l1":
                                            subSeatGroup.check(R.id.tbSubSeat1);
                                            break;
                                        case "l2":
                                            subSeatGroup.check(R.id.tbSubSeat2);
                                            break;
                                        case "l3":
                                            subSeatGroup.check(R.id.tbSubSeat3);
                                            break;
                                        default:
                                            subStrength = "l3";
                                            subSeatGroup.check(R.id.tbSubSeat3);
                                            break;
                                    }
                                    subStrengthView.setText(getResources().getString(R.string.sub_seat_cooling_strength, CarConstantUtil.changeStrengthLv2Int(subStrength)));
                                }
                            }
                        }
                    }
                }
                // Logged for both outcomes, before the guard below.
                Log.e(TAG, "easyProfilesParam: " + JsonUtils.toJson(easyProfilesParam));
                // Runs only after a successful, non-null read; the refresh also re-sends the
                // current temperature to the vehicle.
                if (e != null || easyProfilesParam == null) return;
                updateTemperatureView();
            }
        });
    }

    // 刷新风量UI
    private void updateFansView() {
        // The checks run in order, so at 7 only the up button is changed and at 1 only the down
        // button. Both buttons are enabled only for indexes 2 to 6.
        if (fansLevelIndex >= 7) {
            windSpeedUpButton.setEnabled(false);
        } else if (fansLevelIndex <= 1) {
            windSpeedDownButton.setEnabled(false);
        } else {
            windSpeedUpButton.setEnabled(true);
            windSpeedDownButton.setEnabled(true);
        }
        if(!TextUtils.isEmpty(fansLevel)){
            // Every "l" is removed when the value starts with one, so "l6" shows as "6"; other
            // values are shown unchanged.
            fansSpeedView.setText(fansLevel.startsWith("l") ? fansLevel.replace("l", "") : fansLevel);
        }
    }

    // 刷新温度UI并下发空调温度
    private void updateTemperatureView() {
        // 18 and 32 are the clamp bounds used in onClick. At either bound the label becomes "Lo"
        // or "Hi" and the matching button is disabled, while any value in between re-enables all
        // three views and shows the number.
        if (temperature <= 18) {
            acTemperatureView.setText("Lo");
            acTemperatureView.setEnabled(false);
            tempDownButton.setEnabled(false);
        } else if (temperature >= 32) {
            acTemperatureView.setText("Hi");
            acTemperatureView.setEnabled(false);
            tempUpButton.setEnabled(false);
        } else {
            acTemperatureView.setEnabled(true);
            tempUpButton.setEnabled(true);
            tempDownButton.setEnabled(true);
            acTemperatureView.setText(getString(R.string.temperature, ""+temperature));
        }
        // Runs on every refresh, so displaying a temperature also sends it to the vehicle.
        setAirConditionerTemperature(temperature);
    }

    // 显示车内温度
    private void showInCarTemperature(MegaVehicleStatus megaVehicleStatus) {
        // Without hvacStatus the label keeps its previous text.
        if (megaVehicleStatus.hvacStatus != null) {
            inCarTemperatureView.setText(getString(R.string.in_car_temperature, "" + megaVehicleStatus.hvacStatus.temperature));
        }
    }

}
