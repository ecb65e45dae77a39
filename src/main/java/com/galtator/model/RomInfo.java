/*
 * Describes a guest system image: its version string, the engine it needs, its ABI list, a HAL
 * setting and a long set of feature flags, most of which default to true. Instances come from JSON
 * text or a file through the static factories, or from an Android Parcel through CREATOR, and go
 * back out through writeToParcel. The Android version and the 32/64-bit answers are derived lazily
 * from guestSystemVersion and supportAbis and cached in transient fields. writeToParcel and
 * readFromParcel must handle fields in the same order and with the same types, because a Parcel
 * carries no field names.
 */
package com.galtator.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtator.core.utils.FileUtilCore;
import com.galtator.utils.GsonUtils;

import java.io.File;

/**
 * No method here is synchronized, and several getters write fields as a side effect of reading:
 * the three caches, and supportAbis when it is inferred.
 */
public class RomInfo implements Parcelable {

    /**
     * Passes the text that FileUtilCore.fileToStringLocked returns for the file to the string
     * overload, so both factories share one parsing path.
     */
    public static RomInfo getRomInfoFromGuestOsInfo(File romInfoFile){
        return getRomInfoFromGuestOsInfo(FileUtilCore.fileToStringLocked(romInfoFile));
    }

    /**
     * Parsing goes through GsonUtils.toObject with RomInfo as the target class. When an object is
     * built with the no-arg constructor, keys missing from the JSON keep the initializer defaults
     * declared below.
     */
    public static RomInfo getRomInfoFromGuestOsInfo(String jsonStr){
        return GsonUtils.toObject(jsonStr, RomInfo.class);
    }

    /**
     * Also the key that getAndroidVersion and the ABI inference in isSupportedFromAbi compare
     * against AndroidVersion keys.
     */
    private String guestSystemVersion;  //待启动的系统版本号
    private boolean isMultiInstance; //是否支持多开
    /**
     * Holds a VMOSSolutionTag name string rather than the enum. getVMOSSolutionTag calls equals on
     * it, so it must not be null when that method runs.
     */
    private String requiredEngineType = VMOSSolutionTag.ORIGIN.name;   //运行当前系统所需的solution类型
    private int minEngineVersion;  //运行当前系统所需的最小solution值
    /**
     * Expected as comma-separated tokens with no spaces, such as "arm,arm64". Tokens are matched
     * exactly, so "arm, arm64" yields " arm64", which never equals "arm64".
     */
    private String supportAbis;  //支持的abi类型,逗号分隔,null时按系统版本推断
    private boolean nsdk; //是否需要nsdk支持
    private int halver = 1;//2:libijiami \n1:libhal v1, \n0,-1:noHal, \n-2:用于8.1及以上。管道需要权限，8.0不需要,（定制化模式下为3代表HalV3）
    private boolean supportFilesExchange = true; //是否支持文件传输
    private boolean supportAutoBootAppManager = true; //是否支持应用自启动管理

    // rom属性
    private int romVersion;//rom版本
    private boolean hasGooglePlay;//是否安装了google play
    private boolean hasRoot;
    private boolean hasXposed;

    // 功能支持
    private boolean supportRoot = true;//是否支持root
    private boolean supportGooglePlay = true;//是否支持google play
    private boolean supportXposed = true;//是否支持xposed
    private boolean supportEdXposed = true;// 是否支持 EdXposed
    private boolean supportNetworkProxy = true;//是否支持网络代理

    //更新方式
    private boolean supportPartUpdate = true;//是否支持补丁更新
    private boolean supportFullUpdate = true;//是否支持全量更新

    //信息穿透
    private boolean supportGpsPenetrate = true;//是否支持Gps信息穿透
    private boolean supportGsmPenetrate = true;//是否支持Gsm信息穿透
    private boolean supportWifiPenetrate = true;//是否支持Wifi信息穿透
    private boolean supportAudioPenetrate = true;//是否支持音频信息穿透
    private boolean supportBatteryPenetrate = true;//是否支持电量信息穿透
    private boolean supportCameraPenetrate = true;//是否支持摄像头信息穿透
    private boolean supportVibratorPenetrate = true;//是否支持振动器信息穿透
    private boolean supportLocationInfoPenetrate = true;//是否支持位置信息穿透
    private boolean supportClipboardPenetrate = true;//是否支持剪切板穿透
    private boolean supportNotificationPenetrate = true;//是否支持通知栏穿透

