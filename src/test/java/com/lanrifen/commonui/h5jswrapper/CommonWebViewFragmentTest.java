package com.lanrifen.commonui.h5jswrapper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.commonui.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The web page fragment of the H5 screens.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonWebViewFragmentTest {

    /** Back from the back stack, the page shown in the fragment's new view puts its title in the new top bar. */
    @Test
    public void thePageShownAfterTheBackStackShowsItsTitle() {
        try (ActivityController<AppCompatActivity> page = Robolectric.buildActivity(AppCompatActivity.class).setup()) {
            CommonWebViewFragment web = new CommonWebViewFragment();
            page.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, web).commitNow();
            page.get().getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new Fragment())
                    .addToBackStack(null).commit();
            shadowOf(Looper.getMainLooper()).idle();
            page.get().getSupportFragmentManager().popBackStack();
            shadowOf(Looper.getMainLooper()).idle();
            WebView shown = web.requireView().findViewById(R.id.webView);
            shadowOf(shown).getWebChromeClient().onReceivedTitle(shown, "充电地图");
            TopBarView bar = web.requireView().findViewById(R.id.topBarView);
            assertEquals("充电地图", bar.getTopBarTitleView().getText().toString());
        }
    }
}
