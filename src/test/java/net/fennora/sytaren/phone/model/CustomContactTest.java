package net.fennora.sytaren.phone.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Contacts whose name starts with a digit are listed after all others. */
@RunWith(RobolectricTestRunner.class)
public class CustomContactTest {

    private static CustomContact named(String name) {
        CustomContact contact = new CustomContact();
        contact.setName(name);
        return contact;
    }

    @Test
    public void digitComparatorOrdersBothWaysAlike() {
        CustomContact first = named("110");
        CustomContact second = named("120");
        CustomContact letter = named("Bob");

        assertEquals(0, CustomContact.mDigitComparator.compare(first, second));
        assertEquals(0, CustomContact.mDigitComparator.compare(second, first));
        assertTrue(CustomContact.mDigitComparator.compare(letter, first) < 0);
        assertTrue(CustomContact.mDigitComparator.compare(first, letter) > 0);
    }
}
