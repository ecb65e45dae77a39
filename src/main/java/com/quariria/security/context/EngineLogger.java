package com.quariria.security.context;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.cipher.state.CipherState;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * SDK/ENGINE日志管理
 */

public class EngineLogger {

    public static int LOG_LEVEL_NONE = 0;

    private static final String TAG = EngineLogger.class.getSimpleName();
    private static LogListener2 listener;
    private static boolean ENABLED  = true;
    private static int logLevel = 5;
    private static String logTag = "idk_security_engineLog";

    //本地存储相关设置
    private static long logIntervalTimeL = 15 * 24 * 60 * 60 * 1000L;//15天
    private static long logLimitSizeL = 1024 * 1024 * 500;//500M

    /***
     * SDK 外部调用SDK日志
     * @param msg 打印信息
     */
    public static void logErrorMessage(String msg) {
        logError(null, msg);
        if (listener != null) {
            listener.onLog("null", msg);
        }
    }

    /***
     * 打印error日志
     * @param TAG 标签
     * @param msg 打印信息
     */
    public static void logError(String TAG, String msg) {
        if (!ENABLED) {
            return;
        }

        if (logLevel <= 0) {
            return;
        }

        if (TextUtils.isEmpty(msg)) {
            return;
        }

        if (TextUtils.isEmpty(TAG)) {
            TAG = logTag;
        } else {
            TAG = logTag + ":" + TAG;
        }
        StringBuilder sb = buildCallerInfo();
        sb.append(msg);
        String logMsg = sb.toString();
        Log.e(TAG, logMsg);

        if (listener != null) {
            listener.onLog(TAG, logMsg);
        }

        writeLogAsync(logMsg, 1, logIntervalTimeL);
    }

    /***
     * 打印debug日志
     * @param msg 打印信息
     */
    public static void logDebug(String TAG, String msg) {
        if (!ENABLED) {
            return;
        }

        if (logLevel < 3) {
            return;
        }

        if (TextUtils.isEmpty(msg)) {
            return;
        }

        if (TextUtils.isEmpty(TAG)) {
            TAG = logTag;
        } else {
            TAG = logTag + ":" + TAG;
        }
        StringBuilder sb = buildCallerInfo();
        sb.append(msg);
        String logMsg = sb.toString();
        Log.d(TAG, logMsg);
        if (listener != null) {
            listener.onLog(TAG, logMsg);
        }
        writeLogAsync(logMsg, 3, logIntervalTimeL);
    }

    /***
     * 打印info日志
     * @param msg 打印信息
     */
    public static void logInfo(String TAG, String msg) {
        if (!ENABLED) {
            return;
        }

        if (logLevel < 4) {
            return;
        }

        if (TextUtils.isEmpty(msg)) {
            return;
        }

        if (TextUtils.isEmpty(TAG)) {
            TAG = logTag;
        } else {
            TAG = logTag + ":" + TAG;
        }
        StringBuilder sb = buildCallerInfo();
        sb.append(msg);
        String logMsg = sb.toString();
        Log.i(TAG, logMsg);
        if (listener != null) {
            listener.onLog(TAG, logMsg);
        }
        writeLogAsync(logMsg, 4, logIntervalTimeL);
    }

    /***
     * 模拟回调SDK日志
     * @param listener 接收SDK日志回调
     */
    public static void setLogListener(LogListener2 listener) {
        logError(TAG, "setLogListener  fixed crash");
        EngineLogger.listener = listener;
    }

    private static StringBuilder buildCallerInfo() {
        Throwable t = new Throwable().fillInStackTrace();
        StackTraceElement[] stackArray = t.getStackTrace();
        StackTraceElement frame = stackArray[2];
        String fileName = frame.getFileName();
        String methodName = frame.getMethodName();

        int lineNumber = frame.getLineNumber();

        return new StringBuilder().append("[")
                .append(fileName).append(" ")
                .append(methodName).append("() :: line ").append(lineNumber).append("] ");
    }

