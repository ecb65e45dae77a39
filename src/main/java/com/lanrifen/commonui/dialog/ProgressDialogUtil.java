/*
 * Wraps a spinner ProgressDialog for a single Context. Each show builds and shows a new dialog
 * that back presses and outside taps cannot close. Before building it, show dismisses any earlier
 * dialog that is still on screen. setProgressDialogMessage and dismissProgressDialog act only on
 * the most recent dialog and do nothing before the first show.
 */
package com.lanrifen.commonui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogUtil {

    public ProgressDialog mProgressDialog;
    public Context mContext;

    public ProgressDialogUtil(Context context) {
        super();
        this.mContext = context;
    }

    public void showProgressDialog() {
        // Creates a new dialog on each call, closing any earlier one first.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Call it after showProgressDialog, because the next show builds a new dialog without this
     * message.
     */
    public void setProgressDialogMessage(String message) {
        if (mProgressDialog != null) {
            mProgressDialog.setMessage(message);
        }
    }

}
