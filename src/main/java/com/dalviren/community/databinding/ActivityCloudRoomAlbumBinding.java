/*
 * Binds the activity_cloud_room_album layout: a LinearLayout root with an AppBarLayout, a
 * TopBarView, a MagicIndicator and a ViewPager. The inflate overloads produce the view tree and
 * pass it to bind, which requires all four children and stores them in final fields. Callers then
 * reach the views through these fields and the root through getRoot.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.google.android.material.appbar.AppBarLayout;
import com.dalviren.community.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityCloudRoomAlbumBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final TopBarView topBarView;

  @NonNull
  public final ViewPager viewPager;

  public ActivityCloudRoomAlbumBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MagicIndicator magicIndicator,
      @NonNull TopBarView topBarView, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.magicIndicator = magicIndicator;
    this.topBarView = topBarView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloudRoomAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudRoomAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root rather than the parent.
    // Attaching with a null parent would throw at addView.
    View root = inflater.inflate(R.layout.activity_cloud_room_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloudRoomAlbumBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so its last value survives a break and names the missing
    // view.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.magicIndicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.top_bar_view;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when appBarLayout, magicIndicator, topBarView and viewPager were all found;
      // the cast requires a LinearLayout root.
      return new ActivityCloudRoomAlbumBinding((LinearLayout) rootView, appBarLayout, magicIndicator,
          topBarView, viewPager);
    }
    // If magicIndicator is absent, the break leaves id at R.id.magicIndicator and the message
    // names it; top_bar_view and viewPager are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
