/*
 * Maps a car task's integer type and status to the resource ids and screen the UI shows for it.
 * The Type enum fixes the four type codes, 1 to 4, that every companion function switches on
 * first. The status is then read per type, so the same number means different things for different
 * tasks. getStatusName, getStatusBgColorResource, getStatusTextColor and getOperationName return
 * label, badge, text-color and button resources, while gotoTask starts an Activity. The functions
 * keep no state and read no instance fields, and unknown codes fall back to empty text, the
 * pending badge or contentSub.
 */
package com.rentafen.car.carpurchase.bean

import android.content.Context
import androidx.annotation.Keep
import com.rentafen.car.ColorRes
import com.rentafen.car.DrawableRes
import com.rentafen.car.StringRes
import com.rentafen.car.carpurchase.activity.CarDeliverPlansActivity
import com.rentafen.car.charging.activity.PersonalityDesignDetailActivity
import com.rentafen.car.charging.activity.PersonalitySignActivity
import com.rentafen.car.charging.activity.SetupChargingInfoActivity
import com.rentafen.car.charging.activity.SetupChargingIntroduceActivity
import com.meituan.robust.ChangeQuickRedirect

@Keep
class CarTaskData {

    /**
     * Starts at 0 but may be set to null; gotoTask force-unwraps the id on each personality-sign
     * route that opens a screen, so it must be non-null there.
     */
    var id: Int? = 0

    var carNumber: String? = null

    /**
     * 设置任务状态
     */
    var status: Int = 0

    /**
     * 名字
     */
    var name: String? = null

    /**
     * 图标
     */
    var url: String? = null

    /**
     *  任务类型
     */
    var carTaskType: Int = 0

    /**
     * taskType is the code compared against each companion function's taskType argument; any code
     * other than 1 to 4 lands in the else branches.
     */
    enum class Type(val taskType: Int, val taskName: String) {
        //专属桩
        CHARGE(1, "\u4e13\u5c5e\u6869"),

        //在线选号
        ONLINE_SELECTION(2, "\u5728\u7ebf\u9009\u53f7"),

        //个性化签名
        PERSONALITY_SIGN(3, "\u4e2a\u6027\u5316\u7b7e\u540d"),

        //交付方案
        DIGITAL_HAND_OVER(4, "\u4ea4\u4ed8\u65b9\u6848");

