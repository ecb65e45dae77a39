/*
 * Builds the grouped rows of a vehicle settings screen from several network results fetched on
 * each resume, and publishes them through configItems. resume() starts a new round and registers
 * observers on repository LiveData. Each callback stores its result in a mutable field, bumps
 * hasRequest and calls requestUpdate(). requestUpdate() builds the list only once hasRequest
 * equals totalRequest, and any later callback rebuilds it from the current fields. requestRound
 * tags each round so that late callbacks from an older round do not add to the count.
 */
package com.rentafen.car_maintenance.viewmodel

import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope

import com.lanrifen.common.bean.JumpUrlContentBean
import com.lanrifen.common.bean.RelationShipBean
import com.lanrifen.common.bean.isCarOwner
import com.lanrifen.common.bean.isG08
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.data.AuditStatus
import com.rentafen.car_maintenance.data.CarControlAbility
import com.rentafen.car_maintenance.data.GetThermostaticCockpitSwitch
import com.rentafen.car_maintenance.data.HasSetPassword
import com.rentafen.car_maintenance.data.SelectSwitchData
import com.rentafen.car_maintenance.data.UpgradeData
import com.rentafen.car_maintenance.data.UserRemindDataBean
import com.rentafen.car_maintenance.data.request.RequestSentrySelectSwitch
import com.rentafen.car_maintenance.data.ui.CarControlItemType
import com.rentafen.car_maintenance.data.ui.CarMoreItem
import com.rentafen.car_maintenance.data.ui.CarMoreItemChild
import com.rentafen.car_maintenance.observer.NetResultObserver
import com.rentafen.car_maintenance.repository.CarControlRepository
import com.rentafen.car_maintenance.repository.CarSentryModelRepository
import com.rentafen.car_maintenance.repository.RemotelyCarControlG06Repository
import com.rentafen.car_maintenance.repository.SecurityServiceRepository
import com.rentafen.car_maintenance.repository.VCPCarCommonRepository
import com.rentafen.car_maintenance.repository.VehicleLicenseRepository
import com.rentafen.kt_framework2021.mvvm.enum_.ViewStatus
import com.rentafen.kt_framework2021.mvvm.viewmodel.BaseViewModel
import com.rentafen.kt_framework2021.mvvm.viewmodel.dalvirenLaunch

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CarMaontenanceMoreViewModel(
    private val securityRepository: SecurityServiceRepository,
    private  val vehicleLicense: VehicleLicenseRepository ,
    private val controlApi:CarControlRepository,
    private val sentryModelRepository: CarSentryModelRepository,
    private val carControlRemote: RemotelyCarControlG06Repository
) : BaseViewModel() {

    /**
     * Turn-signal switch list filled by requestZxdsd(); it stays null for cars that are not owned
     * G08 cars, and then the turn-signal row is left out.
     */
    private var switchs: List<GetThermostaticCockpitSwitch>? = null
    val configItems = MutableLiveData<ArrayList<CarMoreItem>>()
    val carMsgRepository = VCPCarCommonRepository.getInstance()
    /**
     * Stays -1 until hasSetPassword answers; only 1 counts as set, so -1 and 0 both show the
     * security row as unset with a red point.
     */
    var hasPassword:Int = -1
    var pwdStatus:HasSetPassword? = null
    var h5Url :JumpUrlContentBean? = null
    var relationShip: RelationShipBean? = null
    private var updateData: UpgradeData? = null
    var isOpenSentryModel = false
    /**
     * Counts the finished requests of the current round; the password, upgrade, turn-signal,
     * real-name and emergency-contact requests each add exactly one on success or failure.
     */
    private var hasRequest = 0
    /**
     * Bumped on every resume; each callback compares its captured round with this value before
     * counting itself.
     */
    private var requestRound = 0
    // number of finished requests needed before the list is built
    private val totalRequest = 5
    /**
     * Real-name audit state, -2 until queryRealName answers; it is passed unchanged into the
     * network service row.
     */
    var state:Int = -2
    var btnText = "未认证"
    var btnSentryModelText = "未开启"
    var isShowRedPoint = false

    override fun ready() {

    }

    /**
     * Starts a fresh round of requests each time the observed lifecycle resumes; the screen shows
     * LOADING until requestUpdate() has seen all five counted results.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        // Reset on every resume so the count starts again for this round of requests; callbacks
        // from an earlier round that land after the reset are not counted.
        hasRequest = 0
        requestRound++
        val gen = requestRound
        updateViewStatus(ViewStatus.LOADING)
        CoroutineScope(Job() + Dispatchers.Main).launch {
            // The coroutine body runs after launch returns, so a newer resume may already have
            // bumped requestRound; in that case this round registers no observers.
            if (gen != requestRound) return@launch
            securityRepository.hasSetPassword().observeForever(object :
                NetResultObserver<HasSetPassword>() {
                override fun successful(
                    data: HasSetPassword?
                ) {
                    if (gen == requestRound) hasRequest++
                    if (data != null) {
                        hasPassword = data.hasSetPassword
                        pwdStatus = data
                    }
                    requestUpdate()
                }

                // Failure still counts as finished so that the round can complete; only a positive
                // error code posts its message to the user.
                override fun failure(errorCode: Int, errorMsg: String) {
                    if (gen == requestRound) hasRequest++
                    if (errorCode > 0) {
                        postNoticeMsg(errorMsg)
                    }
                    requestUpdate()
                }
            })

            // G05 and G06 cars skip the vehicle-condition and upgrade requests, and the else
            // branch counts the skipped upgrade request so the total of five can still be reached.
            if("G05" != VCPCarCommonRepository.getInstance().car?.vehicleSeries
                && "G06" != VCPCarCommonRepository.getInstance().car?.vehicleSeries
            ) {
                // Asks for the vehicle condition of the current VIN, or an empty VIN when there is
                // no car; the result is not read in this class.
                carControlRemote.vehicleCondition(
                    this@CarMaontenanceMoreViewModel.carMsgRepository.car?.vin ?: "", false
                )

                controlApi.getUpgradeData().observeForever(object :
                    NetResultObserver<UpgradeData>() {
                    override fun successful(data: UpgradeData?) {
                        if (gen == requestRound) hasRequest++
                        updateData = data
                        requestUpdate()
                    }

                    // A failed upgrade query counts as finished but keeps updateData from the
                    // previous round.
                    override fun failureData(errorCode: Int, errorMsg: String, data: UpgradeData?) {
                        if (gen == requestRound) hasRequest++
                        requestUpdate()
                    }
                })
            } else {
                hasRequest++
            }
            // Counts itself on every path, including the path where the car does not qualify.
            requestZxdsd()

            securityRepository.queryRealName().observeForever(object :
                NetResultObserver<AuditStatus>() {
                override fun successful(
                    data: AuditStatus?
                ) {
                    if(data != null) {
                        // An auditResult outside "-1".."2", or a null body, still counts as a
                        // finished request and leaves the previous state as it was.
                        when (data.auditResult) {

                            "-1" -> {
                                btnText = "认证未通过"
                                state = -1
                                isShowRedPoint = true
                                if (gen == requestRound) hasRequest++
                                h5Url = null
                                requestUpdate()
                            }

                            "0" -> {
                                btnText = "未认证"
                                state = 0
                                isShowRedPoint = true
                                // Case "0" counts the request but does not call requestUpdate()
                                // itself; queryJumpPgc()'s callback does. So if this is the fifth
                                // result, the list waits for the remind data.
                                if (gen == requestRound) hasRequest++
                                queryJumpPgc()

                            }

                            "1" -> {
                                // Case "1" takes the button text from auditMsg, which becomes an
                                // empty string when auditMsg is null.
                                state = 1
                                isShowRedPoint = false
                                h5Url = null
                                if (gen == requestRound) hasRequest++
                                btnText = data.auditMsg ?: ""
                                requestUpdate()

                            }

                            "2" -> {
                                state = 2
                                btnText = "认证审核中"
                                isShowRedPoint = false
                                if (gen == requestRound) hasRequest++
                                h5Url = null
                                requestUpdate()
                            }
                            else -> {
                                if (gen == requestRound) hasRequest++
                                requestUpdate()
                            }
                        }
                    } else {
                        if (gen == requestRound) hasRequest++
                        requestUpdate()
                    }
                }

                override fun failureData(errorCode: Int, errorMsg: String, data: AuditStatus?) {
                    if (gen == requestRound) hasRequest++
                    requestUpdate()
                }
            })

            vehicleLicense.getEmergencyPage().observeForever(object :
                NetResultObserver<RelationShipBean>() {
                override fun successful(
                    data: RelationShipBean?
                ) {
                    if (gen == requestRound) hasRequest++
                    data?.let { relationShip = it }
                    requestUpdate()
                }

                override fun failure(errorCode: Int, errorMsg: String) {
                    if (gen == requestRound) hasRequest++
                    if (errorCode > 0) {
                        postNoticeMsg(errorMsg)
                    }
                    requestUpdate()
                }
            })

            //哨兵模式
            if (haveLookSentryAbility(CarControlItemType.T3_SENTRY_MODEL)) {
                // The sentry request is not counted in hasRequest. Its result only changes the
                // sentry row of a list that is already built, or of the next build.
                val rsss = RequestSentrySelectSwitch(
                    carMsgRepository?.car?.vin ?: "","CDC"," 1")
                sentryModelRepository.selectSwitch(rsss).observeForever(object :
                    NetResultObserver<SelectSwitchData>() {
                    override fun successful(selectSwitchData: SelectSwitchData?) {
                        selectSwitchData?.let {
                            // An empty itemNo returns without a rebuild. An itemNo other than "0"
                            // or "1" keeps the previous sentry text and still triggers a rebuild.
                            if(TextUtils.isEmpty(selectSwitchData.itemNo)){
                                return@let
                            }
                            Log.e("selectSwitch=itemNo:",selectSwitchData.itemNo)
                            when(selectSwitchData.itemNo) {
                                "0" -> {
                                    btnSentryModelText = "未开启"
                                    isOpenSentryModel = false
                                }
                                "1" -> {
                                    btnSentryModelText = "安全守护中"
                                    isOpenSentryModel = true
                                }
                            }
                            requestUpdate()
                        }
                    }
                    // Any failure shows sentry mode as off.
                    override fun failureData(errorCode: Int, errorMsg: String, data: SelectSwitchData?) {
                        btnSentryModelText = "未开启"
                        isOpenSentryModel = false
                        requestUpdate()
                    }
                })
            }
        }
    }

    /**
     * Fetches the jump link for the network service row. It is not counted: success sets h5Url to
     * jumpContent, which is null when the body is null, and failure keeps the old h5Url. Both
     * paths rebuild only if the round has already reached five.
     */
    fun queryJumpPgc() {
        controlApi.getUserRemindData().observeForever(object :
            NetResultObserver<UserRemindDataBean>() {
            override fun successful(
                data: UserRemindDataBean?
            ) {
                h5Url = data?.jumpContent
                requestUpdate()
            }

            override fun failureData(
                errorCode: Int,
                errorMsg: String,
                data: UserRemindDataBean?
            ) {
                requestUpdate()
            }
        })
    }

    /**
     * Loads the turn-signal switches only for G08 cars whose user is the owner. It first asks
     * whether the adaptive turn-signal function applies, and it counts as one finished request on
     * every path.
     */
    private fun requestZxdsd() {
        val gen = requestRound
        if(isCarOwner(VCPCarCommonRepository.getInstance().car)
            && isG08( VCPCarCommonRepository.getInstance().car)) {
            dalvirenLaunch(viewModelScope, {
                val own = carControlRemote.removalQuery("ADAPTIVE_TURN_SIGNAL_FUNCTION")
                // When the function does not apply, the request counts as finished without
                // fetching switches, so switchs keeps its earlier value.
                if(!own.data) {
                    if (gen == requestRound) hasRequest++
                    requestUpdate()
                    return@dalvirenLaunch
                }

                val getThermostaticCockpitSwitch =
                 carControlRemote.getThermostaticCockpitSwitch(
                        VCPCarCommonRepository.getInstance().vin
                    )

                switchs = getThermostaticCockpitSwitch.data
                if (gen == requestRound) hasRequest++
                requestUpdate()
            }, {
                // On error, counts the request as finished so the round can still complete; the
                // true returned here is handed back to dalvirenLaunch.
                if (gen == requestRound) hasRequest++
                requestUpdate()
                true
            })
        } else {
            // Cars that do not qualify count at once, without a network call.
            hasRequest ++
            requestUpdate()
        }
    }

    /**
     * Returns early until all five counted results of the round are in; for example, at four of
     * five nothing is posted and the screen stays LOADING. At five it builds three groups: vehicle
     * info, vehicle services and emergency contact. It reads only the fields, so it is safe to
     * call repeatedly, and each call rebuilds the whole list.
     */
    fun requestUpdate() {
        if(hasRequest != totalRequest) {
            return
        }
        // postValue hands the new list to observers on the main thread.
        configItems.postValue(ArrayList<CarMoreItem>().apply {
            val infoItems = ArrayList<CarMoreItemChild>()
            val carDetail = carMsgRepository.car
            // The last argument is true only when the car's owner flag equals 1; a missing car
            // gives false.
            infoItems.add(
                CarMoreItemChild(
                    0,
                    "车辆昵称",
                    carDetail?.carNickname ?: "",
                    1 == VCPCarCommonRepository.getInstance().car?.owner
                )
            )
            // A null or empty plate shows the same placeholder text, and the last argument flags
            // the missing plate as true.
            infoItems.add(
                CarMoreItemChild(
                    1,
                    "车牌号码",
                    carMsgRepository.car?.plateNumber?.run {
                        if (TextUtils.isEmpty(this)) {
                            return@run "请联系销售顾问补充车牌信息"
                        }
                        this
                    } ?: "请联系销售顾问补充车牌信息",
                    false,
                    TextUtils.isEmpty(carMsgRepository.car?.plateNumber)
                )
            )
            infoItems.add(
                CarMoreItemChild(
                    ui_id = 2,
                    leftContent = "车架号",
                    rightContent = carMsgRepository.car?.vin ?: "",
                    rightIconRes = R.drawable.icon_copy
                )
            )

            // The software version row is left out only for the G05 series.
            if("G05" != VCPCarCommonRepository.getInstance().car?.vehicleSeries) {
                infoItems.add(
                    CarMoreItemChild(
                        3,
                        "车辆软件版本",
                        updateData?.baselineVersion ?: "",
                        4 != (updateData?.upgradeStatus ?: 4),
                        (if (isCarOwner( VCPCarCommonRepository.getInstance().car)) {
                            // A null upgradeStatus is treated as 4. For example, status 1 for an
                            // owner gives true for both flags; status 2 for an owner gives true,
                            // then false; status 4 or null gives false for both. Non-owners always
                            // get false for the last flag.
                            intArrayOf(0, 1, 3).indexOf(updateData?.upgradeStatus ?: 4) != -1
                        } else {
                            false
                        })
                    )
                )
            }

            add(CarMoreItem(groupName = "车辆信息", childs = infoItems))

            val items = ArrayList<CarMoreItemChild>()
            items.add(
                CarMoreItemChild(
                    ui_id = 4,
                    leftContent = "网络服务",
                    rightContent = btnText,
                    needShowRightPoint = isShowRedPoint,
                    jumpH5Url = h5Url,
                    state = state
                )
            )

            if (haveLookSentryAbility(CarControlItemType.T3_SENTRY_MODEL)) {
                items.add(
                    CarMoreItemChild(
                        ui_id = 9,
                        leftContent = "哨兵模式",
                        rightContent = btnSentryModelText,
                        needShowRightPoint = !isOpenSentryModel,
                        isOpenSentryModel = isOpenSentryModel
                    )
                )
            }

            if(isG08( VCPCarCommonRepository.getInstance().car)) {
                // The row is shown only when switchs holds entries. The last entry with scene 4
                // decides the text: switchConf 1 gives the follow-light text, and any other value,
                // or no scene 4 entry, gives the default text.
                val result = !switchs.isNullOrEmpty()
                if(result) {
                    val turnSignal = switchs?.lastOrNull { it.scene == 4 }
                    val content = if(1 == turnSignal?.switchConf) "位置灯随动" else "默认"
                    items.add(
                        CarMoreItemChild(
                            ui_id = 11,
                            leftContent = "转向灯设置",
                            rightContent = content,
                        )
                    )
                }
            }

            // The wallpaper row needs both a G08 car and owner flag 1.
            if(VCPCarCommonRepository.getInstance().car?.run {
                    isG08(this)
                } == true) {

                if(1 == VCPCarCommonRepository.getInstance().car?.owner) {
                    items.add(
                        CarMoreItemChild(
                            ui_id = 10,
                            leftContent = "车机壁纸",
                            rightContent = "设置壁纸",
                        )
                    )
                }
            }

            items.add(
                CarMoreItemChild(
                    ui_id = 5,
                    leftContent = "数字证件包",
                    rightContent = "查看我的证件"
                )
            )

            if(1 == VCPCarCommonRepository.getInstance().car?.owner) {
                items.add(
                    CarMoreItemChild(
                        ui_id = 6,
                        leftContent = "车辆授权",
                        rightContent = "设置用车人"
                    )
                )
            }
            // A non-empty hint from pwdStatus wins. Otherwise hasPassword 1 shows the 30-minute
            // text and anything else shows unset; the same fallback applies when pwdStatus is
            // null. The red point shows whenever hasPassword is not 1.
            items.add(
                CarMoreItemChild(
                    ui_id = 7,
                    leftContent = "安全管理",
                    rightContent = pwdStatus?.run {
                        if(!TextUtils.isEmpty(hint)) {
                            return@run hint
                        } else if (hasPassword == 1) {
                            return@run "每30分钟验证"
                        }
                        return@run "未设置"
                    } ?: if (hasPassword == 1)  "每30分钟验证" else  "未设置",
                    needShowRightPoint = hasPassword != 1
                )
            )

            add(
                CarMoreItem(
                    groupName = "车辆服务",
                    childs = items
                )
            )

            val linkItems = ArrayList<CarMoreItemChild>()
            // Without a relationShip result, the default label and unset text are shown with a red
            // point. With a result, null name or phone fields fall back to the same texts, but the
            // red point is hidden.
            linkItems.add(
                CarMoreItemChild(
                    ui_id = 8,
                    leftContent = relationShip?.contactName ?: "紧急联系人",
                    rightContent = relationShip?.contactPhone ?: "未设置",
                    needShowRightPoint = relationShip == null
                )
            )
            add(
                CarMoreItem(
                    groupName = "紧急联系人",
                    childs = linkItems
                )
            )

        })
        // Set after every successful build, including rebuilds triggered by the sentry or remind
        // callbacks.
        updateViewStatus(ViewStatus.SHOW_CONTENT)
    }

    /**
     * Used both to decide whether to send the sentry request and whether to show the sentry row.
     * Both checks use the default LEAST_ONE ability type, so the request and the row stay in step.
     */
    private fun haveLookSentryAbility(
        itemType: CarControlItemType,
        abilityType: CarControlAbility = CarControlAbility.LEAST_ONE
    ): Boolean {
        return carControlRemote.haveAbility4Capability(itemType, abilityType)
    }

}
