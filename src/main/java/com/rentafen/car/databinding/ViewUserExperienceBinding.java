/*
 * Binds the view_user_experience layout, a LinearLayout root with a CustomRecyclerView, two text
 * views and a MediumBoldTextView title, to final typed fields. The inflate overloads inflate the
 * layout and hand its root to bind. bind checks contentListView, tvKnowSeeMore, tvSubTitle and
 * tvTitle in that order. The first id with no matching child ends the search with a
 * NullPointerException naming that resource. When all four are present, it casts the root to
 * LinearLayout and returns the binding.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.lanrifen.commonui.recycleview.CustomRecyclerView;
import com.rentafen.car.R;

public final class ViewUserExperienceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomRecyclerView contentListView;

  @NonNull
  public final TextView tvKnowSeeMore;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final MediumBoldTextView tvTitle;

  public ViewUserExperienceBinding(@NonNull LinearLayout rootView,
      @NonNull CustomRecyclerView contentListView, @NonNull TextView tvKnowSeeMore,
      @NonNull TextView tvSubTitle, @NonNull MediumBoldTextView tvTitle) {
    this.rootView = rootView;
    this.contentListView = contentListView;
    this.tvKnowSeeMore = tvKnowSeeMore;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUserExperienceBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params; the caller must add it to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUserExperienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; parent only supplies layout params, and the
    // addView below does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_user_experience, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUserExperienceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.contentListView;
      CustomRecyclerView contentListView = ViewBindings.findChildViewById(rootView, id);
      if (contentListView == null) {
        break missingId;
      }

      id = R.id.tvKnowSeeMore;
      TextView tvKnowSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (tvKnowSeeMore == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      MediumBoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached with all four children found; the root must be a LinearLayout or the cast
      // throws.
      return new ViewUserExperienceBinding((LinearLayout) rootView, contentListView, tvKnowSeeMore,
          tvSubTitle, tvTitle);
    }
    // After a break, id is the first id whose view was missing; for example, a layout lacking
    // tvSubTitle reports tvSubTitle even if tvTitle is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
