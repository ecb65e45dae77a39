package net.fennora.sytaren.phone.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Collections;

import net.fennora.sytaren.phone.R;
import net.fennora.sytaren.phone.model.CallLogUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The phone page's list of recent calls. */
@RunWith(RobolectricTestRunner.class)
public class PhoneCallLogAdapterTest {

    @Test
    public void callWithEmptyNameIsShown() {
        Application app = RuntimeEnvironment.getApplication();
        CallLogUnit unit = new CallLogUnit();
        unit.setName("");
        unit.setNumber("10086");
        unit.setTime("12:00");
        unit.setType("1");
        PhoneCallLogAdapter adapter = new PhoneCallLogAdapter(app, Collections.singletonList(unit));

        View row = adapter.getView(0, null, new FrameLayout(app));

        assertEquals("", ((TextView) row.findViewById(R.id.tv_calllog_avtor)).getText().toString());
    }
}
