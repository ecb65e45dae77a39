package com.dalviren.chat;

import static org.junit.Assert.assertEquals;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import com.tencent.imsdk.TIMConversationType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The notification of an incoming chat message, as doNotify posts it. */
@RunWith(RobolectricTestRunner.class)
public class DalvirenNotificationTest {

    @Test
    public void aMessagesOwnSoundIsTheSoundOfItsChannel() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Uri sound = Uri.parse("android.resource://" + context.getPackageName() + "/raw/message");

        DalvirenNotification message = new DalvirenNotification();
        message.setTitle("用户0001");
        message.setContent("今晚一起去充电吗");
        message.setConversationType(TIMConversationType.C2C);
        message.setConversationId("100000");
        message.setSenderIdentifier("100000");
        message.setTag("100000");
        message.setSound(sound);
        message.doNotify(context, android.R.drawable.ic_dialog_info);

        Notification posted = Shadows.shadowOf(manager).getNotification("100000", 520);
        // on Android 8 and later the channel's sound is the one played
        assertEquals(sound, manager.getNotificationChannel(posted.getChannelId()).getSound());
    }
}
