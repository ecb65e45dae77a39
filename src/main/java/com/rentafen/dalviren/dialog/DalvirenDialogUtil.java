/*
 * Shows and dismisses the three dalviren dialogs, each under its own fragment-manager tag. Every
 * show method first looks up a fragment already registered under its tag and reuses it, creating a
 * new one only when none is found, then shows it only if it is not already showing. The dismiss
 * methods pass the same tag to the shared DialogUtil helper.
 */
package com.rentafen.dalviren.dialog;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bigkoo.katafoundation.util.BaseAlertDialogFragment;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.lanrifen.commonui.dialog.DialogUtil;

/**
 * 模态窗管理类
 */

public class DalvirenDialogUtil {
    public static String TAG_DALVIREN_CAR_CHANGE = "dalviren_car_change";
    public static String TAG_DALVIREN_VOTE = "dalviren_vote_ticket";
    public static String TAG_DALVIREN_UP = "dalviren_ultimate_prize";

    public static void showCarChangeDialog(AppCompatActivity activity, BaseDialogFragment.OnDialogHandleListener listener , int type ){
        BaseAlertDialogFragment dialogFragment;
        // When an existing fragment is reused, the listener and type given here are ignored:
        // calling with type 100 and then with type 1 while the first is still registered keeps the
        // dialog at type 100.
        Fragment dialogFragmentTmp = activity.getSupportFragmentManager().findFragmentByTag(TAG_DALVIREN_CAR_CHANGE);
        if (dialogFragmentTmp != null)
            dialogFragment = (BaseAlertDialogFragment) dialogFragmentTmp;
        else
            dialogFragment = DalvirenCarChangeFragment.newInstance(listener,type);

        // The isShowing check keeps a second show under the same tag from being issued while the
        // dialog is already up.
        if (!dialogFragment.isShowing())
            dialogFragment.show(activity.getSupportFragmentManager(), TAG_DALVIREN_CAR_CHANGE);
    }

    public static void dismissCarChangeDialog(AppCompatActivity activity) {
        DialogUtil.dismissDialog(activity, TAG_DALVIREN_CAR_CHANGE);
    }


    /**
     * calotery becomes the score text of the dialog and content its message.
     */
    public static void showVoteDialog(AppCompatActivity activity, int calotery,String content) {
        BaseAlertDialogFragment dialogFragment;
        Fragment dialogFragmentTmp = activity.getSupportFragmentManager().findFragmentByTag(TAG_DALVIREN_VOTE);
        if (dialogFragmentTmp != null)
            dialogFragment = (BaseAlertDialogFragment) dialogFragmentTmp;
        else
            dialogFragment = DalvirenVoteFragment.newInstance(calotery,content);

        if (!dialogFragment.isShowing())
            dialogFragment.show(activity.getSupportFragmentManager(), TAG_DALVIREN_VOTE);
    }

    public static void dismissVoteDialog(AppCompatActivity activity) {
        DialogUtil.dismissDialog(activity, TAG_DALVIREN_VOTE);
    }


    public static void showUltimatePrizeDialog(AppCompatActivity activity, boolean isFlag, BaseDialogFragment.OnDialogHandleListener listener) {
        BaseAlertDialogFragment dialogFragment;
        Fragment dialogFragmentTmp = activity.getSupportFragmentManager().findFragmentByTag(TAG_DALVIREN_UP);
        if (dialogFragmentTmp != null)
            dialogFragment = (BaseAlertDialogFragment) dialogFragmentTmp;
        else
            dialogFragment = DalvirenVoteUltimatePrizeFragment.newInstance(isFlag,listener);

        if (!dialogFragment.isShowing())
            dialogFragment.show(activity.getSupportFragmentManager(), TAG_DALVIREN_UP);
    }

    public static void dismissUltimatePrizeDialog(AppCompatActivity activity) {
        DialogUtil.dismissDialog(activity, TAG_DALVIREN_UP);
    }


}
