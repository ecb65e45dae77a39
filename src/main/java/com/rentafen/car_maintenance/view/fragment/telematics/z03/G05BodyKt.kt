/*
 * Builds the body of a vehicle telematics screen from one view model as a single top-aligned
 * column. The column holds a top status view, an optional annual-report banner, an optional tips
 * strip, an optional charging bar, the central icon area, one row per service entry and a bottom
 * banner. View model flows are collected as Compose state, so each optional section appears or
 * disappears on recomposition when its value changes. User actions go back to view model methods
 * through lambdas, and a locally remembered charging-status flow is shared between the top view
 * and the charging section.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.z03

import android.content.Intent
import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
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
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.api.CarControlCoroutineApi
import com.rentafen.car_maintenance.enum_.ChargingStatusEnum
import com.rentafen.car_maintenance.repository.RemotelyCarControlG05Repository
import com.rentafen.car_maintenance.repository.RemotelyPublicRepository
import com.rentafen.car_maintenance.repository.TelematicRepository
import com.rentafen.car_maintenance.view.fragment.telematics.g06.bottom_component.CarDalvirenBottomBanner
import com.rentafen.car_maintenance.view.fragment.telematics.g06.bottom_component.CarServiceItemView
import com.rentafen.car_maintenance.view.fragment.telematics.g06.center_component.CarG06ChargingView
import com.rentafen.car_maintenance.view.fragment.telematics.g06.center_component.CarG06TipsView
import com.rentafen.car_maintenance.view.fragment.telematics.g06.center_component.G06CenterView
import com.rentafen.car_maintenance.view.fragment.telematics.g06.top_component.G06TopView
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceTelematicsMainG05ViewModel
import com.rentafen.toolkit.BaseApplication
import com.rentafen.toolkit.network.NetWorkUtil
import com.rentafen.toolkit.router.ARouterManager
import com.skydoves.landscapist.glide.GlideImage
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Shows or hides each optional section by reading collected state during composition, so a change
 * in any collected flow recomposes the column and re-runs these visibility checks.
 */
