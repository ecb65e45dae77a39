/*
 * Handles the "showPlannerDialog" command, registered through AutoService as an IRnCommand. It
 * rebuilds a typed planner list from the parameter map and shows a PlannerDialog on the current
 * activity, recording bury-point events along the way. Both dialog callbacks lead to callPickPlay,
 * which refuses the current user and otherwise requests a video call through HttpCloudShowService.
 * A successful response goes to showVideoRequestInfo, which picks the UI reaction from model.type;
 * the callback is only written to in one of those branches.
 */
package com.lanrifen.nioapp.command

import androidx.fragment.app.FragmentActivity
import com.bigkoo.katafoundation.manager.AppManager
import com.bigkoo.kataframework.http.observer.HttpResultObserver
import com.blankj.utilcode.util.ToastUtils
import com.lanrifen.common.bean.Planner
import com.lanrifen.common.bean.RequestVideoModel
import com.lanrifen.common.burypoint.BuryPointUtil
import com.lanrifen.common.extension.logged
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.commonservice.cloudservice.HttpCloudShowService
import com.lanrifen.commonservice.rn.ICallbackFromMainprocessInterface
import com.lanrifen.commonservice.rn.command.IRnCommand
import com.lanrifen.commonui.dialog.CustomDialog
import com.rentafen.car.carpurchase.dialog.PlannerDialog
import com.rentafen.toolkit.BaseApplication
import com.rentafen.toolkit.rx.MainThread
import com.google.auto.service.AutoService
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dalviren.chat.ChatUtils

@AutoService(IRnCommand::class)
class PlannerModuleShowPlannerModuleDialogImpl : IRnCommand {

    override val name: String = "showPlannerDialog"

    override fun execute(parameters: Map<String, Any?>, callback: ICallbackFromMainprocessInterface) {
        try {
            // The untyped plannerList value is serialised back to JSON and then parsed with a
            // TypeToken, turning the map structure into real Planner objects.
            val listString = Gson().toJson(parameters["plannerList"])
            // A missing position defaults to 0 and a missing userType to 1; a non-numeric value
            // throws, the catch below swallows it, and no dialog is shown.
            val position = parameters["position"]?.toString()?.toInt() ?: 0
            val userType = parameters["userType"]?.toString()?.toInt() ?: 1
            // The anonymous TypeToken subclass keeps the generic ArrayList<Planner> type at
            // runtime, which fromJson needs to build Planner elements.
            val mType = object : TypeToken<ArrayList<Planner>>() {}.type
            val plannerList = Gson().fromJson<ArrayList<Planner>>(listString, mType)
            val dataList = plannerList.map { it.plannerData }
            BaseApplication.getInstance().logged {
                // Event code 1 is recorded on opening, using the selected planner's uflag; the two
                // dialog callbacks record codes 3 and 2.
                BuryPointUtil.cloudRoomActionPoint(1, dataList[position].uflag, userType)
                val plannerDialog = PlannerDialog.newInstance(dataList, position, { uflag, username, userId, avatar, action ->
                    BuryPointUtil.cloudRoomActionPoint(3, uflag, userType)
                    // In the first callback, action 1 sends request code 1 and every other action
                    // sends 2.
                    if (action == 1) {
                        callPickPlay(userId, username, avatar, uflag ?: "", 1, callback)
                    } else {
                        callPickPlay(userId, username, avatar, uflag ?: "", 2, callback)
                    }
                }, { uflag, username, userId, avatar, _ ->
                    BuryPointUtil.cloudRoomActionPoint(2, uflag, userType)
                    // The second callback ignores its fifth argument and always sends request code
                    // 2.
                    callPickPlay(userId, username, avatar, uflag ?: "", 2, callback)
                })


                // The dialog is attached through the current activity's supportFragmentManager
                // under the tag "plannerDialog".
                val activity = AppManager.getAppManager().currentActivity()
                val manager = (activity as FragmentActivity).supportFragmentManager
                if (plannerDialog != null) {
                    plannerDialog.show(manager, "plannerDialog")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun callPickPlay(userId: Int, userName: String?, userAvatar: String, userUflag: String, requestCode: Int, callback: ICallbackFromMainprocessInterface) {
        // The id is compared as a string with the logged-in user; on a match, only a toast is
        // shown and no request is made.
        if (UserInfoManager.getInstance().isCurrentUser(userId.toString())) {
            ToastUtils.showShort("请不要调皮")
            return
        }
        HttpCloudShowService.requestVideo(userId, requestCode, "PLANNER")
            .compose(MainThread.io())
            .subscribe(object : HttpResultObserver<RequestVideoModel>() {
                override fun onHttpSuccess(result: RequestVideoModel?, msg: String?) {
                    super.onHttpSuccess(result, msg)
                    // Only the success path continues to showVideoRequestInfo.
                    showVideoRequestInfo(result!!, userId, userName, userAvatar, userUflag, callback)
                }
            })
    }


    fun showVideoRequestInfo(model: RequestVideoModel, uId: Int, uName: String?, uAvatar: String, uFlag: String, callback: ICallbackFromMainprocessInterface) {
        // Type 0 starts a video chat, 1 reports needRefresh=true and offers a C2C chat, 2 shows an
        // info dialog, 3 a toast, 4 opens a C2C chat directly; other values do nothing.
        when (model.type) {
            0 -> ChatUtils.startVideoChatToCC(AppManager.getAppManager().currentActivity(), uFlag, uName, uAvatar)
            1 -> {
                callback.onResultBoolean("needRefresh", true)
                AppManager.getAppManager().currentActivity().apply {
                    CustomDialog.Companion.Builder(this)
                        .title("暂时无法进行视频通话")
                        .message("规划师正在与其他用户进行视频通话,请稍后再试，或者提前预约TA看车")
                        .negative("取消") { }
                        .positive("预约 TA") { ChatUtils.startC2CChat(this, uFlag, uName) }
                        .build()
                        .show()
                }
            }
            2 -> CustomDialog.Companion.Builder(AppManager.getAppManager().currentActivity()).message("对方暂时无法为您提供服务").positive("我知道了").build().show()
            3 -> ToastUtils.showShort("请不要调皮")
            4 -> ChatUtils.startC2CChat(AppManager.getAppManager().currentActivity(), uFlag, uName)
        }
    }
}
