package net.fennora.sytaren.phone.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import net.fennora.sytaren.phone.model.CustomContact;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Custom contacts and VIP numbers chosen by the user are kept in custom_contact.db. */
@RunWith(RobolectricTestRunner.class)
public class CustomContactHelperTest {

    @Before
    @After
    public void dropInstance() throws Exception {
        Field field = CustomContactHelper.class.getDeclaredField("instance");
        field.setAccessible(true);
        CustomContactHelper helper = (CustomContactHelper) field.get(null);
        if (helper != null) {
            helper.close();
        }
        field.set(null, null);
    }

    @Test
    public void savedContactIsStored() {
        CustomContactHelper helper = CustomContactHelper.getHelper(RuntimeEnvironment.getApplication());
        CustomContact contact = new CustomContact();
        contact.setName("Anna");
        contact.setNumber("13800000000");

        helper.save(contact, true);

        assertTrue(helper.isExist("13800000000"));
        assertEquals(1, helper.isVIP("13800000000"));
    }
}
