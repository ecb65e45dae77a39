package com.lanrifen.commonui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Small centred tips over the page: a success mark or a message that goes away by itself, and a
 * loading spinner that stays until dismissed.
 */
public class LoadingDialogUtils {
    public static final String DEFAULT_KEY = "LoadingDialogUtils";
    private static final long TIP_DURATION = 1500;
    private static final Map<String, Dialog> SHOWING = new HashMap<>();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /** Shows the success mark with the message. */
    public static void show(Context context, CharSequence message) {
        showSuccess(context, message);
    }

    public static void show(Context context, int messageRes) {
        showSuccess(context, context.getString(messageRes));
    }

    public static void showSuccess(Context context, CharSequence message) {
        showTip(context, TextUtils.isEmpty(message) ? "\u2713" : "\u2713 " + message);
    }

    /** Shows the message alone. */
    public static void showMessage(Context context, CharSequence message) {
        showTip(context, message);
    }

    /** Shows the spinner (with the message, if any) until dismissLoading. */
    public static void showLoading(Context context, CharSequence message) {
        if (context == null) {
            return;
        }
        dismiss(context, DEFAULT_KEY);
        LinearLayout box = box(context);
        box.addView(new ProgressBar(context));
        if (!TextUtils.isEmpty(message)) {
            box.addView(text(context, message));
        }
        Dialog dialog = dialog(context, box);
        dialog.setCancelable(false);
        SHOWING.put(key(context, DEFAULT_KEY), dialog);
        dialog.show();
    }

    public static void dismissLoading(Context context) {
        dismiss(context, DEFAULT_KEY);
    }

    public static void dismiss(Context context, String key) {
        if (context == null) {
            return;
        }
        Dialog dialog = SHOWING.remove(key(context, key));
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private static void showTip(Context context, CharSequence message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        LinearLayout box = box(context);
        box.addView(text(context, message));
        final Dialog dialog = dialog(context, box);
        dialog.show();
        HANDLER.postDelayed(() -> {
            if (dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException ignored) {
                    // the page went away meanwhile
                }
            }
        }, TIP_DURATION);
    }

    private static String key(Context context, String key) {
        return System.identityHashCode(context) + ":" + key;
    }

    private static LinearLayout box(Context context) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(pad / 2f);
        box.setBackground(bg);
        return box;
    }

    private static TextView text(Context context, CharSequence message) {
        TextView textView = new TextView(context);
        textView.setText(message);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private static Dialog dialog(Context context, LinearLayout content) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setDimAmount(0f);
        }
        return dialog;
    }
}
