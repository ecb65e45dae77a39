/*
 * Generic result wrapper that pairs an integer status code and a message with optional typed data.
 * A code of zero means success. The no-argument and data-only constructors both leave the code at
 * zero and the message empty.
 */
package app.ble.model;

import app.util.JsonUtils;

import androidx.annotation.NonNull;

public class BleResult<T> {

    public static final int CODE_SUCCESS = 0;

    public int code = CODE_SUCCESS;

    public String message = "";

    public BleResult() {
    }

    public BleResult(T data) {
        this.data = data;
    }

    public BleResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public BleResult(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    /**
     * Null unless a constructor or a caller sets it; results built only from a code and a message
     * carry no data.
     */
    public T data;

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    @NonNull
    @Override
    public String toString() {
        // Serialises the whole object, data included, through JsonUtils, so logging a result
        // prints JSON.
        return JsonUtils.toJson(this);
    }
}
