package com.rentafen.toolkit.theme

import android.content.Context

/** The colour for the current day/night mode. */
fun Context.themeColor(colorRes: Int): Int = DayNightManager.getModeColor(this, colorRes)
