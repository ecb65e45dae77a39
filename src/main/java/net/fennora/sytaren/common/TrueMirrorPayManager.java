/*
 * Gates entry to car screen mirroring behind a paid feature with a limited number of free trials.
 * A lazily created singleton forwards every public call to an inner implementation that exists
 * only when Config.isStand() is true. Without that implementation, queries return false or empty
 * and canTrueMirror lets the caller straight through. The implementation holds three things: a pay
 * response, loaded from a per-channel cache at construction and then refreshed over HTTP; a trial
 * counter persisted in shared preferences; and listeners that are told the displayed trial count
 * on the main thread. canTrueMirror2 reads these states to either proceed, show a trial dialog or
 * show a finish dialog.
 */
package net.fennora.sytaren.common;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.MirrorStandardDialog;
import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.api.UserPayFunction;
import net.fennora.sytaren.common.httpapi.request.UserPayFunctionRequest;
import net.fennora.sytaren.common.httpapi.response.UserPayFunctionResponse;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CLIENT_INFO;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.utils.ChannelUtil;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

@SuppressWarnings("unused")
public class TrueMirrorPayManager {
    /**
     * Origin codes for canTrueMirror; the one-argument overload passes FROM_VIRTUAL_THIRD_APP.
     */
    public static final int FROM_COVER_LOCK_LAYOUT = 1;
    public static final int FROM_VIRTUAL_THIRD_APP = 2;
    private static TrueMirrorPayManager instance;

    /**
     * Null when Config.isStand() was false at construction. Each public method copies it to a
     * local before its null check.
     */
    @Nullable
    private TrueMirrorPayManagerImpl impl;

    private TrueMirrorPayManager() {
        if (Config.isStand()) {
            impl = new TrueMirrorPayManagerImpl();
        }
    }

    /**
     * Double-checked lazy creation: the outer check skips locking once the instance exists, and
     * the inner check stops two threads that both saw null from building two instances.
     */
    public static TrueMirrorPayManager get() {
        if (instance == null) {
            synchronized (TrueMirrorPayManager.class) {
                if (instance == null) {
                    instance = new TrueMirrorPayManager();
                }
            }
        }
        return instance;
    }

    /**
     * Delegates to requestUserPayFunction3, which also stores the hardware id and arms a 3000 ms
     * fallback timer.
     */
    public void requestUserPayFunction2(@NonNull String linkChannel) {
        final TrueMirrorPayManagerImpl impl = this.impl;
        if (impl != null) {
            impl.requestUserPayFunction3(linkChannel);
        }
    }

    /**
     * Returns the id saved by requestUserPayFunction3 (channel, ".", then the client's HUID, or
     * empty). It returns empty when there is no implementation or nothing has been saved yet.
     */
    public String getPayHardwareId() {
        final TrueMirrorPayManagerImpl impl = this.impl;
        if (impl != null) {
            return SpUtil.getString(MainApplication.getInstance(), "key_payHardwareId", "");
        }
        return "";
    }

    /**
     * Refreshes the pay response for the current link channel without the timeout or listener
     * notification that requestUserPayFunction3 adds. Its listener only stores the JSON and the
     * response on success.
     */
    public void updateUserPayFunction() {
        final TrueMirrorPayManagerImpl impl = this.impl;
        if (impl != null) {
            final String linkChannel = ChannelUtil.getLinkChannel(MainApplication.getInstance());
            L.d("TrueMirrorPayManagerImpl", "updateUserPayFunction() linkChannel: " + linkChannel);
            // A null or empty channel aborts before any request, because the channel is both a
            // request field and the cache key.
            if (linkChannel == null || linkChannel.length() <= 0) {
                return;
            }
            HttpApiBase<UserPayFunctionRequest, UserPayFunctionResponse> httpApi = new UserPayFunction();
            httpApi.setBody(new UserPayFunctionRequest("screenMirror", linkChannel));
            httpApi.setOnJsonHttpResponseListener(new TrueMirrorPayManager$TrueMirrorPayManagerImpl$2(impl, linkChannel));
            httpApi.post();
        }
    }

    public interface Callback {
        /**
         * 跳转至 镜像连接界面
         */
        void toTrueMirror();
    }

