/*
 * On click, builds a contact menu and shows it as a bottom dialog; the chosen entry's text decides
 * whether to dial the service line, dial the expert or close the dialog. The shared list is
 * cleared and refilled on each click, so entries never pile up.
 */
package com.lanrifen.business.power.activity

import android.text.TextUtils
import android.view.View
import com.lanrifen.common.bean.PowerOrderDetail
import com.lanrifen.commonui.dialog.BottomListDialog
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.toolkit.extension.callToDial

class ContactDialogClickListener(
    private val list: ArrayList<String>,
    private val activity: PowerOrderDetailActivity
): (View) -> Unit {
    override fun invoke(view: View) {
        list.clear()
        list.add("取消")
        list.add("客服 400-0000-000")
        // The expert entry appears only when a phone is present; its label is the name, one space,
        // then the phone.
        if (!TextUtils.isEmpty(activity.mOrderDetail?.expertPhone)) {
            list.add("${activity.mOrderDetail?.expertName} ${activity.mOrderDetail?.expertPhone}")
        }
        DialogUtil.showBottomDialog(
            activity.currActivity,
            list.toTypedArray(),
            { bundle, index ->
                // index -1 means the dialog was dismissed without a selection
                if (index == -1) {
                    DialogUtil.dismissBottomDialog(activity.currActivity)
                } else {
                    val btnText = bundle.getString(BottomListDialog.BTN_TEXT)
                    if (btnText == "客服 400-0000-000") {
                        activity.callToDial("400-0000-000")
                    } else if (btnText == "${activity.mOrderDetail?.expertName} ${activity.mOrderDetail?.expertPhone}") {
                        activity.callToDial(activity.mOrderDetail?.expertPhone.toString())
                    } else {
                        // Any other text, such as the cancel entry, just closes the dialog.
                        DialogUtil.dismissBottomDialog(activity.currActivity)
                    }
                }
            }, true
        )
    }

}