    /**
     * Stored and parceled separately from the per-sensor flags below. Nothing in this class links
     * its value to theirs.
     */
    private boolean supportSensorPenetrate = true;//是否支持传感器穿透

    //单独传感器穿透
    private boolean supportAccelerationSensorPenetrate = true;//是否支持加速度传感器穿透
    private boolean supportMagneticFieldSensorPenetrate = true;//是否支持磁场传感器穿透
    private boolean supportOrientationSensorPenetrate = true;//是否支持方向传感器穿透
    private boolean supportTemperatureSensorPenetrate = true;//是否支持温度传感器穿透
    private boolean supportProximitySensorPenetrate = true;//是否支持距离传感器穿透
    private boolean supportLightSensorPenetrate = true;//是否支持光传感器穿透
    private boolean supportPressureSensorPenetrate = true;//是否支持气压传感器穿透
    private boolean supportHumiditySensorPenetrate = true;//是否支持湿度传感器穿透
    private boolean supportGravitySensorPenetrate = true;//是否支持重力传感器穿透
    private boolean supportStepCounterSensorPenetrate = true;//是否支持计步传感器穿透
    private boolean supportGyroScopeSensorPenetrate = true;//是否支持陀螺仪传感器穿透

    //特殊功能支持
    private boolean supportAdb = true;//是否支持adb
    private boolean supportPreloadedApp = true;//是否支持预加载App
    private boolean supportChangeNavigationBar = true;//是否支持修改导航按键


    /**
     * Maps the engine type string to an enum constant by exact, case-sensitive comparison with
     * each tag's name. For example, "KERNEL" gives KERNEL, while "kernel" or any other unknown
     * text gives ORIGIN.
     */
    public VMOSSolutionTag getVMOSSolutionTag() {
        if (requiredEngineType.equals(VMOSSolutionTag.KERNEL.name)) {
            return VMOSSolutionTag.KERNEL;
        } else if (requiredEngineType.equals(VMOSSolutionTag.YLINKER.name)) {
            return VMOSSolutionTag.YLINKER;
        } else { // ORIGIN和未定义的都用ORIGIN
            return VMOSSolutionTag.ORIGIN;
        }
    }


    /**
     * These caches are transient and start as null, meaning "not computed yet". They are still
     * written to the Parcel, so a receiver keeps any values the sender already derived.
     */
    private transient AndroidVersion androidVersion; //安卓版本
    private transient Boolean support32bit; //是否支持32位
    private transient Boolean support64bit; //是否支持64位

    /**
     * Looks up the version once and keeps the result. If keyOf gives null, the cache stays null
     * and the lookup runs again on the next call.
     */
    public AndroidVersion getAndroidVersion() {
        if (androidVersion == null) {
            androidVersion = AndroidVersion.keyOf(guestSystemVersion);
        }
        return androidVersion;
    }

