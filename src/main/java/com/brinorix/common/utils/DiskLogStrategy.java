/*
 * Formats log lines on the caller's thread and posts them to a Handler; WriteHandler then appends
 * them to files named by hour and capped at 5 MiB, working on its own looper. MCU lines go
 * straight to files in the mcu_log folder. SDK lines are put into an MMPCache created with size
 * 4096, and each chunk the cache delivers is AES-encrypted, Base64-encoded and written as one line
 * under sdk_enc_log on a separate cache thread. A 200 ms timeout message, rescheduled after every
 * chunk write, calls forceFull on the cache. If the cache cannot be created, SDK lines are written
 * as plain text instead.
 */
package com.brinorix.common.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DiskLogStrategy {
    /**
     * Priority values match android.util.Log's constants; logLevel maps them to one-letter
     * prefixes.
     */
    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;
    public static final int ASSERT = 7;
    /**
     * Destination selectors passed as the level argument; they also become Message.what, which
     * WriteHandler.handleMessage uses to route each line.
     */
    public static final int SDK_LOG = 0;
    public static final int MCU_LOG = 1;
    public static final String MCU_LOG_FOLDER = "mcu_log";
    public static final String SDK_LOG_FOLDER = "sdk_enc_log";
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes; once the newest file reaches this size, getLogFile starts
     * a new one.
     */
    public static final long MAX_FILE_SIZE = 1024 * 1024 * 5;

    /**
     * A single Date and formatter are reused on every log call, with the Date's time reset each
     * time rather than a new object being created per line.
     */
    public Date date;
    public SimpleDateFormat dateFormat;

    private static final String SEPARATOR = " ";
    private static final String NEW_LINE = System.lineSeparator();
    private final Handler handler;
    private final String TAG = DiskLogStrategy.class.getSimpleName();

    /**
     * The handler receives every formatted line; the fixed locale keeps timestamp output
     * independent of the device locale.
     */
    public DiskLogStrategy(Handler handler) {
        this.handler = handler;
        date = new Date();
        dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS", Locale.UK);
    }
    /**
     * Convenience wrappers fix the priority to INFO or ERROR; variants without a tag use this
     * class's simple name, so an SDK prefix reads DiskLogStrategy_DiskLogStrategy.
     */
    public void log_i(int level, String message){
        log(INFO,level, this.TAG, message);
    }
    public void log_i(String tag,int level, String message){
        log(INFO,level, tag, message);
    }
    public void log_e(int level, String message){
        log(ERROR,level, this.TAG, message);
    }
    public void log_e(String tag,int level, String message){
        log(ERROR,level, tag, message);
    }
    /**
     * Builds one text block and posts it with what = level and obj = the text. For SDK_LOG the
     * prefix is timestamp, space, priority letter, this class's name, underscore, tag and space;
     * for example, INFO with tag Net gives "<timestamp> I/DiskLogStrategy_Net " before the
     * message. Any other level value, MCU_LOG included, gets only the timestamp.
     */
    public void log(int priority, int level, String tag, String message) {
        StringBuilder logContent = new StringBuilder();
        if(level == SDK_LOG){
            this.date.setTime(System.currentTimeMillis());
            String timestamp = dateFormat.format(this.date);
            logContent.append(timestamp + SEPARATOR)
                    .append(logLevel(priority) + this.TAG + "_" + tag + SEPARATOR);
            String lineSeparator = NEW_LINE;
            // Each line separator inside the message is followed by a copy of the prefix, so every
            // line of a multi-line message is stamped alike; replaceAll reads the separator as a
            // regex, which matches it literally since it holds no special characters.
            if (message.contains(lineSeparator)) {
                String msg = message.replaceAll(lineSeparator, lineSeparator + logContent.toString());
                message = msg;
            }
        }else{
            this.date.setTime(System.currentTimeMillis());
            logContent.append(dateFormat.format(date) + SEPARATOR);
        }
        // Every block ends with one line separator; writeLog adds a further "\n" when the text is
        // written directly.
        logContent.append(message).append(NEW_LINE);
        // The handler's looper thread does the disk work, so this call only enqueues and returns
        // without waiting on I/O.
        Message msg = handler.obtainMessage(level, logContent.toString());
        handler.sendMessage(msg);
    }


    /**
     * An unknown priority yields "UNKNOWN" with no slash, so the prefix then runs straight into
     * the class name.
     */
    private String logLevel(int value) {
        String log;
        switch (value) {
            case VERBOSE:
                log = "V/";
                break;
            case DEBUG:
                log = "D/";
                break;
            case INFO:
                log = "I/";
                break;
            case WARN:
                log = "W/";
                break;
            case ERROR:
                log = "E/";
                break;
            case ASSERT:
                log = "A/";
                break;
            default:
                log = "UNKNOWN";
                break;
        }
        return log;
    }

    /**
     * Owns all file writing. A second HandlerThread encrypts and writes cache chunks, so encrypted
     * SDK writes happen on that thread, while MCU writes and uncached SDK writes happen on this
     * handler's own looper.
     */
    public static class WriteHandler extends Handler {

        /**
         * Message codes used only by cacheHandler, separate from the SDK_LOG and MCU_LOG codes
         * seen by handleMessage.
         */
        private static final int MSG_WRITE_CACHE_FULL = 1;
        private static final int MSG_WRITE_TIMEOUT = 2;
        private final String folder;
        private final String folderMcu;
        /**
         * Hour resolution. Because names start with this zero-padded stamp, sorting by name
         * follows time order for FileComparator.
         */
        private final SimpleDateFormat fileFormat = new SimpleDateFormat("yyyy-MM-dd_HH", Locale.ENGLISH);
        private Handler cacheHandler;
        private MMPCache cache;
        private boolean cacheEnabled;
        /**
         * 259,200,000 ms = 3 × 24 × 3600 × 1000, which is three days.
         */
        private static final long SAVE_DAYS = 259200000L;

        /**
         * folder must end with a separator, because the subfolder names are appended to it
         * directly. First, subdirectories of the base that were last modified more than three days
         * ago are deleted along with their contents.
         */
        public WriteHandler(Looper looper, String folder) {
            super(looper);
            this.folder = folder + SDK_LOG_FOLDER;
            this.folderMcu = folder + MCU_LOG_FOLDER;
            FileUtils.deleteFileBefore(folder, SAVE_DAYS);
            try {
                // Set before the cache is built, so an IOException from MMPCache can switch it off
                // and send SDK lines to plain files.
                cacheEnabled = true;
                HandlerThread thread = new HandlerThread("dlsCacheThread");
                thread.start();
                cacheHandler = new Handler(thread.getLooper()) {
                    @Override
                    public void handleMessage(@NonNull Message msg) {
                        // A full chunk arrives as bytes and is decoded with the platform default
                        // charset, then encrypted and written as one Base64 line. The pending
                        // timeout is then replaced by a new one 200 ms out, so it fires only after
                        // 200 ms pass without another chunk.
                        if (msg.what == MSG_WRITE_CACHE_FULL) {
                            byte[] data = (byte[]) msg.obj;
                            writeFile(SDK_LOG, AES.encrypt(new String(data)));
                            cacheHandler.removeMessages(MSG_WRITE_TIMEOUT);
                            cacheHandler.sendEmptyMessageDelayed(MSG_WRITE_TIMEOUT, 200);
                        } else {
                            // The only other code sent here is MSG_WRITE_TIMEOUT, which calls
                            // forceFull on the cache.
                            cache.forceFull();
                        }
                    }
                };
                // The buffer file sits beside the subfolders as <base>/.cache.tmp; because it is a
                // plain file, deleteFileBefore, which only deletes directories, leaves it alone.
                String tmpPath = folder + ".cache.tmp";
                cache = new MMPCache(tmpPath, 1024 * 4);
                // The listener only forwards the bytes to cacheHandler, so encryption and disk
                // writes stay on the cache thread whatever thread calls it.
                cache.setOnCacheStateListener(data -> {
                    Message msg = Message.obtain();
                    msg.what = MSG_WRITE_CACHE_FULL;
                    msg.obj = data;
                    cacheHandler.sendMessage(msg);
                });
                // Called once during construction, before any SDK line has been put.
                cache.forceFull();
            } catch (IOException e) {
                cacheEnabled = false;
                Log.e(DiskLogStrategy.class.getSimpleName(), "Init cache fail", e);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // what carries the destination chosen in DiskLogStrategy.log, and obj carries the
            // formatted text.
            int logType = msg.what;
            String content = (String) msg.obj;
            if (logType == MCU_LOG) {
                writeFile(logType, content);
            } else {
                if (cacheEnabled) {
                    // Cached lines are stored as UTF-8 bytes and reach disk only through the cache
                    // listener, in encrypted form.
                    cache.put(content.getBytes(StandardCharsets.UTF_8));
                } else {
                    writeFile(logType, content);
                }
            }
        }

        /**
         * Reopens the current file in append mode on every call, so no handle is kept between
         * writes. On IOException an opened writer is closed; if the FileWriter constructor itself
         * fails, writer is still null and the line is dropped.
         */
        private void writeFile(int type, String content) {
            File file = null;
            if (type == MCU_LOG) {
                file = getLogFile(folderMcu, "mcu");
            } else {
                file = getLogFile(folder, "sdk");
            }
            FileWriter writer = null;
            try {
                writer = new FileWriter(file, true);
                writeLog(writer, content);
                writer.flush();
                writer.close();
            } catch (IOException e) {
                if (writer != null) {
                    try {
                        writer.flush();
                        writer.close();
                    } catch (IOException e1) {
                        Log.e(
                                DiskLogStrategy.class.getSimpleName(),
                                "handleMessage ERROR:"
                                        + CrashMonitor.throwableToString(e1, "handleMessage"));
                    }
                }
            }
        }

        /**
         * A "\n" follows content, so text already ending in a line separator is followed by an
         * empty line; each Base64 chunk gets its line break here.
         */
        private void writeLog(FileWriter writer, String content) throws IOException {
            writer.append(content).append("\n");
        }

        /**
         * Returns the newest file by name unless it has reached MAX_FILE_SIZE; until then, that
         * file keeps growing even after the hour in its name has passed. Missing folders are
         * created first.
         */
        private File getLogFile(String folderName, String fileName) {
            File folder = new File(folderName);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            int newFileCount = 1000;
            File newFile;
            File existingFile = null;

            File[] files = folder.listFiles();
            // For an empty folder, or when listFiles returns null, the first file is named
            // <hour>_<fileName>_num1000.log.
            if (files == null || files.length == 0) {
                newFile =
                        new File(
                                folder,
                                String.format(
                                        "%s_%s_num1000.log",
                                        fileFormat.format(new Date()), fileName));
            } else {
                // Names begin with the hour stamp, so the last file after sorting is the newest.
                Arrays.sort(files, new FileComparator());
                existingFile = files[files.length - 1];
                if (existingFile.length() >= MAX_FILE_SIZE) {
                    StringBuilder filesInfo = new StringBuilder();
                    for (File f : files) {
                        filesInfo.append("[ ")
                                .append(f.getName())
                                .append(" : ")
                                .append(f.length())
                                .append(" ] ");
                    }
                    // Before rotating, the name and size of every file in the folder are written
                    // to logcat.
                    Log.e("DigitalKeyService", filesInfo.toString());

                    int fileNum;
                    String newFileName;
                    // If the current hour matches, numbering continues from the count of files in
                    // the folder, so three files give num1003. If it is a new hour, numbering
                    // restarts at num1000.
                    if (existingFile.getName().contains(fileFormat.format(new Date()))) {
                        fileNum = files.length + newFileCount;
                        newFileName =
                                String.format(
                                        Locale.US,
                                        "%s_%s_num%d.log",
                                        fileFormat.format(new Date()),
                                        fileName,
                                        fileNum);
                    } else {
                        fileNum = newFileCount;
                        newFileName =
                                String.format(
                                        Locale.US,
                                        "%s_%s_num%d.log",
                                        fileFormat.format(new Date()),
                                        fileName,
                                        fileNum);
                    }
                    Log.e("DigitalKeyService", " 新建文件名：" + newFileName);
                    newFile = new File(folder, newFileName);
                } else {
                    return existingFile;
                }
            }
            return newFile;
        }
    }

    /**
     * Plain lexicographic comparison of names; correct time order depends on the zero-padded date
     * prefix.
     */
    public static class FileComparator implements Comparator<File> {

        @Override
        public int compare(File o1, File o2) {
            return o1.getName().compareTo(o2.getName());
        }
    }

    /**
     * Encrypts strings with AES in CBC mode with PKCS5 padding, using a 16-byte key and IV from
     * fibonacci. The result is Base64 without line breaks, so each one fits on a single line.
     */
    public static class AES {
        private static final String ALG = "AES/CBC/PKCS5Padding";
        private static final String KEY_ALG = "AES";
        /**
         * Created on first use and reused afterwards. doFinal returns a Cipher to its initialized
         * state, so every call encrypts with the same key and IV.
         */
        private static Cipher sCipher;

        public static String encrypt(String content) {
            return Base64.encodeToString(
                    encrypt(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        }

        /**
         * If doFinal throws, the input bytes are returned unchanged, and the caller Base64-encodes
         * the plain text instead.
         */
        private static byte[] encrypt(byte[] content) {
            if (sCipher == null) {
                byte[] key = fibonacci(1);
                byte[] iv = fibonacci(0);
                SecretKeySpec keySpec = new SecretKeySpec(key, KEY_ALG);
                try {
                    sCipher = Cipher.getInstance(ALG);
                    sCipher.init(
                            Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv));
                } catch (NoSuchAlgorithmException
                        | NoSuchPaddingException
                        | InvalidAlgorithmParameterException
                        | InvalidKeyException e) {
                    Log.e(DiskLogStrategy.class.getSimpleName(), "AES.encrypt() - init fail", e);
                }
            }
            try {
                return sCipher.doFinal(content);
            } catch (BadPaddingException | IllegalBlockSizeException e) {
                Log.e(DiskLogStrategy.class.getSimpleName(), "AES.encrypt() - doFinal fail", e);
            }
            return content;
        }

        /**
         * Bytes 0 and 1 are 1, and each later byte is the sum of the two before it plus its index
         * plus seed, truncated to a byte. Seed 1 gives the key and seed 0 gives the IV.
         */
        public static byte[] fibonacci(int seed) {
            byte[] key = new byte[16];
            key[0] = 1;
            key[1] = 1;
            for (int i = 2; i < 16; i++) {
                key[i] = (byte) ((key[i - 1] + key[i - 2] + i + seed) & 0xFF);
            }
            return key;
        }
    }
}
