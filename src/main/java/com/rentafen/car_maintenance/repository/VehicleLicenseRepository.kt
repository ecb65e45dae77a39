/*
 * Wraps the account authorization service for the current vehicle, reading the VIN from
 * VCPCarCommonRepository on each call. Grant, revoke and update requests are paired with Bluetooth
 * key sharing or revoking when the car reports G05 Bluetooth capability.
 * changeBluetoothPermissions2NetResult puts the Bluetooth step first, so the server result is only
 * passed on after Bluetooth succeeds. initCb records the earlier Bluetooth state so that
 * rollbackBl can restore it, either by sharing the key again or by revoking it.
 */
package com.rentafen.car_maintenance.repository

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.common.bean.RelationShipBean
import com.lanrifen.common.http.NetFail
import com.lanrifen.common.http.NetResult
import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.commonservice.car.model.BletoothControlCallBack
import com.lanrifen.commonservice.car.model.fixErrorMsg
import com.rentafen.car_maintenance.api.AccountAuthorizationService
import com.rentafen.car_maintenance.data.Author
import com.rentafen.car_maintenance.data.AuthorConfigsData
import com.rentafen.car_maintenance.data.AuthorizedUser
import com.rentafen.car_maintenance.data.AuthorsData
import com.rentafen.car_maintenance.data.CheckPhoneCanAuthor
import com.rentafen.car_maintenance.data.request.RequestDelAndPauseAuthor
import com.rentafen.car_maintenance.data.request.RequestEditNickName
import com.rentafen.car_maintenance.data.request.RequestPhone
import com.rentafen.car_maintenance.data.request.RequestToAuthorizedUser
import com.rentafen.car_maintenance.data.request.RequestUpdateAuthor
import com.rentafen.toolkit.utils.TimeAsyncManager
import java.text.SimpleDateFormat

class VehicleLicenseRepository(private val authorizationService: AccountAuthorizationService) {

    private val TAG = "VehicleLicenseRepository"
    /**
     * Set only by initCb and read only by rollbackBl. True makes the rollback share the key again
     * until endTime; false makes it revoke the key.
     */
    private var hasOperationBle: Boolean = false
    private var endTime: Long = 0L
    fun queryVehicleLicenseUser(): LiveData<NetResult<AuthorsData, HttpResult<AuthorsData>>> =
        authorizationService.selectAuthors(VCPCarCommonRepository.instance.vin)

    fun checkPhoneCanAuthor(phone: String): LiveData<NetResult<CheckPhoneCanAuthor, HttpResult<CheckPhoneCanAuthor>>> =
        authorizationService.checkPhoneCanAuthor(
            RequestPhone(
                phone,
                VCPCarCommonRepository.instance.vin
            )
        )

    fun queryVehicleLicenses(): LiveData<NetResult<AuthorConfigsData, HttpResult<AuthorConfigsData>>> =
        authorizationService.getAuthorConfigs(VCPCarCommonRepository.instance.vin)

    fun vehicleLicense(
        user: AuthorizedUser,
        abilitys: List<Int>,
        endTime: Long?
    ): LiveData<NetResult<Any, HttpResult<Any>>> {
        // A key is shared only when the ability list contains 2 and the car has G05 capability. A
        // null endTime is passed as 0 and a null phone as an empty string.
        val bleLiveData = if (abilitys.contains(2) && BluetoothCarControlRepository.instance.carHasBluetoothCapabilityG05()) {
            BluetoothCarControlRepository.instance.shareSecureKey(endTime ?: 0L, user.phone ?: "")
        } else {
            null
        }
        val resultLiveData = authorizationService.authorPhone(
            RequestToAuthorizedUser(
                user.userId,
                VCPCarCommonRepository.instance.vin,
                if (endTime == null) 1 else 2,
                abilitys.toIntArray(),
                if ((endTime ?: -1) > 0) SimpleDateFormat("yyyy-MM-dd HH:mm").format(endTime) else null
            )
        )
        // Both LiveData objects are built before they are combined, so the server request object
        // exists even when the Bluetooth step later fails.
        return changeBluetoothPermissions2NetResult(bleLiveData, resultLiveData)
    }

    fun delorpauseLicense(
        user: Author,
        config: RequestDelAndPauseAuthor
    ): LiveData<NetResult<Any, HttpResult<Any>>> {
        // The shared key is revoked only if the author's config list contains 2 and the car has
        // G05 capability. A null config list skips Bluetooth and returns the server result
        // directly.
        val bleLiveData = if (user.authorConfigId?.contains(2) == true && BluetoothCarControlRepository.instance.carHasBluetoothCapabilityG05()) {
            BluetoothCarControlRepository.instance.revokeSharedSecureKey(user.user.phone ?: "")
        } else {
            null
        }
        val resultLiveData = authorizationService.delAndPauseAuthor(config)
        return changeBluetoothPermissions2NetResult(bleLiveData, resultLiveData)
    }

