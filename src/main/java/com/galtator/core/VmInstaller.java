package com.galtator.core;

import android.content.Context;

import com.galtator.env.VMOSEnvironment;
import com.galtator.exception.VMOSEngineException;
import com.galtator.logger.VMOSLogger;
import com.galtator.model.RomInfo;
import com.galtator.sdk.VMOSAppContext;
import com.galtator.utils.SevenZUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Installs and upgrades the ROM of one VM through the engine that fits it (see VmFactory): the engine unpacks
 * the archive into the VM, and the ROM's guestOSInfo (at the archive root) then gives the ROM info, which is
 * stored for the VM.
 */
public class VmInstaller {
    /** The file only KERNEL ROM archives carry at their root (see VmFileLocator.getRomKernelLibFile). */
    public static final String KERNEL_LIB_ENTRY = "libvmoskernel.so";

    public final int vmId;

    public VmInstaller(int vmId) {
        this.vmId = vmId;
    }

    /** Unpacks a ROM archive as a fresh install of the VM and returns the installed ROM's info. */
    public RomInfo installFromArchive(String srcFile, SevenZUtils.OnSevenZProgressListener listener) throws Exception {
        Context context = VMOSAppContext.getContext();
        if (!new File(srcFile).exists()) {
            throw new VMOSEngineException(10006, srcFile);
        }
        List<String> entries = SevenZUtils.getArchiveFiles(context, srcFile);
        RomInfo archiveKind = new RomInfo();
        if (entries.contains(KERNEL_LIB_ENTRY) || entries.contains("./" + KERNEL_LIB_ENTRY)) {
            archiveKind.setRequiredEngineType(RomInfo.VMOSSolutionTag.KERNEL.getName());
        }
        VirtualMachine unpacker = VmFactory.create(context, vmId, archiveKind, null, null, false);
        if (!unpacker.extractRom(context, srcFile, RomInfo.UPGRADE_TYPE_FULL, listener)) {
            throw new VMOSEngineException(10003, "rom unpack failed");
        }
        RomInfo romInfo = readInstalledRomInfo();
        // The unpacked root is fixed up by the engine of the ROM's own kind.
        VmFactory.create(context, vmId, romInfo, null, null, false).attachDevice(vmId);
        VmDataStore.updateRomInfo(vmId, romInfo);
        return romInfo;
    }

    /**
     * Unpacks an upgrade archive over the installed ROM: installType 0 is a full upgrade, 1 a partial one
     * (RomInfo.UPGRADE_TYPE_FULL / UPGRADE_TYPE_PART). The caller has already checked the VM's state for
     * safeMode.
     */
    public void installForUser(String srcPath, int installType, boolean safeMode,
                               SevenZUtils.OnSevenZProgressListener listener) throws Exception {
        Context context = VMOSAppContext.getContext();
        if (!new File(srcPath).exists()) {
            throw new VMOSEngineException(10006, srcPath);
        }
        RomInfo romInfo = VmDataStore.getRomInfo(vmId);
        if (romInfo == null) {
            throw new VMOSEngineException(10002, "rom not installed");
        }
        VirtualMachine engine = VmFactory.create(context, vmId, romInfo, null, null, false);
        if (!engine.extractRom(context, srcPath, installType, listener)) {
            throw new VMOSEngineException(10003, "rom upgrade failed");
        }
        RomInfo upgraded = null;
        try {
            upgraded = readInstalledRomInfo();
        } catch (IOException e) {
            VMOSLogger.w(e);
        }
        if (upgraded != null) {
            VmDataStore.updateRomInfo(vmId, upgraded);
        }
    }

    public final RomInfo readInstalledRomInfo() throws IOException {
        File guestOsInfo = VMOSEnvironment.getGuestOSInfoFile(vmId);
        RomInfo romInfo = guestOsInfo.exists() ? RomInfo.getRomInfoFromGuestOsInfo(guestOsInfo) : null;
        if (romInfo == null) {
            throw new IOException("no rom info in " + guestOsInfo);
        }
        return romInfo;
    }
}
