package com.rentafen.car.charging.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import com.dalviren.community.activity.QrScanActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanrifen.common.pic.PermissionConstants;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.nioapp.testing.BackEnd;
import com.lanrifen.nioapp.testing.Device;
import com.lanrifen.stubserver.StubServer;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceChargeViewModelTest;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import okhttp3.HttpUrl;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Activating an exclusive charging pile: the scanner hands the code it read to the launch screen
 * (ActiveChargeLaunchActivity.startForResult), which activates the pile at the back end and reports back. A prize's
 * code is written off once: scanned again, the scan page shows the back end's refusal.
 */
@RunWith(RobolectricTestRunner.class)
public class ActiveChargeLaunchActivityTest {
    private StubServer server;
    private ActivityController<Activity> scanner;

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
        scanner = Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void stopServer() {
        scanner.close();
        server.stop();
    }

    /** The intent the scanner builds for a code it read. */
    private Intent scanned(String code) {
        ActiveChargeLaunchActivity.Companion.startForResult(scanner.get(), code, 7);
        ShadowActivity.IntentForResult started = shadowOf(scanner.get()).getNextStartedActivityForResult();
        assertNotNull(started);
        return started.intent;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!done.getAsBoolean()) Thread.sleep(20);
        }
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void scannedPileIsActivatedAndBound() throws Exception {
        BackEnd.signIn("13600000007");
        Map<String, Object> pile = new HashMap<>(Map.of("id", 7, "name", "专属桩", "type", 1, "carType", 2, "pgcId", 1, "platform", 1));
        server.chargingPiles.put("QR-7", pile);
        try (ActivityController<ActiveChargeLaunchActivity> controller =
                     Robolectric.buildActivity(ActiveChargeLaunchActivity.class, scanned("QR-7")).setup()) {
            ActiveChargeLaunchActivity launch = controller.get();
            await(launch::isFinishing);
            assertTrue("the launch screen hands over once the pile is bound", launch.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(launch).getResultCode());
            synchronized (server.requests) {
                assertEquals(List.of("POST /power/chargingPile/simpleAuth/front/v3.2.0/activate",
                                "GET /power/chargingPileUserBind/simpleAuth/front/v3.2.5.5/myChargingPileList"),
                        server.requests.stream().filter(r -> r.contains("/power/")).collect(java.util.stream.Collectors.toList()));
            }
        }
        com.lanrifen.common.manager.UserInfoManager.getInstance().logout();
    }

    @Test
    public void refusedCodeGoesBackToTheScannerButAReusedScreenShowsIt() throws Exception {
        BackEnd.signIn("13600000006");
        try (ActivityController<ActiveChargeLaunchActivity> controller =
                     Robolectric.buildActivity(ActiveChargeLaunchActivity.class, scanned("QR-unknown")).setup()) {
            ActiveChargeLaunchActivity launch = controller.get();
            await(launch::isFinishing);
            assertTrue(launch.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(launch).getResultCode());
            assertEquals("无效的二维码", shadowOf(launch).getResultIntent().getStringExtra("data"));
        }

        // scanning again while the screen is open reaches it through onNewIntent: it stays and shows why
        try (ActivityController<ActiveChargeLaunchActivity> controller =
                     Robolectric.buildActivity(ActiveChargeLaunchActivity.class, new Intent()).setup()) {
            ActiveChargeLaunchActivity launch = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            controller.newIntent(scanned("QR-unknown"));
            await(() -> launch.getSupportFragmentManager().findFragmentByTag(DialogUtil.TAG_2LINE_ALERT) != null);
            DialogFragment alert = (DialogFragment) launch.getSupportFragmentManager().findFragmentByTag(DialogUtil.TAG_2LINE_ALERT);
            assertNotNull("the refusal is shown", alert);
            assertTrue(shows(alert.requireDialog().getWindow().getDecorView(), "无效的二维码"));
            assertFalse(launch.isFinishing());
        }
        com.lanrifen.common.manager.UserInfoManager.getInstance().logout();
    }

    /** On the scan page, a tap on 相册 and a picture of the code picked in the gallery (the picker hands it back). */
    private static void pickFromAlbum(QrScanActivity scan, String code) throws Exception {
        // the picker takes no tap within 600 ms of its last, by the clock, which each test starts again
        org.robolectric.util.ReflectionHelpers.setStaticField(com.luck.picture.lib.utils.DoubleUtils.class, "lastClickTime", 0L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        scan.fromAlbum.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PictureSelectorSupporterActivity.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
        BitMatrix dots = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap picture = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) picture.setPixel(x, y, dots.get(x, y) ? Color.BLACK : Color.WHITE);
        }
        File file = new File(scan.getCacheDir(), code + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia picked = new LocalMedia();
        picked.setPath(Uri.fromFile(file).toString());
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(List.of(picked)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureOfACodePickedOnTheScanPageIsRead() throws Exception {
        Device.checkActivities();
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        // the stand-in's own scan tells a pile's code (charging, type 1) from a code it does not know, for a user signed in
        BackEnd.signIn("13600000008");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstants.INSTANCE.cameraPermissions());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstants.INSTANCE.storagePermissions());
        Map<String, Object> pile = new HashMap<>(Map.of("id", 8, "name", "专属桩", "type", 1, "carType", 2, "pgcId", 1, "platform", 1));
        server.chargingPiles.put("QR-8", pile);
        try (ActivityController<QrScanActivity> controller = Robolectric.buildActivity(QrScanActivity.class).setup()) {
            QrScanActivity scan = controller.get();
            pickFromAlbum(scan, "QR-8");
            await(() -> shadowOf(scan).peekNextStartedActivity() != null);
            Intent launch = shadowOf(scan).getNextStartedActivity();
            assertEquals(ActiveChargeLaunchActivity.class.getName(), launch.getComponent().getClassName());
            try (ActivityController<ActiveChargeLaunchActivity> bind = Robolectric.buildActivity(ActiveChargeLaunchActivity.class, launch).setup()) {
                await(bind.get()::isFinishing);
                assertEquals("the pile is bound", Activity.RESULT_OK, shadowOf(bind.get()).getResultCode());
            }

            pickFromAlbum(scan, "QR-unknown");
            await(() -> scan.tvError.getText().length() > 0);
            assertEquals("无效的二维码", scan.tvError.getText().toString());
            assertEquals(View.VISIBLE, scan.conError.getVisibility());
        }
        com.lanrifen.common.manager.UserInfoManager.getInstance().logout();
    }

    /** Whether the page's Compose content shows an image so described, once laid out (the charging page's 更多). */
    private static boolean describes(Activity page, String description) {
        androidx.compose.ui.platform.ViewRootForTest root = null;
        for (List<View> views = new ArrayList<>(List.of(page.getWindow().getDecorView())); root == null && !views.isEmpty(); ) {
            View v = views.remove(0);
            if (v instanceof androidx.compose.ui.platform.ViewRootForTest) root = (androidx.compose.ui.platform.ViewRootForTest) v;
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) views.add(((ViewGroup) v).getChildAt(i));
        }
        if (root == null) return false;
        root.measureAndLayoutForTest();
        return androidx.compose.ui.semantics.SemanticsOwnerKt.getAllSemanticsNodes(root.getSemanticsOwner(), true, true).stream()
                .anyMatch(n -> n.getConfig().contains(androidx.compose.ui.semantics.SemanticsProperties.INSTANCE.getContentDescription())
                        && n.getConfig().get(androidx.compose.ui.semantics.SemanticsProperties.INSTANCE.getContentDescription()).contains(description));
    }

    /** Two users each activate a pile on the scan page: the page opened is the pile just activated, its owner's (更多), and each lists only their own. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachUserOwnsThePileTheyActivated() throws Exception {
        Device.checkActivities();
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstants.INSTANCE.cameraPermissions());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstants.INSTANCE.storagePermissions());
        for (int id : new int[]{8, 9}) {
            server.chargingPiles.put("PILE-" + id, new HashMap<>(Map.of("id", id, "name", "专属桩", "carType", 2, "pgcId", 1, "platform", 3,
                    "nickName", "", "avatar", "", "chargeModel", 1, "factoryNo", "F" + id)));
        }
        for (int id : new int[]{8, 9}) {
            BackEnd.signIn("1360000008" + id);
            Intent opened;
            try (ActivityController<QrScanActivity> controller = Robolectric.buildActivity(QrScanActivity.class).setup()) {
                QrScanActivity scan = controller.get();
                pickFromAlbum(scan, "PILE-" + id);
                await(() -> shadowOf(scan).peekNextStartedActivity() != null);
                try (ActivityController<ActiveChargeLaunchActivity> bind =
                             Robolectric.buildActivity(ActiveChargeLaunchActivity.class, shadowOf(scan).getNextStartedActivity()).setup()) {
                    await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
                    opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
            }
            String route = "/car_maintenance/CarMaintenanceChargeActionActivity";
            assertEquals("the pile just activated opens", id, ((Intent) opened.getParcelableExtra(route)).getIntExtra("CHARGING_ID", 0));
            try (ActivityController<com.rentafen.car_maintenance.charging.CarMaintenanceChargeActionActivity> page =
                         Robolectric.buildActivity(com.rentafen.car_maintenance.charging.CarMaintenanceChargeActionActivity.class, opened).setup()) {
                await(() -> describes(page.get(), "更多"));
                assertTrue("its activator owns it", describes(page.get(), "更多"));
                assertEquals("each user lists their own pile alone", 1, page.get().getViewModel().getChargeList().size());
            }
            com.lanrifen.common.manager.UserInfoManager.getInstance().logout();
        }
    }

    /** The pile switcher a pile's page shows (ChargeShareListDialog), once shown and laid out. */
    public static View pileList(androidx.fragment.app.FragmentActivity page) throws InterruptedException {
        await(() -> page.getSupportFragmentManager().findFragmentByTag("ChargeShareListDialog") instanceof DialogFragment
                && ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("ChargeShareListDialog")).getDialog() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // its lists lay out their rows at the next frames
        return ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("ChargeShareListDialog")).requireDialog().getWindow().getDecorView();
    }

    /** Taps the row of the pile list that shows the name (the row's item view, as a finger on it). */
    public static void pick(View list, String name) {
        List<View> views = new ArrayList<>(List.of(list));
        while (!views.isEmpty()) {
            View v = views.remove(0);
            if (v instanceof TextView && name.contentEquals(((TextView) v).getText())) {
                while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
                v.performClick();
                return;
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) views.add(((ViewGroup) v).getChildAt(i));
        }
        throw new AssertionError("the list shows no " + name);
    }

    /** A user's two piles (platform 1): the page's switch lists both under the owner's heading; the other picked, the page is that pile's. */
    @Test
    public void theOtherPilePickedInThePileListOpensItsPage() throws Exception {
        BackEnd.signIn("13600000010");
        CarMaintenanceChargeViewModelTest.stub("chargingPiles", "{\"code\":\"PILE-10\",\"id\":10,\"name\":\"专属桩\",\"platform\":1,\"bound\":true}");
        CarMaintenanceChargeViewModelTest.stub("chargingPiles", "{\"code\":\"PILE-11\",\"id\":11,\"name\":\"车库桩\",\"platform\":1,\"bound\":true}");
        CarMaintenanceChargeViewModelTest.stub("pileStatus", "{\"pileId\":10,\"status\":2}");
        ActiveChargeActionActivity.Companion.start(scanner.get(), 11, false);
        try (ActivityController<ActiveChargeActionActivity> controller =
                     Robolectric.buildActivity(ActiveChargeActionActivity.class, shadowOf(scanner.get()).getNextStartedActivity()).create()) {
            ActiveChargeActionActivity page = controller.get();
            // pile 11's state comes twice as the page opens (its status check, its poll's first tick), each shown as it comes
            TextView state = page.findViewById(com.rentafen.car.R.id.tv_status_info);
            int[] firstPileShown = {0};
            state.addTextChangedListener(new android.text.TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(android.text.Editable s) {
                    if ("请插充电枪".contentEquals(s)) firstPileShown[0]++;
                }
            });
            controller.start().postCreate(null).resume().visible().topActivityResumed(true);
            View pileSwitch = page.getTopBarView().getSecondRightIconView();
            // the switch opened once both are shown: no answer for pile 11 comes after the pick
            BackEnd.await("the pile switch and pile 11's state from both its answers", () -> pileSwitch.isShown() && firstPileShown[0] >= 2);
            pileSwitch.performClick();
            View list = pileList(page);
            assertEquals(List.of("我的专属桩"), BackEnd.texts(list, com.rentafen.car.R.id.tv_owner));
            assertEquals(List.of("车库桩", "专属桩"), BackEnd.texts(list, com.rentafen.car.R.id.tv_name));
            assertEquals(List.of(), BackEnd.texts(list, com.rentafen.car.R.id.tv_share));

            pick(list, "专属桩");
            BackEnd.await("pile 10's name (the pile list) and state (its status check)",
                    () -> "专属桩".contentEquals(page.getTopBarView().getTopBarTitleView().getText()) && "已插充电枪".contentEquals(state.getText()));
            assertEquals("专属桩", page.getTopBarView().getTopBarTitleView().getText().toString());
            assertEquals("its gun is plugged in", "已插充电枪", state.getText().toString());
        }
        com.lanrifen.common.manager.UserInfoManager.getInstance().logout();
    }

    /** The page turned (recreated) while its pile list is open: the system rebuilds the list, and the page stays. */
    @Test
    public void thePileListOpenWhenThePageIsRecreatedIsRebuilt() throws Exception {
        BackEnd.signIn("13600000012");
        CarMaintenanceChargeViewModelTest.stub("chargingPiles", "{\"code\":\"PILE-12\",\"id\":12,\"name\":\"专属桩\",\"platform\":1,\"bound\":true}");
        CarMaintenanceChargeViewModelTest.stub("chargingPiles", "{\"code\":\"PILE-13\",\"id\":13,\"name\":\"车库桩\",\"platform\":1,\"bound\":true}");
        ActiveChargeActionActivity.Companion.start(scanner.get(), 13, false);
        try (ActivityController<ActiveChargeActionActivity> controller =
                     Robolectric.buildActivity(ActiveChargeActionActivity.class, shadowOf(scanner.get()).getNextStartedActivity()).setup()) {
            View pileSwitch = controller.get().getTopBarView().getSecondRightIconView();
            BackEnd.await("the pile switch", pileSwitch::isShown);
            pileSwitch.performClick();
            pileList(controller.get());

            controller.recreate();
            assertNotNull(pileList(controller.get()));
            assertFalse(controller.get().isFinishing());
        }
        com.lanrifen.common.manager.UserInfoManager.getInstance().logout();
    }

    @Test
    public void aPrizeWrittenOffOnceIsRefusedOnTheScanPageTheSecondTime() throws Exception {
        Device.checkActivities();
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        BackEnd.signIn("13600000009");
        // a prize's code (type 9), which the back end writes off once
        HttpUrl setup = HttpServiceGenerator.create().getRetrofit().baseUrl().resolve("stub/qrcode");
        HttpServiceGenerator.create().getOkHttpClient().newCall(new okhttp3.Request.Builder().url(setup).post(okhttp3.RequestBody.create(
                okhttp3.MediaType.parse("application/json"), "{\"content\":\"PRIZE-9\",\"type\":9}")).build()).execute().close();
        // the camera reads the code on the scan page (its scan view hands the text to the page)
        try (ActivityController<QrScanActivity> controller = Robolectric.buildActivity(QrScanActivity.class).setup()) {
            QrScanActivity scan = controller.get();
            scan.onScanQRCodeSuccess("PRIZE-9");
            await(scan::isFinishing);
            assertTrue("written off, the page closes", scan.isFinishing());
        }
        try (ActivityController<QrScanActivity> controller = Robolectric.buildActivity(QrScanActivity.class).setup()) {
            QrScanActivity scan = controller.get();
            scan.onScanQRCodeSuccess("PRIZE-9");
            await(() -> scan.tvError.getText().length() > 0 || scan.isFinishing());
            assertEquals("二维码已核销", scan.tvError.getText().toString());
            assertEquals(View.VISIBLE, scan.conError.getVisibility());
            assertFalse(scan.isFinishing());
        }
        com.lanrifen.common.manager.UserInfoManager.getInstance().logout();
    }
}
