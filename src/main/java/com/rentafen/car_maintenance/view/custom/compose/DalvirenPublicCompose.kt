/*
 * Draws a Compose top bar with a back icon on the left, a centered title and an empty slot on the
 * right, plus a preview of it. The default modifier pads below the status bar and fills the width.
 * The default back action calls onBackPressed on whatever activity AppManager reports as current.
 */
package com.rentafen.car_maintenance.view.custom.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bigkoo.katafoundation.R
import com.bigkoo.katafoundation.manager.AppManager
import com.rentafen.car_maintenance.theme.contentTitleColor
import com.google.accompanist.insets.statusBarsPadding

@Composable
fun DalvirenComposeToolBar(title: String = "",
                        modifier: Modifier = Modifier.statusBarsPadding().fillMaxWidth(),
                        clickBack: () -> Unit = { AppManager.getAppManager().currentActivity().onBackPressed() }) {
    // A caller-supplied modifier loses statusBarsPadding, because only fillMaxWidth is applied
    // again here.
    Row(modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painterResource(R.drawable.ic_topbar_back_black),
            contentDescription = "返回按钮",
            modifier = Modifier
                .padding(start = 9.dp)
                .size(44.dp).clickable(onClick = clickBack),
            contentScale = ContentScale.Inside)
        Text(text = title,
            modifier = Modifier.weight(1f),
            fontSize = 18.sp,
            color = contentTitleColor,
            textAlign = TextAlign.Center)
        // Mirrors the icon's 9dp padding and 44dp size, so each side takes 53dp and the weighted
        // title stays centered across the row.
        Spacer(modifier = Modifier
            .padding(end = 9.dp)
            .size(44.dp))
    }
}

@Preview(name = "DalvirenTopToolBar")
@Composable
fun preDalvirenComposeToolBar() {
    Box(modifier = Modifier
        .fillMaxSize()
        .background(Color.White),
        contentAlignment = Alignment.TopStart) {
        // Uses the default modifier and back action on a white background to show the bar with a
        // sample title.
        DalvirenComposeToolBar("你好啊")
    }
}