        companion object {
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * 获取按钮事件文字
         */
        @JvmStatic
        fun getOperationName(taskType: Int, status: Int): Int = when (taskType) {
            // Every known charge status except -1 shows the same already-applied text; e.g. status
            // 3 gives has_apply, while 4 gives the empty string.
            Type.CHARGE.taskType -> {
                when (status) {
                    //立即申请
                    -1 -> StringRes.immediately_apply
                    //已申请
                    0 -> StringRes.has_apply
                    //正在安装
                    1 -> StringRes.has_apply
                    //已完成
                    2 -> StringRes.has_apply
                    //已取消
                    3 -> StringRes.has_apply
                    else -> StringRes.string_empty
                }
            }
            // Only status 1 offers a start action; any status other than 1 or 2 shows empty text.
            Type.ONLINE_SELECTION.taskType -> {
                when (status) {
                    //立即开始
                    1 -> StringRes.immediately_begin
                    2 -> StringRes.has_apply
                    else -> StringRes.string_empty
                }
            }
            // There is no empty fallback here: every status but 0, including 5 or 10, shows
            // has_apply.
            Type.PERSONALITY_SIGN.taskType -> {
                when (status) {
                    //去设计 立即设计
                    0 -> StringRes.immediately_design
                    else -> StringRes.has_apply
                }
            }
            // Statuses 0 and 1 both ask for confirmation; any other value, known or not, shows the
            // look text.
            Type.DIGITAL_HAND_OVER.taskType -> {
                when (status) {
                    //去签收或立即签收
                    0 -> StringRes.immediately_conform
                    1 -> StringRes.immediately_conform
                    else -> StringRes.look
                }
            }
            else -> StringRes.string_empty
        }

        /**
         * 跳转任务路由
         */
        fun gotoTask(context: Context, orderId: String, taskType: Int, status: Int, id: Int?) =
            when (taskType) {
                //充电
                Type.CHARGE.taskType -> {
                    // Status -1 is the immediately_apply state, so it opens the introduction;
                    // every other status, even an unknown one, opens the info screen.
                    if (status == -1) {
                        SetupChargingIntroduceActivity.startActivity(context, orderId)
                    } else {
                        SetupChargingInfoActivity.startActivity(context, orderId)
                    }
                }

                //个性化签名                                      等待提交 已过期                           待上传
                Type.PERSONALITY_SIGN.taskType -> when (status) {
                    // Statuses 0, 1, 10, 11 and 20 all open the sign screen with the status passed
                    // on; 4 and 5 open the design detail, and any other status starts nothing.
                    0, 11, 20 -> PersonalitySignActivity.start(context, id!!, status, orderId)
                    //已上传
                    1 -> PersonalitySignActivity.start(context, id!!, status, orderId)
                    4 -> PersonalityDesignDetailActivity.start(context, id!!, orderId)
                    //已完成
                    5 -> PersonalityDesignDetailActivity.start(context, id!!, orderId)
                    //特殊定制失败
                    10 -> PersonalitySignActivity.start(context, id!!, status, orderId)
                    else -> {
                    }
                }
                // Opens the plans screen for any status; ONLINE_SELECTION has no branch, so its
                // tasks open nothing.
                Type.DIGITAL_HAND_OVER.taskType -> {
                    CarDeliverPlansActivity.startActivity(context, orderId)
                }
                else -> {

                }


            }

        /**
         *获取任务图标颜色
         */
        @JvmStatic
        fun getStatusBgColorResource(taskType: Int, status: Int): Int = when (taskType) {
            //已经完成
            Type.CHARGE.taskType -> {
                // For each type the complete badge is chosen for exactly the statuses
                // getStatusName labels has_finish, e.g. charge status 2; keep both functions in
                // step when adding a status.
                when (status) {
                    2 -> DrawableRes.bg_flag_task_status_complete_corner_6
                    else -> DrawableRes.bg_flag_task_status_corner_6
                }
            }
            // Inverted compared with the other types: only status 1 keeps the pending badge, so 2
            // or any unknown value looks complete.
            Type.ONLINE_SELECTION.taskType -> {
                when (status) {
                    1 -> DrawableRes.bg_flag_task_status_corner_6
                    else -> DrawableRes.bg_flag_task_status_complete_corner_6
                }
            }
            //个性化签名
            Type.PERSONALITY_SIGN.taskType -> {
                when (status) {
                    5 -> DrawableRes.bg_flag_task_status_complete_corner_6
                    else -> DrawableRes.bg_flag_task_status_corner_6
                }
            }

            Type.DIGITAL_HAND_OVER.taskType -> {
                when (status) {
                    2 -> DrawableRes.bg_flag_task_status_complete_corner_6
                    else -> DrawableRes.bg_flag_task_status_corner_6
                }
            }
            else -> DrawableRes.bg_flag_task_status_corner_6
        }

        /**
         *获取任务状态文字颜色
         */
        fun getStatusTextColor(taskType: Int, status: Int): Int = when (taskType) {

            //充电
            Type.CHARGE.taskType -> {
                // This function and gotoTask lack @JvmStatic, so Java callers reach them through
                // CarTaskData.Companion; here charge statuses 0 and 1 turn green.
                when (status) {
                    //绿色 等待申请, 等待实施
                    0, 1 -> ColorRes.color_46C33B
                    else -> ColorRes.contentSub
                }
            }

            // Besides the two charge statuses, only personality-sign status 1 is green; all other
            // types and statuses use contentSub.
            Type.PERSONALITY_SIGN.taskType -> when (status) {
                //绿色
                1 -> ColorRes.color_46C33B
                else -> ColorRes.contentSub
            }
            else -> ColorRes.contentSub
        }

        /**
         * 获取任务状态名称
         */
        @JvmStatic
        fun getStatusName(taskType: Int, status: Int): Int = when (taskType) {
            // Charge statuses -1 to 3 each get their own label; e.g. 1 gives setuping_charge,
            // while getOperationName shows has_apply for it.
            Type.CHARGE.taskType -> {
                when (status) {
                    //等待安装  已经申请    正在安装    已完成   已取消
                    -1 -> StringRes.wait_begin
                    0 -> StringRes.has_apply_for
                    1 -> StringRes.setuping_charge
                    2 -> StringRes.has_finish
                    3 -> StringRes.has_cancel
                    else -> StringRes.string_empty
                }
            }

            // Matches the badge choice: status 1 is waiting, and any other value counts as
            // finished.
            Type.ONLINE_SELECTION.taskType -> {
                when (status) {
                    1 -> StringRes.wait_begin
                    else -> StringRes.has_finish
                }
            }

            // Statuses outside 0, 1, 4, 5, 10, 11 and 20 give an empty label here and start
            // nothing in gotoTask.
            Type.PERSONALITY_SIGN.taskType -> {
                when (status) {
                    0 -> StringRes.wait_begin
                    // 20 and 4 share the on_way label with 1, but gotoTask routes 4 to the design
                    // detail and 1 and 20 to the sign screen.
                    1, 20, 4 -> StringRes.on_way
                    5 -> StringRes.has_finish
                    //特殊定制失败 已过期
                    10, 11 -> StringRes.has_expired
                    else -> StringRes.string_empty
                }
            }

            // Hand-over statuses 0, 1 and 2 read waiting, in progress and finished; at 2 the badge
            // turns complete and the button shows look.
            Type.DIGITAL_HAND_OVER.taskType -> {
                when (status) {
                    0 -> StringRes.wait_begin
                    1 -> StringRes.on_way
                    2 -> StringRes.has_finish
                    else -> StringRes.string_empty
                }
            }

            else -> StringRes.string_empty
        }
    }

}
