package com.rentafen.car_maintenance.view.activity;

import static com.lanrifen.stubserver.CarOwner.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lanrifen.common.bean.LocalNavigationMessage;
import com.lanrifen.common.router.LocalPageNavigationHandler;
import com.dalviren.rn.process_rn.RnProcessCommandDispatcher;
import com.lanrifen.nioapp.activity.MainActivity;
import com.lanrifen.nioapp.testing.FingerprintSensor;
import com.lanrifen.stubserver.CarOwner;
import com.rentafen.car_maintenance.telematics007.activity.CertListActivity;
import com.rentafen.car_maintenance.telematics007.activity.FillEmergencyContactActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import com.rentafen.car_maintenance.telematics007.activity.FillEmergencyContactActivity;

/**
 * Jump 140 opens the settings of the car picked for car control: its three groups show, each with its rows, built
 * from the car and what the back end holds for it (the control password the user set, the car's emergency contact).
 */
@RunWith(RobolectricTestRunner.class)
public class CarSettingsJumpTest {
    private static final String VIN = "LTEST000000000006";
    private CarOwner owner;
    private ActivityController<MainActivity> main;

    @Before
    public void signIn() throws Exception {
        owner = CarOwner.signIn("13500000140");
        owner.bindPlatformCar(VIN, "小六");
        main = owner.openCarTab(VIN);
    }

    @After
    public void signOut() {
        main.pause().stop().destroy();
        owner.close();
    }

    @Test
    public void carSettingsShowTheirGroupsForThePickedCar() throws Exception {
        owner.stub("vcp/carPassword/simpleAuth/front/ssn/v3.2.13/subPassword", "{\"passwordCode\":\"\",\"phone\":\"13500000140\",\"password\":\"123456\"}");
        owner.stub("maintenance/emergencyContact/simpleAuth/front/v3.2.0/addOrEditEmergency",
                "{\"vin\":\"" + VIN + "\",\"contactName\":\"张三\",\"contactPhone\":\"13900001111\",\"relationship\":4}");
        LocalPageNavigationHandler.handleMessage(new LocalNavigationMessage.Builder().buildType(140).buildContent(Map.of()).build());
        Intent[] started = new Intent[1];
        await("the router starts the car settings", () ->
                (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(CarMaintenanceMoreActivity.class.getName(), started[0].getComponent().getClassName());
        try (ActivityController<CarMaintenanceMoreActivity> c = Robolectric.buildActivity(CarMaintenanceMoreActivity.class, started[0]).setup()) {
            RecyclerView list = c.get().findViewById(com.rentafen.car_maintenance.R.id.recyclerView);
            await("the groups", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
            // what a user sees scrolling down the list, group by group
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                shown.addAll(texts(list));
            }
            for (String text : new String[]{"车辆信息", "车辆昵称", "小六", "车辆服务", "安全管理", "每30分钟验证", "张*", "139****1111"}) {
                assertTrue(text + " in " + shown, shown.contains(text));
            }
        }
    }

    @Test
    public void emergencyContactIsRefusedWithoutAPhoneThenSaved() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FillEmergencyContactActivity.class).putExtra("data", VIN);
        try (ActivityController<FillEmergencyContactActivity> c = Robolectric.buildActivity(FillEmergencyContactActivity.class, open).setup()) {
            FillEmergencyContactActivity page = c.get();
            // the relations offered, the first one chosen
            assertEquals(RuntimeEnvironment.getApplication().getResources().getStringArray(com.rentafen.car_maintenance.R.array.relation)[0],
                    ((TextView) page.findViewById(com.rentafen.car_maintenance.R.id.tvRelationSelect)).getText().toString());
            ((TextView) page.findViewById(com.rentafen.car_maintenance.R.id.etName)).setText("张三");
            page.findViewById(com.rentafen.car_maintenance.R.id.bvSubmit).performClick();
            assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
            ((TextView) page.findViewById(com.rentafen.car_maintenance.R.id.etPhoneNum)).setText("13900001111");
            page.findViewById(com.rentafen.car_maintenance.R.id.bvSubmit).performClick();
            await("the contact is saved", () -> owner.server.requests.contains("POST /maintenance/emergencyContact/simpleAuth/front/v3.2.0/addOrEditEmergency"));
            await("the saved contact comes back", () -> "张*".equals(((TextView) page.findViewById(com.rentafen.car_maintenance.R.id.etName)).getText().toString()));
        }
    }

