package com.lanrifen.common.extension

import android.app.Activity
import android.content.Context
import com.lanrifen.common.bean.JumpUrlContentBean
import com.lanrifen.common.bean.JumpUrlParamBean
import com.lanrifen.common.router.AppNavigationManager

/** Opens the page a server jump target describes (its type, url and native-page parameters). */
fun navigation(context: Context?, type: Int?, url: String?, jumpUrlParam: List<JumpUrlParamBean>?) {
    val content = JumpUrlContentBean(type ?: 0, url, ArrayList(jumpUrlParam ?: emptyList()))
    AppNavigationManager.launch(content, context as? Activity)
}
