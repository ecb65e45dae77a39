/*
 * Runs as an unbound Android service that starts a QR-code login when an intent asks for it, and
 * otherwise turns Bluetooth parking, connection and pairing events into dialogs, toasts and
 * vehicle commands. onCreate registers observeForever observers on several repository singletons.
 * Each observer matches the event type with a when block and shows its UI against whatever
 * activity AppManager reports as current. Several of the dialogs end by calling goLoveCarPage,
 * which routes to the main screen and closes a leftover parking activity. onStartCommand handles
 * only the login command; any other command value is ignored.
 */
package com.rentafen.car_maintenance.service

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.IBinder
import android.text.TextUtils
import com.bigkoo.katafoundation.manager.AppManager
import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.commonservice.car.car_maintenance.wrap.CarMaintenanceWrapService
import com.lanrifen.commonui.dialog.DialogUtil
import com.lanrifen.commonui.widget.CustomToast
import com.rentafen.car_maintenance.data.SubQrCodeData
import com.rentafen.car_maintenance.data.car_bluetooth.BletoothCommandEncode
import com.rentafen.car_maintenance.data.car_bluetooth.ParkInCallBack
import com.rentafen.car_maintenance.data.car_bluetooth.ParkingCallBack
import com.rentafen.car_maintenance.data.car_bluetooth.ParkingSpaCallBack
import com.rentafen.car_maintenance.data.car_bluetooth.VehiclesMatchingStatus
import com.rentafen.car_maintenance.factory.DefaultFactory
import com.rentafen.car_maintenance.manager.CarMaintenanceManager
import com.rentafen.car_maintenance.observer.NetResultObserver
import com.rentafen.car_maintenance.repository.BletoothSpaParkingG06Repository
import com.rentafen.car_maintenance.repository.BluetoothCarControlG06Repository
import com.rentafen.car_maintenance.repository.BluetoothCarControlRepository
import com.rentafen.car_maintenance.repository.BluetoothCarParkingRepository
import com.rentafen.car_maintenance.repository.CarMachineActivationLoginRepository
import com.rentafen.car_maintenance.repository.SpaAgreementRepository
import com.rentafen.car_maintenance.view.activity.CarMaintenanceSpaParking03Activity
import com.rentafen.car_maintenance.view.dialog.PinPopDialog
import com.rentafen.toolkit.BaseApplication
import com.rentafen.toolkit.extension.toastShortShow
import com.rentafen.toolkit.router.ARouterManager
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * @desc:保养激活服务
 * 处理扫码登录指令,并统一监听蓝牙泊车、连接及配对相关回调
 */
class CarMaintenanceActivateService:Service(){
    /**
     * Log tag passed to every CommonSimpleLog call in this service.
     */
    val TAG = CarMaintenanceActivateService::class.java.simpleName
    //初始化各种蓝牙控制对象

    private var bleCarControl = BluetoothCarControlRepository.instance
    //G06蓝牙车控
    private var bleCarControl06 = BluetoothCarControlG06Repository.instance
    //停车
    private var bleCarPark = BluetoothCarParkingRepository.getInstance()


    /**
     * Resolved through DefaultFactory on first use, so the factory is only touched when a login
     * command actually arrives.
     */
    val loginRepository: CarMachineActivationLoginRepository by lazy {
        DefaultFactory.instance.provideCarMachineActivationLoginRepository()
    }


    /**
     * Returns the activity AppManager reports as current, or null. Every dialog and toast here is
     * shown against this activity. The toasts are skipped when it is null, but the dialog calls
     * still receive the null value.
     */
    fun getOnStartActivity(): Activity? {
        return AppManager.getAppManager().currentActivity()
    }

    /**
     * Binding is not supported: returning null means clients can only start this service, never
     * bind to it.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Intent extra keys and command values that callers put on the intent to start this service.
     */
    companion object{
        const val SERVICE_COMMAND = "SERVICE_COMMAND"
        //登录指令
        const val COMMAND_LOGIN = 10//扫码登录命令
        /**
         * Extra key for the scanned QR text used by COMMAND_LOGIN.
         */
        const val COMMAND_LOGIN_QRTEXT = "COMMAND_LOGIN_QRTEXT"
    }

