/*
 * Represents the outcome of an engine operation as an integer code plus a message, and carries it
 * across process boundaries as a Parcelable. Callers get instances through succeed() or failure(),
 * which maps common exception types to the CODE_ constants. getKey and getDefaultMessage translate
 * a code back into a lowercase constant name or a default text. The parcel form is the code as an
 * int followed by the message as a string, and both readers consume them in that order.
 */
package com.galtator.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtator.exception.VMOSEngineException;

import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.ConnectException;
import java.security.InvalidParameterException;
import java.util.concurrent.TimeoutException;

public class Result implements Parcelable {
    public final static int CODE_UNKNOWN = -1;
    public final static int CODE_SUCCEED = 0;
    public final static int CODE_VM_STATUS_WRONG = 10002;
    public final static int CODE_PARAMS_INVALID = 10003;
    public final static int CODE_SDK_VERSION_LOW = 10004;
    public final static int CODE_TIMEOUT = 10005;
    public final static int CODE_FILE_NOT_EXIST = 10006;
    public final static int CODE_NOT_CONNECTED = 10007;
    public final static int CODE_REPEAT_REQUEST = 10008;
    public final static int CODE_STORAGE_LOW = 10009;
    public final static int CODE_DEVICE_ARCH_NOT_SUPPORTED = 10010;
    public final static int CODE_ROM_NOT_SUPPORT_DEVICE = 10011;

    private int code;
    private String message;

    private Result() {
    }

    private Result(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static Result succeed() {
        return new Result(CODE_SUCCEED, "succeed");
    }

    /**
     * Tests the exception type in a fixed order, and the first match wins. Only the fallback
     * branch replaces a null message with an empty string; the mapped branches pass getMessage()
     * through as is, which may be null.
     */
    public static Result failure(Exception e) {
        if (e instanceof ConnectException) {
            return new Result(CODE_NOT_CONNECTED, e.getMessage());
        } else if (e instanceof TimeoutException) {
            return new Result(CODE_TIMEOUT, e.getMessage());
        } else if (e instanceof InvalidParameterException) {
            return new Result(CODE_PARAMS_INVALID, e.getMessage());
        } else if (e instanceof FileNotFoundException) {
            return new Result(CODE_FILE_NOT_EXIST, e.getMessage());
        } else if (e instanceof VMOSEngineException) {
            // The engine exception supplies its own code, so the result may carry a value outside
            // the constants declared here.
            return new Result(((VMOSEngineException) e).getCode(), e.getMessage());
        }
        String message = e.getMessage();
        if (message == null) {
            message = "";
        }
        return new Result(CODE_UNKNOWN, message);
    }

    public boolean isSucceed() {
        return code == CODE_SUCCEED;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Looks for a static int field of this class whose value equals value parsed as an integer,
     * and returns that field's name in lower case; for example, 10005 gives "code_timeout".
     * Returns null for null input or when toString() does not parse as an int, because the
     * NumberFormatException lands in the catch. An integer that matches no constant comes back as
     * its own string, such as "42".
     */
    public static String getKey(Object value) {
        if (value != null) {
            Field[] fields = Result.class.getDeclaredFields();
            try {
                for (Field field : fields) {
                    // The static check excludes the instance field code, and the type check skips
                    // CREATOR.
                    if (field.getType() == int.class && Modifier.isStatic(field.getModifiers())) {
                        if (field.getInt(null) == Integer.parseInt(value.toString())) {
                            return field.getName().toLowerCase();
                        }
                    }
                }
            } catch (Exception ignored) {
                return null;
            }
        } else {
            return null;
        }
        return String.valueOf(value);
    }

    /**
     * Maps each declared code to a fixed default text. Any other code, including one supplied by
     * an engine exception, falls back to its decimal string.
     */
    public static String getDefaultMessage(int code) {
        String defaultMessage;
        switch (code) {
            case CODE_SUCCEED:
                defaultMessage = "succeed";
                break;
            case CODE_VM_STATUS_WRONG:
                defaultMessage = "虚拟机状态异常";
                break;
            case CODE_PARAMS_INVALID:
                defaultMessage = "参数不合法";
                break;
            case CODE_SDK_VERSION_LOW:
                defaultMessage = "引擎版本过低";
                break;
            case CODE_TIMEOUT:
                defaultMessage = "超时";
                break;
            case CODE_FILE_NOT_EXIST:
                defaultMessage = "文件不存在";
                break;
            case CODE_NOT_CONNECTED:
                defaultMessage = "客户端未连接";
                break;
            case CODE_REPEAT_REQUEST:
                defaultMessage = "重复发起操作请求";
                break;
            case CODE_STORAGE_LOW:
                defaultMessage = "存储不足";
                break;
            case CODE_DEVICE_ARCH_NOT_SUPPORTED:
                defaultMessage = "不支持的平台架构";
                break;
            case CODE_ROM_NOT_SUPPORT_DEVICE:
                defaultMessage = "ROM不支持此设备";
                break;
            case CODE_UNKNOWN:
                defaultMessage = "未知异常";
                break;
            default:
                defaultMessage = String.valueOf(code);
                break;
        }
        return defaultMessage;
    }

    @Override
    public String toString() {
        return "Result{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }

    public static final Creator<Result> CREATOR = new Creator<Result>() {
        @Override
        public Result createFromParcel(Parcel source) {
            return new Result(source);
        }

        @Override
        public Result[] newArray(int size) {
            return new Result[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the constructor taking a Parcel and readFromParcel, which read the
        // int first and then the string.
        dest.writeInt(this.code);
        dest.writeString(this.message);
    }

    /**
     * Refills this existing instance in place instead of creating a new one as the Parcel
     * constructor does.
     */
    public void readFromParcel(Parcel source) {
        this.code = source.readInt();
        this.message = source.readString();
    }

    public Result(Parcel in) {
        this.code = in.readInt();
        this.message = in.readString();
    }
}
