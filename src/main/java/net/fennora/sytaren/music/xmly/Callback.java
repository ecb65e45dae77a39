/*
 * Abstract result contract: transport code calls failure or success, and the onFailure and
 * onSuccess pair carries the same code, message or body.
 */
package net.fennora.sytaren.music.xmly;

import androidx.annotation.NonNull;

abstract class Callback {
    public abstract void onFailure(int code, String errorMessage);
    public abstract void onSuccess(@NonNull String responseBody);
    public abstract void failure(int code, String errorMessage);
    public abstract void success(String responseBody);
}
