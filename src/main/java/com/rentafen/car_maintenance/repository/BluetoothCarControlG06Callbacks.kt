package com.rentafen.car_maintenance.repository

import androidx.lifecycle.MutableLiveData
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.commonservice.car.model.BletoothControlCallBack
import com.rentafen.car_maintenance.data.VinRequest
import com.rentafen.car_maintenance.utils.YfErrorMsgUtils
import com.rentafen.toolkit.storage.SPUtils
import com.google.gson.Gson
import com.brinorix.common.callback.BaseCallback
import com.brinorix.digitalkey.BaseDigitalKeyService
import com.brinorix.icce.ble.callback.OnDataCallBack
import kotlin.math.abs

/**
 * Failure code published as init state when the token request gives no token. 78 and 79 are the
 * offline (cache) failures of [BluetoothCarControlG06Repository.initBluetoothKey].
 */
internal const val G06_INIT_TOKEN_FAILED = 77

/**
 * Online part of [BluetoothCarControlG06Repository.initBluetoothKey]: asks the server for the key
 * SDK token of [vinCode], keeps it (in memory and in the cache the offline path reads), and then
 * starts the SDK with it. -80 is published while the request runs.
 */
internal suspend fun initBluetoothKeyAsync(
    autoActiveKey: Boolean,
    repository: BluetoothCarControlG06Repository,
    vinCode: String
) {
    repository._initState.value = -80
    try {
        val result = repository.api.g06BluetoothInitialization(VinRequest(vinCode))
        val token = result.data
        if (result.isSuccess && token != null) {
            repository.tokensMap[vinCode] = token
            SPUtils.put(
                "${repository.VCP_CACHE_ID_HEAD}$vinCode${UserInfoManager.getInstance().userId}",
                Gson().toJson(token)
            )
            repository.initCloudKey(vinCode, token, autoActiveKey)
        } else {
            repository._initState.value = if (result.code != 0) abs(result.code) else G06_INIT_TOKEN_FAILED
            CommonSimpleLog.e(repository.TAG, "initBluetoothKey Fail:(${result.code},${result.msg})", "flyme")
        }
    } catch (e: Exception) {
        repository._initState.value = G06_INIT_TOKEN_FAILED
        CommonSimpleLog.e(repository.TAG, "initBluetoothKey Fail:${e.message}", "flyme")
    }
}

/** Passes the key SDK's log lines to CommonSimpleLog under the YF label. */
class LogListener : BaseDigitalKeyService.LogListener {
    private val user = "flyme"

    override fun v(tag: String, msg: String) {
        CommonSimpleLog.v(tag, msg, user, CommonSimpleLog.LABEL_YF)
    }

    override fun d(tag: String, msg: String) {
        CommonSimpleLog.d(tag, msg, user, CommonSimpleLog.LABEL_YF)
    }

    override fun i(tag: String, msg: String) {
        CommonSimpleLog.i(tag, msg, user, CommonSimpleLog.LABEL_YF)
    }

    override fun w(tag: String, msg: String) {
        CommonSimpleLog.w(tag, msg, user, CommonSimpleLog.LABEL_YF)
    }

    override fun e(tag: String, msg: String) {
        CommonSimpleLog.e(tag, msg, user, CommonSimpleLog.LABEL_YF)
    }
}

/** Bluetooth calibration result, posted to [data] as Successful or as a Failure with the SDK's message. */
class CalibrationCallback(
    private val data: MutableLiveData<BletoothControlCallBack>,
    private val repository: BluetoothCarControlG06Repository
) : BaseCallback<String> {
    override fun onSuccess(result: String?) {
        CommonSimpleLog.i(repository.TAG, "calibration: successful($result)", "flyme")
        data.postValue(BletoothControlCallBack.Successful)
    }

    override fun onError(errorCode: Int) {
        val msg = YfErrorMsgUtils.getErrorMsg(errorCode)
        CommonSimpleLog.e(repository.TAG, "calibration: fail($errorCode,$msg)", "flyme")
        data.postValue(BletoothControlCallBack.Failure(msg))
    }
}

/**
 * Result of turning touch lock/unlock on: on success the repository reads the setting back (which
 * updates its status) and the SDK's message is posted; on failure the error message is posted.
 */
class TouchUnlockOpenCallback(
    private val data: MutableLiveData<String>,
    private val repository: BluetoothCarControlG06Repository
) : OnDataCallBack<String> {
    override fun onDataCallBackSuccess(result: String?) {
        repository.queryCustomSetting(repository.connectVin)
        CommonSimpleLog.i(repository.TAG, "bluetoothTouchUnlockOpen: successful($result)", "flyme")
        data.postValue(result ?: "")
    }

    override fun onDataCallBackFail(errorCode: Int) {
        val msg = YfErrorMsgUtils.getErrorMsg(errorCode)
        CommonSimpleLog.e(repository.TAG, "bluetoothTouchUnlockOpen: fail($errorCode,$msg)", "flyme")
        data.postValue(msg)
    }
}

/** Result of turning touch lock/unlock off; the same handling as [TouchUnlockOpenCallback]. */
class TouchUnlockCloseCallback(
    private val data: MutableLiveData<String>,
    private val repository: BluetoothCarControlG06Repository
) : OnDataCallBack<String> {
    override fun onDataCallBackSuccess(result: String?) {
        repository.queryCustomSetting(repository.connectVin)
        CommonSimpleLog.i(repository.TAG, "bluetoothTouchUnlockClose: successful($result)", "flyme")
        data.postValue(result ?: "")
    }

    override fun onDataCallBackFail(errorCode: Int) {
        val msg = YfErrorMsgUtils.getErrorMsg(errorCode)
        CommonSimpleLog.e(repository.TAG, "bluetoothTouchUnlockClose: fail($errorCode,$msg)", "flyme")
        data.postValue(msg)
    }
}
