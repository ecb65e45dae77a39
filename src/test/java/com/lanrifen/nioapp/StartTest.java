package com.lanrifen.nioapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.lanrifen.nioapp.application.NIOApplication;
import com.lanrifen.nioapp.testing.BackEnd;
import com.lanrifen.stubserver.StubServer;
import java.time.Duration;
import java.util.List;
import com.bigkoo.katafoundation.manager.AppManager;
import com.rentafen.toolkit.storage.StorageUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app starts from its own Application and launcher: the splash holds everything behind the
 * privacy agreement, and agreeing leads on to the main page.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // the app's stores and screen stack outlive a test: start as a first start
        StorageUtils.remove("agree_agreement");
        AppManager.getAppManager().finishMultipleActivity(AppManager.getAppManager().getActivityCount());
        // where the app's shared HTTP client points: the clients built first in this test take that server's address
        server = BackEnd.start().server;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void launcherShowsAgreementThenMain() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof NIOApplication);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        assertEquals(1, found.size());
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, main).setup()) {
            FragmentActivity splash = (FragmentActivity) controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment agreement = null;
            for (Fragment f : splash.getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && f.getClass().getSimpleName().startsWith("Agreement")) agreement = (DialogFragment) f;
            }
            assertNotNull("the privacy agreement is shown first", agreement);
            assertEquals(null, shadowOf(splash).getNextStartedActivity());
            View agree = agreement.requireDialog().getWindow().getDecorView().findViewById(R.id.tvRight);
            assertNotNull("the agreement offers to agree", agree);
            agree.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertNotNull("agreeing starts the main page", next);
            assertEquals("com.lanrifen.nioapp.activity.MainActivity", next.getComponent().getClassName());
        }
    }
}
