/*
 * Gets a VIN's PKI certificates in place: it asks PkiCertChecker what is stored, requests what is
 * missing through RequestCenter, parses the server's JSON with Gson into CertItemBean items and
 * hands them to CertInstaller together with the caller's QuaririaCallback. ensureCerts and
 * ensureCertsForKeyStatus first download the ROOT and VEHICLE-OEM set when it is absent and then
 * call themselves again, so only the next pass reaches the SE-ROOT CSR or the device CSR. CSRs
 * come from DKTAHelper.generateCSR and travel Base64-encoded without line breaks. HTTP failures,
 * empty bodies and parse exceptions all end in callback.onError.
 */
package com.quariria.key.cert;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.quariria.key.business.InitBusiness;
import com.quariria.key.business.VehicleMacLoader;
import com.quariria.key.cache.AccountCache;
import com.quariria.key.cache.ConfigCache;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.components.dependence.okhttp.exception.OkHttpException;
import com.quariria.key.components.dependence.okhttp.listener.DisposeDataListener;
import com.quariria.key.components.implementation.http.RequestCenter;
import com.quariria.key.components.implementation.http.bean.CertItemBean;
import com.quariria.key.components.implementation.http.response.SimpleResponse;
import com.quariria.key.components.implementation.http.response.bean.KeyStatusBean;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.crypto.result.ApiResult;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.security.cert.model.CertificateInfo;
import com.quariria.key.sdk.SDKInfo;
import com.quariria.key.tools.ByteTools;
import com.quariria.key.tools.NetTool;
import com.quariria.key.tools.SPHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 根据PKI证书的不同情况，分别走不同的下载逻辑
 *
 */
public final class PkiCertDownloader {
    private static final String TAG = "PKICertDownloader";

    /**
     * Unlike ensureCerts, it checks the network first and ignores the SE-ROOT certificate. It also
     * does not stop early when device certificates exist, so every pass that finds ROOT and
     * VEHICLE-OEM present issues a fresh device CSR, built from what CertInfoIssuer derives from
     * keyStatus.
     */
    public void ensureCertsForKeyStatus(final String vin,
                                               final KeyStatusBean keyStatus,
                                               final QuaririaCallback callback) {
        // The InitBusiness context is preferred, and the ConfigCache context is used only when
        // that one is null, since NetTool needs a context.
        Context context = InitBusiness.getContext();
        if (context == null) {
            context = ConfigCache.getInstance().getContext();
        }

        //如果没有可用网络
        if (!NetTool.isNetOK(context)) {
            // With no network the caller gets error 4000 at once, even if every certificate is
            // already stored, because the certificate checks come after this one.
            LogUtils.e(TAG, "证书不全且没有可用网络，连接失败...");
            callback.onError(new QuaririaException(4000));
            return;
        }

        if (!PkiCertChecker.hasRootAndOemCerts(vin)) {
            LogUtils.e(TAG, "缺少ROOT、VEHICLE_OEM证书，开始下载...");
            downloadRootOemCerts(vin, new QuaririaCallback() {
                @Override
                public void onSuccess() {
                    LogUtils.d(TAG, "ROOT、VEHICLE_OEM证书，下载成功...");
                    // Re-enters from the top, so the network and certificate checks run again
                    // before the else branch can be taken.
                    ensureCertsForKeyStatus(vin, keyStatus, callback);
                }

                @Override
                public void onError(QuaririaException e) {
                    callback.onError(e);
                }
            });
        } else {
            CertInfoIssuer certInfoIssuer = new CertInfoIssuer();
            // The device CSR download starts only after CertInfoIssuer succeeds, and an error from
            // either step goes to the caller unchanged.
            certInfoIssuer.issueCertificate(vin,keyStatus, new CertInfoIssuer.CertInfoCallback() {
                @Override
                public void onSuccess(CertificateInfo certInfo) {
                    LogUtils.d(TAG, "ROOT、VEHICLE_OEM证书存在，开始下载用户证书...");

                    //生成CSR并下载证书
                    downloadCertsByDeviceCsr(vin, certInfo, new QuaririaCallback() {
                        @Override
                        public void onSuccess() {
                            callback.onSuccess();
                        }

                        @Override
                        public void onError(QuaririaException e) {
                            callback.onError(e);
                        }
                    });
                }

                @Override
                public void onError(QuaririaException e) {
                    callback.onError(e);
                }
            });
        }
    }

