/*
 * Holds a loading button's label and state, with text size defaulting to 14 dp converted to
 * pixels.
 */
package com.rentafen.car_maintenance.data.ui

import com.rentafen.toolkit.BaseApplication
import net.lucode.hackware.magicindicator.buildins.UIUtil

/**
 * Building one without textSize calls BaseApplication.getInstance(), so the application must exist
 * first; status starts at -1.
 */
data class LoadingBtnData (
    val content: String,
    val loadingCanCancel: Boolean = false,
    var status: Int = -1,
    var canPlayAnim: Boolean = true,
    var textSize: Int = UIUtil.dip2px(BaseApplication.getInstance(), 14.0),
)
