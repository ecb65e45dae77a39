package app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import app.database.DatabaseHelper;
import app.database.settings.SettingsManager;
import app.util.AppContext;
import com.pribenia.megasdk.entity.http.response.UserInfo;
import com.pribenia.megasdk.entity.http.response.response.AccountInfo;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The vehicle SDK's own store (app.db): each SDK start counts a launch, and the signed-in account is kept
 * as the one row that a restarted process reads back.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleSdkStoreTest {

    private Application app;

    @Before
    public void freshProcess() throws Exception {
        // the singletons keep the first test's database (and its user) across tests
        reset(DatabaseHelper.class, "instance");
        reset(SettingsManager.class, "instance");
        reset(UserInfo.class, "sInstance");
        reset(AppContext.class, "instance");
        app = RuntimeEnvironment.getApplication();
    }

    private static void reset(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** The process restarts: the user is read again from the database. */
    private static UserInfo restarted() throws Exception {
        reset(UserInfo.class, "sInstance");
        return UserInfo.getInstance();
    }

    private static AccountInfo account(String id, String token) {
        AccountInfo a = new AccountInfo();
        a.accountId = id;
        a.accessToken = token;
        a.refreshToken = "r-" + token;
        a.tokenType = "bearer";
        a.mobile = " 13800000000 ";
        a.accessExpiresAt = 1700000000;
        return a;
    }

    @Test
    public void sdkStartsAreCounted() {
        SdkInitializer.init(app, "device-1", false, false);
        SdkInitializer.init(app, "device-1", false, false);
        assertEquals(2, SettingsManager.getInstance().getLaunchCount());
        assertEquals(0, SettingsManager.getInstance().getLastSyncTime());
        SettingsManager.getInstance().setLastSyncTime(1700000000123L);
        SettingsManager.getInstance().setLastSyncTime(1700000000456L);
        assertEquals("the same key is updated", 1700000000456L, SettingsManager.getInstance().getLastSyncTime());
    }

    @Test
    public void theSignedInAccountIsOneStoredRow() throws Exception {
        AppContext.init(app);
        assertFalse(UserInfo.getInstance().isLogin());
        UserInfo.getInstance().addUser(account("acc-1", "t1"));
        UserInfo.getInstance().addUser(account("acc-2", "t2"));
        UserInfo back = restarted();
        assertTrue(back.isLogin());
        assertEquals("the later sign-in replaced the first", "acc-2", back.userId);
        assertEquals("t2", back.accessToken);
        assertEquals("r-t2", back.refreshToken);
        assertEquals("mobile trimmed", "13800000000", back.mobile);
        assertEquals(1700000000, back.accessExpiresAt);

        AccountInfo noType = account("acc-3", "t3");
        noType.tokenType = null;
        UserInfo.getInstance().addUser(noType);
        UserInfo afterRefused = restarted();
        assertFalse("a row missing a required field is not stored, and the old one is gone", afterRefused.isLogin());
        assertNull(afterRefused.userId);

        UserInfo.getInstance().addUser(account("acc-4", "t4"));
        UserInfo.getInstance().clear();
        assertFalse(UserInfo.getInstance().isLogin());
        assertFalse("sign-out removes the row", restarted().isLogin());
    }
}
