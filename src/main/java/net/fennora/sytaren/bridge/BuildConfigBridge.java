/*
 * Answers build and feature questions for the library by forwarding each one to a delegate loaded
 * through reflection, and falls back to fixed defaults when no delegate loads. The single instance
 * comes from getImpl, and its constructor tries to load a class named after this one with Impl
 * appended. Every query checks the delegate first, so a loaded delegate fully overrides the static
 * buildType and buildFlavor. getEnvironment is the exception: it picks between two encoded
 * constants based on getBuildType and caches the result.
 */
package net.fennora.sytaren.bridge;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.debug.Environment;
import net.fennora.sytaren.utils.Base64Encoder;

public class BuildConfigBridge implements BuildConfigBridgeInterface {
    private static final String TAG = "BuildConfigBridge";

    /**
     * Shared singleton, created lazily by getImpl and never replaced afterwards.
     */
    private static BuildConfigBridgeInterface sInstance;

    /**
     * Double-checked creation: the outer test skips the lock once the instance exists, and the
     * inner test under the class lock ensures that two threads racing on first use build only one
     * instance.
     */
    public static BuildConfigBridgeInterface getImpl() {
        if(sInstance == null) {
            synchronized(BuildConfigBridge.class) {
                if(sInstance == null) {
                    sInstance = new BuildConfigBridge();
                }
            }
        }
        return sInstance;
    }

    @NonNull
    private static final String buildFlavor = "pipeSdk";
    /**
     * Fallback build type, read only when no delegate loaded; it starts as sandbox and changes
     * through setBuildType.
     */
    @NonNull
    private static String buildType = "sandbox";
    private static final String SANDBOX = "";
    private static final String ONLINE = "";


    /**
     * Must run before the first getEnvironment call to affect the environment, because the
     * environment is cached once chosen. It has no effect on getBuildType when a delegate exists.
     */
    public static void setBuildType(@NonNull String buildType) {
        BuildConfigBridge.buildType = buildType;
    }

    /**
     * Delegate loaded by reflection; it stays null if loading fails, which switches every query to
     * its default.
     */
    private BuildConfigBridgeInterface mImpl;
    private Environment environment;

    private BuildConfigBridge() {
        // For this class the name becomes net.fennora.sytaren.bridge.BuildConfigBridgeImpl, the
        // full class name with Impl appended.
        final String className = String.format("%sImpl", getClass().getName());
        try {
            // Any exception here, such as a missing class, a class that cannot be instantiated, or
            // one that fails the cast, is caught and ignored, leaving mImpl null.
            mImpl = (BuildConfigBridgeInterface) Class.forName(className).newInstance();
        } catch (Exception ignore) {
        }
    }

    /**
     * Synchronized so that concurrent first calls build a single Environment; later calls return
     * the cached one even if the build type changes afterwards.
     */
    @Override
    public synchronized Environment getEnvironment() {
        if (environment == null) {
            // Only the exact string sandbox selects the SANDBOX constant; any other build type,
            // for example release, selects ONLINE.
            if ("sandbox".equals(getBuildType())) {
                environment = new Environment(Base64Encoder.decode(SANDBOX));
            } else {
                environment = new Environment(Base64Encoder.decode(ONLINE));
            }
        }
        return environment;
    }

    @Override
    public String getBuildFlavor() {
        if (mImpl != null) {
            return mImpl.getBuildFlavor();
        }
        return buildFlavor;
    }

    @Override
    public String getBuildType() {
        if (mImpl != null) {
            return mImpl.getBuildType();
        }
        return buildType;
    }

    @Override
    public String getBuildHash() {
        if (mImpl != null) {
            return mImpl.getBuildHash();
        }
        return "";
    }

    @Override
    public boolean support5_0EC() {
        if (mImpl != null) {
            return mImpl.support5_0EC();
        }
        return false;
    }

    @Override
    public boolean isStand() {
        if (mImpl != null) {
            return mImpl.isStand();
        }
        return false;
    }

    @Override
    public boolean isNeutral() {
        if (mImpl != null) {
            return mImpl.isNeutral();
        }
        return false;
    }

    @Override
    public boolean isFord() {
        if (mImpl != null) {
            return mImpl.isFord();
        }
        return false;
    }

    @Override
    public boolean isVivo() {
        if (mImpl != null) {
            return mImpl.isVivo();
        }
        return false;
    }

    @Override
    public boolean isLHU() {
        if (mImpl != null) {
            return mImpl.isLHU();
        }
        return false;
    }

