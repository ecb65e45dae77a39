/*
 * Holds a flat set of startup options and carries them across an Android Parcel or through Gson
 * JSON. The options are display flags, proxy strings, a long run of enable...Penetrate booleans,
 * sensor switches, package and preinstall lists, plugin lists, socket names and two class
 * references. Values enter through the no-arg constructor and setters, or through Gson, and leave
 * through writeToParcel. The receiving side rebuilds them with CREATOR, which calls the Parcel
 * constructor, or refills an existing object with readFromParcel. The Parcel format is purely
 * positional, so writeToParcel, the Parcel constructor and readFromParcel must touch the same
 * fields in the same order with matching typed calls. Getters hand out the stored references
 * themselves, so the lists, the map and the array are shared with callers.
 */
package com.galtator.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.JsonAdapter;
import com.galtator.sdk.VMOSProxyFactory;
import com.galtator.sdk.interfaces.EngineStarterProxy;
import com.galtator.utils.ClassJsonAdapter;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Implements Parcelable so the whole option set crosses a process boundary as one object. It also
 * relies on LinkedHashMap and Class being Serializable, because those fields go through
 * writeSerializable rather than typed Parcel calls.
 */
public class VMOSPropertyInfo implements Parcelable {
    /**
     * Field initializers are the defaults for objects made by the no-arg constructor. Gson also
     * uses that constructor when one exists, so a JSON document that omits a key leaves the
     * initializer value in place (false here) instead of zeroing it.
     */
    private boolean hideStatusBar = false;
    private boolean disableLauncher = false;
    private boolean debugRomex = false;
    private boolean landscape = false;

    /**
     * Plain int with no range check anywhere in this class; a value such as 270 or -90 is written
     * with writeInt and read back unchanged.
     */
    private int rotationAngle = 0;
    private boolean forceOrientation = false;
    /**
     * Never initialized, so it starts null, and writeString/readString carry a null across the
     * Parcel as null.
     */
    private String crashSilence;

    /**
     * openProxy and the four proxy strings after it are independent fields. Nothing here checks
     * that the strings are set when openProxy is true, and proxyPort is kept as text, not as a
     * number.
     */
    private boolean openProxy;
    private String proxyIp;
    private String proxyPort;
    private String proxyUser;
    private String proxyPwd;

    /**
     * This group mixes true and false defaults, so a fresh object is not all-false; showSignalIcon
     * starts true while enableTrackball starts false.
     */
    private boolean showSignalIcon = true;
    private boolean enableNavigationBar = true;
    private boolean enableBackKeyRightToLeft = false;
    private boolean enableBootAnimation = true;
    private boolean enableSimEmulation = true;
    private boolean enableTrackball = false;

    private boolean enableLogcat = false;
    /**
     * Parcelled right after enableLogcat, but stored and sent whether or not that flag is set.
     */
    private String logcatTagPrefix;

    private boolean enableRoot = true;
    private boolean enableNetworkProxy = true;
    private boolean enablePermissionPenetrate = false;

    /**
     * Every flag in this run goes through writeByte in declaration order. The true defaults only
     * matter for objects not built from a Parcel, because the Parcel constructor overwrites each
     * one.
     */
    private boolean enableGSMPenetrate = true;
    private boolean enableGPSPenetrate = true;
    private boolean enableWifiPenetrate = true;
    private boolean enableAudioPenetrate = true;
    private boolean enableBatteryStatusPenetrate = true;
    private boolean enableCameraPenetrate = true;
    private boolean enableDefaultCamera = false;
    private boolean enableVibratorPenetrate = true;
    private boolean enableClipboardPenetrate = true;
    private boolean enableNotificationPenetrate = false;

    /**
     * The general sensor switch and the per-sensor switches below are separate fields, and this
     * class never combines them.
     */
    private boolean enableSensorPenetrate = true;
    private boolean enableAccelerationSensorPenetrate = true;
    private boolean enableMagneticFieldSensorPenetrate = true;
    private boolean enableOrientationSensorPenetrate = true;
    private boolean enableTemperatureSensorPenetrate = true;
    private boolean enableProximitySensorPenetrate = true;
    private boolean enableLightSensorPenetrate = true;
    private boolean enablePressureSensorPenetrate = true;
    private boolean enableHumiditySensorPenetrate = true;
    private boolean enableGravitySensorPenetrate = true;
    private boolean enableStepCounterSensorPenetrate = true;
    private boolean enableGyroScopeSensorPenetrate = true;
    /**
     * Defaults to 1.0f and travels with writeFloat/readFloat, so a fractional value such as 0.5f
     * comes back exactly as it was set.
     */
    private float stepScaleNum = 1.0f;

    private boolean enableAdb = false;

    private boolean enableChangeNavigationBar = true;
    private boolean enableCatchAppCrash = false;
    private boolean enableCallbackActivityOnResume = false;
    private boolean enableCallbackAudioEvent = false;
    private boolean enableCallbackRequestLocationEvent = false;
    private boolean enableCallbackMediaSession = false;
    /**
     * Starts as an empty LinkedHashMap, so code using the no-arg constructor can put entries
     * without a null check. Insertion order is kept, and Java serialization of a LinkedHashMap
     * keeps that order across the Parcel. A Parcel-built object gets whatever was written, which
     * is null if the sender had set null.
     */
    private LinkedHashMap<String, String> systemProperties = new LinkedHashMap<>();

    /**
     * Declared here, but parcelled near the end of the layout, between the two groups of socket
     * names.
     */
    private boolean enableAutoBootAppManager = true;

    /**
     * Int defaulting to 0; it is the very last value in the Parcel layout, read after both class
     * references.
     */
    private int stepMode = 0;

    /**
     * No initializer, so it defaults to false. It is parcelled between enableCallbackMediaSession
     * and systemProperties, not at its declaration position.
     */
    private boolean disableAbnormalStartupOptimization;

