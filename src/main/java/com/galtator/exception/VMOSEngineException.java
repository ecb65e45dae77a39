/*
 * Checked exception that carries an integer code with its message; when the message is null or
 * empty, Result.getDefaultMessage supplies the text for that code.
 */
package com.galtator.exception;

import android.text.TextUtils;

import com.galtator.model.Result;

public class VMOSEngineException extends Exception {

    private final int code;

    public VMOSEngineException(int code) {
        this(code, null);
    }

    public VMOSEngineException(String message) {
        // Message-only errors always get code -1.
        this(-1, message);
    }

    public VMOSEngineException(int code, String message) {
        super(TextUtils.isEmpty(message) ? Result.getDefaultMessage(code) : message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
