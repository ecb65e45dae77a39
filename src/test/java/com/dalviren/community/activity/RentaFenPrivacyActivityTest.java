package com.dalviren.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import com.dalviren.community.R;
import com.lanrifen.nioapp.activity.SettingActivity;
import com.lanrifen.stubserver.StubServer;
import com.rentafen.toolkit.constant.H5PathConstant;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Settings' user-agreement entry opens the privacy page, which shows the policy page of the web server. */
@RunWith(RobolectricTestRunner.class)
public class RentaFenPrivacyActivityTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer();
        server.start(0);
        // the page urls are fixed when first read in this run, so serve on the port they name
        int port = new URL(H5PathConstant.BASE_H5_HOST).getPort();
        if (!H5PathConstant.BASE_H5_HOST.startsWith(System.getProperty("app.server.url"))) {
            server.stop();
            server = new StubServer();
            server.start(port);
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void settingsOpensThePolicyPageFromTheServer() throws Exception {
        try (ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup()) {
            settings.get().findViewById(R.id.ll_user_agreement).performClick();
            Intent next = shadowOf(settings.get()).getNextStartedActivity();
            assertEquals(RentaFenPrivacyActivity.class.getName(), next.getComponent().getClassName());
            try (ActivityController<RentaFenPrivacyActivity> privacy = Robolectric.buildActivity(RentaFenPrivacyActivity.class, next).setup()) {
                shadowOf(Looper.getMainLooper()).idle();
                WebView web = privacy.get().findViewById(R.id.privacy_content);
                String url = shadowOf(web).getLastLoadedUrl();
                assertTrue(url, url.endsWith("/h5/linkurl/privacy-policy.html"));
                HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
                assertEquals(200, page.getResponseCode());
                try (InputStream in = page.getInputStream()) {
                    assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>privacy-policy</title>"));
                }
            }
        }
    }
}
