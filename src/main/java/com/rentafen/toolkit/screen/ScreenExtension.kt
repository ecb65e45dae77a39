package com.rentafen.toolkit.screen

/** Pixels for the given dp at the display's density. */
fun dpToPx(dp: Float): Int = ScreenUtils.dp2px(dp)
