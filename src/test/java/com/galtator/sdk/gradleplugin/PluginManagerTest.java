package com.galtator.sdk.gradleplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galtator.env.VMOSEnvironment;
import com.galtator.sdk.PluginType;
import com.galtator.sdk.VMOSAppContext;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A plugin's archive installed into a VM's root the legacy way. */
@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest {

    /** The installed system files can be run by the VM and changed by their owner only. */
    @Test
    public void aLegacyInstallLeavesTheSystemFilesRunnableAndWritableByTheOwnerOnly() throws Exception {
        VMOSAppContext.AppContextHolder.getInstance().applicationContext = RuntimeEnvironment.getApplication();
        File archive = new File(RuntimeEnvironment.getApplication().getCacheDir(), "xposed.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive))) {
            zip.putNextEntry(new ZipEntry("system/bin/app_process"));
            zip.write("#!/system/bin/sh\n".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }

        assertTrue(new PluginManager().installPluginLegacy(1, PluginType.XPOSED, archive, null));

        File system = new File(VMOSEnvironment.getVmRootDir(1), "system");
        assertEquals("rwxr-xr-x", PosixFilePermissions.toString(Files.getPosixFilePermissions(system.toPath())));
        assertEquals("rwxr-xr-x", PosixFilePermissions.toString(
                Files.getPosixFilePermissions(new File(system, "bin/app_process").toPath())));
    }
}
