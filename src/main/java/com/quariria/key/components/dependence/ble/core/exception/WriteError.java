package com.quariria.key.components.dependence.ble.core.exception;

/** A failed BLE operation (connect, write, notify, MTU ...) with its code and description. */
public class WriteError extends Exception {
    public static final int ERROR_CODE_TIMEOUT = 100;
    public static final int ERROR_CODE_GATT = 101;
    public static final int ERROR_CODE_OTHER = 102;

    private int code;
    private String description;
    private String detail;

    public WriteError(int code, String description) {
        super(description);
        this.code = code;
        this.description = description;
    }

    public int getCode() { return code; }

    public void setCode(int code) { this.code = code; }

    public int getErrorCode() { return code; }

    public String getDescription() { return description; }

    public void setDescription(String description) { this.description = description; }

    public String getDetail() { return detail; }

    public void setDetail(String detail) { this.detail = detail; }

    /** Drops the detail text once the error has been read; code and description stay. */
    public void release() { detail = null; }

    @Override
    public String toString() {
        return "WriteError{code=" + code + ", description=" + description + (detail == null ? "" : ", detail=" + detail) + '}';
    }
}
