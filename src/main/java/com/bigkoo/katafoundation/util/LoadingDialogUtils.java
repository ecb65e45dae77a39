package com.bigkoo.katafoundation.util;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.FragmentActivity;

/**
 * Context-based entry to the loading spinner of {@link LoadingDialogUtil}.
 */
public class LoadingDialogUtils {

    public static final String DEFAULT_KEY = LoadingDialogUtil.TAG_LOADING;

    public static void show(Context context, String msg) {
        LoadingDialogUtil.showLoadingDialog(activityOf(context), msg);
    }

    public static void showLoading(Context context, String msg) {
        show(context, msg);
    }

    public static void dismiss(Context context, String key) {
        LoadingDialogUtil.dismissDialogWhenCantFindFrag(activityOf(context), key);
    }

    public static void dismissLoading(Context context) {
        dismiss(context, DEFAULT_KEY);
    }

    private static FragmentActivity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) return (FragmentActivity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
