package net.fennora.sytaren.thirdapp.entity;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An app entry handed over in a Bundle comes back as an AppInfo with its own fields. */
@RunWith(RobolectricTestRunner.class)
public class AppInfoTest {

    @Test
    public void appInfoComesBackFromABundle() {
        AppInfo info = new AppInfo("com.example.maps", "Maps", 2);
        info.setPosition(3);
        Bundle bundle = new Bundle();
        bundle.putParcelable("app", info);
        Parcel parcel = Parcel.obtain();
        try {
            bundle.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Bundle read = Bundle.CREATOR.createFromParcel(parcel);
            read.setClassLoader(AppInfo.class.getClassLoader());

            AppInfo back = read.getParcelable("app");

            assertEquals("com.example.maps", back.getPackage_name());
            assertEquals(3, back.getPosition());
            assertEquals(2, back.getIs_landscape_srceen());
        } finally {
            parcel.recycle();
        }
    }
}
