/*
 * Declares the full set of build and SDK configuration queries that BuildConfigBridgeImpl in this
 * package answers by delegation. It covers build identity strings, variant flags, per-feature
 * support flags and flavor verification, with no state or call order required.
 */
package net.fennora.sytaren.bridge;

import net.fennora.sytaren.common.debug.Environment;

public interface BuildConfigBridgeInterface {
    String getBuildFlavor();

    String getBuildHash();

    String getBuildType();

    Environment getEnvironment();

    int getSdkSpeechEngine();

    /**
     * Connect and function support are returned as int codes keyed by an int type, not as
     * booleans, so callers must interpret the value.
     */
    int getSdkSupportConnect(int connectType);

    int getSdkSupportFunction(int functionType);

    boolean getSdkSupportThirdApp();

    String getXProject();

    boolean isEasyRide();

    boolean isFord();

    boolean isLHU();

    boolean isMotoOrEasyRide();

    boolean isMotorGy();

    boolean isNeutral();

    boolean isOnlySupportMirror();

    boolean isPipeSdk();

    boolean isSdk();

    boolean isSdkSupportStandardBluetoothEc();

    boolean isStand();

    boolean isVivo();

    boolean locationNeedAddress();

    boolean support5_0EC();

    boolean supportBlueToothVoice();

    boolean supportCircleSlideSpeech();

    boolean supportFrontMirror();

    boolean supportTrueMirrorMode();

    boolean supportVerifyADB();

    boolean supportVirtualLauncher();

    boolean supportVmMainIcon();

    boolean supportVmSystemNaviBar();

    /**
     * flavorConfig is a boxed Integer and so may be null; the shown implementation forwards both
     * arguments to the SDK config.
     */
    boolean verifyFlavor(Integer flavorConfig, String value);

    boolean verifyFlavorByServer();

}
