/*
 * Answers build-variant, SDK-capability and flavor-verification queries by delegating to the
 * static Config methods and to the objects returned by KeyConfig.sdkConfig() and KeyConfig.get().
 * Most methods pass a flag straight through. A few derive their answer from a different flag:
 * location address, 5.0 EC support and circle-slide speech. The speech engine query first consults
 * a stored user preference before falling back to the SDK config.
 */
package net.fennora.sytaren.bridge;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.debug.Environment;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.SpUtil;

/**
 * Holds no state of its own; every call reads Config or KeyConfig at call time, so a changed
 * preference or configuration is seen on the next query.
 */
public class BuildConfigBridgeImpl implements BuildConfigBridgeInterface {

    @Override
    public String getBuildFlavor() {
        return Config.getBuildFlavor();
    }

    @Override
    public String getBuildHash() {
        return Config.getBuildHash();
    }

    @Override
    public String getBuildType() {
        return Config.getBuildType();
    }

    @Override
    public Environment getEnvironment() {
        return null;
    }

    /**
     * The preference is read through the application instance and checked before the SDK config,
     * so when it is on it overrides whatever engine the SDK config names; only when it is off does
     * the SDK value decide.
     */
    @Override
    public int getSdkSpeechEngine() {
        //如果用户开启了高级语音引擎，则固定返回2002
        if (SpUtil.getSpeechEngineHighLevel(MainApplication.getInstance())) {
            return 2002;
        }
        return KeyConfig.sdkConfig().getSpeechEngine();
    }

    /**
     * connectType is forwarded unchanged, and the returned int is whatever code the SDK config
     * produces rather than a boolean.
     */
    @Override
    public int getSdkSupportConnect(int connectType) {
        return KeyConfig.sdkConfig().supportConnect(connectType);
    }

    @Override
    public int getSdkSupportFunction(int functionType) {
        return KeyConfig.sdkConfig().supportFunction(functionType);
    }

    @Override
    public boolean getSdkSupportThirdApp() {
        return KeyConfig.sdkConfig().supportThirdApp();
    }

    /**
     * Unlike the SDK capability methods, the project value comes from KeyConfig.get() rather than
     * from KeyConfig.sdkConfig().
     */
    @Override
    public String getXProject() {
        return KeyConfig.get().getXProject();
    }

    @Override
    public boolean isEasyRide() {
        return Config.isEasyRide();
    }

    @Override
    public boolean isFord() {
        return Config.isFord();
    }

    @Override
    public boolean isLHU() {
        return Config.isLHU();
    }

    @Override
    public boolean isMotoOrEasyRide() {
        return Config.isMotoOrEasyRide();
    }

    @Override
    public boolean isMotorGy() {
        return Config.isMotorGy();
    }

    @Override
    public boolean isNeutral() {
        return Config.isNeutral();
    }

    @Override
    public boolean isOnlySupportMirror() {
        return Config.isOnlySupportMirror();
    }


    @Override
    public boolean isPipeSdk() {
        return false;
    }

    @Override
    public boolean isSdk() {
        return Config.isSdk();
    }

    @Override
    public boolean isSdkSupportStandardBluetoothEc() {
        return KeyConfig.sdkConfig().supportStandardBluetoothEc();
    }

    @Override
    public boolean isStand() {
        return Config.isStand();
    }

    @Override
    public boolean isVivo() {
        return Config.isVivo();
    }

    /**
     * An address is needed for location exactly when the build is the moto or easy-ride variant,
     * so this follows isMotoOrEasyRide.
     */
    @Override
    public boolean locationNeedAddress() {
        return Config.isMotoOrEasyRide();
    }

    /**
     * 5.0 EC support is tied to the stand flag, so both answers always agree.
     */
    @Override
    public boolean support5_0EC() {
        return Config.isStand();
    }

    @Override
    public boolean supportBlueToothVoice() {
        return KeyConfig.sdkConfig().supportBluetoothVoice();
    }

    /**
     * Circle-slide speech is enabled unless either flag is set; for example, a build with
     * isMotorGy true gets false even when isMotoOrEasyRide is false.
     */
    @Override
    public boolean supportCircleSlideSpeech() {
        return !Config.isMotoOrEasyRide() && !Config.isMotorGy();
    }

    @Override
    public boolean supportFrontMirror() {
        return Config.supportFrontMirror();
    }

    @Override
    public boolean supportTrueMirrorMode() {
        return KeyConfig.sdkConfig().supportTrueMirrorMode();
    }

    @Override
    public boolean supportVerifyADB() {
        return Config.supportVerifyADB();
    }

    @Override
    public boolean supportVirtualLauncher() {
        return Config.supportVirtualLauncher();
    }

    @Override
    public boolean supportVmMainIcon() {
        return Config.supportVmMainIcon();
    }

    @Override
    public boolean supportVmSystemNaviBar() {
        return Config.supportVmSystemNaviBar();
    }

    /**
     * The flavor and signature are passed through unchanged; the Integer flavor may be null, and
     * handling that case is left to the SDK config.
     */
    @Override
    public boolean verifyFlavor(Integer flavor, String signature) {
        return KeyConfig.sdkConfig().verifyFlavor(flavor, signature);
    }

    /**
     * Verification by server is answered by the SDK config's dispatcher-based check.
     */
    @Override
    public boolean verifyFlavorByServer() {
        return KeyConfig.sdkConfig().verifyFlavorByDispatcher();
    }
}
