package net.fennora.sytaren.speech.txz.tmp;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A cancellation handle keeps its token and hash through a Parcel. */
@RunWith(RobolectricTestRunner.class)
public class ITmpCancelableTaskTest {

    @Test
    public void parcelRoundTripKeepsTokenAndHash() {
        ITmpCancelableTask task = new ITmpCancelableTask(42);
        Parcel parcel = Parcel.obtain();
        try {
            task.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            ITmpCancelableTask copy = ITmpCancelableTask.CREATOR.createFromParcel(parcel);
            assertEquals(task.getToken(), copy.getToken());
            assertEquals(42, copy.getHash());
            assertEquals(task, copy);
        } finally {
            parcel.recycle();
        }
    }
}
