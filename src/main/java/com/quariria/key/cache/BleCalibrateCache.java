/*
 * Keeps Bluetooth calibration values for one vehicle VIN in a single shared instance and stores
 * each one in SPHelper under a key made of a fixed prefix and that VIN. init reloads the fields
 * from storage only when SPHelper's current VIN differs from the cached one. The setters change
 * only memory, and each one also replaces the cached VIN, so the next onSave writes every field
 * under whichever VIN was set last. needUploadCalibrateData and getCalibrateDataSize read the
 * cached fields together with SDKConfigManager settings.
 */
package com.quariria.key.cache;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.tools.SPHelper;

/**
 * Description：BleCalibrateCache
 */
public class BleCalibrateCache extends BaseCache {//蓝牙校准缓存
    private String calibrateData; //校准数据
    private String bleVersion;//蓝牙版本
    private String lastWriteData;//上次写入的校准数据
    private String vin;
    private int bleCalibrateBrand;
    private int calibrateType;

    private static BleCalibrateCache instance = new BleCalibrateCache();

    public static BleCalibrateCache getInstance() {
        return instance;
    }


    /**
     * These defaults match the fallbacks that reload reads ("1" for brand, "0" for type), so a
     * fresh instance and an unstored VIN agree.
     */
    private BleCalibrateCache() {
        bleCalibrateBrand = 1;
        calibrateType = 0;
    }


    @Override
    public BleCalibrateCache init(@NonNull Context context) {
        // On the first call vin is still null, so equals is false and the fields are loaded.
        if (SPHelper.getIns(context).getVinNO().equals(vin)) {
            return this;
        }

        return reload(context);
    }

    @Override
    public BleCalibrateCache reload(@NonNull Context context) {
        this.vin = SPHelper.getIns(context).getVinNO();
        this.calibrateData = SPHelper.getIns(context).getValue("BleCalibrate_" + this.vin);
        this.bleVersion = SPHelper.getIns(context).getValue("BleVersion_" + this.vin);
        this.lastWriteData = SPHelper.getIns(context).getValue("BleLastWrite_" + this.vin);
        // Integer.parseInt throws NumberFormatException if the stored text is not a whole number.
        this.bleCalibrateBrand = Integer.parseInt(SPHelper.getIns(context).getValue("BleCalibrateBrand_" + this.vin, "1"));
        this.calibrateType = Integer.parseInt(SPHelper.getIns(context).getValue("BleCalibrateType_" + this.vin, "0"));
        return this;
    }

    @Override
    public void onSave(@NonNull Context context) {
        // Keys use this.vin, which the latest setter may have changed since reload.
        SPHelper.getIns(context).setValue("BleCalibrate_" + this.vin, this.calibrateData);
        SPHelper.getIns(context).setValue("BleVersion_" + this.vin, this.bleVersion);
        SPHelper.getIns(context).setValue("BleLastWrite_" + this.vin, this.lastWriteData);
        SPHelper.getIns(context).setValue("BleCalibrateType_" + this.vin, this.calibrateType);
        SPHelper.getIns(context).setValue("BleCalibrateBrand_" + this.vin, this.bleCalibrateBrand + "");
    }

    public void onDelete(@NonNull Context context) {
        // 以空字符串覆盖已有缓存
        SPHelper.getIns(context).setValue("BleCalibrate_" + this.vin, "");
        SPHelper.getIns(context).setValue("BleVersion_" + this.vin, "");
        SPHelper.getIns(context).setValue("BleLastWrite_" + this.vin, "");
        // SPHelper.getValue treats "" as absent, so reload and hasNotifyCalibrate then read their
        // defaults.
        SPHelper.getIns(context).setValue("BleCalibrateType_" + this.vin, "");
        SPHelper.getIns(context).setValue("BleCalibrateBrand_" + this.vin, "");
        SPHelper.getIns(context).setValue("BleHasNotifyCalibrate_" + this.vin, "");
    }

    public String getCalibrateData() {
        return calibrateData;
    }

    public BleCalibrateCache setCalibrateData(String vin, String data) {
        this.calibrateData = data;
        this.vin = vin;
        return this;
    }

    public BleCalibrateCache setCalibrateData(String vin, int type, String data) {
        this.calibrateData = data;
        this.vin = vin;
        this.calibrateType = type;
        return this;
    }

    public BleCalibrateCache setCalibrateDataType(String vin, int type) {
        this.vin = vin;
        this.calibrateType = type;
        return this;
    }

    public String getBleVersion() {
        return bleVersion;
    }

    public int getCalibrateType() {
        return calibrateType;
    }

    public BleCalibrateCache setBleVersion(String vin, String bleVersion) {
        this.vin = vin;
        this.bleVersion = bleVersion;
        return this;
    }

    public BleCalibrateCache setLastWriteData(String vin, String lastWriteData) {
        this.vin = vin;
        this.lastWriteData = lastWriteData;
        return this;
    }

    /**
     * When the location type is 2, an upload is needed only if there is calibration data that
     * differs from the last written data. Otherwise an empty lastWriteData also counts. For
     * example, with both values empty, type 2 gives false and other types give true.
     */
    public boolean needUploadCalibrateData() {
        if (SDKConfigManager.getBleLocationType() == 2) {
            return !TextUtils.isEmpty(calibrateData) && !calibrateData.equals(lastWriteData);
        } else {
            return TextUtils.isEmpty(lastWriteData) || (!TextUtils.isEmpty(calibrateData) && !calibrateData.equals(lastWriteData));
        }
    }

    public BleCalibrateCache setCalibrateBrand(String vinno, int brand) {
        vin = vinno;
        bleCalibrateBrand = brand;
        return this;
    }

    /**
     * The notify flag is written to storage at once rather than on onSave, and it also switches
     * the cached VIN.
     */
    public void setHasNotifyCalibrate(Context context, String vinno) {
        vin = vinno;
        SPHelper.getIns(context).setValue("BleHasNotifyCalibrate_" + this.vin, "1");
    }

    /**
     * Reads the flag for the VIN passed in, not the cached one, and leaves the cached VIN as it
     * is.
     */
    public boolean hasNotifyCalibrate(Context context, String vinno) {
        return Integer.parseInt(SPHelper.getIns(context).getValue("BleHasNotifyCalibrate_" + vinno, "0")) == 1;
    }

    /**
     * Only GATT version 1 varies by brand: 0 gives 10, 4 gives 16, 2 gives 31 and any other brand
     * gives 15. The default brand 1 therefore gives 15. Every other GATT version gives 10.
     */
    public int getCalibrateDataSize() {
        if (SDKConfigManager.getGattVersion() == 1) {
            if (bleCalibrateBrand == 0) {
                return 10;
            } else {
                if (bleCalibrateBrand == 4) {
                    return 16;
                }

                return bleCalibrateBrand == 2 ? 31 : 15;
            }
        } else {
            return 10;
        }
    }

}
