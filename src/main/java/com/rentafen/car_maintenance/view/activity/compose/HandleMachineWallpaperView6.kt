/*
 * Draws the low-resolution warning row as the content lambda of a ConstraintLayout: a 20dp warning
 * icon placed by constraint 11-1 and a 300dp grey text line placed by constraint 11-2. With the
 * icon ending 32dp from the parent's start and the text starting at 35dp, the text sits 3dp to the
 * right of the icon. It uses the same skip checks as the preview hint content. Both children show
 * or hide together by screenStatus, whose value must be a Boolean.
 */
package com.rentafen.car_maintenance.view.activity.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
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
 * 图片分辨率过低的警告提示
 */
class HandleMachineWallpaperView6(
    private val scope: ConstraintLayoutScope,
    private val changedBits: Int,
    private val onHelpersChanged: () -> Unit,
    private val screenStatus: MutableStateFlow<Any?>,
) :
    Function2<Composer?, Int, Unit>,
    Lambda<Unit>(2) {
    @Composable
    override fun invoke(p1: Composer?, p2: Int) {
        val composer: Composer? = p1
        val dirty: Int = p2
        // This is the same gate as in the preview hint content: p2 = 0b0010 composes the row only
        // when the composer is not skipping.
        if (dirty and 0b1011 != 0b0010 || !composer!!.skipping) {
            // No guideline, barrier or chain is made here, so the helpers hash stays 0 and onHelpersChanged would never fire.
            // Reset comes before createRefs so refs from an earlier pass are not reused.
            scope.reset()
            // changedBits = 0 gives 0b1000. Because bit 3 is set, the 0b1110 test below is
            // nonzero, so groupDirty takes groupChanged unchanged.
            val groupChanged = (changedBits shr 3 and 0b1110000 or 0b1000)
            val groupDirty = if (groupChanged and 0b1110 == 0) {
                groupChanged or (if (composer!!.changed(scope)) 0b0100 else 0b0010)
            } else {
                groupChanged
            }
            if (groupDirty and 0b1011011 != 0b0010010 || !composer!!.skipping) {
                with(scope) {
                    // The two references are bound by position, the first to the icon and the
                    // second to the text below.
                    val (warnIconRef, warnTextRef) = createRefs()
                    // The icon box is 20dp plus 1dp of padding on each side, 22dp in all. With its
                    // 10dp start margin, it ends 32dp from the parent's start.
                    Image(
                        modifier = Modifier
                            .alpha(if (screenStatus.value as Boolean) 1f else 0f)
                            .padding(
                                all = 1.0.dp
                            )
                            .width(
                                width = 20.0.dp
                            )
                            .height(
                                height = 20.0.dp
                            )
                            .constrainAs(
                                ref = warnIconRef,
                                constrainBlock = HandleMachineWallpaperBodyConstraint_1_1_1_11_1_1
                            ),
                        painter = painterResource(
                            id = R.mipmap.icon_warn_info
                        ),
                        contentDescription = "",
                        contentScale = ContentScale.FillBounds
                    )
                    // The text is 300dp wide and starts 35dp from the parent's start, so it
                    // reaches 335dp from that edge.
                    Text(
                        text = "当前图片分辨率过低，可能影响设置效果",
                        modifier = Modifier
                            .width(
                                width = 300.0.dp
                            )
                            .height(
                                height = 22.0.dp
                            )
                            .alpha(if (screenStatus.value as Boolean) 1f else 0f)
                            .constrainAs(
                                ref = warnTextRef,
                                constrainBlock = HandleMachineWallpaperBodyConstraint_1_1_1_11_1_2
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
                }
            } else {
                composer!!.skipToGroupEnd()
            }
        } else {
            // This branch is reached only after composer!!.skipping was evaluated, so composer is
            // smart-cast to non-null here.
            composer.skipToGroupEnd()
        }
    }
}
