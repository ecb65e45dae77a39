/*
 * Stores a list of downloaded certificates through DKTAHelper, one after another, and reports a
 * single outcome to the callback. Each item is converted with CertPayload.fromCertItem before it
 * is stored.
 */
package com.quariria.key.cert;

import androidx.annotation.NonNull;

import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.cert.model.CertPayload;
import com.quariria.key.components.implementation.http.bean.CertItemBean;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.crypto.result.ApiResult;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.util.DLog;

import java.util.List;

public final class CertInstaller {

  public static void installCertificates(String sdkKey, @NonNull List<CertItemBean> certItemBeans,
      QuaririaCallback callback) {

    QuaririaException exception = new QuaririaException();
    boolean result = true;
    // Stops at the first certificate that fails to store
    for (CertItemBean certItem : certItemBeans) {
      DLog.d("CertInstaller", String.valueOf(certItem));

      ApiResult apiResult = DKTAHelper.getInstance()
          .storeCertificate(sdkKey, CertPayload.fromCertItem(certItem));
      // On failure, the ApiResult code and message go to the callback; certificates stored earlier
      // in the loop stay stored.
      if (!apiResult.isSuccess()) {
        result = false;
        exception = new QuaririaException(apiResult.getCode(), apiResult.getMessage());
        break;
      }
    }

    // An empty list runs no stores and still reports success.
    if (result) {
      callback.onSuccess();
    } else {
      callback.onError(exception);
    }
  }
}
