/*
 * Standalone contract that extends nothing and only tells its implementer that the page became
 * visible.
 */
package com.dalviren.community.iview;

public interface IDiscoverView {
    void onPageVisible();
}
