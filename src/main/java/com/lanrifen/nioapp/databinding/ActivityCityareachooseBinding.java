/*
 * Binds the activity_cityareachoose layout, whose root is a LinearLayout, to four typed child
 * views: a content LinearLayout, a MagicIndicator, a MediumBoldTextView title and a ViewPager.
 * Both inflate overloads lead into bind, so a view tree from any source is checked the same way
 * before an instance exists.
 */
package com.lanrifen.nioapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.lanrifen.nioapp.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityCityareachooseBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout loContent;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final MediumBoldTextView tvSelectTitle;

  @NonNull
  public final ViewPager viewPager;

  public ActivityCityareachooseBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout loContent, @NonNull MagicIndicator magicIndicator,
      @NonNull MediumBoldTextView tvSelectTitle, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.loContent = loContent;
    this.magicIndicator = magicIndicator;
    this.tvSelectTitle = tvSelectTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCityareachooseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCityareachooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. The addView call below does it when asked, and that needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_cityareachoose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCityareachooseBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.loContent;
      // Lookups run in field order and stop at the first missing view, so later views are not
      // searched when an earlier one is absent.
      LinearLayout loContent = ViewBindings.findChildViewById(rootView, id);
      if (loContent == null) {
        break missingId;
      }

      id = R.id.magicIndicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.tvSelectTitle;
      MediumBoldTextView tvSelectTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast runs only after all four children are found. A root that is not a LinearLayout
      // throws ClassCastException rather than the missing-view error.
      return new ActivityCityareachooseBinding((LinearLayout) rootView, loContent, magicIndicator,
          tvSelectTitle, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
