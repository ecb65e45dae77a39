/*
 * Draws the top header of a vehicle telematics page in Jetpack Compose. Below a status-bar spacer
 * it shows a 44dp row holding the car nickname, an optional car-model image, a message icon and a
 * settings icon, followed by either a 40dp tappable address line or a blank of the same height.
 * The address, address visibility and message red dot arrive as Flows and are collected into
 * state. The car, the car list and order checks, and a SharedPreferences flag are read directly on
 * every recomposition. Taps either call the caller's callbacks or navigate on their own, through
 * LocalPageNavigationHandler or an ARouter path.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.top_component

import android.content.Intent
import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.lanrifen.common.bean.LocalNavigationMessage
import com.lanrifen.common.router.LocalPageNavigationHandler
import com.lanrifen.commonservice.car.car_maintenance.wrap.CarHomeOrderImpl
import com.lanrifen.commonservice.car.page.wrap.CarHomeControlImpl
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.data.Component
import com.rentafen.car_maintenance.repository.VCPCarCommonRepository
import com.rentafen.car_maintenance.theme.contentTitleColor
import com.rentafen.car_maintenance.theme.statusBarHeight
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.storage.SPUtils
import com.google.gson.JsonObject
import com.skydoves.landscapist.glide.GlideImage
import kotlinx.coroutines.flow.Flow

/**
 * goCarList, goSetting and goMap are only invoked from click handlers, so the caller decides where
 * those taps lead; showGpsException is a plain value, not a Flow, and only matters while the
 * address line is visible.
 */
