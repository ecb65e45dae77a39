package net.fennora.sytaren.ChinesePinYinUtils;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One part of a spoken text with its pinyin readings, as voice commands match app names. */
@RunWith(RobolectricTestRunner.class)
public class PinyinUnitTest {

    @Test
    public void unitKeepsItsReadingsThroughAParcel() {
        PinyinBaseUnit reading = new PinyinBaseUnit();
        reading.setOriginalString("音");
        reading.setPinyin("yin");
        List<PinyinBaseUnit> readings = new ArrayList<>();
        readings.add(reading);
        PinyinUnit unit = new PinyinUnit();
        unit.setPinyin(true);
        unit.setStringIndex(readings);
        Parcel parcel = Parcel.obtain();
        unit.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        PinyinUnit copy = PinyinUnit.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(1.0, copy.SimilarityWith(unit), 0);
    }

    @Test
    public void eachNumberIsSpelledInItsPlace() {
        assertEquals("第一季第十集", PinyinUnit.changeArabicNum2Big("第1季第10集"));
    }
}