    public void canTrueMirror(@NonNull Callback callback) {
        canTrueMirror(callback, FROM_VIRTUAL_THIRD_APP);
    }

    /**
     * Without the implementation there is no pay gating, so the callback fires at once.
     */
    public void canTrueMirror(@NonNull Callback callback, int from) {
        final TrueMirrorPayManagerImpl impl = this.impl;
        if (impl != null) {
            impl.canTrueMirror2(callback, from);
        } else {
            callback.toTrueMirror();
        }
    }

    public void onPxcConnectedChanged(boolean connected) {
        final TrueMirrorPayManagerImpl impl = this.impl;
        if (impl != null) {
            impl.onPxcConnectedChanged(connected);
        }
    }

    public interface OnTrialCountChangedCallback {
        void onTrialCountChanged(int trialCount);
    }

    /**
     * Registration is dropped when no implementation exists, so such callbacks never receive a
     * count.
     */
    public void addOnTrialCountChangedCallback(@NonNull OnTrialCountChangedCallback callback) {
        final TrueMirrorPayManagerImpl impl = this.impl;
        if (impl != null) {
            impl.addOnTrialCountChangedCallback2(callback);
        }
    }

    public void removeOnTrialCountChangedCallback(@NonNull OnTrialCountChangedCallback callback) {
        final TrueMirrorPayManagerImpl impl = this.impl;
        if (impl != null) {
            impl.removeOnTrialCountChangedCallback2(callback);
        }
    }

    public void removePaid() {
        final TrueMirrorPayManagerImpl impl = this.impl;
        if (impl != null) {
            impl.removePaid2();
        }
    }

    public boolean isPaidExpired() {
        final TrueMirrorPayManagerImpl impl = this.impl;
        if (impl != null) {
            return impl.isPaidExpired2();
        }
        return false;
    }

    /**
     * Reports false both when there is no implementation and when no pay response has been loaded.
     */
    public boolean isPaid() {
        final TrueMirrorPayManagerImpl impl = this.impl;
        if (impl != null) {
            return impl.isPaid2();
        }
        return false;
    }

    public void reduceTrialCount() {
        final TrueMirrorPayManagerImpl impl = this.impl;
        if (impl != null) {
            impl.reduceTrialCount2();
        }
    }

    public void clearTrialCount() {
        final TrueMirrorPayManagerImpl impl = this.impl;
        if (impl != null) {
            impl.clearTrialCount2();
        }
    }

    /**
     * 是否显示真车镜像支付
     */
    public boolean showTrueMirrorVip() {
        final TrueMirrorPayManagerImpl impl = this.impl;
        if (impl != null) {
            return impl.isTrueMirrorOpen();
        }
        return false;
    }

    /**
     * Holds the state behind the facade and is created once by the singleton constructor. Listener
     * notifications and request results are posted to the main thread.
     */
    public static class TrueMirrorPayManagerImpl {
        /**
         * Bound to the main looper and used only for the request timeout. Every
         * removeCallbacksAndMessages(null) call cancels a pending timeout.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        @NonNull
        private final AtomicInteger trialCount = new AtomicInteger();
        @NonNull
        private final CustomMadeCache cache = new CustomMadeCache();
        @NonNull
        private final List<OnTrialCountChangedCallback> callbacks = new ArrayList<>();
        @Nullable
        private MirrorStandardDialog trialDialog;
        @Nullable
        private MirrorStandardDialog finishDialog;
        @Nullable
        private UserPayFunctionResponse payResponse;

        @SuppressWarnings("ConstantConditions")
        public void onPxcConnectedChanged(boolean pxcConnected) {

        }

        /**
         * Nothing is checked unless the feature is open. Unpaid with trials left shows the trial
         * dialog; unpaid with none left, or paid but expired, shows the finish dialog; otherwise
         * the callback runs now. For example, unpaid with trialCount 3 shows the trial dialog, and
         * mirroring starts only if its enter button is pressed. The trial count is not decremented
         * here.
         */
        public void canTrueMirror2(@NonNull Callback callback, int from) {
            if (isTrueMirrorOpen()) {
                if (!isPaid2()) {
                    if (trialCount.get() > 0) {
                        showTrialDialog(callback);
                        return;
                    }
                    showFinishDialog();
                    return;
                }
                if (isPaidExpired2()) {
                    showFinishDialog();
                    return;
                }
            }
            callback.toTrueMirror();
        }

