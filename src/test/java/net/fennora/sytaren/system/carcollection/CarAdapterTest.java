package net.fennora.sytaren.system.carcollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import net.fennora.sytaren.common.entity.CarEntity;
import net.fennora.sytaren.system.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The car picker flattens brands into one list of cars, with a brand header on each brand's first
 * car.
 */
@RunWith(RobolectricTestRunner.class)
public class CarAdapterTest {

    @Test
    public void aBrandWithoutCarsDoesNotBreakTheList() {
        CarEntity tree = new Gson().fromJson("{\"id\":0,\"sub_data_list\":["
                + "{\"id\":1,\"cname\":\"Empty brand\",\"sub_data_list\":[]},"
                + "{\"id\":2,\"cname\":\"Brand B\",\"sub_data_list\":[{\"id\":20,\"cname\":\"Car B1\",\"logo\":\"b1.png\",\"sub_data_list\":[]}]}"
                + "]}", CarEntity.class);
        Context context = RuntimeEnvironment.getApplication();
        CarAdapter adapter = new CarAdapter(context, tree);

        assertEquals(1, adapter.getCount());
        View row = adapter.getView(0, null, new FrameLayout(context));

        assertNotNull(row);
        assertEquals("Car B1", ((TextView) row.findViewById(R.id.carlist_title)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.letter_layout).getVisibility());
    }
}
