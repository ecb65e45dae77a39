/*
 * Lets Gson obtain the KpreResponseBean type that CertInfoIssuer passes to fromJson.
 */
package com.quariria.key.cert;

import com.google.gson.reflect.TypeToken;
import com.quariria.key.components.implementation.http.bean.KpreResponseBean;

final class KpreResponseTypeToken extends TypeToken<KpreResponseBean> {
  public KpreResponseTypeToken() {
    super();
  }
}
