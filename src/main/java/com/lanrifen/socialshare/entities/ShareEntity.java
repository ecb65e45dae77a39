package com.lanrifen.socialshare.entities;

import android.os.Bundle;

/** A share as a platform type and the values it sends. */
public class ShareEntity {
    public static final String KEY_TEXT = "text";
    public static final String KEY_IMAGE = "image";

    private final int type;
    private final Bundle params = new Bundle();

    public ShareEntity(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public Bundle getParams() {
        return params;
    }
}
