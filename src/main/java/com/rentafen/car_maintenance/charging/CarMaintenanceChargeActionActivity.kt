/*
 * Shows the control screen for one charging pile. onCreate reads a nested Intent for the pile id
 * and an activation flag, binds the CarMaintenanceChargeViewModel, then sets Compose content that
 * redraws from the view model's chargeModel, klPileStatus and chargeBtnStatus flows. Content
 * builds the top bar, title, offline tip, status card and booking row. chargeView draws the status
 * image or animation with texts looked up by status, and adds either an end-of-charge summary or
 * an error line with a tappable phone number. The more menu, the pile switch dialog and
 * onActivityResult all read or change viewModel.pileId.
 */
package com.rentafen.car_maintenance.charging

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.manager.AppManager
import com.lanrifen.business.common.model.ActiveChargeListModel
import com.lanrifen.business.common.model.isOwner
import com.lanrifen.common.utils.PermissionTipRxTransformer
import com.lanrifen.commonui.dialog.BottomListDialog
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.car.charging.activity.ActiveChargeHistoryActivity
import com.rentafen.car.charging.activity.ActiveChargeShareActivity
import com.rentafen.car.charging.dialog.ExplainInfoDialog
import com.rentafen.car.charging.fragment.ChargeShareListDialog
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.data.KlPileStatus
import com.rentafen.car_maintenance.data.KlPileStatusEnum
import com.rentafen.car_maintenance.factory.DefaultFactory
import com.rentafen.car_maintenance.theme.contentBackgroundPlaceholder
import com.rentafen.car_maintenance.theme.DalvirenComposeTheme
import com.rentafen.car_maintenance.view.dialog.BottomKlChargeSettingDialog
import com.rentafen.car_maintenance.view.dialog.BottomKlChargeUpdateNameDialog
import com.rentafen.car_maintenance.view.fragment.telematics.g06.center_component.CarG06TipsView
import com.rentafen.car_maintenance.view.fragment.telematics.g06.top_component.isLocServiceEnable
import com.rentafen.car_maintenance.view.fragment.telematics.g06.top_component.makeFilter
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceChargeViewModel
import com.rentafen.toolkit.BaseApplication
import com.rentafen.toolkit.extension.callPCGContext
import com.rentafen.toolkit.extension.toastShortShow
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@Route(path = "/car_maintenance/CarMaintenanceChargeActionActivity")
class CarMaintenanceChargeActionActivity : FragmentActivity() {

    /**
     * Set to true only after the user accepts the in-app Bluetooth pre-prompt in bluetoothBtn, and
     * nothing shown resets it. From then on, a missing permission in this activity instance goes
     * to the app settings dialog instead of the pre-prompt. Choosing the decline button leaves it
     * false, so the pre-prompt can appear again.
     */
    var hasAlertPermissions = false

