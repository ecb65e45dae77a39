/*
 * Records tracking events for one user as JSON objects in a private app file. getInstance returns
 * one shared instance, and init must run before any other call because the context and userId it
 * stores pick the file and open it. parseDataAndWrite builds each event and appends it with a
 * trailing comma. readFileData returns the stored objects without the final comma. clearPoint
 * empties the file.
 */
package com.brinorix.common.utils;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 构建埋点类
 * 
 * @Description 将埋点数据记录到本地文件
 */
public class BuildPointUtil {

    private final String TAG = "BuildPointUtil";
    /**
     * Set only by init; until then it is null and every file method throws a NullPointerException.
     */
    private Application context;
    /** 用户id */
    private String      userId;

    private BuildPointUtil() {
    }

    /**
     * The instance is built when Holder is first loaded, which happens on the first call here, and
     * the JVM's class initialization makes that a one-time step.
     */
    public static BuildPointUtil getInstance() { return Holder.instance; }

    /**
     * Calling init again with another userId switches all later reads, writes and clears to that
     * user's file.
     */
    public void init(Application context, String userId) {
        this.context = context;
        this.userId = userId;
        LogUtils.i(TAG, "埋点初始化  init");
    }

    /**
     * Each user gets a separate file; a null userId still yields a name, since string
     * concatenation turns it into "null_buildPoint.json".
     */
    private String keyFileName() { return userId + "_buildPoint.json"; }

    /**
     * 清空预埋点文件内容
     */
    public void clearPoint() {
        // MODE_PRIVATE truncates an existing file on open, so opening it alone empties it; the
        // empty write adds nothing.
        try (FileOutputStream outputStream = context.openFileOutput(keyFileName(), Context.MODE_PRIVATE)) {
            outputStream.write("".getBytes());
        } catch (IOException e) {
            LogUtils.exception(TAG, "clearPoint", e);
        }
    }

    /**
     * 读取预埋点文件内的数据 并返回结果(去掉末尾的一个字符)
     */
    public String readFileData() {
        final String fileName = keyFileName();
        try (FileInputStream fileInputStream = context.openFileInput(fileName)) {
            // The file's byte count comes from available(); a missing file goes to the
            // FileNotFoundException branch, and an empty file returns "" at once.
            int length = fileInputStream.available();
            if (length <= 0) return "";
            byte[] buffer = new byte[length];
            fileInputStream.read(buffer);
            String result = new String(buffer);
            if (!TextUtils.isEmpty(result)) {
                // Drops the last character, which is the comma after the last object. For example
                // `{"a":1},{"b":2},` becomes `{"a":1},{"b":2}`.
                return result.substring(0, result.length() - 1);
            }
            return result;
        } catch (FileNotFoundException e) {
            LogUtils.i(TAG, "readFileData() - File not found:" + fileName);
        } catch (IOException e2) {
            LogUtils.exception(TAG, "readFileData", e2);
        }
        return "";
    }

    /**
     * 写数据到预埋点文件内(追加)
     */
    private void writeFileData(String str) {
        // MODE_APPEND adds each record after the existing content instead of replacing the file.
        try (FileOutputStream outputStream = context.openFileOutput(keyFileName(), Context.MODE_APPEND)) {
            outputStream.write(str.getBytes());
        } catch (IOException e) {
            LogUtils.exception(TAG, "writeFileData", e, str);
        }
    }

    /**
     * 将埋点信息格式化为json字符串(以","结尾)追加写入到埋点预备文件中
     *
     * @param status      状态
     * @param stepThree   车辆id
     * @param stepFour    业务id
     * @param stepFiveSix 事件id
     */
    public void parseDataAndWrite(int status, String stepThree, String stepFour, String stepFiveSix) {
        JSONObject jsonObject = new JSONObject();

        // If a put throws, the fields added before it stay in jsonObject, and that partial object
        // is still written below.
        try {
            JSONObject detailObj = new JSONObject();
            // The device value is userId joined to the device identifier, so it also depends on
            // the user.
            detailObj.put("userDeviceId", DeviceUtils.getDeviceId(context, userId));
            detailObj.put("vehicleId", stepThree);
            jsonObject.put("state", status);
            jsonObject.put("userId", userId);
            jsonObject.put("businessId", stepFour);
            jsonObject.put("eventId", stepFiveSix);
            jsonObject.put("timestamp", System.currentTimeMillis());
            jsonObject.put("detail", detailObj);
        } catch (JSONException e) {
            LogUtils.exception(TAG, "parseDataAndWrite", e, status, stepThree, stepFour, stepFiveSix);
        }
        // The trailing comma separates records in the append-only file, and readFileData strips it
        // from the last one.
        String print = jsonObject.toString() + ",";
        LogUtils.e(TAG, print);
        writeFileData(print);
    }

    /**
     * Lazy-holder singleton; the private constructor stops other code from creating instances.
     */
    public static class Holder {
        private static final BuildPointUtil instance = new BuildPointUtil();

        private Holder() {
        }
    }
}
