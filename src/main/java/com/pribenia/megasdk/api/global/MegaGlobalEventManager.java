/*
 * Adds and removes MegaGlobalErrorListener instances. Removal takes the listener object itself, so
 * keep the reference you added.
 */
package com.pribenia.megasdk.api.global;

public interface MegaGlobalEventManager {

    void addGlobalErrorListener(MegaGlobalErrorListener megaGlobalErrorListener);

    void removeGlobalErrorListener(MegaGlobalErrorListener megaGlobalErrorListener);
}
