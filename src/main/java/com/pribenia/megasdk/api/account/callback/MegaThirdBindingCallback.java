/*
 * Fixes the result type of getThirdBinding to a list of ThirdBindingProfile entries, adding no
 * methods of its own.
 */
package com.pribenia.megasdk.api.account.callback;

import com.pribenia.megasdk.api.account.entity.ThirdBindingProfile;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;

import java.util.List;

public interface MegaThirdBindingCallback
        extends MegaResponseCallback<List<ThirdBindingProfile>> {
}
