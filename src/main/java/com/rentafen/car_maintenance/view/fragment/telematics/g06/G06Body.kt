/*
 * Builds the body of the G06 telematics screen as one Compose column that reads everything from
 * CarMaintenanceTelematicsMainG06ViewModel and its publicRepository. Three flows are collected as
 * state (vehicle message, tip text, annual report url), and their values decide whether the
 * optional annual-report banner, tip card and charging card appear between the top view, the
 * control grid, the service rows and the bottom banner, which are always composed. Clicks are
 * handed down as view-model lambdas and method references, so the child components call back into
 * the view model. A preview function builds a view model from network-backed repositories to
 * render the layout.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06

import android.content.Intent
import android.content.res.Configuration
import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.lanrifen.common.http.livedata.LiveDataRetrofitManager
import com.rentafen.car_maintenance.api.CarControlCoroutineApi
import com.rentafen.car_maintenance.enum_.ChargingStatusEnum
import com.rentafen.car_maintenance.repository.RemotelyCarControlG06Repository
import com.rentafen.car_maintenance.repository.RemotelyPublicRepository
import com.rentafen.car_maintenance.repository.TelematicRepository
import com.rentafen.car_maintenance.view.fragment.telematics.g06.bottom_component.CarDalvirenBottomBanner
import com.rentafen.car_maintenance.view.fragment.telematics.g06.bottom_component.CarServiceItemView
import com.rentafen.car_maintenance.view.fragment.telematics.g06.center_component.CarG06ChargingView
import com.rentafen.car_maintenance.view.fragment.telematics.g06.center_component.CarG06TipsView
import com.rentafen.car_maintenance.view.fragment.telematics.g06.center_component.G06CenterView
import com.rentafen.car_maintenance.view.fragment.telematics.g06.top_component.G06TopView
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceTelematicsMainG06ViewModel
import com.rentafen.toolkit.BaseApplication
import com.rentafen.toolkit.network.NetWorkUtil
import com.rentafen.toolkit.router.ARouterManager
import com.skydoves.landscapist.glide.GlideImage
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Each collected flow starts from an empty initial value (null or an empty string), so the first
 * frame composes with the optional sections hidden and fills them in as the flows emit.
 */
