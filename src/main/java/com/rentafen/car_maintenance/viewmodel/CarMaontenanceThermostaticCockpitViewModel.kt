/*
 * Backs a thermostatic cabin screen for one VIN: it reads the cabin switch state, the task list
 * and a vehicle condition query, and sends switch changes and task configurations through the
 * repository. The calls chain into each other. Switching on or off may also create, enable or
 * disable an all-day task, chosen by the hasRoundTheClock flags from the last task query. A
 * disabling configuration marked with lastCustomButton turns the switch off again. Answers land in
 * the LiveData fields and freshDataStatus, and most callbacks end by setting the view status to
 * SHOW_CONTENT. Every request uses mVin, which starts as the current car's VIN and is replaced by
 * setVin.
 */
package com.rentafen.car_maintenance.viewmodel

import android.annotation.SuppressLint
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.map
import com.bigkoo.katafoundation.manager.AppManager
import com.lanrifen.common.bean.isG05
import com.lanrifen.common.http.NetFail
import com.lanrifen.common.http.NetResult
import com.lanrifen.common.http.NetSuccesses
import com.lanrifen.common.http.coroutines.CoroutinesRetrofitManager
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.commonui.dialog.DialogUtil
import com.lanrifen.commonui.widget.CustomToast
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.api.CarControlCoroutineApi
import com.rentafen.car_maintenance.data.GetThermostaticCockpitSwitch
import com.rentafen.car_maintenance.data.QueryThermostaticCockpitTask
import com.rentafen.car_maintenance.data.SelectedItemCollectionRequest
import com.rentafen.car_maintenance.data.ThermostaticCockpitTaskResult
import com.rentafen.car_maintenance.data.request.RequestConfigThermostaticCockpitTask
import com.rentafen.car_maintenance.data.request.RequestUpdateThermostaticCockpitSwitch
import com.rentafen.car_maintenance.observer.NetResultObserver
import com.rentafen.car_maintenance.repository.CarThermostaticCockpitRepository
import com.rentafen.car_maintenance.repository.VCPCarCommonRepository
import com.rentafen.car_maintenance.view.activity.CarMaintenanceBookHeatedCabinActivity
import com.rentafen.kt_framework2021.mvvm.enum_.ViewStatus
import com.rentafen.kt_framework2021.mvvm.helper.ApiException
import com.rentafen.kt_framework2021.mvvm.viewmodel.BaseViewModel
import com.rentafen.kt_framework2021.mvvm.viewmodel.launch
import com.kyleduo.switchbutton.SwitchButton
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * 恒温驾驶仓viewmodel
 */
class CarMaontenanceThermostaticCockpitViewModel constructor(private val thermostaticCockpitRepository: CarThermostaticCockpitRepository) : BaseViewModel() {


    private val carMsgRepository: VCPCarCommonRepository = VCPCarCommonRepository.getInstance()
    private val userId = UserInfoManager.getInstance().userId
    /**
     * Coroutine API used only by getSelectVehicleCondition; the switch and task requests go
     * through thermostaticCockpitRepository instead.
     */
    private val controlApi = CoroutinesRetrofitManager.create(CarControlCoroutineApi::class.java)

    var clientSwitchThermostaticCockpit = false // 恒温驾驶仓开关是否被点击

    /**
     * Set from the scene 3 entry of the switch query and on a successful switch change; a failed
     * change sets it back to the position before the request.
     */
    val switchButtonStatus = MutableLiveData(false) // 恒温仓开关状态，默认关闭
    /**
     * Null until the first task query answers; a null list or a failed query leaves it as an empty
     * list, so observers can tell "not loaded" from "no tasks".
     */
    val thermostaticCockpitTasks = MutableLiveData<ArrayList<QueryThermostaticCockpitTask>?>(null) // 恒温仓预约

