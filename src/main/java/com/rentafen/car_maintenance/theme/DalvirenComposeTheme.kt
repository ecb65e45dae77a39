package com.rentafen.car_maintenance.theme

import android.content.res.Resources
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import com.bigkoo.utils.StatusBarUtil

@Composable
fun DalvirenComposeTheme(
    darkTheme: Boolean = false,
    content: @Composable () -> Unit
) {
    // Assume the incoming refdp is 375
    val refdp = 375f
    //计算 dp 和 px的比值。二者之间存在 A dp = A px * refdp / 屏幕宽度px
    //该比值可以复杂理解为多少dp 就是多少px 乘起来的倍数
    val ratio = LocalContext.current.resources.displayMetrics.widthPixels / refdp

    MaterialTheme(
        colors = ColorPalette
    ) {

        // Rewrites the shared display metrics so views outside Compose also scale by screen width;
        // on a 1080 px wide screen, density becomes 2.88 and densityDpi 460.
        LocalContext.current.resources.displayMetrics.apply {
            scaledDensity = ratio
            densityDpi = (160 * ratio).toInt()
            density = ratio
        }

        // Reports a 375 dp wide screen to composables that read the configuration.
        LocalConfiguration.current.screenWidthDp = refdp.toInt()
        // Font scale 1 keeps sp equal to dp under this density.
        val dp2px = Density(ratio, 1f)
        CompositionLocalProvider(
            LocalDensity provides dp2px,
            content = content
        )
    }
}

/**
 * Currently only the general panel version of 375 & dp-&gt; px
 */
fun dalvirenDip2Px(dip: Float): Float {
    // Uses the system display metrics, not the rewritten app ones; 100 on a 1080 px screen gives
    // 288 px.
    return dip / 375f * Resources.getSystem().displayMetrics.widthPixels
}

/**
 * Currently only the general panel version of 375 & px -&gt; dp
 */
fun dalvirenPx2Dip(px: Int): Dp {
    // Inverse of dalvirenDip2Px: 288 px on a 1080 px screen gives 100 dp.
    return Dp(px * 1.0f / Resources.getSystem().displayMetrics.widthPixels * 375)
}

@Composable
fun statusBarHeight(): Dp {
    val context = LocalContext.current
    val sh = StatusBarUtil.getStatusBarHeight(context)
    return dalvirenPx2Dip(sh)
}
