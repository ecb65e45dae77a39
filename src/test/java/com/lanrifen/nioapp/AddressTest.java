package com.lanrifen.nioapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.dalviren.community.service.HttpAuthService;
import com.google.gson.JsonParser;
import com.lanrifen.common.bean.AddressBean;
import com.lanrifen.common.bean.UserTokenBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.nioapp.activity.AddressEditActivity;
import com.lanrifen.nioapp.activity.AddressManageActivity;
import com.lanrifen.nioapp.activity.CityAreaChooseActivity;
import com.lanrifen.nioapp.service.HttpAddressService;
import com.lanrifen.stubserver.StubServer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The address book of a signed-in user: adding an address on the edit screen (area from the area
 * chooser), listing what the server stored, one default address at a time, and deleting.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    private static final String PHONE = "13700001111";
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

    /** An address already in the user's book on the server. */
    private static AddressBean saved(String name, boolean isDefault) {
        Map<String, Object> body = new HashMap<>();
        body.put("receiverName", name);
        body.put("receiverMobileNo", "13600000000");
        body.put("provinceName", "北京市");
        body.put("cityName", "北京市");
        body.put("districtName", "海淀区");
        body.put("detailAddress", name + "的家");
        body.put("defaultAddress", isDefault ? 0 : 1);
        return HttpServiceGenerator.create(HttpAddressService.class).saveAddress(body).blockingFirst().getData();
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

    /** The address book as its start() opens it, once the server's list has arrived. */
    private AddressManageActivity openBook(int mode, AddressBean preAddress, int rows) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressManageActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("preAddress", preAddress);
        AddressManageActivity book = Robolectric.buildActivity(AddressManageActivity.class, intent).setup().get();
        await("the list is loaded", () -> book.presenter.isOnce());
        assertEquals(rows, book.adapter.getData().size());
        return book;
    }

    private int count(String request) {
        synchronized (server.requests) {
            return (int) server.requests.stream().filter(request::equals).count();
        }
    }

    private static View row(AddressManageActivity book, int position) {
        RecyclerView list = book.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Swipes the row to the left, as the user does to reach its buttons. */
    private static void swipeOpen(View row) {
        long t = SystemClock.uptimeMillis();
        float[] xs = {1000, 800, 500, 200, 100};
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xs[0], 20, 0));
        for (int i = 1; i < xs.length; i++) {
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, xs[i], 20, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, xs[xs.length - 1], 20, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the shown list row that reads the text, once the picker's page has laid it out. */
    private static void tapRow(Activity page, String text) {
        View[] row = new View[1];
        await("a row reads " + text, () -> (row[0] = shownRow(page.getWindow().getDecorView(), text)) != null);
        row[0].performClick();
    }

    private static View shownRow(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view.getParent() instanceof RecyclerView && view.getHeight() > 0 && shownText(view, text)) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shownRow(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean shownText(View view, String text) {
        if (view instanceof TextView) return text.contentEquals(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shownText(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void addressIsSavedThenListed() {
        AddressManageActivity book = openBook(AddressManageActivity.MODE_MANAGE, null, 0);
        book.topBarView.getRightTextView().performClick();
        ShadowActivity.IntentForResult toEdit = shadowOf(book).getNextStartedActivityForResult();
        assertEquals(AddressEditActivity.class.getName(), toEdit.intent.getComponent().getClassName());

        AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class, toEdit.intent).setup().get();
        edit.etName.setText("张三");
        edit.etMobile.setText("13900001111");
        edit.etAddressDetail.setText("科技园1号");
        edit.tvAddressCityArea.performClick();
        ShadowActivity.IntentForResult toArea = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(CityAreaChooseActivity.class.getName(), toArea.intent.getComponent().getClassName());
        // the area picker's pages list the server's places: province, city, district
        CityAreaChooseActivity picker = Robolectric.buildActivity(CityAreaChooseActivity.class, toArea.intent).setup().get();
        tapRow(picker, "广东省");
        tapRow(picker, "深圳市");
        tapRow(picker, "南山区");
        await("the picker closes", picker::isFinishing);
        shadowOf(edit).receiveResult(toArea.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("广东省深圳市南山区", edit.tvAddressCityArea.getText().toString());
        edit.findViewById(R.id.tvSubmit).performClick();
        await("the edit screen closes", edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        shadowOf(book).receiveResult(toEdit.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals(1, book.adapter.getData().size());

        // opened again, the book lists what the server stored
        AddressManageActivity again = openBook(AddressManageActivity.MODE_MANAGE, null, 1);
        View row = row(again, 0);
        assertEquals("张三", text(row, R.id.tvAddressName));
        assertEquals("13900001111", text(row, R.id.tvAddressMobile));
        assertEquals("广东省深圳市南山区科技园1号", text(row, R.id.tvAddressDetail));
        assertEquals("the first address is the default", View.VISIBLE, row.findViewById(R.id.tvAddressDefault).getVisibility());
    }

    @Test
    public void formIsCheckedBeforeSaving() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressEditActivity.class);
        AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class, intent).setup().get();
        edit.findViewById(R.id.tvSubmit).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        edit.etName.setText("李四");
        edit.etMobile.setText("1390000");
        edit.findViewById(R.id.tvSubmit).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        edit.etMobile.setText("13900001111");
        edit.etAddressDetail.setText("科技园1号");
        edit.findViewById(R.id.tvSubmit).performClick();
        assertEquals("an area must be chosen", "请完善信息", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(edit.isFinishing());
        assertEquals(0, count("POST /mall/address/save"));
    }

    @Test
    public void oneAddressIsTheDefault() {
        saved("王五", true);
        AddressBean other = saved("赵六", false);
        AddressManageActivity book = openBook(AddressManageActivity.MODE_MANAGE, null, 2);
        View second = row(book, 1);
        assertEquals(View.GONE, second.findViewById(R.id.tvAddressDefault).getVisibility());
        swipeOpen(second);
        second.findViewById(R.id.tvSetAsDefault).performClick();
        await("the new default is marked", () -> ((AddressBean) book.adapter.getItem(1)).getDefaultAddress() == 0);
        assertEquals("the old default is no longer one", 1, ((AddressBean) book.adapter.getItem(0)).getDefaultAddress());
        assertEquals(View.VISIBLE, row(book, 1).findViewById(R.id.tvAddressDefault).getVisibility());
        assertEquals(View.GONE, row(book, 0).findViewById(R.id.tvAddressDefault).getVisibility());
        // the server agrees
        List<AddressBean> stored = HttpServiceGenerator.create(HttpAddressService.class).getAddressList(1, 20).blockingFirst().getData();
        for (AddressBean a : stored) assertEquals(a.getId().equals(other.getId()) ? 0 : 1, a.getDefaultAddress());
    }

    /** Swipes the row open, taps delete and confirms the alert. */
    private void delete(AddressManageActivity book, int position) {
        int rows = book.adapter.getData().size();
        View row = row(book, position);
        swipeOpen(row);
        row.findViewById(R.id.tvDelete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment alert = null;
        for (Fragment f : book.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.isAdded()) alert = (DialogFragment) f;
        }
        assertNotNull("deleting asks first", alert);
        alert.requireDialog().getWindow().getDecorView().findViewById(R.id.tvLeft).performClick();
        await("the row is removed", () -> book.adapter.getData().size() == rows - 1);
    }

    @Test
    public void deletingTheChosenAddressLeavesNoneToReturn() {
        AddressBean chosen = saved("孙七", true);
        saved("周八", false);
        AddressManageActivity book = openBook(AddressManageActivity.MODE_CHOOSE, chosen, 2);
        delete(book, 0);
        assertEquals("周八", ((AddressBean) book.adapter.getItem(0)).getReceiverName());
        assertEquals(MultipleStatusView.STATUS_CONTENT, book.multipleStatusView.getViewStatus());
        assertNull("back would hand the deleted address back", book.preAddressBean);
        delete(book, 0);
        assertEquals(MultipleStatusView.STATUS_EMPTY, book.multipleStatusView.getViewStatus());
        assertEquals(2, count("POST /mall/address/delete"));
        assertEquals(0, HttpServiceGenerator.create(HttpAddressService.class).getAddressList(1, 20).blockingFirst().getData().size());

        book.onBackPressed();
        assertTrue(book.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(book).getResultCode());
        assertNull("the deleted address is not handed back", shadowOf(book).getResultIntent().getParcelableExtra("data"));
    }
}
