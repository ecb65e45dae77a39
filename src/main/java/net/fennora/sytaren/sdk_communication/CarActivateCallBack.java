/*
 * Runs four car-licence requests (UUID status check, UUID registration, licence download and SN
 * check) when the car side asks for them. Each entry point either forwards the call unchanged to
 * an outer callback, if one is set, or builds a matching Runnable that posts a form-encoded
 * command to the licence server through SAELicenseHelper. The Runnable parses the reply into a
 * CertInfo and queues a result command on PXCForCar. Every entry point runs its work on a
 * background thread from CBThreadPoolExecutor. setPxcForCar has to be called before any request is
 * handled internally, because each Runnable copies the PXCForCar reference when it is built.
 */
package net.fennora.sytaren.sdk_communication;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.CrashReport;
import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.debug.AppUtil;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_CHECK_CAR_UUID_RESULT;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_CHECK_SN_RESULT;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_DOWNLOAD_CAR_UUID_LICENSE_RESULT;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_REGISTER_CAR_UUID_RESULT;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;

/**
 * 激活回调:
 * 设置了外部回调时交给外部处理，否则由sdk自己处理
 */
public class CarActivateCallBack implements ICarActivateCallBack {

    /**
     * When non-null, this callback receives all four requests and the built-in Runnables are not
     * used. Setting it back to null restores the built-in handling for later calls.
     */
    @Nullable
    private ICarActivateCallBack mOuterCallback;
    /**
     * Target for result commands. It is passed into each Runnable at construction, so replacing it
     * does not affect Runnables that are already queued or rescheduled.
     */
    private PXCForCar mPXCForCar;

