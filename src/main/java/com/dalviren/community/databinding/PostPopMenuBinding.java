/*
 * Binds a RelativeLayout whose single referenced child is a ListView. inflate produces the root
 * view and passes it to bind. bind looks up the list by id and throws NullPointerException naming
 * that id if it is absent.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;

public final class PostPopMenuBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ListView postPopList;

  public PostPopMenuBinding(@NonNull RelativeLayout rootView, @NonNull ListView postPopList) {
    this.rootView = rootView;
    this.postPopList = postPopList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostPopMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostPopMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the layout's root as the returned view. addView then
    // attaches it only on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.post_pop_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostPopMenuBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.post_pop_list;
      ListView postPopList = ViewBindings.findChildViewById(rootView, id);
      if (postPopList == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException.
      return new PostPopMenuBinding((RelativeLayout) rootView, postPopList);
    }
    // Only one id is checked, so a failure here always names post_pop_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
