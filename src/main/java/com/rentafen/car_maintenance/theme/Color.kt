/*
 * Holds the app's color constants: one dark Material palette plus fixed opaque ARGB colors.
 */
package com.rentafen.car_maintenance.theme

import androidx.compose.material.darkColors
import androidx.compose.ui.graphics.Color

/**
 * darkColors fills every slot not passed here with its own defaults.
 */
val ColorPalette = darkColors(
    primary = Color(0xFF1A79F3),
    onBackground = Color.White,
    onSurface = Color.White,
)

val ContentTitleColor = Color(0xFF000000)
val ContentDescribeColor = Color(0xFF636569)
val contentSubColor = Color(0xFF747A86)
val contentBackgroundPlaceholder = Color(0xFFF5F7FA)
val ContentBackgroundColor = Color(0xFF00B9EF)
val TextBackColor = Color(0xFF000000)
