/*
 * Discover page view that adds nothing to the inherited detail contract.
 */
package com.dalviren.community.iview;

import com.bigkoo.kataframework.mvpview.BaseDetailView;

public interface DiscoverPageFragmentView extends BaseDetailView {
}
