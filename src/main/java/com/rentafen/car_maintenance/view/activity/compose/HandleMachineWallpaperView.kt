/*
 * Hosts a Compose layout for a wallpaper-handling screen inside a classic Android view: an
 * elevated card pinned to the top-end corner and a transparent circular floating button whose
 * placement follows a boolean flow. The composable reads the screen height from the current
 * configuration to cap the card's height. It reads a stored hint preference on each composition
 * and keeps two local flags in remembered state. Of the callbacks it receives, the shown code
 * invokes only switchLandscapeOrPortrait, from the button's click.
 */
package com.rentafen.car_maintenance.view.activity.compose

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.viewmodel.CarMaontenanceHandleMachineWallpaperViewModel
import com.rentafen.toolkit.storage.SPUtils
import io.reactivex.disposables.Disposable
import kotlin.jvm.JvmOverloads
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.jvm.internal.Ref

class HandleMachineWallpaperView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    @SuppressLint("FlowOperatorInvokedInComposition", "ResourceAsColor", "StateFlowValueCalledInComposition")
    var setOnSingleClickDisposable: Disposable? = null

    var setCustomViewClickDisposable: Disposable? = null

    /**
     * Builds the full-size layout. The card's height and the button's position are computed from
     * state read here, so they follow the values present when this runs.
     */
    @Composable
    fun HandleMachineWallpaperBody(
        viewModel: CarMaontenanceHandleMachineWallpaperViewModel,
        screenStatus: MutableStateFlow<Boolean>,
        clickToPortrait:() -> Unit,
        switchLandscapeOrPortrait:() -> Unit,
        cancelHandleMachineWallpaper:() -> Unit,
        hintTips:() -> Unit
    ){
        // Despite its name, this holds the screen height in dp from the configuration, which
        // becomes the card's height ceiling.
        val systemAnimsScale = LocalConfiguration.current.screenHeightDp
        val lifecycleOwner = LocalLifecycleOwner.current
        // remember keeps these flags across recompositions. jumpPortraitMachineFlag starts false,
        // so the first layout uses the tall card cap.
        var scaleRecordAtTheMoment by remember { mutableStateOf(true) }
        var jumpPortraitMachineFlag by remember { mutableStateOf(false) }
        val releaseJob = Ref.ObjectRef<Disposable>()
        val longPressObjectRel = Ref.ObjectRef<Disposable>()
        val scope = MainScope()
        // Reads the "HINTTIPS" preference, defaulting to true when it has never been stored; the
        // read repeats on every composition.
        val hintTipsEnabled = SPUtils.getBoolean("HINTTIPS", true)
        var hintTipsVisible by remember { mutableStateOf(false) }

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(modifier = Modifier.fillMaxSize()) {
                // 设计稿尺寸
                val designWidthDp = remember { mutableStateOf(375.dp) }
                val designHeightDp = remember { mutableStateOf(812.dp) }

                ConstraintLayout(
                    modifier = Modifier
                        .padding(0.dp, 0.dp, 0.dp, 0.dp)
                        .fillMaxSize()
                ) {
                    // Kept as a Float and turned into dp where used; it serves both as the gap
                    // subtracted from the screen height and as the collapsed card height.
                    val contentMarginBottomDp:Float = 10f
                    val theSiderSwitchHeightDp = 50.dp
                    val theSiderSwitchMarginDp = 150.dp
                    // 屏幕高度决定卡片的最大高度
                    val contentWholeHeightDp = systemAnimsScale.dp
                    // Two references from one createRefs call, destructured so the card and the
                    // button can each be constrained to the parent.
                    val (innerContent, fab) = createRefs()

                    androidx.compose.material3.ElevatedCard (
                        modifier = Modifier
                            .heightIn(max = if(!jumpPortraitMachineFlag){
                                // 限定 Card 高度变更范围
                                contentWholeHeightDp.minus(contentMarginBottomDp.dp)
                            } else {
                                // When the flag is set, the card is capped at the same 10dp, which
                                // collapses it to a thin strip.
                                contentMarginBottomDp.dp
                            })
                            .constrainAs(innerContent) {
                                // Top margin is a quarter of the 50dp switch height, 12.5dp, with
                                // the card's end edge aligned to the parent's end.
                                top.linkTo(parent.top, margin = (theSiderSwitchHeightDp / 4))
                                end.linkTo(parent.end)
                            }
                            .wrapContentHeight(),
                        elevation = CardDefaults.cardElevation(
                            defaultElevation = 10.dp
                        )
                    ) {
                        Column(
                            modifier = Modifier.fillMaxWidth()
                        ) {
                        }
                    }
                    // 自定义 FOB 状态
                    FloatingActionButton(
                        onClick = {
                            switchLandscapeOrPortrait()
                        },
                        content = {
                            Icon(
                                painter = painterResource(id = R.drawable.transparent_background),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(36.dp, 36.dp)
                            )
                        },
                        containerColor =  Color.Transparent,
                        modifier = Modifier
                            .constrainAs(fab) {
                                // screenStatus.value is read directly here rather than collected
                                // as state. True places the button at the start with a 150/3 =
                                // 50dp top margin. False places it at the end with 150/4 = 37.5dp.
                                if (screenStatus.value) {
                                    top.linkTo(parent.top, margin = (theSiderSwitchMarginDp / 3))
                                    start.linkTo(parent.start)
                                } else {
                                    top.linkTo(parent.top, margin = (theSiderSwitchMarginDp / 4))
                                    end.linkTo(parent.end)
                                }
                            },
                        shape = CircleShape,
                        elevation = FloatingActionButtonDefaults.elevation(
                            defaultElevation = if(screenStatus.value){
                                // The resting shadow appears only when screenStatus is true; the
                                // false branch gives 0dp, so the transparent button has no shadow
                                // until it is pressed or hovered.
                                10.dp
                            } else {
                                0.dp
                            }, //正常时候阴影高度
                            pressedElevation = 18.dp, //点击时阴影高度
                            hoveredElevation = 4.dp //悬浮时阴影高度
                        )
                    )
                }
            }
        }
    }
}