    /**
     * URL-encodes a form value as UTF-8, so "a b&c" becomes "a+b%26c". A null value makes
     * URLEncoder throw. The run methods catch that and send a failure result.
     */
    private static String encode(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value, StandardCharsets.UTF_8.name());
    }

    /**
     * Call this before requests arrive when no outer callback is set. Otherwise the Runnables are
     * built with whatever reference is stored at the time, possibly null.
     */
    public void setPxcForCar(PXCForCar pxcForCar) {
        this.mPXCForCar = pxcForCar;
    }

    /**
     * Can be changed at any time. Each on* method reads the field once to choose between
     * delegating and handling the request internally.
     */
    public void setOuterActivateCallback(@Nullable ICarActivateCallBack callback) {
        L.ps("CarActivateCallBack", "setOuterActivateCallback");
        this.mOuterCallback = callback;
    }

    // 检查车机UUID状态
    @Override
    public void onReceiveCheckCarUuid(String channel, String uuid, String password, String clientSet) {
        // The outer callback is also invoked on a background thread, so implementations must not
        // assume they run on the main thread.
        if (mOuterCallback != null) {
            CBThreadPoolExecutor.runOnSubThread(() -> mOuterCallback.onReceiveCheckCarUuid(channel, uuid, password, clientSet));
        } else {
            // The built-in path queries the server and replies with an
            // ECP_P2C_CHECK_CAR_UUID_RESULT.
            CBThreadPoolExecutor.runOnSubThread(new CheckCarUuidRunnable(mPXCForCar, channel, uuid, password, clientSet));
        }
    }

    // 注册车机UUID
    @Override
    public void onReceiveRegisterCarUuid(String channel, String uuid, String password, String clientSet, String versionName) {
        if (mOuterCallback != null) {
            CBThreadPoolExecutor.runOnSubThread(() -> mOuterCallback.onReceiveRegisterCarUuid(channel, uuid, password, clientSet, versionName));
        } else {
            // The built-in path registers the UUID and also asks for the phone's registration
            // count.
            CBThreadPoolExecutor.runOnSubThread(new RegisterCarUuidRunnable(mPXCForCar, channel, uuid, password, clientSet, versionName));
        }
    }

    // 下载车机UUID对应的证书内容
    @Override
    public void onReceiveDownloadCarUuidLicense(String channel, String uuid, String password, String clientSet, String versionName, String sn) {
        if (mOuterCallback != null) {
            CBThreadPoolExecutor.runOnSubThread(() -> mOuterCallback.onReceiveDownloadCarUuidLicense(channel, uuid, password, clientSet, versionName, sn));
        } else {
            // The built-in path downloads the licence bound to the UUID and SN.
            CBThreadPoolExecutor.runOnSubThread(new DownloadCarUuidLicenseRunnable(mPXCForCar, channel, uuid, password, clientSet, versionName, sn));
        }
    }

    // 校验证书SN
    @Override
    public void onReceiveCheckSn(String clientSet, String sn) {
        if (mOuterCallback != null) {
            CBThreadPoolExecutor.runOnSubThread(() -> mOuterCallback.onReceiveCheckSn(clientSet, sn));
        } else {
            // The built-in path validates the SN online.
            CBThreadPoolExecutor.runOnSubThread(new CheckSNRunnable(mPXCForCar, clientSet, sn));
        }
    }

    /**
     * Sends cmd=checkstatus for one hardware id and replies with ECP_P2C_CHECK_CAR_UUID_RESULT. If
     * it runs out of attempts or gets an empty response, no result is sent.
     */
    public static class CheckCarUuidRunnable implements Runnable{
        /**
         * Attempt budget shared by the rescheduled copies of this same instance. The check passes
         * for the values 5 down to 1, so at most five runs reach the server-address check. A run
         * with the network off returns before the counter is touched.
         */
        private int maxWait = 5;
        private final Context context = MainApplication.getInstance();
        private final PXCForCar mPxcForCar;
        private final String hardwareId;
        private final String password;
        private final String clientSet;

        public CheckCarUuidRunnable(PXCForCar pxcForCar, String channel, String uuid, String password,  String clientSet) {
            this.mPxcForCar = pxcForCar;
            // The hardware id is channel and uuid joined by a dot, so channel "12" with uuid "abc"
            // gives "12.abc".
            this.hardwareId = channel + "." + uuid;
            this.password = password;
            this.clientSet = clientSet;
        }

        @Override
        public void run() {
            // The gate first returns when there is no network or when the attempt budget is used
            // up. In either case nothing is sent to the car.
            try {
                // @formatter:off
                // cmd=checkstatus& //命令，此处为checkstatus，检查uuid状态
                //  hardware_id= //通道号.uuid
                //　password= //校验码
                //　client_set= //车机厂商
                if(!isOpenNetwork(context) || maxWait-- <= 0){return;}
                // An empty server address is tolerated only while the auto-test link is connecting
                // with the SAE licence test enabled. The empty if-branch means the code carries on
                // with the request.
                if(TextUtils.isEmpty(SAELicenseHelper.SAE_WEBSITE())){
                    PXCForAutoTest pxcForAutoTest = PXCService.getInstance(context).getPXCForAutoTest();
                    if(pxcForAutoTest.isConnecting() && pxcForAutoTest.isEnableSaeLicenseTest()) {

                    } else {
                        // Otherwise it re-posts this same instance after 1000 ms, and the next run
                        // uses up one more unit of maxWait.
                        CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(this, 1000);
                        return;
                    }
                }
                // Every value is URL-encoded before it goes into the form body, so "&" or "="
                // inside a value cannot split the fields.
                String body = String.format("cmd=checkstatus&hardware_id=%s&password=%s&client_set=%s", encode(hardwareId), encode(password), encode(clientSet));
                // @formatter:on
                String ret = SAELicenseHelper.getHttpResponseDirectly(body);
                // An empty reply, a null CertInfo or a null status all fall out of the try without
                // sending anything.
                if (!TextUtils.isEmpty(ret)) {
                    L.e("CarActivateCallBack", "checkstatus resp:" + ret);
                    SAELicenseHelper.CertInfo certInfo = SAELicenseHelper.getCertInfo(ret);
                    if (certInfo != null) {
                        ECP_P2C_CHECK_CAR_UUID_RESULT resp1 = new ECP_P2C_CHECK_CAR_UUID_RESULT(context);
                        resp1.setHardwareId(hardwareId);
                        resp1.setInfo(certInfo.setInfo);
                        if (certInfo.status != null) {
                            switch (certInfo.status) {
                                // Only the status string "1" counts as success. In that case the
                                // error fields are reset to 0 and "".
                                case "1":
                                    // 成功
                                    resp1.setOK(true);
                                    resp1.setErrCode(0);
                                    resp1.setErrMessage("");
                                    mPxcForCar.addSendCmdIfConnected(resp1);
                                    return;
                                default:
                                    // 错误信息
                                    resp1.setOK(false);
                                    // Any other status is used as the error code, so it must be
                                    // numeric. For example, "1002" gives 1002, while a non-numeric
                                    // status throws NumberFormatException, which the catch turns
                                    // into a -101 result.
                                    resp1.setErrCode(Integer.parseInt(certInfo.status));
                                    resp1.setErrMessage(certInfo.Data);
                                    mPxcForCar.addSendCmdIfConnected(resp1);
                                    return;
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                L.e("CarActivateCallBack", e);
                // IOExceptions, which include UnsupportedEncodingException from encode, are only
                // logged and reported. Every other Throwable also sends a failure result with code
                // -101 and the exception message.
                if(!(e instanceof IOException)) {
                    ECP_P2C_CHECK_CAR_UUID_RESULT resp1 = new ECP_P2C_CHECK_CAR_UUID_RESULT(context);
                    resp1.setOK(false);
                    resp1.setHardwareId(hardwareId);
                    resp1.setErrCode(Integer.parseInt("-101"));
                    resp1.setErrMessage(e.getMessage());
                    mPxcForCar.addSendCmdIfConnected(resp1);
                }

                // Runs for every caught Throwable, whether or not a result was sent.
                CrashReport.postCatchedException(e);
            }
        }
    }

    /**
     * Sends cmd=reg, then cmd=getalllicensecount, and replies with
     * ECP_P2C_REGISTER_CAR_UUID_RESULT. Each outcome is also recorded with MobclickAgent under a
     * "REGISTER-" action.
     */
    public static class RegisterCarUuidRunnable implements Runnable{
        private int maxWait = 5;
        private final Context context = MainApplication.getInstance();
        private final PXCForCar mPxcForCar;
        private final String hardwareId;
        private final String password;
        private final String clientSet;
        private final String versionName;
        /**
         * The raw channel is kept separately because the count request sends it on its own as
         * model_id.
         */
        private final String channel;

        public RegisterCarUuidRunnable(PXCForCar pxcForCar, String channel, String uuid, String password, String clientSet, String versionName) {
            this.mPxcForCar = pxcForCar;
            this.hardwareId = channel + "." + uuid;
            this.password = password;
            this.clientSet = clientSet;
            this.versionName = versionName;
            this.channel = channel;
        }

        @Override
        public void run() {
            // The gate is the same as in CheckCarUuidRunnable but written positively. When it
            // fails, control skips to the "REGISTER--100" action with no result sent.
            try {
                // @formatter:off
                // cmd=reg& //命令，此处为reg，注册uuid
                //  hardware_id= //车机唯一标识，通道号.uuid
                //　password= //车机密码
                //　client_set= //车机厂商
                //　version= //车机系统版本号
                //　reg_phone_imei= //注册手机imei
                //　model_id= //车机通道号，与hardware_id里一致
                if(isOpenNetwork(context) && maxWait-- > 0){
                    if(TextUtils.isEmpty(SAELicenseHelper.SAE_WEBSITE())){
                        PXCForAutoTest pxcForAutoTest = PXCService.getInstance(context).getPXCForAutoTest();
                        if(pxcForAutoTest.isConnecting() && pxcForAutoTest.isEnableSaeLicenseTest()) {

                        } else {
                            // This is a rescheduled retry and not a failure, so it returns before
                            // the "--100" action is recorded.
                            CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(this, 1000);
                            return;
                        }
                    }
                    String hardwareID = encode(hardwareId);
                    String pass = encode(password);
                    String box = encode(clientSet);
                    String ver = encode(versionName);
                    // The phone IMEI is encoded once here and reused unchanged as reg_phone_imei
                    // in the count request.
                    String imei = encode(AppUtil.getImei(context));
                    String body = String.format("cmd=reg&" +
                            "hardware_id=%s&" +
                            "password=%s&" +
                            "client_set=%s&" +
                            "version=%s&" +
                            "reg_phone_imei=%s", hardwareID, pass, box, ver, imei);
                    // @formatter:on
                    String ret = SAELicenseHelper.getHttpResponseDirectly(body);
                    if (!TextUtils.isEmpty(ret)) {
                        L.e("CarActivateCallBack", "reg resp:" + ret);
                        SAELicenseHelper.CertInfo certInfo = SAELicenseHelper.getCertInfo(ret);
                        if (certInfo != null) {
                            // @formatter:off
                            // 获取手机注册车机UUID总数目
                            // @formatter:on
                            body = String.format("cmd=getalllicensecount&reg_phone_imei=%s&model_id=%s", imei, encode(channel));
                            // This second request is made only after the registration reply parsed
                            // into a non-null CertInfo. Its result ci1 only decorates the message
                            // and never changes success or failure.
                            ret = SAELicenseHelper.getHttpResponseDirectly(body);
                            L.e("CarActivateCallBack", "getalllicensecount resp:" + ret);
                            SAELicenseHelper.CertInfo ci1 = SAELicenseHelper.getCertInfo(ret);

                            ECP_P2C_REGISTER_CAR_UUID_RESULT resp1 = new ECP_P2C_REGISTER_CAR_UUID_RESULT(context);
                            resp1.setHardwareId(hardwareId);
                            if (certInfo.status != null) {
                                // Records the raw registration status, for example "REGISTER-1" on
                                // success.
                                MobclickAgent.onAction(NewMotion.ECP_C2P_SAE_LICENSE, "REGISTER-" + certInfo.status);
                                switch (certInfo.status) {
                                    case "1":
                                        resp1.setOK(true);
                                        resp1.setErrCode(0);
                                        resp1.setInfo(certInfo.setInfo);
                                        if(ci1 != null){

                                            // The count reply's Data has the form "status:count".
                                            // A count status other than "1" leaves the raw status
                                            // and Data in the message.
                                            if("1".equalsIgnoreCase(ci1.status)){
                                                if(ci1.Data != null) {
                                                    // 格式为 状态:数目
                                                    String[] tm1 = ci1.Data.split(":");
                                                    // "1:3" splits into ["1","3"], so the message
                                                    // becomes "3". A Data value without exactly one
                                                    // colon, such as "3", gives the message "1 3"
                                                    // instead.
                                                    if(tm1.length == 2){
                                                        resp1.setErrMessage(tm1[1]);
                                                    } else {
                                                        resp1.setErrMessage(ci1.status + " " + ci1.Data);
                                                    }
                                                }
                                            } else {
                                                resp1.setErrMessage(ci1.status + " " + ci1.Data);
                                            }
                                        }
                                        // On success the licence content is the registration
                                        // reply's Data.
                                        resp1.setLicense(certInfo.Data);
                                        mPxcForCar.addSendCmdIfConnected(resp1);
                                        return;
                                    default:
                                        resp1.setOK(false);
                                        resp1.setErrCode(Integer.parseInt(certInfo.status));
                                        // On failure the message is the registration Data,
                                        // followed by the count reply's status and Data on
                                        // separate lines when ci1 is not null.
                                        String msg1 = certInfo.Data;
                                        if(ci1 != null){
                                            msg1 += "\nstatus:" + ci1.status + "\n" + ci1.Data;
                                        }
                                        resp1.setErrMessage(msg1);
                                        mPxcForCar.addSendCmdIfConnected(resp1);
                                        // After queuing the failure result, the raw status is also
                                        // passed to PXCForCar's callback. The success path does
                                        // not make this call.
                                        mPxcForCar.mPxcCallback.onActivateResultCode(certInfo.status);
                                        return;
                                }
                            }
                            // Reached only when the status is null. Execution then falls through
                            // to the "REGISTER--100" action.
                            L.e("CarActivateCallBack", "certInfo.status is null");
                        } else {
                            L.e("CarActivateCallBack", "certInfo is null");
                        }
                    }
                }
                // Recorded for a failed gate, an empty reply, a null CertInfo or a null status.
                // Every success or error-status path returns earlier.
                MobclickAgent.onAction(NewMotion.ECP_C2P_SAE_LICENSE, "REGISTER--100");
            } catch (Throwable e) {
                L.e("CarActivateCallBack", e);
                // As with the UUID check, an IOException sends no result, while any other
                // Throwable sends -101. The analytics action and crash report are recorded for
                // both.
                if(!(e instanceof IOException)) {
                    ECP_P2C_REGISTER_CAR_UUID_RESULT resp1 = new ECP_P2C_REGISTER_CAR_UUID_RESULT(context);
                    resp1.setOK(false);
                    resp1.setHardwareId(hardwareId);
                    resp1.setErrCode(Integer.parseInt("-101"));
                    resp1.setErrMessage(e.getMessage());
                    mPxcForCar.addSendCmdIfConnected(resp1);
                }
                MobclickAgent.onAction(NewMotion.ECP_C2P_SAE_LICENSE, "REGISTER-" + e.getMessage());
                CrashReport.postCatchedException(e);
            }
        }
    }

    /**
     * Sends cmd=downloadcert and replies with ECP_P2C_DOWNLOAD_CAR_UUID_LICENSE_RESULT, which
     * carries the licence on success. Outcomes are recorded under "DOWNLOAD-" actions.
     */
    public static class DownloadCarUuidLicenseRunnable implements Runnable{
        private int maxWait = 5;
        private final Context context = MainApplication.getInstance();
        private final PXCForCar mPxcForCar;
        private final String hardwareId;
        private final String password;
        private final String clientSet;
        private final String versionName;
        private final String sn;

        public DownloadCarUuidLicenseRunnable(PXCForCar pxcForCar, String channel, String uuid, String password, String clientSet, String versionName, String sn) {
            this.mPxcForCar = pxcForCar;
            this.hardwareId = channel + "." + uuid;
            this.password = password;
            this.clientSet = clientSet;
            this.versionName = versionName;
            this.sn = sn;
        }

        @Override
        public void run() {
            // Same gate and retry scheme as registration. Giving up records "DOWNLOAD--100" and
            // sends no result to the car.
            try {
                // @formatter:off
                // cmd=downloadcert& //命令，此处为downloadcert下发证书
                //  hardware_id= //车机唯一标识，通道号.uuid
                //　password= //车机密码
                //　client_set= //车机厂商
                //　version= //车机系统版本号
                //　sn= //一机一密的SN号
                if(isOpenNetwork(context) && maxWait-- > 0){

                    if(TextUtils.isEmpty(SAELicenseHelper.SAE_WEBSITE())){
                        PXCForAutoTest pxcForAutoTest = PXCService.getInstance(context).getPXCForAutoTest();
                        if(pxcForAutoTest.isConnecting() && pxcForAutoTest.isEnableSaeLicenseTest()) {

                        } else {
                            CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(this, 1000);
                            return;
                        }
                    }

                    String pass = encode(password);
                    String box = encode(clientSet);
                    String ver = encode(versionName);
                    // The SN is normalised before encoding by removing dashes and upper-casing it,
                    // so "ab12-cd34" is sent as "AB12CD34". A null SN throws here and goes to the
                    // catch.
                    String sn_ = encode(this.sn.replace("-","").toUpperCase());
                    String body = String.format("cmd=downloadcert&" +
                                    "hardware_id=%s&" +
                                    "password=%s&" +
                                    "client_set=%s&" +
                                    "version=%s&" +
                                    "sn=%s", encode(hardwareId), pass, box, ver, sn_);
                    // @formatter:on
                    String ret = SAELicenseHelper.getHttpResponseDirectly(body);
                    if (!TextUtils.isEmpty(ret)) {
                        L.e("CarActivateCallBack", "downloadcert resp:" + ret);
                        SAELicenseHelper.CertInfo certInfo = SAELicenseHelper.getCertInfo(ret);
                        if (certInfo != null) {

                            ECP_P2C_DOWNLOAD_CAR_UUID_LICENSE_RESULT resp2 = new ECP_P2C_DOWNLOAD_CAR_UUID_LICENSE_RESULT(context);
                            resp2.setHardwareId(hardwareId);
                            if (certInfo.status != null) {
                                // Records the raw status, for example "DOWNLOAD-1".
                                MobclickAgent.onAction(NewMotion.ECP_C2P_SAE_LICENSE, "DOWNLOAD-" + certInfo.status);
                                resp2.setInfo(certInfo.setInfo);
                                switch (certInfo.status) {
                                    case "1":
                                        resp2.setOK(true);
                                        resp2.setErrCode(0);
                                        resp2.setErrMessage("");
                                        // On success the licence content is the reply's Data
                                        // field.
                                        resp2.setLicense(certInfo.Data);
                                        mPxcForCar.addSendCmdIfConnected(resp2);
                                        return;
                                    default:
                                        resp2.setOK(false);
                                        resp2.setErrCode(Integer.parseInt(certInfo.status));
                                        resp2.setErrMessage(certInfo.Data);
                                        mPxcForCar.addSendCmdIfConnected(resp2);

                                        // As in registration, only the error-status path also
                                        // passes the raw status to the PXCForCar callback.
                                        mPxcForCar.mPxcCallback.onActivateResultCode(certInfo.status);
                                        return;
                                }
                            }
                        } else {
                            L.e("CarActivateCallBack", "certInfo.status is null");
                        }
                    } else {
                        L.e("CarActivateCallBack", "certInfo is null");
                    }
                }
                // Reached on a failed gate, an empty reply, a null CertInfo or a null status.
                MobclickAgent.onAction(NewMotion.ECP_C2P_SAE_LICENSE, "DOWNLOAD--100");
            } catch (Throwable e) {
                L.e("CarActivateCallBack", e);
                // An IOException sends no result. Any other Throwable sends -101 with the
                // exception message.
                if(!(e instanceof IOException)) {
                    ECP_P2C_DOWNLOAD_CAR_UUID_LICENSE_RESULT resp2 = new ECP_P2C_DOWNLOAD_CAR_UUID_LICENSE_RESULT(context);
                    resp2.setOK(false);
                    resp2.setHardwareId(hardwareId);
                    resp2.setErrCode(Integer.parseInt("-101"));
                    resp2.setErrMessage(e.getMessage());
                    mPxcForCar.addSendCmdIfConnected(resp2);
                }

                MobclickAgent.onAction(NewMotion.ECP_C2P_SAE_LICENSE, "DOWNLOAD-" + e.getMessage());
                CrashReport.postCatchedException(e);
            }

        }
    }

    /**
     * Sends cmd=onlinecheck for a vendor code and SN and always answers the car with
     * ECP_P2C_CHECK_SN_RESULT, whether the check succeeds, fails or cannot run.
     */
    public static class CheckSNRunnable implements Runnable{
        private int maxWait = 5;
        private final Context context = MainApplication.getInstance();
        private final PXCForCar mPxcForCar;
        private final String clientSet;
        private final String sn;

        public CheckSNRunnable(PXCForCar pxcForCar, String clientSet, String sn) {
            this.mPxcForCar = pxcForCar;
            this.clientSet = clientSet;
            this.sn = sn;
        }

        @Override
        public void run() {
            // Same network, retry-budget and server-address gate as the other Runnables. Here a
            // failed gate ends in the fallback result below rather than in silence.
            try {
                // @formatter:off
                // cmd=onlinecheck&//命令，此处为onlinecheck，检测SN号
                // client_set= //厂商Code
                // sn= //SN号
                // conn_phone_imei=//手机imei
                // conn_phone_model //手机型号

                if(isOpenNetwork(context) && maxWait-- > 0){
                    if(TextUtils.isEmpty(SAELicenseHelper.SAE_WEBSITE())){
                        PXCForAutoTest pxcForAutoTest = PXCService.getInstance(context).getPXCForAutoTest();
                        if(pxcForAutoTest.isConnecting() && pxcForAutoTest.isEnableSaeLicenseTest()) {

                        } else {
                            CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(this, 1000);
                            return;
                        }
                    }

                    // Besides the vendor code and SN, the body sends the phone IMEI and
                    // Build.MODEL.
                    String body = String.format("cmd=onlinecheck" +
                            "&client_set=%s" +
                            "&sn=%s" +
                            "&conn_phone_imei=%s" +
                            "&conn_phone_model=%s", encode(clientSet), encode(sn), encode(AppUtil.getImei(context)), encode(Build.MODEL));


                    // @formatter:on
                    String ret = SAELicenseHelper.getHttpResponseDirectly(body);
                    if (!TextUtils.isEmpty(ret)) {
                        L.e("CarActivateCallBack", "onlinecheck resp:" + ret);
                        SAELicenseHelper.CertInfo certInfo = SAELicenseHelper.getCertInfo(ret);
                        if (certInfo != null) {

                            ECP_P2C_CHECK_SN_RESULT resp2 = new ECP_P2C_CHECK_SN_RESULT(context);
                            // The reply identifies the request by its SN rather than by a hardware
                            // id.
                            resp2.setSN(sn);
                            if (certInfo.status != null) {
                                MobclickAgent.onAction(NewMotion.ECP_C2P_SAE_LICENSE, "CHECK_SN-" + certInfo.status);
                                resp2.setInfo(certInfo.setInfo);
                                // A status of "1" sends OK with code 0. Any other status must be
                                // numeric and becomes the error code, with Data as the message.
                                switch (certInfo.status) {
                                    case "1":
                                        resp2.setOK(true);
                                        resp2.setErrCode(0);
                                        resp2.setErrMessage("");
                                        mPxcForCar.addSendCmdIfConnected(resp2);
                                        return;
                                    default:
                                        resp2.setOK(false);
                                        resp2.setErrCode(Integer.parseInt(certInfo.status));
                                        resp2.setErrMessage(certInfo.Data);
                                        mPxcForCar.addSendCmdIfConnected(resp2);
                                        return;
                                }
                            }
                        } else {
                            L.e("CarActivateCallBack", "certInfo.status is null");
                        }
                    } else {
                        L.e("CarActivateCallBack", "certInfo is null");
                    }
                }
                // Runs for every path that did not return above: a failed gate, an empty reply, a
                // null CertInfo or a null status. It sends OK true with code -100 and the message
                // "Network Not Available".
                ECP_P2C_CHECK_SN_RESULT resp2 = new ECP_P2C_CHECK_SN_RESULT(context);
                resp2.setOK(true);
                resp2.setSN(sn);
                resp2.setErrCode(Integer.parseInt("-100"));
                resp2.setErrMessage("Network Not Available");
                mPxcForCar.addSendCmdIfConnected(resp2);
                MobclickAgent.onAction(NewMotion.ECP_C2P_SAE_LICENSE, "CHECK_SN--100");
            } catch (Throwable e) {
                L.e("CarActivateCallBack", e);
                // Unlike the other Runnables, every Throwable here, IOException included, sends a
                // result with OK true, code -101 and the exception message.
                ECP_P2C_CHECK_SN_RESULT resp2 = new ECP_P2C_CHECK_SN_RESULT(context);
                resp2.setOK(true);
                resp2.setSN(sn);
                resp2.setErrCode(Integer.parseInt("-101"));
                resp2.setErrMessage(e.getMessage());
                mPxcForCar.addSendCmdIfConnected(resp2);

                CrashReport.postCatchedException(e);
                MobclickAgent.onAction(NewMotion.ECP_C2P_SAE_LICENSE, "CHECK_SN-" + e.getMessage());
            }

        }
    }

    /**
     * Connectivity check shared by all four Runnables. It is evaluated before the attempt counter,
     * so offline runs do not use up the budget.
     */
    private static boolean isOpenNetwork(Context context) {
        return NetUtils.isOpenNetWork(context);
    }
}
