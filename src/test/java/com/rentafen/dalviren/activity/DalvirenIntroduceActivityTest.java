package com.rentafen.dalviren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.fragment.app.Fragment;
import com.rentafen.dalviren.fragment.DalvirenIntroduceFragment;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The introduction shown before the community's first use: one introduce page, whose begin button closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class DalvirenIntroduceActivityTest {

    private static List<DalvirenIntroduceFragment> introducePages(DalvirenIntroduceActivity page) {
        List<DalvirenIntroduceFragment> pages = new ArrayList<>();
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof DalvirenIntroduceFragment) pages.add((DalvirenIntroduceFragment) f);
        }
        return pages;
    }

    @Test
    public void turnedTheIntroduceKeepsOnePageAndItsBeginButtonClosesIt() {
        try (ActivityController<DalvirenIntroduceActivity> controller = Robolectric.buildActivity(DalvirenIntroduceActivity.class).setup()) {
            controller.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            DalvirenIntroduceActivity page = controller.get();
            List<DalvirenIntroduceFragment> pages = introducePages(page);
            assertEquals(1, pages.size());

            pages.get(0).getBtnBegin().performClick();
            assertTrue(page.isFinishing());
        }
    }
}
