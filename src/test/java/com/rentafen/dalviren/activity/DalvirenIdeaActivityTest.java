package com.rentafen.dalviren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.bigkoo.katafoundation.manager.AppManager;
import com.dalviren.community.service.HttpAuthService;
import com.google.gson.JsonParser;
import com.lanrifen.common.bean.LocalNavigationMessage;
import com.lanrifen.common.bean.UserTokenBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.router.LocalPageNavigationHandler;
import com.lanrifen.commonui.dialog.IdeaSuccessDialogFragment;
import com.lanrifen.nioapp.testing.Device;
import com.lanrifen.stubserver.StubServer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Handing in an idea ("创姬", jump message type 18, route /dalviren/DalvirenIdeaActivity): the user writes
 * it, sends it to the back end, and the success dialog's "view" empties the form and opens "my ideas"
 * (jump message type 21), which lists the ideas handed in, newest first, with the review's reply.
 * Blank text cannot be sent, and a refused answer is shown as a toast and keeps the form. A photo picked from the
 * album (the system's picker) is added to the form.
 */
@RunWith(RobolectricTestRunner.class)
public class DalvirenIdeaActivityTest {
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
    }

    @After
    public void stopServer() {
        UserInfoManager.getInstance().logout();
        AppManager.getAppManager().finishMultipleActivity(AppManager.getAppManager().getActivityCount());
        server.stop();
    }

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

    /** The idea page as a jump message of type 18 opens it. */
    private static ActivityController<DalvirenIdeaActivity> openIdeaPage() {
        LocalNavigationMessage message = new LocalNavigationMessage.Builder().buildType(18).buildContent(Collections.emptyMap()).build();
        LocalPageNavigationHandler.handleMessage(message);
        Intent[] started = new Intent[1];
        await("the router starts the page", () ->
                (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(DalvirenIdeaActivity.class.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(DalvirenIdeaActivity.class, started[0]).setup();
    }

    private static IdeaSuccessDialogFragment successDialog(DalvirenIdeaActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof IdeaSuccessDialogFragment) return (IdeaSuccessDialogFragment) f;
        }
        return null;
    }

    @Test
    public void ideaSentIsKeptAndTheDialogLeadsToMyIdeas() throws Exception {
        signIn("13500000031");
        try (ActivityController<DalvirenIdeaActivity> controller = openIdeaPage()) {
            DalvirenIdeaActivity page = controller.get();
            page.contentEdit.setText("希望增加座椅记忆");
            assertEquals("8/500", page.lengthView.getText().toString());
            assertTrue(page.submitView.isEnabled());
            page.submitView.performClick();
            await("the success dialog", () -> successDialog(page) != null);
            assertEquals(1, server.ideas.get("13500000031").size());
            assertEquals("希望增加座椅记忆", server.ideas.get("13500000031").get(0).get("details"));

            // "view my ideas" in the dialog empties the form and opens the list
            IdeaSuccessDialogFragment dialog = successDialog(page);
            dialog.tvRight.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("", page.contentEdit.getText().toString());
            assertFalse(page.submitView.isEnabled());
            Intent next = shadowOf(page).getNextStartedActivity();
            assertEquals(MyCommitIdeaListActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void theSuccessDialogKeptThroughARotationClosesOnView() throws Exception {
        signIn("13500000035");
        try (ActivityController<DalvirenIdeaActivity> controller = openIdeaPage()) {
            controller.get().contentEdit.setText("希望增加座椅记忆");
            controller.get().submitView.performClick();
            await("the success dialog", () -> successDialog(controller.get()) != null);
            controller.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            IdeaSuccessDialogFragment dialog = successDialog(controller.get());
            assertNotNull(dialog);
            dialog.tvRight.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(successDialog(controller.get()));
        }
    }

    @Test
    public void blankIdeaCannotBeSentAndARefusalIsToastedAndKeepsTheForm() throws Exception {
        signIn("13500000032");
        try (ActivityController<DalvirenIdeaActivity> controller = openIdeaPage()) {
            DalvirenIdeaActivity page = controller.get();
            page.contentEdit.setText("   ");
            assertEquals("3/500", page.lengthView.getText().toString());
            assertFalse(page.submitView.isEnabled());

            // signed out meanwhile: the back end refuses, the page says so and keeps what was written
            UserInfoManager.getInstance().logout();
            page.contentEdit.setText("夜间模式更暗一些");
            page.submitView.performClick();
            await("the refusal is shown", () -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("HTTP 401 Unauthorized", ShadowToast.getTextOfLatestToast());
            assertNull(successDialog(page));
            assertEquals("夜间模式更暗一些", page.contentEdit.getText().toString());
            assertNull(server.ideas.get("13500000032"));
        }
    }

    @Test
    public void myIdeasListsTheIdeasHandedInNewestFirstWithTheirReply() throws Exception {
        signIn("13500000033");
        try (ActivityController<DalvirenIdeaActivity> controller = openIdeaPage()) {
            DalvirenIdeaActivity page = controller.get();
            for (String idea : new String[]{"希望增加座椅记忆", "夜间模式更暗一些"}) {
                page.contentEdit.setText(idea);
                page.submitView.performClick();
                await("the success dialog", () -> successDialog(page) != null);
                successDialog(page).dismiss();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        // the back office answers the first idea
        String first = String.valueOf(server.ideas.get("13500000033").get(1).get("id"));
        HttpUrl reply = HttpServiceGenerator.create().getRetrofit().baseUrl().resolve("stub/ideaReply");
        HttpServiceGenerator.create().getOkHttpClient().newCall(new Request.Builder().url(reply).post(RequestBody.create(
                MediaType.parse("application/json"), "{\"id\":" + first + ",\"status\":2,\"feedback\":\"已记录\"}"))
                .build()).execute().close();

        LocalPageNavigationHandler.handleMessage(new LocalNavigationMessage.Builder().buildType(21).buildContent(Collections.emptyMap()).build());
        Intent[] started = new Intent[1];
        await("the router starts the list", () ->
                (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(MyCommitIdeaListActivity.class.getName(), started[0].getComponent().getClassName());
        try (ActivityController<MyCommitIdeaListActivity> controller = Robolectric.buildActivity(MyCommitIdeaListActivity.class, started[0]).setup()) {
            MyCommitIdeaListActivity list = controller.get();
            RecyclerView rows = list.findViewById(com.rentafen.dalviren.R.id.recyclerView);
            await("the ideas are shown", () -> rows.getAdapter() != null
                    && ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 2);
            rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 720, 2560);
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < 2; i++) {
                View row = rows.findViewHolderForAdapterPosition(i).itemView;
                TextView reply0 = row.findViewById(com.rentafen.dalviren.R.id.tv_reply);
                shown.add(((TextView) row.findViewById(com.rentafen.dalviren.R.id.tv_content)).getText() + " | "
                        + ((TextView) row.findViewById(com.rentafen.dalviren.R.id.tv_status)).getText() + " | "
                        + (reply0.getVisibility() == View.VISIBLE ? reply0.getText().toString() : "no reply"));
            }
            assertEquals(List.of("夜间模式更暗一些 | " + list.getString(com.rentafen.dalviren.R.string.reply_dzy) + " | no reply",
                    "希望增加座椅记忆 | " + list.getString(com.rentafen.dalviren.R.string.reply_yhf) + " | "
                            + list.getString(com.rentafen.dalviren.R.string.offical_reply) + "已记录"), shown);
        }
    }

    @Test
    public void aPhotoPickedInTheSystemPickerIsAdded() throws Exception {
        signIn("13500000034");
        Device.checkActivities();
        try (ActivityController<DalvirenIdeaActivity> controller = openIdeaPage()) {
            DalvirenIdeaActivity page = controller.get();
            page.photoRecycler.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            page.photoRecycler.layout(0, 0, 720, 1280);
            // the add tile, then the bottom menu's album entry: the system's picker opens
            page.photoRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(com.rentafen.dalviren.R.id.ivPhoto).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowDialog.getLatestDialog().findViewById(com.rentafen.dalviren.R.id.tv_bottom_item1).performClick();
            Intent picker = shadowOf(page).getNextStartedActivity();
            assertNotNull("the system's picker opens", picker);
            assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());

            // the picker hands back the photo that the user picked
            Uri photo = Uri.parse("content://media/external/images/media/7");
            shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));
            assertEquals(List.of(photo), page.presenter.getPhotos());
            assertEquals(List.of(photo, page.addPhotoUri), page.photoAdapter.getData());
        }
    }
}
