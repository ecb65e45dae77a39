package com.ds.partner.util;

import android.content.Context;

/** The application context, kept by PartnerSdk.init. */
public class ContextUtils {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }
}
