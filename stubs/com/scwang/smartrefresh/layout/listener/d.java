// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): OnRefreshListener under its shrunk name.
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.j;

public interface d extends OnRefreshListener {
    void b(@NonNull j refreshLayout);

    @Override
    default void onRefresh(@NonNull RefreshLayout refreshLayout) {
        b((j) refreshLayout);
    }
}
