package net.fennora.sytaren.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import java.util.Collections;
import net.fennora.sytaren.im.bean.IRoomSnapshot;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A talkie store passed on in a parcel. */
@RunWith(RobolectricTestRunner.class)
public class IStoreTest {

    @Test
    public void parcelledStoreKeepsItsRoomListAndFlags() {
        IStore store = new IStore(RuntimeEnvironment.getApplication(), null, false);
        IRoomSnapshot snapshot = new IRoomSnapshot();
        snapshot.setId("R1");
        store.resetSnapshots(Collections.singletonList(snapshot), null, null);
        store.setCanBeInviteToRoom(true);

        Parcel parcel = Parcel.obtain();
        store.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        IStore copy = IStore.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("R1", copy.getSnapshots().get(0).getId());
        assertTrue(copy.isCanBeInviteToRoom());
    }
}
