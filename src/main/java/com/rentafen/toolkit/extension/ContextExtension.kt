package com.rentafen.toolkit.extension

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.rentafen.toolkit.router.ARouterManager

@JvmName("toastShortShowOn")
fun Context.toastShortShow(msg: String?) {
    if (!msg.isNullOrEmpty()) Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT).show()
}

fun toastShortShow(context: Context, msg: String?) = context.toastShortShow(msg)

fun Context.toastLongShow(msg: String?) {
    if (!msg.isNullOrEmpty()) Toast.makeText(applicationContext, msg, Toast.LENGTH_LONG).show()
}

/** Opens the dialer with the number filled in (no call is placed). */
@JvmName("callToDialOn")
fun Context.callToDial(phone: String?) {
    if (phone.isNullOrEmpty()) return
    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}

fun callToDial(context: Context, phone: String?) = context.callToDial(phone)

fun Context.callPhone(phone: String?) = callToDial(phone)

/**
 * Opens a web page in the app's web screen; [rightText] and [showRight] set its close action.
 */
fun Context.launchUrl(title: String?, url: String?, rightText: String? = null, showRight: Boolean = false) {
    val intent = Intent()
    intent.putExtra("webview_url", url)
    intent.putExtra("webview_title", title)
    if (showRight) intent.putExtra("go_back_txt", rightText)
    ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent)
}
