package net.fennora.sytaren.navi.layer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The group keeps at most one checkable child checked. */
@RunWith(RobolectricTestRunner.class)
public class GroupRadioTest {

    @Test
    public void childAddedCheckedWithoutIdIsUncheckedByTheNextChoice() {
        Context context = RuntimeEnvironment.getApplication();
        GroupRadio group = new GroupRadio(context);
        CheckBox first = new CheckBox(context);
        first.setChecked(true);
        group.addView(first);
        CheckBox second = new CheckBox(context);
        group.addView(second);

        assertEquals("the checked child is the selection", first.getId(), group.getCheckedId());

        group.setChecked(second.getId());

        assertTrue(second.isChecked());
        assertFalse("choosing another child unchecks the first", first.isChecked());
    }
}