        public void requestUserPayFunction3(@NonNull String linkChannel) {
            String hardwareId;
            // The hardware id is "channel.HUID" when client info and a non-empty HUID exist; for
            // example, channel A and HUID 42 give "A.42". Otherwise an empty string is stored,
            // replacing any earlier id.
            ECP_C2P_CLIENT_INFO clientInfo = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().getClientInfo();
            if (clientInfo != null) {
                String handHUID = clientInfo.getHUID();
                if (handHUID != null && handHUID.length() > 0) {
                    hardwareId = linkChannel + "." + handHUID;
                } else {
                    hardwareId = "";
                }
            } else {
                hardwareId = "";
            }
            SpUtil.put(MainApplication.getInstance(), "key_payHardwareId", hardwareId);
            L.d("TrueMirrorPayManagerImpl", "requestUserPayFunction() channel: " + linkChannel + " trialCount: " + trialCount.get());
            final HttpApiBase.JsonHttpResponseListener<UserPayFunctionResponse> listener = new HttpApiBase.JsonHttpResponseListener<UserPayFunctionResponse>() {
                @Override
                public void onFailure(Throwable e, String json) {
                    // Whichever of success, failure or timeout runs first cancels the pending
                    // timeout.
                    handler.removeCallbacksAndMessages(null);
                    CBThreadPoolExecutor.runOnMainThread(this::applyDefaultResponse);
                }

                @Override
                public void onSuccess(UserPayFunctionResponse res, String json) {
                    handler.removeCallbacksAndMessages(null);
                    CBThreadPoolExecutor.runOnMainThread(() -> {
                        payResponse = res;
                        cache.saveUserPayFunction(linkChannel, json);
                        // Short-circuit order matters here. clearTrialCount2 runs only when the
                        // feature is open and paid, and it notifies listeners itself when it
                        // zeroes a positive count. In every other case, notifyTrialCountChanged is
                        // called here, so listeners hear the new state exactly once.
                        if (!isTrueMirrorOpen() || !isPaid2() || !clearTrialCount2()) {
                            notifyTrialCountChanged();
                        }
                    });
                }

                // Keeps a response that was already loaded or restored from cache. It falls back
                // to the fixed default only when none exists, then notifies listeners either way.
                private void applyDefaultResponse() {
                    // 没有付费信息时使用默认配置
                    if (payResponse == null) {
                        // The default is parsed from an inline JSON literal for the screenMirror
                        // function.
                        payResponse = GsonUtils.fromJson("\n    {\n        \"pay_function\":{\n            \"function_name\":\"screenMirror\",\n            \"switch_id\":26,\n            \"switch_value\":0\n        }\n    }\n", UserPayFunctionResponse.class);
                    }
                    notifyTrialCountChanged();
                }
            };
            final HttpApiBase<UserPayFunctionRequest, UserPayFunctionResponse> httpApi = new UserPayFunction();
            httpApi.setBody(new UserPayFunctionRequest("screenMirror", linkChannel));
            httpApi.setOnJsonHttpResponseListener(listener);
            httpApi.post();
            // handler 等待超时时间
            handler.removeCallbacksAndMessages(null);
            final int handlerTimeout = 3000;
            handler.postDelayed(() -> {
                // Detaches the listener from this request, then reports the timeout as a failure.
                // The failure path leaves any cached response in place or applies the default.
                httpApi.setOnJsonHttpResponseListener(null);
                listener.onFailure(new SocketTimeoutException("custom wait timeout"), null);
            }, handlerTimeout);
            L.d("TrueMirrorPayManagerImpl", "wait request timeout: " + handlerTimeout);
        }

        /**
         * The count shown to listeners is 0 whenever the feature is closed, paid or expired, and
         * the live counter otherwise. For example, open and unpaid with 4 trials left shows 4.
         */
        private int getDisplayTrialCount() {
            return (!isTrueMirrorOpen() || isPaid2() || isPaidExpired2()) ? 0 : trialCount.get();
        }

