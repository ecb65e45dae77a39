/*
 * Shows the cabin temperature and lets the user switch the air conditioner and step the target
 * temperature and fan speed. initView binds the views and builds one shared callback. initData
 * fetches the vehicle from TelematicsManager. refreshStatus then reads its status, and
 * updateFromStatus copies the hvac values into airConditionerOn, targetTemperature and
 * targetFansSpeed. Clicks change those fields, redraw through updateAirConditionerUi, then send
 * the command. Every command method returns early while vehicle is still null.
 */
package com.rentafen.car.telematics.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.lanrifen.commonui.dialog.LoadingDialog;
import com.rentafen.car.ColorRes;
import com.rentafen.car.DrawableRes;
import com.rentafen.car.ArrayResources;
import com.rentafen.car.ViewIds;
import com.rentafen.car.LayoutRes;
import com.rentafen.car.StringRes;
import com.rentafen.car.telematics.ToastUtil;
import com.rentafen.car.telematics.TelematicsManager;
import com.rentafen.car.telematics.callback.ChargerUnlockCallback;
import com.rentafen.car.telematics.json.JsonUtils;
import com.rentafen.toolkit.app.AppUtils;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.vehicle.MegaVehicle;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleCallback;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleStatusCallback;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleStatus;
import com.tencent.mars.xlog.Log;

public class AirConditionerStatusActivity extends BaseActivity implements View.OnClickListener {
    public MegaVehicle vehicle;
    public MegaVehicleStatus vehicleStatus;

    public boolean airConditionerOn;//空调开关
    /**
     * Holds the value shown on screen before the first status arrives. The click handlers keep it
     * within 18 to 32 in steps of 0.5.
     */
    public float targetTemperature = 26F;//目标温度
    /**
     * Used both as the displayed level and as an index into the fans_lever array. Clicks clamp it
     * to 1..7, so that array needs at least eight entries.
     */
    public int targetFansSpeed = 3;


    public TextView temperatureText;

    public TextView targetTemperatureText;

    public TextView blastCapacityText;

    public TextView submitButton;

    public ImageView windSpeedDownButton;

    public ImageView windSpeedUpButton;

    public ImageView decreaseTemButton;

    public ImageView increaseTemButton;

    /**
     * Shared by setTargetTemperature and setFanSpeed. Its onRunning and onSuccess are empty, so
     * these adjustments show no loading dialog and trigger no refresh; only a timeout or failure
     * reaches the user.
     */
    public ChargerUnlockCallback airConditionerCallback;


    @Override
    public int getLayoutResID() {
        return LayoutRes.activity_air_condition_status;
    }


    /**
     * Launches this screen with an explicit intent that carries no extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AirConditionerStatusActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        temperatureText = (TextView) findViewById(ViewIds.tvTemperature);
        targetTemperatureText = (TextView) findViewById(ViewIds.tvTargetTemperature);
        blastCapacityText = (TextView) findViewById(ViewIds.tvBlastCapacity);
        submitButton = (TextView) findClickView(ViewIds.btnSubmit);
        windSpeedDownButton = (ImageView) findClickView(ViewIds.btnWindSpeedDown);
        windSpeedUpButton = (ImageView) findClickView(ViewIds.btnWindSpeedUp);
        decreaseTemButton = (ImageView) findClickView(ViewIds.btnDecreaseTem);
        increaseTemButton = (ImageView) findClickView(ViewIds.btnIncreaseTem);

        airConditionerCallback = new ChargerUnlockCallback() {
            @Override
            public void onRunning() {

            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onTimeout() {
                showToast("操作执行超时");
            }


            @Override
            public void onFailure(MegaException exception, String message) {
                Log.e(TAG, "调节温度风速失败e=" + exception);
                ToastUtil.showFailReason(AirConditionerStatusActivity.this, message);
            }
        };
    }

    @Override
    public void initData() {
        // On error this only logs, so vehicle stays null and every later command is skipped.
        TelematicsManager.getInstance().getVehicle(new MegaVehicleCallback() {
            @Override
            public void done(MegaVehicle megaVehicle, MegaException e) {
                if (e != null) {
                    Log.e(TAG, "MegaVehicle fail: " + e.toString());

                } else {
                    vehicle = megaVehicle;
                    refreshStatus();
                }
            }
        });
    }

    /**
     * Dismisses the loading dialog first, before checking hvacStatus, so the dialog closes even
     * when no hvac data came back.
     */
    public final void updateFromStatus(MegaVehicleStatus vehicleStatus) {
        LoadingDialog.dismissLoading(this);
        Log.i(TAG, "\t************************************************\n");
        Log.e(TAG, "车内状态：" + JsonUtils.toJson(vehicleStatus.hvacStatus));

        // When hvacStatus is null, the fields and controls keep their previous values.
        if (vehicleStatus.hvacStatus != null) {
            //车内温度
            temperatureText.setText(getString(StringRes.in_car_temperature, vehicleStatus.hvacStatus.temperature + ""));

            //空调目标温度
            targetTemperature = vehicleStatus.hvacStatus.targetTemperature;

            //风速
            targetFansSpeed = vehicleStatus.hvacStatus.windSpeedState;

            //空调开关
            airConditionerOn = vehicleStatus.hvacStatus.airConditionerOn;

            updateAirConditionerUi(airConditionerOn);
        }
        Log.i(TAG, "\t************************************************\n");


    }

