/*
 * Binds the header_topic layout, whose LinearLayout root also serves as the lineContent field,
 * together with a CustomRecyclerView found by ID beneath it. bind throws a NullPointerException
 * naming rv_topic if that view is absent.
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

import com.lanrifen.commonui.recycleview.CustomRecyclerView;
import com.dalviren.community.R;

public final class HeaderTopicBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout lineContent;

  @NonNull
  public final CustomRecyclerView rvTopic;

  public HeaderTopicBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout lineContent,
      @NonNull CustomRecyclerView rvTopic) {
    this.rootView = rootView;
    this.lineContent = lineContent;
    this.rvTopic = rvTopic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false and adds the root by hand, so bind always receives the layout root.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.header_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderTopicBinding bind(@NonNull View rootView) {
    // Taken by cast rather than by lookup, because findChildViewById does not match the root
    // itself. lineContent and rootView are the same object, and a non-LinearLayout root throws
    // ClassCastException here, before the lookup below.
    LinearLayout lineContent = (LinearLayout) rootView;

    int id = R.id.rv_topic;
    // The only required child, so no labelled block is needed: a miss throws right away with the
    // resource name of rv_topic.
    CustomRecyclerView rvTopic = ViewBindings.findChildViewById(rootView, id);
    if (rvTopic == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new HeaderTopicBinding((LinearLayout) rootView, lineContent, rvTopic);
  }
}
