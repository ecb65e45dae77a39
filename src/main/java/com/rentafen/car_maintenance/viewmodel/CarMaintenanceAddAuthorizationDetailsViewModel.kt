/*
 * Backs a screen that grants a person car-control permissions or edits an existing grant.
 * setAuthorizedUser prepares a new grant and setAuthor prepares an edit; ready then fills in the
 * header, the time text and the end time, and starts the linkage observers. The config result from
 * VehicleLicenseRepository becomes one list of ActivationKey items, which is split by id into
 * listTop, listMain and listOther. These lists share the same item objects, so check and
 * changeOtherSelect change items in place and then post copies. Bluetooth-bound items depend on
 * isBleActive, checkObserver keeps config 6 in step with the Bluetooth key, and checkAbilitys
 * gathers the checked ids for the grant and update requests.
 */
package com.rentafen.car_maintenance.viewmodel

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import com.lanrifen.common.http.NetSuccesses
import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.commonservice.car.model.BletoothControlCallBack
import com.rentafen.car_maintenance.data.Author
import com.rentafen.car_maintenance.data.AuthorConfigsData
import com.rentafen.car_maintenance.data.AuthorizedUser
import com.rentafen.car_maintenance.data.isfailure
import com.rentafen.car_maintenance.data.request.RequestDelAndPauseAuthor
import com.rentafen.car_maintenance.data.ui.ActivationKey
import com.rentafen.car_maintenance.data.ui.LoadingBtnData
import com.rentafen.car_maintenance.data.ui.PersonsAuthorizedCar
import com.rentafen.car_maintenance.repository.BluetoothCarControlG06Repository
import com.rentafen.car_maintenance.repository.BluetoothCarControlRepository
import com.rentafen.car_maintenance.repository.VCPCarCommonRepository
import com.rentafen.car_maintenance.repository.VehicleLicenseRepository
import com.rentafen.car_maintenance.repository.inArray
import com.rentafen.kt_framework2021.mvvm.viewmodel.BaseViewModel
import com.rentafen.toolkit.utils.TimeAsyncManager
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import java.text.DateFormat
import java.text.SimpleDateFormat
import kotlinx.coroutines.flow.MutableStateFlow

