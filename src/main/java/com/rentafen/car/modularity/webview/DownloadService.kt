/*
 * Builds the contract download URL by appending the order id to the app base URL.
 */
package com.rentafen.car.modularity.webview

import com.rentafen.toolkit.constant.HttpUrlConstant

object DownloadService {

    fun getContractUrl(orderId: String): String {
        return HttpUrlConstant.getAPPURL() + "/outserver/contract/simpleAuth/front/v3.2.2/downContract?orderId=$orderId"
    }
}
