/*
 * Keeps the per-channel customization settings in one lazily built singleton. The constructor
 * loads the last saved response for the current link channel. onReceiveChannel starts one HTTP
 * request at a time, guarded by requestingFlag and a 3000 ms timeout on mainHandler. Success and
 * failure are both finished on the main thread: settings are written to shared preferences,
 * registered listeners are told the result, and getCustomMade callers queued while the request was
 * running receive the cached or default response.
 */
package net.fennora.sytaren.common;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.eventbus.EventCenter;
import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.api.CustomMadeHttp;
import net.fennora.sytaren.common.httpapi.request.CustomMadeRequest;
import net.fennora.sytaren.common.httpapi.response.CustomMadeResponse;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.utils.ChannelUtil;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CustomMadeManager {
    private static final String TAG = "CustomMadeManager";

    private static CustomMadeManager instance;

    /**
     * Long-lived observers told after settings are applied or an error is handled; each change to
     * the list is made under its own lock.
     */
    private final List<OnCustomMadeListener> listeners = Collections.synchronizedList(new ArrayList<OnCustomMadeListener>());
    /**
     * Used only for the request timeout, so clearing all of its callbacks cancels exactly that
     * timer.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * True from the moment a request is posted until its success or failure has been handled on
     * the main thread; it blocks a second request and makes getCustomMade queue callers.
     */
    private final AtomicBoolean requestingFlag = new AtomicBoolean(false);

    private final CustomMadeCache cache = new CustomMadeCache();
    /**
     * One-shot callers waiting for the running request; all of them are answered and the list is
     * emptied once it finishes.
     */
    @NonNull
    private final List<OnGetCustomMadeListener> pendingListeners = new ArrayList<>();

    /**
     * Channel whose response is held in cacheResponse; it is updated only on a successful request.
     */
    @Nullable
    private String cacheChannel;
    /**
     * Null until a cached or fetched response exists; readers use getNonNullResponse to get a
     * default instead.
     */
    @Nullable
    private CustomMadeResponse cacheResponse;

    private CustomMadeManager() {
        long time = System.currentTimeMillis();
        this.cacheChannel = ChannelUtil.getLinkChannel(MainApplication.getInstance());

        // Stored raw JSON keyed by channel; an empty or unparsable value leaves cacheResponse
        // null, so callers get a default response.
        String customMade = cache.getCustomMade(this.cacheChannel);
        if (customMade != null && customMade.length() > 0) {
            try {
                this.cacheResponse = GsonUtils.fromJson(customMade, new TypeToken<CustomMadeResponse>() {
                }.getType());
            } catch (Exception e) {
                L.e(TAG, e);
            }
        }
        L.d(TAG, String.format("newInstance mCacheChannel:%s, local cache:%s cost:%s ", this.cacheChannel, customMade, System.currentTimeMillis() - time));
    }

    /**
     * Double-checked creation, so the constructor's cache read runs only once per process.
     */
    public static CustomMadeManager get() {
        if (instance == null) {
            synchronized (CustomMadeManager.class) {
                if (instance == null) {
                    instance = new CustomMadeManager();
                }
            }
        }
        return instance;
    }

    @NonNull
    public static CustomMadeResponse config() {
        CustomMadeManager customMadeManager = CustomMadeManager.get();
        return customMadeManager.getNonNullResponse();
    }

    /**
     * Callers never get null; with nothing cached they receive a freshly built default each time.
     */
    @NonNull
    public CustomMadeResponse getNonNullResponse() {
        return cacheResponse != null ? cacheResponse : new CustomMadeResponse();
    }

    public void setWechatEnable(boolean to_open) {
        SpUtil.put(MainApplication.getInstance(), "wechat_enable_status", to_open);
    }

    public void setWechatVoiceFuncEnable(boolean to_open) {
        SpUtil.put(MainApplication.getInstance(), "wechat_voice_func_enable_status", to_open);
    }

    /**
     * True only when a response is held and the given channel differs from the cached one, e.g.
     * cached "A" with input "B" gives true, while "A" or null gives false.
     */
    public boolean hasCacheResponse(String channel) {
        return channel != null && (!channel.equals(cacheChannel)) && cacheResponse != null;
    }

    public void onReceiveChannel(String linkChannel) {
        onReceiveChannel(linkChannel, false);
    }

    /**
     * 接收到连接渠道
     * @param linkChannel 连接渠道
     * @param requestTrueMirrorPayFunction  是否需要请求支付功能
     */
    public synchronized void onReceiveChannel(String linkChannel, boolean requestTrueMirrorPayFunction) {
        L.ps(TAG, "onReceiveChannel() channel: " + linkChannel + ", checkTrueMirrorPay:" + requestTrueMirrorPayFunction);
        // A null or empty channel is ignored; in SDK mode the method returns before any request,
        // so no settings are fetched or saved.
        if (linkChannel != null && linkChannel.length() != 0) {
            if (Config.isSdk()) {
                L.d(TAG, "onReceiveChannel() requestCustomMade with sdk return");
                return ;
            }
            requestCustomMade2(linkChannel);
            if (requestTrueMirrorPayFunction) {
                TrueMirrorPayManager.get().requestUserPayFunction2(linkChannel);
            }
        }
    }

    public void getCustomMade(OnGetCustomMadeListener listener) {
        if (listener == null) {
            L.ps(TAG, "getCustomMade() listener = null");
            return;
        }
        boolean isRequestingCustomMade = requestingFlag.get();
        boolean isConnecting = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().isConnecting()
                || MediaProjectService.getInstance().isProjectionConnected();
        L.d(TAG, String.format("getCustomMade() listener:%s, isRequestingCustomMade:%s, isConnecting:%s", listener,
                isRequestingCustomMade, isConnecting));
        // isConnecting is computed only for the log line; the choice depends on the in-flight flag
        // alone.
        boolean requesting = isRequestingCustomMade ;
        if (!requesting) {
            listener.onResponse(getNonNullResponse());
        } else {
            pendingListeners.add(listener);
        }
    }

    /**
     * Unlike getCustomMade, this never waits for a running request and answers at once with
     * whatever is cached.
     */
    public void getCustomMadeFromCache(OnGetCustomMadeListener listener) {
        if (listener == null) {
            L.ps(TAG, "getCustomMadeFromCache() listener = null");
            return;
        }
        boolean isRequestingCustomMade = requestingFlag.get();
        boolean isConnecting = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().isConnecting()
                || MediaProjectService.getInstance().isProjectionConnected();
        L.d(TAG, String.format("getCustomMadeFromCache() listener:%s, isRequestingCustomMade:%s, isConnecting:%s", listener,
                isRequestingCustomMade, isConnecting));
        listener.onResponse(getNonNullResponse());
    }

    /**
     * A call made while a request is running is dropped, not queued, so its channel is never
     * requested.
     */
    private void requestCustomMade2(@NonNull final String linkChannel) {
        if (requestingFlag.get()) {
            L.e(TAG, "requestCustomMade() isRequestingCustomMade true");
            return;
        }
        L.d(TAG, String.format("requestCustomMade() channel:%s, mCacheChannel:%s, mCacheResponse:%s",
                linkChannel, cacheChannel, cacheResponse));
        // Set before posting so that getCustomMade calls made during the network round trip are
        // queued.
        requestingFlag.set(true);

        final HttpApiBase.JsonHttpResponseListener<CustomMadeResponse> listener = new HttpApiBase.JsonHttpResponseListener<CustomMadeResponse>() {
            // Also called by the timeout with a null body, which skips the error-code check in
            // handleErrorResponse.
            @Override public void onFailure(Throwable e, final String s) {
                //移除超时计时器
                mainHandler.removeCallbacksAndMessages(null);

                // The flag is cleared only after the error settings are written, so queued callers
                // see the state that follows the failure.
                CBThreadPoolExecutor.runOnMainThread(() -> {
                    handleErrorResponse(s);
                    requestingFlag.set(false);
                    notifyPendingListeners(getNonNullResponse());
                });
            }

            @Override public void onSuccess(final CustomMadeResponse res, String originJson) {
                //移除超时计时器
                mainHandler.removeCallbacksAndMessages(null);

                CBThreadPoolExecutor.runOnMainThread(() -> onResponseReceived(linkChannel, originJson, res));
            }

            // Runs on the main thread so that updates to the cache fields and the pending list
            // happen in one place.
            private void onResponseReceived(String linkChannel, String originJson, CustomMadeResponse res) {
                cacheChannel = linkChannel;

                /*
                 * saveResponse() may be call
                 * saveResponse <--> OnCustomMadeListener.onCustomMadeResult
                 */
                cache.saveCustomMade(linkChannel, originJson);
                // Listeners notified inside saveResponse run before cacheResponse is replaced, so
                // config() called from them still returns the previous response.
                saveResponse(res, linkChannel);
                cacheResponse = res;

                // Cleared before the pending callbacks, so a caller that calls getCustomMade again
                // from its callback is answered at once instead of being queued.
                requestingFlag.set(false);

                //支持定制需求返回后，通知监听者定制结果
                notifyPendingListeners(getNonNullResponse());
            }
        };
        final CustomMadeHttp api = new CustomMadeHttp();
        api.setBody(new CustomMadeRequest());
        api.setOnJsonHttpResponseListener(listener);
        api.post();

        //开启请求超时定时器
        long waitTimeout = 3000;
        // Clears any timer still pending before arming a new one.
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.postDelayed(() -> {
            L.d(TAG, " timeout: ");
            // Detaches the HTTP listener first, so the response handling is left only to the
            // timeout's failure path.
            api.setOnJsonHttpResponseListener(null);
            listener.onFailure(new SocketTimeoutException("custom wait timeout"), null);
        }, waitTimeout);
        L.d(TAG, "wait request timeout: " + waitTimeout);
    }

    /**
     * Only a JSON body whose "code" is 9012 removes the forceLandscape flag; non-JSON is logged
     * and ignored. Every failure still clears wake-up words, rechecks the device level and
     * notifies listeners.
     */
    private void handleErrorResponse(String body) {
        L.d(TAG, "saveErrorCustomData = " + body);
        if (body != null) {
            boolean isResponse9012 = false;
            try {
                JSONObject json = new JSONObject(body);
                if (json.has("code")) {
                    isResponse9012 = json.getInt("code") == 9012;
                }
            } catch (Exception e) {
                L.e(TAG, "error = " + e.getMessage());
            }
            // 9012接口失败不需要锁横屏
            if (isResponse9012) {
                SpUtil.remove(MainApplication.getInstance(), "forceLandscape");
            }
        }
        // 清除唤醒词配置
        saveWakeUpKeywords(MainApplication.getInstance(), "");
        VMBridge.getImpl().checkDeviceLevel("saveErrorCustomData");
        notifyListenersResult();
    }

    /**
     * Static so it can be called without the instance. It turns each response switch into a
     * shared-preferences value, and with a null response it clears the wake-up words and sets
     * forceLandscape to false. It ends by notifying registered listeners.
     */
    public static void saveResponse(CustomMadeResponse res, String linkChannel) {
        Application appContext = MainApplication.getInstance();
        if (res != null) {
            SpUtil.put(appContext, "sp_accessibility_control",res.isWifiControllerSwitchOpen());
            // 是否关闭画面退出
            SpUtil.put(appContext, "sp_quit_mirror", res.isQuitMirrorOpen());

            // Stored inverted: speech feature open means voice recognition is not disabled.
            SpUtil.put(appContext, "key_disable_vr", !res.isSpeechFeatureOpen());

            SpUtil.put(appContext, "is_open_auto_launch", res.isAutoStartOpen());
            SpUtil.put(appContext, "sp_show_twin_space", res.isTwinSpaceOpen());
            VMBridge.getImpl().checkDeviceLevel("saveCustomData");

            // 如果自动启动关闭
            if (!res.isAutoStartOpen()) {
                // With auto start off, the user-level auto-launch setting is forced off too;
                // turning it on leaves that setting alone.
                SpUtil.put(appContext, "is_open_auto_launch_setting", false);
            }
            EventBus.getDefault().post(new EventCenter<>(1501));

            // 是否显示Jovi卡片
            if (TextUtils.isEmpty(linkChannel)) {
                // Keeps the Jovi key scoped to a channel when the caller passes none.
                linkChannel = ChannelUtil.getCachedLinkChannel();
            }
            SpUtil.put(appContext, linkChannel + ".sp_is_show_jovi_card", res.isJoviCardOpen());
            // 是否支持钓鱼游戏
            SpUtil.setSupportGame(appContext, res.supportFishingGame());
            // 是否支持天气插件
            SpUtil.put(appContext, "sp_show_weather", res.supportWeather());
            // 独立模式或可使用系统虚拟屏时禁用微信
            if (Config.isStand() || MediaProjectService.getInstance().canUseSystemVirtualDisplay()) {
                // In this branch the WeChat voice flag is not written, so it keeps its earlier
                // value.
                CustomMadeManager.get().setWechatEnable(false);
            } else {
                CustomMadeManager.get().setWechatEnable(res.isWeChatSwitchOpen());
                CustomMadeManager.get().setWechatVoiceFuncEnable(res.isWeChatVoiceOpen());
            }
            // The wake-up string comes from the "wakeUpWord" switch and defaults to empty, which
            // clears both keyword keys.
            CustomMadeManager.get().saveWakeUpKeywords(appContext, res.getSwitchValue("wakeUpWord", ""));
        } else {
            CustomMadeManager.get().saveWakeUpKeywords(appContext, "");
        }
        // Written for both null and non-null responses, so a missing response always unlocks
        // landscape.
        boolean forceLandscape = res != null && res.isForceLandscapeSwitchOpen();
        SpUtil.put(MainApplication.getInstance(), "forceLandscape", forceLandscape);
        CustomMadeManager.get().notifyListenersResult();
    }

    /**
     * 保存唤醒词配置，车机唤醒词-默认唤醒词
     * @param keywords 唤醒词开关值
     */
    private void saveWakeUpKeywords(Context context, @NonNull String keywords) {
        if (keywords.length() > 0) {
            // Format is car word, then default word, separated by "#". "A#B" stores A and B; "A"
            // or "A#" (the trailing empty part is dropped by split) stores A and removes the
            // default; "A#B#C" uses only A and B.
            String[] words = keywords.split("#");
            int wordsLen = words.length;
            // A split result of zero parts, as for "#", writes and removes nothing.
            if (wordsLen != 1) {
                if (wordsLen >= 2) {
                    SpUtil.put(context, "key_car_mwv_keywords", words[0]);
                    SpUtil.put(context, "key_default_mwv_keywords", words[1]);
                }
                return;
            }
            // With exactly one word, the default key is removed below.
            SpUtil.put(context, "key_car_mwv_keywords", words[0]);
        } else {
            SpUtil.remove(context, "key_car_mwv_keywords");
        }
        SpUtil.remove(context, "key_default_mwv_keywords");
    }

    /**
     * 注册一个监听器
     */
    public void registerCustomMadeListener(OnCustomMadeListener listener) {
        // Null and already-registered listeners are ignored.
        if (listener != null && !listeners.contains(listener)) {
            synchronized (listeners) {
                listeners.add(listener);
            }
        }
    }

    /**
     * 反注册一个监听器
     */
    public void unRegisterCustomMadeListener(OnCustomMadeListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * 通知结果
     */
    private void notifyListenersResult() {
        // Callbacks run on the calling thread while the list lock is held.
        synchronized (listeners) {
            for (OnCustomMadeListener listener : listeners) {
                if (listener != null) {
                    listener.onCustomMadeResult();
                }
            }
        }
    }

    private void notifyPendingListeners(CustomMadeResponse response) {
        if (pendingListeners.size() > 0) {
            // Iterates a copy so that a listener adding to the pending list from its callback does
            // not disturb the loop.
            for (OnGetCustomMadeListener listener : new ArrayList<>(pendingListeners)) {
                L.d(TAG, "callbackResponse() listener: " + listener);
                listener.onResponse(response);
            }
            pendingListeners.clear();
        }
    }

    /**
     * onCustomMadeResult fires after every successful save and every failure; nothing here calls
     * onPortSuccess, and its default is a no-op.
     */
    public interface OnCustomMadeListener {
        /**
         * 定制结果处理完成时回调
         */
        void onCustomMadeResult();

        /**
         * 拿到端口
         */
        default void onPortSuccess() {

        }
    }

    /**
     * Answers a single getCustomMade or getCustomMadeFromCache call with a non-null response.
     */
    public interface OnGetCustomMadeListener {
        void onResponse(@NonNull CustomMadeResponse response);
    }
}
