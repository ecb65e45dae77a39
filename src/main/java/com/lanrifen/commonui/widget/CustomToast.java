/*
 * Shows one shared, centred Toast with a custom toast_layout view, and only one at a time. The
 * static isShowing flag drops any call made while a toast is up. Each overload sets the flag and
 * posts Runnable r on mhandler. After 2000 ms, or after a delay the caller passes, r clears the
 * flag and cancels the toast. The Toast object is created on the first call with that caller's
 * context and reused afterwards; every call inflates a fresh view and sets it on the Toast.
 * cancel() runs r at once to hide the toast early and let the next call through.
 */
package com.lanrifen.commonui.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.lanrifen.commonui.R;

public class CustomToast {


    public static Toast toast;
    public static Boolean isShowing = false;

    /**
     * The no-argument Handler binds to the Looper of the thread that first loads this class, so r
     * runs on that thread.
     */
    public static Handler mhandler = new Handler();
    /**
     * The flag is cleared before the cancel, so a show call made right after this runs is
     * accepted.
     */
    public static Runnable r = new Runnable() {
        @Override
        public void run() {
            isShowing = false;
            if (null != toast) {
                toast.cancel();
            }
        }
    };

    public static void showToast(Context ctx, String msg) {
        // Calls made while a toast is showing are dropped, not queued. For example, a second call
        // 500 ms after the first shows nothing.
        if (!isShowing) {
            if (null == toast) {
                // The Toast is created only once. The message given here is replaced by the custom
                // view set below, and later calls reuse the context captured now.
                toast = Toast.makeText(ctx, msg, Toast.LENGTH_SHORT);
            }
            toast.setGravity(Gravity.CENTER, 0, 0);
            // The layout is inflated with a null root, so its root element's layout params are not
            // applied.
            View layout = android.view.LayoutInflater.from(ctx).inflate(R.layout.toast_layout, null);
            TextView textView = layout.findViewById(R.id.toast_msg);
            textView.setText(msg);
            toast.setView(layout);
            toast.show();
            isShowing = true;
            // This 2000 ms timer, not LENGTH_SHORT, decides when the flag is reset and the toast
            // is cancelled.
            mhandler.postDelayed(r, 2000);
        }
    }




    /**
     * activty上下文
     *
     * @param ctx
     * @param msg 消息框内容
     */
    public static void showToast(Activity ctx, String msg) {
        if (!isShowing) {
            if (null == toast) {
                toast = Toast.makeText(ctx, msg, Toast.LENGTH_SHORT);
            }
            toast.setGravity(Gravity.CENTER, 0, 0);
            View layout = ctx.getLayoutInflater().inflate(R.layout.toast_layout, null);
            TextView textView = layout.findViewById(R.id.toast_msg);
            textView.setText(msg);
            toast.setView(layout);
            toast.show();
            isShowing = true;
            mhandler.postDelayed(r, 2000);
        }
    }

    /**
     * Here msg is a string resource id; it is resolved with ctx.getString before it is shown.
     */
    public static void showToast(Activity ctx, @StringRes int msg) {
        if (!isShowing) {
            if (null == toast) {
                toast = Toast.makeText(ctx, msg, Toast.LENGTH_SHORT);
            }
            toast.setGravity(Gravity.CENTER, 0, 0);
            View layout = ctx.getLayoutInflater().inflate(R.layout.toast_layout, null);
            TextView textView = layout.findViewById(R.id.toast_msg);
            textView.setText(ctx.getString(msg));
            toast.setView(layout);
            toast.show();
            isShowing = true;
            mhandler.postDelayed(r, 2000);
        }
    }

    /**
     * activty上下文 展示带图片的提示
     *
     * @param ctx activty上下文
     * @param msg 消息框内容
     */
    public static void showToast(Activity ctx, @StringRes int msg, @DrawableRes int localDrawable) {
        if (!isShowing) {
            if (null == toast) {
                toast = Toast.makeText(ctx, msg, Toast.LENGTH_SHORT);
            }
            toast.setGravity(Gravity.CENTER, 0, 0);
            View layout = ctx.getLayoutInflater().inflate(R.layout.toast_layout, null);
            TextView textView = layout.findViewById(R.id.toast_msg);
            ImageView imageView = layout.findViewById(R.id.ivImageIcon);
            textView.setText(ctx.getString(msg));
            // The icon comes from the activity's resources and replaces whatever image the layout
            // defines for ivImageIcon.
            imageView.setImageDrawable(ctx.getResources().getDrawable(localDrawable));
            toast.setView(layout);
            toast.show();
            isShowing = true;
            mhandler.postDelayed(r, 2000);
        }
    }



    public static void showToast(Activity ctx, String msg, @DrawableRes int localDrawable) {
        if (!isShowing) {
            if (null == toast) {
                toast = Toast.makeText(ctx, msg, Toast.LENGTH_SHORT);
            }
            toast.setGravity(Gravity.CENTER, 0, 0);
            View layout = ctx.getLayoutInflater().inflate(R.layout.toast_layout, null);
            TextView textView = layout.findViewById(R.id.toast_msg);
            ImageView imageView = layout.findViewById(R.id.ivImageIcon);
            textView.setText(msg);
            imageView.setImageDrawable(ctx.getResources().getDrawable(localDrawable));
            toast.setView(layout);
            toast.show();
            isShowing = true;
            mhandler.postDelayed(r, 2000);
        }
    }

    public static void showToast(Activity ctx, String msg, boolean isSuccess) {
        if (!isShowing) {
            if (null == toast) {
                toast = Toast.makeText(ctx, msg, Toast.LENGTH_SHORT);
            }
            toast.setGravity(Gravity.CENTER, 0, 0);
            View layout = ctx.getLayoutInflater().inflate(R.layout.toast_layout, null);
            TextView textView = layout.findViewById(R.id.toast_msg);
            ImageView imageView = layout.findViewById(R.id.ivImageIcon);
            textView.setText(msg);
            // On success the layout's own ivImageIcon image is left in place; only failure swaps
            // in icon_toast_failed.
            if(!isSuccess){
                imageView.setImageDrawable(ctx.getResources().getDrawable(R.drawable.icon_toast_failed));
            }
            toast.setView(layout);
            toast.show();
            isShowing = true;
            mhandler.postDelayed(r, 2000);
        }
    }

    /**
     * activty 自定义展示时长
     *
     * @param ctx            上下文
     * @param msg            消息框
     * @param disDurationInt 展示时间
     */
    public static void showToast(Context ctx, String msg, int disDurationInt) {
        if (!isShowing) {
            if (null == toast) {
                toast = Toast.makeText(ctx, msg, Toast.LENGTH_SHORT);
            }
            toast.setGravity(Gravity.CENTER, 0, 0);
            View layout = android.view.LayoutInflater.from(ctx).inflate(R.layout.toast_layout, null);
            TextView textView = layout.findViewById(R.id.toast_msg);
            textView.setText(msg);
            toast.setView(layout);
            toast.show();
            isShowing = true;
            // disDurationInt is in milliseconds. For example, 3500 keeps isShowing true for 3.5 s
            // before r cancels the toast. The Toast itself was built with LENGTH_SHORT.
            mhandler.postDelayed(r, disDurationInt);
        }
    }

    /**
     * This hides the current toast immediately and reopens the gate. A delayed r that is already
     * posted stays queued.
     */
    public static void cancel() {
        r.run();
    }
}
