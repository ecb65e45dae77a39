package com.lanrifen.commonui.skeleton;

import android.view.View;

public class SkeletonUtils {
    /** Starts a skeleton that will stand in place of the given view. */
    public static SkeletonBuilder.Config bind(View view) {
        return new SkeletonBuilder.Config(view);
    }
}
