package net.fennora.sytaren.phone.utils;

import android.content.Context;

import net.fennora.sytaren.MobclickAgent;

/** Usage statistics of the phone pages: which way a call was started (contacts, call log, keypad ...). */
public class PhoneStatUtils {

    public static final String EVENT_PHONE_CALL = "phone_call";

    public static void onEvent(Context context, String from) {
        MobclickAgent.onAction(EVENT_PHONE_CALL, "from", from);
    }
}