    /**
     * Null unless set; writeStringArray/createStringArray carry null as null and an empty array as
     * an empty array.
     */
    private String[] quickSettingsDefaultTiles;

    /**
     * Both package lists start null and stay null through the Parcel if unset.
     * createStringArrayList builds a new ArrayList on the receiving side, so the receiver never
     * holds the sender's List object.
     */
    private List<String> packageNameWhitelist;
    private List<String> packageNameBlacklist;

    /**
     * Marked deprecated but still written and read in every Parcel pass, so removing it from one
     * method alone would shift every later value. Its elements are rebuilt with
     * VMOSPreinstallApkInfo.CREATOR.
     */
    @Deprecated
    private List<VMOSPreinstallApkInfo> preinstallApkInfo;

    /**
     * Elements are Parcelables rebuilt through PreinstallConfig.CREATOR; writeTypedList accepts
     * null elements and they come back as null.
     */
    private List<PreinstallConfig> preinstallConfig;

    private String defaultWallpaperInVm;

    /**
     * The plugin flags and the plugin lists below are independent; nothing here requires
     * frameworkPluginInfos to be non-empty when frameworkPluginEnabled is true.
     */
    private boolean frameworkPluginEnabled;
    private boolean preloadOpenGLEnabled;

    /**
     * Deprecated like preinstallApkInfo, yet still part of the Parcel layout between
     * preloadOpenGLEnabled and frameworkPluginInfos.
     */
    @Deprecated
    private List<String> frameworkPluginPaths;
    private List<PluginInfo> frameworkPluginInfos;
    /**
     * Nested Parcelable sent with writeParcelable, which records its class name ahead of its data,
     * so the reader needs LauncherConfig's class loader to recreate it; a null value is allowed.
     */
    private LauncherConfig launcherConfig;

    /**
     * Each socket name is nullable. audioRecordForwardSocketName and cameraForwardSocketName are
     * not adjacent in the Parcel, because enableAutoBootAppManager sits between them.
     */
    private String audioForwardSocketName;
    private String audioRecordForwardSocketName;
    private String cameraForwardSocketName;

    /**
     * Gson refuses to serialize java.lang.Class with its built-in adapters, so ClassJsonAdapter
     * handles this field in JSON. In a Parcel it goes through writeSerializable, which works
     * because Class is Serializable. The receiving process must be able to load the named class,
     * or readSerializable throws.
     */
    @JsonAdapter(ClassJsonAdapter.class)
    private Class<? extends EngineStarterProxy> engineStarterProxyClass;


    /**
     * transient keeps this field out of Gson output and out of Java serialization, but
     * writeToParcel still sends it. It therefore survives a Parcel trip and is lost on a JSON
     * trip.
     */
    private transient Class<? extends VMOSProxyFactory> vmosProxyFactory;

    /**
     * Leaves every field at its initializer. Gson uses this constructor, and so does code that
     * builds an object through setters.
     */
    public VMOSPropertyInfo() {
        //do nothing
    }

