package app.net.transfer;

import java.io.File;

/** Checks a file before it is uploaded. */
public final class TransferFileChecker {
    private TransferFileChecker() {}

    /** The path when it names a readable file, otherwise "". */
    public static String checkFilePath(String filePath) {
        if (filePath == null || filePath.isEmpty()) return "";
        File f = new File(filePath);
        return f.isFile() && f.canRead() ? filePath : "";
    }
}
