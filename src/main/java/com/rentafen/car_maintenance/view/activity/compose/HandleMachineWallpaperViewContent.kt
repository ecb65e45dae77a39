/*
 * Builds the car-unit wallpaper editing screen inside a caller's ConstraintLayout: a top row, an
 * embedded Android crop view, the wallpaper image with an engine overlay, a tips box, a warning
 * box, a preview toggle, a picture button and a second embedded Android view. Elements are hidden
 * by setting their alpha to zero rather than leaving them out, so every element keeps its
 * reference and constraints. That matters because the refs form one vertical chain: engine, then
 * tips, warning, preview, picture and select, each linked below the one before. screenStatus picks
 * between two arrangements: true shows the controls around a 347x194 wallpaper, and false makes
 * the controls transparent and shows the wallpaper at 666x375. The MutableState flags and the Ref
 * holders are passed into both Android views, so those views and this composable share the same
 * state objects.
 */
package com.rentafen.car_maintenance.view.activity.compose

import android.graphics.Bitmap
import android.util.Log
import android.view.View

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.lifecycle.LifecycleOwner

import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.view.custom.croppy.bitmap.BitmapUtils
import com.rentafen.car_maintenance.viewmodel.CarMaontenanceHandleMachineWallpaperViewModel
import com.rentafen.toolkit.extension.drawableToBitmap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

import kotlin.jvm.internal.Ref

