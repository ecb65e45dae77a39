package com.galtator.core;

import java.util.List;

/**
 * The partial-update description (rootfs/diff.conf of a ROM patch): the paths, relative to the VM root, that
 * the patch modifies, deletes and adds. Read from JSON by VmEngine.applyPartUpdate.
 */
public class PartUpdateConf {
    private List<String> modified_files;
    private List<String> deleted_files;
    private List<String> added_files;

    public List<String> getModified_files() {
        return modified_files;
    }

    public List<String> getDeleted_files() {
        return deleted_files;
    }

    public List<String> getAdded_files() {
        return added_files;
    }
}
