package net.fennora.sytaren.common.database.http;

import androidx.annotation.Nullable;

/**
 * A change of local user data that is to be synced to the server: the kind of change ("edit",
 * "delete") and the type of data it concerns.
 */
public class HttpEvent {

    @Nullable
    private final String action;
    private final int type;

    public HttpEvent(int type) {
        this(null, type);
    }

    public HttpEvent(@Nullable String action, int type) {
        this.action = action;
        this.type = type;
    }

    @Nullable
    public String getAction() {
        return action;
    }

    public int getType() {
        return type;
    }
}
