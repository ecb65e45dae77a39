/*
 * Base type for control requests: each carries a request id set once at construction, and
 * subclasses supply their JSON form and intent string.
 */
package net.fennora.sytaren.common.control.request;

import androidx.annotation.NonNull;

public abstract class ControlRequest {
    public final String requestId;

    public ControlRequest(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }

    @NonNull
    public abstract String toJson();

    @NonNull
    public abstract String getIntent();
}
