/*
 * Decides whether the map PSN check must run for navigation, then runs onComplete on the main
 * thread in one of three ways: at once, after the remote activation reply, or just before the
 * request is sent. The static checking flag ties a pending request to its reply, because the reply
 * handlers run onComplete only while the flag is still true, and each new call clears it first.
 * When there is an error or no stored token, the current car type is reset through
 * NaviDataManager. The caller's responseCallback, when given, is told of each result before that.
 */
package net.fennora.sytaren.navi.utils;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.HttpResponseCallback;
import net.fennora.sytaren.common.HttpResponseCallbackImpl;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.httpapi.HttpPsnActivateFunctionApi;
import net.fennora.sytaren.common.httpapi.response.AcquireRightResponse;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.navi.state.CarType;
import net.fennora.sytaren.navi.state.SupportNaviMode;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;
import net.fennora.sytaren.view.model.EcChargeFunctionEnum;

public class PSNChecker {

    /**
     * Set true only while a request whose reply gates onComplete is pending; it is static, so all
     * callers share it.
     */
    private static boolean checking = false;

    public static boolean isChecking() {
        return checking;
    }

    public static void checkCarMotoPSN(HttpResponseCallback responseCallback, Runnable onComplete) {
        // Clearing the flag first means a reply to an earlier pending request no longer runs that
        // request's onComplete.
        checking = false;
        if (onComplete == null) return;
        // The check only applies in moto mode: the current car type is MOTO, or the SDK supports
        // moto only.
        boolean engineCheckEnable = true;
        if (NaviDataManager.get().getNavigationSetting().getCurrentCarType() != CarType.MOTO &&
                KeyConfig.sdkConfig().supportNaviMode() != SupportNaviMode.MOTO_ONLY.value()) {
            engineCheckEnable = false;
        }
        // 非SDK版本、不支持地图PSN校验或非摩托模式时，跳过校验直接回调
        if (!Config.isSdk() || !KeyConfig.sdkConfig().isSupportCheckMapPSN() || !engineCheckEnable) {
            CBThreadPoolExecutor.runOnMainThread(onComplete);
            return;
        }
        // 实例化callback的实现
        HttpResponseCallbackImpl mImpl = new HttpResponseCallbackImpl() {
            @Override
            public void onAcquireRightResponse(AcquireRightResponse response, String message) {
                if(responseCallback != null) responseCallback.onAcquireRightResponse(response, message);
                if (KeyConfig.sdkConfig().supportNaviMode() == SupportNaviMode.MOTO_ONLY.value()) {
                    NaviDataManager.get().setCurrentCarType(CarType.MOTO);
                }
                // Completion is posted to the main thread and dropped if checking was cleared in
                // the meantime, e.g. by a newer call.
                CBThreadPoolExecutor.runOnMainThread(() -> {
                    if (isChecking()) {
                        onComplete.run();
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                if(responseCallback != null) responseCallback.onError(code, msg);
                if (NaviDataManager.get().getNavigationSetting().supportSelectNaviType()) {
                    // The DEFAULT bits of supportNaviMode pick the fallback: if all of them are
                    // set the car type becomes GASOLINE_CAR, otherwise BICYCLE.
                    CarType currentCarType = (KeyConfig.sdkConfig().supportNaviMode() & SupportNaviMode.DEFAULT.value()) == SupportNaviMode.DEFAULT.value() ?
                            CarType.GASOLINE_CAR : CarType.BICYCLE;
                    NaviDataManager.get().setCurrentCarType(currentCarType);
                } else {
                    // When the user may not choose a navigation type, the code forces gasoline car
                    // and resets the supported mode to DEFAULT.
                    NaviDataManager.get().setCurrentCarType(CarType.GASOLINE_CAR);
                    NaviDataManager.get().setSupportNaviMode(SupportNaviMode.DEFAULT.value());
                }
                CBThreadPoolExecutor.runOnMainThread(() -> {
                    if (isChecking()) {
                        onComplete.run();
                    }
                });
            }

            @Override
            public void onSuccess(int code, String message) {
                if(responseCallback != null) responseCallback.onSuccess(code, message);
            }
        };
        // With no stored token, no request is sent. With a token, the stored flag for the map
        // function (default true) decides whether onComplete waits for the reply.
        boolean hasPsnToken = SpUtil.contains(MainApplication.getInstance(), "token_psn");
        boolean requestEngine = SpUtil.getBoolean(MainApplication.getInstance(), EcChargeFunctionEnum.CARBIT_MAP.value, true);
        L.d("PSNChecker", "isTokenValid = " + hasPsnToken + ", isCheckMoto = " + requestEngine);
        if (!hasPsnToken) {
            checking = false;
            // Only the caller's callback sees this error, so the same fallback as in onError is
            // applied here directly.
            if(responseCallback != null) responseCallback.onError(1018, "invalid device id");
            if (NaviDataManager.get().getNavigationSetting().supportSelectNaviType()) {
                CarType currentCarType = (KeyConfig.sdkConfig().supportNaviMode() & SupportNaviMode.DEFAULT.value()) == SupportNaviMode.DEFAULT.value() ?
                        CarType.GASOLINE_CAR : CarType.BICYCLE;
                NaviDataManager.get().setCurrentCarType(currentCarType);
            } else {
                NaviDataManager.get().setCurrentCarType(CarType.GASOLINE_CAR);
                NaviDataManager.get().setSupportNaviMode(SupportNaviMode.DEFAULT.value());
            }
            CBThreadPoolExecutor.runOnMainThread(onComplete);
        } else if (requestEngine) {
            // 等待校验结果返回后再回调
            checking = true;
            // Only this branch passes mImpl, so only here does onComplete wait for the reply.
            new HttpPsnActivateFunctionApi(mImpl).activateFunction(new String[]{EcChargeFunctionEnum.CARBIT_MAP.value});
        } else {
            checking = false;
            // 先回调，再发起校验
            CBThreadPoolExecutor.runOnMainThread(onComplete);
            // The reply goes straight to responseCallback, so this request's result does not
            // change the car type.
            new HttpPsnActivateFunctionApi(responseCallback).activateFunction(new String[]{EcChargeFunctionEnum.CARBIT_MAP.value});
        }
    }
}
