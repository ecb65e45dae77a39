/*
 * Adapter that passes the transport calls failure and success straight to onFailure and onSuccess,
 * so subclasses implement only those two.
 */
package net.fennora.sytaren.music.xmly;

import androidx.annotation.NonNull;

public abstract class XMLYCallback extends Callback {
    @Override
    public void failure(int code, String errorMessage) {
        onFailure(code, errorMessage);
    }

    @Override
    public void success(@NonNull String responseBody) {
        onSuccess(responseBody);
    }
}
