package com.bigkoo.imageloader.progress;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Entry to the Glide request builder for a view.
 */
public final class ProgressImageLoader {

    private ProgressImageLoader() {
    }

    public static RequestManager with(View view) {
        return Glide.with(view);
    }
}
