package com.dalviren.chat.presenter;

import static org.junit.Assert.assertEquals;

import com.dalviren.chat.bean.SeekAuthorBean;
import com.dalviren.chat.iview.ChatView;
import com.lanrifen.nioapp.testing.BackEnd;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A chat opening asks what its member may do: a muted member is told so, with the mute's name. */
@RunWith(RobolectricTestRunner.class)
public class ChatPresenterTest {
    private BackEnd backEnd;
    private final List<Object[]> told = new ArrayList<>();

    @Before
    public void start() throws Exception {
        backEnd = BackEnd.start();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private SeekAuthorBean rights() {
        ChatPresenter presenter = new ChatPresenter();
        presenter.setVM(BackEnd.page(ChatView.class, told), RuntimeEnvironment.getApplication());
        presenter.onLoadData();
        return (SeekAuthorBean) BackEnd.told(told, "onHttpDataGet");
    }

    @Test
    public void aMutedMemberIsToldSo() throws Exception {
        backEnd.signIn("13700001401");
        SeekAuthorBean free = rights();
        assertEquals(0, free.getShutUp());
        assertEquals(1, free.getSendRedPackage());

        backEnd.stub("/stub/imAuthor", "{\"phone\":\"13700001401\",\"shutUp\":1,\"shutUpName\":\"禁言中\",\"sendRedPackage\":0}");
        SeekAuthorBean muted = rights();
        assertEquals(1, muted.getShutUp());
        assertEquals("禁言中", muted.getShutUpName());
        assertEquals(0, muted.getSendRedPackage());
    }
}