        /**
         * Snapshots the list on the main thread and computes one count for all callbacks. Nothing
         * is called when the list is empty.
         */
        public void notifyTrialCountChanged() {
            CBThreadPoolExecutor.runOnMainThread(() -> {
                final List<OnTrialCountChangedCallback> cacheCallbacks = new ArrayList<>(callbacks);
                final int callbackSize = cacheCallbacks.size();
                if (callbackSize > 0) {
                    final int callbackTrialCount = getDisplayTrialCount();
                    L.d("TrueMirrorPayManagerImpl", "callbackTrailCount() callbackSize: " + callbackSize + " callbackTrialCount: " + callbackTrialCount);
                    for (OnTrialCountChangedCallback callback : cacheCallbacks) {
                        callback.onTrialCountChanged(callbackTrialCount);
                    }
                }
            });
        }

        @SuppressWarnings("WeakerAccess")
        public TrueMirrorPayManagerImpl() {
            // 从本地缓存中初始化付费信息
            final String linkChannel = ChannelUtil.getLinkChannel(MainApplication.getInstance());
            if (linkChannel != null && linkChannel.length() > 0) {
                final String localUserPayFunction = cache.getUserPayFunction(linkChannel);
                if (localUserPayFunction != null && localUserPayFunction.length() > 0) {
                    payResponse = GsonUtils.fromJson(localUserPayFunction, UserPayFunctionResponse.class);
                }
                L.d("TrueMirrorPayManagerImpl", "newInstance linkChannel: " + linkChannel + " local cache: " + localUserPayFunction);
            }

            final int defaultTrialCount = 10;
            trialCount.set(SpUtil.getInt(MainApplication.getInstance(), "key_trialCount", defaultTrialCount));
        }

        /**
         * The toast shows on every call, but a new dialog is built only when none is showing. Its
         * content embeds the current trial count as text.
         */
        public void showTrialDialog(@NonNull Callback callback) {
            CToast.systemShow(R.string.true_mirror_trail_count_toast);
            if (trialDialog == null || !trialDialog.isShowing()) {
                trialDialog = DialogFactory.createDialog(MirrorStandardDialog.class);
                // createDialog may yield null, in which case only the toast appears.
                if (trialDialog != null) {
                    trialDialog.setCanceledOnTouchOutside(false);
                    trialDialog.setCancelable(false);
                    trialDialog.setTitle(R.string.hint);
                    trialDialog.setContent(MainApplication.getInstance().getString(R.string.true_mirror_trail_count_dialog, trialCount.get() + ""));
                    trialDialog.setCancelText(R.string.dialog_cancel);
                    trialDialog.setEnterText(R.string.continue_trail);
                    trialDialog.setOnDismissListener(new TrueMirrorPayManager$TrueMirrorPayManagerImpl$3(this));
                    trialDialog.setActionListener(new TrueMirrorPayManager$TrueMirrorPayManagerImpl$4(this, callback));
                    trialDialog.show();
                }
            }
        }

        /**
         * Uses the same reuse guard as the trial dialog, but has a single centre button and no
         * action listener, so this dialog never starts mirroring.
         */
        public void showFinishDialog() {
            CToast.systemShow(R.string.true_mirror_trail_count_toast);
            if (finishDialog == null || !finishDialog.isShowing()) {
                finishDialog = DialogFactory.createDialog(MirrorStandardDialog.class);
                if (finishDialog != null) {
                    finishDialog.setCanceledOnTouchOutside(false);
                    finishDialog.setCancelable(false);
                    finishDialog.setTitle(R.string.hint);
                    finishDialog.setContent(R.string.true_mirror_trail_finish_dialog);
                    finishDialog.setCenterEnterText(R.string.dialog_cancel);
                    finishDialog.setOnDismissListener(new TrueMirrorPayManager$TrueMirrorPayManagerImpl$5(this));
                    finishDialog.show();
                }
            }
        }


