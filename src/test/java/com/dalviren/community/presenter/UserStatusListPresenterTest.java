package com.dalviren.community.presenter;

import static org.junit.Assert.assertEquals;

import com.dalviren.community.bean.BaseItemRecordBean;
import com.dalviren.community.bean.PostBean;
import com.dalviren.community.iview.UserStatusListView;
import com.lanrifen.common.bean.UserStatusBean;
import com.lanrifen.nioapp.testing.BackEnd;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A user's personal page (UserStatusFragment's presenter, opened from a post's author): the user's
 * counts, then posts, as the back end keeps them; following the user from there.
 */
@RunWith(RobolectricTestRunner.class)
public class UserStatusListPresenterTest {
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

    @Test
    @SuppressWarnings("unchecked")
    public void showsTheUsersPostsAndFollowsThem() throws Exception {
        String author = backEnd.stub("/stub/post", "{\"phone\":\"13700005551\",\"content\":\"提车第一天\"}").get("userId").getAsString();
        backEnd.stub("/stub/post", "{\"phone\":\"13700005551\",\"content\":\"第一次长途\"}");
        backEnd.stub("/stub/follow", "{\"phone\":\"13700005553\",\"userPhone\":\"13700005551\"}");
        backEnd.signIn("13700005552");

        UserStatusListPresenter presenter = new UserStatusListPresenter();
        presenter.setVM(BackEnd.page(UserStatusListView.class, told), RuntimeEnvironment.getApplication());
        presenter.setUserId(author);
        presenter.onLoadUserStatusAndPostList();
        UserStatusBean status = (UserStatusBean) BackEnd.told(told, "onUserStatusChange");
        assertEquals("2", status.getPublicCountName());
        assertEquals("1", status.getFansCountName());
        assertEquals(1, status.getStatus());
        List<PostBean> posts = ((BaseItemRecordBean<PostBean>) BackEnd.told(told, "onHttpDataGet")).getRecords();
        assertEquals(List.of("第一次长途", "提车第一天"), posts.stream().map(PostBean::getContent).collect(Collectors.toList()));

        // the follow button of the page (status 1: not followed yet)
        presenter.toFollowOrCancel(status.getUser(), 1);
        UserStatusBean followed = (UserStatusBean) BackEnd.told(told, "onUserStatusChange");
        assertEquals(2, followed.getStatus());
        assertEquals("2", followed.getFansCountName());
    }
}
