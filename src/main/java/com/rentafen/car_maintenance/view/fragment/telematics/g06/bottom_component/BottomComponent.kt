/*
 * Draws two parts of a telematics screen in Jetpack Compose: a white card that lays out a
 * component's vehicle-control entries as an icon grid, and a column of clickable banner images.
 * Both load images through GlideImage with a Glide request that caches to disk and cross-fades in.
 * Taps go back through the click lambdas. The grid also reads the view model's red-dot flag and
 * matched name to badge an entry, and clears that sign when a badged entry is tapped.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.bottom_component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.rentafen.car_maintenance.data.Banner
import com.rentafen.car_maintenance.data.Component
import com.rentafen.car_maintenance.data.VehicleControlPages
import com.rentafen.car_maintenance.repository.ITelematicsPublic
import com.rentafen.car_maintenance.theme.textBackColor
import com.skydoves.landscapist.glide.GlideImage

@Composable
fun CarServiceItemView(
    data: Component,
    click: (VehicleControlPages) -> Unit,
    viewModel: ITelematicsPublic
) {
    // The first padding is the card's outer margin. The background paints the white rounded card
    // inside it, and the last padding insets the content by 15dp.
    Column(
        Modifier
            .padding(horizontal = 15.dp, vertical = 7.5.dp)
            .fillMaxWidth()
            .background(color = Color.White, RoundedCornerShape(8.dp))
            .padding(15.dp),
        Arrangement.Top,
        Alignment.Start
    ) {
        Text(text = data.baseConfig.componentName, color = textBackColor, fontSize = 20.sp)
        Spacer(Modifier.height(12.dp))
        val list = data.fillContent.vehicleControlPages
        // four icons per row
        for (z in 0..list.size / 4 + 1) {
            // Each row takes indices from z*4 up to the next multiple of four, capped at the list
            // size. With 5 entries, z runs 0..2: row 0 holds 0..3, row 1 holds 4, and row 2 is an
            // empty range, so it draws nothing.
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                (z * 4 until if (z * 4 + 4 <= list.size) z * 4 + 4 else list.size).forEach {
                    // red is true only when the flag's value is set and this entry's iconName
                    // equals matchName(). It is read while composing, and the click handler below
                    // uses that captured value.
                    val red = viewModel.getNotifyServiceRedDotValue().value && list[it].iconName == viewModel.matchName()
                    Column(
                        Modifier
                            .width(78.75.dp)
                            .heightIn(min = 60.dp)
                            .clickable {
                                click(list[it])
                                // The entry is handed to click first. The sign is cleared only if
                                // the entry was badged when it was composed.
                                if (red) viewModel.removeChargePileInfoSign()
                            },
                        Arrangement.Top,
                        Alignment.CenterHorizontally
                    ) {
                        // The outer Box takes its size from the 33dp-wide icon box. This lets the
                        // TopEnd-aligned dot sit at the icon's top-right corner, in the 3dp gap to
                        // the right of the 30dp image.
                        Box(contentAlignment = Alignment.TopStart) {
                            Box(
                                Modifier
                                    .width(33.dp)
                                    .padding(top = 3.dp)
                            ) {
                                GlideImage(
                                    modifier = Modifier.size(30.dp),
                                    imageModel = list[it].iconUrl,
                                    requestBuilder = {
                                        Glide.with(LocalContext.current)
                                            .asDrawable()
                                            .apply(
                                                RequestOptions().diskCacheStrategy(
                                                    DiskCacheStrategy.ALL
                                                )
                                            )
                                            .transition(DrawableTransitionOptions.withCrossFade())
                                    },
                                    contentScale = ContentScale.Crop
                                )
                            }
                            if (red) Box(
                                Modifier
                                    .background(Color.Red, RoundedCornerShape(100))
                                    .size(6.dp)
                                    .align(Alignment.TopEnd)
                            )
                        }
                        Spacer(Modifier.height(5.dp))
                        Text(
                            text = list[it].iconName,
                            color = textBackColor,
                            fontSize = 14.sp,
                            lineHeight = 22.sp
                        )
                    }
                }
            }
            // A 15dp gap is added only while z+1 is below size/4+1. With 5 entries, the gap goes
            // only after row 0, separating the two visible rows.
            if (z + 1 < list.size / 4 + 1) Spacer(Modifier.height(15.dp))
        }
    }
}

@Composable
fun CarDalvirenBottomBanner(data: List<Banner>, click: (Banner) -> Unit) {
    Column(Modifier.fillMaxWidth()) {
        // data[index] in the click handler is the same item as banner.
        data.forEachIndexed { index, banner ->
            GlideImage(
                modifier = Modifier
                    .padding(start = 15.dp, top = 7.5.dp, end = 15.dp, bottom = 7.5.dp)
                    .fillMaxWidth()
                    .height(167.6.dp)
                    .background(color = Color.White, RoundedCornerShape(8.dp))
                    .clip(RoundedCornerShape(8.dp))
                    .clickable { click(data[index]) },
                imageModel = banner.bannerUrl,
                requestBuilder = {
                    Glide.with(LocalContext.current)
                        .asDrawable()
                        .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                        .thumbnail(0.6f)
                        .transition(DrawableTransitionOptions.withCrossFade())
                },
                contentScale = ContentScale.Crop
            )
        }
        // Adds 15dp of space after the last banner.
        Spacer(Modifier.height(15.dp))
    }
}
