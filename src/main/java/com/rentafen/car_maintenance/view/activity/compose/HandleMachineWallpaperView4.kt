/*
 * Draws the full-screen preview hint as the content lambda of a ConstraintLayout: a close icon, a
 * frame icon, a title, an explanation line and a small rectangle icon, each placed by a fixed
 * constraint object. The Composer and change bits passed to invoke decide whether the children are
 * composed or the group is skipped. Every child gets alpha 1 or 0 from screenStatus, whose value
 * must be a Boolean, or the cast throws. Tapping the close icon calls hintTips.
 */
package com.rentafen.car_maintenance.view.activity.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.rentafen.car_maintenance.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.jvm.internal.Lambda

/**
 * 全屏预览提示内容：关闭按钮、标题与说明文字
 */
class HandleMachineWallpaperView4(
    private val scope: ConstraintLayoutScope,
    private val changedBits: Int,
    private val onHelpersChanged: () -> Unit,
    private val screenStatus: MutableStateFlow<Any?>,
    private val hintTips: () -> Unit,
    private val dirtyBits: Int,
) :
    Function2<Composer?, Int, Unit>,
    Lambda<Unit>(2) {
    @Composable
    override fun invoke(p1: Composer?, p2: Int) {
        // The signature allows a null composer, but the code below dereferences it with !!, so
        // callers must pass a live Composer.
        val composer: Composer? = p1
        val dirty: Int = p2
        // The body runs unless the bits masked with 0b1011 equal exactly 0b0010 and the composer
        // is skipping. For example, p2 = 0b0010 runs it only when the composer is not skipping,
        // while p2 = 0b0011 masks to 0b0011 and always runs it.
        if (dirty and 0b1011 != 0b0010 || !composer!!.skipping) {
            // No guideline, barrier or chain is made here, so the helpers hash stays 0 and onHelpersChanged would never fire.
            // Clears refs and helpers from the previous pass so createRefs below starts fresh on
            // every recomposition.
            scope.reset()
            // Takes changedBits shifted right by 3, keeps bits 4 to 6 and always sets bit 3. For
            // example, changedBits = 0b1000000000 shifts to 0b1000000, is kept by the mask, and
            // becomes 0b1001000.
            val groupChanged = (changedBits shr 3 and 0b1110000 or 0b1000)
            // The composer is asked whether scope changed only when bits 1 to 3 of groupChanged
            // are all clear; otherwise groupChanged is used as it is.
            val groupDirty = if (groupChanged and 0b1110 == 0) {
                groupChanged or (if (composer!!.changed(scope)) 0b0100 else 0b0010)
            } else {
                groupChanged
            }
            // With changedBits = 0, groupDirty is 0b1000. Masked with 0b1011011 it stays 0b1000,
            // which differs from 0b0010010, so the children are composed.
            if (groupDirty and 0b1011011 != 0b0010010 || !composer!!.skipping) {
                with(scope) {
                    // createRefs hands out references by position, and each name is tied to one
                    // child below through constrainAs, so a further child needs a further name
                    // here.
                    val (frameRef, titleRef, hintRef, closeRef, rectangleRef) = createRefs()
                    // The close icon is 18dp square inside 1dp of padding, so it takes 20dp in
                    // all. The click lambda is remembered with hintTips as key, so the same
                    // onClick instance is reused until hintTips changes.
                    Image(
                        modifier = Modifier
                            .alpha(if (screenStatus.value as Boolean) 1f else 0f)
                            .padding(
                                all = 1.0.dp
                            )
                            .width(
                                width = 18.0.dp
                            )
                            .height(
                                height = 18.0.dp
                            )
                            .background(
                                color = Color(
                                    color = 0xffffff
                                )
                            )
                            .constrainAs(
                                ref = closeRef,
                                constrainBlock = HandleMachineWallpaperBodyConstraint_1_1_1_9_1_1
                            )
                            .clickable(
                                onClick = remember(hintTips) { { hintTips() } }
                            ),
                        painter = painterResource(
                            id = R.mipmap.icon_close_tip
                        ),
                        contentDescription = "",
                        contentScale = ContentScale.FillBounds
                    )
                    // FillBounds stretches the frame bitmap to the 30dp box whatever its aspect
                    // ratio. The 1dp padding makes the box take 32dp.
                    Image(
                        modifier = Modifier
                            .alpha(if (screenStatus.value as Boolean) 1f else 0f)
                            .padding(
                                all = 1.0.dp
                            )
                            .width(
                                width = 30.0.dp
                            )
                            .height(
                                height = 30.00501.dp
                            )
                            .constrainAs(
                                ref = frameRef,
                                constrainBlock = HandleMachineWallpaperBodyConstraint_1_1_1_9_1_3
                            ),
                        painter = painterResource(
                            id = R.mipmap.icon_frame
                        ),
                        contentDescription = "",
                        contentScale = ContentScale.FillBounds
                    )
                    // The title's size is fixed by width and height rather than measured from the
                    // text, so a new string or font size may need new dimensions here.
                    Text(
                        text = "全屏显示预览",
                        modifier = Modifier
                            .width(
                                width = 72.0.dp
                            )
                            .height(
                                height = 29.00484.dp
                            )
                            .alpha(if (screenStatus.value as Boolean) 1f else 0f)
                            .constrainAs(
                                ref = titleRef,
                                constrainBlock = HandleMachineWallpaperBodyConstraint_1_1_1_9_1_4
                            ),
                        style = TextStyle(
                            color = Color(
                                color = 0xFF000000
                            ),
                            fontSize = 18.0.sp,
                            fontWeight = FontWeight.W500,
                            lineHeight = 29.0.sp
                        )
                    )
                    // The explanation line is grey at 14sp with a 22sp line height. It shows or
                    // hides on the same screenStatus flag as the icons.
                    Text(
                        text = "点击图片可以放大至全屏预览。",
                        modifier = Modifier
                            .width(
                                width = 196.0.dp
                            )
                            .height(
                                height = 22.00367.dp
                            )
                            .alpha(if (screenStatus.value as Boolean) 1f else 0f)
                            .constrainAs(
                                ref = hintRef,
                                constrainBlock = HandleMachineWallpaperBodyConstraint_1_1_1_9_1_5
                            ),
                        style = TextStyle(
                            color = Color(
                                color = 0xFF636569
                            ),
                            fontSize = 14.0.sp,
                            fontWeight = FontWeight.W400,
                            lineHeight = 22.0.sp
                        )
                    )
                    // The small rectangle icon is about 12dp square inside 1dp of padding. Unlike
                    // the close icon, it has no background or click handler.
                    Image(
                        modifier = Modifier
                            .alpha(if (screenStatus.value as Boolean) 1f else 0f)
                            .padding(
                                all = 1.dp
                            )
                            .width(
                                width = 12.001.dp
                            )
                            .height(
                                height = 12.00088.dp
                            )
                            .constrainAs(
                                ref = rectangleRef,
                                constrainBlock = HandleMachineWallpaperBodyConstraint_1_1_1_9_1_6
                            ),
                        painter = painterResource(
                            id = R.mipmap.icon_rectangle
                        ),
                        contentDescription = "",
                        contentScale = ContentScale.FillBounds
                    )
                }
            } else {
                // This path keeps the children composed earlier and moves the composer past this
                // group.
                composer!!.skipToGroupEnd()
            }
        } else {
            // This branch is reached only after composer!!.skipping was evaluated, so composer is
            // smart-cast to non-null here. Skipping at this level also leaves scope.reset
            // uncalled.
            composer.skipToGroupEnd()
        }
    }
}