    private static void writeLogAsync(final String text, final int level, final long cleanTime) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                logToFile(text, level, cleanTime);
            }
        });
        thread.start();
    }

    /***
     * 日志保存至应用沙盒中
     * @param level      用于保存在文件中的日志等级（1,2,3,4,5）
     * @param cleanTime  清除日志的时间间隔 单位/ms
     */
    private synchronized static void writeLogFile(String logStr, int level, long cleanTime) {
        StringBuilder stringBuilder = new StringBuilder();
        AppContext.InstanceHolder.getInstance();
        Context mContext = AppContext.getAppContext();
        if (null == mContext) {
            Log.v(TAG, "null == mContext");
            return;
        }
        int LOG_LEVEL = 4;

        if (level > LOG_LEVEL) {
            return;
        }
        try {
            PackageManager pm = mContext.getPackageManager();
            Object applicationId;
            try {
                byte classKey = (byte) (encodedBytes[8] - 1);
                Object[] className = new Object[1];
                decodeBytes(classKey, classKey, classKey, className);
                Class<?> targetClass = Class.forName((String) className[0]);
                byte methodKey = encodedBytes[38];
                Object[] methodName = new Object[1];
                decodeBytes(methodKey, methodKey, methodKey, methodName);
                applicationId = targetClass.getMethod((String) methodName[0], null).invoke(mContext, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Object packageInfo;
            try {
                Object[] args = new Object[2];
                args[1] = 16384;
                args[0] = applicationId;
                float maxVolume = AudioTrack.getMaxVolume();
                byte classKey = (byte) (3 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
                int classLength = 33 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                Object[] className = new Object[1];
                decodeChars(classKey, classLength, "", className);
                Class<?> targetClass = Class.forName(((String) className[0]).intern());
                byte methodKey = (byte) (27 - Color.argb(0, 0, 0, 0));
                int methodLength = 14 - View.MeasureSpec.getMode(0);
                Object[] methodName = new Object[1];
                decodeChars(methodKey, methodLength, "", methodName);
                packageInfo = targetClass.getMethod(((String) methodName[0]).intern(), String.class, int.class)
                        .invoke(pm, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            stringBuilder.append("[applicationID = ");
            String currentApplicationId;
            try {
                byte classKey = (byte) (encodedBytes[8] - 1);
                Object[] className = new Object[1];
                decodeBytes(classKey, classKey, classKey, className);
                Class<?> targetClass = Class.forName((String) className[0]);
                byte methodKey = encodedBytes[38];
                Object[] methodName = new Object[1];
                decodeBytes(methodKey, methodKey, methodKey, methodName);
                currentApplicationId = (String) targetClass.getMethod((String) methodName[0], null).invoke(mContext, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            stringBuilder.append(currentApplicationId);
            stringBuilder.append(",versionName = ");
            byte nameClassKey = (byte) (76 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
            int nameClassLength = TextUtils.indexOf("", '0') + 31;
            Object[] nameClass = new Object[1];
            decodeChars(nameClassKey, nameClassLength, "", nameClass);
            Class<?> nameInfoClass = Class.forName(((String) nameClass[0]).intern());
            byte nameFieldKey = (byte) (62 - (KeyEvent.getMaxKeyCode() >> 16));
            int nameFieldLength = 10 - TextUtils.lastIndexOf("", '0', 0, 0);
            Object[] nameField = new Object[1];
            decodeChars(nameFieldKey, nameFieldLength, "", nameField);
            stringBuilder.append((String) nameInfoClass.getField(((String) nameField[0]).intern()).get(packageInfo));
            stringBuilder.append(",versionCode = ");
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            byte codeClassKey = (byte) (77 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1));
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            int codeClassLength = 31 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
            Object[] codeClass = new Object[1];
            decodeChars(codeClassKey, codeClassLength, "", codeClass);
            Class<?> codeInfoClass = Class.forName(((String) codeClass[0]).intern());
            byte codeFieldKey = (byte) ((android.os.Process.myTid() >> 22) + 16);
            int codeFieldLength = 11 - ((android.os.Process.getThreadPriority(0) + 20) >> 6);
            Object[] codeField = new Object[1];
            decodeChars(codeFieldKey, codeFieldLength, "", codeField);
            stringBuilder.append(codeInfoClass.getField(((String) codeField[0]).intern()).getInt(packageInfo));
            stringBuilder.append("]");
            stringBuilder.append(formatTime(System.currentTimeMillis(), "yyyy\u5e74MM\u6708dd\u65e5 HH:mm:ss"));
            stringBuilder.append(logStr);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            throw rethrow(e);
        }

        AppContext.InstanceHolder.getInstance();
        String folderName = isMainProcess(AppContext.getAppContext()) ? "/idk_security_engine_log/" : "/idk_security_engine_push_log/";
        //获取存储文件夹
        String folderPath = mContext.getFilesDir() + folderName;
        //创建存储文件夹
        File folder = new File(folderPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        //获取文件夹中的文件列表
        File files[] = folder.listFiles();
        //默认文件名
        String logFileName = mContext.getFilesDir().getPath() + folderName + "/log_" + formatDate(new Date(), "") + "_" + cleanTime + ".log";
        //如果文件夹存在，并且文件列表不为空
        if (files != null && files.length > 0) {
            //过滤文件大小，收集未超过上限的文件名
            List<String> fileNameList = new ArrayList<>();
            //文件列表转化为list
            List<File> logFileList = Arrays.asList(files);
            //按时间从新到旧排列
            logFileList = sortByLastModified(logFileList);
            //遍历文件列表中的文件
            for (File file : logFileList) {
                //如果日志文件大小不超过最大文件大小
                if (file.length() <= logLimitSizeL) {
                    //添加到文件名列表中
                    fileNameList.add(file.getName());
                }
            }
            //获取文件名，日志日期，时间间隔
            List<Long> logDateList = new ArrayList<>();//存放日志日期时间戳
            List<Long> timeList = new ArrayList<>();//存放日志时间间隔
            for (String name : fileNameList) {
                if (!TextUtils.isEmpty(name) && name.contains("_")) {
                    String logInfos[] = name.split("_");
                    if (logInfos != null && logInfos.length > 0) {
                        logDateList.add(parseTime(logInfos[1], ""));
                        timeList.add(Long.parseLong(logInfos[2].replace(".log", "")));
                    }
                }
            }
            //未过期文件下标
            List<Integer> validFileList = new ArrayList<>();
            //判断日志是否过期
            for (int i = 0; i < logDateList.size(); i++) {
                if (System.currentTimeMillis() - logDateList.get(i) < cleanTime) {
                    validFileList.add(i);//收集未过期日志
                } else {
                    StringBuilder deleteFile = new StringBuilder();
                    deleteFile.append(mContext.getFilesDir().getPath() + folderName + "/" + fileNameList.get(i));
                    deleteFileByName(deleteFile.toString());
                }
            }
            //判断需要保存日志的文件是否有效
            if (validFileList.size() > 0) {
                File saveLogFile = new File(mContext.getFilesDir().getPath() + folderName + "/" + fileNameList.get(validFileList.get(0)));
                if (saveLogFile.exists()) {
                    logFileName = saveLogFile.getAbsolutePath();
                }
            }
        }

        appendToFile(logFileName, stringBuilder);
    }

    private static List<File> sortByLastModified(List<File> fileList) {
        Collections.sort(fileList, new Comparator<File>() {
            @Override
            public int compare(File file1, File file2) {
                if (file1.lastModified() < file2.lastModified()) {
                    return 1;
                } else if (file1.lastModified() == file2.lastModified()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        return fileList;
    }

    /**
     * 把信息追写到日志文件末尾
     *
     * @param filepath 日志文件路径
     * @param content  日志文件内容
     */
    private static void appendToFile(String filepath, StringBuilder content) {
        File file = new File(filepath);
        if (!file.exists()) {
            try {
                if (!file.createNewFile()) {
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }
        RandomAccessFile accessFile = null;
        try {
            accessFile = new RandomAccessFile(file, "");
            accessFile.seek(file.length());
            accessFile.write(content.toString().getBytes());
            accessFile.write("\n".getBytes());
            AppContext.InstanceHolder.getInstance();
            isMainProcess(AppContext.getAppContext());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (accessFile != null) {
                try {
                    accessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 按文件名删除文件
     *
     * @param filename 传入文件名
     */
    private static void deleteFileByName(String filename) {
        File file = new File(filename);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 是否是主进程
     **/
    private static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager != null && mActivityManager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    String applicationId;
                    try {
                        byte classKey = (byte) (encodedBytes[8] - 1);
                        Object[] className = new Object[1];
                        decodeBytes(classKey, classKey, classKey, className);
                        Class<?> targetClass = Class.forName((String) className[0]);
                        byte methodKey = encodedBytes[38];
                        Object[] methodName = new Object[1];
                        decodeBytes(methodKey, methodKey, methodKey, methodName);
                        applicationId = (String) targetClass.getMethod((String) methodName[0], null).invoke(context, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw rethrow(cause);
                        }
                        throw rethrow(e);
                    }
                    if (applicationId.equals(appProcess.processName)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * 时间戳转换为字符窜
     *
     * @param time   传入时间戳
     * @param format 转换时间类型
     * @return 传出字符串
     */
    private static String formatTime(long time, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINESE);
        return sdf.format(new Date(time));
    }

    /**
     * 格式化时间
     *
     * @param time   传入时间
     * @param format 格式化类型
     * @return 返回字符串
     */
    private static String formatDate(Date time, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINESE);
        return sdf.format(time);
    }

    /**
     * 将字符串转为时间戳
     *
     * @param dateString 时间字符串
     * @param pattern    时间格式
     * @return 转换后的时间戳，解析失败返回-1
     */
    private static long parseTime(String dateString, String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        Date date;
        long result = -1;
        try {
            date = dateFormat.parse(dateString);
            result = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 将日志写入文件
     *
     * @param message         日志内容
     * @param level           日志等级
     * @param logIntervalTime 日志保留时间 单位/ms
     */
    public static void logToFile(String message, final int level, final long logIntervalTime) {
        writeLogFile(message, level, logIntervalTime);
    }

    private static char[] charTable;

    private static byte[] encodedBytes;

    private static char charKey;

    static {
        initCharTable();
        initEncodedBytes();
    }

    public static void initEncodedBytes() {
        encodedBytes = new byte[]{};
        LOG_LEVEL_NONE = 186;
    }

    public static void initCharTable() {
        charTable = new char[]{};
        charKey = '\u0005';
    }

    // 按字符表成对替换解码字符串，结果写入out[0]
    private static void decodeChars(byte key, int length, String encoded, Object[] out) {
        char[] input = encoded != null ? encoded.toCharArray() : null;
        String result;
        synchronized (CipherState.lock) {
            char[] table = charTable;
            char size = charKey;
            char[] output = new char[length];
            int pairLength;
            if (length % 2 != 0) {
                pairLength = length - 1;
                output[pairLength] = (char) (input[pairLength] - key);
            } else {
                pairLength = length;
            }
            if (pairLength > 1) {
                CipherState.index = 0;
                while (CipherState.index < pairLength) {
                    CipherState.first = input[CipherState.index];
                    CipherState.second = input[CipherState.index + 1];
                    if (CipherState.first == CipherState.second) {
                        output[CipherState.index] = (char) (CipherState.first - key);
                        output[CipherState.index + 1] = (char) (CipherState.second - key);
                    } else {
                        CipherState.firstRow = CipherState.first / size;
                        CipherState.firstColumn = CipherState.first % size;
                        CipherState.secondRow = CipherState.second / size;
                        CipherState.secondColumn = CipherState.second % size;
                        if (CipherState.firstColumn == CipherState.secondColumn) {
                            CipherState.firstRow = (CipherState.firstRow + size - 1) % size;
                            CipherState.secondRow = (CipherState.secondRow + size - 1) % size;
                            output[CipherState.index] = table[CipherState.firstRow * size + CipherState.firstColumn];
                            output[CipherState.index + 1] = table[CipherState.secondRow * size + CipherState.secondColumn];
                        } else if (CipherState.firstRow == CipherState.secondRow) {
                            CipherState.firstColumn = (CipherState.firstColumn + size - 1) % size;
                            CipherState.secondColumn = (CipherState.secondColumn + size - 1) % size;
                            output[CipherState.index] = table[CipherState.firstRow * size + CipherState.firstColumn];
                            output[CipherState.index + 1] = table[CipherState.secondRow * size + CipherState.secondColumn];
                        } else {
                            output[CipherState.index] = table[CipherState.firstRow * size + CipherState.secondColumn];
                            output[CipherState.index + 1] = table[CipherState.secondRow * size + CipherState.firstColumn];
                        }
                    }
                    CipherState.index += 2;
                }
            }
            for (int i = 0; i < length; i++) {
                output[i] ^= 0x359a;
            }
            result = new String(output);
        }
        out[0] = result;
    }

    // 按字节表累加解码字符串，结果写入out[0]
    private static void decodeBytes(int offsetSeed, int valueSeed, short lengthSeed, Object[] out) {
        int index = 25 - offsetSeed * 22;
        int value = 103 - valueSeed * 6;
        byte[] source = encodedBytes;
        int length = lengthSeed * 9 + 14;
        byte[] output = new byte[length];
        int last = length - 1;
        int position = 0;
        if (source == null) {
            value = index + last - 8;
        }
        while (true) {
            output[position] = (byte) value;
            if (position == last) {
                out[0] = new String(output, 0);
                return;
            }
            index++;
            position++;
            value = value + source[index] - 8;
        }
    }

    // 抛出受检异常而无需声明
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public interface LogListener2 {
        void onLog(String tag, String msg);
    }
}