    /**
     * Assigned in onCreate before setContent, because Content, chargeView and bluetoothBtn all
     * read it; reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: CarMaintenanceChargeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pushes this activity onto AppManager's stack. onDestroy removes it again, and the
        // dialogs below take their host from AppManager's currentActivity().
        AppManager.getAppManager().addActivity(this)

        // The real extras live in an Intent parcelled under the route path key. This local val
        // shadows Activity.intent, so every later use of intent in onCreate means the nested one.
        val intent = intent.getParcelableExtra<Intent>("/car_maintenance/CarMaintenanceChargeActionActivity")

        viewModel = ViewModelProvider(this, DefaultFactory.instance).get(CarMaintenanceChargeViewModel::class.java)
        // A null nested intent gives -1, while a nested intent without CHARGING_ID gives 0. Those
        // are two different "no pile" values for the same view model field.
        viewModel.pileId = intent?.getIntExtra("CHARGING_ID", 0) ?: -1

        // ACTIVE_ACTION true means the screen was opened right after activation, so the success
        // dialog is shown over the content.
        val isActivate = intent?.getBooleanExtra("ACTIVE_ACTION", false) ?: false
        if (isActivate) {
            DialogUtil.show2LineAlertDialog(this, "激活成功", com.rentafen.car.R.drawable.ic_resultstate_success, "专属桩已成功激活。", "", "我知道了") { _, _ -> }
        }
        // The theme wraps Content, so the colours and typography apply to the whole screen.
        setContent {
            DalvirenComposeTheme {
                Content()
            }
        }

        // 观察ble状态
        MainScope().launch {
            viewModel.bleConnectStatus.collectLatest {
            }
        }
        MainScope().launch {
            viewModel.chargeBtnStatus.collectLatest {
            }
        }
    }

    @SuppressLint("CheckResult")
    @Composable
    fun Content() {

        // collectAsState subscribes to each flow and recomposes this tree whenever a new value is
        // emitted; .value is read below.
        val chargeBtnStatus = viewModel.chargeBtnStatus.collectAsState()
        val klPileStatus = viewModel.klPileStatus.collectAsState()
        val model = viewModel.chargeModel.collectAsState()

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = contentBackgroundPlaceholder),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The 44dp top bar holds the back icon on the left; the switch and more icons appear
            // only once chargeModel is non-null.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // clickable comes after the inner padding, so only the padded-in area inside the
                // 30dp box reacts to taps; onBackPressed closes the screen.
                Image(
                    painter = painterResource(id = R.drawable.ic_topbar_back_black),
                    contentDescription = "退出",
                    modifier = Modifier
                        .padding(start = 15.dp)
                        .size(30.dp)
                        .padding(start = 3.dp, top = 2.5.dp, end = 2.dp, bottom = 2.5.dp)
                        .clickable { onBackPressed() },
                    contentScale = ContentScale.FillBounds
                )

                // The weighted spacer takes the free width and pushes the switch and more icons to
                // the end of the row.
                Spacer(modifier = Modifier.weight(1f))

                if (model.value != null) {
                    // A null chargeList counts as size 0. The switch icon therefore appears only
                    // when there are at least two piles to choose from.
                    if ((viewModel.chargeList?.size ?: 0) > 1) {
                        Image(
                            painter = painterResource(id = R.drawable.icon_switch_charging_pile),
                            contentDescription = "",
                            modifier = Modifier
                                .size(44.dp)
                                .clickable {
                                    // The cast requires chargeList to be an ArrayList at runtime,
                                    // otherwise the click throws ClassCastException; the pile chosen
                                    // becomes the view model's pileId (PileSelectionHandler).
                                    ChargeShareListDialog
                                        .newInstance(viewModel.pileId, viewModel.chargeList as ArrayList<ActiveChargeListModel>, 12, PileSelectionHandler(this@CarMaintenanceChargeActionActivity))
                                        .show(supportFragmentManager, "ChargeShareListDialog")
                                },
                            contentScale = ContentScale.FillBounds,
                        )
                    }

                    // The !! holds because of the null check above. Only owners get the more menu;
                    // others get a 9dp spacer, so the end gap matches the padding the icon would
                    // have had.
                    if (model.value!!.isOwner()) {
                        Image(
                            painter = painterResource(id = R.drawable.icon_sandian),
                            contentDescription = "更多",
                            modifier = Modifier
                                .padding(end = 9.dp)
                                .size(44.dp)
                                .clickable { showMoreDialog() },
                            contentScale = ContentScale.FillBounds
                        )
                    }
                    else {
                        // Keeps the title bar's trailing margin the same width as the more icon's
                        // end padding.
                        Spacer(modifier = Modifier.width(9.dp))
                    }

                }
            }

            // TextUtils.isEmpty is true for both null and "", so the fixed default title shows
            // while the model is missing or the pile has no name.
            if (TextUtils.isEmpty(model.value?.name)) {
                Text(
                    text = "我的专属桩",
                    modifier = Modifier.padding(start = 20.dp),
                    style = TextStyle(
                        color = Color(0xFF181A24),
                        fontSize = 30.sp,
                        fontWeight = FontWeight(500),
                        letterSpacing = 0.5.sp,
                        lineHeight = 44.sp
                    )
                )
            } else {
                // factory builds the TextView once. update runs on every recomposition and sets
                // the latest name, so a rename shows without rebuilding the view.
                AndroidView(
                    factory = {
                        TextView(it).apply { text = model.value?.name }
                    },
                    modifier = Modifier.padding(horizontal = 20.dp),
                    update = {
                        it.text = model.value?.name
                    }
                )
            }

            // Compares the raw status code with the enum's value. Owners are told they can use
            // Bluetooth, everyone else is told to check the network.
            if (klPileStatus.value?.status == KlPileStatusEnum.PilePhoneOffline.value) {
                CarG06TipsView(Modifier.padding(start = 15.dp, top = 10.dp, end = 15.dp, bottom = 0.dp), if(model.value.isOwner()) "当前手机无网络，您可以连接蓝牙来控制" else "当前手机无网络，请检查网络状况后重试", false)
            }

            Spacer(modifier = Modifier.height(15.dp))

            // The white card has a fixed height of 480dp, and chargeView's absolute offsets
            // (260dp, 248dp) are laid out within that space.
            ConstraintLayout(
                modifier = Modifier
                    .padding(horizontal = 15.dp)
                    .fillMaxWidth()
                    .height(480.dp)
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(size = 8.dp)
                    )
            ) {
                // The status card stays an empty white box until the first pile status arrives;
                // ConstraintContent lays out the status, the start/stop button and the Bluetooth button.
                ConstraintContent(this, {}, klPileStatus, this@CarMaintenanceChargeActionActivity, model, chargeBtnStatus)()
            }

            // The order matters: clickable sits before the start padding, so the whole 50dp row is
            // the tap target while the text starts 15dp in.
            Row(
                modifier = Modifier
                    .padding(15.dp)
                    .fillMaxWidth()
                    .height(50.dp)
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(size = 8.dp)
                    )
                    .clickable {
                        // Reads the view model's flow directly rather than the collected state;
                        // with a model but no pgcId, 0 is passed to callPCGContext.
                        if (viewModel.chargeModel.value != null) {
                            callPCGContext(this@CarMaintenanceChargeActionActivity, viewModel.chargeModel.value?.pgcId ?: 0)
                        }
                    }
                    .padding(start = 15.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {

                // The weight makes the label take all free width, which pins the arrow and the
                // 10dp spacer to the right edge.
                Text(
                    text = "想要预约充电？",
                    modifier = Modifier.weight(1f),
                    style = TextStyle(
                        color = Color(0xFF181A24),
                        fontSize = 15.sp,
                        fontWeight = FontWeight(400),
                        letterSpacing = 0.5.sp,
                        lineHeight = 26.sp
                    )
                )

                Image(
                    painter = painterResource(id = R.drawable.icon_arrow_636569),
                    contentDescription = "",
                    modifier = Modifier
                        .size(16.dp)
                )
                Spacer(modifier = Modifier.width(10.dp))

            }

        }

    }


    /**
     * Draws the 300dp status graphic and, centred over it, a headline plus a detail line, all
     * chosen by the pile status. Below that it overlays the end-of-charge times or the fault text.
     * chargeImageRes, chargeTextValue1, chargeTextColor and (for statuses without their own case)
     * chargeTextValue2 must all have an entry for every status that can reach here, because each
     * lookup uses !! and throws NullPointerException when the entry is missing.
     */
    @SuppressLint("CheckResult")
    @Composable
    fun chargeView(
        modifier: Modifier,
        status: KlPileStatus
    ) {
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopCenter
        ) {

            // provide turns the raw status code into a KlPileStatusEnum, and every branch below
            // switches on that value.
            val value = KlPileStatusEnum.provide(status.status)
            // Only the charging state gets the looping Lottie asset; every other state uses a
            // static drawable from the view model's map.
            if (value == KlPileStatusEnum.PileCharged) {
                val composition by rememberLottieComposition(
                    LottieCompositionSpec.Asset("motion_chongdianzhuang.json")
                )
                LottieAnimation(
                    composition = composition,
                    iterations = LottieConstants.IterateForever,
                    modifier = Modifier.size(300.dp)
                )

            } else {
                Image(
                    painter = painterResource(id = viewModel.chargeImageRes[value]!!),
                    contentDescription = "",
                    modifier = Modifier.size(300.dp)
                )

            }

            // The Box aligns children to TopCenter, so a 300dp-tall centred column puts the texts
            // in the middle of the 300dp graphic.
            Column(
                modifier = Modifier
                    .height(300.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = viewModel.chargeTextValue1[value]!!,
                    style = TextStyle(
                        color = viewModel.chargeTextColor[value]!!,
                        fontSize = 24.sp,
                        fontWeight = FontWeight(500),
                        lineHeight = 36.sp
                    )
                )

                Spacer(modifier = Modifier.height(4.dp))

                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Charge-finished and charging states show totalPower, fault and offline show
                    // failType (or blank when null), phone-offline asks the view model for its
                    // text, and all other states use chargeTextValue2.
                    Text(
                        text = when (value) {
                            KlPileStatusEnum.PileChargingEnd -> {
                                "本次充电 ${status.totalPower} 度"
                            }
                            KlPileStatusEnum.PileCharged -> {
                                "已充电 ${status.totalPower} 度"
                            }
                            KlPileStatusEnum.PileFault -> {
                                status.failType ?: ""
                            }
                            KlPileStatusEnum.PileOffline -> {
                                status.failType ?: ""
                            }
                            KlPileStatusEnum.PilePhoneOffline -> {
                                viewModel.offlineText()
                            }
                            else -> {
                                viewModel.chargeTextValue2[value]!!
                            }
                        },
                        color = viewModel.chargeTextColor[value]!!,
                        style = TextStyle(
                            fontSize = 14.sp,
                            fontWeight = FontWeight(400),
                            lineHeight = 22.sp
                        )
                    )

                    // The info icon appears only while charging; tapping it opens the explanation
                    // dialog about the measured energy.
                    if (value == KlPileStatusEnum.PileCharged) {
                        Spacer(modifier = Modifier.width(2.dp))

                        Image(
                            painter = painterResource(id = R.drawable.icon_charging_tips),
                            contentDescription = "",
                            modifier = Modifier
                                .size(16.dp)
                                .clickable {
                                    ExplainInfoDialog
                                        .getInstance("充入电量说明", "该电量值为充入车辆的电量。专属桩输出的交流电转化为电池能够接受的直流电，这个过程中存在一定损耗，冬季电池加热、开启充电保温等功能也会消耗一定电量，所以专属桩显示的充电量会高于电池实际增加的电量，甚至可能高于电池的总电量。同时电缆传输电能时也会存在一定损耗，所以实际用电量会高于专属桩显示的充电量。")
                                        .show(supportFragmentManager, "CarMaintenanceChargeActionActivity")
                                }
                        )
                    }
                }

            }