@Composable
fun G05BodyView(viewModel: CarMaintenanceTelematicsMainG05ViewModel) {
    // The initial value is null, so the charging section is skipped until the flow emits its first
    // message.
    val bodyValues = viewModel.carTotalMessage.collectAsState(null)
    // The flow is remembered, so G06TopView gets the same one across recompositions; it starts at
    // -1 and is only filled further down when charging data is present.
    val chargingStatus = remember { MutableStateFlow<Int>(-1) }
    // Starts at null; TextUtils.isEmpty treats null as empty, so the tips strip stays hidden until
    // a non-empty string arrives.
    val tips = viewModel.tips.collectAsState(null)
    // Starts at an empty string, which keeps the annual-report banner hidden until a non-empty URL
    // is emitted.
    val annualReportUrl = viewModel.publicRepository.annualReportUrl.collectAsState("")
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Receives flows rather than collected values for most inputs, so the top view
            // collects them itself; carStateVehicle is converted to a new array on every
            // recomposition of this body.
            G06TopView(
                viewModel.isCarOwner,
                viewModel.address,
                { viewModel.goCarList() },
                { viewModel.goCarSetting() },
                { viewModel.goMap() },
                viewModel.bleConnectStatus,
                viewModel.bleInitStatus,
                chargingStatus,
                viewModel.carStateVehicle.toTypedArray()
                ,
                viewModel.carTotalMessage,
                { viewModel.clickBluetoothBtn() },
                { viewModel.clickCarData() },
                viewModel.publicRepository.carData,
                viewModel.showAddress,
                viewModel.publicRepository.carDataHintMsg,
                viewModel.carActiveStatus,
                viewModel.carGuideData,
                { viewModel.playActiveFinish() },
                viewModel.publicRepository.showMsgRedPoint)
            //年度报告bar
            if(!TextUtils.isEmpty(annualReportUrl.value)){
                // Separates the banner from the top view only when the banner is shown, so no gap
                // is left when the URL is empty.
                Spacer(modifier = Modifier.height(10.dp))
                // TopEnd alignment stacks the close icon over the top-right corner of the image
                // inside the same box.
                Box(modifier = Modifier.padding(horizontal = 15.dp),contentAlignment = Alignment.TopEnd){
                    // The image is loaded through Glide with every disk-cache strategy enabled and
                    // a cross-fade, then stretched by FillBounds to exactly 345 by 188 dp with
                    // rounded corners.
                    GlideImage(
                        imageModel = viewModel.publicRepository.annualReportImageUrl(),
                        modifier = Modifier
                            .width(345.dp)
                            .height(188.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .clickable {
                                // The URL is read from the collected state at click time, so the
                                // opened page matches the latest emitted value rather than the one
                                // present when the banner first appeared.
                                val intent = Intent()
                                intent.putExtra("webview_url", annualReportUrl.value)
                                // Routes by path to the web view activity, passing the URL under
                                // the "webview_url" extra.
                                ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent)
                            },
                        requestBuilder = {
                            Glide.with(LocalContext.current)
                                .asDrawable()
                                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                                .transition(DrawableTransitionOptions.withCrossFade())
                        },
                        contentScale = ContentScale.FillBounds,
                        alignment = Alignment.BottomCenter
                    )
                    // The 15 dp padding insets the 18 dp icon from the banner corner, and tapping
                    // it calls the repository's closeAnnualReport.
                    Image(
                        painter = painterResource(id = R.drawable.icon_close_2),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(15.dp)
                            .size(18.dp)
                            .clickable { viewModel.publicRepository.closeAnnualReport() },
                        contentScale = ContentScale.FillBounds
                    )
                }
            }

            //小黄条
            if (!TextUtils.isEmpty(tips.value)) {
                // The !! here cannot throw, because TextUtils.isEmpty returned false, which only
                // happens for a non-null, non-empty string.
                CarG06TipsView(modifier = Modifier
                    .padding(start = 15.dp, top = 10.dp, end = 15.dp, bottom = 0.dp)
                    .clickable { viewModel.clickTips() }, desc = tips.value!!)
                // The trailing 5 dp gap is emitted only together with the strip.
                Spacer(modifier = Modifier.height(5.dp))
            }

            //充电显示bar
            if (bodyValues.value != null) {
                // result can be null, in which case no charging bar is drawn and chargingStatus
                // keeps its previous value.
                val carChargingCapability = bodyValues.value!!.result?.chargingCapability
                if (carChargingCapability != null) {
                    // The same flow instance was passed to G06TopView above, so writing the
                    // charging state here, once composition succeeds, updates what the top view
                    // reads; it stays -1 while no charging data has arrived.
                    SideEffect { chargingStatus.value = carChargingCapability.vehChgDischgSt }
                    // Only the PREPARE, PROGRESS and BOOKINGWAIT states draw the bar; any other
                    // state still updates chargingStatus through the side effect above but adds
                    // nothing to the column.
                    if (carChargingCapability.vehChgDischgSt == ChargingStatusEnum.PREPARE.state || carChargingCapability.vehChgDischgSt == ChargingStatusEnum.PROGRESS.state || carChargingCapability.vehChgDischgSt == ChargingStatusEnum.BOOKINGWAIT.state) {
                        // The result!! below cannot throw, because chargingCapability was read
                        // from a non-null result in the same composition pass.
                        CarG06ChargingView(modifier = Modifier.padding(
                            start = 15.dp,
                            top = 10.dp,
                            end = 15.dp
                        ),
                            chargingCapability = carChargingCapability,
                            capability = bodyValues.value!!.result!!.appointmentChargingCapability,
                            stateChargeGun = viewModel.stateChargeGun,
                            click = {
                                viewModel.unlockChargingGun()
                            })
                        // Like the tips strip, this gap exists only while the charging bar is
                        // shown.
                        Spacer(modifier = Modifier.height(5.dp))
                    }
                }

            }

            //小icon部分和大车icon部分
            G06CenterView(viewModel.smallCarIconData.toTypedArray(),
                viewModel.mediumCarIconData.toTypedArray(),
                { NetWorkUtil.isAvailable(BaseApplication.getInstance()) },
                viewModel.bleConnectStatus,
                { viewModel.haveVehicleLocationPermissions() },
                { viewModel.haveAirConditioningOperationAbility() },
                { viewModel.clickItem(it) },
                { viewModel.clickOtherItem(it) },
                { viewModel.changeItemStatus(it) }, viewModel.carActiveStatus, viewModel.carHasGPSAbility)
            // Spaces the icon area from the service rows; the network check, permission checks and
            // click handlers were passed as lambdas, so the center view evaluates them when it
            // needs them, not here.
            Spacer(modifier = Modifier.height(7.5.dp))

            //Service
            viewModel.serviceCarIconData.forEach {
                // Emits one service row per entry in list order, and passes the whole view model
                // along with the click callback.
                CarServiceItemView(it,
                    { CarConditionServiceIconData -> viewModel.clickServiceItem(CarConditionServiceIconData) },
                    viewModel)
            }

            //广告部分
            CarDalvirenBottomBanner(viewModel.bottomBannerUrls) { bottomBannerData ->
                viewModel.clickBannerItem(
                    bottomBannerData
                )
            }

        }
    }

}

/**
 * Preview entry point that renders the body with a freshly built view model.
 */
@Preview
@Composable
fun preG06BodyView() {
    // Each repository is created new here, and the two remote repositories each get their own API
    // instance from LiveDataRetrofitManager.create.
    G05BodyView(
        CarMaintenanceTelematicsMainG05ViewModel(
            TelematicRepository(),
            RemotelyCarControlG05Repository(LiveDataRetrofitManager.create(CarControlCoroutineApi::class.java)),
            RemotelyPublicRepository(
                LiveDataRetrofitManager.create(
                    CarControlCoroutineApi::class.java
                )
            )
        )
    )
}
