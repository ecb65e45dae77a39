/*
 * Draws the centre area of a vehicle-control screen: a white card with a row of body-control
 * buttons, and below it a staggered grid of management tiles, both built from the item arrays
 * passed in. Clicks leave through the callback parameters. Each grid tile first checks
 * hasNetWork() and shows a no-network alert instead, except the SPA parking tile. The first time
 * the activeStatus flow emits 0, one coroutine animation fades both sections in and slides the
 * control buttons up. The remembered played, weightAlpha and weightHeight states carry that
 * animation across recompositions, and a preview composable feeds fixed flows into the view.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.center_component

import android.annotation.SuppressLint
import android.util.Log

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.bigkoo.katafoundation.manager.AppManager
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.data.ui.CarControlItem
import com.rentafen.car_maintenance.data.ui.CarControlItemType
import com.rentafen.car_maintenance.data.ui.CarManagerItem
import com.rentafen.car_maintenance.repository.source.Car06LocalDataSource
import com.rentafen.car_maintenance.theme.TextBackColor
import com.rentafen.car_maintenance.view.fragment.telematics.g06.common_component.StaggeredGrid
import com.dalviren.map.api.model.HLatLng

import androidx.fragment.app.FragmentActivity

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Renders the control row, an optional blocking mask over it, and the management grid.
 * status_control items go straight to clickControlItem; status_manager items reach
 * clickManagerItem only after the network check. changeStauts is handed to the tile views
 * unchanged. The mask and the alerts cast AppManager's current activity to FragmentActivity, so
 * they need that kind of activity on top; any other type throws ClassCastException.
 */
