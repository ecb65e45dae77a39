/*
 * Connects a TPMS settings screen to the device. setDeviceInfo pushes a device's stored settings
 * into the view, turning the pressure and temperature thresholds into slider progress and label
 * text through its own TPMSSettingModel. The remaining setters send each user change to the
 * BleDispatcher singleton. The threshold setters take slider progress and convert it back to a
 * setting value through the same model before sending it.
 */
package net.fennora.sytaren.system.present.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.ble.BleDispatcher;
import net.fennora.sytaren.bluetooth.bean.ITPMSDevice;
import net.fennora.sytaren.bluetooth.constant.Toggle;
import net.fennora.sytaren.bluetooth.constant.Unit;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.system.model.imodel.impl.TPMSSettingModel;
import net.fennora.sytaren.system.view.inter.ITPMSSettingView;

/**
 * TPMS 设置
 *
 */
public class TPMSSettingPresenter {
    private BaseActivity mActivity;
    private ITPMSSettingView mView;
    /**
     * Created once per presenter; setDeviceInfo stores the pressure unit in it before converting
     * any threshold.
     */
    private TPMSSettingModel mModel;

    public TPMSSettingPresenter(BaseActivity activity, ITPMSSettingView iTpmsSettingView) {
        this.mActivity = activity;
        this.mView = iTpmsSettingView;
        this.mModel = new TPMSSettingModel();
    }


    /**
     * Does nothing for a null device, so the view keeps what it last showed. A switch is on only
     * when its setting equals Toggle.OPEN; any other value shows it off.
     */
    public void setDeviceInfo(@Nullable ITPMSDevice tpmsDevice) {
        if (tpmsDevice != null) {
            // The unit goes into the model before any of the progress conversions below run.
            mModel.setPressureUnit(tpmsDevice.getSettings().pressureUnit);
            mView.setAlarmSound(tpmsDevice.getSettings().phoneAlarmSound == Toggle.OPEN);
            mView.setAlarmVibration(tpmsDevice.getSettings().phoneAlarmVibration== Toggle.OPEN);
            mView.setObdAlarmSound(tpmsDevice.getSettings().obdVoiceToggle== Toggle.OPEN);

            mView.setPressureUnit(tpmsDevice.getSettings().pressureUnit);

            // Each threshold is converted to progress once, and that same progress feeds both the
            // slider and its label, so the text matches the slider position.
            int pressureMaxProgress = mModel.getPressureMaxProgress(tpmsDevice.getSettings().pressureMax);
            mView.setPressureMaxProgress(pressureMaxProgress);
            mView.setPressureMaxValue(getPressuresMaxValue(pressureMaxProgress));

            int pressureMinProgress = mModel.getPressureMinProgress(tpmsDevice.getSettings().pressureMin);
            mView.setPressureMinProgress(pressureMinProgress);
            mView.setPressureMinValue(getPressuresMinValue(pressureMinProgress));

            int temperatureProgress = mModel.getTemperatureProgress(tpmsDevice.getSettings().temperatureMax);
            mView.setTemperatureProgress(temperatureProgress);
            mView.setTemperatureValue(getTemperatureValue(temperatureProgress));
        }
    }

    /**
     * Label text for a slider position, computed by the model; setDeviceInfo uses it too, so the
     * first labels come from the same conversion as later ones.
     */
    @NonNull
    public String getPressuresMaxValue(int progress) {
        return mModel.getPressureMaxValue(progress);
    }

    @NonNull
    public String getPressuresMinValue(int progress) {
        return mModel.getPressureMinValue(progress);
    }

    @NonNull
    public String getTemperatureValue(int progress) {
        return mModel.getTemperatureValue(progress);
    }

    public void setAlarmSound(boolean isSwitchOpen) {
        BleDispatcher.get().setAlarmSound(isSwitchOpen);
    }

    public void setAlarmVibration(boolean isSwitchOpen) {
        BleDispatcher.get().setAlarmVibration(isSwitchOpen);
    }

    public void setObdAlarmSound(boolean obdVoiceToggle) {
        BleDispatcher.get().setObdAlarmSound(obdVoiceToggle);
    }


    public void setPressureUnit(Unit unit) {
        BleDispatcher.get().setPressureUnit(unit);
    }

    /**
     * Takes slider progress, not a pressure; the model maps it to the value sent over BLE.
     */
    public void setPressureMaxValue(int progress) {
        BleDispatcher.get().setPressureMaxValue(mModel.getSettingPressureMaxValue(progress));
    }

    public void setPressureMinValue(int progress) {
        BleDispatcher.get().setPressureMinValue(mModel.getSettingPressureMinValue(progress));

    }

    public void setTemperatureMaxValue(int progress) {
        BleDispatcher.get().setTemperatureMaxValue(mModel.getSettingTemperatureMaxValue(progress));

    }

    /**
     * Only asks the dispatcher to restore defaults; the view is not refreshed here.
     */
    public void resetDefaultSettings() {
        BleDispatcher.get().resetDefaultSetting();
    }
}
