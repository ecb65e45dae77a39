package com.dalviren.chat.activity;

import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;
import com.lanrifen.nioapp.testing.BackEnd;
import java.util.ArrayList;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A chat (jump 1002) opened by a muted member: the input bar is muted, its "+" (photo, red packet) too. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    private BackEnd backEnd;

    @Before
    public void start() throws Exception {
        backEnd = BackEnd.start();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    @Test
    public void aMutedMemberCanNotOpenThePlus() throws Exception {
        BackEnd.signIn("13700001402");
        backEnd.stub("/stub/imAuthor", "{\"phone\":\"13700001402\",\"shutUp\":1,\"shutUpName\":\"禁言中\",\"sendRedPackage\":1}");
        ChatActivity chat = BackEnd.open(ChatActivity.class, 1002, Map.of("convId", "G100", "title", "车友群", "convType", "2"));
        View root = chat.getWindow().getDecorView();
        BackEnd.await("the mute shows", () -> showing(root, "禁言中") != null && showing(root, "禁言中").isShown());
        assertFalse("a tap on + does nothing", showing(root, "+").isEnabled());
    }

    /** The view whose text is exactly that. */
    private static View showing(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.stream().filter(v -> text.contentEquals(((TextView) v).getText())).findFirst().orElse(null);
    }
}