    /** The car settings as jump 140 opens them, once their groups show. */
    private static ActivityController<CarMaintenanceMoreActivity> openSettings() throws Exception {
        LocalPageNavigationHandler.handleMessage(new LocalNavigationMessage.Builder().buildType(140).buildContent(Map.of()).build());
        Intent[] started = new Intent[1];
        await("the router starts the car settings", () ->
                (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        ActivityController<CarMaintenanceMoreActivity> c = Robolectric.buildActivity(CarMaintenanceMoreActivity.class, started[0]).setup();
        RecyclerView list = c.get().findViewById(com.rentafen.car_maintenance.R.id.recyclerView);
        await("the groups", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        return c;
    }

    /** A tap on the row showing that text, scrolled to as a user would; the screen it opens. */
    private static String tap(CarMaintenanceMoreActivity settings, String row) {
        RecyclerView list = settings.findViewById(com.rentafen.car_maintenance.R.id.recyclerView);
        for (int i = 0; i < 3; i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View shown = find(list, row);
            if (shown == null) continue;
            while (!shown.isClickable()) shown = (View) shown.getParent();
            shown.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next == null ? null : next.getComponent().getClassName();
        }
        throw new AssertionError("no row " + row);
    }

    /** The last view showing that text (a row comes after its group's name, which may read the same). */
    private static View find(View view, String text) {
        View found = view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText()) ? view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View inside = find(((ViewGroup) view).getChildAt(i), text);
                if (inside != null) found = inside;
            }
        }
        return found;
    }

    @Test
    public void eachRowOpensWhatItStandsFor() throws Exception {
        owner.stub("vcp/carPassword/simpleAuth/front/ssn/v3.2.13/subPassword", "{\"passwordCode\":\"\",\"phone\":\"13500000140\",\"password\":\"123456\"}");
        // the real-name check not passed: the reminder links to the certification page
        owner.stub("stub/realName", "{\"user\":\"" + com.lanrifen.common.manager.UserInfoManager.getInstance().getUserId() + "\",\"vin\":\"" + VIN
                + "\",\"auditResult\":\"0\",\"remind\":{\"showType\":\"FLOW\",\"jumpContent\":{\"type\":7,\"url\":\"http://127.0.0.1/realname\"}}}");
        try (ActivityController<CarMaintenanceMoreActivity> c = openSettings()) {
            CarMaintenanceMoreActivity settings = c.get();
            // the reminder's link comes after the rows; the router opens it off the tap (a tap before it opens nothing)
            await("网络服务 carries the reminder's link", () -> settings.getMViewModel().getH5Url() != null);
            String[] network = {tap(settings, "网络服务")};
            await("网络服务 opens a page", () -> network[0] != null || (network[0] = java.util.Optional.ofNullable(
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).map(i -> i.getComponent().getClassName()).orElse(null)) != null);
            assertEquals(com.dalviren.community.activity.WebViewActivity.class.getName(), network[0]);
            assertEquals(CarMaintenanceActivateEditNickNameActivity.class.getName(), tap(settings, "车辆昵称"));
            assertEquals(CertListActivity.class.getName(), tap(settings, "数字证件包"));
            assertEquals(CarMaintenanceVehicleLicenseActivity.class.getName(), tap(settings, "车辆授权"));
            // a password is set: its checks are chosen
            assertEquals(CarMaintenanceSecurityServicePwdTypeActivity.class.getName(), tap(settings, "安全管理"));
            assertEquals(FillEmergencyContactActivity.class.getName(), tap(settings, "紧急联系人"));
            // the plate is the dealer's to fill in: its row opens nothing
            assertEquals(null, tap(settings, "车牌号码"));
        }
    }

