/*
 * Generic response envelope with code, message and payload. A code of -1 is kept when none is
 * parsed, so it counts as an error.
 */
package app.network.rx.model;

public class BaseData<T> {

    public int code = -1;
    public String message;

    public T data;
    /**
     * Static, so one value is shared by every instance.
     */
    public static int totalCount;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(T data) {
        this.data = data;
    }


}
