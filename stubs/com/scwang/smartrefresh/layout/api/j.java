// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): RefreshLayout under its shrunk name.
package com.scwang.smartrefresh.layout.api;

public interface j extends RefreshLayout {
}
