package com.lanrifen.business.power.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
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
 * first; a finger dragging its map searches the places near the map's new middle, which the list then shows first.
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
            // a finger drags the map 350 px up: its middle goes about 770 m south, by the other place
            View map = page.findViewById(R.id.map);
            int[] at = new int[2];
            map.getLocationInWindow(at);
            float x = at[0] + map.getWidth() / 2f, y = at[1] + map.getHeight() - 10;
            long down = SystemClock.uptimeMillis();
            View window = page.getWindow().getDecorView();
            window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; i <= 35; i++) window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y - 10 * i, 0));
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y - 350, 0));
            CarOwner.await("the places near the new middle", () -> "花城广场停车场".equals(firstPlace(page)));
        } finally {
            if (picker != null) picker.pause().stop().destroy();
            if (power != null) power.pause().stop().destroy();
            owner.close();
        }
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