@SuppressLint("CoroutineCreationDuringComposition")
@Composable
fun G06CenterView(
    status_control: Array<CarControlItem>,//车身相关的控制
    status_manager: Array<CarManagerItem>,//车身外相关的控制
    hasNetWork: () -> Boolean,
    bleConnectStatus :Flow<Int>,
    haveVehicleLocationPermissions: () -> Boolean,
    hasOperationAirConditionerAbility:() -> Boolean,
    clickControlItem: (CarControlItem) -> Unit,
    clickManagerItem :(CarManagerItem) -> Unit,
    changeStauts:(CarManagerItem) -> Unit,
    activeStatus:Flow<Int>,
    carHasGPSAbility:Flow<Boolean>,
) {
    // -1 is the value shown before the flow's first emission. The mask below treats it like any
    // non-zero status, so it appears at once when offline.
    val status by bleConnectStatus.collectAsState(-1)
    // The entry animation waits for this value to equal 0; the initial -1 and every other value
    // leave the content static.
    val activeS by activeStatus.collectAsState(-1)
    val coroutineScope =  rememberCoroutineScope()
    // Opacity shared by the control row and the grid. It starts at 1, so content is fully visible
    // until the animation begins.
    val weightAlpha =  remember {
        mutableStateOf(1.0f)
    }

    // Current vertical offset that feeds each control item's top padding; 0dp leaves the items in
    // place.
    val weightHeight =  remember {
        mutableStateOf(0.dp)
    }

    // Limits the animation to one launch while this composable stays in composition, since the
    // condition below is re-evaluated on every recomposition.
    val played =  remember {
        mutableStateOf(false)
    }


    Column(
        modifier = Modifier
            .fillMaxWidth()
        ,
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        //车身控制
        Box(modifier = Modifier,contentAlignment = Alignment.TopStart){
            // played is set before launching because the animation's own state writes cause
            // recompositions, and without the flag each one would start another coroutine.
            if(activeS==0&&!played.value){
                played.value=true
                Log.d("G06CenterView","StartPlay:activeS.value == 0")
                // The coroutine is launched straight from composition, which is why the function
                // suppresses that lint check. The remembered scope cancels the animation if the
                // view leaves composition.
                coroutineScope.launch {
                    val animationSpec: AnimationSpec<Float> = tween(
                        durationMillis = 800, // Animation duration in milliseconds
                    )
                    // value runs from 80 down to 0 over 800 ms. Alpha is (80 - value) / 80, so 80
                    // gives 0, 40 gives 0.5 and 0 gives 1. On the first frame the content drops
                    // from its initial full opacity to nearly transparent, then fades back in.
                    animate(
                        initialValue = 80f, // Start: 80dp offset, fully transparent
                        targetValue = 0f, // End: no offset, fully opaque
                        animationSpec = animationSpec // Custom animation specification
                    ) { value, _ ->
                        // Update the composition state here
                        weightAlpha.value = (80f - value) / 80f
                        // The same number is reused as dp. At value 40, for example, every control
                        // item is pushed down by at least 40dp.
                        weightHeight.value = value.dp
                        Log.d("G06CenterView","weightAlpha.value = ${weightAlpha.value}")
                    }
                }
            }
            // The alpha goes through graphicsLayer, so the whole card fades together, white
            // background included. The outer padding keeps the card 15dp from the sides, and the
            // inner padding spaces the items from its edges.
            Row(
                modifier=Modifier
                    .graphicsLayer(alpha = weightAlpha.value)
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp,vertical = 10.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color.White)
                    .padding(vertical = 15.dp),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.Top,
            ) {
                // Only the honking type gets an inline image button here; every other type is
                // drawn by CarControlItemView.
                status_control.forEachIndexed { index, element ->
                    when(element.type){
                        CarControlItemType.T1_HONKING -> {
                            // The top padding uses integer division. With weightHeight at 80,
                            // indexes 0 to 2 get 80dp and indexes 3 to 5 get 160dp, so these items
                            // would drop in steps of three.
                            Column(
                                modifier = Modifier
                                    .padding(
                                        start = 0.dp, top = ((1 + index / 3) * weightHeight.value.value).dp,
                                        end = 0.dp, bottom = 0.dp
                                    )
                                    .width(50.dp)
                                    .clickable {
                                        // Honking is sent to the callback with no network check
                                        // here. Offline it is blocked only when the mask below is
                                        // drawn over it.
                                        clickControlItem(element)
                                    },
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                Image(
                                    painter = painterResource(id = R.drawable.icon_carcontrol_home_xunche),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .size(50.dp)
                                        .clip(RoundedCornerShape(25.dp))
                                        .background(Color(0xFFF5F7FA))
                                        .padding(10.dp),
                                )
                                Spacer(modifier = Modifier.height(5.dp))
                                Text(
                                    text = element.desc,
                                    color = TextBackColor,
                                    fontSize = 12.sp
                                )
                            }
                        }
                        else -> {
                            // Here the division is by 3f, so the offset grows with every index.
                            // With weightHeight at 80, index 1 gets about 106.7dp and index 4
                            // about 186.7dp, so items further right start lower. At weightHeight 0
                            // every item sits at 0dp.
                            Box(
                                modifier=Modifier.padding(
                                    start = 0.dp, top = (weightHeight.value.value * (1 + index / 3f)).dp,
                                    end = 0.dp, bottom = 0.dp),
                                contentAlignment = Alignment.TopStart
                            ){
                                CarControlItemView(element,clickControlItem)
                            }
                        }
                    }
                }
            }
            // hasNetWork() is called during composition, so the mask reflects its result at the
            // latest recomposition. matchParentSize with the same 15/10dp padding lays the mask
            // exactly over the white card. Its clickable takes the taps meant for the items
            // underneath and shows the alert instead.
            if (!hasNetWork() && status != 0) {
                //禁止遮罩
                Box(modifier = Modifier
                    .matchParentSize()
                    .padding(horizontal = 15.dp, vertical = 10.dp)
                    .clickable {
                        // The activity is read at click time, so the dialog attaches to whatever
                        // activity is current at that moment.
                        val lastActivity =
                            AppManager.getAppManager().currentActivity() as FragmentActivity
                        DialogUtil.showAlertDialog(
                            lastActivity,
                            "当前手机无网络，该功能不可用。",
                            "",
                            "我知道了",
                            { p1, p2 ->
                                DialogUtil.dismissAlertDialog(lastActivity)
                            }
                        )
                    })
            }
        }
        Spacer(modifier = Modifier.height(5.dp))
        //车控
        Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
                // The grid shares weightAlpha but not weightHeight, so it only fades and never
                // slides.
                StaggeredGrid(
                    Modifier
                        .padding(horizontal = 15.dp)
                        .graphicsLayer(alpha = weightAlpha.value),
                    mainAxisSpacing = 10.dp,
                    crossAxisSpacing = 10.dp
                ) {
                    // The loop keeps the index so each click lambda reads its item from
                    // status_manager when it is tapped.
                    for (index in status_manager.indices) {
                        when(status_manager[index].type){
                            //空调控制
                            CarControlItemType.T2_AIR_CONDITIONING_CONTROL->{
                                // The ability check is passed through unchanged. Only the click
                                // lambda adds the network guard in front of clickManagerItem.
                                CarG06GridItemAirConditionerView(
                                    status_manager[index],
                                    hasOperationAirConditionerAbility,
                                    {
                                        if (!hasNetWork()) {
                                            val lastActivity =
                                                AppManager.getAppManager().currentActivity() as FragmentActivity
                                            DialogUtil.showAlertDialog(
                                                lastActivity,
                                                "当前手机无网络，该功能不可用。",
                                                "",
                                                "我知道了",
                                                { p1, p2 ->
                                                    DialogUtil.dismissAlertDialog(lastActivity)
                                                }
                                            )
                                            // This labelled return leaves only the click lambda,
                                            // so clickManagerItem is skipped while offline.
                                            return@CarG06GridItemAirConditionerView
                                        }
                                        clickManagerItem(status_manager[index])
                                    },
                                    changeStauts
                                )
                            }
                            //地理位置组
                            CarControlItemType.T2_VEHICLE_POSITION->{
                                        // The item's obj is cast to Flow<HLatLng>. The type
                                        // argument is not checked at runtime, and an obj that is
                                        // not a Flow throws ClassCastException during composition.
                                        // The location-permission and GPS inputs are forwarded as
                                        // given, and the tile is the same 167.5 by 74 dp as the
                                        // icon tiles.
                                        G06MapView(
                                            Modifier
                                                .width(167.5.dp)
                                                .height(74.dp)
                                                .background(Color.White, RoundedCornerShape(8.dp))
                                                .clip(RoundedCornerShape(8.dp))
                                             ,
                                            status_manager[index].obj as Flow<HLatLng>,
                                            haveVehicleLocationPermissions,
                                            carHasGPSAbility,
                                            {
                                                if (!hasNetWork()) {
                                                    val lastActivity =
                                                        AppManager.getAppManager().currentActivity() as FragmentActivity
                                                    DialogUtil.showAlertDialog(
                                                        lastActivity,
                                                        "当前手机无网络，该功能不可用。",
                                                        "",
                                                        "我知道了",
                                                        { p1, p2 ->
                                                            DialogUtil.dismissAlertDialog(lastActivity)
                                                        }
                                                    )
                                                    // As with the other tiles, an offline tap shows the
                                                    // alert and never reaches clickManagerItem.
                                                    return@G06MapView
                                                }
                                                clickManagerItem(status_manager[index])
                                            }
                                        )
                            }
                            //图标组
                            else->{
                                // Every remaining type, battery, disinfection or destination for
                                // example, uses this fixed-size icon tile without clipping.
                                CarG06GridItemView(
                                    Modifier
                                        .width(167.5.dp)
                                        .height(74.dp)
                                        .background(Color.White, RoundedCornerShape(8.dp))
                                    ,
                                    status_manager[index],
                                    {
                                        //SPA入口不检查网络
                                        if (status_manager[index].type != CarControlItemType.T2_SPA_PARKING&&!hasNetWork()) {
                                            // Reached only for non-SPA tiles while hasNetWork()
                                            // returns false; SPA parking always goes through to
                                            // clickManagerItem.
                                            val lastActivity =
                                                AppManager.getAppManager().currentActivity() as FragmentActivity
                                            DialogUtil.showAlertDialog(
                                                lastActivity,
                                                "当前手机无网络，该功能不可用。",
                                                "",
                                                "我知道了",
                                                { p1, p2 ->
                                                    DialogUtil.dismissAlertDialog(lastActivity)
                                                }
                                            )
                                            return@CarG06GridItemView
                                        }
                                        clickManagerItem(status_manager[index])
                                    },
                                    changeStauts
                                )
                            }
                        }
                    }
                }
        }
    }
}
/**
 * Shows the view with canned data. Each flowOf emits a single fixed value. activeStatus is
 * flowOf(-1), so the entry animation never starts and the content stays fully opaque with no
 * offset. bleConnectStatus is 0, so the mask is skipped even though hasNetWork returns false;
 * tapping a non-SPA tile would still raise the alert. Some flows feed several items: doorStatus
 * drives door lock, sky window and honking.
 */
