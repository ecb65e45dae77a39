package net.fennora.sytaren.system.view.inter;

import androidx.annotation.NonNull;

import net.fennora.sytaren.bluetooth.constant.Unit;

/** Tyre-pressure alarm settings screen. */
public interface ITPMSSettingView {
    void setAlarmSound(boolean alarmSound);

    void setAlarmVibration(boolean alarmVibration);

    void setObdAlarmSound(boolean obdAlarmSound);

    void setPressureUnit(@NonNull Unit pressureUnit);

    void setPressureMaxProgress(int progress);

    void setPressureMaxValue(String pressureMaxValue);

    void setPressureMinProgress(int progress);

    void setPressureMinValue(String pressureMinValue);

    void setTemperatureProgress(int progress);

    void setTemperatureValue(String temperatureValue);
}
