/*
 * Gives typed access to the order success layout, whose only required child is the top bar view.
 * inflate loads R.layout.activity_ordersuccess and hands its root to bind. bind looks up
 * topBarView and either builds the binding or throws a NullPointerException naming the missing id.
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

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.dalviren.community.R;

public final class ActivityOrdersuccessBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TopBarView topBarView;

  public ActivityOrdersuccessBinding(@NonNull LinearLayout rootView,
      @NonNull TopBarView topBarView) {
    this.rootView = rootView;
    this.topBarView = topBarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrdersuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrdersuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false produces LayoutParams suited to parent, while the
    // inflater still returns the layout's own root for bind.
    View root = inflater.inflate(R.layout.activity_ordersuccess, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrdersuccessBinding bind(@NonNull View rootView) {
    // The lookup stores its id first, so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.topBarView;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type makes this cast throw
      // ClassCastException.
      return new ActivityOrdersuccessBinding((LinearLayout) rootView, topBarView);
    }
    // Reached only when the lookup failed, so id still holds R.id.topBarView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
