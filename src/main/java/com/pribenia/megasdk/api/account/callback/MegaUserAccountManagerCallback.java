/*
 * Hands a MegaUserAccountManager instance to its caller through the shared done-style response
 * callback, adding nothing else.
 */
package com.pribenia.megasdk.api.account.callback;

import com.pribenia.megasdk.api.account.MegaUserAccountManager;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;

public interface MegaUserAccountManagerCallback
        extends MegaResponseCallback<MegaUserAccountManager> {
}