    /**
     * Answers whether a single ABI token appears in supportAbis. When the list is null, it first
     * tries to infer one from guestSystemVersion. The inference writes into the real field, so
     * getSupportAbis afterwards returns the inferred value, and writeToParcel sends it on.
     */
    private boolean isSupportedFromAbi(String abi) {
        if (supportAbis == null) {
            // Only four version keys have an inferred list. For any other version the field stays
            // null, and every ABI check returns false.
            if (AndroidVersion.ANDROID_4_4.getKey().equals(guestSystemVersion)
                    || AndroidVersion.ANDROID_5_1.getKey().equals(guestSystemVersion)) {
                // The 4.4 and 5.1 keys get 32-bit only, so isSupport32bit is true and
                // isSupport64bit is false.
                supportAbis = "arm";
            } else if (AndroidVersion.ANDROID_7_1.getKey().equals(guestSystemVersion)
                    || AndroidVersion.ANDROID_9_0.getKey().equals(guestSystemVersion)) {
                // For example, with guestSystemVersion equal to the ANDROID_7_1 key and no list,
                // the field becomes "arm,arm64". Both isSupport32bit and isSupport64bit then
                // return true.
                supportAbis = "arm,arm64";
            }
        }

        if (supportAbis != null) {
            // Splits the list and scans it linearly. Duplicate tokens are harmless, and an empty
            // string gives one empty token that matches neither "arm" nor "arm64".
            String[] abis = supportAbis.split(",");
            for (String a : abis) {
                if (a.equals(abi)) {
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * Caches the answer for "arm" on the first call. Later changes to supportAbis or
     * guestSystemVersion do not recompute it.
     */
    public boolean isSupport32bit() {
        if (support32bit == null) {
            support32bit = isSupportedFromAbi("arm");
        }
        return support32bit;
    }

    /**
     * Same caching as isSupport32bit, for the "arm64" token. The two caches are filled
     * independently, and whichever runs first may fill supportAbis by inference.
     */
    public boolean isSupport64bit() {
        if (support64bit == null) {
            support64bit = isSupportedFromAbi("arm64");
        }
        return support64bit;
    }

    public String getGuestSystemVersion() {
        return guestSystemVersion;
    }

    /**
     * Changing the version does not reset androidVersion, support32bit or support64bit once they
     * have been computed.
     */
    public void setGuestSystemVersion(String guestSystemVersion) {
        this.guestSystemVersion = guestSystemVersion;
    }

    public boolean isMultiInstance() {
        return isMultiInstance;
    }

    public void setMultiInstance(boolean multiInstance) {
        isMultiInstance = multiInstance;
    }


    public String getRequiredEngineType() {
        return requiredEngineType;
    }

    /**
     * Accepts any string. Values other than the three tag names make getVMOSSolutionTag return
     * ORIGIN, and null makes it throw.
     */
    public void setRequiredEngineType(String requiredEngineType) {
        this.requiredEngineType = requiredEngineType;
    }

    public int getMinEngineVersion() {
        return minEngineVersion;
    }

    public void setMinEngineVersion(int minEngineVersion) {
        this.minEngineVersion = minEngineVersion;
    }

    /**
     * May return null, or a list that isSupportedFromAbi filled in earlier from the version.
     */
    public String getSupportAbis() {
        return supportAbis;
    }

    /**
     * Does not clear the cached 32/64-bit answers. Set this before the first isSupport32bit or
     * isSupport64bit call for it to take effect.
     */
    public void setSupportAbis(String supportAbis) {
        this.supportAbis = supportAbis;
    }

    public boolean isNsdk() {
        return nsdk;
    }

    public void setNsdk(boolean nsdk) {
        this.nsdk = nsdk;
    }

    public int getHalver() {
        return halver;
    }

    public void setHalver(int halver) {
        this.halver = halver;
    }

    public boolean isSupportFilesExchange() {
        return supportFilesExchange;
    }

    public void setSupportFilesExchange(boolean supportFilesExchange) {
        this.supportFilesExchange = supportFilesExchange;
    }

    public boolean isSupportAutoBootAppManager() {
        return supportAutoBootAppManager;
    }

    public void setSupportAutoBootAppManager(boolean supportAutoBootAppManager) {
        this.supportAutoBootAppManager = supportAutoBootAppManager;
    }

    public int getRomVersion() {
        return romVersion;
    }

    public void setRomVersion(int romVersion) {
        this.romVersion = romVersion;
    }

    public boolean isHasGooglePlay() {
        return hasGooglePlay;
    }

    public void setHasGooglePlay(boolean hasGooglePlay) {
        this.hasGooglePlay = hasGooglePlay;
    }

    public boolean isHasRoot() {
        return hasRoot;
    }

    public void setHasRoot(boolean hasRoot) {
        this.hasRoot = hasRoot;
    }

    public boolean isHasXposed() {
        return hasXposed;
    }

    public void setHasXposed(boolean hasXposed) {
        this.hasXposed = hasXposed;
    }

    public boolean isSupportRoot() {
        return supportRoot;
    }

    public void setSupportRoot(boolean supportRoot) {
        this.supportRoot = supportRoot;
    }

    public boolean isSupportGooglePlay() {
        return supportGooglePlay;
    }

    public void setSupportGooglePlay(boolean supportGooglePlay) {
        this.supportGooglePlay = supportGooglePlay;
    }

    public boolean isSupportXposed() {
        return supportXposed;
    }

    public void setSupportXposed(boolean supportXposed) {
        this.supportXposed = supportXposed;
    }

    public boolean isSupportEdXposed() {
        return supportEdXposed;
    }

    public void setSupportEdXposed(boolean supportEdXposed) {
        this.supportEdXposed = supportEdXposed;
    }

    public boolean isSupportNetworkProxy() {
        return supportNetworkProxy;
    }

    public void setSupportNetworkProxy(boolean supportNetworkProxy) {
        this.supportNetworkProxy = supportNetworkProxy;
    }

    public boolean isSupportPartUpdate() {
        return supportPartUpdate;
    }

    public void setSupportPartUpdate(boolean supportPartUpdate) {
        this.supportPartUpdate = supportPartUpdate;
    }

    public boolean isSupportFullUpdate() {
        return supportFullUpdate;
    }

    public void setSupportFullUpdate(boolean supportFullUpdate) {
        this.supportFullUpdate = supportFullUpdate;
    }

    public boolean isSupportGpsPenetrate() {
        return supportGpsPenetrate;
    }

    public void setSupportGpsPenetrate(boolean supportGpsPenetrate) {
        this.supportGpsPenetrate = supportGpsPenetrate;
    }

    public boolean isSupportGsmPenetrate() {
        return supportGsmPenetrate;
    }

    public void setSupportGsmPenetrate(boolean supportGsmPenetrate) {
        this.supportGsmPenetrate = supportGsmPenetrate;
    }

    public boolean isSupportWifiPenetrate() {
        return supportWifiPenetrate;
    }

    public void setSupportWifiPenetrate(boolean supportWifiPenetrate) {
        this.supportWifiPenetrate = supportWifiPenetrate;
    }

    public boolean isSupportAudioPenetrate() {
        return supportAudioPenetrate;
    }

    public void setSupportAudioPenetrate(boolean supportAudioPenetrate) {
        this.supportAudioPenetrate = supportAudioPenetrate;
    }

    public boolean isSupportBatteryPenetrate() {
        return supportBatteryPenetrate;
    }

    public void setSupportBatteryPenetrate(boolean supportBatteryPenetrate) {
        this.supportBatteryPenetrate = supportBatteryPenetrate;
    }

    public boolean isSupportCameraPenetrate() {
        return supportCameraPenetrate;
    }

    public void setSupportCameraPenetrate(boolean supportCameraPenetrate) {
        this.supportCameraPenetrate = supportCameraPenetrate;
    }

    public boolean isSupportVibratorPenetrate() {
        return supportVibratorPenetrate;
    }

    public void setSupportVibratorPenetrate(boolean supportVibratorPenetrate) {
        this.supportVibratorPenetrate = supportVibratorPenetrate;
    }

    public boolean isSupportLocationInfoPenetrate() {
        return supportLocationInfoPenetrate;
    }

    public void setSupportLocationInfoPenetrate(boolean supportLocationInfoPenetrate) {
        this.supportLocationInfoPenetrate = supportLocationInfoPenetrate;
    }

    public boolean isSupportClipboardPenetrate() {
        return supportClipboardPenetrate;
    }

    public void setSupportClipboardPenetrate(boolean supportClipboardPenetrate) {
        this.supportClipboardPenetrate = supportClipboardPenetrate;
    }

    public boolean isSupportNotificationPenetrate() {
        return supportNotificationPenetrate;
    }

    public void setSupportNotificationPenetrate(boolean supportNotificationPenetrate) {
        this.supportNotificationPenetrate = supportNotificationPenetrate;
    }

    public boolean isSupportSensorPenetrate() {
        return supportSensorPenetrate;
    }

    public void setSupportSensorPenetrate(boolean supportSensorPenetrate) {
        this.supportSensorPenetrate = supportSensorPenetrate;
    }

    public boolean isSupportAccelerationSensorPenetrate() {
        return supportAccelerationSensorPenetrate;
    }

    public void setSupportAccelerationSensorPenetrate(boolean supportAccelerationSensorPenetrate) {
        this.supportAccelerationSensorPenetrate = supportAccelerationSensorPenetrate;
    }

    public boolean isSupportMagneticFieldSensorPenetrate() {
        return supportMagneticFieldSensorPenetrate;
    }

    public void setSupportMagneticFieldSensorPenetrate(boolean supportMagneticFieldSensorPenetrate) {
        this.supportMagneticFieldSensorPenetrate = supportMagneticFieldSensorPenetrate;
    }

    public boolean isSupportOrientationSensorPenetrate() {
        return supportOrientationSensorPenetrate;
    }

    public void setSupportOrientationSensorPenetrate(boolean supportOrientationSensorPenetrate) {
        this.supportOrientationSensorPenetrate = supportOrientationSensorPenetrate;
    }

    public boolean isSupportTemperatureSensorPenetrate() {
        return supportTemperatureSensorPenetrate;
    }

    public void setSupportTemperatureSensorPenetrate(boolean supportTemperatureSensorPenetrate) {
        this.supportTemperatureSensorPenetrate = supportTemperatureSensorPenetrate;
    }

    public boolean isSupportProximitySensorPenetrate() {
        return supportProximitySensorPenetrate;
    }

    public void setSupportProximitySensorPenetrate(boolean supportProximitySensorPenetrate) {
        this.supportProximitySensorPenetrate = supportProximitySensorPenetrate;
    }

    public boolean isSupportLightSensorPenetrate() {
        return supportLightSensorPenetrate;
    }

    public void setSupportLightSensorPenetrate(boolean supportLightSensorPenetrate) {
        this.supportLightSensorPenetrate = supportLightSensorPenetrate;
    }

    public boolean isSupportPressureSensorPenetrate() {
        return supportPressureSensorPenetrate;
    }

    public void setSupportPressureSensorPenetrate(boolean supportPressureSensorPenetrate) {
        this.supportPressureSensorPenetrate = supportPressureSensorPenetrate;
    }

    public boolean isSupportHumiditySensorPenetrate() {
        return supportHumiditySensorPenetrate;
    }

    public void setSupportHumiditySensorPenetrate(boolean supportHumiditySensorPenetrate) {
        this.supportHumiditySensorPenetrate = supportHumiditySensorPenetrate;
    }

    public boolean isSupportGravitySensorPenetrate() {
        return supportGravitySensorPenetrate;
    }

    public void setSupportGravitySensorPenetrate(boolean supportGravitySensorPenetrate) {
        this.supportGravitySensorPenetrate = supportGravitySensorPenetrate;
    }

    public boolean isSupportStepCounterSensorPenetrate() {
        return supportStepCounterSensorPenetrate;
    }

    public void setSupportStepCounterSensorPenetrate(boolean supportStepCounterSensorPenetrate) {
        this.supportStepCounterSensorPenetrate = supportStepCounterSensorPenetrate;
    }

    public boolean isSupportGyroScopeSensorPenetrate() {
        return supportGyroScopeSensorPenetrate;
    }

    public void setSupportGyroScopeSensorPenetrate(boolean supportGyroScopeSensorPenetrate) {
        this.supportGyroScopeSensorPenetrate = supportGyroScopeSensorPenetrate;
    }

    public boolean isSupportAdb() {
        return supportAdb;
    }

    public void setSupportAdb(boolean supportAdb) {
        this.supportAdb = supportAdb;
    }

    public boolean isSupportPreloadedApp() {
        return supportPreloadedApp;
    }

    public void setSupportPreloadedApp(boolean supportPreloadedApp) {
        this.supportPreloadedApp = supportPreloadedApp;
    }

    public boolean isSupportChangeNavigationBar() {
        return supportChangeNavigationBar;
    }

    public void setSupportChangeNavigationBar(boolean supportChangeNavigationBar) {
        this.supportChangeNavigationBar = supportChangeNavigationBar;
    }

    /**
     * Integer codes for the two update kinds that supportFullUpdate and supportPartUpdate
     * describe.
     */
    public static final int UPGRADE_TYPE_FULL = 0;
    public static final int UPGRADE_TYPE_PART = 1;

    /**
     * The default halver of 1 equals VMOS_HAL_VERSION_1.
     */
    public static final int VMOS_HAL_VERSION_1 = 1;
    public static final int VMOS_HAL_VERSION_2 = 2;

    /**
     * Each tag pairs the string stored in requiredEngineType with a linker base name. The public
     * name field is separate from Enum.name(); both happen to hold the same text here.
     */
    public enum VMOSSolutionTag {
        ORIGIN("ORIGIN", "libinitlinker"),
        /**
         * KERNEL carries an empty linker base name, unlike the other two tags.
         */
        KERNEL("KERNEL", ""),
        YLINKER("YLINKER", "libylinker");

        /**
         * These fields are public and not final, so any code can reassign them. getVMOSSolutionTag
         * compares against whatever the name field holds at that moment.
         */
        public String name;
        public String linkerBaseName;

        VMOSSolutionTag(String name, String linkerBaseName) {
            this.name = name;
            this.linkerBaseName = linkerBaseName;
        }

        public String getName() {
            return this.name;
        }

        public String getLinkerBaseName() {
            return this.linkerBaseName;
        }
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances when
     * unmarshalling. It delegates to the Parcel constructor, which runs readFromParcel.
     */
    public static final Creator<RomInfo> CREATOR = new Creator<RomInfo>() {
        @Override
        public RomInfo createFromParcel(Parcel in) {
            return new RomInfo(in);
        }

        @Override
        public RomInfo[] newArray(int size) {
            return new RomInfo[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the wire format. Adding, removing or reordering a field requires the
     * same change at the same position in readFromParcel, or every later read shifts and takes the
     * wrong bytes. Booleans go out as one byte each: 1 for true, 0 for false.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Strings are written with writeString, which accepts null, so a missing version, engine
        // type or ABI list survives the round trip.
        parcel.writeString(guestSystemVersion);
        parcel.writeByte((byte) (isMultiInstance ? 1 : 0));
        parcel.writeString(requiredEngineType);
        parcel.writeInt(minEngineVersion);
        parcel.writeString(supportAbis);
        parcel.writeByte((byte) (nsdk ? 1 : 0));
        parcel.writeInt(halver);
        parcel.writeByte((byte) (supportFilesExchange ? 1 : 0));
        parcel.writeByte((byte) (supportAutoBootAppManager ? 1 : 0));

        parcel.writeInt(romVersion);
        parcel.writeByte((byte) (hasGooglePlay ? 1 : 0));
        parcel.writeByte((byte) (hasRoot ? 1 : 0));
        parcel.writeByte((byte) (hasXposed ? 1 : 0));
        parcel.writeByte((byte) (supportRoot ? 1 : 0));
        parcel.writeByte((byte) (supportGooglePlay ? 1 : 0));
        parcel.writeByte((byte) (supportXposed ? 1 : 0));
        parcel.writeByte((byte) (supportEdXposed ? 1 : 0));
        parcel.writeByte((byte) (supportNetworkProxy ? 1 : 0));

        parcel.writeByte((byte) (supportPartUpdate ? 1 : 0));
        parcel.writeByte((byte) (supportFullUpdate ? 1 : 0));

        parcel.writeByte((byte) (supportGpsPenetrate ? 1 : 0));
        parcel.writeByte((byte) (supportGsmPenetrate ? 1 : 0));
        parcel.writeByte((byte) (supportWifiPenetrate ? 1 : 0));
        parcel.writeByte((byte) (supportAudioPenetrate ? 1 : 0));
        parcel.writeByte((byte) (supportBatteryPenetrate ? 1 : 0));
        parcel.writeByte((byte) (supportCameraPenetrate ? 1 : 0));
        parcel.writeByte((byte) (supportVibratorPenetrate ? 1 : 0));
        parcel.writeByte((byte) (supportLocationInfoPenetrate ? 1 : 0));
        parcel.writeByte((byte) (supportClipboardPenetrate ? 1 : 0));
        parcel.writeByte((byte) (supportNotificationPenetrate ? 1 : 0));
        parcel.writeByte((byte) (supportSensorPenetrate ? 1 : 0));

        parcel.writeByte((byte) (supportAccelerationSensorPenetrate ? 1 : 0));
        parcel.writeByte((byte) (supportMagneticFieldSensorPenetrate ? 1 : 0));
        parcel.writeByte((byte) (supportOrientationSensorPenetrate ? 1 : 0));
        parcel.writeByte((byte) (supportTemperatureSensorPenetrate ? 1 : 0));
        parcel.writeByte((byte) (supportProximitySensorPenetrate ? 1 : 0));
        parcel.writeByte((byte) (supportLightSensorPenetrate ? 1 : 0));
        parcel.writeByte((byte) (supportPressureSensorPenetrate ? 1 : 0));
        parcel.writeByte((byte) (supportHumiditySensorPenetrate ? 1 : 0));
        parcel.writeByte((byte) (supportGravitySensorPenetrate ? 1 : 0));
        parcel.writeByte((byte) (supportStepCounterSensorPenetrate ? 1 : 0));
        parcel.writeByte((byte) (supportGyroScopeSensorPenetrate ? 1 : 0));

        parcel.writeByte((byte) (supportAdb ? 1 : 0));
        parcel.writeByte((byte) (supportPreloadedApp ? 1 : 0));
        parcel.writeByte((byte) (supportChangeNavigationBar ? 1 : 0));

        // Sends the enum by ordinal, with -1 standing for "not yet computed". Sender and receiver
        // need identical AndroidVersion constant order for the ordinal to name the same version.
        parcel.writeInt(androidVersion == null ? -1 : androidVersion.ordinal());
        // writeValue keeps the tri-state Boolean, so null (not computed) stays distinct from false
        // on the receiving side.
        parcel.writeValue(support32bit);
        parcel.writeValue(support64bit);
    }

    /**
     * Overwrites every field, including the initializer defaults, with values in the exact order
     * writeToParcel used. Any nonzero byte reads as true.
     */
    public void readFromParcel(Parcel parcel) {
        guestSystemVersion = parcel.readString();
        isMultiInstance = parcel.readByte() != 0;
        requiredEngineType = parcel.readString();
        minEngineVersion = parcel.readInt();
        supportAbis = parcel.readString();
        nsdk = parcel.readByte() != 0;
        halver = parcel.readInt();
        supportFilesExchange = parcel.readByte() != 0;
        supportAutoBootAppManager = parcel.readByte() != 0;

        romVersion = parcel.readInt();
        hasGooglePlay = parcel.readByte() != 0;
        hasRoot = parcel.readByte() != 0;
        hasXposed = parcel.readByte() != 0;
        supportRoot = parcel.readByte() != 0;
        supportGooglePlay = parcel.readByte() != 0;
        supportXposed = parcel.readByte() != 0;
        supportEdXposed = parcel.readByte() != 0;
        supportNetworkProxy = parcel.readByte() != 0;

        supportPartUpdate = parcel.readByte() != 0;
        supportFullUpdate = parcel.readByte() != 0;

        supportGpsPenetrate = parcel.readByte() != 0;
        supportGsmPenetrate = parcel.readByte() != 0;
        supportWifiPenetrate = parcel.readByte() != 0;
        supportAudioPenetrate = parcel.readByte() != 0;
        supportBatteryPenetrate = parcel.readByte() != 0;
        supportCameraPenetrate = parcel.readByte() != 0;
        supportVibratorPenetrate = parcel.readByte() != 0;
        supportLocationInfoPenetrate = parcel.readByte() != 0;
        supportClipboardPenetrate = parcel.readByte() != 0;
        supportNotificationPenetrate = parcel.readByte() != 0;
        supportSensorPenetrate = parcel.readByte() != 0;

        supportAccelerationSensorPenetrate = parcel.readByte() != 0;
        supportMagneticFieldSensorPenetrate = parcel.readByte() != 0;
        supportOrientationSensorPenetrate = parcel.readByte() != 0;
        supportTemperatureSensorPenetrate = parcel.readByte() != 0;
        supportProximitySensorPenetrate = parcel.readByte() != 0;
        supportLightSensorPenetrate = parcel.readByte() != 0;
        supportPressureSensorPenetrate = parcel.readByte() != 0;
        supportHumiditySensorPenetrate = parcel.readByte() != 0;
        supportGravitySensorPenetrate = parcel.readByte() != 0;
        supportStepCounterSensorPenetrate = parcel.readByte() != 0;
        supportGyroScopeSensorPenetrate = parcel.readByte() != 0;

        supportAdb = parcel.readByte() != 0;
        supportPreloadedApp = parcel.readByte() != 0;
        supportChangeNavigationBar = parcel.readByte() != 0;

        // Reverses the ordinal encoding. -1 restores the uncomputed state, and any other value
        // indexes AndroidVersion.values(), which throws if the ordinal is out of range for the
        // receiver's enum.
        int andoridVerOrdinal = parcel.readInt();
        if (andoridVerOrdinal == -1) {
            androidVersion = null;
        } else {
            androidVersion = AndroidVersion.values()[andoridVerOrdinal];
        }
        // Reads the two Boolean caches back in the order they were written, 32-bit first; a null
        // restores the "not computed" state.
        support32bit = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
        support64bit = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Used by CREATOR; all state comes from the Parcel.
     */
    public RomInfo(Parcel in) {
        readFromParcel(in);
    }


    /**
     * Leaves every field at its initializer: engine type ORIGIN, halver 1, the support flags true,
     * and the other fields at Java defaults (null, 0 or false).
     */
    public RomInfo() {
    }
}
