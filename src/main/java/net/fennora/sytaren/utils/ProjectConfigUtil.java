/*
 * Decides whether project connection is allowed for a channel, answering at once from a status
 * cached per channel in SpUtil and, when the network is open, refreshing that cache with a
 * background HTTP request. requestHttpConfig runs on a worker thread, lets one request run at a
 * time through isOnRequesting, and races the HTTP callback against a three-second timeout posted
 * to the main looper. Success and two known failure codes write the cache; other failures and the
 * timeout leave it unchanged. A refresh only affects later requestConfig calls.
 */
package net.fennora.sytaren.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.SocketTimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.BuildConfigBridge;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.httpapi.HttpUrlConnectionApi;

import org.json.JSONException;
import org.json.JSONObject;

public class ProjectConfigUtil {
    private static ProjectConfigUtil sInstance;
    /**
     * Set before the HTTP call and cleared on every callback path, the timeout included; while
     * set, new refreshes return without requesting.
     */
    private final AtomicBoolean isOnRequesting = new AtomicBoolean(false);

    /**
     * 延迟3秒后，如果没有响应，则认为超时
     */
    private final Handler mTimeoutHandler = new Handler(Looper.getMainLooper());

    private ProjectConfigUtil() {
    }

    public static ProjectConfigUtil getInstance() {
        if (sInstance == null) {
            synchronized (ProjectConfigUtil.class) {
                if (sInstance == null) {
                    sInstance = new ProjectConfigUtil();
                }
            }
        }
        return sInstance;
    }


    private static Context context() {
        return MainApplication.getInstance();
    }

    /**
     * The int values are what is stored; convert maps anything else, including the -1 used for a
     * missing entry, to null.
     */
    public enum ConfigStatus {
        DEFAULT(1),
        ALLOW(2),
        REFUSE(3),
        WAIT(4);

        private final int value;

        ConfigStatus(int value) {
            this.value = value;
        }

        @Nullable
        public static ConfigStatus convert(int value) {
            if (value == DEFAULT.value) {
                return DEFAULT;
            } else if (value == ALLOW.value) {
                return ALLOW;
            } else if (value == REFUSE.value) {
                return REFUSE;
            } else if (value == WAIT.value) {
                return WAIT;
            } else {
                return null;
            }
        }
    }

    /**
     * An empty project code is refused. Online, a refresh starts and the result is WAIT with
     * nothing cached, the flavor default for DEFAULT, else the cached value; offline, no cache or
     * DEFAULT gives the flavor default. Example: flavor 3 with DEFAULT cached gives ALLOW, flavor
     * 1 gives REFUSE.
     */
    public ConfigStatus requestConfig(String channelCode, int flavor) {
        String project = PhoneBrandUtil.getProject(context());
        if (project == null || project.length() <= 0) {
            L.e("ProjectConfigUtil", "error project package:" + context().getPackageName());
            return ConfigStatus.REFUSE;
        }
        ConfigStatus configStatus = getCacheStatus(channelCode);
        L.d("ProjectConfigUtil", "requestConfig() status: " + configStatus);
        if (NetUtils.isOpenNetWork(context())) {
            requestHttpConfig(project, channelCode, flavor);
            if (configStatus == null) {
                return ConfigStatus.WAIT;
            } else if (configStatus == ConfigStatus.DEFAULT) {
                return getDefaultStatus(flavor);
            } else {
                return configStatus;
            }
        } else {
            if (configStatus == null || configStatus == ConfigStatus.DEFAULT) {
                return getDefaultStatus(flavor);
            } else {
                return configStatus;
            }
        }
    }

    private ConfigStatus getDefaultStatus(int flavor) {
        return isDefaultSupport(flavor) ? ConfigStatus.ALLOW : ConfigStatus.REFUSE;
    }

    private void requestHttpConfig(String project, final String channelCode, int flavor) {
        CBThreadPoolExecutor.runOnSubThread(() -> {
            if (isOnRequesting.get()) {
                L.w("ProjectConfigUtil", "requestHttpConfig() -> return because isOnRequesting");
                return;
            } else {
                isOnRequesting.set(true);
            }

            // Success caches ALLOW; failure code 3042 caches DEFAULT and 3043 REFUSE, while any
            // other code, the timeout's -200001 included, only logs. Each path cancels the pending
            // timeout and clears isOnRequesting.
            HttpUrlConnectionApi.HttpUrlCallback callback = new HttpUrlConnectionApi.HttpUrlCallback() {
                @Override
                public void onSuccess(@NonNull JSONObject response) {
                    L.d("ProjectConfigUtil", "onSuccess() response: " + response);
                    mTimeoutHandler.removeCallbacksAndMessages(null);
                    putCacheStatus(channelCode, ConfigStatus.ALLOW);
                    isOnRequesting.set(false);
                }

                @Override
                public void onFailure(int responseCode, String responseMessage, @Nullable Throwable throwable) {
                    L.d("ProjectConfigUtil", "onFailure() code: " + responseCode + ", message: " + responseMessage + ", throwable: " + throwable);
                    mTimeoutHandler.removeCallbacksAndMessages(null);
                    if (responseCode == 3042) {
                        putCacheStatus(channelCode, ConfigStatus.DEFAULT);
                    } else if (responseCode == 3043) {
                        putCacheStatus(channelCode, ConfigStatus.REFUSE);
                    } else if (throwable != null) {
                        L.e("ProjectConfigUtil", throwable);
                    }
                    isOnRequesting.set(false);
                }
            };
            HttpUrlConnectionApi configActivationApi = new HttpUrlConnectionApi();
            configActivationApi.setUrlCallback(callback);
            configActivationApi.request(BuildConfigBridge.getImpl().getEnvironment().getUrl(), "project-connect-config", buildBody(project, channelCode, flavor));

            int requestTimeout = 3000;
            // Clearing first cancels any earlier timeout, so at most one is pending.
            mTimeoutHandler.removeCallbacksAndMessages(null);
            // Runs on the main thread after 3000 ms and reports through the same failure path, so
            // it clears the flag without touching the cache.
            mTimeoutHandler.postDelayed(() -> {
                SocketTimeoutException exception = new SocketTimeoutException("wait Timeout");
                configActivationApi.setUrlCallback(null);
                callback.onFailure(-200001, exception.getMessage(), exception);
            }, requestTimeout);
            L.d("ProjectConfigUtil", "wait request timeout: " + requestTimeout);
        });
    }

    @Nullable
    private static ConfigStatus getCacheStatus(String channelCode) {
        // A missing entry reads as -1 and converts to null, which requestConfig treats as nothing
        // cached.
        int value = SpUtil.getInt(context(), "KEY_CONFIG_STATUS_" + channelCode, -1);
        return ConfigStatus.convert(value);
    }

    private static void putCacheStatus(String channelCode, ConfigStatus configStatus) {
        SpUtil.put(context(), "KEY_CONFIG_STATUS_" + channelCode, configStatus.value);
    }

    @NonNull
    private static JSONObject buildBody(String project, String channelCode, int flavor) {
        JSONObject body = new JSONObject();
        try {
            JSONObject contextObj = new JSONObject();
            contextObj.put("project_name", project);
            contextObj.put("channel_code", channelCode);
            contextObj.put("flavor", flavor);
            body.put("context", contextObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }


    /**
     * Flavors 0, 3 and 4 default to ALLOW; every other flavor defaults to REFUSE.
     */
    private static boolean isDefaultSupport(int flavor) {
        return flavor == 0 || flavor == 3
                || flavor == 4;
    }
}
