/*
 * Shows a two-button alert dialog fragment, with or without a title, inside a FragmentActivity.
 * Each method first looks for a fragment under the shared tag and creates a new
 * AlertDialogWithTitleFragmentForHtml only when none is found. It then shows that fragment under
 * the same tag unless it is already showing, so repeated calls do not stack dialogs.
 */
package com.rentafen.car_maintenance.utils

import androidx.fragment.app.FragmentActivity
import com.bigkoo.katafoundation.util.BaseAlertDialogFragment
import com.bigkoo.katafoundation.util.BaseDialogFragment
import com.rentafen.car_maintenance.view.wiget.sentryvideo.AlertDialogWithTitleFragmentForHtml

class DialogUtilForHtml {
    //TAG
    companion object {
        /**
         * Both methods use this one tag, so a dialog added by one method is the one the other
         * method finds and reuses.
         */
        const val TAG_ALERT_WITH_BUTTON = "alertWithButton"

        /**
         * 带标题与两个按钮的提示对话框
         */
        fun showAlertDialogWithTitleForHtml(
            context: FragmentActivity,
            title: String?,
            msg: String?,
            rightText: String?,
            leftText: String?,
            onDialogHandleListener: BaseDialogFragment.OnDialogHandleListener?
        ) {
            val dialogFragmentForHtml: BaseAlertDialogFragment?
            val dialog: BaseAlertDialogFragment? =
                context.getSupportFragmentManager().findFragmentByTag(TAG_ALERT_WITH_BUTTON) as BaseAlertDialogFragment?
            if (dialog != null) {
                // A reused fragment keeps the text and listener it was built with; the arguments
                // of this call are not applied to it.
                dialogFragmentForHtml = dialog
            } else {
                dialogFragmentForHtml = AlertDialogWithTitleFragmentForHtml.newInstance(
                    msg,
                    title,
                    rightText,
                    leftText,
                    onDialogHandleListener,
                    false
                )
            }
            // This check stops the same fragment from being shown a second time when the method is
            // called again.
            if (!dialogFragmentForHtml!!.isShowing()) {
                dialogFragmentForHtml.show(
                    context.getSupportFragmentManager(),
                    TAG_ALERT_WITH_BUTTON
                )
            }
        }

        /**
         * 带两个按钮的无标题的提示对话框
         */
        fun showAlertDialogNoTitleForHtml(
            context: FragmentActivity,
            msg: String?,
            rightText: String?,
            leftText: String?,
            onDialogHandleListener: BaseDialogFragment.OnDialogHandleListener?
        ) {
            val dialogFragmentForHtml: BaseAlertDialogFragment?
            val dialog: BaseAlertDialogFragment? =
                context.getSupportFragmentManager().findFragmentByTag(TAG_ALERT_WITH_BUTTON) as BaseAlertDialogFragment?
            if (dialog != null) {
                dialogFragmentForHtml = dialog
            } else {
                // This is the overload without a title argument; the remaining arguments keep the
                // same order as in the titled call.
                dialogFragmentForHtml = AlertDialogWithTitleFragmentForHtml.newInstance(
                    msg,
                    rightText,
                    leftText,
                    onDialogHandleListener, false
                )
            }
            if (!dialogFragmentForHtml!!.isShowing()) {
                dialogFragmentForHtml.show(
                    context.getSupportFragmentManager(),
                    TAG_ALERT_WITH_BUTTON
                )
            }
        }
    }
}