class CarMaintenanceAddAuthorizationDetailsViewModel(
    val vehicleLicense: VehicleLicenseRepository
) : BaseViewModel() {

    /**
     * True after setAuthorizedUser (a new grant) and false after setAuthor (editing an existing
     * grant).
     */
    var isIncreasesPower: Boolean = false

    private var authorizedUser: AuthorizedUser? = null

    private var authorizationList: List<Int>? = null

    // 授权未失效时为 true
    var isShowPauseAuthor = false

    private var user: Author? = null

    /**
     * Header data for the person being authorized, posted by ready from whichever of user or
     * authorizedUser is set.
     */
    val persionAuthor: MutableLiveData<PersonsAuthorizedCar> = MutableLiveData()

    // 蓝牙Id
    private val bleIds = arrayOf(2, 5)

    // 远程车控Id
    private val remoteIds =
        arrayOf(1, 3, 4)

    // 上层: 蓝牙 + 远程车控
    private val topIds = bleIds.plus(remoteIds)

    // 中间层配置
    private val mainIds =
        arrayOf(7, 8)

    /**
     * Non-success results map to an empty list. The delegate is lazy, but listTop's initializer
     * touches it, so getAuthorConfigs is called during construction. user is read inside the
     * mapping, at the moment a result is transformed.
     */
    private val totalList: LiveData<ArrayList<ActivationKey>> by lazy {
        vehicleLicense.getAuthorConfigs().map { result ->
            when (result) {
                is NetSuccesses -> {

                    // Null when setAuthor was never called or the grant carries no config ids;
                    // each item's flag then follows the server's enable field instead.
                    val authorConfigId = user?.authorConfigId

                    val list = ArrayList<ActivationKey>()
                    if (authorConfigId == null) {
                        (result.data as AuthorConfigsData?)?.let {
                            it.authorConfigs?.forEach { iter ->
                                // 蓝牙条目及 id 为 6 的配置依赖蓝牙激活状态
                                val isBleConfig =
                                    arrayOf(*bleIds, 6)
                                        .contains(iter.id)
                                list.add(
                                    ActivationKey(
                                        iter.id,
                                        0,
                                        iter.name,
                                        iter.remark,
                                        false,
                                        when {
                                            // Bluetooth-bound items (ids 2, 5 and 6) are checked
                                            // only while Bluetooth is active. For example, with
                                            // Bluetooth inactive, id 5 with enable 0 stays
                                            // unchecked and gets the "去激活" label, while id 1 with
                                            // enable 0 is checked.
                                            isBleConfig && isBleActive() && iter.enable == 0 -> true
                                            !isBleConfig && iter.enable == 0 -> true
                                            else -> false
                                        },
                                        iter.icon,
                                        when {
                                            isBleConfig && !isBleActive() -> "去激活"
                                            else -> null
                                        },
                                    )
                                )
                            }
                        }
                    } else {
                        (result.data as AuthorConfigsData?)?.let {
                            it.authorConfigs?.forEach { iter ->
                                val isBleConfig =
                                    arrayOf(*bleIds, 6)
                                        .contains(iter.id)
                                list.add(
                                    ActivationKey(
                                        iter.id,
                                        0,
                                        iter.name,
                                        iter.remark,
                                        false,
                                        when {
                                            // Same rule as the branch above, except that
                                            // membership in the existing grant's authorConfigId
                                            // replaces enable == 0.
                                            isBleConfig && isBleActive() && authorConfigId.contains(
                                                iter.id
                                            ) -> true
                                            !isBleConfig && authorConfigId.contains(iter.id) -> true
                                            else -> false
                                        },
                                        iter.icon,
                                        when {
                                            isBleConfig && !isBleActive() -> "去激活"
                                            else -> null
                                        },
                                    )
                                )
                            }
                        }
                    }

                    // isBleActive is evaluated per item at mapping time, so a later change in
                    // Bluetooth state only shows up when a new result is mapped.
                    list
                }
                else -> arrayListOf()
            }
        }
    }

    // 上层两个
    val listTop: LiveData<List<ActivationKey>> =
        totalList.map {
            // The lambda ignores its argument and reads totalList.value, which holds the emitted
            // list here. The items are the same objects as in totalList.
            totalList.value!!.filter { it.id in topIds }
        }

    val listMain: LiveData<List<ActivationKey>> =
        totalList.map {
            totalList.value!!.filter { it.id in mainIds }
        }

    /**
     * Everything outside topIds and mainIds ends up here, including config 6.
     */
    val listOther: LiveData<List<ActivationKey>> =
        totalList.map {
            totalList.value!!.filter { it.id !in mainIds && it.id !in topIds }
        }

    /**
     * The end time as parsed by initEndTime, kept so isfailureAndHasSetTime can tell whether a
     * different time was picked; -1 means nothing was parsed.
     */
    private var startEndTime = -1L

    val btnLoadingData = LoadingBtnData(
        "授权"
    )

    /**
     * Recomputed for each listOther value. When Bluetooth is inactive, config 6 is ignored, so an
     * unchecked 6 beside only checked items still gives "取消全选".
     */
    val selectAllText: LiveData<String> =
        listOther.map { list ->
            if (isBleActive()) {
                if (list.filter { !it.isChecked }.isNotEmpty()) "全选" else "取消全选"
            } else {
                if (list.filter { !it.isChecked && it.id != 6 }.isNotEmpty()) "全选" else "取消全选"
            }
        }

    /**
     * setAuthor replaces this when the existing grant has failed, and only the text changes.
     */
    var btnLoadingDataUpdate = LoadingBtnData(
        "更新授权", false, 0, false
    )

    /**
     * Text of the time row, posted by ready from the grant's state.
     */
    var defaultTimeDesc = MutableLiveData<String>()

    /**
     * -1 until set. ready sets 0 for a new grant or the parsed end time for an existing one, and
     * updateTime overrides it with the picked time.
     */
    var endTime = -1L
    var showRedPoint = MutableLiveData(false)

    // 勾选状态监听: id 为 6 的配置与蓝牙条目联动
    private val checkObserver: Observer<List<ActivationKey>> =
        object : Observer<List<ActivationKey>> {
            // LiveData calls this for listTop and listOther once ready registers it, and check
            // calls it directly. A listTop list never holds id 6, so only the second rule acts on
            // it; a listOther list holds no Bluetooth id, so only the first rule acts on it.
            override fun onChanged(it: List<ActivationKey>) {
                // top 蓝牙钥匙自动添加
                val onOff =
                    it?.lastOrNull { it2 -> it2.id == 6 }?.isChecked
                // Checking config 6 forces the first Bluetooth key in listTop on. The posted
                // listTop then comes back through this observer.
                if (onOff == true) {
                    // 获取listTop的蓝牙是否同样有选择
                    listTop.value?.firstOrNull { it1 -> it1.id in bleIds }
                        ?.let { top ->
                            if (!top.isChecked) {
                                val listTmp = ArrayList<ActivationKey>()
                                listTmp.addAll(
                                    listTop.value!!
                                )
                                // The item is removed and reinserted at the same index so the
                                // posted list keeps its order; it is the same object, now checked.
                                val index =
                                    listTmp.indexOf(top)
                                val topItem = listTmp
                                    .removeAt(index)
                                topItem.isChecked = true
                                listTmp.add(index, topItem)
                                (listTop as MediatorLiveData).postValue(
                                    listTmp
                                )
                            }
                        }
                }

                // 蓝牙未勾选时取消 id 为 6 的配置
                val onOff2 =
                    it?.lastOrNull { it2 -> it2.id in bleIds }?.isChecked
                // Only the last Bluetooth item counts. With the order [2, 5], unchecking 5 clears
                // config 6 even while 2 stays checked.
                if (onOff2 == false) {
                    listOther.value?.firstOrNull { it1 -> it1.id == 6 }?.let { p0 ->
                        if (p0.isChecked) {
                            val listTmp = ArrayList<ActivationKey>()
                            listTmp.addAll(
                                listOther.value!!
                            )
                            val index = listTmp.indexOf(p0)
                            val p0tmp = listTmp.removeAt(index)
                            p0tmp.isChecked = false
                            listTmp.add(index, p0tmp)
                            (listOther as MediatorLiveData).postValue(listTmp)
                        }
                    }
                }
            }

        }

    /**
     * G05 vehicles use the activation status of BluetoothCarControlRepository; every other series
     * uses the G06 repository's init state, where 0 counts as active.
     */
    private fun isBleActive(): Boolean =
        if ("G05" == VCPCarCommonRepository.instance.vehicleSeries) {
            BletoothControlCallBack.Successful == BluetoothCarControlRepository.instance.activeStatus.value
        } else {
            (BluetoothCarControlG06Repository.instance.initState as MutableStateFlow<Int>).value == 0
        }

    /**
     * data.isChecked carries the wanted state, except on the Bluetooth-inactive top path. Item
     * objects change at once, while the posted copies reach observers later.
     */
    fun check(data: ActivationKey) {

        if (data.id in topIds) {
            if (isBleActive()) {
                listTop.value!!.firstOrNull { it.id == data.id }?.isChecked = data.isChecked

                val selectList = listTop.value!!
                // At least one top item must stay checked. If the tap left none checked, the first
                // other top item is rechecked and a toast is shown.
                if (selectList.none { it.isChecked }) {
                    // 上层至少保留一个
                    ToastUtil.toastShortMessage("远程车控/蓝牙钥匙只可取消其中一个")
                    val listTmp = ArrayList<ActivationKey>()
                    selectList.firstOrNull { it.id != data.id }?.isChecked = true
                    listTmp.addAll(selectList)
                    (listTop as MediatorLiveData).postValue(
                        listTmp
                    )
                } else {
                    // When item 3 is offered, unchecking another top item forces on the first item
                    // that is neither 3 nor the tapped one, and leaving 3 as the only checked item
                    // forces item 1 on. The toast appears only if the forced item was off.
                    val vssConfigWithRemote = selectList.firstOrNull {
                        it.id == 3
                    }

                    if (vssConfigWithRemote != null) {
                        if (data.id != 3) {
                            if (!data.isChecked) {
                                val listTmp = ArrayList<ActivationKey>()
                                selectList.firstOrNull { it.id != 3 && it.id != data.id }?.let {
                                    if (!it.isChecked) {
                                        ToastUtil.toastShortMessage("远程车控/蓝牙钥匙只可取消其中一个")
                                    }
                                    it.isChecked = true
                                }
                                listTmp.addAll(selectList)
                                (listTop as MediatorLiveData).postValue(
                                    listTmp
                                )
                            }
                        } else {
                            val selectedList = selectList.filter { it.isChecked }.map { it.id }
                            if (selectedList.size == 1 && selectedList.contains(3)) {
                                val listTmp = ArrayList<ActivationKey>()
                                selectList.firstOrNull { it.id == 1 }?.let {
                                    if (!it.isChecked) {
                                        ToastUtil.toastShortMessage("远程车控/蓝牙钥匙只可取消其中一个")
                                    }
                                    it.isChecked = true
                                }
                                listTmp.addAll(selectList)
                                (listTop as MediatorLiveData).postValue(
                                    listTmp
                                )
                            }
                        }
                    }
                }

                // Runs the linkage now on the mutated items instead of waiting for the posted
                // value, so config 6 follows the Bluetooth key at once.
                checkObserver.onChanged(listTop.value!!)
                return
            }

            // With Bluetooth inactive, the tapped item is toggled from its own state and
            // data.isChecked is ignored. The first item matched by inArray(1, 4) is then forced on
            // and the first Bluetooth item forced off.
            val selectList = listTop.value!!
            val listTmp = ArrayList<ActivationKey>()
            selectList.find { it.id == data.id }?.let { it.isChecked = !it.isChecked }

            selectList.find { it.id.inArray(1, 4) }
                ?.isChecked = true

            // 车辆蓝牙未激活, 蓝牙条目取消选中
            selectList.find { it.id.inArray(*bleIds.toIntArray()) }?.isChecked =
                false

            listTmp.addAll(selectList)
            (listTop as MediatorLiveData).postValue(
                listTmp
            )
            return
        } else if (data.id in mainIds) {
            // Main items change in place and nothing is posted, so listMain observers are not
            // notified, although checkAbilitys still sees the change.
            val main =
                listMain.value!!.find { it.id == data.id }
                    ?: return
            main.isChecked = data.isChecked
        } else {
            // selectAllText is set with setValue, so this path must run on the main thread; the
            // text follows the same rule as selectAllText's own mapping.
            listOther.value!!.find { it.id == data.id }
                ?.let { it.isChecked = data.isChecked }
            // 全选文案改变
            (selectAllText as MediatorLiveData).setValue(
                when {
                    isBleActive() -> {
                        when {
                            listOther.value!!.all { it.isChecked } -> "取消全选"
                            else -> "全选"
                        }
                    }
                    else -> {
                        val listTmp =
                            listOther.value!!.filter { it.id != 6 }
                        when {
                            listTmp.all { it.isChecked } -> "取消全选"
                            else -> "全选"
                        }
                    }
                }
            )

            // Runs the linkage so that checking config 6 here turns on the Bluetooth key.
            checkObserver.onChanged(listOther.value!!)
        }
    }

    /**
     * Must run before addVehicleLicenseUser, which dereferences authorizedUser with !!.
     */
    fun setAuthorizedUser(user: AuthorizedUser) {
        isIncreasesPower = true
        authorizedUser = user
        authorizationList = arrayListOf(1, 2, 3)
    }

    /**
     * When isfailure holds, pausing is hidden and the update button asks for a time. This must
     * come before the config result is mapped and before ready, because both read user.
     */
    fun setAuthor(user: Author) {
        isIncreasesPower = false
        authorizationList = user.authorConfigId
        if (user.isfailure()) {
            isShowPauseAuthor = false
            btnLoadingDataUpdate = LoadingBtnData(
                "选择授权时间", false, 0, false
            )
        } else {
            isShowPauseAuthor = true
        }
        this.user = user
    }

    /**
     * Returns null when setAuthor was never called; type is passed into the request unchanged.
     */
    fun pauseOrDeleteUser(type: Int) =
        user?.let { vehicleLicense.delorpauseLicense(it, RequestDelAndPauseAuthor(it.id, type)) }

    /**
     * An end time already in the past, including 0 for a long-term grant or the initial -1, is
     * sent as null.
     */
    fun addVehicleLicenseUser() = vehicleLicense.vehicleLicense(
        authorizedUser!!,
        checkAbilitys(),
        if (endTime < TimeAsyncManager.getCurrentTimeMillis()) null else endTime
    )

    /**
     * Requires setAuthor first. Unlike addVehicleLicenseUser, endTime is sent as it is.
     */
    fun updateLicense() = vehicleLicense.updateLicense(
        user!!,
        checkAbilitys(),
        endTime
    ).also { CommonSimpleLog.w(TAG, "updateLicense: $endTime", "flyme") }

    /**
     * Collects checked ids in top, main, other order. For example, top [1 checked, 2 unchecked],
     * main [7 checked] and other [6 checked] give [1, 7, 6]; a list with no value yet adds
     * nothing.
     */
    private fun checkAbilitys(): ArrayList<Int> {

        val listSerice = ArrayList<Int>()

        listTop.value?.let {
            it.forEach { iter ->
                if (iter.isChecked) {
                    listSerice.add(iter.id)
                }
            }
        }

        listMain.value?.let {
            it.forEach { iter ->
                if (iter.isChecked) {
                    listSerice.add(iter.id)
                }
            }
        }

        listOther.value?.let {
            it.forEach { iter ->
                if (iter.isChecked) {
                    listSerice.add(iter.id)
                }
            }
        }

        return listSerice
    }

    fun updateTime(endTime: Long) {
        this.endTime = endTime
    }

    /**
     * False only when the button reads "重新授权" and endTime still equals the value parsed by
     * initEndTime; any other text or a changed time gives true.
     */
    fun isfailureAndHasSetTime() = btnLoadingDataUpdate.content != "重新授权" || (endTime != startEndTime)

    /**
     * Driven by the current text. "全选" checks every other item but leaves config 6 off while
     * Bluetooth is inactive, and anything else unchecks them all. Uses setValue, so it must run on
     * the main thread.
     */
    fun changeOtherSelect() {
        val listTmp = ArrayList<ActivationKey>()
        listTmp.addAll(
            listOther.value!!
        )
        if ("全选" == selectAllText.value) {
            listTmp.forEach {
                // 蓝牙未激活时不勾选 id 为 6 的配置
                it.isChecked = isBleActive()
                        || it.id != 6
            }
            (selectAllText as MediatorLiveData).value = "取消全选"
        } else {
            listTmp.forEach {
                it.isChecked = false
            }
            (selectAllText as MediatorLiveData).value = "全选"
        }

        (listOther as MediatorLiveData).postValue(listTmp)
    }

    /**
     * Registrations made with observeForever are not tied to any lifecycle, so they stay active
     * until removed here.
     */
    override fun onCleared() {
        listOther.removeObserver(checkObserver)
        listTop.removeObserver(checkObserver)
    }

    /**
     * Uses the existing grant's user phone, then the new grantee's phone, then an empty string
     * when neither is set.
     */
    fun rollbackBl() {
        vehicleLicense.rollbackBl(
            user?.user?.phone ?: authorizedUser?.phone ?: ""
        )
    }

    /**
     * setAuthor or setAuthorizedUser must come first, and showRedPoint uses setValue, so this must
     * run on the main thread. If both are set, the authorizedUser branch runs last, so its posted
     * values and endTime win.
     */
    override fun ready() {

        val user = this.user
        if (user != null) {
            persionAuthor.postValue(
                PersonsAuthorizedCar(
                    0,
                    user.user.avatar.toString(),
                    user.user.nickname.toString(),
                    getPersionDescribe(user),
                    null,
                    null,
                    user.isfailure()
                )
            )

            if (user.isfailure()) {
                defaultTimeDesc.postValue("请选择用车时长")
                showRedPoint.value = true
            } else {
                defaultTimeDesc.postValue(getPersionDescribe(user))
                showRedPoint.value = false
            }

            // initCb receives whether the grant includes config 2, along with endTime, which stays
            // unchanged when authorEndTime is empty.
            initEndTime(user.authorEndTime)
            vehicleLicense.initCb(user.authorConfigId?.contains(2)
                ?: false, endTime)
        }

        val authorizedUser = this.authorizedUser
        if (authorizedUser != null) {
            persionAuthor.postValue(
                PersonsAuthorizedCar(
                    0,
                    authorizedUser.avatar.toString(),
                    authorizedUser.nickname.toString(),
                    "长期有效"
                )
            )

            showRedPoint.value = false
            defaultTimeDesc.postValue("长期有效")
            // 0 marks a long-term grant, which addVehicleLicenseUser turns into a null end time.
            endTime = 0L
            vehicleLicense.initCb(false, endTime)
        }

        // Starts the linkage between config 6 and the Bluetooth key; onCleared removes both
        // registrations.
        listOther.observeForever(checkObserver)
        listTop.observeForever(checkObserver)
    }

    /**
     * Parses in the device's default time zone. An empty or null string leaves endTime and
     * startEndTime untouched, and a parse failure sets endTime to 0 while startEndTime keeps its
     * old value.
     */
    private fun initEndTime(endTime: String?) {
        if (!TextUtils.isEmpty(endTime)) {
            // HH, the 24-hour field the end time is written with (VehicleLicenseRepository).
            val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
            try {
                this.endTime = sdf.parse(endTime).time
                startEndTime = this.endTime
            } catch (e: Exception) {
                this.endTime = 0
                e.printStackTrace()
            }
            CommonSimpleLog.w(TAG, "initEndTime: ${this.endTime}", "flyme")
        }
    }

    val defaultSelect = true

    /**
     * Null means no stored choice and gives defaultSelect (true); otherwise index is looked up in
     * the list.
     */
    private fun getSelect(authorConfigId: List<Int>?, index: Int) =
        when (authorConfigId) {
            null -> defaultSelect
            else -> index in authorConfigId
        }

    /**
     * The stored description wins only for a grant that has not failed. Otherwise status 2 gives
     * "已失效" and anything else gives "长期有效".
     */
    private fun getPersionDescribe(author: Author) =
        when {
            !TextUtils.isEmpty(author.authorTimeDesc) && !author.isfailure() -> author.authorTimeDesc
            author.status == 2 -> "已失效"
            author.authorType == 1 -> "长期有效"
            else -> "长期有效"
        }
}
