package com.rentafen.car.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.drawable.Animatable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.rentafen.car.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The pick-up time view: while the times are fetched it shows its loading row, then the start and
 * end rows with the times fetched.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculateGetCarTimeViewTest {

    @Test
    public void timesFetchedAreShownAndTheLoadingStops() {
        try (ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup()) {
            CalculateGetCarTimeView view = new CalculateGetCarTimeView(screen.get(), null);
            view.showPlaceholderTimes();

            view.showTimes("09:30", "18:00");

            assertEquals(View.VISIBLE, view.findViewById(R.id.line_start).getVisibility());
            assertEquals(View.VISIBLE, view.findViewById(R.id.line_end).getVisibility());
            assertEquals(View.GONE, view.findViewById(R.id.line_loading).getVisibility());
            assertEquals("09:30", ((TextView) view.findViewById(R.id.tv_start)).getText().toString());
            assertEquals("18:00", ((TextView) view.findViewById(R.id.tv_end)).getText().toString());
            assertFalse(((Animatable) ((ImageView) view.findViewById(R.id.loading)).getDrawable()).isRunning());
        }
    }
}