    /**
     * CREATOR uses this constructor to rebuild an object on the receiving side. It reads values in
     * exactly the order writeToParcel writes them, and each read advances the Parcel position, so
     * a single read out of step misaligns every later field.
     */
    public VMOSPropertyInfo(Parcel parcel) {
        // Booleans travel through writeByte: the writer sends 1 for true and 0 for false, and the
        // test != 0 turns 1 back into true; any other non-zero byte would also read as true.
        this.hideStatusBar = parcel.readByte() != 0;
        this.disableLauncher = parcel.readByte() != 0;
        this.debugRomex = parcel.readByte() != 0;
        this.landscape = parcel.readByte() != 0;
        // Ints, floats and strings must be read with the typed call that matches the write
        // (readInt for writeInt, and so on), or the following values are misread.
        this.rotationAngle = parcel.readInt();
        this.forceOrientation = parcel.readByte() != 0;
        // readString returns null when the sender wrote null, so crashSilence and the other string
        // fields stay nullable after unparcelling.
        this.crashSilence = parcel.readString();
        this.openProxy = parcel.readByte() != 0;
        this.proxyIp = parcel.readString();
        this.proxyPort = parcel.readString();
        this.proxyUser = parcel.readString();
        this.proxyPwd = parcel.readString();
        this.showSignalIcon = parcel.readByte() != 0;
        this.enableNavigationBar = parcel.readByte() != 0;
        this.enableBackKeyRightToLeft = parcel.readByte() != 0;
        this.enableBootAnimation = parcel.readByte() != 0;
        this.enableSimEmulation = parcel.readByte() != 0;
        this.enableTrackball = parcel.readByte() != 0;
        this.enableLogcat = parcel.readByte() != 0;
        this.logcatTagPrefix = parcel.readString();
        this.enableRoot = parcel.readByte() != 0;
        this.enableNetworkProxy = parcel.readByte() != 0;
        this.enablePermissionPenetrate = parcel.readByte() != 0;
        this.enableGSMPenetrate = parcel.readByte() != 0;
        this.enableGPSPenetrate = parcel.readByte() != 0;
        this.enableWifiPenetrate = parcel.readByte() != 0;
        this.enableAudioPenetrate = parcel.readByte() != 0;
        this.enableBatteryStatusPenetrate = parcel.readByte() != 0;
        this.enableCameraPenetrate = parcel.readByte() != 0;
        this.enableDefaultCamera = parcel.readByte() != 0;
        this.enableVibratorPenetrate = parcel.readByte() != 0;
        this.enableClipboardPenetrate = parcel.readByte() != 0;
        this.enableNotificationPenetrate = parcel.readByte() != 0;
        this.enableSensorPenetrate = parcel.readByte() != 0;
        this.enableAccelerationSensorPenetrate = parcel.readByte() != 0;
        this.enableMagneticFieldSensorPenetrate = parcel.readByte() != 0;
        this.enableOrientationSensorPenetrate = parcel.readByte() != 0;
        this.enableTemperatureSensorPenetrate = parcel.readByte() != 0;
        this.enableProximitySensorPenetrate = parcel.readByte() != 0;
        this.enableLightSensorPenetrate = parcel.readByte() != 0;
        this.enablePressureSensorPenetrate = parcel.readByte() != 0;
        this.enableHumiditySensorPenetrate = parcel.readByte() != 0;
        this.enableGravitySensorPenetrate = parcel.readByte() != 0;
        this.enableStepCounterSensorPenetrate = parcel.readByte() != 0;
        this.enableGyroScopeSensorPenetrate = parcel.readByte() != 0;
        // stepScaleNum sits between the gyroscope flag and enableAdb in the layout, not after the
        // boolean block.
        this.stepScaleNum = parcel.readFloat();
        this.enableAdb = parcel.readByte() != 0;
        this.enableChangeNavigationBar = parcel.readByte() != 0;
        this.enableCatchAppCrash = parcel.readByte() != 0;
        this.enableCallbackActivityOnResume = parcel.readByte() != 0;
        this.enableCallbackAudioEvent = parcel.readByte() != 0;
        this.enableCallbackRequestLocationEvent = parcel.readByte() != 0;
        this.enableCallbackMediaSession = parcel.readByte() != 0;
        // Read right after the callback flags even though the field is declared further down; the
        // layout follows writeToParcel, not the declaration order.
        this.disableAbnormalStartupOptimization = parcel.readByte() != 0;
        // Unchecked cast. readSerializable returns whatever object was serialized, and the cast to
        // LinkedHashMap is checked at runtime, so the sender must have written a LinkedHashMap or
        // null. A null here replaces the empty map the field initializer created.
        this.systemProperties = (LinkedHashMap<String, String>) parcel.readSerializable();
        // createStringArray yields null when writeStringArray was given null, so this field is not
        // guaranteed non-null after unparcelling.
        this.quickSettingsDefaultTiles = parcel.createStringArray();


        // The create* list readers allocate fresh ArrayLists, so the receiver never shares list
        // objects with the sender. A list written as null reads back as null.
        this.packageNameWhitelist = parcel.createStringArrayList();
        this.packageNameBlacklist = parcel.createStringArrayList();
        // Typed lists need each element type's CREATOR to rebuild elements. The deprecated list is
        // still read here so that every later value lines up with the writer.
        this.preinstallApkInfo = parcel.createTypedArrayList(VMOSPreinstallApkInfo.CREATOR);
        this.preinstallConfig = parcel.createTypedArrayList(PreinstallConfig.CREATOR);
        this.defaultWallpaperInVm = parcel.readString();


        // The two plugin-related flags come before the plugin lists, matching the order in
        // writeToParcel.
        this.frameworkPluginEnabled = parcel.readByte() != 0;
        this.preloadOpenGLEnabled = parcel.readByte() != 0;

        // The deprecated path list is still consumed here, keeping frameworkPluginInfos and
        // everything after it aligned.
        this.frameworkPluginPaths = parcel.createStringArrayList();
        this.frameworkPluginInfos = parcel.createTypedArrayList(PluginInfo.CREATOR);

        // readParcelable reads the class name that writeParcelable stored and loads it through the
        // given class loader, so LauncherConfig is found in the receiving process; a null written
        // value reads back as null.
        this.launcherConfig = parcel.readParcelable(LauncherConfig.class.getClassLoader());

        this.audioForwardSocketName = parcel.readString();
        this.audioRecordForwardSocketName = parcel.readString();

        // Read between the two socket-name groups, mirroring the write order.
        this.enableAutoBootAppManager = parcel.readByte() != 0;
        this.cameraForwardSocketName = parcel.readString();
        // Both class references come back through readSerializable, so the receiving process must
        // be able to load the named classes or the read throws. vmosProxyFactory arrives here even
        // though it is transient for Gson.
        this.engineStarterProxyClass = (Class<? extends EngineStarterProxy>) parcel.readSerializable();

        this.vmosProxyFactory = (Class<? extends VMOSProxyFactory>) parcel.readSerializable();
        // stepMode is the final value. A new trailing value belongs after it in all three Parcel
        // methods at once, so the layouts keep matching.
        this.stepMode = parcel.readInt();
    }

    public boolean isHideStatusBar() {
        return hideStatusBar;
    }

    public void setHideStatusBar(boolean hideStatusBar) {
        this.hideStatusBar = hideStatusBar;
    }

    public boolean isDisableLauncher() {
        return disableLauncher;
    }

    public void setDisableLauncher(boolean disableLauncher) {
        this.disableLauncher = disableLauncher;
    }

    public boolean isDebugRomex() {
        return debugRomex;
    }

