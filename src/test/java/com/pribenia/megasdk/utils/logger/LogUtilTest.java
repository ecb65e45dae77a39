package com.pribenia.megasdk.utils.logger;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import app.util.AppContext;
import com.elvishew.xlog.XLog;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The vehicle SDK's logs, kept in the app's folder on the storage when it may write there. */
@RunWith(RobolectricTestRunner.class)
public class LogUtilTest {

    /** What the log files in that folder hold, once a line has reached them (or after 5 s). */
    private static String saved(String folder) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), AppContext.getPackageName() + "/" + folder);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 100 && text.length() == 0; i++) {
            Thread.sleep(50);
            File[] files = dir.listFiles();
            if (files != null) for (File f : files) text.append(Files.readString(f.toPath()));
        }
        return text.toString();
    }

    @Test
    public void withTheStoragePermissionTheLogIsSaved() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LogUtil.init(true, true);
        XLog.i("the car is locked");
        assertTrue(saved("mega_sdk_log").contains("the car is locked"));
    }

    @Test
    public void withTheStoragePermissionTheLogForTheVehiclePlatformIsSaved() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VMPLogUtil.init(true, true);
        XLog.i("the car is locked");
        assertTrue(saved("mega_sdk_log_to_vmp").contains("the car is locked"));
    }
}
