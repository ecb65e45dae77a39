/*
 * Composable content for a ConstraintLayout scope that overlays four white labels and a
 * transparent tap target onto the live monitoring view. The labels mark front, back, left and
 * right, placed by fixed dp offsets from the parent edges. Tapping the bottom-end corner writes a
 * preference, then starts the full-screen video activity with an extra naming this screen as the
 * caller. The scope and the activity are supplied by the caller, and the activity is used both as
 * the Intent context and to launch it.
 */
package com.rentafen.car_maintenance.view.activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.rentafen.car_maintenance.R
import com.rentafen.toolkit.storage.SPUtils
import android.content.Intent

internal class CarMaintenanceRealTimeMonitoringActivity2(
  private val scope: ConstraintLayoutScope,
  private val onHelpersChanged: () -> Unit,
  private val activity: CarMaintenanceRealTimeMonitoringActivity
) {
  @Composable
  operator fun invoke() {
    // No guideline, barrier or chain is made here, so the helpers hash stays 0 and onHelpersChanged would never fire.
    scope.reset()
    with(scope) {
    // Eight references are taken; the three underscores are never constrained or used, and
    // buttonRef is the eighth.
    val (textRef,textRef2,textRef3,textRef4,_,_,_,buttonRef) = scope.createRefs()
    Text(text = "前",
        modifier = Modifier.constrainAs(textRef)  {
          // With no start or end link, this label's horizontal position falls back to the layout's
          // default.
          top.linkTo(parent.top, 112.dp)
        },
        color = Color.White,
        fontSize = 11.sp,
        fontWeight = FontWeight.W500,
        lineHeight = 18.sp
    )
    Text(text = "后",
        modifier = Modifier.constrainAs(textRef2) 
          {
          top.linkTo(parent.top, 112.dp)
          // The same 112dp top as the first label plus a 203dp start offset puts the two labels in
          // one row, 203dp apart.
          start.linkTo(parent.start, 203.dp)
        },
        color = Color.White,
        fontSize = 11.sp,
        fontWeight = FontWeight.W500,
        lineHeight = 18.sp
    )
    Text(text = "左",
        modifier = Modifier.constrainAs(textRef3) 
          {
          // Bottom-anchored counterpart of the first label, 11dp above the parent's bottom edge.
          bottom.linkTo(parent.bottom,11.dp)
        },
        color = Color.White,
        fontSize = 11.sp,
        fontWeight = FontWeight.W500,
        lineHeight = 18.sp
    )
    Text(text = "右",
        modifier = Modifier.constrainAs(textRef4) 
          {
          // Mirrors the second label: 203dp from start, on the bottom row.
          start.linkTo(parent.start, 203.dp)
          bottom.linkTo(parent.bottom,11.dp)
        },
        color = Color.White,
        fontSize = 11.sp,
        fontWeight = FontWeight.W500,
        lineHeight = 18.sp
    )
    // Invisible button that opens the full-screen live video
    Image(painter = painterResource(id = R.mipmap.button_largeicon_button_large),
        contentDescription = "",
        modifier = Modifier.alpha(alpha = 0.0f).size(24.dp).constrainAs(buttonRef) 
          {
          // Alpha 0 only stops drawing, so taps on this 24dp square 10dp in from the bottom-end
          // corner still reach the click handler.
          end.linkTo(parent.end, 10.dp)
          bottom.linkTo(parent.bottom,10.dp)
        }.clickable {
          val intent = Intent(activity,
              CarMaintenanceDisplayVideoActivity::class.java)
          // The extra key carries a route-style string identifying this screen as the one that
          // opened the video.
          intent.putExtra("FULL_SCREEN_LIVE_VIDEO_FROM_TYPE","/car_maintenance/CarMaintenanceRealTimeMonitoringActivity")
          // Stores the value "FULL_SCREEN_LIVE_VIDEO_FROM_TYPE" under the preference key
          // "LANDSCAPE", before startActivity runs.
          SPUtils.put("LANDSCAPE","FULL_SCREEN_LIVE_VIDEO_FROM_TYPE")
          activity.startActivity(intent)
        },
        contentScale = ContentScale.FillBounds
    )
    }
  }
}
