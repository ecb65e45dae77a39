/*
 * Logs push-service broadcasts and passes custom messages on to the app's local broadcast channel.
 * onReceive compares the intent action with fixed action strings, and it logs the action with a
 * readable dump of the extras built by formatExtras. Only the custom-message branch goes further:
 * it calls forwardMessage, which copies the message and extra strings into a new intent and sends
 * it locally.
 */
package com.rentafen.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.common.util.LocalBroadcastHelper;
import app.common.util.LogUtils;
import app.common.util.StringUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerReceiver extends BroadcastReceiver {

    /**
     * Writes one "\nkey:..., value:..." line for each bundle key. The notification ID is read as
     * an int and the connection flag as a boolean, so they print with their types. A null bundle
     * throws at keySet.
     */
    public static String formatExtras(Bundle bundle) {
        StringBuilder builder = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                builder.append("\nkey:").append(key).append(", value:").append(bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                builder.append("\nkey:").append(key).append(", value:").append(bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // A null or empty extra string only logs a note and adds no lines for this key.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    LogUtils.info("JIGUANG-Example", "This message has no Extra data");
                } else {
                    try {
                        // Only this constructor can throw, so invalid JSON adds no lines for this
                        // key, and the loop goes on to the remaining bundle keys.
                        JSONObject e = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                        Iterator json = e.keys();
                        while (json.hasNext()) {
                            String myKey = (String) json.next();
                            // Each JSON field gets its own line, labelled with the outer bundle
                            // key. For example, {"a":"1","b":"2"} gives two lines, "[a - 1]" and
                            // "[b - 2]".
                            builder.append("\nkey:").append(key).append(", value: [").append(myKey).append(" - ").append(e
                                    .optString(myKey)).append("]");
                        }
                    } catch (JSONException e) {
                        LogUtils.error("JIGUANG-Example", "Get message extra JSON error!");
                    }
                }
            } else {
                // Any other key is read with the untyped get, so a null value prints as "null".
                builder.append("\nkey:").append(key).append(", value:").append(bundle.get(key));
            }
        }
        return builder.toString();
    }

    @Override
    public void onReceive( Context context,  Intent intent) {
        // Any exception is swallowed. A null extras bundle makes formatExtras throw at the first
        // log call, so nothing is logged or forwarded.
        try {
            Bundle e = intent.getExtras();
            LogUtils.debug("JIGUANG-Example", "[CustomerReceiver] onReceive - " + intent.getAction() + ", extras: " + formatExtras(e));
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                LogUtils.debug("JIGUANG-Example", "[CustomerReceiver] 接收Registration Id : " + e.getString("cn.jpush.android.REGISTRATION_ID"));
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                LogUtils.debug("JIGUANG-Example", "[CustomerReceiver] 接收到推送下来的自定义消息: " + e.getString("cn.jpush.android.MESSAGE"));
                this.forwardMessage(context, e);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                LogUtils.debug("JIGUANG-Example", "[CustomerReceiver] 接收到推送下来的通知");
                LogUtils.debug("JIGUANG-Example", "[CustomerReceiver] 接收到推送下来的通知的ID: " + e.getInt("cn.jpush.android.NOTIFICATION_ID"));
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                LogUtils.debug("JIGUANG-Example", "[CustomerReceiver] 用户点击打开了通知");
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                LogUtils.debug("JIGUANG-Example", "[CustomerReceiver] 用户收到到RICH PUSH CALLBACK: " + e.getString("cn.jpush.android.EXTRA"));
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // The flag is read from the intent itself and defaults to false when it is absent.
                boolean isConnected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                LogUtils.warn("JIGUANG-Example", "[CustomerReceiver]" + intent.getAction() + " connected state change to " + isConnected);
            } else {
                LogUtils.debug("JIGUANG-Example", "[CustomerReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {}
    }

    /**
     * The message string is always attached, even when it is null. The broadcast is sent even when
     * the extras are left out.
     */
    public final void forwardMessage( Context context,  Bundle bundle) {
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        Intent msgIntent = new Intent("com.rentafen.jpush.MESSAGE_RECEIVED_ACTION");
        msgIntent.putExtra("message", message);
        // The message is forwarded with or without EXTRA; EXTRA is attached only when non-empty.
        if (!StringUtils.isEmpty(extras)) {
            try {
                JSONObject extrasJson = new JSONObject(extras);
                // A string such as "{}" passes the emptiness check but has no fields, so it is not
                // attached. A malformed string is dropped silently.
                if (extrasJson.length() > 0) {
                    // The original string is attached, not the parsed object.
                    msgIntent.putExtra("extras", extras);
                }
            } catch (JSONException ignored) {
            }
        }
        LocalBroadcastHelper.getInstance(context).sendBroadcast(msgIntent);
    }
}
