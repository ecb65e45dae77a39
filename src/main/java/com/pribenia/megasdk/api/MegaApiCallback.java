/*
 * MegaSDK.getMegaApi delivers either the MegaApi instance or an error through this callback.
 */
package com.pribenia.megasdk.api;

import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;

public interface MegaApiCallback extends MegaResponseCallback<MegaApi> {

}
