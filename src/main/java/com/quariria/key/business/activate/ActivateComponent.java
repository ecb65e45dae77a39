/*
 * Drives the server-side stages of key activation and reports each stage through an
 * ActivateListener whose methods all do nothing by default, so callers override only the stages
 * they use. Activation state is kept per VIN in SPHelper, and the stored string "1" means
 * activated. queryActivateState refreshes that value from the server when the network is up and
 * falls back to it otherwise. verifyActivation sends the SDK key, secret and id together with the
 * VIN and authholder, and hands the reply to VerifyResponseListener, which stores the issued key
 * before calling onVerifyComplete.
 */
package com.quariria.key.business.activate;

import com.google.gson.Gson;
import com.quariria.key.business.InitBusiness;
import com.quariria.key.compat.stone.business.precheck.ConnectionPrecheck;
import com.quariria.key.components.dependence.okhttp.exception.OkHttpException;
import com.quariria.key.components.dependence.okhttp.listener.DisposeDataListener;
import com.quariria.key.components.implementation.http.RequestCenter;
import com.quariria.key.components.implementation.http.request.ActVerifyRequest;
import com.quariria.key.components.implementation.http.request.StateCheckRequest;
import com.quariria.key.components.implementation.http.response.SimpleResponse;
import com.quariria.key.components.implementation.http.response.bean.StatusBean;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.tools.NetTool;
import com.quariria.key.tools.SPHelper;
import com.quariria.key.util.DLog;
import com.quariria.key.util.TextUtils;

/**
 * 实现激活流程的各个阶段<br/>
 */
public final class ActivateComponent {

    /**
     * The package's listener classes use this same tag string, so all activation logs group under
     * one tag.
     */
    private static final String TAG = "ActivateComponent";

    /**
     * 激活接口回调
     */
    public static class ActivateListener {
        /**
         * 验证阶段，SDK向服务器发起在线验证数据请求
         *
         * @param result    TRUE 成功； FALSE 失败
         * @param exception QuaririaException
         */
        public void onVerifyComplete(boolean result, QuaririaException exception) {

        }


        /**
         * 激活查询阶段，SDK向服务器发起查询钥匙激活状态请求
         *
         * @param result       TRUE 成功； FALSE 失败
         * @param keyActState  钥匙激活状态
         * @param exception QuaririaException
         */
        public void onStateResult(boolean result, boolean keyActState, QuaririaException exception) {

        }

        /**
         * 激活阶段，SDK向服务器发起认证数据请求
         *
         * @param result    TRUE 成功； FALSE 失败
         * @param signature signature
         * @param exception QuaririaException
         */
        public void onAuthResult(boolean result, String signature, QuaririaException exception) {

        }

        /**
         * 激活阶段，SDK向VCK写入激活报文，VCK写入数据结果返回
         *
         * @param result    TRUE 成功； FALSE 失败
         * @param bindToken bindToken绑定参数
         */
        public void onActivateResult(boolean result, String bindToken) {

        }

        /**
         * 激活阶段，SDK向VCK写入验证报文，VCK写入数据结果返回
         *
         * @param result  TRUE 成功； FALSE 失败
         * @param keyInfo 钥匙扩展数据
         */
        public void onVerityDataResult(boolean result, String keyInfo) {

        }
    }

    /**
     * 是否可以使用钥匙功能,不做耗时操作.可在UI线程直接调用
     *
     * @param vin vin
     * @return boolean
     */
    public static boolean isKeyEnabled(final String vin) {
        // 使用本地保存的激活状态(TRUE 已激活 FALSE 没有激活)
        return checkSecureKeyEnabled(vin);
    }