    /**
     * Both cabin values keep these defaults until a vehicle condition query returns a thermostatic
     * cabin capability.
     */
    var rawCabinTemp=MutableLiveData<Number>(23) //仓内温度 原始数据
    var thermostaticCabSt=MutableLiveData<Number>(100) //仓内温度 转换后数据
    /**
     * Set true on a configuration success and false on a failure, and false again when the
     * duplicate-time dialog's button with index 1 is pressed; configTaskWithResult turns the next
     * change into its answer.
     */
    var configThermostaticCockpitTaskState=MutableLiveData<Boolean>(false) //预约请求返回状态（无论成功失败都赋值）

    /**
     * LiveData copies of hasRoundTheClock and hasRoundTheClockEnable for the screen; reset to
     * false at the start of each successful task query.
     */
    var isRoundTheClock= MutableLiveData(false) // 是否已存在全天预约
    var isRoundTheClockEnable= MutableLiveData(false) // 全天预约是否生效

    /**
     * Unlike the flags, taskId and mTask are not reset by a task query, so after a query with no
     * all-day task they still hold the previous task's id.
     */
    var taskId= MutableLiveData<Number>(0) // 全天预约任务id

    /**
     * These hold 100 until a task query finds an all-day task, so a check like 1==hasRoundTheClock
     * is false before then. Each task query resets them before it looks for an all-day task.
     */
    var hasRoundTheClock=100 //是否已存在全天预约
    var hasRoundTheClockEnable=100 // 全天预约是否生效

    /**
     * Id sent when updateThermostaticCockpitSwitch enables or disables the existing all-day task.
     */
    var mTask: Number = 0

    /**
     * Marker compared with customButtonSequence after a configuration succeeds; a match on a
     * disabling configuration also turns the switch off.
     */
    val lastCustomButton = "LastCustomButton" // 最后操作的自定义序列

    var hasOperationPermissions: Boolean = false // 用来控制业务是否有主驾查看权限

    /**
     * Read once when the view model is built; an empty string when the repository has no car.
     */
    var mVin=carMsgRepository.car?.vin?:""

    /**
     * -1 means no vehicle condition answer has been recorded since the last reset;
     * getSelectVehicleCondition then stores 0 for code 0 and 1 otherwise, and later answers are
     * ignored until freshData resets it.
     */
    private val _freshDataStatus = MutableStateFlow(-1)
    val freshDataStatus: Flow<Int> = _freshDataStatus

    override fun ready() {

        // The query runs through the view model's launch helper, which handles its errors.
        launch(
            block = {

                getSelectVehicleCondition()

            },
            error = {
                it !is ApiException
            }
        )
    }


    /**
     * 设置车辆Vin并更新操作权限
     */
    fun setVin(vin: String) {

        mVin = vin

        // Owner value 1 grants permission whatever VIN is passed; a G05 car denies it; otherwise
        // authorConfigs must contain 18 and the passed VIN must equal the current car's. Example:
        // a non-owner asking for another car's VIN gets false. The first two checks read the
        // repository's current car, not the passed VIN.
        hasOperationPermissions = if (1 == VCPCarCommonRepository.getInstance().car?.owner) {
            true
        } else if (isG05(VCPCarCommonRepository.getInstance().car)) {//如果是G05则不能点击操作
            false
        } else {

            if (vin == carMsgRepository.car?.vin) VCPCarCommonRepository.getInstance().car?.authorConfigs?.contains(18) ?: false
            else false
        }


    }

    /**
     * Runs only when this object is registered as a lifecycle observer. Both queries start
     * together, and whichever answers first ends the loading state through requestUpdate.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {

        updateViewStatus(ViewStatus.LOADING)
        queryThermostaticCockpitTask() // 查看预约列表
        checkThermostaticCockpit() // 开关状态查询

    }


    // 请求刷新
    private fun requestUpdate(){

        updateViewStatus(ViewStatus.SHOW_CONTENT)
    }



    override fun onCleared() {

        super.onCleared()

    }



    /**
     * Resets freshDataStatus to -1 before the query, so the next answer is recorded; a failure
     * resets it to -1 again, so observers see no result.
     */
    fun freshData() = launch(
        block = {
            _freshDataStatus.value =  -1

            getSelectVehicleCondition()
        },
        error = {
            _freshDataStatus.value =  -1

            it !is ApiException


        }
    );