    public void setDebugRomex(boolean debugRomex) {
        this.debugRomex = debugRomex;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    public int getRotationAngle() {
        return rotationAngle;
    }

    /**
     * No normalization is applied: 450 is stored and parcelled as 450, not 90.
     */
    public void setRotationAngle(int rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    public boolean isForceOrientation() {
        return forceOrientation;
    }

    public void setForceOrientation(boolean forceOrientation) {
        this.forceOrientation = forceOrientation;
    }

    public String getCrashSilence() {
        return crashSilence;
    }

    public void setCrashSilence(String crashSilence) {
        this.crashSilence = crashSilence;
    }

    public boolean isOpenProxy() {
        return openProxy;
    }

    public void setOpenProxy(boolean openProxy) {
        this.openProxy = openProxy;
    }

    public String getProxyIp() {
        return proxyIp;
    }

    public void setProxyIp(String proxyIp) {
        this.proxyIp = proxyIp;
    }

    public String getProxyPort() {
        return proxyPort;
    }

    /**
     * Kept as a String; a value such as "8080" is stored and parcelled as text and is never parsed
     * in this class.
     */
    public void setProxyPort(String proxyPort) {
        this.proxyPort = proxyPort;
    }

    public String getProxyUser() {
        return proxyUser;
    }

    public void setProxyUser(String proxyUser) {
        this.proxyUser = proxyUser;
    }

    public String getProxyPwd() {
        return proxyPwd;
    }

    public void setProxyPwd(String proxyPwd) {
        this.proxyPwd = proxyPwd;
    }

    public boolean isShowSignalIcon() {
        return showSignalIcon;
    }

    public void setShowSignalIcon(boolean showSignalIcon) {
        this.showSignalIcon = showSignalIcon;
    }

    public boolean isEnableNavigationBar() {
        return enableNavigationBar;
    }

    public void setEnableNavigationBar(boolean enableNavigationBar) {
        this.enableNavigationBar = enableNavigationBar;
    }

    public boolean isEnableBackKeyRightToLeft() {
        return enableBackKeyRightToLeft;
    }

    public void setEnableBackKeyRightToLeft(boolean enableBackKeyRightToLeft) {
        this.enableBackKeyRightToLeft = enableBackKeyRightToLeft;
    }

    public boolean isEnableBootAnimation() {
        return enableBootAnimation;
    }

    public void setEnableBootAnimation(boolean enableBootAnimation) {
        this.enableBootAnimation = enableBootAnimation;
    }

    public boolean isEnableSimEmulation() {
        return enableSimEmulation;
    }

    public void setEnableSimEmulation(boolean enableSimEmulation) {
        this.enableSimEmulation = enableSimEmulation;
    }

    public boolean isEnableTrackball() {
        return enableTrackball;
    }

    public void setEnableTrackball(boolean enableTrackball) {
        this.enableTrackball = enableTrackball;
    }

    public boolean isEnableLogcat() {
        return enableLogcat;
    }

    public void setEnableLogcat(boolean enableLogcat) {
        this.enableLogcat = enableLogcat;
    }

    public String getLogcatTagPrefix() {
        return logcatTagPrefix;
    }

    public void setLogcatTagPrefix(String logcatTagPrefix) {
        this.logcatTagPrefix = logcatTagPrefix;
    }

    public boolean isEnableRoot() {
        return enableRoot;
    }

    public void setEnableRoot(boolean enableRoot) {
        this.enableRoot = enableRoot;
    }

    public boolean isEnableNetworkProxy() {
        return enableNetworkProxy;
    }

    public void setEnableNetworkProxy(boolean enableNetworkProxy) {
        this.enableNetworkProxy = enableNetworkProxy;
    }

    public boolean isEnablePermissionPenetrate() {
        return enablePermissionPenetrate;
    }

    public void setEnablePermissionPenetrate(boolean enablePermissionPenetrate) {
        this.enablePermissionPenetrate = enablePermissionPenetrate;
    }

    public boolean isEnableGSMPenetrate() {
        return enableGSMPenetrate;
    }

    public void setEnableGSMPenetrate(boolean enableGSMPenetrate) {
        this.enableGSMPenetrate = enableGSMPenetrate;
    }

    public boolean isEnableGPSPenetrate() {
        return enableGPSPenetrate;
    }

    public void setEnableGPSPenetrate(boolean enableGPSPenetrate) {
        this.enableGPSPenetrate = enableGPSPenetrate;
    }

    public boolean isEnableWifiPenetrate() {
        return enableWifiPenetrate;
    }

    public void setEnableWifiPenetrate(boolean enableWifiPenetrate) {
        this.enableWifiPenetrate = enableWifiPenetrate;
    }

    public boolean isEnableAudioPenetrate() {
        return enableAudioPenetrate;
    }

    public void setEnableAudioPenetrate(boolean enableAudioPenetrate) {
        this.enableAudioPenetrate = enableAudioPenetrate;
    }

    public boolean isEnableBatteryStatusPenetrate() {
        return enableBatteryStatusPenetrate;
    }

    public void setEnableBatteryStatusPenetrate(boolean enableBatteryStatusPenetrate) {
        this.enableBatteryStatusPenetrate = enableBatteryStatusPenetrate;
    }

    public boolean isEnableCameraPenetrate() {
        return enableCameraPenetrate;
    }

    public void setEnableCameraPenetrate(boolean enableCameraPenetrate) {
        this.enableCameraPenetrate = enableCameraPenetrate;
    }

    public boolean isEnableDefaultCamera() {
        return enableDefaultCamera;
    }

    public void setEnableDefaultCamera(boolean enableDefaultCamera) {
        this.enableDefaultCamera = enableDefaultCamera;
    }

    public boolean isEnableVibratorPenetrate() {
        return enableVibratorPenetrate;
    }

    public void setEnableVibratorPenetrate(boolean enableVibratorPenetrate) {
        this.enableVibratorPenetrate = enableVibratorPenetrate;
    }

    public boolean isEnableClipboardPenetrate() {
        return enableClipboardPenetrate;
    }

    public void setEnableClipboardPenetrate(boolean enableClipboardPenetrate) {
        this.enableClipboardPenetrate = enableClipboardPenetrate;
    }

    public boolean isEnableNotificationPenetrate() {
        return enableNotificationPenetrate;
    }

    public void setEnableNotificationPenetrate(boolean enableNotificationPenetrate) {
        this.enableNotificationPenetrate = enableNotificationPenetrate;
    }

    public boolean isEnableSensorPenetrate() {
        return enableSensorPenetrate;
    }

    public void setEnableSensorPenetrate(boolean enableSensorPenetrate) {
        this.enableSensorPenetrate = enableSensorPenetrate;
    }

    public boolean isEnableAccelerationSensorPenetrate() {
        return enableAccelerationSensorPenetrate;
    }

    public void setEnableAccelerationSensorPenetrate(boolean enableAccelerationSensorPenetrate) {
        this.enableAccelerationSensorPenetrate = enableAccelerationSensorPenetrate;
    }

    public boolean isEnableMagneticFieldSensorPenetrate() {
        return enableMagneticFieldSensorPenetrate;
    }

    public void setEnableMagneticFieldSensorPenetrate(boolean enableMagneticFieldSensorPenetrate) {
        this.enableMagneticFieldSensorPenetrate = enableMagneticFieldSensorPenetrate;
    }

    public boolean isEnableOrientationSensorPenetrate() {
        return enableOrientationSensorPenetrate;
    }

    public void setEnableOrientationSensorPenetrate(boolean enableOrientationSensorPenetrate) {
        this.enableOrientationSensorPenetrate = enableOrientationSensorPenetrate;
    }

    public boolean isEnableTemperatureSensorPenetrate() {
        return enableTemperatureSensorPenetrate;
    }

    public void setEnableTemperatureSensorPenetrate(boolean enableTemperatureSensorPenetrate) {
        this.enableTemperatureSensorPenetrate = enableTemperatureSensorPenetrate;
    }

    public boolean isEnableProximitySensorPenetrate() {
        return enableProximitySensorPenetrate;
    }

    public void setEnableProximitySensorPenetrate(boolean enableProximitySensorPenetrate) {
        this.enableProximitySensorPenetrate = enableProximitySensorPenetrate;
    }

    public boolean isEnableLightSensorPenetrate() {
        return enableLightSensorPenetrate;
    }

    public void setEnableLightSensorPenetrate(boolean enableLightSensorPenetrate) {
        this.enableLightSensorPenetrate = enableLightSensorPenetrate;
    }

    public boolean isEnablePressureSensorPenetrate() {
        return enablePressureSensorPenetrate;
    }

    public void setEnablePressureSensorPenetrate(boolean enablePressureSensorPenetrate) {
        this.enablePressureSensorPenetrate = enablePressureSensorPenetrate;
    }

    public boolean isEnableHumiditySensorPenetrate() {
        return enableHumiditySensorPenetrate;
    }

    public void setEnableHumiditySensorPenetrate(boolean enableHumiditySensorPenetrate) {
        this.enableHumiditySensorPenetrate = enableHumiditySensorPenetrate;
    }

    public boolean isEnableGravitySensorPenetrate() {
        return enableGravitySensorPenetrate;
    }

    public void setEnableGravitySensorPenetrate(boolean enableGravitySensorPenetrate) {
        this.enableGravitySensorPenetrate = enableGravitySensorPenetrate;
    }

    public boolean isEnableStepCounterSensorPenetrate() {
        return enableStepCounterSensorPenetrate;
    }

    public void setEnableStepCounterSensorPenetrate(boolean enableStepCounterSensorPenetrate) {
        this.enableStepCounterSensorPenetrate = enableStepCounterSensorPenetrate;
    }

    public boolean isEnableGyroScopeSensorPenetrate() {
        return enableGyroScopeSensorPenetrate;
    }

    public void setEnableGyroScopeSensorPenetrate(boolean enableGyroScopeSensorPenetrate) {
        this.enableGyroScopeSensorPenetrate = enableGyroScopeSensorPenetrate;
    }

    /**
     * Returns the raw stored value; neither this getter nor the setter clamps it.
     */
    public float getStepScaleNum() {
        return stepScaleNum;
    }

    public void setStepScaleNum(float stepScaleNum) {
        this.stepScaleNum = stepScaleNum;
    }

    public boolean isEnableAdb() {
        return enableAdb;
    }

    public void setEnableAdb(boolean enableAdb) {
        this.enableAdb = enableAdb;
    }

    public boolean isEnableChangeNavigationBar() {
        return enableChangeNavigationBar;
    }

    public void setEnableChangeNavigationBar(boolean enableChangeNavigationBar) {
        this.enableChangeNavigationBar = enableChangeNavigationBar;
    }

    public boolean isEnableCatchAppCrash() {
        return enableCatchAppCrash;
    }

    public void setEnableCatchAppCrash(boolean enableCatchAppCrash) {
        this.enableCatchAppCrash = enableCatchAppCrash;
    }

    public boolean isEnableCallbackActivityOnResume() {
        return enableCallbackActivityOnResume;
    }

    public void setEnableCallbackActivityOnResume(boolean enableCallbackActivityOnResume) {
        this.enableCallbackActivityOnResume = enableCallbackActivityOnResume;
    }

    public boolean isEnableCallbackAudioEvent() {
        return enableCallbackAudioEvent;
    }

    public void setEnableCallbackAudioEvent(boolean enableCallbackAudioEvent) {
        this.enableCallbackAudioEvent = enableCallbackAudioEvent;
    }

    public boolean isEnableCallbackRequestLocationEvent() {
        return enableCallbackRequestLocationEvent;
    }

    public void setEnableCallbackRequestLocationEvent(boolean enableCallbackRequestLocationEvent) {
        this.enableCallbackRequestLocationEvent = enableCallbackRequestLocationEvent;
    }

    public boolean isEnableCallbackMediaSession() {
        return enableCallbackMediaSession;
    }

    public void setEnableCallbackMediaSession(boolean enableCallbackMediaSession) {
        this.enableCallbackMediaSession = enableCallbackMediaSession;
    }

    /**
     * Not grouped with the other flags in the Parcel layout; see the read in the constructor for
     * its position.
     */
    public boolean isDisableAbnormalStartupOptimization() {
        return disableAbnormalStartupOptimization;
    }

    public void setDisableAbnormalStartupOptimization(boolean disableAbnormalStartupOptimization) {
        this.disableAbnormalStartupOptimization = disableAbnormalStartupOptimization;
    }

    /**
     * Returns the live map, not a copy. Entries a caller puts into it change this object and go
     * out on the next writeToParcel.
     */
    public LinkedHashMap<String, String> getSystemProperties() {
        return systemProperties;
    }

    /**
     * Stores the caller's map reference. A null is accepted and is parcelled as null, which later
     * callers of getSystemProperties must handle.
     */
    public void setSystemProperties(LinkedHashMap<String, String> systemProperties) {
        this.systemProperties = systemProperties;
    }

    /**
     * Returns the stored array itself, so writing into its slots changes this object's tiles.
     */
    public String[] getQuickSettingsDefaultTiles() {
        return quickSettingsDefaultTiles;
    }

    public void setQuickSettingsDefaultTiles(String[] quickSettingsDefaultTiles) {
        this.quickSettingsDefaultTiles = quickSettingsDefaultTiles;
    }

    /**
     * Returns the stored list reference, which may be null on a fresh object.
     */
    public List<String> getPackageNameWhitelist() {
        return packageNameWhitelist;
    }

    public void setPackageNameWhitelist(List<String> packageNameWhitelist) {
        this.packageNameWhitelist = packageNameWhitelist;
    }

    public List<String> getPackageNameBlacklist() {
        return packageNameBlacklist;
    }

    public void setPackageNameBlacklist(List<String> packageNameBlacklist) {
        this.packageNameBlacklist = packageNameBlacklist;
    }

    /**
     * Still fully populated after unparcelling, because the deprecated list remains part of the
     * Parcel layout.
     */
    public List<VMOSPreinstallApkInfo> getPreinstallApkInfo() {
        return preinstallApkInfo;
    }

    public void setPreinstallApkInfo(List<VMOSPreinstallApkInfo> preinstallApkInfo) {
        this.preinstallApkInfo = preinstallApkInfo;
    }

    public List<PreinstallConfig> getPreinstallConfig() {
        return preinstallConfig;
    }

    public void setPreinstallConfig(List<PreinstallConfig> preinstallConfig) {
        this.preinstallConfig = preinstallConfig;
    }

    public String getDefaultWallpaperInVm() {
        return defaultWallpaperInVm;
    }

    public void setDefaultWallpaperInVm(String defaultWallpaperInVm) {
        this.defaultWallpaperInVm = defaultWallpaperInVm;
    }

    public boolean isFrameworkPluginEnabled() {
        return frameworkPluginEnabled;
    }

    public void setFrameworkPluginEnabled(boolean frameworkPluginEnabled) {
        this.frameworkPluginEnabled = frameworkPluginEnabled;
    }

    public boolean isPreloadOpenGLEnabled() {
        return preloadOpenGLEnabled;
    }

    public void setPreloadOpenGLEnabled(boolean preloadOpenGLEnabled) {
        this.preloadOpenGLEnabled = preloadOpenGLEnabled;
    }

    /**
     * Deprecated along with the field, yet any list set through the setter below is still written
     * to every Parcel.
     */
    @Deprecated
    public List<String> getFrameworkPluginPaths() {
        return frameworkPluginPaths;
    }

    @Deprecated
    public void setFrameworkPluginPaths(List<String> frameworkPluginPaths) {
        this.frameworkPluginPaths = frameworkPluginPaths;
    }

    /**
     * Returns the stored list; after unparcelling, each element is a new instance built by
     * PluginInfo.CREATOR.
     */
    public List<PluginInfo> getFrameworkPluginInfos() {
        return frameworkPluginInfos;
    }

    public void setFrameworkPluginInfos(List<PluginInfo> frameworkPluginInfos) {
        this.frameworkPluginInfos = frameworkPluginInfos;
    }

    /**
     * After unparcelling this is a separate instance rebuilt through LauncherConfig's own CREATOR,
     * not the sender's object.
     */
    public LauncherConfig getLauncherConfig() {
        return launcherConfig;
    }

    public void setLauncherConfig(LauncherConfig launcherConfig) {
        this.launcherConfig = launcherConfig;
    }

    public String getAudioForwardSocketName() {
        return audioForwardSocketName;
    }

    public void setAudioForwardSocketName(String audioForwardSocketName) {
        this.audioForwardSocketName = audioForwardSocketName;
    }

    public String getAudioRecordForwardSocketName() {
        return audioRecordForwardSocketName;
    }

    public void setAudioRecordForwardSocketName(String audioRecordForwardSocketName) {
        this.audioRecordForwardSocketName = audioRecordForwardSocketName;
    }

    public String getCameraForwardSocketName() {
        return cameraForwardSocketName;
    }

    public void setCameraForwardSocketName(String cameraForwardSocketName) {
        this.cameraForwardSocketName = cameraForwardSocketName;
    }

    /**
     * Defaults to true for objects built without a Parcel.
     */
    public boolean isEnableAutoBootAppManager() {
        return enableAutoBootAppManager;
    }

    public void setEnableAutoBootAppManager(boolean enableAutoBootAppManager) {
        this.enableAutoBootAppManager = enableAutoBootAppManager;
    }

    /**
     * May be null when unset. After a JSON trip it is restored through ClassJsonAdapter; after a
     * Parcel trip it is restored through readSerializable.
     */
    public Class<? extends EngineStarterProxy> getEngineStarterProxyClass() {
        return engineStarterProxyClass;
    }

    public void setEngineStarterProxyClass(Class<? extends EngineStarterProxy> engineStarterProxyClass) {
        this.engineStarterProxyClass = engineStarterProxyClass;
    }

    /**
     * Returns a value only after a setter call or a Parcel trip. An object rebuilt from JSON
     * returns null here because the field is transient.
     */
    public Class<? extends VMOSProxyFactory> getVmosProxyFactory() {
        return vmosProxyFactory;
    }

    /**
     * The value set here goes out with writeToParcel but never appears in Gson output.
     */
    public void setVmosProxyFactory(Class<? extends VMOSProxyFactory> vmosProxyFactory) {
        this.vmosProxyFactory = vmosProxyFactory;
    }

    /**
     * Returns the raw int; the class gives no meaning to particular values beyond the default of
     * 0.
     */
    public int getStepMode() {
        return stepMode;
    }

    public void setStepMode(int stepMode) {
        this.stepMode = stepMode;
    }

    /**
     * Returns 0 because this object writes no file descriptors. Android reads the value as a
     * bitmask, checking for CONTENTS_FILE_DESCRIPTOR.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fixed positional layout that both readers expect: booleans as byte 1 or 0, ints,
     * a float, strings, lists, a nested Parcelable and serialized objects. Each goes in the exact
     * sequence the Parcel constructor and readFromParcel consume them. Any field added or moved
     * here must be added or moved identically in both readers.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // true becomes 1 and false 0. For example, hideStatusBar=true and disableLauncher=false
        // write 1 then 0, which the readers turn back into true and false.
        dest.writeByte(this.hideStatusBar ? (byte) 1 : (byte) 0);
        dest.writeByte(this.disableLauncher ? (byte) 1 : (byte) 0);
        dest.writeByte(this.debugRomex ? (byte) 1 : (byte) 0);
        dest.writeByte(this.landscape ? (byte) 1 : (byte) 0);
        // rotationAngle is the first non-boolean value, so the readers must switch to readInt at
        // this exact position.
        dest.writeInt(this.rotationAngle);
        dest.writeByte(this.forceOrientation ? (byte) 1 : (byte) 0);
        dest.writeString(this.crashSilence);
        dest.writeByte(this.openProxy ? (byte) 1 : (byte) 0);
        dest.writeString(this.proxyIp);
        dest.writeString(this.proxyPort);
        dest.writeString(this.proxyUser);
        dest.writeString(this.proxyPwd);
        dest.writeByte(this.showSignalIcon ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableNavigationBar ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableBackKeyRightToLeft ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableBootAnimation ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableSimEmulation ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableTrackball ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableLogcat ? (byte) 1 : (byte) 0);
        dest.writeString(this.logcatTagPrefix);
        dest.writeByte(this.enableRoot ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableNetworkProxy ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enablePermissionPenetrate ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableGSMPenetrate ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableGPSPenetrate ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableWifiPenetrate ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableAudioPenetrate ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableBatteryStatusPenetrate ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableCameraPenetrate ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableDefaultCamera ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableVibratorPenetrate ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableClipboardPenetrate ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableNotificationPenetrate ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableSensorPenetrate ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableAccelerationSensorPenetrate ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableMagneticFieldSensorPenetrate ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableOrientationSensorPenetrate ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableTemperatureSensorPenetrate ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableProximitySensorPenetrate ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableLightSensorPenetrate ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enablePressureSensorPenetrate ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableHumiditySensorPenetrate ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableGravitySensorPenetrate ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableStepCounterSensorPenetrate ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableGyroScopeSensorPenetrate ? (byte) 1 : (byte) 0);
        // The float must be read with readFloat; reading it with readInt would return its bit
        // pattern as an unrelated integer.
        dest.writeFloat(this.stepScaleNum);
        dest.writeByte(this.enableAdb ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableChangeNavigationBar ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableCatchAppCrash ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableCallbackActivityOnResume ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableCallbackAudioEvent ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableCallbackRequestLocationEvent ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableCallbackMediaSession ? (byte) 1 : (byte) 0);
        // Written here, between the callback flags and systemProperties, regardless of where the
        // field is declared.
        dest.writeByte(this.disableAbnormalStartupOptimization ? (byte) 1 : (byte) 0);
        // Serializes the whole map with Java serialization, which keeps LinkedHashMap insertion
        // order; a null map is written as null.
        dest.writeSerializable(this.systemProperties);
        // writeStringArray records the length (or a null marker) before the elements, which is how
        // createStringArray tells null from empty.
        dest.writeStringArray(this.quickSettingsDefaultTiles);
        dest.writeStringList(this.packageNameWhitelist);
        dest.writeStringList(this.packageNameBlacklist);
        // writeTypedList writes the element count, then each element through its own
        // writeToParcel, so the element types' layouts are nested inside this one.
        dest.writeTypedList(this.preinstallApkInfo);
        dest.writeTypedList(this.preinstallConfig);
        dest.writeString(this.defaultWallpaperInVm);
        dest.writeByte(this.frameworkPluginEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.preloadOpenGLEnabled ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.frameworkPluginPaths);
        dest.writeTypedList(this.frameworkPluginInfos);
        // writeParcelable records LauncherConfig's class name before its data, and passes the
        // caller's flags through to the nested object.
        dest.writeParcelable(this.launcherConfig, flags);
        dest.writeString(this.audioForwardSocketName);
        dest.writeString(this.audioRecordForwardSocketName);
        // Written between the audio and camera socket names, the position both readers assume.
        dest.writeByte(this.enableAutoBootAppManager ? (byte) 1 : (byte) 0);
        dest.writeString(this.cameraForwardSocketName);
        // Class objects serialize by name, so only the class identity travels; the reader must be
        // able to load that class.
        dest.writeSerializable(this.engineStarterProxyClass);
        // Sent even though the field is transient, because transient affects only Gson and Java
        // serialization of this object, not this hand-written layout.
        dest.writeSerializable(this.vmosProxyFactory);
        // Last value in the layout, matching the final readInt in both readers.
        dest.writeInt(this.stepMode);
    }

    /**
     * Refills an existing object in place with the same reads as the Parcel constructor.
     * AIDL-generated code calls a method of this name for out and inout Parcelable parameters.
     * Every field is overwritten, so no earlier value survives the call.
     */
    public void readFromParcel(Parcel source) {
        // Same positional rule as the constructor: these reads must match writeToParcel one for
        // one and in the same order.
        this.hideStatusBar = source.readByte() != 0;
        this.disableLauncher = source.readByte() != 0;
        this.debugRomex = source.readByte() != 0;
        this.landscape = source.readByte() != 0;
        this.rotationAngle = source.readInt();
        this.forceOrientation = source.readByte() != 0;
        this.crashSilence = source.readString();
        this.openProxy = source.readByte() != 0;
        this.proxyIp = source.readString();
        this.proxyPort = source.readString();
        this.proxyUser = source.readString();
        this.proxyPwd = source.readString();
        this.showSignalIcon = source.readByte() != 0;
        this.enableNavigationBar = source.readByte() != 0;
        this.enableBackKeyRightToLeft = source.readByte() != 0;
        this.enableBootAnimation = source.readByte() != 0;
        this.enableSimEmulation = source.readByte() != 0;
        this.enableTrackball = source.readByte() != 0;
        this.enableLogcat = source.readByte() != 0;
        this.logcatTagPrefix = source.readString();
        this.enableRoot = source.readByte() != 0;
        this.enableNetworkProxy = source.readByte() != 0;
        this.enablePermissionPenetrate = source.readByte() != 0;
        this.enableGSMPenetrate = source.readByte() != 0;
        this.enableGPSPenetrate = source.readByte() != 0;
        this.enableWifiPenetrate = source.readByte() != 0;
        this.enableAudioPenetrate = source.readByte() != 0;
        this.enableBatteryStatusPenetrate = source.readByte() != 0;
        this.enableCameraPenetrate = source.readByte() != 0;
        this.enableDefaultCamera = source.readByte() != 0;
        this.enableVibratorPenetrate = source.readByte() != 0;
        this.enableClipboardPenetrate = source.readByte() != 0;
        this.enableNotificationPenetrate = source.readByte() != 0;
        this.enableSensorPenetrate = source.readByte() != 0;
        this.enableAccelerationSensorPenetrate = source.readByte() != 0;
        this.enableMagneticFieldSensorPenetrate = source.readByte() != 0;
        this.enableOrientationSensorPenetrate = source.readByte() != 0;
        this.enableTemperatureSensorPenetrate = source.readByte() != 0;
        this.enableProximitySensorPenetrate = source.readByte() != 0;
        this.enableLightSensorPenetrate = source.readByte() != 0;
        this.enablePressureSensorPenetrate = source.readByte() != 0;
        this.enableHumiditySensorPenetrate = source.readByte() != 0;
        this.enableGravitySensorPenetrate = source.readByte() != 0;
        this.enableStepCounterSensorPenetrate = source.readByte() != 0;
        this.enableGyroScopeSensorPenetrate = source.readByte() != 0;
        this.stepScaleNum = source.readFloat();
        this.enableAdb = source.readByte() != 0;
        this.enableChangeNavigationBar = source.readByte() != 0;
        this.enableCatchAppCrash = source.readByte() != 0;
        this.enableCallbackActivityOnResume = source.readByte() != 0;
        this.enableCallbackAudioEvent = source.readByte() != 0;
        this.enableCallbackRequestLocationEvent = source.readByte() != 0;
        this.enableCallbackMediaSession = source.readByte() != 0;
        this.disableAbnormalStartupOptimization = source.readByte() != 0;
        // A map written as null replaces whatever map this object already held with null, rather
        // than leaving the old entries.
        this.systemProperties = (LinkedHashMap<String, String>) source.readSerializable();
        this.quickSettingsDefaultTiles = source.createStringArray();
        this.packageNameWhitelist = source.createStringArrayList();
        this.packageNameBlacklist = source.createStringArrayList();
        this.preinstallApkInfo = source.createTypedArrayList(VMOSPreinstallApkInfo.CREATOR);
        this.preinstallConfig = source.createTypedArrayList(PreinstallConfig.CREATOR);
        this.defaultWallpaperInVm = source.readString();
        this.frameworkPluginEnabled = source.readByte() != 0;
        this.preloadOpenGLEnabled = source.readByte() != 0;
        this.frameworkPluginPaths = source.createStringArrayList();
        this.frameworkPluginInfos = source.createTypedArrayList(PluginInfo.CREATOR);
        // Needs LauncherConfig's class loader for the same reason as in the constructor, so the
        // stored class name can be resolved.
        this.launcherConfig = source.readParcelable(LauncherConfig.class.getClassLoader());
        this.audioForwardSocketName = source.readString();
        this.audioRecordForwardSocketName = source.readString();
        this.enableAutoBootAppManager = source.readByte() != 0;
        this.cameraForwardSocketName = source.readString();
        this.engineStarterProxyClass = (Class<? extends EngineStarterProxy>) source.readSerializable();
        // This read also overwrites vmosProxyFactory, so a value set earlier on this object is
        // replaced by the sender's.
        this.vmosProxyFactory = (Class<? extends VMOSProxyFactory>) source.readSerializable();
        // stepMode is read last, closing the layout exactly where writeToParcel ends.
        this.stepMode = source.readInt();
    }

    /**
     * Android looks up this public static CREATOR field by name when unparcelling a
     * VMOSPropertyInfo, for example through readParcelable or createTypedArrayList.
     */
    public static final Creator<VMOSPropertyInfo> CREATOR = new Creator<VMOSPropertyInfo>() {
        @Override
        public VMOSPropertyInfo createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, so creation from a Parcel and readFromParcel
            // follow the same layout.
            return new VMOSPropertyInfo(source);
        }

        @Override
        public VMOSPropertyInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size; Parcel code fills it in when
            // reading typed arrays.
            return new VMOSPropertyInfo[size];
        }
    };
}
