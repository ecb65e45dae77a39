package net.fennora.sytaren.sdk_communication;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Why a command to the car failed: the car's error text, if it sent one. */
public class EasyError {
    @Nullable
    private final String message;

    public EasyError(@Nullable String message) {
        this.message = message;
    }

    @Nullable
    public String getMessage() {
        return message;
    }

    @NonNull
    @Override
    public String toString() {
        return "EasyError{" + message + '}';
    }
}
