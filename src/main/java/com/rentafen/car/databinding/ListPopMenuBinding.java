/*
 * Binds the pop-up list menu layout: a RelativeLayout root around the ListView
 * conversationPopList. Both inflate overloads funnel into bind, which requires that list and
 * throws with its resource name when it is absent, so the field is never null on a binding
 * returned by bind.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;

public final class ListPopMenuBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ListView conversationPopList;

  public ListPopMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView conversationPopList) {
    this.rootView = rootView;
    this.conversationPopList = conversationPopList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPopMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPopMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent but attachToRoot false, so layout params come from parent while
    // attaching stays under the attachToParent flag; passing true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.list_pop_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPopMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.conversation_pop_list;
      // The generic lookup returns the view already typed as ListView; null means
      // conversation_pop_list is not under the root.
      ListView conversationPopList = ViewBindings.findChildViewById(rootView, id);
      if (conversationPopList == null) {
        break missingId;
      }

      return new ListPopMenuBinding((RelativeLayout) rootView, conversationPopList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
