// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): what a header or footer is told.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshInternal {

    @NonNull
    View getView();

    void setPrimaryColors(int... colors);

    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);

    /** Refreshing or loading ended; returns how long (ms) to keep showing the result before closing. */
    int onFinish(@NonNull RefreshLayout refreshLayout, boolean success);
}
