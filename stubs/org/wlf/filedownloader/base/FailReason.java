// Stand-in for FileDownloader (org.wlf:FileDownloader): resumable HTTP downloads with status callbacks.
package org.wlf.filedownloader.base;

/** Why an operation failed: a type string and a message. */
public class FailReason extends Exception {
    public static final String TYPE_UNKNOWN = "TYPE_UNKNOWN";
    private final String type;

    public FailReason(String message, String type) {
        super(message);
        this.type = type;
    }

    public FailReason(Throwable cause, String type) {
        super(cause != null ? cause.getMessage() : null, cause);
        this.type = type;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "FailReason{type=" + type + ", message=" + getMessage() + "}";
    }
}
