/*
 * Opens a bottom sheet of actions for an exclusive charging pile when a view is clicked. The
 * "启停设置" entry appears only when chargeSetting is true. The text of the chosen entry, not its
 * position, decides which screen opens, and every screen is opened with the activity's changeId.
 */
package com.rentafen.car.charging.activity

import android.view.View
import com.lanrifen.commonui.dialog.BottomListDialog
import com.lanrifen.commonui.dialog.DialogUtil

/**
 * 底部菜单:取消、充电记录、启停设置，专属桩共享
 */
internal class OwnMenuClick(
    private val chargeSetting: Boolean,
    private val activity: ActiveChargeActionActivity
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        val list = ArrayList<String>()
        list.add("取消")
        list.add("充电记录")
        if (chargeSetting) {
            list.add("启停设置")
        }
        list.add("专属桩共享")
        val items = list.toTypedArray()

        DialogUtil.showBottomDialog(
            activity.currActivity,
            items,
            { data, which ->
                if (which == -1) {
                    DialogUtil.dismissBottomDialog(activity.currActivity)
                    return@showBottomDialog
                }
                when (data.getString(BottomListDialog.BTN_TEXT)) {
                    "充电记录" -> {
                        // The history screen is opened with isDalvirenCharge false; changeId must be
                        // set or this throws.
                        ActiveChargeHistoryActivity.start(
                            activity,
                            activity.changeId!!,
                            false
                        )
                    }

                    "启停设置" -> {
                        // Passes the current charge mode and changeId with the fixed code 102.
                        // Like the other entries, it needs changeId to be non-null.
                        ActiveChargeStartSettingActivity.start(
                            activity,
                            activity.currentChargeMode,
                            activity.changeId!!,
                            102
                        )
                    }

                    "专属桩共享" -> {
                        ActiveChargeShareActivity.start(activity, activity.changeId!!)
                    }

                    else -> {
                        // Any other label, including "取消", just dismisses the dialog.
                        DialogUtil.dismissBottomDialog(activity.currActivity)
                    }
                }
            }, true
        )
    }

}
