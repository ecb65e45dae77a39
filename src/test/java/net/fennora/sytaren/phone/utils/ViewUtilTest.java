package net.fennora.sytaren.phone.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Highlighting the typed search text in a contact's name. */
@RunWith(RobolectricTestRunner.class)
public class ViewUtilTest {

    @Test
    public void plusSignInSearchLeavesEnglishNameAsIs() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        view.setText("Anna Lee");

        assertFalse(ViewUtil.showTextHighLight(view, "+", 0, 1, 0xFF1DA2FE));
        assertEquals("Anna Lee", view.getText().toString());
    }
}
