/*
 * Uploads a video given as a Uri or a string, returning a String.
 */
package com.lanrifen.commonui.richtext.are.strategies;

import android.net.Uri;

public interface VideoStrategy {
    String uploadVideo(Uri videoUrl);
    String uploadVideo(String videoUrl);
}
