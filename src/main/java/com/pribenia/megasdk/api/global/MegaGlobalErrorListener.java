/*
 * Callback interface that hands a single MegaException to an error listener.
 */
package com.pribenia.megasdk.api.global;

import com.pribenia.megasdk.api.common.callback.MegaException;

public interface MegaGlobalErrorListener {

    void onError(MegaException megaException);
}
