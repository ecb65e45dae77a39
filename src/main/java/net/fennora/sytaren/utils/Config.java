package net.fennora.sytaren.utils;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.debug.Environment;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.config.local.EcVmConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Build flavour and environment of the SDK, as EcManager's pre-init hands them over through
 * {@link #preInit}. Embedded in a host app the flavour is "sdk"; the environment is "sandbox" or
 * "release". The virtual-machine switches of the "sdk" flavour come from the SDK config.
 */
public class Config {

    private static final String TAG = "Config";

    public static final String FLAVOR_SDK = "sdk";
    public static final String FLAVOR_PIPE_SDK = "pipeSdk";
    public static final String FLAVOR_STAND = "stand";
    public static final String FLAVOR_NEUTRAL = "neutral";
    public static final String FLAVOR_FORD = "ford";
    public static final String FLAVOR_LHU = "lhu";
    public static final String FLAVOR_MOTO = "moto";
    public static final String FLAVOR_EASY_RIDE = "easyRide";
    public static final String FLAVOR_MOTOR_GY = "motorGy";
    public static final String FLAVOR_VIVO = "vivo";

    public static final String ENV_SANDBOX = "sandbox";
    public static final String ENV_RELEASE = "release";

    /**
     * Setting (a system property) holding the base URL of the server the SDK talks to, which is a
     * server on this machine.
     */
    public static final String SERVER_URL_PROPERTY = "sytaren.server.url";
    private static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8080";

    private static final int DEFAULT_IMPORT_APP_MAX_NUM = 5;

    private static volatile Config instance;

    @NonNull
    private static String sFlavor = FLAVOR_SDK;
    @NonNull
    private static String sEnv = ENV_RELEASE;
    @NonNull
    private static String sVersionNo = "";

    private Environment environment;

    private Config() {
    }

    public static Config get() {
        if (instance == null) {
            synchronized (Config.class) {
                if (instance == null) {
                    instance = new Config();
                }
            }
        }
        return instance;
    }

    public static void preInit(@NonNull Application application, String flavor, String env, String versionNo) {
        MainApplication.setInstance(application);
        sFlavor = flavor == null ? FLAVOR_SDK : flavor;
        sEnv = env == null ? ENV_RELEASE : env;
        sVersionNo = versionNo == null ? "" : versionNo;
        synchronized (Config.class) {
            if (instance != null) {
                instance.environment = null;
            }
        }
        L.d(TAG, "preInit() flavor:" + sFlavor + ", env:" + sEnv + ", version:" + sVersionNo);
    }

    public static String getBuildFlavor() {
        return sFlavor;
    }

    public static String getBuildType() {
        return sEnv;
    }

    public static String getBuildHash() {
        return "";
    }

    public static boolean isSdk() {
        return FLAVOR_SDK.equals(sFlavor);
    }

    public static boolean isPipeSdk() {
        return FLAVOR_PIPE_SDK.equals(sFlavor);
    }

    public static boolean isStand() {
        return FLAVOR_STAND.equals(sFlavor);
    }

    public static boolean isNeutral() {
        return FLAVOR_NEUTRAL.equals(sFlavor);
    }

    public static boolean isFord() {
        return FLAVOR_FORD.equals(sFlavor);
    }

    public static boolean isLHU() {
        return FLAVOR_LHU.equals(sFlavor);
    }

    public static boolean isMoto() {
        return FLAVOR_MOTO.equals(sFlavor);
    }

    public static boolean isEasyRide() {
        return FLAVOR_EASY_RIDE.equals(sFlavor);
    }

    public static boolean isMotoOrEasyRide() {
        return isMoto() || isEasyRide();
    }

    public static boolean isMotorGy() {
        return FLAVOR_MOTOR_GY.equals(sFlavor);
    }

    public static boolean isVivo() {
        return FLAVOR_VIVO.equals(sFlavor);
    }

    /**
     * A car-factory package: no flavour of this build is one.
     */
    public static boolean isCFPackage() {
        return false;
    }

    /**
     * Only the mirror of the phone, no own car pages: not a flavour of this build.
     */
    public static boolean isOnlySupportMirror() {
        return false;
    }

    /**
     * Mirroring the phone's front app: only the vivo flavour does it.
     */
    public static boolean supportFrontMirror() {
        return isVivo();
    }

    @NonNull
    private static EcVmConfig vmConfig() {
        EcVmConfig config = isSdk() ? KeyConfig.sdkConfig().getVmConfig() : null;
        return config != null ? config : new EcVmConfig();
    }

    public static boolean supportCustomStartup() {
        return vmConfig().getSupportCustomStartup();
    }

    public static boolean supportVirtualLauncher() {
        return vmConfig().isSupportVirtualLauncher();
    }

    public static boolean supportVmMainIcon() {
        return vmConfig().isSupportVmMainIcon();
    }

    public static boolean supportVmGongGePage() {
        return vmConfig().isSupportVmGongGePage();
    }

    public static boolean supportVerifyADB() {
        return vmConfig().isSupportVerifyADB();
    }

    public static boolean supportUnInstallAppOnPhone() {
        return vmConfig().isSupportUnInstallAppOnPhone();
    }

    public static boolean supportVmSystemNaviBar() {
        return vmConfig().isSupportSystemNaviBar();
    }

    public static boolean supportCustomNaviBar() {
        return vmConfig().isSupportCustomNaviBar();
    }

    public static boolean supportCustomFloatNaviBar() {
        return vmConfig().isSupportCustomFloatNaviBar();
    }

    /**
     * Embedded in a host app the virtual machine starts only when its page is shown.
     */
    public static boolean onlyStartupVmWhenShowIn() {
        return isSdk() || isPipeSdk();
    }

    public static int getDefaultImportAppMaxNum() {
        return DEFAULT_IMPORT_APP_MAX_NUM;
    }

    public boolean isSandbox() {
        return ENV_SANDBOX.equals(sEnv);
    }

    /**
     * The server addresses of the current environment. All of them point at the server named by
     * the {@link #SERVER_URL_PROPERTY} setting.
     */
    @NonNull
    public synchronized Environment getEnvironment() {
        if (environment == null) {
            String base = System.getProperty(SERVER_URL_PROPERTY, DEFAULT_SERVER_URL);
            if (base.endsWith("/")) {
                base = base.substring(0, base.length() - 1);
            }
            JSONObject json = new JSONObject();
            try {
                json.put("type", isSandbox() ? ENV_SANDBOX : "online");
                json.put("url", base);
                json.put("url_talkie_api", base + "/talkie-api");
                json.put("url_talkie", base + "/talkie");
                json.put("url_hitalkie", base + "/hitalkie");
                json.put("url_h5_talkie", base + "/h5-talkie");
                json.put("url_h5", base + "/h5");
                json.put("url_page", base + "/page");
                json.put("url_pay", base + "/pay");
                json.put("url_xmly_redirect", base + "/xmly-redirect");
                json.put("url_help", base + "/help");
                json.put("url_japi", base + "/japi");
            } catch (JSONException e) {
                L.e(TAG, e);
            }
            environment = new Environment(json.toString());
        }
        return environment;
    }

    /**
     * A string of the SDK that names the app: its %s placeholder takes the host app's name.
     */
    public String getAppNameStr(@StringRes int resId) {
        Context context = MainApplication.getInstance();
        String text = context.getString(resId);
        if (text.contains("%s")) {
            CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
            text = String.format(text, label);
        }
        return text;
    }
}
