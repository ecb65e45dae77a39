package net.fennora.sytaren.navi.driver.view.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import java.time.Duration;
import net.fennora.sytaren.navi.database.model.SearchAddress;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The place panel of the map: slides in for a place, out on dismiss. */
@RunWith(RobolectricTestRunner.class)
public class MapPoiDisplayViewTest {

    private static SearchAddress place(String name) {
        SearchAddress address = new SearchAddress();
        address.setName(name);
        address.setPoint_latitude("31.23");
        address.setPoint_longitude("121.47");
        return address;
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void placeShownWhileThePanelSlidesOutStaysVisible() {
        MapPoiDisplayView view = new MapPoiDisplayView(RuntimeEnvironment.getApplication());
        settle();
        view.onUpdateSearchAddress(place("People's Square"));
        settle();
        assertEquals(View.VISIBLE, view.getVisibility());

        view.dismiss();
        view.onUpdateSearchAddress(place("Bund"));
        settle();
        assertEquals("the new place is shown", View.VISIBLE, view.getVisibility());
        assertTrue(view.isDisplay());
    }
}