    /**
     * Returns success at once only when ROOT/VEHICLE-OEM and SE-ROOT are all present. Otherwise it
     * fills one group per pass: first the ROOT/VEHICLE-OEM download and a recursive call, and only
     * when that set is present does it build and send the SE-ROOT CSR. There is no network check
     * here.
     */
    public void ensureCerts(final String vin, final QuaririaCallback callback) {
        //如果已有证书
        if (PkiCertChecker.hasRootAndOemCerts(vin) && PkiCertChecker.hasSeRootCert(vin)) {
            LogUtils.d(TAG, "已有SE-ROOT, ROOT, VEHICLE-OEM Cert");
            callback.onSuccess();
            return;
        }

        if (!PkiCertChecker.hasRootAndOemCerts(vin)) { //如果没有VEHICLE-OEM或ROOT证书
            LogUtils.d(TAG, "没有ROOT, VEHICLE-OEM Cert，准备下载...");
            downloadRootOemCerts(vin, new QuaririaCallback() {
                @Override
                public void onSuccess() {
                    // Re-checks from the start; with ROOT/VEHICLE-OEM in place, this reaches
                    // either immediate success or the SE-ROOT branch.
                    ensureCerts(vin, callback);
                }

                @Override
                public void onError(QuaririaException e) {
                    callback.onError(e);
                }
            });

        } else if (!PkiCertChecker.hasSeRootCert(vin)) {
            //生成Se-Root证书的CSR需要的信息
            CertificateInfo certInfo = new CertificateInfo();
            // Keeps the first 8 characters of the hex form of the SDK key's bytes. getBytes uses
            // the platform default charset, and substring throws StringIndexOutOfBoundsException
            // if the hex string is shorter than 8 characters.
            String skeyHash = ByteTools.hexBytes2String(
                    DKTAHelper.getInstance().getSdkKey().getBytes()).substring(0, 8);
            // Builds a subject of the form M.brand.model.hash. Dots are removed from brand and
            // model so each stays one dot-separated field; for example, brand "A.B" and model
            // "X.1" give "M.AB.X1." followed by the 8 hash characters.
            certInfo.subject = "M." +
                    SDKInfo.getPhoneBrand().replace(".", "") +
                    "." +
                    SDKInfo.getPhoneModel().replace(".", "") +
                    "." +
                    skeyHash;
            LogUtils.e(TAG, "生成SeRoot CertificateInfo==" + certInfo.subject);
            //如果没有SERoot证书
            LogUtils.e(TAG, "没有SERoot证书，准备下载");
            // The CSR is made for type 5, the type hasSeRootCert checks; if generation fails, its
            // result code goes to the caller and no request is sent.
            ApiResult csrResult = DKTAHelper.getInstance().generateCSR(
                    vin,
                    5,
                    certInfo);
            if (!csrResult.isSuccess()) {
                callback.onError(new QuaririaException(csrResult.getCode()));
                return;
            }
            byte[] csr = (byte[]) csrResult.getData();

            // The raw CSR bytes are sent as Base64 with NO_WRAP, so the string has no line breaks.
            String csrBase64 = Base64.encodeToString(csr, Base64.NO_WRAP);
            DisposeDataListener listener = new DisposeDataListener() {
                @Override
                public void onSuccess(Object response) {
                    SimpleResponse resp = (SimpleResponse) response;
                    String respStr = resp.getClearJson();
                    LogUtils.v(TAG, "SE-ROOT证书初始化下载结果：" + respStr);
                    // A null or empty body counts as failure with code 3003, the same code used
                    // when the try block below throws.
                    if (TextUtils.isEmpty(respStr)) {
                        callback.onError(new QuaririaException(3003));
                        return;
                    }
                    try {
                        Gson gson = new GsonBuilder().create();
                        // This response is one JSON object, not the array the other downloads
                        // parse, so it is wrapped in a one-item list because CertInstaller takes a
                        // list.
                        Type type = new TypeToken<CertItemBean>(){}.getType();
                        CertItemBean certItemBean = gson.fromJson(respStr, type);

                        List<CertItemBean> items = new ArrayList<>();
                        items.add(certItemBean);

                        //进行SE-ROOT证书安装
                        CertInstaller.installCertificates(vin, items, callback);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onError(new QuaririaException(3003,
                                e.getMessage()));
                    }
                }

                @Override
                public void onFailure(OkHttpException e) {
                    e.printStackTrace();
                    // HTTP failures keep OkHttpException's own error code, with its text as the
                    // message.
                    callback.onError(new QuaririaException(e.getErrorCode(), e.toString()));
                }
            };
            RequestCenter.downloadSeRootCertWithCSR(csrBase64, listener);
        }
    }

