package com.lanrifen.business.power.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalviren.map.api.model.HLatLng;
import com.lanrifen.business.common.R;
import com.lanrifen.stubserver.CarOwner;
import com.lanrifen.commonservice.car.model.PowerSimpleInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The power service's place picker (the power page's place line): it lists the service's places nearest the car
 * first, and again with its map centred on the car (the locate button); a finger dragging its map searches the places
 * near the map's new middle (in GCJ-02, as the map gives it), which the list then shows first.
 */
@RunWith(RobolectricTestRunner.class)
public class CarSelectLocationActivityTest {
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")  // the runner's screen
    public void aDragOnTheMapListsThePlacesNearItsNewMiddle() throws Exception {
        CarOwner owner = CarOwner.signIn("13800005152");
        ActivityController<OneKeyPowerMainActivity> power = null;
        ActivityController<CarSelectLocationActivity> picker = null;
        try {
            owner.stub("stub/powerPois", "[{\"poiId\":\"1\",\"poiName\":\"天河城停车场\",\"poiAddress\":\"天河路208号\",\"poiLongitude\":113.3254,\"poiLatitude\":23.1274},"
                    + "{\"poiId\":\"2\",\"poiName\":\"花城广场停车场\",\"poiAddress\":\"珠江新城花城广场\",\"poiLongitude\":113.3245,\"poiLatitude\":23.1195}]");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            PowerSimpleInfo car = new PowerSimpleInfo();
            car.setPlateNumber("粤A66666");
            car.setPosition(new HLatLng(23.1274, 113.3254));
            power = Robolectric.buildActivity(OneKeyPowerMainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    OneKeyPowerMainActivity.class).putExtra(OneKeyPowerMainActivity.POWER_INFO, car)).setup();
            power.get().findViewById(R.id.line_location).performClick();
            picker = Robolectric.buildActivity(CarSelectLocationActivity.class, next(CarSelectLocationActivity.class)).setup();
            CarSelectLocationActivity page = picker.get();
            CarOwner.await("the places, nearest the car first", () -> "天河城停车场".equals(firstPlace(page)));
            // the map centred on the car searches at the car (a search 930 m south-west of it, a BD-09 centre taken
            // for GCJ-02, lists 花城广场停车场, 880 m south of the car, first)
            listsFirst(page, "天河城停车场", () -> page.findViewById(R.id.iv_location).performClick());
            // the other place tapped centres the map on it; a finger drags the map 1000 px down (at its zoom, 18: its
            // middle goes about 550 m north, 340 m from the car)
            RecyclerView list = page.findViewById(R.id.recycler_view);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if ("花城广场停车场".contentEquals(((TextView) row.findViewById(R.id.tv_name)).getText())) row.performClick();
            }
            shadowOf(Looper.getMainLooper()).idle();
            listsFirst(page, "天河城停车场", () -> drag(page, 1000));
            // and 350 px up: its middle goes about 190 m south, nearer the other place
            listsFirst(page, "花城广场停车场", () -> drag(page, -350));
        } finally {
            if (picker != null) picker.pause().stop().destroy();
            if (power != null) power.pause().stop().destroy();
            owner.close();
        }
    }

    /** Does the step; a search answered after it (an earlier search's late answer lists what it found) lists the place first. */
    private static void listsFirst(CarSelectLocationActivity page, String place, Runnable step) {
        BaseQuickAdapter<?, ?> list = (BaseQuickAdapter<?, ?>) ((RecyclerView) page.findViewById(R.id.recycler_view)).getAdapter();
        Object before = list.getData();
        step.run();
        CarOwner.await(place + " listed first", () -> list.getData() != before && place.equals(firstPlace(page)));
    }

    /** A finger put on the map near its edge and moved by dy px across it (up when negative), then lifted. */
    private static void drag(CarSelectLocationActivity page, int dy) {
        View map = page.findViewById(R.id.map);
        int[] at = new int[2];
        map.getLocationInWindow(at);
        float x = at[0] + map.getWidth() / 2f, y = dy < 0 ? at[1] + map.getHeight() - 10 : at[1] + 10;
        long down = SystemClock.uptimeMillis();
        View window = page.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= Math.abs(dy) / 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + Math.signum(dy) * 10 * i, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    private static String firstPlace(CarSelectLocationActivity page) {
        RecyclerView list = page.findViewById(R.id.recycler_view);
        TextView name = list.getChildCount() == 0 ? null : list.getChildAt(0).findViewById(R.id.tv_name);
        return name == null ? null : name.getText().toString();
    }

    /** The next screen the app starts, of that class. */
    private static Intent next(Class<?> screen) {
        Intent[] started = new Intent[1];
        CarOwner.await(screen.getSimpleName() + " starts", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(screen.getName()));
        return started[0];
    }
}
