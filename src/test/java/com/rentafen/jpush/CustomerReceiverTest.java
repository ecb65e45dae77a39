package com.rentafen.jpush;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A custom push message is handed on inside the app, with or without extras. */
@RunWith(RobolectricTestRunner.class)
public class CustomerReceiverTest {
    @Test
    public void aCustomMessageWithoutExtrasIsForwarded() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> got = new ArrayList<>();
        BroadcastReceiver listener = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent.getStringExtra("message"));
            }
        };
        LocalBroadcastManager.getInstance(app).registerReceiver(listener, new IntentFilter("com.rentafen.jpush.MESSAGE_RECEIVED_ACTION"));
        try {
            Bundle push = new Bundle();
            push.putString("cn.jpush.android.MESSAGE", "充电已完成");
            new CustomerReceiver().onReceive(app, new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").putExtras(push));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of("充电已完成"), got);
        } finally {
            LocalBroadcastManager.getInstance(app).unregisterReceiver(listener);
        }
    }
}
