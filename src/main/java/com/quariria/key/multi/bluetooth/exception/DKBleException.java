package com.quariria.key.multi.bluetooth.exception;

/** Outcome of a slave-module write: code 0 success, 17 failure, with its description. */
public class DKBleException extends Exception {
    private final int code;
    private final String description;

    public DKBleException(int code, String description) {
        super(description);
        this.code = code;
        this.description = description;
    }

    public int getCode() { return code; }

    public String getDescription() { return description; }
}