    /**
     * 恒温仓开关按钮被点击
     */
    fun switchThermostaticCockpitModel(switchButton: SwitchButton) {


        // Shows loading first; the switch's checked state then picks the request: checked sends 1
        // (on), unchecked sends 0 (off).
        clientSwitchThermostaticCockpit=true

        updateViewStatus(ViewStatus.LOADING)

        // The cast throws ClassCastException if the current activity is not a FragmentActivity.
        val activity = AppManager.getAppManager().currentActivity() as FragmentActivity
        DialogUtil.showLoadingDialog(activity, "加载中…")

        Log.i("switchButton_isChecked","switchButton_isChecked:"+switchButton.isChecked)

        // 开启恒温仓模式
        if (switchButton.isChecked) {

            switchButton.setBackColorRes(R.color.primary)

            updateThermostaticCockpitSwitch(1)

        } else {

            updateThermostaticCockpitSwitch(0)

        }



    }


    /**
     * 查看恒温仓开关
     */
    private fun checkThermostaticCockpit(){

        // Uses the first entry whose scene is 3: switchConf 0 or 1 sets switchButtonStatus, and
        // any other value leaves it. When no entry has scene 3, the list is null or the call
        // fails, requestUpdate is not called here and the loading state waits for the task query.
        thermostaticCockpitRepository.getThermostaticCockpitSwitch(mVin).observeForever(object : NetResultObserver<ArrayList<GetThermostaticCockpitSwitch>>() {

            override fun successful(data: ArrayList<GetThermostaticCockpitSwitch>?) {

                Log.i(TAG, "getThermostaticCockpitSwitch:successful:${data}")

                if (data != null) {

                    // 开关
                    for (item in data.indices) {

                        if (3==data[item].scene){

                            // 开关
                            when(data[item].switchConf) {
                                0 -> switchButtonStatus.value = false
                                1 -> {

                                    switchButtonStatus.value = true

                                }
                                else -> {

                                }
                            }

                            Log.i(TAG, "getThermostaticCockpitSwitch2:successful:${data[item].switchConf},${data[item].scene}")

                            requestUpdate()

                            break
                        }

                    }

                }


            }

            override fun failureData(errorCode: Int, errorMsg: String, data: ArrayList<GetThermostaticCockpitSwitch>?) {

                CommonSimpleLog.e(TAG, "getThermostaticCockpitSwitch:failureData:$errorMsg","devuser")


            }
        })

    }


