/*
 * Binds the include_pk_friend_result layout, a LinearLayout root with two text views, to typed
 * fields. inflate builds the view tree and passes its root to bind. bind finds both children by
 * ID, stops at the first missing one and throws with that ID's resource name.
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

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.dalviren.community.R;

public final class IncludePkFriendResultBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MediumBoldTextView tvBannerTitle;

  @NonNull
  public final TextView tvTodayNumber;

  public IncludePkFriendResultBinding(@NonNull LinearLayout rootView,
      @NonNull MediumBoldTextView tvBannerTitle, @NonNull TextView tvTodayNumber) {
    this.rootView = rootView;
    this.tvBannerTitle = tvBannerTitle;
    this.tvTodayNumber = tvTodayNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePkFriendResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePkFriendResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's LayoutParams here; attaching happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.include_pk_friend_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePkFriendResultBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block with id still set; if tv_today_number is absent,
    // for example, id holds R.id.tv_today_number when the throw runs.
    missingId: {
      id = R.id.tv_banner_title;
      MediumBoldTextView tvBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerTitle == null) {
        break missingId;
      }

      id = R.id.tv_today_number;
      TextView tvTodayNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayNumber == null) {
        break missingId;
      }

      // Casting rootView fails with ClassCastException when bind is given a root that is not a
      // LinearLayout.
      return new IncludePkFriendResultBinding((LinearLayout) rootView, tvBannerTitle,
          tvTodayNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
