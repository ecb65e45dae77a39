/*
 * Gives typed access to the seven children of the activity_pay_succees_share layout under a
 * FrameLayout root: a LinearLayout, a TextView, a MagicIndicator, two MediumBoldTextViews, a
 * TopBarView and a ViewPager. Instances come only from bind, directly or through the inflate
 * overloads, after every child has been found. A layout missing any of the seven therefore never
 * yields a partly filled binding.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.rentafen.car.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityPaySucceesShareBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final TextView canvasingForTa;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final MediumBoldTextView shareToGetGift;

  @NonNull
  public final TopBarView topBarView;

  @NonNull
  public final MediumBoldTextView tvCheckOrderList;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Assigns the arguments unchanged. The two MediumBoldTextView parameters sit in different
   * positions, so argument order must follow this signature exactly.
   */
  public ActivityPaySucceesShareBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bottomView, @NonNull TextView canvasingForTa,
      @NonNull MagicIndicator magicIndicator, @NonNull MediumBoldTextView shareToGetGift,
      @NonNull TopBarView topBarView, @NonNull MediumBoldTextView tvCheckOrderList,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.canvasingForTa = canvasingForTa;
    this.magicIndicator = magicIndicator;
    this.shareToGetGift = shareToGetGift;
    this.topBarView = topBarView;
    this.tvCheckOrderList = tvCheckOrderList;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaySucceesShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with no parent and no attaching, which leaves
    // the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaySucceesShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the root's layout params be built for
    // that parent's type without inflate returning the parent. If attachToParent is true, parent
    // must not be null.
    View root = inflater.inflate(R.layout.activity_pay_succees_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaySucceesShareBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss. id is updated before each one, so it
    // always holds the ID just searched for.
    missingId: {
      id = R.id.bottomView;
      LinearLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.canvasingForTa;
      TextView canvasingForTa = ViewBindings.findChildViewById(rootView, id);
      if (canvasingForTa == null) {
        break missingId;
      }

      id = R.id.magicIndicator;
      // If any lookup returns null, the remaining ones are skipped and control falls through to
      // the exception below.
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.shareToGetGift;
      MediumBoldTextView shareToGetGift = ViewBindings.findChildViewById(rootView, id);
      if (shareToGetGift == null) {
        break missingId;
      }

      id = R.id.topBarView;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      id = R.id.tvCheckOrderList;
      MediumBoldTextView tvCheckOrderList = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckOrderList == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // rootView must be a FrameLayout. A different root type throws ClassCastException here
      // rather than the missing-view exception.
      return new ActivityPaySucceesShareBinding((FrameLayout) rootView, bottomView, canvasingForTa,
          magicIndicator, shareToGetGift, topBarView, tvCheckOrderList, viewpager);
    }
    // For example, a layout without viewpager passes six lookups, then breaks out with id set to
    // viewpager, and the message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
