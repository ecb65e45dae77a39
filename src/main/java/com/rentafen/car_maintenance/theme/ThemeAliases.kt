@file:JvmName("ThemeAliases")

package com.rentafen.car_maintenance.theme

import androidx.compose.ui.text.font.FontFamily

// The names that the Compose screens read for the colours and font of Color.kt and Font.kt.
val contentTitleColor = ContentTitleColor
val contentDescribeColor = ContentDescribeColor
val contentBackgroundColor = ContentBackgroundColor
val textBackColor = TextBackColor

fun getFiraSansFamily(): FontFamily = firaSansFamily