    /**
     * 更改恒温仓开关
     */
    fun updateThermostaticCockpitSwitch(switchType:Int) {

        // The switch value goes in as switchType, followed by the fixed values 0 and 3.
        val rutcs= RequestUpdateThermostaticCockpitSwitch(mVin,switchType,0,3)

        Log.i("isRoundTheClock","isRoundTheClock1111222:${isRoundTheClock.value.toString()},hasRoundTheClockEnable:${hasRoundTheClockEnable},mTask:${mTask}")


        thermostaticCockpitRepository.updateThermostaticCockpitSwitch(rutcs).observeForever(object : NetResultObserver<Any>() {

            override fun successful(data: Any?) {

                Log.i(TAG, "updateThermostaticCockpitSwitch:successful:${data}")

                var tips:String?=""

                // 0：关闭，1：开启
                when(switchType){

                    0 ->{

                        switchButtonStatus.value=false
                        tips="已关闭"

                        // Closing disables the enabled all-day task through mTask. That
                        // configuration has enable 0 and exchange 0, so about 300 ms later it
                        // shows a second "已关闭" toast. Its empty customButtonSequence keeps it from
                        // calling back into this method.
                        if (1==hasRoundTheClock && 1==hasRoundTheClockEnable) {// 如果全天预约存在且生效，则关闭全天预约
                            //调用更改预约接口关闭该预约
                            configThermostaticCockpitTask(mTask,2,7,15,"1,2,3,4,5,6,7",2,0,0,1,0,"")

                        }



                    }

                    1 ->{
                        switchButtonStatus.value=true
                        tips="已开启"

                        // Opening with an existing but disabled all-day task enables it; with
                        // none, id 0 and optType 1 create one; an existing enabled task needs
                        // nothing. The flags come from the last task query, so while they still
                        // hold 100 a new task is always created.
                        if (1==hasRoundTheClock){
                            if (1!= hasRoundTheClockEnable) { //全天预约存在，但是未生效时，开启全天预约
                                configThermostaticCockpitTask(mTask,2,7,15,"1,2,3,4,5,6,7",2,1,0,1,0,"")
                            }
                        }else{
                            //调用永久预约接口
                            configThermostaticCockpitTask(0,1,7,15,"1,2,3,4,5,6,7",2,1,0,1,0,"")
                        }
                    }

                    else -> tips=""

                }

                // Any switchType other than 0 or 1 leaves tips empty.
                CustomToast.showToast(AppManager.getAppManager().currentActivity(),tips)

                requestUpdate()

            }

            override fun failureData(errorCode: Int, errorMsg: String, data: Any?) {

                CommonSimpleLog.e(TAG, "updateThermostaticCockpitSwitch:failureData:$errorMsg","devuser")


                // A failed change puts switchButtonStatus back to the state before the request and
                // shows a retry dialog.
                when(switchType){

                    0 ->{

                        requestFailureDialog("恒温关闭失败，请重试")
                        switchButtonStatus.value=true

                    }

                    1 ->{

                        requestFailureDialog("恒温打开失败，请重试")
                        switchButtonStatus.value=false

                    }

                    else ->{


                    }

                }

                requestUpdate()
            }
        })

    }

    // 请求失败提示弹框
    private fun requestFailureDialog(msg:String){


        // The cast throws ClassCastException unless the current activity is an AppCompatActivity.
        // Only the duplicate-time message reacts to the button with index 1; other dialogs just
        // close.
        val activity = AppManager.getAppManager().currentActivity() as AppCompatActivity
        DialogUtil.showAlertDialog(activity, msg, "", "我知道了") { _, index ->
            val currentActivity = AppManager.getAppManager().currentActivity() as AppCompatActivity
            DialogUtil.dismissAlertDialog(currentActivity)

            if (1==index) {

                if("预约时间重复"==msg) {

                    // This second false reaches every observer of
                    // configThermostaticCockpitTaskState, including a configTaskWithResult still
                    // waiting on another request.
                    configThermostaticCockpitTaskState.value = false


                }

            }

        }


    }