@Composable
fun preG06CenterView(){
    val doorStatus =remember {
        flowOf<Int>(0)
    }
    val windowStatus=remember { flowOf<Int>(3) }

    val tailGateStatus=remember { flowOf<Int>(2) }
    val batteryStatus=remember { flowOf<Int>(0) }
    val wcrStatus=remember{ flowOf<Int>(0) }
    val spaStatus=remember { flowOf<Int>(0) }
    val disinfectionStatus=remember { flowOf<Int>(0) }
    val destinationStatus=remember { flowOf<Int>(1) }
    val positionStatus=remember { flowOf<Int>(2) }
    val conditionStatus=remember { flowOf<Int>(2) }
    // Not remembered, so a new data source and new item arrays are built on every recomposition of
    // this preview.
    val carDataSource = Car06LocalDataSource()
        Box(modifier = Modifier
            .width(375.dp)
            .background(Color.White)
            .fillMaxHeight()
        ){
            // The trailing positional arguments are, in order: offline, BLE status 0, location
            // permission granted, air-conditioner ability granted, three no-op click callbacks,
            // inactive status -1, and no GPS ability.
            G06CenterView(
                arrayOf(
                    carDataSource.provideCarControlItem(doorStatus, CarControlItemType.T1_DOOR_LOCK),
                    carDataSource.provideCarControlItem(windowStatus, CarControlItemType.T1_CAR_WINDOW),
                    carDataSource.provideCarControlItem(doorStatus, CarControlItemType.T4_SKY_WINDOW),
                    carDataSource.provideCarControlItem(tailGateStatus, CarControlItemType.T1_TAIL_GATE),
                    carDataSource.provideCarControlItem(doorStatus, CarControlItemType.T1_HONKING)
                ), arrayOf(
                    carDataSource.provideCarManagerItem(batteryStatus,CarControlItemType.T2_BATTERY_MANAGEMENT),
                    carDataSource.provideCarManagerItem(spaStatus,CarControlItemType.T2_SPA_PARKING),
                    carDataSource.provideCarManagerItem(disinfectionStatus,CarControlItemType.T2_DISINFECTION_PURIFICATION),
                    carDataSource.provideCarManagerItem(destinationStatus,CarControlItemType.T2_SEND_DESTINATION_TO_CAR),
                    carDataSource.provideCarManagerItem(positionStatus,CarControlItemType.T2_VEHICLE_POSITION),
                    carDataSource.provideCarManagerItem(positionStatus,CarControlItemType.T2_CAR_CONDITION_INQUIRY,conditionStatus),
                    carDataSource.provideCarManagerItem(batteryStatus,CarControlItemType.T2_SEAT_BODY_FEELING),
                    carDataSource.provideCarManagerItem(disinfectionStatus,CarControlItemType.T2_COCKPIT_THERMOSTATIC)
                ),
                {false},
                flowOf(0), {true},{true}, {}, {}, {},
                flowOf(-1),
                flowOf(false)
            )
        }
}
