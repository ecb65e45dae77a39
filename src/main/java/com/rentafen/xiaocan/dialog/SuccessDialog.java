package com.rentafen.xiaocan.dialog;

import androidx.fragment.app.FragmentActivity;

import com.bigkoo.katafoundation.util.BaseDialogFragment;

/**
 * The robot home's popup of type 1, shown when the back end's popup check says so: the package's
 * reminder dialog (close, or go on), answered to the listener.
 */
public class SuccessDialog {
    public static void show(FragmentActivity activity, BaseDialogFragment.OnDialogHandleListener listener) {
        XiaoCanRemindFragment.newInstance(listener).show(activity.getSupportFragmentManager(), "SuccessDialog");
    }
}
