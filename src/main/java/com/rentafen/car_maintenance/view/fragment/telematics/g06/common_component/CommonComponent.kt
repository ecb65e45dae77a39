/*
 * Arranges children in two columns, putting each child under whichever column is shorter at that
 * moment. The measure pass records which column each child belongs to and how tall each column has
 * grown. The placement pass then stacks each column's children from the top in their original
 * order. The layout fills the full available width, and its height comes from the taller column.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.common_component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Dp
import kotlin.math.max

@Composable
fun StaggeredGrid(
    modifier: Modifier = Modifier,
    crossAxisSpacing: Dp,
    mainAxisSpacing: Dp,
    content: @Composable () -> Unit
) {
    Layout(content = content, modifier = modifier) { measurables, constraints ->
        val mainAxisSpacingPx = mainAxisSpacing.roundToPx()
        val crossAxisSpacingPx = crossAxisSpacing.roundToPx()
        var column1Height = 0
        var column2Height = 0
        val column1Index = mutableListOf<Int>()
        val column2Index = mutableListOf<Int>()
        val placeables = ArrayList<Placeable>(measurables.size)
        measurables.forEachIndexed { index, measurable ->
            val placeable = measurable.measure(constraints)
            // Each item goes into whichever of the two columns is currently shorter
            if (column1Height <= column2Height) {
                column1Index.add(index)
                // Ties go to column 1, so the first child always starts there.
                column1Height += placeable.height + mainAxisSpacingPx
            } else {
                column2Index.add(index)
                column2Height += placeable.height + mainAxisSpacingPx
            }
            placeables.add(placeable)
        }

        // The trailing gap is subtracted back out. For example, items of 100 and 50 px with a 10
        // px gap give 170 - 10 = 160; with no items yet (the car's abilities not loaded) it is 0.
        layout(constraints.maxWidth, max(column1Height - mainAxisSpacingPx,
            column2Height - mainAxisSpacingPx).coerceAtLeast(0)) {
            var initY = 0
            column1Index.forEach {
                val placeable = placeables[it]
                placeable.placeRelative(0, initY)
                initY += placeable.height + mainAxisSpacingPx
            }
            // The offset is reset so column 2 also starts at the top.
            initY = 0
            column2Index.forEach {
                val placeable = placeables[it]
                // The x offset is this child's own width plus the cross gap. For example, a 150 px
                // wide child with an 8 px gap is placed at x = 158.
                placeable.placeRelative(placeable.width + crossAxisSpacingPx, initY)
                initY += placeable.height + mainAxisSpacingPx
            }
        }
    }
}
