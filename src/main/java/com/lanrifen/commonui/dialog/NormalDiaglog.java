package com.lanrifen.commonui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanrifen.commonui.R;

/**
 * Notice dialog: a message, a detail text and one button.
 */
public class NormalDiaglog extends Dialog {

    public NormalDiaglog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context context;
        private String message;
        private String messageDetail;
        private String buttonText;
        private int buttonColor = Color.BLACK;
        private View.OnClickListener buttonListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessageDetail(String messageDetail) {
            this.messageDetail = messageDetail;
            return this;
        }

        public Builder setSingleButton(String text, int color, View.OnClickListener listener) {
            this.buttonText = text;
            this.buttonColor = color;
            this.buttonListener = listener;
            return this;
        }

        /** The dialog with its one button; it cannot be cancelled by back or outside taps. */
        public NormalDiaglog createSingleButtonDialog() {
            NormalDiaglog dialog = new NormalDiaglog(context, R.style.commonDialog);
            float density = context.getResources().getDisplayMetrics().density;
            int pad = (int) (20 * density);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(pad, pad, pad, pad / 2);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(12 * density);
            layout.setBackground(bg);
            if (!TextUtils.isEmpty(message)) {
                TextView title = new TextView(context);
                title.setText(message);
                title.setTextSize(17);
                title.setGravity(Gravity.CENTER);
                layout.addView(title);
            }
            if (!TextUtils.isEmpty(messageDetail)) {
                TextView detail = new TextView(context);
                detail.setText(messageDetail);
                detail.setGravity(Gravity.CENTER);
                detail.setPadding(0, pad / 2, 0, pad / 2);
                layout.addView(detail);
            }
            TextView button = new TextView(context);
            button.setText(buttonText);
            button.setTextColor(buttonColor);
            button.setGravity(Gravity.CENTER);
            button.setPadding(0, pad / 2, 0, pad / 2);
            button.setOnClickListener(v -> {
                if (buttonListener != null) {
                    buttonListener.onClick(v);
                } else {
                    dialog.dismiss();
                }
            });
            layout.addView(button);
            dialog.setContentView(layout, new ViewGroup.LayoutParams(
                    (int) (context.getResources().getDisplayMetrics().widthPixels * 0.75f),
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
