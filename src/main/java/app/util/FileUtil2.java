package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** File helpers of the SDK: typed working folders in the app's cache, copying and deleting files. */
public class FileUtil2 {

    /** The kinds of working folder the SDK keeps under the app's cache folder. */
    public enum FileType {
        TEMP("temp");

        private final String dirName;

        FileType(String dirName) {
            this.dirName = dirName;
        }
    }

    /** The folder for the given kind of file, created when missing. */
    public static File getTypedDir(FileType type) {
        File dir = new File(AppContext.getContext().getCacheDir(), type.dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Writes the rest of the stream into the file, replacing it; the stream is left open. */
    public static void copyStreamToFile(InputStream in, File target) throws IOException {
        OutputStream out = new FileOutputStream(target);
        try {
            IoUtils.copyBytesLong(in, out);
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    /** Copies one file over another; a failed copy throws. */
    public static void copyFile(File source, File target) {
        InputStream in = null;
        try {
            in = new FileInputStream(source);
            copyStreamToFile(in, target);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    /** Deletes the file at the path; true when it is gone afterwards. */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return !file.exists() || file.delete();
    }
}