    /**
     * 查询当前钥匙的激活状态<br>
     *
     * @param listener   the callback
     * @param vin vin
     */
    public void queryActivateState(final String vin,
                                    final ActivateListener listener) {

        // Checks the VIN, the business requirement and the context; a non-null exception ends the
        // query before any network or storage access and reports failure with keyActState false.
        QuaririaException e = new ConnectionPrecheck().withVin(vin).requireBusiness().validate(InitBusiness.getContext());
        if (e != null) {
            listener.onStateResult(false, false, e);
            return;
        }

        // 查询钥匙的激活状态， 联网判断

        // 无网络，走离线查询并返回结果
        if (!NetTool.isNetOK(InitBusiness.getContext())) {
            // Offline, the stored state is reported as a successful result: result is true, and
            // only keyActState tells whether the key is activated.
            listener.onStateResult(true, checkSecureKeyEnabled(vin), new QuaririaException());
            return;
        }

        // 请求服务器返回激活状态
        StateCheckRequest stateCheckRequest = new StateCheckRequest(vin);

        // Each branch of this callback ends in exactly one onStateResult call.
        RequestCenter.requestActState(stateCheckRequest, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                String response = ((SimpleResponse) responseObj).getClearJson();
                DLog.d(TAG, "查询激活状态结果为:" + response);

                // Any exception while parsing, including a missing bean, falls back to the stored
                // state and saves nothing.
                int status;
                // 解析结果
                try {
                    StatusBean statusBean = new Gson().fromJson(response, StatusBean.class);
                    status = statusBean.getStatus();
                } catch (Exception e) {
                    DLog.d(TAG, "在线查询激活状态失败，走离线查询" + e.getMessage());
                    // isKeyEnabled reads the same stored value as the offline branch above.
                    listener.onStateResult(true, isKeyEnabled(vin), new QuaririaException(0));
                    return;
                }
                // 本地化保存激活状态
                SPHelper.getIns(InitBusiness.getContext())
                        .setSecureKeyEnabledState(vin, status);

                // The online answer comes from the server status alone: status 1 reports
                // activated, and any other value, such as 0 or 2, reports not activated; that
                // status has just been saved for later offline checks.
                listener.onStateResult(true, 1 == status, new QuaririaException(0));
            }

            @Override
            public void onFailure(OkHttpException failureEvent) {
                // A failed request is not surfaced as an error: the locally stored state is
                // reported with result true.
                LogUtils.d(TAG, "查询激活状态失败：" + failureEvent.getErrorMessage());
                // 走离线查询
                listener.onStateResult(true, isKeyEnabled(vin), new QuaririaException(0));
            }
        });
    }

    /**
     * 检查本地保存的钥匙激活状态是否为已激活
     *
     * @param vin vin
     * @return 是否已激活
     */
    private static boolean checkSecureKeyEnabled(final String vin) {
        // Reads the stored string twice and returns true only when it is non-empty and exactly
        // "1", so a VIN that was never stored, or was stored as "0", counts as not activated.
        return TextUtils.isNotEmpty(SPHelper.getIns(InitBusiness.getContext()).getSecureKeyEnabledState(vin))
                && SPHelper.getIns(InitBusiness.getContext()).getSecureKeyEnabledState(vin).equals("1");
    }

    /**
     * 激活阶段，向服务器发起验证请求，成功后存储正式钥匙
     *
     * @param vin        vin
     * @param authholder authholder
     * @param listener    the callback
     */
    public void verifyActivation(final String vin, final String authholder,
                                  final ActivateListener listener) {
        // 预埋参数
        String keyCode = DKTAHelper.getInstance().getSdkKey();
        String keySecret = DKTAHelper.getInstance().getSdkSecret();
        String uuid = DKTAHelper.getInstance().getSdkId();


        // The request carries the VIN and authholder along with the SDK key, secret and id read
        // from DKTAHelper just above.
        ActVerifyRequest actVerifyRequest = new ActVerifyRequest(vin, authholder, keyCode, keySecret, uuid);
        // The outcome arrives only through VerifyResponseListener, which stores the key before it
        // reports success.
        RequestCenter.requestActVerify(actVerifyRequest, new VerifyResponseListener(listener));
    }



}