    /**
     * Reads the SERVICE_COMMAND extra, treating a null intent or a missing extra as -1 so no
     * branch matches. For example, an intent with SERVICE_COMMAND = 10 and a QR string triggers
     * getCarMsg with that string.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        //action处理
        when(intent?.getIntExtra(SERVICE_COMMAND, -1)?:-1){
            COMMAND_LOGIN ->{
                //调用扫码登录流程
                val qrText = intent?.getStringExtra(COMMAND_LOGIN_QRTEXT)?:""
                // A missing QR extra is sent as an empty string rather than skipped. The observer
                // reports only through toasts and is registered with observeForever, so it stays
                // attached after the result arrives.
                loginRepository.getCarMsg(qrText).observeForever(object : NetResultObserver<SubQrCodeData>(){
                    override fun successful(data: SubQrCodeData?) {
                        getOnStartActivity()?.apply {
                            CustomToast.showToast(this, "扫码登录成功")
                        }

                    }

                    override fun failure(errorCode: Int, errorMsg: String) {
                        getOnStartActivity()?.apply {
                            CustomToast.showToast(this, "扫码登陆失败:"+errorMsg,false)
                        }
                    }


                })
            }
        }
        // The restart behaviour is whatever Service.onStartCommand returns by default; no explicit
        // START_* flag is chosen here.
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Observers are attached once, when the service is created, so events are handled for as long
     * as the service process lives, regardless of which screen is open.
     */
    override fun onCreate() {
        CommonSimpleLog.i(TAG, "onCreate: 服务启动------->>>>", "flyme")
        bleCarPark.apply{
            //监听车辆发来的远控泊车广播
            parkInResult().observeForever {
                // Only ReceiveParkIn, ParkInCompleteWarning and RevokeParkIn are handled here; any
                // other callback type is ignored.
                when(it){
                    is ParkInCallBack.ReceiveParkIn ->{
                        //接管车辆
                        //回调提示框,用户需要点击开启后,才进行下一步泊车操作
                        DialogUtil.show2LineAlertDialog(getOnStartActivity(),"遥控泊车",0,"收到车辆发来的遥控泊车请求，是否开始泊车？","取消","立即泊车")
                        { dialog, which ->
                            DialogUtil.dismissAlertDialog(getOnStartActivity())
                            // which == 1 is the second, confirming button, here "立即泊车"; any other
                            // value only dismisses the dialog.
                            if (which == 1) {
                                //开始泊车
                                CarMaintenanceManager.instance.startSpa03Parking(this@CarMaintenanceActivateService,true)
                            }
                        }

                    }
                    is ParkInCallBack.ParkInCompleteWarning->{
                        //泊入完成
                        if(it.warningOptions.isNotEmpty()){
                            // The warning codes in this array take priority over all the others.
                            // If any of them appears, only the takeover dialog is shown, and the
                            // one-click commands collected for codes 2, 4, 5 and 6 are never sent.
                            val checkWarnings = intArrayOf(1,3,7)
                            val alertWindWarning = StringBuilder()
                            val otherWarnings = StringBuilder()
                            val otherEncode = arrayListOf<BletoothCommandEncode>()
                            // Example: the codes [2, 3, 5] give alertWindWarning = msg3,
                            // otherWarnings = "msg2、msg5" and otherEncode = [CENTRAL_LOCK,
                            // ALL_WINDOWS_CLOSE]. Because alertWindWarning is non-empty, the
                            // takeover dialog wins. With the codes [2, 5] instead, the one-click
                            // dialog sends both commands.
                            it.warningOptions.forEach { item ->
                                when(item.errorCode){
                                    in checkWarnings->{ //需要上车接管的告警
                                        // Inserts the separator only when text already exists, so
                                        // the joined message has no leading "、".
                                        if(!TextUtils.isEmpty(alertWindWarning.toString())){
                                            alertWindWarning.append("、")
                                        }
                                        alertWindWarning.append(item.errorMsg)
                                        // Skips the rest of the lambda for this item, so a
                                        // takeover code is never added to otherWarnings or
                                        // otherEncode.
                                        return@forEach
                                    }
                                }
                                if(!TextUtils.isEmpty(otherWarnings.toString())){
                                    otherWarnings.append("、")
                                }
                                // Codes outside 2, 4, 5 and 6 still appear in the message text but
                                // add no command, so "一键关闭" may send nothing for them.
                                when(item.errorCode){
                                    2 -> otherEncode.add(BletoothCommandEncode.CENTRAL_LOCK)//上锁
                                    4 -> otherEncode.add(BletoothCommandEncode.TRUNK_CLOSE)//关闭后备箱
                                    5-> otherEncode.add(BletoothCommandEncode.ALL_WINDOWS_CLOSE)//车窗一键关闭;
                                    6-> otherEncode.add(BletoothCommandEncode.SUNROOF_CLOSE)//天窗一键关闭;
                                }
                                otherWarnings.append(item.errorMsg)


                            }
                            // An empty first button label produces a single-action dialog; only
                            // "我知道了" (which == 1) leads to goLoveCarPage.
                            if(!TextUtils.isEmpty(alertWindWarning.toString())){
                                //高优先级处理问题:提示请接管车辆
                                DialogUtil.show2LineAlertDialog(getOnStartActivity(),"请确认车辆状态",0,"检测到${alertWindWarning}，请上车接管。","","我知道了")
                                { dialog, which ->
                                    DialogUtil.dismissAlertDialog(getOnStartActivity())
                                    if (which == 1) {
                                        goLoveCarPage()

                                    }
                                }


                            }else{
                                //提示可以进行一键处理其它问题
                                DialogUtil.show2LineAlertDialog(getOnStartActivity(),"请确认车辆状态",0,"检测到${otherWarnings}，您可以一键关闭。","","一键关闭")
                                { dialog, which ->
                                    DialogUtil.dismissAlertDialog(getOnStartActivity())
                                    if (which == 1) {
                                        // Commands go out in the order their warnings arrived,
                                        // using the standard control repository rather than the
                                        // G06 one.
                                        otherEncode.forEach {encode -> bleCarControl.sendCarControlCommand(encode) }
                                        goLoveCarPage()
                                    }
                                }

                            }
                        }else{
                            // An empty warning list is treated as a clean finish, and only a toast
                            // is shown.
                            toastShortShow("遥控泊入已完成，车辆已自动下电并上锁成功，感谢使用遥控泊车功能。")

                        }

                    }
                    is ParkInCallBack.RevokeParkIn->{
                        //提示泊车功能已撤销
                        //目前都使用2行自定义提示框
                        DialogUtil.show2LineAlertDialog(getOnStartActivity(),"",0,"泊车功能已撤销","","退出泊车")
                        { dialog, which ->
                            DialogUtil.dismissAlertDialog(getOnStartActivity())
                            if (which == 1) {
                                goLoveCarPage()
                            }
                        }
                    }
                    else -> {}
                }

            }
            //监听泊车过程结果
            parkingResult().observeForever {
                // Only ParkStop is acted on. The dialog shows the first error message, or the
                // fixed fallback text when the list is empty or that message is null.
                when(it){
                    is ParkingCallBack.ParkStop->{
                        //第一条报错信息
                        DialogUtil.show2LineAlertDialog(getOnStartActivity(),"泊车功能已终止",0,it.errorOptions.firstOrNull()?.errorMsg?:"泊入条件不满足，请上车接管","","退出")
                        { dialog, which ->
                            DialogUtil.dismissAlertDialog(getOnStartActivity())
                            if (which == 1) {
                                goLoveCarPage()
                            }
                        }
                    }
                    else -> {}
                }
            }
        }

        // The connection and pairing observers drive the shared PinPopDialog. Any connection
        // change hides it, and the pairing observer shows or hides it.
        bleCarControl.apply {
            carConnectStatus().observeForever {
                //此处接口回调意味着连接状态改变,隐藏配对码
                CommonSimpleLog.w(TAG,"蓝牙连接状态改变: ","flyme")
                // Connection events are not inspected; every emission closes the pairing-code
                // popup, whatever the new state is.
                PinPopDialog.closePopWindow()
            }
            carPairStatus().observeForever {
                //车辆配对时弹出配对码
                CommonSimpleLog.w(TAG,"配对码回调!","flyme")
                // Only a PariCode status carries a code to display; every other pairing status is
                // taken as completion and closes the popup.
                if (it is VehiclesMatchingStatus.PariCode) {
                    CommonSimpleLog.w(TAG,"收到配对码: ${it.pairCode}","flyme")
                    PinPopDialog.popPairCode(it.pairCode)
                } else {
                    CommonSimpleLog.w(TAG,"配对完成！","flyme")
                    PinPopDialog.closePopWindow()
                }
            }
        }

        // The G06 park-in flow adds an eligibility check before the user is asked to confirm.
        bleCarControl06.apply {
            //监听车辆发来的一键泊入请求
            parkInResult().observeForever {
                when(it){
                    is ParkInCallBack.ReceiveParkIn ->{
                        //协程
                        MainScope().launch {
                            //开始停车,先获取官方2.5协议
                            SpaAgreementRepository.config()
                            // spa2d5CanUse is read after a fixed one-second pause that follows
                            // config(). If it is false, no dialog appears and the request is
                            // silently dropped.
                            delay(1000)
                            //判断是否可以使用2.5协议
                            if(SpaAgreementRepository.spa2d5CanUse){
                                //如果有资格,直接给官方申请下单
                                SpaAgreementRepository.tryBuySpa2d5()

                                //回调提示框,用户需要点击开启后,才进行下一步泊车操作
                                DialogUtil.show2LineAlertDialog(getOnStartActivity(),"一键泊入请求",0,"收到车辆发来的一键泊入请求，是否开\n始泊车？","取消","开始泊车")
                                { dialog, which ->
                                    DialogUtil.dismissAlertDialog(getOnStartActivity())
                                    // The battery check runs at tap time, not when the request
                                    // arrives, so it reflects the charge at the moment the user
                                    // confirms.
                                    if (which == 1) {
                                        //开始泊入;判断手机电量是否低于10%
                                        val ifilter =  IntentFilter(Intent.ACTION_BATTERY_CHANGED)
                                        // Registering a null receiver for the sticky
                                        // ACTION_BATTERY_CHANGED broadcast returns its last intent
                                        // without keeping any receiver registered.
                                        val batteryStatus: Intent? = BaseApplication.getInstance().registerReceiver(null, ifilter)
                                        val  batteryPct: Float? = batteryStatus?.let { intent ->
                                            val level: Int = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                                            val scale: Int = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
                                            // Converts the raw level to a percentage, for example
                                            // level 40 and scale 100 give 40.0.
                                            level * 100 / scale.toFloat()
                                        }

                                        // An unknown battery level (a null intent) counts as 100%,
                                        // so parking proceeds. At exactly 10% it also proceeds,
                                        // because the comparison is inclusive.
                                        if((batteryPct?:100f)>=10){
                                            //开始泊车
                                            CarMaintenanceWrapService.getInstance().startSpa06Parking("2.5",true)
                                        }else{
                                            ToastUtil.toastShortMessage("手机电量低于10%，请确保电量充足")
                                        }


                                    }
                                }

                            }

                        }
                    }
                    else -> {}
                }

            }
        }

        BletoothSpaParkingG06Repository.instance.apply{
            //监听06泊车结束
            parkingResult().observeForever {
                // Only Spa06ParkingFinish is examined, and only finishCode 2 produces feedback;
                // other finish codes are just logged.
                when(it){
                    is ParkingSpaCallBack.Spa06ParkingFinish->{
                        CommonSimpleLog.i(TAG,"收到泊车结束: ","flyme")
                        //判断结束代码
                        if(it.finishCode == 2){
                            CustomToast.showToast(AppManager.getAppManager().currentActivity(),"已下电锁车")
                        }
                    }
                    else -> {}
                }
            }
        }
    }


    /**
     * Called from the parking dialogs after their confirm button. The user is returned to the main
     * screen even when the current screen is not a parking page.
     */
    fun goLoveCarPage(){
        //跳转到我的爱车界面
        //退出之前的界面
        ARouterManager.getInstance().startActivityWithFlag("/main/MainActivity", "main_index", 102, Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Read after the routing call, so this still finds the parking activity only if the main
        // activity has not yet become current. A parking screen other than
        // CarMaintenanceSpaParking03Activity is left open.
        val curActivity = getOnStartActivity()
        if(curActivity is CarMaintenanceSpaParking03Activity){
            curActivity.finish()
        }


    }


}