    /**
     * 查看恒温任务
     */
    fun queryThermostaticCockpitTask() {

        thermostaticCockpitRepository.queryThermostaticCockpitTask(mVin).observeForever(object : NetResultObserver<ArrayList<QueryThermostaticCockpitTask>>() {
            @SuppressLint("NullSafeMutableLiveData")
            override fun successful(data: ArrayList<QueryThermostaticCockpitTask>?) {

                Log.i(TAG, "queryThermostaticCockpitTask:successful:${data}")

                // The flags are reset only on success; a failed query keeps the values from the
                // previous one.
                hasRoundTheClock = 100
                hasRoundTheClockEnable = 100
                isRoundTheClock.value = false
                isRoundTheClockEnable.value = false

                if (null == data) {
                    thermostaticCockpitTasks.value = ArrayList()
                } else {

                    // Observers get null and then the new list, so they see a change even when the
                    // new list holds the same items.
                    thermostaticCockpitTasks.value = null
                    thermostaticCockpitTasks.value = data


                    for (item in data.indices) {

                        val itemData=data[item]


                        // Only the first all-day task in the list is used, because the loop stops
                        // at it. If no task matches, the flags keep the reset values set above.
                        if (1==itemData.roundTheClock){

                            taskId.value=itemData.id

                            isRoundTheClock.value=true
                            isRoundTheClockEnable.value= 1 == itemData.enable

                            hasRoundTheClock=itemData.roundTheClock
                            hasRoundTheClockEnable=itemData.enable

                            mTask=itemData.id

                            Log.i("isRoundTheClock","isRoundTheClock1111:${isRoundTheClock.value.toString()},hasRoundTheClockEnable:${hasRoundTheClockEnable},mTask:${mTask}")

                            break

                        }




                    }


                }

                requestUpdate()

            }

            override fun failureData(errorCode: Int, errorMsg: String, data: ArrayList<QueryThermostaticCockpitTask>?) {

                // Failure empties the list but leaves the all-day flags, taskId and mTask as they
                // were.
                thermostaticCockpitTasks.value = ArrayList()
                requestUpdate()

                CommonSimpleLog.e(TAG, "queryThermostaticCockpitTask:failureData:$errorMsg","devuser")

            }
        })

    }


    /**
     * 配置恒温任务
     *
     */
    fun configThermostaticCockpitTask(
        id: Number, optType: Number, beginTime: Number, during: Number, daysOfWeek: String, mode: Number, enable: Number,
        avoidHolidays: Int, roundTheClock: Number,
        exchange:Number,
        customButtonSequence:String
    ) {


        // The duration is made positive and whole, e.g. -15 is sent as 15 and 15.9 as 15.
        val task =RequestConfigThermostaticCockpitTask(id, mVin, optType, beginTime, abs(during.toInt()), daysOfWeek, mode, enable, avoidHolidays, roundTheClock, exchange)

        thermostaticCockpitRepository.configThermostaticCockpitTask(task).observeForever(object : NetResultObserver<Any>() {

            override fun successful(data: Any?) {

                Log.i(TAG, "configThermostaticCockpitTask:successful:${data}")

                configThermostaticCockpitTaskState.value=true

                requestUpdate()


                // MainScope is not tied to the view model, so the delayed toast and follow-up call
                // still run after onCleared.
                MainScope().launch {

                    delay(300)

                    val activity = AppManager.getAppManager().currentActivity()

                    // These checks compare with Int literals, so they match only when enable and
                    // exchange are Int values; a Long 0 does not count as 0.
                    if(0==enable){// 处理关闭预约toast

                        if(0==exchange){

                            CustomToast.showToast(activity,"已关闭")

                        }

                        // Turning the switch off can send one more disabling configuration, but
                        // with an empty customButtonSequence, so the chain stops there.
                        if (lastCustomButton==customButtonSequence) { // 如果最后一次操作为点击自定义序列按钮

                            // 关闭恒温仓开关
                            updateThermostaticCockpitSwitch(0)

                        }


                    }else if (1==enable && exchange == 0){

                        CustomToast.showToast(activity,"已开启")

                    }


                }



            }

            override fun failureData(errorCode: Int, errorMsg: String, data: Any?) {

                configThermostaticCockpitTaskState.value=false

                // Only an error message containing "重复" gets a dialog; any other failure is only
                // logged.
                if (errorMsg.contains("重复")) {
                    requestFailureDialog("预约时间重复")
                }

                requestUpdate()


                CommonSimpleLog.e(TAG, "configThermostaticCockpitTask:failureData88:$errorMsg","devuser")

            }
        })

    }



    /**
     * 查询主驾恒温座舱任务. A task carries no seat, so the driver side reads the vehicle's task
     * list, the same as the passenger side. The result holds the back end's code ("0" on success)
     * and the tasks; thermostaticCockpitTasks is not changed.
     */
    fun queryLeftDriverThermostaticCockpt(): LiveData<ThermostaticCockpitTaskResult> =
        queryThermostaticCockpitTaskResult()

