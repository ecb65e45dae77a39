package net.fennora.sytaren.im.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Parcel;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A talkie member as it travels between the IM service and its screens, and as a list entry. */
@RunWith(RobolectricTestRunner.class)
public class IUserTest {

    @Test
    public void aliasSurvivesAParcel() {
        IUser user = new IUser();
        user.setId("u1001");
        user.setName("Li Lei");
        user.setAliasName("Dad");

        Parcel parcel = Parcel.obtain();
        user.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        IUser back = IUser.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("Dad", back.getAliasName());
        assertEquals("Dad", back.getDisplayName());
        assertEquals("Li Lei", back.getName());
        assertEquals("u1001", back.getId());
    }

    @Test
    public void aMemberIsFoundAndRemovedPastOneWithoutId() {
        IUser member = new IUser();
        member.setId("u1001");
        IUser pending = new IUser();
        pending.setName("invited, no id yet");
        List<IUser> members = new ArrayList<>();
        members.add(pending);
        members.add(member);

        assertFalse(member.equals(pending));
        assertEquals(1, members.indexOf(member));
        members.remove(member);
        assertEquals(1, members.size());
    }
}