    @Instrumented
    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.btnSubmit) {
            // The branch follows the cached flag, which changes only after a later refreshStatus
            // completes. A second tap before that sends the same command again.
            if (airConditionerOn) {
                turnOffAirConditioner();
            } else {
                turnOnAirConditioner();
            }
            AppUtils.performClickFeedback(v.getContext());
        } else if (v.getId() == ViewIds.btnIncreaseTem) {
            AppUtils.performClickFeedback(v.getContext());
            // For example, 31.5 + 0.5 = 32 stays 32 and shows "Hi", while 32 + 0.5 = 32.5 is
            // clamped back to 32. Since 0.5 is exact in binary, steps starting from 26 land
            // exactly on 18 and 32.
            targetTemperature += 0.5F;
            if (targetTemperature >= 32F) {
                targetTemperature = 32F;
            } else if (targetTemperature <= 18) {
                targetTemperature = 18F;
            }

            // The UI is redrawn before the command is sent, so it shows the requested value. If
            // the command fails, the field keeps that value until the next status refresh.
            updateAirConditionerUi(airConditionerOn);

            setTargetTemperature(targetTemperature);
        } else if (v.getId() == ViewIds.btnDecreaseTem) {
            AppUtils.performClickFeedback(v.getContext());
            // For example, 18.5 - 0.5 = 18 shows "Lo", and a further click gives 17.5, which is
            // clamped to 18.
            targetTemperature -= 0.5F;
            if (targetTemperature >= 32F) {
                targetTemperature = 32F;
            } else if (targetTemperature <= 18) {
                targetTemperature = 18F;
            }

            updateAirConditionerUi(airConditionerOn);

            setTargetTemperature(targetTemperature);
        } else if (v.getId() == ViewIds.btnWindSpeedUp) {
            AppUtils.performClickFeedback(v.getContext());
            String[] fansLevel = getResources().getStringArray(ArrayResources.fans_lever);

            // For example, 7 + 1 = 8 is clamped to 7, and fansLevel[7] is sent. Index 0 of the
            // array is never sent.
            targetFansSpeed += 1;
            if (targetFansSpeed >= 7) {
                targetFansSpeed = 7;
            } else if (targetFansSpeed <= 1) {
                targetFansSpeed = 1;
            }

            updateAirConditionerUi(airConditionerOn);

            setFanSpeed(fansLevel[targetFansSpeed]);

        } else if (v.getId() == ViewIds.btnWindSpeedDown) {
            AppUtils.performClickFeedback(v.getContext());
            String[] fansLevel = getResources().getStringArray(ArrayResources.fans_lever);

            // For example, 1 - 1 = 0 is clamped to 1, so the lowest level sent is fansLevel[1].
            targetFansSpeed -= 1;
            if (targetFansSpeed >= 7) {
                targetFansSpeed = 7;
            } else if (targetFansSpeed <= 1) {
                targetFansSpeed = 1;
            }

            updateAirConditionerUi(airConditionerOn);

            setFanSpeed(fansLevel[targetFansSpeed]);

        }

        Log.e(TAG, "mTargetTemperature = " + targetTemperature + ",mTargetFansSpeed = " + targetFansSpeed);
    }

    /**
     * Runs asynchronously; on success it stores the status and redraws through updateFromStatus.
     * On error it only logs, so any open loading dialog stays until the caller's own callback
     * dismisses it.
     */
    public final void refreshStatus() {
        if (vehicle == null) {
            Log.e(TAG, "MegaVehicle fail: mMegaVehicle = null");
            return;
        }
        vehicle.getVehicleStatus(new MegaVehicleStatusCallback() {
            @Override
            public void done(MegaVehicleStatus vehicleStatus, MegaException e) {
                if (e != null) {
                    Log.e(TAG, e.toString());

                } else {
                    AirConditionerStatusActivity.this.vehicleStatus = vehicleStatus;
                    updateFromStatus(vehicleStatus);
                }
            }
        });
    }

    public final void turnOnAirConditioner() {
        if (vehicle == null) {
            Log.e(TAG, "MegaVehicle fail: mMegaVehicle = null");
            return;
        }

        // Sends the current targetTemperature with the mode "auto". Unlike turnOffAirConditioner,
        // a timeout here closes the dialog without a toast.
        vehicle.turnOnAirConditioner(targetTemperature, "auto", new ChargerUnlockCallback() {
            @Override
            public void onRunning() {
                LoadingDialog.showLoading(AirConditionerStatusActivity.this);
            }

            @Override
            public void onSuccess() {
                // The refresh result also dismisses the dialog later in updateFromStatus, so the
                // dialog is closed twice on success.
                refreshStatus();
                LoadingDialog.dismissLoading(AirConditionerStatusActivity.this);
                showToast("空调已开");
            }

            @Override
            public void onTimeout() {
                LoadingDialog.dismissLoading(AirConditionerStatusActivity.this);
            }


            @Override
            public void onFailure(MegaException exception, String message) {
                LoadingDialog.dismissLoading(AirConditionerStatusActivity.this);
                ToastUtil.showFailReason(AirConditionerStatusActivity.this, message);
            }
        });
    }

    public final void turnOffAirConditioner() {
        if (vehicle == null) {
            Log.e(TAG, "MegaVehicle fail: mMegaVehicle = null");
            return;
        }
        vehicle.turnOffAirConditioner(new ChargerUnlockCallback() {
            @Override
            public void onRunning() {
                LoadingDialog.showLoading(AirConditionerStatusActivity.this);
            }

            @Override
            public void onSuccess() {
                LoadingDialog.dismissLoading(AirConditionerStatusActivity.this);
                refreshStatus();
                showToast("空调已关");
            }

            @Override
            public void onTimeout() {
                LoadingDialog.dismissLoading(AirConditionerStatusActivity.this);
                showToast("操作执行超时");
            }



            @Override
            public void onFailure(MegaException exception, String message) {
                LoadingDialog.dismissLoading(AirConditionerStatusActivity.this);
                ToastUtil.showFailReason(AirConditionerStatusActivity.this, message);
            }
        });
    }


    /**
     * Sends the value without range checks, so callers must already keep it within 18..32.
     */
    public final void setTargetTemperature(float temperature) {
        if (vehicle == null) {
            Log.e(TAG, "MegaVehicle fail: mMegaVehicle = null");
            return;
        }
        vehicle.setAirConditionerTemperature(temperature, airConditionerCallback);
    }

    public final void setFanSpeed(String fanSpeed) {
        if (vehicle == null) {
            Log.e(TAG, "MegaVehicle fail: mMegaVehicle = null");
            return;
        }
        vehicle.setAirConditionerFanSpeed(fanSpeed, airConditionerCallback);
    }

    /**
     * The flag controls only enabled state and button styling; the temperature and fan text come
     * from the fields.
     */
    public final void updateAirConditionerUi(boolean airConditionerOn) {

        targetTemperatureText.setEnabled(airConditionerOn);
        blastCapacityText.setEnabled(airConditionerOn);


        submitButton.setText(airConditionerOn ? "关闭空调" : "打开空调");
        submitButton.setTextColor(getResources().getColor(airConditionerOn ? ColorRes.backgroundMain : ColorRes.primary));
        submitButton.setCompoundDrawablesWithIntrinsicBounds(airConditionerOn ? DrawableRes.common_icon_gb_nor : DrawableRes.common_icon_gb_sel, 0, 0, 0);
        submitButton.setBackground(getDrawable(airConditionerOn ? DrawableRes.bg_button_radius_22 : DrawableRes.bg_button_stroke1dp_radius_22));


        // The bounds are inclusive, so 18 shows "Lo" and 32 shows "Hi" rather than a number, and
        // the matching step button is disabled.
        if (targetTemperature <= 18F) {
            targetTemperatureText.setText("Lo");
            decreaseTemButton.setEnabled(false);
            increaseTemButton.setEnabled(true);

        } else if (targetTemperature >= 32F) {
            targetTemperatureText.setText("Hi");
            increaseTemButton.setEnabled(false);
            decreaseTemButton.setEnabled(true);
        } else {
            targetTemperatureText.setText(getString(StringRes.temperature, targetTemperature + ""));
            increaseTemButton.setEnabled(true);
            decreaseTemButton.setEnabled(true);
        }

        if (targetFansSpeed <= 1) {
            blastCapacityText.setText("1");

            windSpeedDownButton.setEnabled(false);
            windSpeedUpButton.setEnabled(true);
        } else if (targetFansSpeed >= 7) {
            blastCapacityText.setText("7");

            windSpeedUpButton.setEnabled(false);
            windSpeedDownButton.setEnabled(true);
        } else {
            blastCapacityText.setText(targetFansSpeed + "");

            windSpeedUpButton.setEnabled(true);
            windSpeedDownButton.setEnabled(true);

        }

        // Runs last so it overrides the enable states set above: with the air conditioner off, all
        // four step buttons are disabled whatever the values are.
        if (!airConditionerOn) {
            increaseTemButton.setEnabled(false);
            decreaseTemButton.setEnabled(false);

            windSpeedUpButton.setEnabled(false);
            windSpeedDownButton.setEnabled(false);

        }


    }

}