    /**
     * 查询副驾恒温座舱任务, the same vehicle task list as queryLeftDriverThermostaticCockpt.
     */
    fun queryRightPassengerThermostaticCockpt(): LiveData<ThermostaticCockpitTaskResult> =
        queryThermostaticCockpitTaskResult()

    /**
     * The request is sent once the returned LiveData is observed, like the repository's.
     */
    private fun queryThermostaticCockpitTaskResult(): LiveData<ThermostaticCockpitTaskResult> =
        thermostaticCockpitRepository.queryThermostaticCockpitTask(mVin).map {
            // The when has no else branch, so NetSuccesses and NetFail are the only result kinds
            // it can receive; a null task list becomes an empty one.
            when (it) {
                is NetSuccesses -> ThermostaticCockpitTaskResult(it.code.toString(), it.data ?: emptyList())
                is NetFail -> ThermostaticCockpitTaskResult(it.errorCode.toString(), emptyList())
            }
        }

    /**
     * 刷新预约列表: queries the tasks again into thermostaticCockpitTasks.
     */
    fun queryThermostaticCockpitTasks() = queryThermostaticCockpitTask()

    /**
     * 配置恒温任务并返回结果. A null enable or exchange is sent as 0 and a null
     * customButtonSequence as "". Non-null arguments pick the function above instead.
     */
    @JvmName("configThermostaticCockpitTaskResult")
    fun configThermostaticCockpitTask(
        id: Number, optType: Number, beginTime: Number, during: Number, daysOfWeek: String, mode: Number, enable: Number?,
        avoidHolidays: Int, roundTheClock: Number,
        exchange: Number?,
        customButtonSequence: String?
    ): LiveData<ThermostaticCockpitTaskResult> = configTaskWithResult(
        id, optType, beginTime, during, daysOfWeek, mode, enable ?: 0, avoidHolidays, roundTheClock, exchange ?: 0,
        customButtonSequence ?: ""
    )

    /**
     * 控制恒温任务: sends the listed task with this id again with its own schedule (duration
     * endTime minus beginTime, as the screen computes it), avoidHolidays and roundTheClock, and
     * the given enable, exchange and customButtonSequence. An id not in thermostaticCockpitTasks,
     * or a task whose times are not numbers, answers status "-1" without a request.
     */
    fun controlThermostaticCockpitTask(
        id: Number, optType: Number, enable: Number, exchange: Number, customButtonSequence: String
    ): LiveData<ThermostaticCockpitTaskResult> {
        // Looks the id up only in the list from the last successful task query, comparing as Long;
        // before that query answers the list is null and every id falls through to the error
        // result.
        val task = thermostaticCockpitTasks.value?.firstOrNull { it.id == id.toLong() }
        // The times are text; e.g. beginTime "7" and endTime "22" give a duration of 15, while
        // "07:00" is not a number and gives the error result.
        val beginTime = task?.beginTime?.toIntOrNull()
        val endTime = task?.endTime?.toIntOrNull()
        if (task == null || beginTime == null || endTime == null) {
            return MutableLiveData(ThermostaticCockpitTaskResult(NetResult.NET_ERROR_CODE.toString(), emptyList()))
        }
        return configTaskWithResult(
            task.id, optType, beginTime, endTime - beginTime, task.daysOfWeek, task.mode, enable,
            task.avoidHolidays.toInt(), task.roundTheClock, exchange, customButtonSequence
        )
    }

