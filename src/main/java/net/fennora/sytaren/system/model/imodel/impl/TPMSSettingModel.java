package net.fennora.sytaren.system.model.imodel.impl;

import androidx.annotation.NonNull;

import java.util.Locale;

import net.fennora.sytaren.bluetooth.constant.Unit;

/**
 * Maps seek-bar progress to threshold values and back using fixed offsets. Pressures are integers
 * in tenths of a bar.
 */
public class TPMSSettingModel {

    private static final int PRESSURE_MIN_BASE = 15;
    private static final int PRESSURE_MAX_BASE = 28;
    private static final int TEMPERATURE_MAX_BASE = 60;

    private Unit mPressureUnit;

    public TPMSSettingModel() {
        mPressureUnit = Unit.BAR;
    }

    public void setPressureUnit(Unit pressureUnit) {
        mPressureUnit = pressureUnit;
    }

    /**
     * 获取胎压最大阈值ui显示value
     *
     * @param progress 当前进度
     * @return 胎压最大阈值ui显示
     */
    @NonNull
    public String getPressureMaxValue(int progress) {
        // Example: progress 2 gives 30, shown as "3.0" in bar or "300" in kPa.
        int result = (progress + PRESSURE_MAX_BASE);
        if (mPressureUnit == Unit.KPA)
            return String.format(Locale.getDefault(), "%d", result * 10);
        return String.format(Locale.getDefault(), "%.1f", result / 10f);
    }

    /**
     * 获取胎压最小阈值ui显示value
     *
     * @param progress 当前进度
     * @return 胎压最小阈值ui显示
     */
    @NonNull
    public String getPressureMinValue(int progress) {
        int result = (progress + PRESSURE_MIN_BASE);
        if (mPressureUnit == Unit.KPA)
            return String.format(Locale.getDefault(), "%d", result * 10);
        return String.format(Locale.getDefault(), "%.1f", result / 10f);
    }

    /**
     * 获取温度最大阈值ui显示value
     *
     * @param progress 当前进度
     * @return 温度最大阈值ui显示
     */
    @NonNull
    public String getTemperatureValue(int progress) {
        // Example: progress 5 gives "65℃". The temperature is always shown in ℃, whatever the
        // pressure unit.
        return String.format(Locale.getDefault(), "%d℃", (progress + TEMPERATURE_MAX_BASE));
    }

    /**
     * 获取胎压最大阈值sb value
     *
     * @param pressureMax 胎压最大阈值
     * @return sb最大阈值settingPressure
     */
    public int getPressureMaxProgress(int pressureMax) {
        // Inverse of the display offset. A value below 28 gives a negative progress, which is not
        // clamped.
        return pressureMax - PRESSURE_MAX_BASE;
    }

    /**
     * 获取胎压最小阈值sb value
     *
     * @param pressureMin 胎压最小阈值
     * @return sb settingPressure
     */
    public int getPressureMinProgress(int pressureMin) {
        return pressureMin - PRESSURE_MIN_BASE;
    }

    /**
     * 获取sb胎压最大阈值
     *
     * @param pressure sb
     * @return 胎压
     */
    public int getSettingPressureMaxValue(int pressure) {
        return pressure + PRESSURE_MAX_BASE;
    }

    /**
     * 获取sb胎压最小阈值
     *
     * @param pressure sb
     * @return 胎压
     */
    public int getSettingPressureMinValue(int pressure) {
        return pressure + PRESSURE_MIN_BASE;
    }

    /**
     * 获取sb温度最大阈值
     *
     * @param temperature sb
     * @return 温度
     */
    public int getSettingTemperatureMaxValue(int temperature) {
        return temperature + TEMPERATURE_MAX_BASE;
    }

    /**
     * 获取温度最大阈值sb value
     *
     * @param temperatureMax 温度最大阈值
     * @return sb最大阈值
     */
    public int getTemperatureProgress(int temperatureMax) {
        return temperatureMax - TEMPERATURE_MAX_BASE;
    }
}