@Composable
fun G06BodyView(viewModel: CarMaintenanceTelematicsMainG06ViewModel){
    //-----------------------------------车辆信息
    val carTotalMessage = viewModel.carTotalMessage.collectAsState(initial = null)
    // The MutableStateFlow is remembered, so G06TopView receives the same flow across
    // recompositions. The value it holds starts at -1, and it carries a charging state only after
    // the vehicle-info block below writes to it.
    val chargingStatus = remember { MutableStateFlow(-1) }
    //-----------------------------------车服提示
    val tips = viewModel.getTips().collectAsState(initial = null)
    //-----------------------------------车主年报入口
    val annualReportUrl = viewModel.publicRepository.annualReportUrl.collectAsState(initial = "")

    // The outer Box adds no overlay of its own; it only anchors the column at the top start.
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Most arguments are flows or state holders that the top view reads itself. The
            // GPS-exception flag is worked out here from the tip text: a null or empty tip gives
            // false, and any other tip gives true only if it starts with the fixed prefix. For
            // example, a null tip while the flow has not emitted gives false.
            G06TopView(
                isCarOwner = viewModel.isCarOwner,
                address = viewModel.address,
                goCarList = viewModel::goCarList,
                goSetting = viewModel::goCarSetting,
                goMap = viewModel::goMap,
                bleConnectStatus = viewModel.bleConnectStatus,
                bleInitStatus = viewModel.bleInitStatus,
                chargingStatus = chargingStatus,
                status_control = viewModel.carStateVehicle.toTypedArray(),
                carMessage = viewModel.carTotalMessage,
                clickBluetoothBtn = {viewModel.clickBluetoothBtn()},
                clickCarData = viewModel::clickCarData,
                carData = viewModel.publicRepository.carData,
                showAddress = viewModel.showAddress ,
                hintMsg =viewModel.publicRepository.carDataHintMsg,
                activeStatus = viewModel.carActiveStatus,
                carGuide = viewModel.carGuideData,
                playActiveFinish = viewModel::playActiveFinish,
                showMsgRedPoint = viewModel.publicRepository.showMsgRedPoint,
                showGpsException = if (TextUtils.isEmpty(tips.value)) false else tips.value!!.startsWith("车端通信中断"),
                showAbnormalTirePressure = viewModel.abnormalTirePressure,
                clickTire = {viewModel.goTire()}
            )
            // The banner is shown only while the url is non-empty, so it stays hidden until
            // publicRepository emits a non-empty url after the initial empty string.
            var isShowAnnualReIcon =!TextUtils.isEmpty(annualReportUrl.value)
            if(isShowAnnualReIcon){
                Spacer(modifier = Modifier.height(10.dp))
                // TopEnd alignment places the close icon, which is composed after the image, over
                // the top-right corner of the 345 by 188 dp banner.
                Box(modifier = Modifier.padding(horizontal = 15.dp), contentAlignment = Alignment.TopEnd) {
                    GlideImage(
                        imageModel = viewModel.publicRepository.annualReportImageUrl(),
                        modifier = Modifier
                            .width(345.dp)
                            .height(188.dp)
                            .clip(shape = RoundedCornerShape(8.dp))
                            .clickable {
                                // The url is read when the click happens, not when the lambda is
                                // built, so the web page opens whatever annualReportUrl holds at
                                // that moment, passed under the "webview_url" extra.
                                val intent = Intent()
                                intent.putExtra("webview_url", annualReportUrl.value)
                                ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent)
                            },
                        contentScale = ContentScale.FillBounds,
                        alignment = Alignment.BottomCenter,
                        requestBuilder = @Composable {
                            // The request builder runs in composition so that it can read the
                            // current context. DiskCacheStrategy.ALL caches the source and the
                            // transformed images, and the cross-fade smooths the swap from empty
                            // to loaded.
                            val context= LocalContext.current
                            Glide.with(context)
                                .asDrawable()
                                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                                .transition(DrawableTransitionOptions.withCrossFade())
                        }
                    )
                    // Because clickable comes after padding and size, only the 18 dp icon responds
                    // to touch and the 15 dp padding around it does not.
                    Image(
                        painter = painterResource(id = com.rentafen.car_maintenance.R.drawable.icon_close_2),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(15.dp)
                            .size(18.dp)
                            .clickable {viewModel.publicRepository.closeAnnualReport()},
                        contentScale = ContentScale.FillBounds
                    )
                }
            }
            //-------------------------------------------------车服提示
            if (!TextUtils.isEmpty(tips.value)){
                // The click modifier follows the padding, so taps in the 15 dp margins do not
                // reach clickTips. The 5 dp spacer after the card is added only together with the
                // card.
                CarG06TipsView(
                    modifier = Modifier.padding(start = 15.dp,top = 10.dp,end = 15.dp,bottom = 0.dp)
                        .clickable {  viewModel.clickTips()},
                    desc = tips.value!!
                )
                Spacer(modifier = Modifier.height(5.dp))
            }
            //-------------------------------------------------车辆信息
            var carTotalMessage1 = carTotalMessage.value
            // The message is null until the flow first emits, so the charging card is skipped and
            // chargingStatus keeps -1 until then.
            if (carTotalMessage1!=null){
                // result and chargingCapability are both nullable, so a message without a result
                // skips the write to the shared flow and the charging card.
                val chargingCapability = carTotalMessage1.result?.chargingCapability
                if (chargingCapability!=null){
                    // This write runs after composition succeeds, and G06TopView has already been
                    // composed above it with the same flow. The top view can only see this value
                    // through its own collection of the flow, not through the arguments it was
                    // passed. The write is skipped when result or chargingCapability is null, so
                    // the flow keeps its previous value in that case.
                    SideEffect { chargingStatus.value = chargingCapability.vehChgDischgSt }
                    // The card appears only for the PREPARE, PROGRESS and BOOKINGWAIT states. Any
                    // other state value still reaches the shared flow through the side effect but
                    // draws nothing here. The appointment capability is passed through and may be
                    // null.
                    if (chargingCapability.vehChgDischgSt == ChargingStatusEnum.PREPARE.state
                        || chargingCapability.vehChgDischgSt == ChargingStatusEnum.PROGRESS.state
                        ||chargingCapability.vehChgDischgSt == ChargingStatusEnum.BOOKINGWAIT.state
                    ){
                        //正在充电中
                        CarG06ChargingView(
                            Modifier.padding(start = 15.dp, top = 10.dp, end = 15.dp),
                            chargingCapability,
                            carTotalMessage1.result?.appointmentChargingCapability,
                            viewModel.stateChargeGun,
                            viewModel::unlockChargingGun
                        )
                        // This 5 dp gap follows only the charging card, so it disappears when the
                        // card does.
                        Spacer(modifier = Modifier.height(5.dp))
                    }
                }
            }
            //-------------------------------------------------车辆控制
            G06CenterView(
                status_control = viewModel.smallCarIconData.toTypedArray(),
                status_manager = viewModel.mediumCarIconData.toTypedArray(),
                hasNetWork = { NetWorkUtil.isAvailable(BaseApplication.instance)},
                bleConnectStatus = viewModel.bleConnectStatus,
                haveVehicleLocationPermissions =  viewModel::haveVehicleLocationPermissions,
                hasOperationAirConditionerAbility = viewModel::haveAirConditioningOperationAbility,
                clickControlItem = viewModel::clickItem,
                clickManagerItem = viewModel::clickOtherItem,
                changeStauts = viewModel::changeItemStatus,
                activeStatus = viewModel.carActiveStatus,
                carHasGPSAbility = viewModel.carHasGPSAbility
            )
            // Fixed 7.5 dp gap between the control grid and the service rows, whatever optional
            // sections appear above.
            Spacer(modifier = Modifier.height(7.5.dp))
            //-------------------------------------------------车服
            for (items in viewModel.serviceCarIconData) {
                // Each service entry gets its own row, in list order. The view model is also
                // passed in whole, so a row can reach state beyond its own item.
                CarServiceItemView(items,viewModel::clickServiceItem,viewModel)
            }
            //-------------------------------------------------底部广告
            CarDalvirenBottomBanner(
                data = viewModel.bottomBannerUrls,
                click = viewModel::clickBannerItem
            )
        }
    }

}

/**
 * A height of 1000 dp leaves room for the whole column, and the preview is fixed to light mode.
 */
@Preview(name = "数据", showBackground = false, heightDp = 1000,uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
fun preG06BodyView(){
    // The view model is built from real repositories created through LiveDataRetrofitManager, and
    // both remote repositories use the same CarControlCoroutineApi interface.
    var viewModel = CarMaintenanceTelematicsMainG06ViewModel(
        repository = TelematicRepository(),
        carControlRemote = RemotelyCarControlG06Repository(LiveDataRetrofitManager.create(CarControlCoroutineApi::class.java)),
        publicRepository = RemotelyPublicRepository(LiveDataRetrofitManager.create(CarControlCoroutineApi::class.java))
    )
    // The preview composes the real body, so it goes through the same flow collection and
    // empty-initial-value paths as on a device.
    G06BodyView(viewModel)
}
