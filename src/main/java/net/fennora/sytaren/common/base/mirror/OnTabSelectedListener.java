/*
 * Callback that receives the tab layout and the tab in it that became selected.
 */
package net.fennora.sytaren.common.base.mirror;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;

public interface OnTabSelectedListener {
    void onTabSelected(@NonNull TabLayout tabLayout, @NonNull TabLayout.Tab tab);
}
