@file:JvmName("ContextExtensions")

package com.rentafen.toolkit.extension

import android.content.Context

/** Opens the web page in the app's web screen. */
fun Context.openWebPage(title: String?, url: String?) = launchUrl(title, url)
