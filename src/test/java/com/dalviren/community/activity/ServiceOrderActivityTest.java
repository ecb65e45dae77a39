package com.dalviren.community.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import com.dalviren.community.adapter.ServiceOrderAdapter;
import com.dalviren.community.fragment.ServiceOrderFragment;
import com.lanrifen.nioapp.testing.BackEnd;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The user's service orders, one tab a service type (all, battery, maintenance, charging, other).
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceOrderActivityTest {
    private BackEnd backEnd;

    @Before
    public void start() throws Exception {
        backEnd = BackEnd.start();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private static List<Integer> tabTypes(ServiceOrderActivity page) {
        return page.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ServiceOrderFragment)
                .map(f -> ((ServiceOrderFragment) f).getAdapter() == null ? -1 : ((ServiceOrderAdapter) ((ServiceOrderFragment) f).getAdapter()).getType())
                .collect(Collectors.toList());
    }

    @Test
    public void eachTabKeepsItsServiceTypeWhenThePageIsMadeAnew() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceOrderActivity.class);
        try (ActivityController<ServiceOrderActivity> controller = Robolectric.buildActivity(ServiceOrderActivity.class, intent).setup()) {
            BackEnd.await("the tabs are shown", () -> tabTypes(controller.get()).equals(List.of(0, 1, 2, 3, 4)));
            // the phone is turned: the page is made anew from its saved state
            controller.recreate();
            BackEnd.await("the tabs are shown again", () -> !tabTypes(controller.get()).contains(-1) && tabTypes(controller.get()).size() == 5);
            assertEquals(List.of(0, 1, 2, 3, 4), tabTypes(controller.get()));
        }
    }
}
