package com.rentafen.car.charging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.bigkoo.katafoundation.manager.AppManager;
import com.lanrifen.common.bean.CarOwnTaskModel;
import com.lanrifen.common.bean.CarTaskData;
import com.lanrifen.common.bean.LocalNavigationMessage;
import com.lanrifen.common.router.LocalPageNavigationHandler;
import com.rentafen.car.R;
import com.lanrifen.nioapp.testing.BackEnd;
import com.rentafen.car.charging.activity.PersonalityDesignConfirmActivity;
import com.rentafen.car.charging.activity.PersonalityDesignDetailActivity;
import com.rentafen.car.charging.activity.PersonalitySignActivity;
import com.rentafen.car.charging.model.PicShowModel;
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

/**
 * The personal signature of a car order (the pile sticker): a jump message (type 132) goes through the car
 * provider (/car/car_service), which opens the signature editor or, once a design is made, its detail page.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalitySignMessageTest {
    private ActivityController<Activity> current;

    @Before
    public void openCurrentScreen() {
        current = Robolectric.buildActivity(Activity.class).setup();
        AppManager.getAppManager().addActivity(current.get());
    }

    @After
    public void closeCurrentScreen() {
        AppManager.getAppManager().removeActivity(current.get());
        current.close();
    }

    private static Intent signatureMessage(int status) {
        LocalPageNavigationHandler.handleMessage(new LocalNavigationMessage.Builder().buildType(132)
                .buildContent(Map.of("status", status, "carOrderBaseId", "9001", "id", 55)).build());
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void texts(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void messageOpensTheSignatureEditorWithItsTwoPages() {
        Intent next = signatureMessage(0);
        assertNotNull(next);
        assertEquals(PersonalitySignActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(55, next.getIntExtra("ID", -1));
        assertEquals("9001", next.getStringExtra("order_id"));
        try (ActivityController<PersonalitySignActivity> editor = Robolectric.buildActivity(PersonalitySignActivity.class, next).setup()) {
            shadowOf(Looper.getMainLooper()).idle();
            ViewPager pager = editor.get().findViewById(R.id.view_pager);
            assertEquals(2, pager.getAdapter().getCount());
            List<String> shown = new ArrayList<>();
            texts(editor.get().findViewById(R.id.magic_indicator), shown);
            assertEquals(List.of("自定义设计", "默认样式"), shown);
        }
    }

    /** The editor opened with pictures but no order (the picture start takes a null order) shows both its pages. */
    @Test
    public void editorOpenedWithoutAnOrderShowsItsTwoPages() {
        PersonalitySignActivity.Companion.start(current.get(), 0, 55, null, "left.png", "right.png",
                PersonalitySignActivity.ACTION_FROM_PREVIEW);
        Intent next = shadowOf(current.get()).getNextStartedActivity();
        try (ActivityController<PersonalitySignActivity> editor = Robolectric.buildActivity(PersonalitySignActivity.class, next).setup()) {
            shadowOf(Looper.getMainLooper()).idle();
            ViewPager pager = editor.get().findViewById(R.id.view_pager);
            assertEquals(2, pager.getAdapter().getCount());
            assertNotNull(editor.get().getDefaultFragment().getView());
        }
    }

    /** The design handed in from its confirm page waits for review: its detail says so. */
    @Test
    public void designHandedInWaitsForReview() throws Exception {
        BackEnd back = BackEnd.start();
        try {
            back.signIn("13600000132");
            back.stub("/stub/signatures", "{\"id\":55,\"orderId\":\"9001\",\"status\":1,\"leftImage\":\"http://127.0.0.1/l.png\",\"rightImage\":\"http://127.0.0.1/r.png\"}");
            back.stub("/stub/signDeadlines", "{\"orderId\":\"9001\",\"deadline\":\"2099-01-30 12:00\"}");
            Intent confirm = new Intent(RuntimeEnvironment.getApplication(), PersonalityDesignConfirmActivity.class)
                    .putExtra(PersonalityDesignConfirmActivity.SIGN_ID, 55).putExtra(PersonalityDesignConfirmActivity.ORDER_ID, "9001")
                    .putExtra(PersonalityDesignConfirmActivity.ACTION_FROM, PersonalityDesignConfirmActivity.ACTION_FROM_HOME);
            try (ActivityController<PersonalityDesignConfirmActivity> page = Robolectric.buildActivity(PersonalityDesignConfirmActivity.class, confirm).setup()) {
                BackEnd.await("the design", () -> page.get().getModel() != null);
                page.get().findViewById(R.id.btn_submit).performClick();
                BackEnd.answerAlert(page.get(), R.id.tvRight);
                BackEnd.await("handed in", () -> page.get().isFinishing());
                Intent detail = shadowOf(page.get()).getNextStartedActivity();
                assertEquals(PersonalityDesignDetailActivity.class.getName(), detail.getComponent().getClassName());
                try (ActivityController<PersonalityDesignDetailActivity> shown = Robolectric.buildActivity(PersonalityDesignDetailActivity.class, detail).setup()) {
                    TextView status = shown.get().findViewById(R.id.tv_verify_status);
                    BackEnd.await("waiting for review", () -> shown.get().getString(R.string.has_commit_wait_verify).contentEquals(status.getText()));
                }
            }
        } finally {
            back.stop();
        }
    }

    /** A design made on the phone comes back to the editor with its two pictures: tapping it previews both. */
    @Test
    public void aDesignBroughtBackWithItsPicturesPreviewsThem() throws Exception {
        BackEnd back = BackEnd.start();
        try {
            back.signIn("13600000133");
            back.stub("/stub/signDeadlines", "{\"orderId\":\"9002\",\"deadline\":\"2099-01-30 12:00\"}");
            PersonalitySignActivity.Companion.start(current.get(), 20, 56, "9002", "/sdcard/left.png", "/sdcard/right.png",
                    PersonalitySignActivity.ACTION_FROM_PREVIEW);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            try (ActivityController<PersonalitySignActivity> editor = Robolectric.buildActivity(PersonalitySignActivity.class, next).setup()) {
                shadowOf(Looper.getMainLooper()).idle();
                editor.get().getCustomFragment().requireView().findViewById(R.id.iv_product).performClick();
                Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                assertNotNull(preview);
                List<String> shown = new ArrayList<>();
                for (PicShowModel picture : preview.<PicShowModel>getParcelableArrayListExtra("pictures")) shown.add(picture.getUrl());
                assertEquals(List.of("/sdcard/left.png", "/sdcard/right.png"), shown);
            }
        } finally {
            back.stop();
        }
    }

    /** A sign task still to be designed, tapped in the owner's task list, opens the signature editor with its id. */
    @Test
    public void aSignTaskToDesignOpensTheSignatureEditor() {
        CarTaskData.Companion.gotoTask(current.get(), "9001", new CarOwnTaskModel("个性化签名", 0, 3, "", 55, null, null, null), -1);
        Intent[] next = new Intent[1];
        BackEnd.await("a page", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(PersonalitySignActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(55, next[0].getIntExtra("ID", -1));
    }

    @Test
    public void finishedDesignsOpenTheirDetailAndOtherStatusesNothing() {
        for (int status : new int[]{4, 5}) {
            Intent next = signatureMessage(status);
            assertNotNull("status " + status, next);
            assertEquals(PersonalityDesignDetailActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("9001", next.getStringExtra("order_id"));
            assertEquals(55, next.getIntExtra("SIGN_ID", -1));
        }
        for (int status : new int[]{10, 11, 20}) {
            assertEquals(PersonalitySignActivity.class.getName(), signatureMessage(status).getComponent().getClassName());
        }
        assertNull("status 3 opens nothing", signatureMessage(3));
    }
}
