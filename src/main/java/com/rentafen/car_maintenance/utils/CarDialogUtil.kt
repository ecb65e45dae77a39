/*
 * Shows bottom dialog fragments for the whistle-and-light prompt and for the air-conditioner and
 * ventilation reservation timers. Each call first reuses any dialog already registered under a
 * fixed tag. Otherwise it builds a new one through newInstance with the given arguments. It then
 * shows the dialog only when isShowing is false. A reused instance is not given the arguments of
 * the current call. The activity variants use supportFragmentManager and the fragment variant uses
 * parentFragmentManager.
 */
package com.rentafen.car_maintenance.utils

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import com.bigkoo.katafoundation.util.BaseDialogFragment
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.car_maintenance.view.dialog.BottomReserveAirConditionerDialog
import com.rentafen.car_maintenance.view.dialog.BottomReserveVentingConditionerDialog
import com.rentafen.car_maintenance.view.dialog.BottomWhistleLightDialog
import java.util.ArrayList

@StabilityInferred(parameters = 0)
object CarDialogUtil {


    /**
     * 鸣笛闪灯提示弹窗
     */
    fun showBottomWhistleLightDialog(
        context: AppCompatActivity,
        title: String?,
        tvBtnOne: String?,
        tvBtn: String?,
        animatorJson: String?,
        type: Int?,
        onDialogHandleListener: BaseDialogFragment.OnDialogHandleListener,
        canClose: Boolean,
    ): BottomWhistleLightDialog {
        // The tag lookup makes repeated calls, such as a double tap, find the existing dialog
        // instead of adding a second one.
        val isCreate = context.supportFragmentManager.findFragmentByTag(DialogUtil.TAG_WHISTLELIGH_DIALOG)
        val dialog = if (isCreate != null) {
            // The cast expects only a BottomWhistleLightDialog under this tag; any other fragment
            // type registered there throws ClassCastException.
            isCreate as BottomWhistleLightDialog
        } else {
            // newInstance takes type before animatorJson, the reverse of this method's parameter
            // order.
            BottomWhistleLightDialog().newInstance(
                title,
                tvBtnOne,
                tvBtn,
                type,
                animatorJson,
                onDialogHandleListener,
                canClose
            )
        }
        // A reused dialog that is already visible is not shown again, since adding the same
        // fragment twice would fail.
        if (!dialog.isShowing) {
            dialog.show(context.supportFragmentManager, DialogUtil.TAG_WHISTLELIGH_DIALOG)
        }
        // The dialog, new or reused, is returned so the caller can keep a reference to it.
        return dialog
    }

    /**
     * fragment 鸣笛闪灯提示弹窗
     */
    fun showBottomWhistleLightDialog(
        context: Fragment,
        title: String?,
        tvBtnOne: String?,
        tvBtn: String?,
        animatorJson: String?,
        type: Int?,
        onDialogHandleListener: BaseDialogFragment.OnDialogHandleListener,
        canClose: Boolean,
    ): BottomWhistleLightDialog {
        // parentFragmentManager is the manager holding this fragment, so a fragment hosted
        // directly by an activity shares this tag with the activity variant.
        val isCreate = context.parentFragmentManager.findFragmentByTag(DialogUtil.TAG_WHISTLELIGH_DIALOG)
        val dialog = if (isCreate != null) {
            isCreate as BottomWhistleLightDialog
        } else {
            BottomWhistleLightDialog().newInstance(
                title,
                tvBtnOne,
                tvBtn,
                type,
                animatorJson,
                onDialogHandleListener,
                canClose
            )
        }
        if (!dialog.isShowing) {
            dialog.show(context.parentFragmentManager, DialogUtil.TAG_WHISTLELIGH_DIALOG)
        }
        return dialog
    }

    /**
     * 定时长关弹框(空调)
     */
    fun showBottomReserveAirConditionerDialog(
        context: AppCompatActivity,
        id: Int?,
        timerId: String?,
        time: String?,
        weeklyMsg: String?,
        temperature: Int?,
        dataList: ArrayList<Int>?,
        type: Int?,
        duration: Int,
        onDialogHandleListener: BaseDialogFragment.OnDialogHandleListener,
        canClose: Boolean,
    ) {

        // The "Air" suffix keeps this dialog's tag apart from the ventilation dialog, which shares
        // the same base tag.
        val isCreate =
            context.supportFragmentManager.findFragmentByTag(DialogUtil.TAG_BTN_DIALOG + "Air")
        val dialog = if (isCreate != null) {
            isCreate as BottomReserveAirConditionerDialog
        } else {
            // newInstance receives time before timerId, swapped relative to this method's
            // parameters.
            BottomReserveAirConditionerDialog().newInstance(
                id,
                time,
                timerId,
                weeklyMsg,
                temperature,
                dataList,
                type,
                duration,
                onDialogHandleListener,
                canClose
            )
        }
        // This method returns nothing, so a later call reaches the dialog again only through the
        // tag lookup.
        if (!dialog.isShowing) {
            dialog.show(context.supportFragmentManager, DialogUtil.TAG_BTN_DIALOG + "Air")
        }
    }

    /**
     * 定时长关弹框(通风)
     */
    fun showBottomReserveVentingConditionerDialog(
        context: AppCompatActivity,
        id: Int?,
        timerId: String?,
        time: String?,
        weeklyMsg: String?,
        temperature: Int?,
        dataList: ArrayList<Int>?,
        type: Int?,
        duration: Int,
        onDialogHandleListener: BaseDialogFragment.OnDialogHandleListener,
        canClose: Boolean,
    ) {

        // The "Venting" suffix lets this dialog and the air-conditioner dialog exist side by side
        // without one being mistaken for the other.
        val isCreate =
            context.supportFragmentManager.findFragmentByTag(DialogUtil.TAG_BTN_DIALOG + "Venting")
        val dialog = if (isCreate != null) {
            isCreate as BottomReserveVentingConditionerDialog
        } else {
            // As in the air-conditioner variant, time is passed before timerId.
            BottomReserveVentingConditionerDialog().newInstance(
                id,
                time,
                timerId,
                weeklyMsg,
                temperature,
                dataList,
                type,
                duration,
                onDialogHandleListener,
                canClose
            )
        }
        // The show step is skipped when the found dialog is already visible.
        if (!dialog.isShowing) {
            dialog.show(context.supportFragmentManager, DialogUtil.TAG_BTN_DIALOG + "Venting")
        }

    }
}
