package net.fennora.sytaren.navi.driver.adapter;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import java.util.ArrayList;
import java.util.List;
import net.fennora.sytaren.im.bean.ITalkieMessage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The room's text chat list: a tapped picture opens the viewer on the chat's pictures. */
@RunWith(RobolectricTestRunner.class)
public class TextChatAdapterTest {

    @Test
    public void viewerGetsThePicturesInChatOrder() {
        List<ITalkieMessage> messages = new ArrayList<>();
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            ITalkieMessage picture = new ITalkieMessage();
            picture.setType(101);
            picture.setProgress(100);
            picture.setUrlPath("/sdcard/chat/picture" + i + ".jpg");
            messages.add(picture);
            paths.add(picture.getUrlPath());
        }
        TextChatAdapter adapter = new TextChatAdapter(messages, RuntimeEnvironment.getApplication(), null);
        adapter.addPic(messages);

        Bundle bundle = adapter.buildPictureBundle(messages.get(5));
        assertEquals(paths, bundle.getStringArrayList("PICTURES"));
        assertEquals(5, bundle.getInt("CURRENT", -1));
    }
}
