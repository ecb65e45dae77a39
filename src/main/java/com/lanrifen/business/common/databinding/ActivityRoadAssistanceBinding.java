/*
 * Holds typed references to the views of the road-assistance activity layout, so callers reach
 * them without repeated ID lookups. Both inflate overloads end in bind, and bind can also take a
 * view that was already inflated. bind resolves each required child ID in a fixed order. It builds
 * the object only once every one is found, and otherwise throws naming the first absent ID.
 */
package com.lanrifen.business.common.databinding;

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

import com.lanrifen.business.common.R;

@SuppressWarnings("UnusedDataBindingDefinition")
public final class ActivityRoadAssistanceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView tvBottomMsg;

  @NonNull
  public final TextView tvCall;

  @NonNull
  public final TextView tvPhone;

  public ActivityRoadAssistanceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView3, @NonNull TextView textView7, @NonNull TextView tvBottomMsg,
      @NonNull TextView tvCall, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.imageView3 = imageView3;
    this.textView7 = textView7;
    this.tvBottomMsg = tvBottomMsg;
    this.tvCall = tvCall;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoadAssistanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and comes back
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoadAssistanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use it for the root's layout params without
    // attaching; attaching happens below by addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_road_assistance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoadAssistanceBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.tvBottomMsg;
      TextView tvBottomMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomMsg == null) {
        break missingId;
      }

      id = R.id.tvCall;
      TextView tvCall = ViewBindings.findChildViewById(rootView, id);
      if (tvCall == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      return new ActivityRoadAssistanceBinding((LinearLayout) rootView, imageView3, textView7,
          tvBottomMsg, tvCall, tvPhone);
    }
    // id still holds the ID whose lookup failed; for example, if only tvCall is absent the block
    // breaks there and that ID's full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