    @Test
    public void aNameSavedInTheEditorIsTheCarsNameOnThePlatform() throws Exception {
        try (ActivityController<CarMaintenanceActivateEditNickNameActivity> c =
                     Robolectric.buildActivity(CarMaintenanceActivateEditNickNameActivity.class).setup()) {
            ((TextView) c.get().findViewById(com.rentafen.car_maintenance.R.id.etValue)).setText("六六");
            c.get().findViewById(com.rentafen.car_maintenance.R.id.tvCommit).performClick();
            await("the name is saved", () -> c.get().isFinishing());
        }
        assertTrue(owner.stub("vcp/authorUse/simpleAuth/front/ssn/v3.2.12/getCarList", "{}").contains("\"carNickname\":\"六六\""));
    }

    @Test
    public void aPhoneAuthorisedOnTheAddPagesIsListedThenPaused() throws Exception {
        // the other phone's user has signed in once: the back end knows them
        owner.stub("auth/mobile/sendSmsCode", "{\"mobile\":\"13500000141\"}");
        String code = com.google.gson.JsonParser.parseString(owner.stub("stub/sms", "{\"phone\":\"13500000141\"}")).getAsJsonObject().get("data").getAsString();
        owner.stub("auth/oauth/token", "{\"grant_type\":\"mobile\",\"mobile\":\"13500000141\",\"code\":\"" + code + "\"}");
        Intent opened;
        try (ActivityController<CarMaintenanceAddAuthorizationActivity> c = Robolectric.buildActivity(CarMaintenanceAddAuthorizationActivity.class).setup()) {
            c.get().getMViewDataBinding().edtPhoneNum.setText("13500000141");
            shadowOf(Looper.getMainLooper()).idle();
            press(c.get().getMViewDataBinding().tvSubmit); // 下一步
            opened = started(CarMaintenanceAddAuthorizationDetailsActivity.class);
        }
        Intent listAgain;
        try (ActivityController<CarMaintenanceAddAuthorizationDetailsActivity> c = Robolectric.buildActivity(CarMaintenanceAddAuthorizationDetailsActivity.class, opened).setup()) {
            await("the rights offered", () -> texts(c.get().getWindow().getDecorView()).contains("远程车控"));
            press(c.get().getMViewDataBinding().submit); // 授权
            listAgain = started(CarMaintenanceVehicleLicenseActivity.class);
        }
        try (ActivityController<CarMaintenanceVehicleLicenseActivity> c = Robolectric.buildActivity(CarMaintenanceVehicleLicenseActivity.class, listAgain).setup()) {
            await("the user listed", () -> texts(c.get().getWindow().getDecorView()).containsAll(List.of("用户0141", "长期有效")));
            View row = find(c.get().getWindow().getDecorView(), "用户0141");
            while (!row.isClickable()) row = (View) row.getParent();
            row.performClick();
            opened = started(CarMaintenanceAddAuthorizationDetailsActivity.class);
        }
        try (ActivityController<CarMaintenanceAddAuthorizationDetailsActivity> c = Robolectric.buildActivity(CarMaintenanceAddAuthorizationDetailsActivity.class, opened).setup()) {
            c.get().getMViewDataBinding().tvPause.performClick();
            com.lanrifen.nioapp.testing.BackEnd.answerAlert(c.get(), com.lanrifen.nioapp.R.id.tvRight); // 暂停授权
            listAgain = started(CarMaintenanceVehicleLicenseActivity.class);
        }
        try (ActivityController<CarMaintenanceVehicleLicenseActivity> c = Robolectric.buildActivity(CarMaintenanceVehicleLicenseActivity.class, listAgain).setup()) {
            await("the user listed as paused", () -> texts(c.get().getWindow().getDecorView()).containsAll(List.of("用户0141", "已失效")));
        }
    }

    /** A tap on a loading button: its root view takes it. */
    private static void press(View button) {
        ((ViewGroup) button).getChildAt(0).performClick();
    }

