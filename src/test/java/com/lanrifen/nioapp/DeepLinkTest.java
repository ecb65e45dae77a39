package com.lanrifen.nioapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import com.bigkoo.katafoundation.manager.AppManager;
import com.dalviren.community.activity.PointExchangeActivity;
import com.dalviren.rn.process_main.MainProcessRnCommandService;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.nioapp.activity.MainActivity;
import com.lanrifen.nioapp.activity.SplashActivity;
import com.lanrifen.stubserver.StubServer;
import com.rentafen.toolkit.storage.StorageUtils;
import java.time.Duration;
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
 * The app's own link (dalviren://com.lanrifen.nioapp/splash?type=..) handed to the splash survives
 * the first start: the splash holds it behind the privacy agreement, hands it to the main page, and
 * the main page opens the linked page; with the app running the splash passes it on at once.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    /** the app's own link to a local page (type 1003: the points exchange) */
    private static final String LINK = "dalviren://com.lanrifen.nioapp/splash?type=1003";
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
        // a first start: no screen open and the agreement not yet accepted (earlier tests leave both behind)
        AppManager.getAppManager().finishMultipleActivity(AppManager.getAppManager().getActivityCount());
        StorageUtils.remove("agree_agreement");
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

    /** The classes of the screens started from anywhere within about 2 s. */
    private static List<String> startedScreens() throws InterruptedException {
        List<String> started = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                started.add(next.getComponent().getClassName());
            }
            if (started.contains(PointExchangeActivity.class.getName())) break;
            Thread.sleep(50);
        }
        return started;
    }

    @Test
    public void linkedPageOpensAfterTheAgreement() throws Exception {
        // the manifest declares no filter for the link yet: it is handed to the splash by name
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(LINK)).addCategory(Intent.CATEGORY_BROWSABLE)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        try (ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, link).setup()) {
            SplashActivity splash = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment agreement = null;
            for (Fragment f : splash.getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment) agreement = (DialogFragment) f;
            }
            assertNotNull("the privacy agreement is shown first", agreement);
            View agree = agreement.requireDialog().getWindow().getDecorView().findViewById(R.id.tvRight);
            agree.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent toMain = shadowOf(splash).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
            assertEquals(LINK, toMain.getStringExtra(MainActivity.KEY_ANDROID_SCHEMA));

            try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, toMain).setup()) {
                List<String> started = startedScreens();
                assertEquals(started.toString(), true, started.contains(PointExchangeActivity.class.getName()));

                // with the app running, a link opens its page at once and the splash only passes it on
                try (ActivityController<SplashActivity> again = Robolectric.buildActivity(SplashActivity.class, link).setup()) {
                    assertEquals(true, again.get().isFinishing());
                    started = startedScreens();
                    assertEquals(started.toString(), List.of(PointExchangeActivity.class.getName()), started);
                }
            }
        }
    }
}
