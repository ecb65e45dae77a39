// Stand-in for the VMOS engine SDK's VMKrnFilesystem (com.galtator.core), the native tool that unpacks a
// kernel ROM's system image, changes files in it and packs it again. The native tool is not part of this
// build: every image operation fails (returns false), so callers take their error path and restore the
// image; close does nothing.
package com.galtator.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class VMKrnFilesystem {

    /** Attaches the image file and the directory to unpack into. */
    public boolean init(String imagePath, String unpackDir, int flags) {
        return false;
    }

    public boolean unpack() {
        return false;
    }

    public boolean pack() {
        return false;
    }

    /** Fills buffer (from InodeInfo.newBuffer) with the inode of path inside the image. */
    public boolean getInodeByPath(String path, byte[] buffer) {
        return false;
    }

    /** Copies every file under dir into the unpacked image, at the same relative paths. */
    public boolean walkDirForInstallPlugin(String dir) {
        return false;
    }

    /** Replaces the file at imagePath inside the image with the host file at hostPath. */
    public boolean modFile(String hostPath, String imagePath, String mode) {
        return false;
    }

    public boolean rmFile(String imagePath) {
        return false;
    }

    public boolean rmDir(String imagePath) {
        return false;
    }

    public void close() {
    }

    /** An inode as getInodeByPath returns it: the file size (int) and the data offset in the image (long). */
    public static class InodeInfo {
        public static final int BUFFER_SIZE = 16;

        private int size;
        private long dataOffset;

        public byte[] newBuffer() {
            return new byte[BUFFER_SIZE];
        }

        /** Reads the buffer: size at byte 0, data offset at byte 8, little-endian. */
        public void parse(byte[] buffer) {
            ByteBuffer bb = ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN);
            size = bb.getInt(0);
            dataOffset = bb.getLong(8);
        }

        public int getSize() {
            return size;
        }

        public long getDataOffset() {
            return dataOffset;
        }
    }
}
