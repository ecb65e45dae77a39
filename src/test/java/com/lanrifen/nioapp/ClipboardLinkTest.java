package com.lanrifen.nioapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import com.dalviren.community.activity.PointExchangeActivity;
import com.dalviren.rn.process_main.MainProcessRnCommandService;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.nioapp.activity.MainActivity;
import com.lanrifen.nioapp.util.ApplicationInitUtils;
import com.lanrifen.stubserver.StubServer;
import com.rentafen.toolkit.storage.AppStorage;
import com.rentafen.toolkit.storage.StorageUtils;
import java.util.ArrayList;
import java.util.List;
import okhttp3.HttpUrl;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A shared link of the app copied to the clipboard (dalviren://com.lanrifen.nioapp/splash?type=..)
 * opens its page when the main page comes up, and is then cleared; other copied text is left alone.
 */
@RunWith(RobolectricTestRunner.class)
public class ClipboardLinkTest {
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
        // what the splash does when the user agrees
        AppStorage.INSTANCE.setAgreeAgreement();
        ApplicationInitUtils.appInit(RuntimeEnvironment.getApplication());
        // the main page binds the app's own command service (Robolectric hands over the binder registered here)
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), MainProcessRnCommandService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                bind.getComponent(), Robolectric.setupService(MainProcessRnCommandService.class).onBind(bind));
    }

    @After
    public void stopServer() {
        // the app's stores outlive the test: the next test starts as a first start again
        StorageUtils.remove("agree_agreement");
        server.stop();
    }

    private static ClipboardManager clipboard() {
        return (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /** The classes of the screens the main page starts within about 2 s. */
    private static List<String> startedScreens() throws InterruptedException {
        List<String> started = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                started.add(next.getComponent().getClassName());
            }
            if (!started.isEmpty()) break;
            Thread.sleep(50);
        }
        return started;
    }

    private static List<String> openMain() throws InterruptedException {
        Intent main = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup()) {
            return startedScreens();
        }
    }

    @Test
    public void copiedLinkOpensItsPageOnce() throws Exception {
        clipboard().setPrimaryClip(ClipData.newPlainText("share", "dalviren://com.lanrifen.nioapp/splash?type=1003"));
        assertEquals(List.of(PointExchangeActivity.class.getName()), openMain());
        assertEquals("", clipboard().getPrimaryClip().getItemAt(0).getText().toString());

        clipboard().setPrimaryClip(ClipData.newPlainText("note", "周末去露营"));
        assertEquals(List.of(), openMain());
        assertEquals("周末去露营", clipboard().getPrimaryClip().getItemAt(0).getText().toString());
    }
}
