package com.lanrifen.nioapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.dalviren.community.bean.SimpleUser;
import com.dalviren.community.service.HttpAuthService;
import com.google.gson.JsonParser;
import com.lanrifen.common.bean.LocalNavigationMessage;
import com.lanrifen.common.bean.UserTokenBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.router.LocalPageNavigationHandler;
import com.lanrifen.nioapp.activity.CityAreaChooseActivity;
import com.lanrifen.nioapp.activity.UserInfoActivity;
import com.lanrifen.nioapp.presenter.UserInfoPresenter;
import com.lanrifen.nioapp.testing.BackEnd;
import com.lanrifen.stubserver.StubServer;
import com.sun.net.httpserver.HttpServer;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import okhttp3.HttpUrl;
import okhttp3.Request;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The profile page as the app opens it (jump type 106): it shows the profile the server holds,
 * checks the form, and saves the edits back to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {
    private static final String PHONE = "13500005678";
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer();
        server.start(0);
        // the shared HTTP client keeps the base url it was first built with (another test may have built it)
        HttpUrl base = HttpServiceGenerator.create().getRetrofit().baseUrl();
        if (!base.toString().equals(System.getProperty("app.server.url"))) {
            server.stop();
            server = new StubServer();
            server.start(base.port());
        }
        signIn(PHONE);
    }

    @After
    public void stopServer() {
        UserInfoManager.getInstance().logout();
        server.stop();
    }

    /** Signs in by sms code as the login page does and keeps the token as the app does. */
    private static void signIn(String phone) throws Exception {
        HttpAuthService auth = HttpServiceGenerator.create(HttpAuthService.class);
        auth.getNewSmsCode(phone).blockingFirst();
        HttpUrl sms = HttpServiceGenerator.create().getRetrofit().baseUrl().resolve("stub/sms?phone=" + phone);
        String body = HttpServiceGenerator.create().getOkHttpClient().newCall(new Request.Builder().url(sms).build())
                .execute().body().string();
        String code = JsonParser.parseString(body).getAsJsonObject().get("data").getAsString();
        UserTokenBean token = auth.loginByPhoneCode(Map.of("grant_type", "mobile", "mobile", phone, "code", code)).blockingFirst();
        UserInfoManager.getInstance().setToken(token);
        UserInfoManager.getInstance().login();
        UserInfoManager.getInstance().setUserInfo(auth.getUserInfo().blockingFirst().getData());
    }

    private static void await(String what, BooleanSupplier done) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for: " + what);
    }

    /** Opens the profile by jump type 106 and waits for the server's profile to show. */
    private static UserInfoActivity open(String shownName) {
        LocalNavigationMessage message = new LocalNavigationMessage.Builder().buildType(106)
                .buildContent(Collections.emptyMap()).build();
        LocalPageNavigationHandler.handleMessage(message);
        Intent[] started = new Intent[1];
        await("the router starts the page", () ->
                (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(UserInfoActivity.class.getName(), started[0].getComponent().getClassName());
        UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class, started[0]).setup().get();
        await("the profile is shown", () -> shownName.equals(page.userName.getText().toString()));
        return page;
    }

    /** Taps the save action on the right of the page's top bar. */
    private static void tapSave(UserInfoActivity page) {
        TextView save = topBar(page.getWindow().getDecorView()).getRightTextView();
        assertEquals(View.VISIBLE, save.getVisibility());
        save.performClick();
    }

    private static TopBarView topBar(View view) {
        if (view instanceof TopBarView) return (TopBarView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TopBarView found = topBar(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether a row of the page can be seen and tapped: laid out with a height, shown, taking taps. */
    private static boolean tappable(View row) {
        return row.isShown() && row.getHeight() > 0 && row.isClickable();
    }

    @Test
    public void profileIsShownAndSaved() {
        UserInfoActivity page = open("用户5678");
        assertTrue("the avatar row shows and takes taps", tappable(page.userAvatar));
        assertTrue("the region row shows and takes taps", tappable(page.findViewById(R.id.user_region_item)));
        assertEquals(page.getString(R.string.please_choice_region), page.userRegion.getText().toString());
        page.userName.setText("小蓝");
        page.userSexGroup.check(R.id.radio_boy);
        page.persionalProfile.setText("周末露营");
        tapSave(page);
        await("the page closes after saving", page::isFinishing);
        assertEquals(page.getString(R.string.activity_userinfo_update_success), ShadowToast.getTextOfLatestToast());
        assertEquals("小蓝", UserInfoManager.getInstance().getNickname());

        UserInfoActivity again = open("小蓝");
        assertEquals(R.id.radio_boy, again.userSexGroup.getCheckedRadioButtonId());
        assertEquals("周末露营", again.persionalProfile.getText().toString());
    }

    @Test
    public void formRules() {
        UserInfoActivity page = open("用户5678");
        // a blank name is refused before anything is sent
        page.userName.setText("   ");
        tapSave(page);
        assertEquals(page.getString(R.string.activity_userinfo_name_null), ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests.contains("POST /member/sysUser/front/v3.1.1/updateSimpleUser"));

        // the intro is cut at 24 characters
        page.persionalProfile.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六");
        assertEquals(24, page.persionalProfile.getText().length());
        assertEquals(page.getString(R.string.contentMaxError, 24), ShadowToast.getTextOfLatestToast());

        // the place picked in the area chooser is shown and saved
        page.findViewById(R.id.user_region_item).performClick();
        Intent toArea = shadowOf(page).getNextStartedActivity();
        assertEquals(CityAreaChooseActivity.class.getName(), toArea.getComponent().getClassName());
        shadowOf(page).receiveResult(toArea, Activity.RESULT_OK,
                new Intent().putExtra("provinceName", "广东省").putExtra("cityName", "深圳市"));
        assertEquals("广东省 深圳市", page.userRegion.getText().toString());
        page.userName.setText("小蓝");
        tapSave(page);
        await("the page closes after saving", page::isFinishing);
        assertEquals("广东省", UserInfoManager.getInstance().getUserInfo().getProvince());
        assertEquals("广东省 深圳市", open("小蓝").userRegion.getText().toString());
    }

    @Test
    public void aRefusedAvatarEndsTheSave() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        HttpServer refusing = BackEnd.refuseAll(server, asked);
        try {
            UserInfoPresenter presenter = new UserInfoPresenter();
            presenter.setVM(BackEnd.page(BaseDetailView.class, new ArrayList<>()), RuntimeEnvironment.getApplication());
            presenter.setSimpleUser(new SimpleUser());
            presenter.setUserUri(BackEnd.picture("avatar.png"));
            TestObserver<?> save = presenter.onLoadDataHttpRequest().subscribeOn(Schedulers.io()).test();
            assertTrue("the save ends", save.awaitTerminalEvent(5, TimeUnit.SECONDS));
            save.assertErrorMessage("图片上传失败");
            assertEquals("only the avatar was sent", List.of("/commserv/pic/upload"), asked);
        } finally {
            refusing.stop(0);
        }
    }
}
