/*
 * Captures the generic type List<CertStatusBean> so Gson can turn a JSON array into that list.
 */
package com.quariria.key.business.localkey;

import com.google.gson.reflect.TypeToken;
import com.quariria.key.components.implementation.http.bean.CertStatusBean;

import java.util.List;

final class CertStatusListType extends TypeToken<List<CertStatusBean>> {

    public CertStatusListType() {
    }
}
