package net.fennora.sytaren.speech.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The list index a spoken Chinese number picks. */
@RunWith(RobolectricTestRunner.class)
public class SpeechUtilsTest {

    @Test
    public void numberStartingWithTenCountsTheTen() {
        assertEquals(10, SpeechUtils.getIndexFromString("十"));
        assertEquals(15, SpeechUtils.getIndexFromString("十五"));
        assertEquals(35, SpeechUtils.getIndexFromString("三十五"));
        assertEquals(105, SpeechUtils.getIndexFromString("一百零五"));
    }
}
