/*
 * Shows the red-pack open dialog at most once per activity by keeping it in the activity's
 * fragment manager under one tag, and dismisses it by that same tag.
 */
package com.dalviren.chat;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bigkoo.katafoundation.util.BaseAlertDialogFragment;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.dalviren.chat.bean.PackDialogBean;
import com.dalviren.chat.fragment.RedPackOpenFragment;

public class ChatDialogUtil {

    public static String TAG_RED_PACK_OPEN = "red_pack_open";

    public static void showPackOpenDialog(AppCompatActivity activity, BaseDialogFragment.OnDialogHandleListener listener,
                                          PackDialogBean packModel) {
        BaseAlertDialogFragment packOpenDialog;
        // An instance already registered under the tag is reused, so the listener and packModel
        // passed to this call are not applied to it.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(TAG_RED_PACK_OPEN);
        if (fragment != null) {
            packOpenDialog = (BaseAlertDialogFragment) fragment;
        } else {
            packOpenDialog = RedPackOpenFragment.newInstance(listener, packModel);
        }
        // This check keeps the same instance from being shown twice.
        if (!packOpenDialog.isShowing()) {
            packOpenDialog.show(activity.getSupportFragmentManager(), TAG_RED_PACK_OPEN);
        }
    }

    public static void dismissPackOpenDialog(AppCompatActivity activity) {
        DialogUtil.dismissDialog(activity, TAG_RED_PACK_OPEN);
    }
}