    @Override
    public boolean isEasyRide() {
        if (mImpl != null) {
            return mImpl.isEasyRide();
        }
        return false;
    }

    @Override
    public boolean isMotorGy() {
        if (mImpl != null) {
            return mImpl.isMotorGy();
        }
        return false;
    }

    @Override
    public boolean isMotoOrEasyRide() {
        if (mImpl != null) {
            return mImpl.isMotoOrEasyRide();
        }
        return false;
    }

    @Override
    public boolean isSdk() {
        if (mImpl != null) {
            return mImpl.isSdk();
        }
        return false;
    }


    /**
     * Unlike most boolean queries here, this one defaults to true when no delegate is loaded,
     * alongside the pipeSdk flavor fallback.
     */
    @Override
    public boolean isPipeSdk() {
        if (mImpl != null) {
            return mImpl.isPipeSdk();
        }
        return true;
    }

    @Override
    public boolean getSdkSupportThirdApp() {
        if (mImpl != null) {
            return mImpl.getSdkSupportThirdApp();
        }
        return false;
    }

    /**
     * Defaults to -1 without a delegate, as getSdkSupportConnect does; getSdkSupportFunction
     * defaults to 0 instead.
     */
    @Override
    public int getSdkSpeechEngine() {
        if (mImpl != null) {
            return mImpl.getSdkSpeechEngine();
        }
        return -1;
    }

    @Override
    public boolean supportBlueToothVoice() {
        if (mImpl != null) {
            return mImpl.supportBlueToothVoice();
        }
        return false;
    }

    /**
     * The type argument is passed straight to the delegate and is unused in the fallback.
     */
    @Override
    public int getSdkSupportConnect(int type) {
        if (mImpl != null) {
            return mImpl.getSdkSupportConnect(type);
        }
        return -1;
    }

    @Override
    public int getSdkSupportFunction(int type) {
        if (mImpl != null) {
            return mImpl.getSdkSupportFunction(type);
        }
        return 0;
    }

    @Override
    public boolean verifyFlavorByServer() {
        if (mImpl != null) {
            return mImpl.verifyFlavorByServer();
        }
        return false;
    }

    /**
     * Without a delegate every flavor check fails, whatever id or key is passed, including null.
     */
    @Override
    public boolean verifyFlavor(Integer flavorId, String flavorKey) {
        if (mImpl != null) {
            return mImpl.verifyFlavor(flavorId, flavorKey);
        }
        return false;
    }

    @Override
    public boolean supportTrueMirrorMode() {
        if (mImpl != null) {
            return mImpl.supportTrueMirrorMode();
        }
        return false;
    }

    @Override
    public boolean isSdkSupportStandardBluetoothEc() {
        if (mImpl != null) {
            return mImpl.isSdkSupportStandardBluetoothEc();
        }
        return false;
    }

    @Override
    public boolean supportVerifyADB() {
        if (mImpl != null) {
            return mImpl.supportVerifyADB();
        }
        return false;
    }

    @Override
    public boolean supportVmSystemNaviBar() {
        if (mImpl != null) {
            return mImpl.supportVmSystemNaviBar();
        }
        return false;
    }

    @Override
    public boolean supportVmMainIcon() {
        if (mImpl != null) {
            return mImpl.supportVmMainIcon();
        }
        return false;
    }

    @Override
    public boolean supportVirtualLauncher() {
        if (mImpl != null) {
            return mImpl.supportVirtualLauncher();
        }
        return false;
    }

    @Override
    public boolean supportFrontMirror() {
        if (mImpl != null) {
            return mImpl.supportFrontMirror();
        }
        return false;
    }

    @Override
    public boolean isOnlySupportMirror() {
        if (mImpl != null) {
            return mImpl.isOnlySupportMirror();
        }
        return false;
    }

    /**
     * The fallback returns an empty string, not null.
     */
    @Override
    public String getXProject() {
        if (mImpl != null) {
            return mImpl.getXProject();
        }
        return "";
    }

    /**
     * Also defaults to true, so without a delegate this feature stays on while most other support
     * flags are off.
     */
    @Override
    public boolean supportCircleSlideSpeech() {
        if (mImpl != null) {
            return mImpl.supportCircleSlideSpeech();
        }
        return true;
    }

    @Override
    public boolean locationNeedAddress() {
        if (mImpl != null) {
            return mImpl.locationNeedAddress();
        }
        return false;
    }
}
