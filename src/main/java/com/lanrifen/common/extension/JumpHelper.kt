package com.lanrifen.common.extension

import android.content.Context
import com.lanrifen.common.bean.JumpUrlParamBean

/** Opens the page a server jump target describes; see [navigation]. */
object JumpHelper {
    @JvmStatic
    fun jump(context: Context?, type: Int?, url: String?, jumpUrlParam: List<JumpUrlParamBean>?) {
        navigation(context, type, url, jumpUrlParam)
    }
}