@Composable
fun G06TopHeader(
    address: Flow<String>,
    goCarList: () -> Unit,
    goSetting: () -> Unit,
    goMap: () -> Unit,
    showAddress: Flow<Boolean>,
    component: Component?,
    showGpsException: Boolean = false,
    showMsgRedPoint: Flow<Boolean>
) {
    // collectAsState shows the given initial text until the address flow first emits, then
    // recomposes with each new value.
    val addressV = address.collectAsState("示例大厦")
    val unfold = painterResource(id = R.drawable.icon_unfold)
    val setting = painterResource(id = R.drawable.car_telemmatics_setting)
    val arrow = painterResource(id = R.drawable.icon_common_arrows_32_rig_black)
    val showAddressV = showAddress.collectAsState(initial = false)
    val msg = painterResource(id = R.drawable.icon_lovecar_news)
    val showMsgRedPointV = showMsgRedPoint.collectAsState(initial = false)
    // This is a plain preference read, not Compose state, so a change to the flag only appears
    // when the header recomposes for some other reason.
    val isSentryFirstClientOpened = SPUtils.getBoolean("isOpenSentryModelFirstClient", false)
    val context = LocalContext.current
    // The value is true when there is more than one controllable car or there is a car order. For
    // example, one car and no order gives false, so tapping the nickname does nothing and the
    // unfold icon is hidden.
    val needShowJumpCarList =  CarHomeControlImpl.getInstance().allControllableCarList.size > 1 || CarHomeOrderImpl.getInstance().hasCarOrder()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 15.dp, end = 15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Reserves the status bar's height so the row below is not drawn under it.
        Spacer(modifier = Modifier.height(statusBarHeight()))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            //车名称
            Row(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // BoxWithConstraints exposes maxWidth, and the nickname is capped at maxWidth
                // minus 24dp. That matches the 4dp spacer plus the 20dp unfold icon, so a long
                // name ellipsizes instead of pushing the icon out.
                BoxWithConstraints {
                    val modifier = Modifier
                        .widthIn(min = 0.dp, max = maxWidth-24.dp)
                    // The car is fetched from the repository on each recomposition. A null car or
                    // a null nickname falls back to the fixed default text.
                    var auth = VCPCarCommonRepository.getInstance().getCar()

                    Text(
                        text = auth?.carNickname ?: "我的 A06",
                        modifier=modifier.clickable {
                            // The tap is accepted only under the same condition that shows the
                            // unfold icon.
                            if(needShowJumpCarList){
                                goCarList.invoke()
                            }


                        },
                        color = contentTitleColor,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1
                    )
                }


                if(needShowJumpCarList){
                    Spacer(modifier = Modifier.width(4.dp))
                    Image(
                        painter = unfold,
                        contentDescription = "",
                        modifier = Modifier.size(20.dp)
                    )
                }

            }
            // Fixed gap between the name area, which takes all remaining width through weight(1f),
            // and the image and icons on the right.
            Spacer(modifier = Modifier.width(20.dp))
            //车型图片
            if(component!=null){
                // This is drawn only when a component is given; otherwise the message icon follows
                // the 20dp gap directly. Glide caches both original and transformed data on disk,
                // shows a 0.6-scale thumbnail first, and cross-fades to the full image.
                GlideImage(
                        component.fillContent.carGuide.imageUrl,
                        modifier = Modifier
                            .padding(end = 17.dp)
                            .size(width = 104.dp, height = 44.dp)
                            .clickable {
                                // The jump config is read when the image is tapped, not when it is
                                // drawn, so it reflects the component passed in at the last
                                // composition.
                                val type = component.fillContent.carGuide.jumpUrl.jumpUrlContent.type
                                val navigationMessage = LocalNavigationMessage()
                                navigationMessage.type = type
                                // The content JSON always carries "url" from the jump config, set
                                // before the params so that a param named "url" overrides it.
                                val contentJson = JsonObject()
                                contentJson.addProperty("url", component.fillContent.carGuide.jumpUrl.jumpUrlContent.url)
                                // jumpUrlParam and each of its entries may be null; entries with
                                // no name are skipped, and other names and params are passed
                                // through as they are. A param with
                                // the same name as an earlier one, including "url", replaces the
                                // earlier value in the JsonObject.
                                component.fillContent.carGuide.jumpUrl.jumpUrlContent.jumpUrlParam?.forEach {
                                    val name = it?.name
                                    if (name != null) contentJson.addProperty(name,it?.param)
                                }
                                navigationMessage.content = contentJson
                                // The context captured from LocalContext during composition is
                                // passed to the handler along with the type and content.
                                LocalPageNavigationHandler.handleMessage(context,navigationMessage)

                            },
                        contentScale = ContentScale.Fit,
                        requestBuilder = {
                            Glide
                                .with(LocalContext.current)
                                .asDrawable()
                                .apply(
                                    RequestOptions().diskCacheStrategy(
                                        DiskCacheStrategy.ALL)
                                )
                                .thumbnail(0.6f)
                                .transition(DrawableTransitionOptions.withCrossFade())
                        },
                    )
            }
            // TopEnd alignment places the red dot at the top-right corner, on top of the 30dp
            // icon.
            Box(
                modifier = Modifier
                    .size(30.dp),
                contentAlignment = Alignment.TopEnd
            ) {
                Image(
                    painter = msg,
                    contentDescription = "",
                    modifier = Modifier
                        .size(30.dp)
                        .clickable {
                            val intent = Intent()
                            intent.putExtra("pageFrom", "vehicleControl")
                            // This opens the message list by route path through ARouterManager
                            // rather than through a callback, tagging the launch with pageFrom set
                            // to vehicleControl.
                            ARouterManager.getInstance().startARActivityPble("/community/SysMsgListActivity", intent)

                        }
                )
                // A 6dp square clipped with 3dp corners becomes a filled circle; it follows the
                // latest value collected from showMsgRedPoint.
                if(showMsgRedPointV.value){
                    Spacer(
                        modifier = Modifier
                            .size(6.dp)
                            .clip(RoundedCornerShape(3.dp))
                            .background(Color(0xFFEC5042))
                    )
                }

            }

            Spacer(modifier = Modifier.width(19.dp))
            //车机设置按钮
            Box(
                modifier = Modifier
                    .size(30.dp),
                contentAlignment = Alignment.TopEnd
            ) {
                Image(
                    painter = setting,
                    contentDescription = "",
                    modifier = Modifier
                        .size(30.dp)
                        .clickable {
                            // Settings navigation is delegated entirely to the caller.
                            goSetting.invoke()
                        }
                )
                // The dot shows while the preference is false, which includes when it has never
                // been written because of the false default. It disappears only after that flag is
                // stored as true and the header recomposes.
                if(!isSentryFirstClientOpened){
                    Spacer(
                        modifier = Modifier
                            .size(6.dp)
                            .clip(RoundedCornerShape(3.dp))
                            .background(Color(0xFFEC5042))
                    )
                }
            }
        }
        // Runs during composition, so it logs once per recomposition of this header, not once per
        // change.
        Log.i(TAG,"showAddressV:"+ showAddressV.value)

        // Both branches take 40dp, so toggling the address does not change the header height or
        // shift the content below it.
        if(showAddressV.value){
            Box(
                modifier = Modifier
                    .height(40.dp)
                    .padding(top = 4.dp)
                    .clickable {
                        // The whole 40dp box is the tap target, including the badge, the text and
                        // the arrow.
                        goMap.invoke()
                    },
                contentAlignment = Alignment.TopStart
            ){
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ){
                    // The badge uses the same red as the dots and is separated from the address by
                    // 5dp.
                    if(showGpsException){
                        Text(
                            text ="卫星讯号弱",
                            modifier = Modifier
                                .background(Color(0xFFEC5042), shape = RoundedCornerShape(4.dp))
                                .padding(horizontal = 5.dp),
                            style = TextStyle(
                                fontSize = 11.sp,
                                fontWeight = FontWeight(400),
                                color = Color(0xFFFFFFFF),
                                lineHeight = 18.sp,
                            )
                        )
                        Spacer(modifier = Modifier.width(5.dp))
                    }
                    // The address width is capped at 326dp on one line with an ellipsis, so the
                    // 3dp spacer and the arrow stay next to the text.
                    Text(
                        text =addressV.value,
                        modifier = Modifier.widthIn(max = 326.dp),
                        color = contentTitleColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W400,
                        lineHeight = 22.sp,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1
                    )
                    Spacer(modifier = Modifier.width(3.dp))
                    Image(
                        painter = arrow,
                        contentDescription = "",
                        modifier = Modifier.size(16.dp)
                    )
                }

            }
        }else{
            // Keeps the header's height the same when the address is hidden.
            Spacer(modifier = Modifier.height(40.dp))
        }

    }

}
/**
 * Fills the available space with an empty white Surface and takes no parameters.
 */
@Composable
fun preG06TopHeader(){
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = Color.White
    ) {
    }

}
