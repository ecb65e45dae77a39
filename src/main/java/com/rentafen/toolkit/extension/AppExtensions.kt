package com.rentafen.toolkit.extension

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.widget.ImageView
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Whether an app with that package is installed. */
fun isAppInstalled(context: Context, packageName: String): Boolean = try {
    context.packageManager.getPackageInfo(packageName, 0)
    true
} catch (e: PackageManager.NameNotFoundException) {
    false
}

fun Context.isApplicationAvailable(packageName: String): Boolean = isAppInstalled(this, packageName)

/** Opens the app's page in an app store; the browser's market page when no store is installed. */
fun openInAppStore(context: Context, packageName: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}

/** Opens the installed app, or its system settings page when it has no launcher screen. */
fun Context.launchAppDetail(packageName: String) {
    val launch = packageManager.getLaunchIntentForPackage(packageName)
    if (launch != null) {
        startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } else {
        startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}

/** Runs [open] (the car location picker) once location permission is granted. */
fun FragmentActivity.openCarSelect(open: () -> Unit) {
    requestLocationPermission(open)
}

@ColorInt
fun getColorInt(context: Context, @ColorRes colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

/** Colours the first occurrence of [text] and makes it clickable. */
fun SpannableStringBuilder.setClickSpan(text: String, @ColorInt color: Int, listener: (view: View) -> Unit) {
    clickableText(text, color, listener)
}

/** A millisecond timestamp as yyyy-MM-dd HH:mm. */
fun Long.toYYMMDDSS(): String = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(this))

/** Milliseconds as mm:ss. */
fun Int.toMinSecond(): String {
    val seconds = if (this < 0) 0 else this / 1000
    return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60)
}

/** Milliseconds left as HH:mm:ss. */
fun formatCountdown(millis: Int): String {
    val seconds = if (millis < 0) 0 else millis / 1000
    return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
}

/** [callPCGContext] with the context given as argument. */
fun callPCGContext(context: Context?, pcgId: Int) {
    context?.callPCGContext(pcgId)
}

/** [showPermissionDenyDialog] with the screen given as argument. */
fun showPermissionDenyDialog(
    activity: FragmentActivity,
    messageRes: Int,
    onCancel: ((DialogInterface) -> Unit)? = null,
    onConfirm: ((DialogInterface) -> Unit)? = null
) {
    activity.showPermissionDenyDialog(messageRes, onCancel, onConfirm)
}

/** [loadMultiPic] with the image view given as argument. */
fun loadMultiPic(imageView: ImageView, context: Context, url: String?) {
    imageView.loadMultiPic(context, url)
}
