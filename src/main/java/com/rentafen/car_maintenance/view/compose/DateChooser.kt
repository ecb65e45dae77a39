/*
 * Renders a scroll wheel picker for a list of strings, plus a demo screen that puts three pickers
 * side by side for a day, an hour and a minute. The picker is a LazyColumn of 50dp rows, and the
 * item in the third visible row counts as selected. In loop mode the list acts as endless: it
 * shows Int.MAX_VALUE rows and maps each row to an item by remainder. A one-time effect scrolls so
 * the default item lands in the third row; whenever scrolling stops, the picker snaps to a whole
 * row and reports a changed selection through select. firstVisibleIndex drives row styling, and
 * scrollIndex holds the last reported item.
 */
package com.rentafen.car_maintenance.view.compose

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.rentafen.car_maintenance.view.fragment.telematics.g06.top_component.dip2px

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.launch

/**
 * The selection is always the third visible row, whatever itemShowCount is. data must be non-empty
 * and defaultSelectIndex in range, or the start-up effect throws.
 */
@Composable
@SuppressLint("CoroutineCreationDuringComposition")
fun DalvirenChooserComponent(
    modifier: Modifier = Modifier,
    data: List<String>,
    selectLabel: String,
    select: (String) -> Unit,
    defaultSelectIndex: Int = 0,
    itemShowCount: Int = 3,
    bgColor: Color = Color(0xfff5f7fa),
    loop: Boolean = true
) {
    val selectColor = Color(0xff181a24) //选中颜色
    val unSelectColor1 = Color(0xff747a86) //次选中颜色
    val unSelectColor2 = Color(0xffcccccc) //其他未选中颜色
    val selectSize = 16.sp //选中字体大小
    val unSelectSize1 = 14.sp //次选中字体大小
    val unSelectSize2 = 12.sp //其他未选中字体大小
    val labelSize = 11.sp //标签字体大小


    val listState: LazyListState = rememberLazyListState()
    val firstVisibleIndex = remember { mutableStateOf(0) } //控制颜色渐变的用途
    // Starting at -1, which no real index equals, makes the first settled position always call
    // select.
    val scrollIndex = remember { mutableStateOf(-1) } //当前滚动中 到第几个
    val coroutineScope = rememberCoroutineScope() //组合内开协成用的
    // Keyed on Unit, so it runs only on first composition; later changes to data or
    // defaultSelectIndex do not move the wheel.
    LaunchedEffect(Unit) {
        //默认选中项 判断滚动距离
        if (defaultSelectIndex < 0 || defaultSelectIndex >= data.size) {
            // An empty list makes every default index out of range, so it also ends up here.
            throw Exception("默认选中项越界")
        } else {
            //从列表中段开始查找，使默认选中项位于可见区域第三行
            val size = data.size
            val new = defaultSelectIndex
            // Without loop, the start is two items above the default; for defaults below 2 it
            // clamps to 0, and the third row then shows data[2].
            var index = if (loop) Int.MAX_VALUE / 2 else max(0, new - 2)
            // When looping, finds the first index at or past Int.MAX_VALUE / 2 whose item sits two rows above
            // the default, so the default lands in the third row. Starting mid-range leaves room
            // to scroll both ways when looping. Example: 24 items with default 9 need index % 24
            // == 7.
            while (loop && index % data.size != (size + new - 2) % size) {
                index++
            }
            coroutineScope.launch {
                // Jumps without animation; the settling code below reads the new position once the
                // list is idle.
                listState.scrollToItem(index, 0)
            }
        }
    }

    //在滚动完成后 停靠到最近的正确item上
    if (!listState.isScrollInProgress) {
        // Runs on every composition while the list is idle, so each settle launches a snap
        // coroutine; the else branch only keeps firstVisibleIndex following the scroll for
        // styling.
        firstVisibleIndex.value = listState.firstVisibleItemIndex
        // The threshold is half a 50dp row, converted to pixels with dip2px.
        coroutineScope.launch {

            /* 停靠到最中时开始返回回调*/
            if (listState.firstVisibleItemScrollOffset < dip2px((50f / 2f).dp)) {
                //偏移不足半个条目时停靠当前项，否则停靠下一项
                listState.animateScrollToItem(listState.firstVisibleItemIndex, 0)
            } else {
                listState.animateScrollToItem(listState.firstVisibleItemIndex + 1, 0)
            }
            // Read after the snap animation finishes, so it reflects the row now in third
            // position. Example: 60 items with default 23 start at row 1073741841, and (1073741841
            // + 2) % 60 = 23.
            val index = (listState.firstVisibleItemIndex + 2) % data.size
            val realIndex = min(index, data.size - 1)
            // Only a change of item calls select, so a snap that lands back on the same item stays
            // silent.
            if (scrollIndex.value != realIndex) {
                scrollIndex.value = realIndex
                select(data[scrollIndex.value])
            }

        }
    } else {
        firstVisibleIndex.value = listState.firstVisibleItemIndex
    }


    // At least three rows are shown so the third-row selection always fits inside the box.
    val realShowCount = max(3, itemShowCount)
    // Int.MAX_VALUE rows let the looped wheel scroll far in both directions from its mid-range
    // start.
    val realCount = if (loop) Int.MAX_VALUE else data.size
    Box(
        modifier
            .fillMaxWidth()
            .height((50 * realShowCount).dp)
            .background(bgColor),
        contentAlignment = Alignment.TopStart
    ) {
        LazyColumn(
            Modifier
                .fillMaxSize(),
            state = listState,
        ) {
            items(realCount) { it ->
                //it 用余数转换为真实索引
                val realIndex = it % data.size

                Column(
                    Modifier
                        .fillMaxWidth()
                        .height((50f).dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The weighted spacers above and below centre the text vertically in its 50dp
                    // row.
                    Spacer(modifier = Modifier.weight(1f))

                    // Styling compares real indexes, not rows. The selected item is dark, 16sp and
                    // weight 500, and its neighbours above and below are grey at 14sp. Every
                    // repeated copy of those items in a short looped list is styled the same way.
                    Text(
                        data[realIndex],
                        Modifier
                            .fillMaxWidth(),
                        color = when (realIndex) {
                            (firstVisibleIndex.value + 2) % data.size -> selectColor
                            (firstVisibleIndex.value + 1) % data.size,
                            (firstVisibleIndex.value + 3) % data.size -> unSelectColor1

                            else -> unSelectColor2
                        },
                        fontSize = when (realIndex) {
                            (firstVisibleIndex.value + 2) % data.size -> selectSize
                            (firstVisibleIndex.value + 1) % data.size,
                            (firstVisibleIndex.value + 3) % data.size -> unSelectSize1

                            else -> unSelectSize2
                        },
                        fontWeight = when (realIndex) {
                            (firstVisibleIndex.value + 2) % data.size -> FontWeight(500)
                            (firstVisibleIndex.value + 1) % data.size,
                            (firstVisibleIndex.value + 3) % data.size -> FontWeight(400)

                            else -> FontWeight(400)
                        },
                        textAlign = TextAlign.Center,
                    )
                    Spacer(modifier = Modifier.weight(1f))

                }


            }
        }

        // The label is drawn only when non-empty; the demo's day picker passes "" and gets none.
        if (!TextUtils.isEmpty(selectLabel)) {
            Column(
                Modifier.align(Alignment.TopCenter),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Two rows of height push the label down into the third row, level with the
                // selected item.
                Spacer(modifier = Modifier.height((50f * 2).dp))
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The spacer pushes the label right of the centred column's start, so it sits
                    // beside the selected text rather than over it.
                    Spacer(modifier = Modifier.width(30f.dp))
                    Text(
                        selectLabel,
                        Modifier.padding(top = 11f.dp),

                        color = selectColor,
                        fontSize = labelSize,
                        fontWeight = FontWeight(500),
                    )
                }
            }
        }


    }

}