            // These overlays are drawn inside the same Box after the graphic, so their top
            // paddings place them below the 300dp image area.
            when (value) {
                KlPileStatusEnum.PileChargingEnd -> {
                    Column(
                        modifier = Modifier.padding(
                            start = 30.dp,
                            top = 260.dp,
                            end = 30.dp,
                            bottom = 0.dp
                        ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // A null time shows as an empty value; the label still shows.
                        textChargeEnd("开始时间", status.startChargeTime ?: "")
                        textChargeEnd("结束时间", status.endChargeTime ?: "")
                        textChargeEnd("充电时长", status.chargeTime ?: "")
                    }
                }
                KlPileStatusEnum.PileOffline, KlPileStatusEnum.PileFault -> {
                    // A null failInfo becomes an empty description, and a null failPhone falls
                    // back to the fixed number written here.
                    ErrorDescText(status.failInfo?:"", status.failPhone?:"400-000-0000")
                }
                else -> {
                }
            }

        }
    }

    /**
     * Shows desc followed by phoneNum and highlights the number as a tappable span. Tapping the
     * highlighted range runs callPhoneNumber with phoneNum; taps anywhere else do nothing.
     */
    @Composable
    fun ErrorDescText(desc: String, phoneNum: String) {
        val tempString = "$desc $phoneNum。"
        // Case-sensitive search from index 0 finds the first match. For desc "Fault" and phone
        // "123", tempString is "Fault 123。", so the span is 6..9. If desc itself contains the
        // number, that earlier copy is the one highlighted.
        val phoneStrStart: Int = tempString.indexOf(phoneNum, 0, false)
        val phoneStrEnd = phoneStrStart + phoneNum.length

        val annotatedString = buildAnnotatedString {
            append(tempString)
            addStyle(
                style = SpanStyle(color = Color(0xFF00B9EF)),
                start = phoneStrStart,
                end = phoneStrEnd
            )
            // The PHONE tag over the same range is what the click handler looks up to decide
            // whether a tap hit the number.
            addStringAnnotation(
                tag = "PHONE",
                annotation = phoneNum,
                start = phoneStrStart,
                end = phoneStrEnd
            )
        }

        ClickableText(text = annotatedString,
            modifier = Modifier.padding(
                start = 15.dp,
                top = 248.dp,
                end = 15.dp,
                bottom = 0.dp
            ),
            style= TextStyle(
                color = Color(0xFF747A86),
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                letterSpacing = 0.5.sp,
                lineHeight = 24.sp
            ),
            onClick = {
                annotatedString.getStringAnnotations(tag = "PHONE", start = it, end = it).firstOrNull()?.let {
                    // getStringAnnotations with start == end returns only annotations covering the
                    // tapped offset, so this runs only for taps inside the number.
                    callPhoneNumber(phoneNum)
                }
            })
    }

    /**
     * Draws one summary row with the label on the left; the weighted value text fills the rest of
     * the row and is right-aligned, so values line up at the right edge.
     */
    @Composable
    fun textChargeEnd(label: String, value: String) {
        Row(
            modifier = Modifier.height(30.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = label,
                style = TextStyle(
                    color = Color(0xFF000000),
                    fontSize = 12.sp,
                    fontWeight = FontWeight(400),
                    lineHeight = 19.sp
                )
            )

            Text(
                text = value,
                modifier = Modifier.weight(1f),
                style = TextStyle(
                    color = Color(0xFF636569),
                    fontSize = 12.sp,
                    fontWeight = FontWeight(400),
                    textAlign = TextAlign.Right,
                    lineHeight = 19.sp
                )
            )
        }
    }

    /**
     * Builds the owner's bottom menu. Actions are dispatched by the tapped button's text, not its
     * index, so each label added here must match a when branch exactly, or the tap only dismisses
     * the dialog.
     */
    fun showMoreDialog() {
        val list = ArrayList<String>()
        list.add("取消")
        list.add("充电记录")
        list.add("专属桩昵称")
        list.add("专属桩共享")
        list.add("启停设置")
        DialogUtil.showBottomDialog(this, list.toTypedArray(), { bundle, position ->
            if (position == -1) {
                DialogUtil.dismissBottomDialog(this)
                return@showBottomDialog
            }
            when (bundle.getString(BottomListDialog.BTN_TEXT)) {
                "充电记录" -> {
                    // History and sharing both get the current viewModel.pileId, so they act on
                    // whichever pile was last selected.
                    ActiveChargeHistoryActivity.start(this, viewModel.pileId, true)
                }
                "启停设置" -> {
                    // The settings and rename dialogs get no arguments; whatever pile they act on
                    // is not passed from here.
                    BottomKlChargeSettingDialog.newInstance().show(supportFragmentManager, "BottomKlChargeSettingDialog")
                }
                "专属桩共享" -> {
                    ActiveChargeShareActivity.start(this, viewModel.pileId)
                }
                "专属桩昵称" -> {
                    BottomKlChargeUpdateNameDialog.newInstance().show(supportFragmentManager, "BottomKlChargeUpdateNameDialog")
                }
                else -> {
                    // Covers the cancel entry and any label with no branch.
                    DialogUtil.dismissBottomDialog(this)
                }
            }
        }, true)
    }

    /**
     * Asks for CALL_PHONE through RxPermissions, with a tip shown by PermissionTipRxTransformer.
     * When permission is granted it places the call directly with ACTION_CALL; when denied it only
     * shows a toast.
     */
    @SuppressLint("CheckResult")
    fun callPhoneNumber(phone: String) {
        RxPermissions(this@CarMaintenanceChargeActionActivity).request(Manifest.permission.CALL_PHONE)
            .compose(PermissionTipRxTransformer.tips("我们需要此权限以便为您提供电话售后服务。", Manifest.permission.CALL_PHONE))
            .subscribe { given ->
                if (given) {
                    val intent = Intent(Intent.ACTION_CALL)
                    // Hyphens are stripped, so "123-456" becomes tel:123456.
                    intent.data = Uri.parse("tel:${phone.replace("-", "")}")
                    startActivity(intent)
                } else {
                    toastShortShow(getString(R.string.activity_toast_no_permission_tib))
                }
            }

    }

    /**
     * Shows a dialog on AppManager's current activity offering to open location settings; a choice
     * of 1 is the second (confirm) button.
     */
    fun goServiceSetting() {
        DialogUtil.show2LineAlertDialog(AppManager.getAppManager().currentActivity(), "未开启定位", 0, "当前手机定位关闭，是否打开以使用蓝牙桩控？", "取消", "开启") { _, which ->
            if (which == 1) {
                try {
                    // If the location settings screen cannot be started, any exception falls back
                    // to the general settings screen.
                    startActivity(Intent("android.settings.LOCATION_SOURCE_SETTINGS"))
                } catch (e: Exception) {
                    startActivity(Intent("android.settings.SETTINGS"))
                }
            }
        }
    }

    /**
     * Shows the Bluetooth button; the icon follows bleConnectStatus. Before running
     * clickBluetoothBtn, a click checks in order: both permissions in viewModel.ps are granted,
     * the adapter exists and is on, and location services are on. Each failed check shows a dialog
     * that leads the user to fix it.
     */
    @SuppressLint("MissingPermission", "CheckResult")
    @Composable
    fun bluetoothBtn(mod: Modifier, bleConnectStatus: Flow<CarMaintenanceChargeViewModel.BleConnectStatus>, clickBluetoothBtn: () -> Unit) {
        // Index 0 is the off icon and index 1 the on icon. The Image below picks between them by
        // connection state.
        val resources = arrayOf(
            painterResource(id = R.drawable.carcontrol_bluetooth_off),
            painterResource(id = R.drawable.carcontrol_bluetooth_on),
        )

        // Until the flow emits, the button shows the disconnected icon.
        val state = bleConnectStatus.collectAsState(initial = CarMaintenanceChargeViewModel.BleConnectStatus.DISCONNECTED(null))
        // Continues the click flow once bluetooth has been switched on
        val broadcastReceiver = object : BroadcastReceiver() {
            // Only a change to STATE_ON acts. The receiver then unregisters itself, so it runs
            // once per registration, and it repeats the same location check as a direct click.
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent?.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
                    BaseApplication.getInstance().unregisterReceiver(this)
                    if (isLocServiceEnable(BaseApplication.getInstance())) {
                        clickBluetoothBtn()
                    } else {
                        goServiceSetting()
                    }
                }
            }
        }

        // Null on a device without Bluetooth; the null checks below send that case to the "turn on
        // Bluetooth" dialog.
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()


        Button(
            onClick = {
                val rxPermissions = RxPermissions(this)
                if (rxPermissions.isGranted(viewModel.ps[0]) && rxPermissions.isGranted(viewModel.ps[1])) {
                    if (bluetoothAdapter != null && bluetoothAdapter.isEnabled) {
                        if (isLocServiceEnable(BaseApplication.getInstance())) {
                            clickBluetoothBtn()
                        } else {
                            goServiceSetting()
                        }
                    } else {
                        DialogUtil.show2LineAlertDialog(AppManager.getAppManager().currentActivity(), "需打开蓝牙", 0, "手机蓝牙已关闭，是否打开以连接充电桩？", "取消", "打开蓝牙") { _, which ->
                            if (which == 1) {
                                // The request is started from the application context, so
                                // FLAG_ACTIVITY_NEW_TASK is required. The receiver is registered
                                // right after so the flow continues once the adapter reports it is
                                // on.
                                BaseApplication.getInstance().startActivity(Intent("android.bluetooth.adapter.action.REQUEST_ENABLE").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                                BaseApplication.getInstance().registerReceiver(broadcastReceiver, makeFilter())
                            }
                        }
                    }
                } else if (!hasAlertPermissions
                    && !shouldShowRequestPermissionRationale(viewModel.ps[0])
                    && !shouldShowRequestPermissionRationale(viewModel.ps[1])
                ) {
                    DialogUtil.show2LineAlertDialog(AppManager.getAppManager().currentActivity(), "允许“示例应用”使用您的蓝牙？", 0, "“示例应用”想使用蓝牙，以便为您连接智能座舱等蓝牙设备。", "不允许", "好") { _, which ->
                        if (which == 1) {
                            hasAlertPermissions = true
                            // RxPermissions.request with several permissions emits a single
                            // boolean that is true only when all are granted; false does nothing
                            // here.
                            rxPermissions.request(*viewModel.ps)
                                .compose(PermissionTipRxTransformer.tips("我们需要此权限以便为您推荐附近的相关信息、活动或服务等。", *viewModel.ps))
                                .subscribe { granted ->
                                    if (granted) {
                                        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled) {
                                            if (isLocServiceEnable(BaseApplication.getInstance())) {
                                                clickBluetoothBtn()
                                            } else {
                                                goServiceSetting()
                                            }
                                        } else {
                                            DialogUtil.show2LineAlertDialog(AppManager.getAppManager().currentActivity(), "未开启蓝牙", 0, "当前手机蓝牙关闭，是否打开以使用蓝牙桩控？", "取消", "开启") { _, which1 ->
                                                if (which1 == 1) {
                                                    BaseApplication.getInstance().startActivity(Intent("android.bluetooth.adapter.action.REQUEST_ENABLE").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                                                    BaseApplication.getInstance().registerReceiver(broadcastReceiver, makeFilter())
                                                }
                                            }
                                        }
                                    }
                                }
                        }
                    }
                } else {
                    // Opens this app's details page in system settings, where the user can grant
                    // the Bluetooth permissions by hand.
                    DialogUtil.show2LineAlertDialog(AppManager.getAppManager().currentActivity(), "未授权蓝牙权限", 0, "为连接车辆和使用蓝牙设备，请打开手机系统设置中的“隐私-蓝牙”。允许\"示例应用\"使用蓝牙权限。", "取消", "去设置") { _, which ->
                        if (which == 1) {
                            val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                            intent.data = Uri.fromParts("package", packageName, null)
                            startActivity(intent)
                        }
                    }
                }
            },
            modifier = mod.height(36.dp),
            elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp),
            shape = RoundedCornerShape(20.dp),
            colors = ButtonDefaults.textButtonColors(backgroundColor = Color(0xFFF5F7FA)),
            contentPadding = PaddingValues(0.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Image(
                    painter = when (state.value) {
                        is CarMaintenanceChargeViewModel.BleConnectStatus.DISCONNECTED -> {
                            resources[0]
                        }
                        is CarMaintenanceChargeViewModel.BleConnectStatus.CONNECTED -> {
                            resources[1]
                        }
                        else -> resources[0]
                    },
                    contentDescription = ""
                )

            }
        }
    }

    /**
     * Removes this activity from AppManager's stack, undoing the addActivity call in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppManager.getAppManager().finishActivity(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 12 is the request code used for the pile list dialog; a result
        // with no model sets the pile id to -1.
        if (RESULT_OK == resultCode && requestCode == 12) {
            // A null data intent takes the same -1 path as a missing extra.
            viewModel.pileId = data?.getParcelableExtra<ActiveChargeListModel>("ACTIVE_CHARGE_NAME")?.id ?: -1
        }
    }
}