    fun updateLicense(
        user: Author,
        abilitys: List<Int>,
        endTime: Long?
    ): LiveData<NetResult<Any, HttpResult<Any>>> {
        // Cars without G05 capability get only the server update, with no Bluetooth step.
        if (!BluetoothCarControlRepository.instance.carHasBluetoothCapabilityG05()){
            val resultLiveData = authorizationService.updateAuthor(
                RequestUpdateAuthor(
                    (if ((endTime ?: 0) > TimeAsyncManager.getCurrentTimeMillis()) 2 else 1),
                    SimpleDateFormat("yyyy-MM-dd HH:mm").format(endTime ?: 0),
                    abilitys.toIntArray(),
                    user.id
                )
            )
            return resultLiveData
        }else{
            // On G05 cars the Bluetooth key is always touched: it is shared when 2 is in the list
            // and revoked otherwise, whatever the previous grant was.
            val bleLiveData = if (abilitys.contains(2)) {
                BluetoothCarControlRepository.instance.shareSecureKey(endTime ?: 0L, user.user.phone ?: "")
            } else {
                BluetoothCarControlRepository.instance.revokeSharedSecureKey(user.user.phone ?: "")
            }

            val resultLiveData = authorizationService.updateAuthor(
                RequestUpdateAuthor(
                    (if ((endTime ?: 0) > TimeAsyncManager.getCurrentTimeMillis()) 2 else 1),
                    SimpleDateFormat("yyyy-MM-dd HH:mm").format(endTime ?: 0),
                    abilitys.toIntArray(),
                    user.id
                )
            )
            return changeBluetoothPermissions2NetResult(bleLiveData, resultLiveData)
        }
    }

    fun getAuthorConfigs(): LiveData<NetResult<AuthorConfigsData, HttpResult<AuthorConfigsData>>> =
        authorizationService.getAuthorConfigs(VCPCarCommonRepository.instance.vin)

    fun getEmergencyPage(): LiveData<NetResult<RelationShipBean, HttpResult<RelationShipBean>>> =
        authorizationService.getEmergencyPage(VCPCarCommonRepository.instance.vin)

    fun addOrUpdateCarNickname(nickName: String): LiveData<NetResult<Any, HttpResult<Any>>> =
        authorizationService.addOrUpdateCarNickname(
            RequestEditNickName(
                VCPCarCommonRepository.instance.vin,
                nickName
            )
        )

    /**
     * When bleLiveData is null, the server LiveData is returned unchanged. Otherwise each
     * Bluetooth callback is switched either to a NetFail(-1) holding the fixed error message or to
     * the server LiveData. Because switchMap is lazy, nothing is observed until the caller
     * observes the result.
     */
    private fun changeBluetoothPermissions2NetResult(
        bleLiveData: LiveData<BletoothControlCallBack>?,
        netResult: LiveData<NetResult<Any, HttpResult<Any>>>
    ): LiveData<NetResult<Any, HttpResult<Any>>> {
        var result: LiveData<NetResult<Any, HttpResult<Any>>> = netResult
        if (bleLiveData != null) {
            result = bleLiveData.switchMap { bleBack ->
                when (bleBack) {
                    is BletoothControlCallBack.Failure -> {
                        CommonSimpleLog.e(TAG, "蓝牙权限更新失败: $bleBack", "flyme")
                        // The code -1 is how callers can tell a Bluetooth failure apart from a
                        // server failure.
                        MutableLiveData<NetResult<Any, HttpResult<Any>>>(NetFail(-1, bleBack.errorMsg.fixErrorMsg()))
                    }
                    is BletoothControlCallBack.Successful -> {
                        CommonSimpleLog.i(TAG, "蓝牙权限更新成功:XXXXXX ", "flyme")
                        netResult
                    }
                }
            }
        }else{
            CommonSimpleLog.e(TAG, "蓝牙权限不需要更新", "flyme")
        }
        return result
    }

    /**
     * Must be called before rollbackBl, because otherwise the rollback uses the default state:
     * revoke, with an end time of 0.
     */
    fun initCb(hasOperationBle: Boolean, endTime: Long = 0L) {
        this.hasOperationBle = hasOperationBle
        this.endTime = endTime
    }

    /**
     * 回滚蓝牙权限
     */
    fun rollbackBl(phone: String){
        CommonSimpleLog.i(TAG, "蓝牙权限尝试回滚:${phone},$hasOperationBle,${endTime}: ", "flyme")
        // The rollback does nothing unless the car has G05 capability and the phone is non-empty.
        if (BluetoothCarControlRepository.instance.carHasBluetoothCapabilityG05() && !TextUtils.isEmpty(phone)){
            if (!hasOperationBle){
                // Uses observeForever because no lifecycle owner is available here, so the
                // observer stays attached to the returned LiveData.
                BluetoothCarControlRepository.instance.revokeSharedSecureKey(phone).observeForever { bleBack ->
                    when (bleBack) {
                        is BletoothControlCallBack.Successful -> {
                            CommonSimpleLog.i(TAG, "蓝牙权限回滚成功! ", "flyme")
                        }
                        else -> {
                            // Any callback that is not Successful is cast to Failure. The failure
                            // is logged with the UPLOAD_BUGLY label so that it is reported.
                            val failure = bleBack as BletoothControlCallBack.Failure
                            CommonSimpleLog.e(TAG, "蓝牙权限回滚失败($phone): $failure", "flyme", CommonSimpleLog.LABEL.UPLOAD_BUGLY)
                        }
                    }
                }
            }else{
                // Shares the key again using the endTime saved by initCb, so the value must be set
                // before this call.
                BluetoothCarControlRepository.instance.shareSecureKey(endTime, phone).observeForever { bleBack ->
                    when (bleBack) {
                        is BletoothControlCallBack.Successful -> {
                            CommonSimpleLog.i(TAG, "蓝牙权限回滚成功! ", "flyme")
                        }
                        else -> {
                            val failure = bleBack as BletoothControlCallBack.Failure
                            CommonSimpleLog.e(TAG, "蓝牙权限回滚失败($phone,$endTime): $failure", "flyme", CommonSimpleLog.LABEL.UPLOAD_BUGLY)
                        }
                    }
                }
            }
        }
    }
}
