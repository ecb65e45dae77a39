/*
 * Holds a certificate's type and byte content in the form DKTAHelper.storeCertificate takes, built
 * from a downloaded CertItemBean.
 */
package com.quariria.key.cert.model;

import androidx.annotation.NonNull;

import com.quariria.key.components.implementation.http.bean.CertItemBean;

public final class CertPayload {
  private int type = 0;
  private byte[] content;

  public final int getType() {
    return type;
  }

  public final byte[] getContent() {
    return content;
  }

  public static CertPayload fromCertItem(@NonNull CertItemBean certItem) {
    CertPayload payload = new CertPayload();
    payload.type = certItem.getCertType();
    // Uses String.getBytes() with the platform default charset; a null content string throws here.
    payload.content = certItem.getCertContent().getBytes();
    return payload;
  }
}
