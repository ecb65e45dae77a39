/*
 * Plain Dialog with a nested Builder that inflates a loading layout, optionally sets its message
 * and sets how the dialog can be cancelled. The Builder constructor creates the styled dialog and
 * attaches the layout. A create method then fills in the message, sets the layout as content and
 * returns the dialog. The two public create methods differ only in whether the back key can
 * cancel.
 */
package com.lanrifen.commonui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanrifen.commonui.R;

public class NormalLoadingDiaglog extends Dialog {

    public NormalLoadingDiaglog(@NonNull Context context) {
        super(context);
    }

    public NormalLoadingDiaglog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {


        public View layout;
        public String message;
        public NormalLoadingDiaglog dialog;
        public View contentView;

        public Builder(Context context) {
            // The dialog and layout exist from construction, so setMessage must be called before a
            // create method to have any effect.
            dialog =
                    new NormalLoadingDiaglog(context, R.style.commonDialog);
            LayoutInflater inflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_normal_loading, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }


        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setContentView(View v) {
            contentView = v;
            return this;
        }

        public NormalLoadingDiaglog createSingleButtonDialog() {
            // The single-button variant cannot be cancelled with the back key.
            create(false);
            return dialog;
        }

        public NormalLoadingDiaglog createTwoButtonDialog() {
            // The two-button variant can be cancelled with the back key.
            create(true);
            return dialog;
        }


        public final void create(boolean cancelable) {
            TextView tvLoadingMsg = layout.findViewById(R.id.tvLoadingMsg);
            // A null or empty message leaves the text already set in the layout.
            if (!TextUtils.isEmpty(message)) {
                tvLoadingMsg.setText(message);
            }
            // Sets the same layout view that the constructor added as the dialog's content.
            dialog.setContentView(layout);
            dialog.setCancelable(cancelable);
            // Touches outside never cancel the dialog in either variant.
            dialog.setCanceledOnTouchOutside(false);
        }

    }


}
