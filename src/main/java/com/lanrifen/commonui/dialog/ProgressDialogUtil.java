/*
 * Creates a spinner ProgressDialog on a stored Context that cannot be cancelled by the back key or
 * by touches outside. Each showProgressDialog call builds a new dialog and replaces the reference.
 * dismissProgressDialog and setProgressDialogMessage act on that latest dialog and do nothing
 * before the first show.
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
        // A new dialog is built on every call, so the dismiss and message methods affect only the
        // most recent one.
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

    public void setProgressDialogMessage(String message) {
        if (mProgressDialog != null) {
            mProgressDialog.setMessage(message);
        }
    }

}
