/*
 * Contract for a view supplying a layout resource, deferred initialization, visibility changes and
 * teardown.
 */
package net.fennora.sytaren.inter;

import androidx.annotation.LayoutRes;

public interface LazyInitView {
    @LayoutRes
    int getLayoutId();

    void lazyInitView();

    void onDestroy();

    void onViewInvisible();

    void onViewVisible();
}
