package net.fennora.sytaren.common.httpapi.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The local file name of an OTA download is built from the software id, the version and the URL's extension. */
@RunWith(RobolectricTestRunner.class)
public class CheckUpdateOtaUpdateDataTest {

    private static String downloadName(String pkgPath) {
        CheckUpdateOtaUpdateData data = new CheckUpdateOtaUpdateData();
        data.setSoftwareId("abc");
        data.setVersionCode(12);
        data.setPkgPath(pkgPath);
        return data.getDownloadPkgName();
    }

    @Test
    public void downloadNameTakesOnlyTheLastSegmentsExtension() {
        assertEquals("abc.12.apk", downloadName("https://cdn.example.com/ota/v1.2/pkg.apk?t=1"));
        assertEquals("a URL without an extension adds none", "abc.12", downloadName("https://cdn.example.com/ota/v1.2/pkg"));
    }
}
