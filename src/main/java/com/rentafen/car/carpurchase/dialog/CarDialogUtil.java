/*
 * Static helpers that show and dismiss the car purchase dialogs through the activity's support
 * FragmentManager, each under its own tag. The pick-number, drive-cancel and price-detail helpers
 * look up a fragment by tag and reuse it, create one only when none exists, and call show only if
 * it is not already showing, so repeated calls do not stack copies. The outer, inner and
 * personalize helpers take an instance owned by the caller instead. The tag-based dismiss helpers
 * share dismissDialog.
 */
package com.rentafen.car.carpurchase.dialog;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bigkoo.katafoundation.util.BaseAlertDialogFragment;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.lanrifen.common.bean.CarSelBottomBean;
import com.rentafen.car.carpurchase.fragment.BottomCancelDriveDialog;
import com.rentafen.car.carpurchase.fragment.BottomInnerSelectDialog;
import com.rentafen.car.carpurchase.fragment.BottomOuterSelectDialog;
import com.rentafen.car.carpurchase.fragment.BottomPersonalizeDialog;
import com.rentafen.car.carpurchase.fragment.BottomPriceOrderDetailDialog;
import com.rentafen.car.carpurchase.fragment.PickNumberDialogFragment;

public class CarDialogUtil {

    /**
     * Each tag serves both as the show tag and as the lookup key, so show and dismiss for one
     * dialog must use the same constant.
     */
    public static String TAG_ALERT = "alert";//选车配置数量提示
    public static String TAG_OUTER_SEL = "outer_sel";//外饰选择
    public static String TAG_INNER_SEL = "inner_sel";//内饰选择
    public static String TAG_PERSONALIZE_SEL = "personalize_sel";//个性选择

    public static String TAG_PRICE_DETAIL = "price_detail";//价格详情
    public static String TAG_DRIVE_CANCEL = "drive_cancel";//取消试驾


    public static void showPickDialog(AppCompatActivity activity,
                                      String numString,
                                      String tipString, String pickString, String okString, String cancelString,
                                      BaseDialogFragment.OnDialogHandleListener onDialogHandleListener) {
        BaseAlertDialogFragment baseAlertDialogFragment;
        // An existing fragment with this tag is reused as it is, so the text arguments and
        // listener passed in this call are not applied to it.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(TAG_ALERT);
        if (fragment != null) {
            baseAlertDialogFragment = (BaseAlertDialogFragment) fragment;
        } else {
            baseAlertDialogFragment = PickNumberDialogFragment.newInstance(numString,
                    tipString, pickString, okString, cancelString, onDialogHandleListener, false);
        }
        if (!baseAlertDialogFragment.isShowing()) {
            baseAlertDialogFragment.show(activity.getSupportFragmentManager(), TAG_ALERT);
        }
    }

    public static void dismissPickDialog(AppCompatActivity activity) {
        // A null activity is ignored here, whereas dismissDialog itself would throw on one.
        if (activity != null) {
            dismissDialog(activity, TAG_ALERT);
        }
    }

    public static void dismissDialog(AppCompatActivity activity, String tag) {
        // Nothing happens when no fragment has the tag or the fragment is neither dialog type.
        // Otherwise it is dismissed only while it is showing.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            if (fragment instanceof BaseDialogFragment) {
                BaseDialogFragment df = (BaseDialogFragment) fragment;
                if (df.isShowing()) {
                    df.dismiss();
                }
            } else if (fragment instanceof BaseAlertDialogFragment) {
                BaseAlertDialogFragment dialog = (BaseAlertDialogFragment) fragment;
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }

    public static void showOuterChangeDialog(AppCompatActivity activity, BottomOuterSelectDialog dialog) {
        if (!dialog.isShowing()) {
            dialog.show(activity.getSupportFragmentManager(), TAG_OUTER_SEL);
        }
    }

    public static void dismissOuterChangeDialog(AppCompatActivity activity, BottomOuterSelectDialog dialog) {
        // The activity is only null-checked, and the dialog is dismissed directly without checking
        // whether it is showing.
        if (activity != null) {
            dialog.dismiss();
        }
    }

    public static void showInnerChangeDialog(AppCompatActivity activity, BottomInnerSelectDialog dialog) {
        if (!dialog.isShowing()) {
            dialog.show(activity.getSupportFragmentManager(), TAG_INNER_SEL);
        }
    }

    public static void dismissInnerChangeDialog(AppCompatActivity activity, BottomInnerSelectDialog dialog) {
        if (activity != null) {
            dialog.dismiss();
        }
    }

    public static void showPersonalizeChangeDialog(AppCompatActivity activity, BottomPersonalizeDialog dialog) {
        if (!dialog.isShowing()) {
            dialog.show(activity.getSupportFragmentManager(), TAG_PERSONALIZE_SEL);
        }
    }

    /**
     * Unlike the outer and inner variants, this takes no activity and does no null check before
     * dismissing.
     */
    public static void dismissPersonalizeChangeDialog(BottomPersonalizeDialog dialog) {
        dialog.dismiss();
    }

    public static void showDriveCancelDialog(AppCompatActivity activity,
                                             BaseDialogFragment.OnDialogHandleListener onDialogHandleListener) {
        BaseDialogFragment baseAlertDialogFragment;
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(TAG_DRIVE_CANCEL);
        if (fragment != null) {
            // A reused instance keeps its original listener, and the one passed here is used only
            // when a new dialog is created.
            baseAlertDialogFragment = (BottomCancelDriveDialog) fragment;
        } else {
            baseAlertDialogFragment = BottomCancelDriveDialog.newInstance(onDialogHandleListener, false);
        }
        if (!baseAlertDialogFragment.isShowing()) {
            baseAlertDialogFragment.show(activity.getSupportFragmentManager(), TAG_DRIVE_CANCEL);
        }
    }

    public static void dismissDriveCancelDialog(AppCompatActivity activity) {
        if (activity != null) {
            dismissDialog(activity, TAG_DRIVE_CANCEL);
        }
    }

    public static void showPriceDetailDialog(AppCompatActivity activity, CarSelBottomBean carSelBottomBean) {
        BottomPriceOrderDetailDialog baseAlertDialogFragment;
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(TAG_PRICE_DETAIL);
        if (fragment != null) {
            baseAlertDialogFragment = (BottomPriceOrderDetailDialog) fragment;
        } else {
            baseAlertDialogFragment = BottomPriceOrderDetailDialog.Companion.getInstance(carSelBottomBean);
        }
        // Unlike the other show helpers, this pushes the bean into the dialog on both the reused
        // and the new path, so a reused dialog reflects the latest bean.
        baseAlertDialogFragment.refreshUi(carSelBottomBean);
        if (!baseAlertDialogFragment.isShowing()) {
            baseAlertDialogFragment.show(activity.getSupportFragmentManager(), TAG_PRICE_DETAIL);
        }
    }

    public static void dismissPriceDetailDialog(AppCompatActivity activity) {
        if (activity != null) {
            dismissDialog(activity, TAG_PRICE_DETAIL);
        }
    }
}
