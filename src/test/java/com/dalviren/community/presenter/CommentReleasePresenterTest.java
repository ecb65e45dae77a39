package com.dalviren.community.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import com.dalviren.community.bean.OrderCommentBean;
import com.dalviren.community.iview.CommentReleaseView;
import com.lanrifen.nioapp.testing.BackEnd;
import com.sun.net.httpserver.HttpServer;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Commenting on the goods of an order: the pictures of each comment are uploaded, then the comments are sent.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentReleasePresenterTest {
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
    public void aRefusedPictureStopsTheComments() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        HttpServer refusing = BackEnd.refuseAll(backEnd.server, asked);
        try {
            Uri picture = BackEnd.picture("wheel.png");
            OrderCommentBean comment = new OrderCommentBean();
            comment.setContent("轮毂很亮");
            comment.setImgUri(List.of(picture));
            CommentReleasePresenter presenter = new CommentReleasePresenter();
            presenter.setVM(BackEnd.page(CommentReleaseView.class, new ArrayList<>()), RuntimeEnvironment.getApplication());
            presenter.setOrderCommentBeans(List.of(comment));
            presenter.setImageUriList(new ArrayList<>(List.of(picture)));
            TestObserver<?> send = presenter.onLoadDataHttpRequest().subscribeOn(Schedulers.io()).test();
            assertTrue("the sending ends", send.awaitTerminalEvent(5, TimeUnit.SECONDS));
            send.assertErrorMessage("图片上传失败");
            assertEquals("the comments are not sent", List.of("/commserv/pic/upload"), asked);
        } finally {
            refusing.stop(0);
        }
    }
}
