/*
 * Gives typed access to the activity_myinvite_share layout, whose LinearLayout root holds a
 * MagicIndicator, a top bar, a CardSlideView and a text view. Either inflate overload inflates the
 * layout, optionally adds it to a parent, and hands the root to bind. bind finds the four ids in a
 * fixed order and either returns a binding holding all of them or throws, naming the first id it
 * could not find.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.crazysunj.cardslideview.CardSlideView;
import com.dalviren.community.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityMyinviteShareBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Declared with a library view class, so the layout must place a MagicIndicator or a subclass of
   * it at this id, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final TopBarView pageTopBarView;

  /**
   * Field name and id differ: this field is filled from R.id.slide_view, so renaming the id in the
   * layout means updating the lookup in bind.
   */
  @NonNull
  public final CardSlideView slideView;

  @NonNull
  public final TextView tvGoahead;

  public ActivityMyinviteShareBinding(@NonNull LinearLayout rootView,
      @NonNull MagicIndicator magicIndicator, @NonNull TopBarView pageTopBarView,
      @NonNull CardSlideView slideView, @NonNull TextView tvGoahead) {
    this.rootView = rootView;
    this.magicIndicator = magicIndicator;
    this.pageTopBarView = pageTopBarView;
    this.slideView = slideView;
    this.tvGoahead = tvGoahead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyinviteShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyinviteShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; if attachToParent is true, the parent must be non-null for the
    // addView call below.
    View root = inflater.inflate(R.layout.activity_myinvite_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyinviteShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are missing: this one is checked
      // first, tvGoahead last.
      id = R.id.magicIndicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.pageTopBarView;
      TopBarView pageTopBarView = ViewBindings.findChildViewById(rootView, id);
      if (pageTopBarView == null) {
        break missingId;
      }

      id = R.id.slide_view;
      CardSlideView slideView = ViewBindings.findChildViewById(rootView, id);
      if (slideView == null) {
        break missingId;
      }

      id = R.id.tvGoahead;
      TextView tvGoahead = ViewBindings.findChildViewById(rootView, id);
      if (tvGoahead == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; the cast throws a ClassCastException
      // if the root of the inflated layout is not a LinearLayout.
      return new ActivityMyinviteShareBinding((LinearLayout) rootView, magicIndicator, pageTopBarView,
          slideView, tvGoahead);
    }
    // Only reachable by a break, so id always names a view that was absent below rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
