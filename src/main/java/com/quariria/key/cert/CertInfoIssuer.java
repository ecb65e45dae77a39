/*
 * Builds a certificate info string for a vehicle and delivers it through CertInfoCallback. Owner
 * keys (type 1, or no key status given) get their value built at once. Other types first download
 * a value over the network, parse it from JSON, and then build a friend value through
 * issueFriendCertificate. Both paths take a short id from the SDK key, and results or errors reach
 * the caller only through the callback, in some cases from a later network callback.
 */
package com.quariria.key.cert;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.quariria.key.components.dependence.okhttp.exception.OkHttpException;
import com.quariria.key.components.dependence.okhttp.listener.DisposeDataListener;
import com.quariria.key.components.implementation.http.RequestCenter;
import com.quariria.key.components.implementation.http.bean.KpreResponseBean;
import com.quariria.key.components.implementation.http.response.SimpleResponse;
import com.quariria.key.components.implementation.http.response.bean.KeyStatusBean;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.security.cert.model.CertificateInfo;
import com.quariria.key.tools.ByteTools;

import java.lang.reflect.Type;

public class CertInfoIssuer {
  private static final String TAG = "O00000Oo";

  public static String getTag() {
    return TAG;
  }

  public final void issueCertificate(String vin, KeyStatusBean keyStatusBean,
      CertInfoCallback certInfoCallback) {
    try {
      CertificateInfo certificateInfo = new CertificateInfo();
      DKTAHelper.getInstance();
      byte[] sdkKey = DKTAHelper.getSdkKey().getBytes();
      // The key string's bytes are hex-encoded and the first 8 hex characters kept, which covers
      // the first 4 bytes. A key shorter than 4 bytes makes substring throw, and the outer catch
      // reports that as error 3003.
      String deviceKeyId = ByteTools.hexBytes2String(sdkKey).substring(0, 8);
      // A missing key status is treated as an owner key
      int type = 1;
      if (keyStatusBean != null) {
        type = keyStatusBean.getType();
      }
      if (1 == type) {
        LogUtils.d(TAG, "生成车主CertificateInfo...");
        certificateInfo.value = "DIGK.OWNR." + deviceKeyId + "." + vin + "." + "FFFFFFFFFFFF";
        certInfoCallback.onSuccess(certificateInfo);
      } else {
        // The result arrives later through the listener, so the outer try/catch does not cover
        // exceptions thrown inside these methods, and each method handles its own.
        RequestCenter.downloadKpre(vin, new DisposeDataListener() {
          @Override
          public final void onSuccess(Object responseObj) {
            String clearJson = ((SimpleResponse) responseObj).getClearJson();
            LogUtils.v(CertInfoIssuer.getTag(), "获取非车主Kpre结果");
            // An empty or null decrypted body is reported as error 3003 instead of being parsed.
            if (TextUtils.isEmpty(clearJson)) {
              certInfoCallback.onError(new QuaririaException(3003));
              return;
            }

            try {
              Type token = new KpreResponseTypeToken().getType();

              KpreResponseBean shareResponse = new GsonBuilder()
                  .create().fromJson(clearJson, token);

              String kpre;
              // An empty kpre falls back to a fixed placeholder, so the value still has five
              // dot-separated fields.
              if (TextUtils.isEmpty(shareResponse.kpre)) {
                kpre = "000000000000";
                LogUtils.d(CertInfoIssuer.getTag(), "分享钥匙KPRE为空，赋默认值:" + kpre);
              } else {
                kpre = shareResponse.kpre;
              }
              issueFriendCertificate(vin, kpre, certInfoCallback);

            } catch (Exception e) {
              e.printStackTrace();
              // A parse failure maps to the same 3003 code as an empty body.
              certInfoCallback.onError(new QuaririaException(3003));
            }
          }

          @Override
          public final void onFailure(OkHttpException exception) {
            // A network failure passes the HTTP layer's error code straight through to the caller.
            certInfoCallback.onError(new QuaririaException(exception.getErrorCode()));
          }
        });
      }
    } catch (Exception e) {
      LogUtils.e(TAG, "get error with getQuaririaCertificateInfo:" + e.toString());
      certInfoCallback.onError(new QuaririaException(3003));
    }
  }

  /**
   * Runs synchronously and can be called directly when kpre is already known. For example, vin
   * "V1" and kpre "ABC" give "DIGK.FRND.<id>.V1.ABC", where id is the 8 hex characters taken from
   * the SDK key.
   */
  public static void issueFriendCertificate(String vin, String kpre,
      CertInfoCallback certInfoCallback) {
    CertificateInfo certificateInfo = new CertificateInfo();
    DKTAHelper.getInstance();
    String deviceKeyId = ByteTools.hexBytes2String(DKTAHelper.getSdkKey().getBytes())
        .substring(0, 8);
    certificateInfo.value = "DIGK.FRND." + deviceKeyId + "." + vin + "." + kpre;
    LogUtils.d(TAG, "gen certificateInfo");
    certInfoCallback.onSuccess(certificateInfo);
  }

  public interface CertInfoCallback {

    void onSuccess(CertificateInfo certificateInfo);

    void onError(QuaririaException exception);
  }
}