    /**
     * 下载VEHICLE-OEM，ROOT证书
     */
    private void downloadRootOemCerts(final String vin, final QuaririaCallback callback) {
        //只下载VEHICLE-OEM，ROOT证书
        ArrayList<Integer> certTypes = new ArrayList<>();
        // Types 1, 2 and 3 are requested together, the same three types hasRootAndOemCerts
        // inspects; no VIN is sent with the request, and the VIN is used only when installing.
        certTypes.add(1);
        certTypes.add(2);
        certTypes.add(3);

        //用于回调证书下载的DisposeDataListener
        DisposeDataListener listener = new DisposeDataListener() {
            @Override
            public void onSuccess(Object response) {
                SimpleResponse resp = (SimpleResponse) response;
                String respJson = resp.getClearJson();
                LogUtils.v(TAG, "VEHICLE-OEM、ROOT 证书初始化下载结果：" + respJson);
                if (TextUtils.isEmpty(respJson)) {
                    callback.onError(new QuaririaException(3003));
                    return;
                }

                try {
                    Gson gson = new GsonBuilder().create();
                    // The body must be a JSON array; a body that is a literal null makes Gson
                    // return null, which is reported as 3003.
                    Type type = new TypeToken<List<CertItemBean>>(){}.getType();
                    List<CertItemBean> certItemBeans = gson.fromJson(respJson, type);

                    if (certItemBeans == null) {
                        callback.onError(new QuaririaException(3003));
                        return;
                    }

                    //将ROOT证书放在数组中第一个(第一个数组即根证书)
                    int rootCertIndex = 0; //对应ROOT证书所在数组的下标
                    // Finds the first type-1 item and swaps it to index 0, so only those two
                    // entries trade places. For example, types [2, 3, 1] give rootCertIndex 2 and
                    // become [1, 3, 2]; with no type-1 item the index stays 0 and the order is
                    // kept.
                    for (int i = 0; i < certItemBeans.size(); i++) {
                        if (certItemBeans.get(i).getCertType() == 1) {
                            rootCertIndex = i;
                            break;
                        }
                    }
                    if (rootCertIndex < certItemBeans.size() && rootCertIndex != 0) {
                        Collections.swap(certItemBeans, rootCertIndex, 0);
                    }

                    //进行VEHICLE-OEM、ROOT证书安装
                    CertInstaller.installCertificates(vin, certItemBeans, callback);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Exceptions here, such as malformed JSON or a null array element reaching
                    // getCertType, become 3003 with the exception's message.
                    callback.onError(new QuaririaException(3003,
                            e.getMessage()));
                }
            }

            @Override
            public void onFailure(OkHttpException e) {
                LogUtils.e(TAG, e.toString());
                callback.onError(new QuaririaException(e.getErrorCode(), e.toString()));
            }
        };

        RequestCenter.downloadRootOEMCertificate(certTypes, listener);
    }

    /**
     * 根据DVCSR生成DeviceCSR并下载证书
     */
    public void downloadCertsByDvcsr(String vin, byte[] dvcsr, CertificateInfo certInfo,
                                                              final QuaririaCallback callback) {
        //通过证书信息为设备端生成CSR
        ApiResult csrResult = DKTAHelper.getInstance().generateCSR(
                vin,
                6,
                certInfo);
        // A type-6 CSR is generated from certInfo before any request; if that fails, the caller
        // gets the result code and nothing is sent.
        if (!csrResult.isSuccess()) {
            callback.onError(new QuaririaException(csrResult.getCode()));
            return;
        }

        //回调函数
        DisposeDataListener listener = new DisposeDataListener() {
            @Override
            public void onSuccess(Object response) {
                SimpleResponse resp = (SimpleResponse) response;
                String respJson = resp.getClearJson();
                LogUtils.v(TAG, "签发车端和手机端证书结果：" + respJson);
                if (TextUtils.isEmpty(respJson)) {
                    callback.onError(new QuaririaException(3003));
                    return;
                }
                try {
                    Gson gson = new GsonBuilder().create();
                    Type type = new TypeToken<List<CertItemBean>>(){}.getType();
                    List<CertItemBean> certItemBeans = gson.fromJson(respJson, type);

                    // Before installing, each type-6 item passing isValidNo writes its key slot
                    // number as a string into SPHelper. The key is vin followed by the userId2 of
                    // the account AccountCache loads, and the writes happen in list order.
                    if (certItemBeans != null) {
                        for (CertItemBean item : certItemBeans) {
                            if (item.getCertType() == 6 && item.isValidNo()) {
                                LogUtils.d(TAG, "62 operation, update key slot NO:" + item.getKeySlotNO());
                                SPHelper.getIns(InitBusiness.getContext()).setKeySlotNo(
                                        vin + AccountCache.getInstance()
                                                .ensureLoaded(InitBusiness.getContext()).getUserId2(),
                                        item.getKeySlotNO() + "");
                            }
                        }
                    }

                    //进行证书安装
                    CertInstaller.installCertificates(vin, certItemBeans, callback);
                } catch (Exception e) {
                    // Only code 3003 reaches the caller here; the exception text is logged rather
                    // than passed on, unlike on the ROOT/VEHICLE-OEM and SE-ROOT paths.
                    LogUtils.e(TAG, "签发车端和手机端证书错误：" + e.toString());
                    e.printStackTrace();
                    callback.onError(new QuaririaException(3003));
                }
            }

            @Override
            public void onFailure(OkHttpException e) {
                LogUtils.e(TAG, "签发车端和手机端证书错误：" + e.toString());
                callback.onError(new QuaririaException(e.getErrorCode(), e.toString()));
            }
        };

        //将DVCSR和DeviceCSR发送至服务器获取Vehicle&Mobile证书
        String dvcsrBase64 = Base64.encodeToString(dvcsr, Base64.NO_WRAP);
        // Both CSRs travel as Base64 with NO_WRAP: the dvcsr supplied by the caller and the device
        // CSR generated above, sent in one request with the VIN.
        String csrBase64 = Base64.encodeToString((byte[]) csrResult.getData(), Base64.NO_WRAP);
        RequestCenter.downloadVehicleAndDeviceCertsWithDVCSR(vin, dvcsrBase64, csrBase64, listener);
    }

