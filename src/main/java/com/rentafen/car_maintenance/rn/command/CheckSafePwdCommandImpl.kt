/*
 * Answers the "passwordCheck" bridge command by showing an alert and opening a security-password
 * screen, then reports a pass/fail JSON result later. execute keeps the caller's callback in a
 * shared companion field. The branch is chosen by the "code" parameter and then by the FACE_ID
 * status. checkSuccess or checkCancelOrFail must be called after execute to deliver the result;
 * each delivers it at most once and then clears the callback.
 */
package com.rentafen.car_maintenance.rn.command

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.bigkoo.katafoundation.manager.AppManager
import com.lanrifen.commonservice.rn.ICallbackFromMainprocessInterface
import com.lanrifen.commonservice.rn.command.IRnCommand
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.car_maintenance.repository.SmartSecurityServiceRepository
import com.rentafen.car_maintenance.view.activity.CarMaintenanceSecurityServiceCreaturePwdActivity
import com.rentafen.car_maintenance.view.activity.CarMaintenanceSecurityServicePasswordActivity
import com.google.auto.service.AutoService

import org.json.JSONObject

@AutoService(IRnCommand::class)
class CheckSafePwdCommandImpl : IRnCommand {

    override val name: String
        get() = METHOD_NAME

    override fun execute(parameters: Map<String, Any>, callback: ICallbackFromMainprocessInterface) {

        // Kept in the companion so later screens can answer through checkSuccess or
        // checkCancelOrFail. A second execute before that replaces the earlier callback, which
        // then gets no result.
        resultCallback = callback

        // Throws if the current activity is null or not a FragmentActivity.
        val activity = AppManager.getAppManager().currentActivity() as FragmentActivity
        // Codes 5007 and 5003: a security service password has to be set first
        if (parameters["code"].toString() == "5007" || parameters["code"].toString() == "5003") {
            DialogUtil.show2LineAlertDialog(
                activity,
                "",
                0,
                "为保障您的安全，需要先设置安全服务密码，才可进行远程车控",
                "取消",
                "立即设置"
            ) { _: Bundle?, position: Int ->
                DialogUtil.dismissAlertDialog(activity)
                // Position 1 opens the password screen with true; any other position, such as the
                // cancel button, reports failure at once.
                if (1 == position) {
                    CarMaintenanceSecurityServicePasswordActivity.start(activity, true)
                } else {
                    checkCancelOrFail()
                }
            }
        } else {
            // Comparing with true makes a null status count as off, so the screen opens directly
            // without a dialog.
            if (true == SmartSecurityServiceRepository.instance.getDefaultSecurityServiceStatus(
                    SmartSecurityServiceRepository.SmartSecurityServiceType.FACE_ID)
            ) {
                DialogUtil.showAlertDialog(
                    activity,
                    "即将进行安全验证",
                    "",
                    "我知道了"
                ) { _: Bundle?, position: Int ->
                    DialogUtil.dismissAlertDialog(activity)
                    // Only position 1 opens the screen; any other position reports failure.
                    if (1 == position) {
                        CarMaintenanceSecurityServiceCreaturePwdActivity.start(activity, 1)
                    } else {
                        checkCancelOrFail()
                    }
                }
            } else {
                CarMaintenanceSecurityServiceCreaturePwdActivity.start(activity, 1)
            }
        }
    }

    companion object {
        const val METHOD_NAME = "passwordCheck"
        @JvmField
        var resultCallback: ICallbackFromMainprocessInterface? = null

        fun checkSuccess() {

            // With no pending callback, the call does nothing, so extra calls are harmless.
            if (resultCallback == null) {
                return
            }

            val jsonObject = JSONObject()
            jsonObject.put("success", 1);
            jsonObject.put("msg", "成功")
            val dataObject = JSONObject()
            dataObject.put("pass", 1)
            jsonObject.put("data", dataObject)

            resultCallback?.onResult(METHOD_NAME, jsonObject.toString())

            // Clearing the callback makes later calls return early, so each execute gets at most
            // one result.
            resultCallback = null
        }

        fun checkCancelOrFail() {
            if (resultCallback == null) {
                return
            }

            val jsonObject = JSONObject()
            // "success" is 1 on failure too; only data.pass (0 here, 1 in checkSuccess) tells the
            // outcomes apart.
            jsonObject.put("success", 1);
            jsonObject.put("msg", "失败")
            val dataObject = JSONObject()
            dataObject.put("pass", 0)
            jsonObject.put("data", dataObject)

            resultCallback?.onResult(METHOD_NAME, jsonObject.toString())

            resultCallback = null
        }
    }
}
