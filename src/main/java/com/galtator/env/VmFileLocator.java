/*
 * Extends the VM path table with locations for native libraries, the kernel library, plugin, share
 * and scratch directories. Several entries come in pairs, one under the VM root and one under its
 * tmp_rom_unpack_dir with the same relative path, such as getSystemSoDir and getRomSystemSoDir.
 * None of these methods touch the disk; they only build File objects.
 */
package com.galtator.env;

import com.galtator.annotation.NonNull;

import java.io.File;

public class VmFileLocator extends VMOSEnvironment {

    public static @NonNull
    File getPluginDir(int vmId) {
        // The leading slash is joined under the VM root, not treated as absolute; the same holds
        // for every child path in this class.
        return new File(getVmRootDir(vmId), "/plugin_dir");
    }

    public static @NonNull
    File getSystemSoDir(int vmId) {
        return new File(getVmRootDir(vmId), "/root/system/.so");
    }

    public static @NonNull
    File getRomSystemSoDir(int vmId) {
        return new File(getRomUnpackDir(vmId), "/root/system/.so");
    }

    public static @NonNull
    File getRootSoDir(int vmId) {
        return new File(getVmRootDir(vmId), "/root/root/.so");
    }

    public static @NonNull
    File getRomRootSoDir(int vmId) {
        return new File(getRomUnpackDir(vmId), "/root/root/.so");
    }

    public static @NonNull
    File getKernelLibFile(int vmId) {
        return new File(getVmRootDir(vmId), "libvmoskernel.so");
    }

    public static @NonNull
    File getRomKernelLibFile(int vmId) {
        return new File(getRomUnpackDir(vmId), "libvmoskernel.so");
    }

    public static @NonNull
    File getImgUnpackDir(int vmId) {
        return new File(getVmRootDir(vmId), "/tmp_img_unpack_dir");
    }

    public static @NonNull
    File getShareDir(int vmId) {
        return new File(getVmRootDir(vmId), "/share");
    }

    public static @NonNull
    File getHostShareDir(int vmId) {
        // Ignores vmId and returns the absolute /share path, unlike getShareDir, which lives under
        // the VM root.
        return new File("/share");
    }

    public static @NonNull
    File getScratchDir(int vmId) {
        return new File(getVmRootDir(vmId), "/tmp");
    }

    public static @NonNull
    File getRomUnpackDir(int vmId) {
        return new File(getVmRootDir(vmId), "/tmp_rom_unpack_dir");
    }

    public static @NonNull
    File getRomGuestOSInfoFile(int vmId) {
        return new File(getRomUnpackDir(vmId), "guestOSInfo");
    }

}
