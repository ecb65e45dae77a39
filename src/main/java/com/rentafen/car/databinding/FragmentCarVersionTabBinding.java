/*
 * Binds the fragment_car_version_tab layout to typed fields: both inflate forms build the view
 * tree and hand it to bind. bind looks up the header image, the MultipleStatusView and the
 * estimated-date text by id and stores them with the LinearLayout root. The fields are final and
 * set once, so a binding exists only after every lookup has succeeded.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.layout.MultipleStatusView;
import com.rentafen.car.R;

public final class FragmentCarVersionTabBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView headerImg007;

  @NonNull
  public final MultipleStatusView multipleStatusView;

  @NonNull
  public final TextView tvEstimatedDate;

  public FragmentCarVersionTabBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView headerImg007, @NonNull MultipleStatusView multipleStatusView,
      @NonNull TextView tvEstimatedDate) {
    this.rootView = rootView;
    this.headerImg007 = headerImg007;
    this.multipleStatusView = multipleStatusView;
    this.tvEstimatedDate = tvEstimatedDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarVersionTabBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is returned detached, and the root's own layout_ attributes get no
    // parent to resolve against, so the caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarVersionTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and attaches separately below. This way the parent still
    // supplies layout params for the root, and inflate returns the inflated root rather than the
    // parent, which is the view bind needs. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_car_version_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarVersionTabBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view is kept so a missing one can be reported.
    int id;
    // Each lookup sets id before it searches, so a break leaves id naming the first missing view
    // in this order. For example, if headerImg007 is found but multipleStatusView is not, id is
    // R.id.multipleStatusView and the text lookup never runs.
    missingId: {
      id = R.id.headerImg007;
      ImageView headerImg007 = ViewBindings.findChildViewById(rootView, id);
      if (headerImg007 == null) {
        break missingId;
      }

      id = R.id.multipleStatusView;
      MultipleStatusView multipleStatusView = ViewBindings.findChildViewById(rootView, id);
      if (multipleStatusView == null) {
        break missingId;
      }

      id = R.id.tv_estimated_date;
      TextView tvEstimatedDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEstimatedDate == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast requires the layout root to be a
      // LinearLayout, otherwise a ClassCastException is thrown instead.
      return new FragmentCarVersionTabBinding((LinearLayout) rootView, headerImg007,
          multipleStatusView, tvEstimatedDate);
    }
    // getResourceName gives the full package:type/entry name, so the message names the missing id
    // in readable form rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
