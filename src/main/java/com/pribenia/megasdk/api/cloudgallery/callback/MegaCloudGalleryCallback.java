/*
 * Response callback whose result type is MegaCloudGalleryManager; it adds no members of its own.
 */
package com.pribenia.megasdk.api.cloudgallery.callback;

import com.pribenia.megasdk.api.cloudgallery.MegaCloudGalleryManager;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;

public interface MegaCloudGalleryCallback extends MegaResponseCallback<MegaCloudGalleryManager> {
}
