package com.bigkoo.katafoundation.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bigkoo.katafoundation.R;

/**
 * The app's blocking "loading" spinner: one per screen, shown as a dialog fragment under
 * {@link #TAG_LOADING}.
 */
public class LoadingDialogUtil {

    public static final String TAG_LOADING = "tag_loading_dialog";

    public static void showLoadingDialog(FragmentActivity activity) {
        showLoadingDialog(activity, null);
    }

    public static void showLoadingDialog(FragmentActivity activity, String msg) {
        if (activity == null || activity.isFinishing()) return;
        show(activity.getSupportFragmentManager(), msg);
    }

    /** Shows the spinner over a dialog fragment (or any fragment) in its own fragment manager. */
    public static void showLoadingDialog(Fragment fragment, String msg) {
        if (fragment == null || !fragment.isAdded()) return;
        show(fragment.getChildFragmentManager(), msg);
    }

    public static void dismissLoadingDialog(FragmentActivity activity) {
        if (activity == null) return;
        dismiss(activity.getSupportFragmentManager(), TAG_LOADING);
    }

    public static void dismissLoadingDialog(Fragment fragment) {
        if (fragment == null || !fragment.isAdded()) return;
        dismiss(fragment.getChildFragmentManager(), TAG_LOADING);
    }

    /**
     * Dismisses the dialog of the tag; when no fragment has that tag, every loading dialog still
     * attached to the screen is dismissed.
     */
    public static void dismissDialogWhenCantFindFrag(FragmentActivity activity, String tag) {
        if (activity == null) return;
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.findFragmentByTag(tag) != null) {
            dismiss(fm, tag);
            return;
        }
        for (Fragment fragment : fm.getFragments()) {
            if (fragment instanceof LoadingDialogFragment) {
                ((LoadingDialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }

    private static void show(FragmentManager fm, String msg) {
        if (fm.isDestroyed()) return;
        Fragment existing = fm.findFragmentByTag(TAG_LOADING);
        if (existing instanceof LoadingDialogFragment) {
            ((LoadingDialogFragment) existing).setMessage(msg);
            return;
        }
        LoadingDialogFragment dialog = new LoadingDialogFragment();
        Bundle args = new Bundle();
        args.putString("msg", msg);
        dialog.setArguments(args);
        dialog.setCancelable(false);
        fm.beginTransaction().add(dialog, TAG_LOADING).commitAllowingStateLoss();
    }

    private static void dismiss(FragmentManager fm, String tag) {
        // off the main thread (a request's doFinally), after the show's transaction, which is posted to the main thread
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> dismiss(fm, tag));
            return;
        }
        if (fm.isDestroyed()) return;
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    /** Spinner with an optional message on a dark rounded card. */
    public static class LoadingDialogFragment extends DialogFragment {
        private TextView messageView;

        void setMessage(String msg) {
            if (messageView != null) {
                messageView.setText(msg);
                messageView.setVisibility(TextUtils.isEmpty(msg) ? android.view.View.GONE : android.view.View.VISIBLE);
            }
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            Context context = requireContext();
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout card = new LinearLayout(context);
            card.setOrientation(LinearLayout.VERTICAL);
            card.setGravity(Gravity.CENTER);
            int pad = (int) (20 * density);
            card.setPadding(pad, pad, pad, pad);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xCC000000);
            bg.setCornerRadius(8 * density);
            card.setBackground(bg);
            card.addView(new ProgressBar(context));
            messageView = new TextView(context);
            messageView.setTextColor(Color.WHITE);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            messageView.setPadding(0, (int) (10 * density), 0, 0);
            card.addView(messageView);
            String msg = getArguments() == null ? null : getArguments().getString("msg");
            messageView.setContentDescription(context.getString(R.string.kata_loading));
            setMessage(msg);

            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(card);
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setDimAmount(0f);
            }
            return dialog;
        }
    }
}