        /**
         * Ignores duplicates. A new callback gets the current display count immediately on the
         * caller's thread, while later notifications go through the main thread.
         */
        public void addOnTrialCountChangedCallback2(@NonNull OnTrialCountChangedCallback callback) {
            if (callbacks.contains(callback)) {
                return;
            }
            callbacks.add(callback);
            final int callbackTrialCount = getDisplayTrialCount();
            callback.onTrialCountChanged(callbackTrialCount);
            L.d("TrueMirrorPayManagerImpl", "addOnTrialCountChangedCallback() callback: " + callback + " callbackTrialCount: " + callbackTrialCount);
        }

        public void removeOnTrialCountChangedCallback2(@NonNull OnTrialCountChangedCallback callback) {
            boolean ret = callbacks.remove(callback);
            L.d("TrueMirrorPayManagerImpl", "removeOnTrialCountChangedCallback() callback: " + callback + " ret: " + ret);
        }

        /**
         * Acts only when the feature is open and the channel is non-empty. It sets is_paid to 0 on
         * the in-memory response and writes that response back to the channel cache, so the change
         * also survives the next construction. The trial count is left untouched.
         */
        public void removePaid2() {
            if (isTrueMirrorOpen()) {
                final String linkChannel = ChannelUtil.getLinkChannel(MainApplication.getInstance());
                if (linkChannel != null && linkChannel.length() > 0) {
                    String data = "";
                    if (payResponse != null) {
                        UserPayFunctionResponse.PayFunction payFunction = payResponse.getPay_function();
                        if (payFunction != null) {
                            payFunction.setIs_paid(0);
                        }
                        data = GsonUtils.toJson(payResponse);
                        cache.saveUserPayFunction(linkChannel, data);
                    }
                    L.d("TrueMirrorPayManagerImpl", "removePaid() linkChannel: " + linkChannel + " mCacheResponse: " + data);
                }
            }
        }

        public boolean isPaidExpired2() {
            return payResponse != null && payResponse.getPay_function() != null && payResponse.getPay_function().isPaidExpired();
        }

        public boolean isPaid2() {
            return payResponse != null && payResponse.getPay_function() != null && payResponse.getPay_function().isPaid();
        }

        public boolean isTrueMirrorOpen() {
            return payResponse != null && payResponse.getPay_function() != null && payResponse.getPay_function().isOpen();
        }

        public void reduceTrialCount2() {
            // The decrement happens before the check. At 0 the counter moves to -1 in memory,
            // while the stored value stays 0 and no listener is told.
            int count = trialCount.decrementAndGet();
            if (count < 0) {
                L.w("TrueMirrorPayManagerImpl", "reduceTrialCount() no has trial count: " + count);
                return;
            }
            SpUtil.put(MainApplication.getInstance(), "key_trialCount", count);
            L.d("TrueMirrorPayManagerImpl", "reduceTrialCount() count: " + count);
            notifyTrialCountChanged();
        }

        /**
         * Returns false with no side effects when the count is already 0 or less. The success path
         * of requestUserPayFunction3 uses this result to avoid notifying twice.
         */
        public boolean clearTrialCount2() {
            int count = trialCount.get();
            if (count <= 0) {
                L.w("TrueMirrorPayManagerImpl", "clearTrialCount() return because count: " + count);
                return false;
            }
            trialCount.set(0);
            SpUtil.put(MainApplication.getInstance(), "key_trialCount", trialCount.get());
            L.d("TrueMirrorPayManagerImpl", "clearTrialCount()");
            notifyTrialCountChanged();
            return true;
        }

        /**
         * Static accessors let the separate listener classes read the cache and write the response
         * and dialog fields.
         */
        public static CustomMadeCache getCache(TrueMirrorPayManagerImpl impl) {
            return impl.cache;
        }

        public static UserPayFunctionResponse setPayResponse(TrueMirrorPayManagerImpl impl, UserPayFunctionResponse response) {
            impl.payResponse = response;
            return response;
        }

        /**
         * The dialog argument is not read; the field is always set to null and null is returned.
         */
        public static MirrorStandardDialog clearTrialDialog(TrueMirrorPayManagerImpl impl, MirrorStandardDialog dialog) {
            impl.trialDialog = null;
            return null;
        }

        public static MirrorStandardDialog clearFinishDialog(TrueMirrorPayManagerImpl impl, MirrorStandardDialog dialog) {
            impl.finishDialog = null;
            return null;
        }
    }
}