    /** The screen the app starts next, once it does. */
    private static Intent started(Class<?> screen) {
        Intent[] next = new Intent[1];
        await(screen.getSimpleName() + " starts", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    @Test
    public void unbindingTakesTheSmsCodeThenTheCarIsGone() throws Exception {
        RnProcessCommandDispatcher.Companion.getSInstance().bindMainService();
        shadowOf(Looper.getMainLooper()).idle(); // the React Native side is connected to the main process
        RnProcessCommandDispatcher.Companion.getSInstance().executeCommand("solutionToVehicle", "{}", null);
        await("the unbinding opens", () -> shadowOf(main.get()).peekNextStartedActivity() != null);
        try (ActivityController<CarMaintenanceCarUnbindlingActivity> c = Robolectric.buildActivity(
                CarMaintenanceCarUnbindlingActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup()) {
            CarMaintenanceCarUnbindlingActivity page = c.get();
            await("第 1/2 步", () -> texts(page.getWindow().getDecorView()).contains("第 1/2 步"));
            page.findViewById(com.rentafen.car_maintenance.R.id.tvBottom).performClick();
            com.google.gson.JsonElement[] code = new com.google.gson.JsonElement[1];
            await("the SMS code is sent", () -> (code[0] = stubData("stub/sms?phone=" + owner.phone)) != null && !code[0].isJsonNull());
            ((TextView) page.findViewById(com.rentafen.car_maintenance.R.id.edit_code)).setText(code[0].getAsString());
            await("第 2/2 步", () -> texts(page.getWindow().getDecorView()).contains("第 2/2 步"));
            page.findViewById(com.rentafen.car_maintenance.R.id.tvBottom).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (androidx.fragment.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
                if (f instanceof androidx.fragment.app.DialogFragment) {
                    ((androidx.fragment.app.DialogFragment) f).requireDialog().getWindow().getDecorView()
                            .findViewById(com.rentafen.car_maintenance.R.id.tvRight).performClick();
                }
            }
            await("the car is gone from the user's cars", () -> !stubData("vcp/authorUse/simpleAuth/front/ssn/v3.2.12/getCarList").toString().contains(VIN));
        }
    }

    /** On the unbinding's SMS step, a code the back end refuses clears the field, and the same code typed again is checked again. */
    @Test
    public void aRefusedSmsCodeTypedAgainIsCheckedAgain() throws Exception {
        RnProcessCommandDispatcher.Companion.getSInstance().bindMainService();
        shadowOf(Looper.getMainLooper()).idle();
        RnProcessCommandDispatcher.Companion.getSInstance().executeCommand("solutionToVehicle", "{}", null);
        await("the unbinding opens", () -> shadowOf(main.get()).peekNextStartedActivity() != null);
        try (ActivityController<CarMaintenanceCarUnbindlingActivity> c = Robolectric.buildActivity(
                CarMaintenanceCarUnbindlingActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup()) {
            CarMaintenanceCarUnbindlingActivity page = c.get();
            await("第 1/2 步", () -> texts(page.getWindow().getDecorView()).contains("第 1/2 步"));
            page.findViewById(com.rentafen.car_maintenance.R.id.tvBottom).performClick();
            com.google.gson.JsonElement[] code = new com.google.gson.JsonElement[1];
            await("the SMS code is sent", () -> (code[0] = stubData("stub/sms?phone=" + owner.phone)) != null && !code[0].isJsonNull());
            String wrong = "0000".equals(code[0].getAsString()) ? "1111" : "0000";
            TextView field = page.findViewById(com.rentafen.car_maintenance.R.id.edit_code);
            field.setText(wrong);
            await("the code is refused", () -> codeChecks() == 1 && field.getText().length() == 0);
            field.setText(wrong);
            await("the code is checked again", () -> codeChecks() == 2);
        }
    }

    private long codeChecks() {
        return owner.server.requests.stream().filter(r -> r.endsWith("/subPhoneCode")).count();
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")  // the runner's screen: the 335 dp pad fits
    public void aGestureDrawnTwiceIsSetAndStaysSetWhenTheChecksOpenAgain() throws Exception {
        owner.stub("vcp/carPassword/simpleAuth/front/ssn/v3.2.13/subPassword", "{\"passwordCode\":\"\",\"phone\":\"13500000140\",\"password\":\"123456\"}");
        try (ActivityController<CarMaintenanceSecurityServicePwdTypeActivity> types =
                     Robolectric.buildActivity(CarMaintenanceSecurityServicePwdTypeActivity.class).setup()) {
            types.get().findViewById(com.rentafen.car_maintenance.R.id.ll_ss_pwd_item7).performClick(); // 智能验证
            Intent checks = started(CarMaintenanceSecurityServiceCreaturePwdActivity.class);
            try (ActivityController<CarMaintenanceSecurityServiceCreaturePwdActivity> c =
                         Robolectric.buildActivity(CarMaintenanceSecurityServiceCreaturePwdActivity.class, checks).setup()) {
                openGesturePad(c.get());
                for (int i = 0; i < 2; i++) draw(c.get(), 0, 1, 2, 5);
                await("the gesture is saved", () -> {
                    com.google.gson.JsonElement list = stubData("vcp/carPassword/simpleAuth/front/ssn/v3.2.13/listVehiclePasswordConfig");
                    return list != null && list.toString().contains("\"GESTURE\"");
                });
            }
            try (ActivityController<CarMaintenanceSecurityServiceCreaturePwdActivity> c =
                         Robolectric.buildActivity(CarMaintenanceSecurityServiceCreaturePwdActivity.class, checks).setup()) {
                // set: the gesture's row comes with its change row
                await("修改手势密码 shown", () -> composeNode(c.get(), "修改手势密码") != null);
            }
        }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aSecondDrawingUnlikeTheFirstSetsNoGesture() throws Exception {
        owner.stub("vcp/carPassword/simpleAuth/front/ssn/v3.2.13/subPassword", "{\"passwordCode\":\"\",\"phone\":\"13500000140\",\"password\":\"123456\"}");
        try (ActivityController<CarMaintenanceSecurityServiceCreaturePwdActivity> c =
                     Robolectric.buildActivity(CarMaintenanceSecurityServiceCreaturePwdActivity.class).setup()) {
            openGesturePad(c.get());
            draw(c.get(), 0, 1, 2, 5);
            draw(c.get(), 0, 1, 2, 4);
            await("the drawings differ", () -> composeNode(c.get(), "手势密码与上次绘制不一致，请重试") != null);
            // after the message's second, the first drawing again
            await("drawn anew", () -> composeNode(c.get(), "第 1/2 步") != null);
            assertFalse(owner.server.requests.contains("POST /vcp/carPassword/simpleAuth/front/ssn/v3.2.13/addGesturePassword"));
        }
    }

    @Test
    public void aFingerprintCheckSetUpWithTheEnrolledFingerPassesTheSecurityCheck() throws Exception {
        setUpFingerprint();
        List<Object> answers = new ArrayList<>();
        try (ActivityController<CarMaintenanceSecurityServiceCreaturePwdActivity> check = askForTheCheck(answers)) {
            FingerprintSensor.touch(true);
            await("the check is answered", () -> !answers.isEmpty());
            assertTrue(answers.toString(), answers.get(0).toString().contains("\"pass\":1"));
            assertTrue(owner.server.requests.contains("GET /vcp/carPassword/simpleAuth/front/ssn/v3.2.13/authSmartPassword"));
            assertTrue(check.get().isFinishing());
        }
    }

    @Test
    public void anotherFingerIsRefusedAndNothingPasses() throws Exception {
        setUpFingerprint();
        List<Object> answers = new ArrayList<>();
        try (ActivityController<CarMaintenanceSecurityServiceCreaturePwdActivity> check = askForTheCheck(answers)) {
            FingerprintSensor.touch(false);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            assertTrue("the prompt stays", FingerprintSensor.shown() != null);
            assertTrue(answers.toString(), answers.isEmpty());
            assertFalse(owner.server.requests.contains("GET /vcp/carPassword/simpleAuth/front/ssn/v3.2.13/authSmartPassword"));
            assertFalse(check.get().isFinishing());
        }
    }

    @Test
    public void backOnTheFingerprintPromptAsksForThePasswordWhichPasses() throws Exception {
        setUpFingerprint();
        List<Object> answers = new ArrayList<>();
        try (ActivityController<CarMaintenanceSecurityServiceCreaturePwdActivity> check = askForTheCheck(answers)) {
            FingerprintSensor.cancel(false); // the back key
            Intent asked = started(CarMaintenanceMoreServicePasswordCheckActivity.class);
            try (ActivityController<CarMaintenanceMoreServicePasswordCheckActivity> c =
                         Robolectric.buildActivity(CarMaintenanceMoreServicePasswordCheckActivity.class, asked).setup()) {
                ((TextView) c.get().findViewById(com.rentafen.car_maintenance.R.id.edit_code)).setText("123456");
                await("the password is checked", () -> c.get().isFinishing());
                shadowOf(check.get()).receiveResult(asked, shadowOf(c.get()).getResultCode(), null);
            }
            await("the check is answered", () -> !answers.isEmpty());
            assertTrue(answers.toString(), answers.get(0).toString().contains("\"pass\":1"));
        }
    }

    @Test
    public void aPasswordSetFromTheCheckPromptThenTypedPassesTheSecurityCheck() throws Exception {
        List<Object> answers = new ArrayList<>();
        RnProcessCommandDispatcher.Companion.getSInstance().bindMainService();
        shadowOf(Looper.getMainLooper()).idle();
        RnProcessCommandDispatcher.Companion.getSInstance().executeCommand("passwordCheck", "{\"code\":5003}", args -> answers.add(args[0]));
        await("the prompt", () -> main.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof androidx.fragment.app.DialogFragment));
        com.lanrifen.nioapp.testing.BackEnd.answerAlert(main.get(), com.lanrifen.nioapp.R.id.tvRight); // 立即设置
        Intent asked;
        try (ActivityController<CarMaintenanceSecurityServicePasswordActivity> c = Robolectric.buildActivity(
                CarMaintenanceSecurityServicePasswordActivity.class, started(CarMaintenanceSecurityServicePasswordActivity.class)).setup()) {
            CarMaintenanceSecurityServicePasswordActivity page = c.get();
            await("第 1/2 步", () -> texts(page.getWindow().getDecorView()).contains("第 1/2 步"));
            page.findViewById(com.rentafen.car_maintenance.R.id.tvBottom).performClick();
            com.google.gson.JsonElement[] code = new com.google.gson.JsonElement[1];
            await("the SMS code is sent", () -> (code[0] = stubData("stub/sms?phone=" + owner.phone)) != null && !code[0].isJsonNull());
            ((TextView) page.findViewById(com.rentafen.car_maintenance.R.id.edit_code)).setText(code[0].getAsString());
            await("第 2/2 步", () -> texts(page.getWindow().getDecorView()).contains("第 2/2 步"));
            for (int i = 0; i < 2; i++) ((TextView) page.findViewById(com.rentafen.car_maintenance.R.id.edit_code)).setText("815293");
            asked = started(CarMaintenanceMoreServicePasswordCheckActivity.class);
        }
        try (ActivityController<CarMaintenanceMoreServicePasswordCheckActivity> c =
                     Robolectric.buildActivity(CarMaintenanceMoreServicePasswordCheckActivity.class, asked).setup()) {
            ((TextView) c.get().findViewById(com.rentafen.car_maintenance.R.id.edit_code)).setText("815293");
            await("the check is answered", () -> !answers.isEmpty());
            assertEquals("{\"success\":1,\"msg\":\"成功\",\"data\":{\"pass\":1}}", answers.get(0).toString());
            assertTrue(c.get().isFinishing());
        }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theGestureSetPassesTheSecurityCheck() throws Exception {
        owner.stub("vcp/carPassword/simpleAuth/front/ssn/v3.2.13/subPassword", "{\"passwordCode\":\"\",\"phone\":\"13500000140\",\"password\":\"123456\"}");
        try (ActivityController<CarMaintenanceSecurityServiceCreaturePwdActivity> c =
                     Robolectric.buildActivity(CarMaintenanceSecurityServiceCreaturePwdActivity.class).setup()) {
            openGesturePad(c.get());
            for (int i = 0; i < 2; i++) draw(c.get(), 0, 1, 2, 5);
            await("the gesture is saved", () -> stubData("vcp/carPassword/simpleAuth/front/ssn/v3.2.13/listVehiclePasswordConfig").toString().contains("\"GESTURE\""));
        }
        List<Object> answers = new ArrayList<>();
        RnProcessCommandDispatcher.Companion.getSInstance().bindMainService();
        shadowOf(Looper.getMainLooper()).idle();
        RnProcessCommandDispatcher.Companion.getSInstance().executeCommand("passwordCheck", "{}", args -> answers.add(args[0]));
        try (ActivityController<CarMaintenanceSecurityServiceCreaturePwdActivity> check = Robolectric.buildActivity(
                CarMaintenanceSecurityServiceCreaturePwdActivity.class, started(CarMaintenanceSecurityServiceCreaturePwdActivity.class)).setup()) {
            await("请验证手势密码", () -> composeNode(check.get(), "请验证手势密码") != null);
            draw(check.get(), 0, 1, 2, 5);
            await("the check is answered", () -> !answers.isEmpty());
            assertTrue(answers.toString(), answers.get(0).toString().contains("\"pass\":1"));
        }
    }

    /** With the password set, 智能验证's fingerprint check switched on with the enrolled finger: its switch shows it on. */
    private void setUpFingerprint() throws Exception {
        owner.stub("vcp/carPassword/simpleAuth/front/ssn/v3.2.13/subPassword", "{\"passwordCode\":\"\",\"phone\":\"13500000140\",\"password\":\"123456\"}");
        try (ActivityController<CarMaintenanceSecurityServicePwdTypeActivity> types =
                     Robolectric.buildActivity(CarMaintenanceSecurityServicePwdTypeActivity.class).setup()) {
            types.get().findViewById(com.rentafen.car_maintenance.R.id.ll_ss_pwd_item7).performClick(); // 智能验证
            try (ActivityController<CarMaintenanceSecurityServiceCreaturePwdActivity> c = Robolectric.buildActivity(
                    CarMaintenanceSecurityServiceCreaturePwdActivity.class, started(CarMaintenanceSecurityServiceCreaturePwdActivity.class)).setup()) {
                await("指纹验证 shown", () -> tapCompose(c.get(), "指纹验证"));
                await("the fingerprint prompt", () -> FingerprintSensor.shown() != null);
                FingerprintSensor.touch(true);
                // the fingerprint's row comes first
                await("its switch on", () -> composeRoot(c.get()) != null
                        && ((com.kyleduo.switchbutton.SwitchButton) ofType(c.get().getWindow().getDecorView(), com.kyleduo.switchbutton.SwitchButton.class)).isChecked());
            }
        }
    }

    /** The security check that the React Native side asks for (passwordCheck), once it asks for the fingerprint. */
    private ActivityController<CarMaintenanceSecurityServiceCreaturePwdActivity> askForTheCheck(List<Object> answers) {
        RnProcessCommandDispatcher.Companion.getSInstance().bindMainService();
        shadowOf(Looper.getMainLooper()).idle();
        RnProcessCommandDispatcher.Companion.getSInstance().executeCommand("passwordCheck", "{}", args -> answers.add(args[0]));
        ActivityController<CarMaintenanceSecurityServiceCreaturePwdActivity> check = Robolectric.buildActivity(
                CarMaintenanceSecurityServiceCreaturePwdActivity.class, started(CarMaintenanceSecurityServiceCreaturePwdActivity.class)).setup();
        await("the fingerprint prompt", () -> FingerprintSensor.shown() != null);
        return check;
    }

    /** Taps 手势密码 on the checks' page until its pad opens (a tap before the checks are read asks to wait). */
    private static void openGesturePad(android.app.Activity page) {
        await("the gesture pad opens", () -> {
            tapCompose(page, "手势密码");
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return composeNode(page, "请绘制手势密码") != null;
        });
    }

    /** A finger drawn through those cells of the gesture pad (0 to 8, row by row), once the pad shows. */
    private static void draw(android.app.Activity page, int... cells) {
        View[] pad = new View[1];
        // the pages cross-fade as the clock runs
        await("the gesture pad", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return composeRoot(page) != null && (pad[0] = ofType(page.getWindow().getDecorView(), com.github.ihsg.patternlocker.PatternLockerView.class)) != null && pad[0].getWidth() > 0;
        });
        float cell = Math.min(pad[0].getWidth(), pad[0].getHeight()) / 3f;
        long down = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= cells.length; i++) {
            int at = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == cells.length ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            pad[0].dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, action, (pad[0].getWidth() - 3 * cell) / 2 + (at % 3 + 0.5f) * cell,
                    (pad[0].getHeight() - 3 * cell) / 2 + (at / 3 + 0.5f) * cell, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View ofType(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View inside = ofType(((ViewGroup) view).getChildAt(i), type);
            if (inside != null) return inside;
        }
        return null;
    }

    /** The page's Compose root, laid out as a frame drawn lays it out (nothing draws here). */
    private static androidx.compose.ui.platform.ViewRootForTest composeRoot(android.app.Activity page) {
        // Compose's main-thread dispatcher waits for the looper message or frame it asked for; a test before this one
        // (a car tab's Compose page) may have ended with them asked for, and the test's reset drops them: a frame comes
        Object dispatcher = androidx.compose.ui.platform.AndroidUiDispatcher.Companion.getMain().get(kotlin.coroutines.ContinuationInterceptor.Key);
        ((android.view.Choreographer.FrameCallback) org.robolectric.util.ReflectionHelpers.getField(dispatcher, "dispatchCallback"))
                .doFrame(android.os.SystemClock.uptimeMillis() * 1_000_000L);
        androidx.compose.ui.platform.ViewRootForTest root = (androidx.compose.ui.platform.ViewRootForTest)
                ofType(page.getWindow().getDecorView(), androidx.compose.ui.platform.ViewRootForTest.class);
        if (root != null) root.measureAndLayoutForTest();
        return root;
    }

    /** The Compose node (rows merged) showing that text, or null. */
    private static androidx.compose.ui.semantics.SemanticsNode composeNode(android.app.Activity page, String text) {
        androidx.compose.ui.platform.ViewRootForTest root = composeRoot(page);
        if (root == null) return null;
        for (androidx.compose.ui.semantics.SemanticsNode node : androidx.compose.ui.semantics.SemanticsOwnerKt.getAllSemanticsNodes(root.getSemanticsOwner(), true, true)) {
            androidx.compose.ui.semantics.SemanticsConfiguration config = node.getConfig();
            if (config.contains(androidx.compose.ui.semantics.SemanticsProperties.INSTANCE.getText())
                    && config.get(androidx.compose.ui.semantics.SemanticsProperties.INSTANCE.getText()).stream().anyMatch(t -> text.equals(t.getText()))) return node;
        }
        return null;
    }

    /** Taps the Compose row showing that text, once it shows. */
    private static boolean tapCompose(android.app.Activity page, String text) {
        androidx.compose.ui.semantics.SemanticsNode node = composeNode(page, text);
        if (node == null || !node.getConfig().contains(androidx.compose.ui.semantics.SemanticsActions.INSTANCE.getOnClick())) return false;
        node.getConfig().get(androidx.compose.ui.semantics.SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
        return true;
    }

    /** The data of the stand-in server's answer to that path. */
    private com.google.gson.JsonElement stubData(String path) {
        try {
            return com.google.gson.JsonParser.parseString(owner.stub(path, "{}")).getAsJsonObject().get("data");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