@Composable
internal fun ConstraintLayoutScope.HandleMachineWallpaperContent(
    view: HandleMachineWallpaperView,
    viewModel: CarMaontenanceHandleMachineWallpaperViewModel,
    screenStatus: MutableStateFlow<Boolean>,
    isShowTips: Boolean,
    isEngineImageVisible: MutableState<Boolean>,
    isCropViewImageVisible: MutableState<Boolean>,
    isShowWarning: MutableState<Boolean>,
    cropViewWithAndroid: Ref.ObjectRef<View?>,
    cropBitmap: Ref.ObjectRef<Bitmap?>,
    localLifecycleOwner: LifecycleOwner,
    mainScope: CoroutineScope,
    screenHeight: Int,
    cancelHandleMachineWallpaper: () -> Unit,
    clickToPortrait: () -> Unit,
    hintTips: () -> Unit,
    switchLandscapeOrPortrait: () -> Unit,
) {
    // Eleven refs are destructured from one createRefs call, and each is bound by exactly one
    // constrainAs below. The two wallpaper modifiers both target wallpaperProp, but only one of
    // them is applied at a time.
    val (cancelProp, saveProp, tipsProp, warningProp, engineProp, screenProp, wallpaperProp, previewProp, previewTextProp, pictureProp, selectProp) = createRefs()
    // Alpha only changes drawing, so a transparent element still takes up its space and still
    // receives taps through its clickable modifier.
    run {
        Text(
            text = "取消",
            modifier = Modifier
                .width(width = 46.dp)
                .height(height = 44.dp)
                .background(color = Color(0xFFFFFF))
                .alpha(alpha = if(screenStatus.value) 1.0f else 0.0f)
                .constrainAs(cancelProp) {
                    // Pinned to the top-left corner. The screen view and the landscape wallpaper
                    // hang from this label's bottom edge.
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
                .clickable(onClick = { cancelHandleMachineWallpaper()}),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.W500,
            lineHeight = 26.sp,
        )

        // The tap handler calls the same cancelHandleMachineWallpaper callback as the label above.
        Text(
            text = "设置背景",
            modifier = Modifier
                .alpha(alpha = if(screenStatus.value) 1.0f else 0.0f)
                .constrainAs(saveProp) {
                    // All four sides are linked to the parent, so this label is centered on both
                    // axes of the whole layout, not placed in the top row. The portrait wallpaper
                    // is then laid out below this label's bottom edge.
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                    start.linkTo(parent.start)
                    bottom.linkTo(parent.bottom)
                }
                .clickable(
                    onClick = {
                        cancelHandleMachineWallpaper()
                    }
                ),
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.W500,
            lineHeight = 29.sp,
        )
        // The factory runs once, when the view is first created, and update is empty. Later
        // recompositions therefore never pass new arguments to the view. The view keeps the state
        // objects and lambdas it received at creation and must react to changes through them.
        AndroidView(
            factory = {
                HandleMachineWallpaperViewAndroid(cropViewWithAndroid,viewModel,localLifecycleOwner,hintTips,isCropViewImageVisible,isEngineImageVisible,isShowWarning,mainScope,cropBitmap,switchLandscapeOrPortrait,view)
            },
            modifier = Modifier
                .alpha(alpha = if(screenStatus.value) 1.0f else 0.0f)
                .size(width = 375.dp, height = 630.dp)
                .width(width = 375.dp)
                .height(height = 630.dp)
                .background(colorResource(id = R.color.color_FF000000))
                .constrainAs(screenProp) {
                    // The top is linked to the cancel label and the bottom to the parent, so the
                    // fixed 630dp view is centered in the space between them. Horizontally it is
                    // centered in the parent.
                    top.linkTo(cancelProp.bottom)
                    end.linkTo(parent.end)
                    start.linkTo(parent.start)
                    bottom.linkTo(parent.bottom)
                },
            update = {},
        )

        // Landscape arrangement, used when screenStatus is false. It is fully opaque and enlarged
        // to 666x375. Tapping it calls clickToPortrait, which is the only tap action the wallpaper
        // image has.
        val switchLandscape = Modifier
            .alpha(alpha = 1.0f)
            .size(width = 666.dp, height = 375.dp)
            .width(width = 666.dp)
            .height(height = 375.dp)
            .constrainAs(wallpaperProp) {
                top.linkTo(cancelProp.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
            .clickable(
                onClick = { clickToPortrait() },
            )
        // Portrait arrangement, used when screenStatus is true. The image becomes transparent
        // while isCropViewImageVisible is set, so the crop view is not covered, and it has no
        // click handler.
        val portraitModifier = Modifier
            .alpha(alpha = if (isCropViewImageVisible.value) 0.0f else 1.0f)
            .size(width = 347.dp, height = 194.dp)
            .width(width = 347.dp)
            .height(height = 194.dp)
            .constrainAs(wallpaperProp) {
                top.linkTo(saveProp.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
        // Saved wallpaper file if there is one, otherwise the default wallpaper image
        val bitmap: ImageBitmap = if (viewModel.saveBitmapLiveData.value == null) {
            Log.i("cropBitmap", "getSaveBitmapLiveData1= " + viewModel.saveBitmapLiveData.value)
            view.context.getDrawable(R.mipmap.img_car_machine_wallpaper)?.drawableToBitmap()!!.asImageBitmap()
        } else {
            Log.i("cropBitmap", "getSaveBitmapLiveData2= " + viewModel.saveBitmapLiveData.value)
            Log.i("cropBitmap", "getSaveBitmapLiveData21= " + BitmapUtils.decodeFile(viewModel.saveBitmapLiveData.value.toString()))
            BitmapUtils.decodeFile(viewModel.saveBitmapLiveData.value.toString())!!.asImageBitmap()
        }
        // The same bitmap is shown with either modifier. FillBounds stretches it to the chosen
        // box, so the aspect ratio of the source is not kept.
        Image(
            bitmap = bitmap,
            modifier = if (screenStatus.value) portraitModifier else switchLandscape,
            contentScale = ContentScale.FillBounds,
            contentDescription = "",
        )

        // The overlay is hidden only when screenStatus is true and isEngineImageVisible is false.
        // In landscape it is always drawn at 666x375, the same size as the wallpaper. In portrait
        // it is 345x194, which is 2dp narrower than the 347dp wallpaper it is centered on.
        Image(
            painter = painterResource(id = R.mipmap.img_engine_background),
            modifier = Modifier
                .alpha(alpha = if (screenStatus.value && !isEngineImageVisible.value)0.0f else 1.0f)
                .size(
                    width = if(screenStatus.value) 345.dp else 666.dp,
                    height = if(screenStatus.value) 194.dp else 375.dp
                )
                .width(width = if(screenStatus.value) 345.dp else 666.dp)
                .height(height = if(screenStatus.value) 194.dp else 375.dp)
                .constrainAs(engineProp) {
                    // The portrait branch centers on the wallpaper, and the landscape branch
                    // centers on the whole parent. The tips box is linked below this ref, so the
                    // chain under it moves with it.
                    if (screenStatus.value) {
                        centerVerticallyTo(wallpaperProp)
                        centerHorizontallyTo(wallpaperProp)
                    } else {
                        centerTo(parent)
                    }
                },
            contentScale = ContentScale.FillBounds,
            contentDescription = "",
        )

        // Visible only when both screenStatus and isShowTips are true. isShowTips is a plain
        // Boolean, so its value changes only when the caller recomposes with a new one.
        Box(
            modifier = Modifier
                .alpha(alpha = if (screenStatus.value) if(isShowTips) 1.0f else 0.0f else 0.0f)
                .width(width = 300.dp)
                .height(height = 80.01335.dp)
                .background(
                    color = Color(0xFFFFFFFF),
                    shape = RoundedCornerShape(8.dp)
                )
                .constrainAs(tipsProp) {
                    top.linkTo(engineProp.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
        ) {
            ConstraintLayout(
                modifier = Modifier
                    .width(width = 300.dp)
                    .height(height = 80.01335.dp)
                    .background(
                        color = Color(0xFFFFFFFF),
                        shape = RoundedCornerShape(8.dp)
                    ),
            ) {
                val textProp = createRef()
                // A tap on the text calls hintTips. The surrounding box has no click handler of
                // its own.
                Text(
                    text = "蓝V车机支持安装以下Activity作为车机端应用，本App可以将车厂App的全屏图片数据发送给车机控制POI Activity的背景图片",
                    color = Color(53, 56, 67),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.W500,
                    textAlign = TextAlign.Start,
                    textDecoration = TextDecoration.None,
                    fontStyle = FontStyle.Normal,
                    letterSpacing = 19.sp,
                    lineHeight = 26.sp,
                    modifier = Modifier
                        .alpha(alpha = if (screenStatus.value) 1.0f else 0.0f)
                        .constrainAs(textProp) {
                            top.linkTo(parent.top)
                            end.linkTo(parent.end)
                            start.linkTo(parent.start)
                            bottom.linkTo(parent.bottom)
                        }
                        .clickable(onClick = { hintTips() }),
                )
            }
        }

        // Visible only when both screenStatus and isShowWarning are true. The flag is handed to
        // the crop Android view, which is where it can be set.
        Box(
            modifier = Modifier
                .alpha(alpha = if (screenStatus.value && isShowWarning.value) 1.0f else 0.0f)
                .border(
                    width = 1.dp,
                    color = Color(0xFFE6F8FD),
                    shape = RoundedCornerShape(8.dp)
                )
                .background(
                    color = Color(0xFFE6F8FD),
                    shape = RoundedCornerShape(8.dp)
                )
                .width(width = 345.dp)
                .height(height = 32.dp)
                .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                .constrainAs(warningProp) {
                    top.linkTo(tipsProp.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
        ) {
            ConstraintLayout(
                modifier = Modifier
                    .width(width = 345.dp)
                    .height(height = 32.dp)
                    .background(
                        color = Color(0xFFE6F8FD),
                        shape = RoundedCornerShape(8.dp)
                    ),
            ) {
                val textProp = createRef()
                // The limit named here is only displayed. No size check is done in this
                // composable.
                Text(
                    text = "上传文件不能大于20MB",
                    color = Color(246, 114, 114),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    textDecoration = TextDecoration.None,
                    fontStyle = FontStyle.Normal,
                    letterSpacing = 12.sp,
                    lineHeight = 20.sp,
                    modifier = Modifier
                        .alpha(alpha = if (screenStatus.value) 1.0f else 0.0f)
                        .constrainAs(textProp) {
                            top.linkTo(parent.top)
                            end.linkTo(parent.end)
                            start.linkTo(parent.start)
                            bottom.linkTo(parent.bottom)
                        },
                )
            }
        }

        // The icon and the label next to it both flip isEngineImageVisible. Because that flag is a
        // MutableState read during composition, the icon resource and the overlay alpha both
        // update after a tap.
        val previewModifier = Modifier
            .alpha(alpha = if (screenStatus.value) 1.0f else 0.0f)
            .size(size = 44.dp)
            .width(width = 44.dp)
            .height(height = 44.dp)
            .constrainAs(previewProp) {
                top.linkTo(warningProp.bottom)
                start.linkTo(parent.start)
            }
            .clickable(
                onClick = {
                    isEngineImageVisible.value = !isEngineImageVisible.value
                },
            )
        // The resource follows the flag. True shows img_show_preview, and false shows
        // img_hint_preview.
        Image(
            painter = painterResource(
                if(isEngineImageVisible.value) R.mipmap.img_show_preview else R.mipmap.img_hint_preview),
            modifier = previewModifier,
            contentScale = ContentScale.FillBounds,
            contentDescription = "",
        )
        Text(
            text = "显示预览",
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.W500,
            lineHeight = 12.sp,
            modifier = Modifier
                .alpha(alpha = if (screenStatus.value) 1.0f else 0.0f)
                .constrainAs(previewTextProp) {
                    // Centered vertically on the icon and placed right after its end edge, so the
                    // icon and label read as one control.
                    centerVerticallyTo(previewProp)
                    start.linkTo(previewProp.end)
                }
                .clickable(
                    onClick = {
                        isEngineImageVisible.value = !isEngineImageVisible.value
                    },
                ),
        )
        // The tap handling is left to viewModel.onPictureClick. This image only positions the
        // button below the preview icon.
        Image(
            painter = painterResource(id = R.mipmap.icon_picture),
            modifier = Modifier
                .alpha(alpha = if (screenStatus.value) 1.0f else 0.0f)
                .size(size = 30.dp)
                .width(width = 30.dp)
                .height(height = 30.dp)
                .constrainAs(pictureProp) {
                    top.linkTo(previewProp.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .clickable(
                    onClick = {
                        viewModel.onPictureClick()
                    },
                ),
            contentScale = ContentScale.FillBounds,
            contentDescription = "",
        )

        // Like the first Android view, this one is built once and never updated. It receives
        // screenHeight together with the same cropViewWithAndroid holder and
        // isCropViewImageVisible state as the crop view, so both views can reach the crop view
        // object.
        AndroidView(
            factory = {
                HandleMachineWallpaperViewPreview(screenHeight,viewModel,mainScope,cropViewWithAndroid,isCropViewImageVisible,view)
            },
            modifier = Modifier
                .alpha(alpha = if(screenStatus.value) 1.0f else 0.0f)
                .width(width = 110.dp)
                .height(height = 40.dp)
                .constrainAs(selectProp) {
                    // The top is linked to the picture button and the bottom to the parent, so
                    // this 110x40 view is centered vertically in the space left below the button.
                    top.linkTo(pictureProp.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                },
            update = {},
        )

    }
}
