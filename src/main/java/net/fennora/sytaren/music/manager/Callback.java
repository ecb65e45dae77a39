/*
 * Generic single-method callback that receives one non-null value of type T.
 */
package net.fennora.sytaren.music.manager;

import androidx.annotation.NonNull;

public interface Callback<T> {
    void callback(@NonNull T t);
}
