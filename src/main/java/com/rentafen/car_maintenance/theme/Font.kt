/*
 * Groups four Saira font resources into one weight-keyed family.
 */
package com.rentafen.car_maintenance.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.rentafen.car_maintenance.R

/**
 * Text picks the file registered for its FontWeight; only Light, Normal, Medium and Bold have
 * files.
 */
val firaSansFamily = FontFamily(
    Font(R.font.saira_light, FontWeight.Light),
    Font(R.font.saira_medium, FontWeight.Medium),
    Font(R.font.saira_bold, FontWeight.Bold),
    Font(R.font.saira_regular, FontWeight.Normal)
)
