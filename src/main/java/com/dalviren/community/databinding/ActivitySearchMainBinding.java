/*
 * Binds the activity_search_main layout: a FrameLayout root with two TagFlowLayouts, a
 * delete-history ImageView, three LinearLayouts, a MagicIndicator and a ViewPager. The pager here
 * is the androidx.viewpager ViewPager, unlike the ViewPager2 in the ranking binding, so adapters
 * are not interchangeable between them. inflate delegates to bind. bind resolves eight ids in a
 * fixed order and returns a binding only if all eight exist.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lanrifen.commonui.layout.flowlayout.TagFlowLayout;
import com.dalviren.community.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivitySearchMainBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TagFlowLayout flowHotSearch;

  @NonNull
  public final ImageView ivDeleteHistory;

  @NonNull
  public final LinearLayout lDefault;

  @NonNull
  public final LinearLayout lineContent;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final LinearLayout searchHistory;

  @NonNull
  public final TagFlowLayout tagFlowLayout;

  @NonNull
  public final ViewPager viewPager;

  public ActivitySearchMainBinding(@NonNull FrameLayout rootView,
      @NonNull TagFlowLayout flowHotSearch, @NonNull ImageView ivDeleteHistory,
      @NonNull LinearLayout lDefault, @NonNull LinearLayout lineContent,
      @NonNull MagicIndicator magicIndicator, @NonNull LinearLayout searchHistory,
      @NonNull TagFlowLayout tagFlowLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.flowHotSearch = flowHotSearch;
    this.ivDeleteHistory = ivDeleteHistory;
    this.lDefault = lDefault;
    this.lineContent = lineContent;
    this.magicIndicator = magicIndicator;
    this.searchHistory = searchHistory;
    this.tagFlowLayout = tagFlowLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No-parent overload: the root comes back detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching happens only through addView below, which requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.activity_search_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchMainBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Each lookup sets id first, so a break from any of the eight checks leaves the missing id in
    // place.
    missingId: {
      id = R.id.flow_hot_search;
      // flowHotSearch and tagFlowLayout share the type TagFlowLayout but are separate views found
      // under different ids.
      TagFlowLayout flowHotSearch = ViewBindings.findChildViewById(rootView, id);
      if (flowHotSearch == null) {
        break missingId;
      }

      id = R.id.ivDeleteHistory;
      ImageView ivDeleteHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteHistory == null) {
        break missingId;
      }

      id = R.id.lDefault;
      // lDefault, lineContent and searchHistory are all LinearLayouts, so only their ids
      // distinguish them.
      LinearLayout lDefault = ViewBindings.findChildViewById(rootView, id);
      if (lDefault == null) {
        break missingId;
      }

      id = R.id.line_content;
      LinearLayout lineContent = ViewBindings.findChildViewById(rootView, id);
      if (lineContent == null) {
        break missingId;
      }

      id = R.id.magicIndicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.searchHistory;
      LinearLayout searchHistory = ViewBindings.findChildViewById(rootView, id);
      if (searchHistory == null) {
        break missingId;
      }

      id = R.id.tagFlowLayout;
      TagFlowLayout tagFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagFlowLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // Resolved as the older ViewPager type; a ViewPager2 under this id would not match this
      // declared type.
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; a different root type throws ClassCastException.
      return new ActivitySearchMainBinding((FrameLayout) rootView, flowHotSearch, ivDeleteHistory,
          lDefault, lineContent, magicIndicator, searchHistory, tagFlowLayout, viewPager);
    }
    // Only the first missing view in lookup order is reported. For example, with ivDeleteHistory
    // and viewPager both absent, the message names ivDeleteHistory.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