    /**
     * Sends the task through configThermostaticCockpitTask, so its toasts and follow-up calls
     * happen as usual, and reports the answer that function records in
     * configThermostaticCockpitTaskState: status "0" on success, otherwise "-1" (the state keeps
     * no error code); the result carries no tasks. The next answer recorded is taken as this
     * request's, so two configurations in flight at once may swap answers. Main thread only.
     */
    private fun configTaskWithResult(
        id: Number, optType: Number, beginTime: Number, during: Number, daysOfWeek: String, mode: Number, enable: Number,
        avoidHolidays: Int, roundTheClock: Number, exchange: Number, customButtonSequence: String
    ): LiveData<ThermostaticCockpitTaskResult> {
        val result = MutableLiveData<ThermostaticCockpitTaskResult>()
        // The state starts as false, so isInitialized is true and the first delivery is always the
        // old value.
        val state = configThermostaticCockpitTaskState
        state.observeForever(object : Observer<Boolean> {
            // observeForever hands over the value held before this request at once; it is skipped.
            private var before = state.isInitialized

            override fun onChanged(value: Boolean) {
                if (before) {
                    before = false
                    return
                }
                // Removed before the result is set, so later configuration answers do not reach
                // this request.
                state.removeObserver(this)
                result.value = ThermostaticCockpitTaskResult(
                    if (value) "0" else NetResult.NET_ERROR_CODE.toString(), emptyList()
                )
            }
        })
        // The observer is registered before the request is sent, so the answer cannot arrive
        // before anyone is listening.
        configThermostaticCockpitTask(
            id, optType, beginTime, during, daysOfWeek, mode, enable, avoidHolidays, roundTheClock, exchange,
            customButtonSequence
        )
        return result
    }


    //车况模型查询
    private suspend fun getSelectVehicleCondition() {


        // The request sends mVin, 0 and this one-item list of requested functions.
        val customFunc = listOf(137)

        val config = SelectedItemCollectionRequest(mVin, 0, customFunc)

        // A suspending call; an exception here leaves the method, and launch's error block
        // receives it.
        val queryCarMessage = controlApi.getSelectVehicleCondition(config)

        // Only the first answer after a reset is recorded, e.g. after freshData a code 5 stores 1
        // and a later code 0 leaves it at 1.
        if (_freshDataStatus.value < 0) {
            if (queryCarMessage.code == 0) {
                _freshDataStatus.value = 0
            } else {
                _freshDataStatus.value = 1
            }
        }

        if (queryCarMessage.code == 0) {

            var data = queryCarMessage.data.result

            // A successful answer with no result object calls no requestUpdate, so the view status
            // stays as it was.
            if (data != null) {

                try {


                    data?.thermostaticCabinCapability?.let {

                        rawCabinTemp.value=  data.thermostaticCabinCapability?.rawCabinTemp

                        // The capability's thermostaticCabSt is converted to Int before it is
                        // stored.
                        thermostaticCabSt.value= data.thermostaticCabinCapability?.thermostaticCabSt?.toInt()


                    }


                } catch (e: Exception) {
                    // A failure while copying the values is logged and skipped; requestUpdate
                    // below still runs.
                    e.printStackTrace()
                    CommonSimpleLog.e(TAG, "getSelectVehicleCondition:queryCarMessage: 车况异常：${e.message}","devuser")
                }

                Log.e(TAG, "getSelectVehicleCondition:queryCarMessage222: 车况查询：rawCabinTemp:${rawCabinTemp.value.toString()},thermostaticCabSt:${thermostaticCabSt.value.toString()}")



                requestUpdate()

            }

        } else {



            requestUpdate()

            CommonSimpleLog.e(TAG, "getSelectVehicleCondition:queryCarMessage: 车况异常","devuser")

        }
    }


    /**
     * 打开恒温仓预约页面
     */
    fun addOpenTime(id:String,addType:String,isClient:String){

        // Opens the booking page from the current activity, passing the arguments unchanged
        // together with mVin.
        val activity = AppManager.getAppManager().currentActivity()

        CarMaintenanceBookHeatedCabinActivity.start(activity,id,addType,isClient,mVin)
    }



}