/**
 * Demo screen with three pickers whose callbacks write into remembered state, shown below joined
 * by colons.
 */
@Composable
fun PreChooserComponent() {
    val monData = mutableListOf<String>()
    val hourList = mutableListOf<String>()
    val itemList = mutableListOf<String>()
    // The two blanks on each side let "今天" and "明天" reach the third row, which the non-looping
    // wheel can never give to data[0] or data[1].
    itemList.add("")
    itemList.add("")
    itemList.add("今天")
    itemList.add("明天")
    itemList.add("")
    itemList.add("")
    // Builds two-digit labels: values 0 to 9 get a leading "0", so 7 becomes "07".
    for (value in 0..23) {

        if (value <= 9){
            hourList.add("0" + value.toString())

        } else {
            hourList.add(value.toString())
        }
    }

    // Same padding for 00 to 59.
    for (value in 0..59) {

        if (value <= 9){
            monData.add("0" + value.toString())

        } else {
            monData.add(value.toString())
        }
    }


    // Remembered, so the callbacks' writes survive recomposition and update the text below.
    var day = remember { mutableStateOf("") }
    var time = remember { mutableStateOf("") }
    var month = remember { mutableStateOf("") }

    Column(
        Modifier
            .fillMaxSize()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Non-looping with default 0, so it starts at the top and the first settle reports
            // data[2], "今天".
            DalvirenChooserComponent(
                Modifier.weight(1f),
                data = itemList, "", {
                    Log.d("gggg", "day: $it")
                    day.value = it
                },
                defaultSelectIndex = 0, itemShowCount = 5, bgColor = Color(0xffffffff), loop = false
            )
            // Looping hour wheel; default 9 settles on "09".
            DalvirenChooserComponent(
                Modifier.weight(1f),
                data = hourList, "时", {
                    Log.d("gggg", "时: $it")
                    time.value = it
                },
                defaultSelectIndex = 9, itemShowCount = 5,
            )

            // Looping minute wheel; default 23 settles on "23".
            DalvirenChooserComponent(
                Modifier.weight(1f),
                data = monData, "分", {
                    Log.d("gggg", "分: $it")
                    month.value = it
                },
                defaultSelectIndex = 23, itemShowCount = 5,
            )
        }
        // Each part stays empty until its picker first reports.
        Text(text = "${day.value}:${time.value}:${month.value}", Modifier.padding(40.dp))

    }
}