    /**
     * 下载Device证书
     */
    public void downloadCertsByDeviceCsr(final String vin, CertificateInfo certInfo,
                                                              final QuaririaCallback callback) {
        //通过证书信息为设备端生成CSR
        ApiResult csrResult = DKTAHelper.getInstance().generateCSR(
                vin,
                6,
                certInfo);
        // Same flow as downloadCertsByDvcsr, but only the device CSR is sent; after sending the
        // request, it also starts a MAC lookup for the VIN.
        if (!csrResult.isSuccess()) {
            callback.onError(new QuaririaException(csrResult.getCode()));
            return;
        }

        DisposeDataListener listener = new DisposeDataListener() {
            @Override
            public void onSuccess(Object response) {
                SimpleResponse resp = (SimpleResponse) response;
                String respStr = resp.getClearJson();
                LogUtils.v(TAG, "根据DeviceCSR下载车端和手机端证书结果：" + respStr);
                if (TextUtils.isEmpty(respStr)) {
                    callback.onError(new QuaririaException(3003));
                    return;
                }
                try {
                    Gson gson = new GsonBuilder().create();
                    Type type = new TypeToken<List<CertItemBean>>(){}.getType();
                    List<CertItemBean> certItemBeans = gson.fromJson(respStr, type);

                    if (certItemBeans != null) {
                        for (CertItemBean item : certItemBeans) {
                            // Same key-slot update as the DVCSR path, so a type-6 item with a
                            // valid number is saved under vin plus userId2 before installation.
                            if (item.getCertType() == 6 && item.isValidNo()) {
                                LogUtils.d(TAG, "64 operation: update key slot NO:" + item.getKeySlotNO());
                                SPHelper.getIns(InitBusiness.getContext()).setKeySlotNo(
                                        vin + AccountCache.getInstance()
                                                .ensureLoaded(InitBusiness.getContext()).getUserId2(),
                                        item.getKeySlotNO() + "");
                            }
                        }
                    }

                    //进行证书安装
                    CertInstaller.installCertificates(vin, certItemBeans, callback);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The exception message is dropped, so the caller sees only 3003.
                    callback.onError(new QuaririaException(3003));
                }
            }

            @Override
            public void onFailure(OkHttpException e) {
                // Unlike the other downloads, this failure is not logged and goes only to the
                // callback.
                callback.onError(new QuaririaException(e.getErrorCode(), e.toString()));
            }
        };

        //将DeviceCSR发送至服务器获取Vehicle&Mobile证书
        String csrBase64 = Base64.encodeToString((byte[]) csrResult.getData(), Base64.NO_WRAP);
        // The MAC lookup below starts right after this call, without waiting for the certificate
        // response, and its result is only logged, never reported to callback.
        RequestCenter.downloadVehicleAndDeviceCertsWithDeviceCSR(vin, csrBase64, listener);

        //预获取Mac地址
        VehicleMacLoader.fetchMacByVin(vin, new QuaririaCallback() {
            @Override
            public void onSuccess() {
                // The anonymous callback itself is passed as the log tag here, not TAG.
                LogUtils.i(this, "mac address request success");
            }

            @Override
            public void onError(QuaririaException e) {
                LogUtils.i(this, "mac address request failure");
            }
        });
    }
}
