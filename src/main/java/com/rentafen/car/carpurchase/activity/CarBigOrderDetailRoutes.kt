package com.rentafen.car.carpurchase.activity

import com.rentafen.toolkit.constant.H5PathConstant

/*
 * The route path and web page the big order detail screen links to (its web pages open through
 * openWeb, its other pages through ARouterManager).
 */

/** Router paths of the pages the screen links to. */
object ARouterPathUtils {
    /** The over-payment page of an order; no screen in the repo registers this path yet. */
    const val PATH_CAR_OVER_PAY_ACTIVITY = "/car/CarOverPayActivity"
}

/** Web pages the screen links to. */
object WebConfig {
    /** The explanation of the transfer memo of a bank transfer. Path chosen here: not in the repo. */
    @JvmStatic
    fun getSmartTransAccountInstructionWebUrl(): String = H5PathConstant.BASE_H5_HOST + "linkurl/transAccountInstruction.html"
}
