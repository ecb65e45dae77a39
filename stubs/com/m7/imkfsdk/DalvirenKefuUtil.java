// Stand-in for the app's glue to the 7moor customer-service SDK (com.m7.imkfsdk). The 7moor chat
// service is not rebuilt: opening customer service only logs that no chat could be opened.
package com.m7.imkfsdk;

import android.content.Context;
import android.util.Log;

import com.lanrifen.common.communication.ICustomService;

public class DalvirenKefuUtil implements ICustomService {
    private static final String TAG = "DalvirenKefuUtil";

    public DalvirenKefuUtil() {
    }

    public static void openMoorKefu(Context context) {
        Log.w(TAG, "customer-service chat is not available (7moor stand-in)");
    }

    @Override
    public void openCustomService(Context context, String assignType) {
        openMoorKefu(context);
    }
}
