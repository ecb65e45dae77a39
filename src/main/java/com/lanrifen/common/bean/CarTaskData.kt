/*
 * Maps a car-owner task's numeric type and status to display resources (status label, action
 * label, text colour and badge background) and routes a tap on a task to the matching screen.
 * Every companion function compares the incoming type against the taskType codes of the nested
 * Type enum, then branches on status. An unknown type gets an empty string resource, the
 * contentSub colour or the plain badge, and gotoTask does nothing for it. The lookups return
 * resource ids, so callers must resolve them against resources. The instance fields form a plain
 * data holder that the companion functions never read.
 */
package com.lanrifen.common.bean

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import androidx.annotation.Keep

import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.common.router.LocalPageNavigationHandler
import com.lanrifen.commonui.R
import com.rentafen.toolkit.constant.H5PathConstant
import com.rentafen.toolkit.router.ARouterManager
import com.google.gson.JsonObject

@Keep
class CarTaskData {

    companion object {
        @JvmStatic
        fun getStatusName(type: Int, status: Int): Int {
            // The when has no subject, so each branch tests type in order and the first match
            // wins; types 5 to 8 have no branch here and get string_empty.
            return when {
                type == Type.CHARGE.taskType -> {
                    // For CHARGE, statuses -1 and 4 both read as waiting to begin; any status
                    // outside -1..5 yields string_empty.
                    when (status) {
                        -1, 4 -> R.string.wait_begin
                        0 -> R.string.has_apply_for
                        1 -> R.string.setuping_charge
                        2 -> R.string.has_finish
                        3 -> R.string.has_cancel
                        5 -> R.string.charging_over_time
                        else -> R.string.string_empty
                    }
                }
                type == Type.ONLINE_SELECTION.taskType -> {
                    // Only status 1 counts as pending; every other status, including 0 or an
                    // unexpected code, shows finished.
                    if (status == 1) {
                        R.string.wait_begin
                    } else {
                        R.string.has_finish
                    }
                }
                type == Type.PERSONALITY_SIGN.taskType -> {
                    when(status) {
                        0 -> R.string.wait_begin
                        // Statuses 1, 4 and 20 all map to on_way, and 10 and 11 both map to
                        // expired, so several codes share one label.
                        1, 4 -> R.string.on_way
                        5 -> R.string.has_finish
                        10, 11 -> R.string.has_expired
                        20 -> R.string.on_way
                        else -> R.string.string_empty
                    }
                }
                type == Type.DIGITAL_HAND_OVER.taskType -> {
                    when(status) {
                        0->R.string.wait_begin
                        1->R.string.on_way
                        2->R.string.has_finish
                        else -> R.string.string_empty
                    }
                }
                else -> R.string.string_empty
            }
        }

        /**
         * Picks the action-button label; unlike getStatusName it has a branch for all eight Type
         * codes, and each branch has its own else fallback.
         */
        @JvmStatic
        fun getOperationName(type: Int, status: Int): Int {
            return when {
                type == Type.CHARGE.taskType -> {
                    when(status){
                        -1, 4 -> R.string.immediately_apply
                        // CHARGE statuses 0 through 3 all show has_apply; only -1, 4 and 5 offer a
                        // distinct action.
                        0, 1, 2, 3 -> R.string.has_apply
                        5 -> R.string.charging_to_shop
                        else -> R.string.string_empty
                    }
                }
                type == Type.ONLINE_SELECTION.taskType -> {
                    when(status) {
                        1->R.string.immediately_begin
                        2->R.string.has_apply
                        else -> R.string.string_empty
                    }
                }
                type == Type.PERSONALITY_SIGN.taskType -> {
                    when(status) {
                        // Only status 0 invites designing; any other status, known or not, shows
                        // has_apply.
                        0 -> R.string.immediately_design
                        else -> R.string.has_apply
                    }
                }
                type == Type.DIGITAL_HAND_OVER.taskType -> {
                    when(status) {
                        // Statuses 0 and 1 both ask for confirmation; any later status switches to
                        // the look label.
                        0->R.string.immediately_conform
                        1->R.string.immediately_conform
                        else -> R.string.look
                    }
                }
                type == Type.COMMUNITY_PUBLISH.taskType -> {
                    when(status) {
                        // For COMMUNITY_PUBLISH, PRAIZE and INVATE_ROUNT, status 2 is the only
                        // applied state, and every other status shows that type's own go label.
                        2->R.string.has_apply
                        else -> R.string.immediately_go_2
                    }
                }
                type == Type.PRAIZE.taskType -> {
                    when(status) {
                        2->R.string.has_apply
                        else -> R.string.immediately_go_3
                    }
                }
                type == Type.INVATE_ROUNT.taskType -> {
                    when(status) {
                        2->R.string.has_apply
                        else -> R.string.immediately_go_1
                    }
                }
                type == Type.REMOTE_CHECK.taskType -> {
                    when(status) {
                        // REMOTE_CHECK treats status 1 as finished; any other value prompts the
                        // car check.
                        1-> R.string.has_finish
                        else -> R.string.immediately_car_check
                    }
                }
                else -> R.string.string_empty
            }
        }

        fun getStatusTextColor(type: Int, status: Int): Int {
            return when {
                type == Type.CHARGE.taskType -> {
                    when(status){
                        0, 1 -> R.color.color_46C33B
                        else -> R.color.contentSub
                    }
                }
                type == Type.ONLINE_SELECTION.taskType -> {
                    R.color.contentSub
                }
                type == Type.PERSONALITY_SIGN.taskType -> {
                    when(status) {
                        1 -> R.color.color_46C33B
                        else -> R.color.contentSub
                    }
                }
                type == Type.DIGITAL_HAND_OVER.taskType -> {
                    R.color.contentSub
                }
                else -> R.color.contentSub
            }
        }

        @JvmStatic
        fun getStatusBgColorResource(type: Int, status: Int): Int {
            // CHARGE and DIGITAL_HAND_OVER share one rule: status 2 gets the complete background.
            // For example, CHARGE status 1 gets the plain one.
            if(type == Type.CHARGE.taskType || type == Type.DIGITAL_HAND_OVER.taskType) {
                if(status == 2) {
                    return R.drawable.bg_flag_task_status_complete_corner_6
                }else {
                    return R.drawable.bg_flag_task_status_corner_6
                }
            }else if(type == Type.ONLINE_SELECTION.taskType) {
                // ONLINE_SELECTION inverts the pattern: status 1 is plain and every other status
                // is complete, matching getStatusName's branch for this type.
                if (status == 1) {
                    return R.drawable.bg_flag_task_status_corner_6
                }else {
                    return R.drawable.bg_flag_task_status_complete_corner_6
                }
            }else if(type == Type.PERSONALITY_SIGN.taskType) {
                if (status == 5) {
                    return R.drawable.bg_flag_task_status_complete_corner_6
                }
            }
            // Reached by PERSONALITY_SIGN with any status other than 5 and by every type without
            // its own branch.
            return R.drawable.bg_flag_task_status_corner_6
        }

        /**
         * Reads type, status and id from task and passes orderId to each destination under a key
         * that differs per screen ("order_id", "id" or "carOrderBaseId").
         */
        fun gotoTask(
            context: Context,
            orderId: String,
            task: CarOwnTaskModel,
            carType: Int
        ) {
            val taskType = task.taskType
            val taskStatus = task.taskStatus
            val id = task.id

            if(taskType == Type.CHARGE.taskType){
                // CHARGE statuses -1, 3 and 4 open the introduction page. Status 5 opens the
                // product detail only when productId is neither null nor empty (TextUtils.isEmpty
                // covers both). Every other status, including 5 without a product, opens the info
                // page.
                if(taskStatus == -1 || taskStatus == 3 || taskStatus == 4){
                    val intent = Intent()
                    intent.putExtra("order_id", orderId)
                    ARouterManager.getInstance().startARActivityPble("/car/SetupChargingIntroduceActivity", intent)
                }else if(taskStatus == 5 && !TextUtils.isEmpty(task.productId)) {
                    val intent = Intent()
                    intent.putExtra("id", task.productId)
                    ARouterManager.getInstance().startARActivityPble("/community/ProductDetailActivity", intent)
                }else {
                    val intent = Intent()
                    intent.putExtra("order_id", orderId)
                    ARouterManager.getInstance().startARActivityPble("/car/SetupChargingInfoActivity", intent)
                }
            } else if(taskType == Type.PERSONALITY_SIGN.taskType) {
                // These statuses open the signing screen with the current status attached.
                // Statuses 4 and 5 open the design detail with the task id under SIGN_ID, and any
                // other status starts nothing.
                if(taskStatus == 0 || taskStatus == 1 || taskStatus == 10 || taskStatus == 11 || taskStatus == 20){
                    val intent = Intent()
                    intent.putExtra("order_id", orderId)
                    intent.putExtra("ID", id)
                    intent.putExtra("status", taskStatus)
                    ARouterManager.getInstance().startARActivityPble("/car/PersonalitySignActivity", intent)
                }else if(taskStatus == 4 || taskStatus == 5) {
                    ARouterManager.getInstance().startARActivityPble("/car/PersonalityDesignDetailActivity", Intent().apply {
                        putExtra("order_id", orderId)
                        putExtra("SIGN_ID", id)
                    })
                }
            } else if(taskType == Type.DIGITAL_HAND_OVER.taskType) {
                // DIGITAL_HAND_OVER ignores status and always opens the delivery plans screen with
                // the order id under "id".
                val intent = Intent()
                intent.putExtra("id", orderId)
                ARouterManager.getInstance().startARActivityPble("/car/CarDeliverPlansActivity", intent)
            } else if(taskType == Type.COMMUNITY_PUBLISH.taskType) {
                // Opens the post editor without an Intent, so no order or task data is passed
                // along.
                ARouterManager.getInstance().startARActivity("/community/PostReleaseActivity")
            } else if(taskType == Type.PRAIZE.taskType) {
                // The share URL carries the current access token as the token query parameter,
                // prefixed with "Bearer ", and the page loads in WebViewActivity through the
                // webview_url extra.
                val mUrl = H5PathConstant.getFissionDrawShare() + "?token=Bearer " + UserInfoManager.getInstance().getAccessToken()
                val intent = Intent()
                intent.putExtra("webview_url", mUrl)
                ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent)
            } else if(taskType == Type.INVATE_ROUNT.taskType) {
                // 108: open a third-party mini program
                LocalPageNavigationHandler.handleMessage(LocalNavigationMessage().apply {
                    type = 108
                    // The content holds only the fixed id and path, so the handler receives no
                    // order or task data for this type.
                    content = JsonObject().apply {
                        addProperty("id", "MINI_PROGRAM_ID_PLACEHOLDER")
                        addProperty("path", "pages/index/index")
                    }
                })
            } else if(taskType == Type.REMOTE_CHECK.taskType) {
                // Every REMOTE_CHECK status opens remote inspection, passing the order id as
                // carOrderBaseId.
                ARouterManager.getInstance().startARActivityPble("/car/CarRemoteInspectionActivity", Intent().apply {
                    putExtra("carOrderBaseId", orderId)
                })
            }
        }
    }
    // 任务name
    var name : String? = null
    // 任务状态
    var status : Int = 0
    // 任务type
    var carTaskType : Int = 0
    // 车辆id
    var carNumber : String? = null
    /**
     * Nullable, but it defaults to 0 rather than null, so a fresh instance reports id 0.
     */
    var id : Int? = 0
    // 跳转地址
    var url: String? = null

    /**
     * The taskType codes 1 to 8 are the values every companion function compares against; taskName
     * is a display label that none of the functions here read.
     */
    enum class Type(val taskType: Int, val taskName: String) {
        // 专属桩任务类型
        CHARGE(1, "专属桩"),
        // 在线选号任务类型
        ONLINE_SELECTION(2, "在线选号"),
        // 个性化签名任务类型
        PERSONALITY_SIGN(3, "个性化签名"),
        // 数字化交付方案任务类型
        DIGITAL_HAND_OVER(4, "交付方案"),
        // 邀请试驾任务类型
        INVATE_ROUNT(5, "邀请试驾"),
        // 社区发帖任务类型
        COMMUNITY_PUBLISH(6, "社区发帖"),
        // 抽奖任务类型
        PRAIZE(7, "抽奖"),
        // 远程验车任务类型
        REMOTE_CHECK(8, "远程验车"),
    }
}
