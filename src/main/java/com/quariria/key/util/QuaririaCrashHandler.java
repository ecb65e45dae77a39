/*
 * Installs itself as the process-wide default handler for uncaught exceptions and, on a crash,
 * builds a text report that it passes to LogUtils.i. The report has a time line, then key/value
 * lines from a reflective lookup started on the saved Context and from every field declared on
 * Build, then the stack traces of the throwable and its causes. Class, method and field names for
 * the lookup are produced at runtime by decodeString and decryptString. These read keys and a byte
 * table set by the static initializer, which runs before any instance exists. getInstance and then
 * init must be called before a crash, or mContext stays null.
 */
package com.quariria.key.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.Build;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ExpandableListView;

import com.guard.runtime.StringDecoder;
import com.quariria.key.components.implementation.log.LogUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * @Description: 未捕获异常处理，收集应用与设备信息及异常堆栈并输出到日志
 */

public class QuaririaCrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Created on the first getInstance call and shared by the whole process afterwards.
     */
    private static QuaririaCrashHandler INSTANCE = null;

    /**
     * The handler that was the default before init. It is delegated to only when handlerCrash
     * returns false, that is, for a null throwable.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    /**
     * Set by init and used by collectDeviceInfo as the receiver of the first reflective call and
     * the source of the package manager.
     */
    private Context mContext;

    /** 日 */
    public static final long DAY = 86400000L;

    /** 时 */
    public static final long HOUR = 3600000L;

    /** 分 */
    public static final long MINUTE = 60000L;

    /** 秒 */
    public static final long SECOND = 1000;

    /** 时间格式0 */
    public static final String TIME_FORMAT_0 = "";

    /** 时间格式1 */
    public static final String TIME_FORMAT_1 = "";
    /** 时间格式2 */
    public static final String TIME_FORMAT_2 = "";

    static {
        // Keys are set before tables, and both are set before any decode call can run.
        initKeys();
        initTables();
    }

    private QuaririaCrashHandler() { }

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops two racing threads from each creating one.
     */
    public static QuaririaCrashHandler getInstance() {
        if (INSTANCE == null) {
            synchronized (QuaririaCrashHandler.class) {
                if (INSTANCE == null) {
                    INSTANCE = new QuaririaCrashHandler();
                }
            }
        }
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context;
        // The previous default must be captured before replacing it; otherwise this handler would
        // capture itself.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // With a non-null throwable, handlerCrash logs the report and returns true, so the else
        // branch ends the process. Delegation happens only for a null throwable with a saved
        // handler. A null throwable with no saved handler also ends the process.
        if (!handlerCrash(throwable) && mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, throwable);
        } else {
            // killProcess stops the process, and System.exit(1) follows as a second way to end it.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    /**
     * Returns true whenever a throwable is given, after the report has been logged.
     */
    private boolean handlerCrash(Throwable throwable) {
        if (throwable == null) {
            return Boolean.FALSE;
        } else {
            String info = collectDeviceInfo(mContext, throwable);
            saveInfo(info);
            return Boolean.TRUE;
        }
    }

    /**
     * Any Throwable raised while building the report is rethrown unchanged through sneakyThrow.
     * Only NameNotFoundException and per-field Build errors are handled inside.
     */
    private String collectDeviceInfo(Context context, Throwable throwable) {
        try {
            Map<String, String> info = new HashMap<>();
            try {
                PackageManager pm = context.getPackageManager();
                // 反射调用时抛出的异常先解包，以便下方按原始类型捕获
                Object lookupName;
                // Resolves a class and a no-argument method by decoded names, then invokes that
                // method on the context. The result becomes the first argument of the next lookup.
                try {
                    // The decoded name length comes from the byte table, and the same value is
                    // passed for all three decodeString parameters.
                    byte nameLength = (byte) (encodedBytes[8] - 1);
                    Object[] className = new Object[1];
                    decodeString(nameLength, nameLength, nameLength, className);
                    Class<?> contextClass = Class.forName((String) className[0]);
                    byte methodLength = encodedBytes[38];
                    Object[] methodName = new Object[1];
                    decodeString(methodLength, methodLength, methodLength, methodName);
                    lookupName = contextClass.getMethod((String) methodName[0]).invoke(context);
                } catch (Throwable e) {
                    throw e.getCause() != null ? e.getCause() : e;
                }
                Object lookupResult;
                try {
                    // The array matches the (String, int) signature requested below: the first
                    // call's result and the int 1.
                    Object[] args = {lookupName, 1};
                    Object[] className = new Object[1];
                    // Long.signum of elapsedRealtime is 1 once the device has run for any time, so
                    // the requested length here is 33.
                    decryptString("", 34 - Long.signum(SystemClock.elapsedRealtime()), className);
                    Class<?> managerClass = Class.forName(((String) className[0]).intern());
                    Object[] methodName = new Object[1];
                    // getPackedPositionGroup(0L) is 0, so the length is 14.
                    decryptString("", ExpandableListView.getPackedPositionGroup(0L) + 14, methodName);
                    lookupResult = managerClass.getMethod(((String) methodName[0]).intern(), String.class, int.class)
                            .invoke(pm, args);
                } catch (Throwable e) {
                    throw e.getCause() != null ? e.getCause() : e;
                }
                // A null result adds no entries, so the report then carries only Build fields and
                // the trace.
                if (lookupResult != null) {
                    StringBuilder builder = new StringBuilder();
                    Object[] numberClassName = new Object[1];
                    decryptString("", Long.signum(SystemClock.uptimeMillis()) + 29, numberClassName);
                    Class<?> numberClass = Class.forName(((String) numberClassName[0]).intern());
                    Object[] numberFieldName = new Object[1];
                    decryptString("", 11 - (android.os.Process.myPid() >> 22), numberFieldName);
                    // Reads an int field by decoded name from the lookup result and turns it into
                    // text.
                    builder.append(numberClass.getField(((String) numberFieldName[0]).intern()).getInt(lookupResult));
                    String numberText = builder.toString();

                    Object[] checkClassName = new Object[1];
                    decryptString("", 78 - AndroidCharacter.getMirror('0'), checkClassName);
                    Class<?> checkClass = Class.forName(((String) checkClassName[0]).intern());
                    Object[] checkFieldName = new Object[1];
                    decryptString("", KeyEvent.normalizeMetaState(0) + 11, checkFieldName);
                    String textValue;
                    // A second string field is read only when this checked field is non-empty;
                    // otherwise "" is stored.
                    if (!TextUtils.isEmpty((CharSequence) checkClass.getField(((String) checkFieldName[0]).intern())
                            .get(lookupResult))) {
                        Object[] textClassName = new Object[1];
                        decryptString("", 29 - ImageFormat.getBitsPerPixel(0), textClassName);
                        Class<?> textClass = Class.forName(((String) textClassName[0]).intern());
                        Object[] textFieldName = new Object[1];
                        // Color.red(0) is 0, so the length passed is 11.
                        decryptString("", Color.red(0) + 11, textFieldName);
                        textValue = (String) textClass.getField(((String) textFieldName[0]).intern()).get(lookupResult);
                    } else {
                        textValue = "";
                    }

                    // Both values go in under decoded keys, so these two entries exist only when
                    // the lookup returned non-null.
                    Object[] numberKey = new Object[1];
                    decryptString("", 11 - TextUtils.getOffsetBefore("", 0), numberKey);
                    info.put(((String) numberKey[0]).intern(), numberText);
                    Object[] textKey = new Object[1];
                    decryptString("", TextUtils.indexOf("", "", 0) + 11, textKey);
                    info.put(((String) textKey[0]).intern(), textValue);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Each declared field of Build is read statically with a null receiver. A field whose
            // value is null throws at toString, and the inner catch skips it.
            Field[] fields = Build.class.getDeclaredFields();
            for (Field field : fields) {
                try {
                    field.setAccessible(true);
                    info.put(field.getName(), field.get(null).toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            // printStackTrace on the throwable already includes its cause chain; the loop then
            // appends a full trace for each cause again.
            throwable.printStackTrace(printWriter);
            Throwable cause = throwable.getCause();
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }
            printWriter.close();
            String result = writer.toString();
            StringBuilder sb = new StringBuilder();
            // The first report line is the current time formatted with TIME_FORMAT_1.
            sb.append(formatTime(TIME_FORMAT_1, System.currentTimeMillis()));
            sb.append("\n");
            // HashMap iteration order is unspecified, so info lines come out in no fixed order.
            // Each key and value is joined by the appended separator.
            for (Map.Entry<String, String> entry : info.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                sb.append(key);
                sb.append("");
                sb.append(value);
                sb.append("\n");
            }
            sb.append(result);
            return sb.toString();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }


    private void saveInfo(String info) {
        // Saving goes only through writeToFile, which just logs the report.
        writeToFile(info);
    }

    private void writeToFile(String info) {
        LogUtils.i("",info);
        // todo 写入文件操作
    }

    public static String formatTime(String fm, long time) {
        // A new formatter is built on each call, so no formatter instance is shared between
        // threads. Locale.CHINA fixes any locale-dependent text.
        SimpleDateFormat sdf = new SimpleDateFormat(fm, Locale.CHINA);
        Date date = new Date();
        date.setTime(time);
        return sdf.format(date);
    }

    public static int offsetBase;
    /**
     * key1 to key4 are set by initKeys and mixed into every decryption round.
     */
    private static char key1;
    private static char key2;
    private static char key3;
    private static char key4;
    /**
     * Set by initTables and read both by decodeString and directly by collectDeviceInfo for name
     * lengths.
     */
    private static byte[] encodedBytes;

    /**
     * 按两字符一组、16轮解密字符串，取前 length 个字符
     */
    private static void decryptString(String encryptedString, int length, Object[] resultHolder) {
        // The input is consumed two chars at a time, so its length should be even and at least
        // length.
        char[] encrypted = encryptedString != null ? encryptedString.toCharArray() : null;
        String result;
        // StringDecoder.position is a shared static cursor. Holding StringDecoder.LOCK keeps
        // concurrent callers from moving it mid-decode.
        synchronized (StringDecoder.LOCK) {
            char[] decrypted = new char[encrypted.length];
            StringDecoder.position = 0;
            char[] buffer = new char[2];
            while (StringDecoder.position < encrypted.length) {
                buffer[0] = encrypted[StringDecoder.position];
                buffer[1] = encrypted[StringDecoder.position + 1];

                // Each pair goes through 16 rounds. The second char is undone using key4 and key1,
                // then the first using key3 and key2. sum starts at 58224 and drops by 40503 per
                // round, so the second round uses 17721.
                int sum = 58224;
                for (int i = 0; i < 16; i++) {
                    char first = buffer[0];
                    char second = (char) (buffer[1] - (first + sum ^ (first << 4) + key4 ^ (first >>> 5) + key1));
                    buffer[1] = second;
                    int mixed = second + sum ^ (second << 4) + key3;
                    buffer[0] = (char) (first - ((second >>> 5) + key2 ^ mixed));
                    sum -= 40503;
                }

                decrypted[StringDecoder.position] = buffer[0];
                decrypted[StringDecoder.position + 1] = buffer[1];
                StringDecoder.position += 2;
            }
            // Only the first length decrypted chars are kept.
            result = new String(decrypted, 0, length);
        }
        resultHolder[0] = result;
    }

    public static void initKeys() {
        key1 = (char) 0x3430;
        key2 = (char) 0x326F;
        key3 = (char) 0x6199;
        key4 = (char) 0x832C;
    }

    /**
     * 初始化字节解码表
     */
    public static void initTables() {
        encodedBytes = new byte[]{};
        offsetBase = 80;
    }

    /**
     * 从字节表中逐字节累加解码出字符串
     */
    private static void decodeString(byte keyIndex, int offset, int offset2, Object[] output) {
        // With all three arguments equal to 1, the output is 23 bytes long, the first byte is 97,
        // and the index starts at 3. Each later byte is the previous value plus
        // encodedBytes[++index] minus 8.
        int value = 103 - offset * 6;
        int length = keyIndex * 9 + 14;
        int index = 25 - offset2 * 22;
        byte[] decodedBytes = encodedBytes;
        byte[] result = new byte[length];
        int position = 0;
        if (decodedBytes == null) {
            value = index + length - 8;
        }

        for (; ; ) {
            result[position++] = (byte) value;
            index++;
            if (position == length) {
                // The (byte[], int hibyte) constructor with hibyte 0 maps each byte to the char 0
                // to 255 with the same unsigned value.
                output[0] = new String(result, 0);
                return;
            }
            value = value + decodedBytes[index] - 8;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
