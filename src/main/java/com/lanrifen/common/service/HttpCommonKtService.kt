/*
 * Lazily builds a single CommonService client the first time api is read.
 */
package com.lanrifen.common.service

import com.lanrifen.common.http.HttpServiceGenerator

object HttpCommonKtService {
    val api: CommonService by lazy {
        HttpServiceGenerator.create(CommonService::class.java)
    }
}
