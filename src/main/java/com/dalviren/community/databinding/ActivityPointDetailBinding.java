/*
 * Holds typed references to the views of the activity_point_detail layout, whose root must be a
 * LinearLayout. The inflate overloads create the view tree and pass it to bind. bind looks up
 * eight required descendants by id in a fixed order. It then either builds the holder or throws,
 * naming the first id it could not find. Callers get an instance through inflate or bind and then
 * read the public final fields.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.dalviren.community.R;

public final class ActivityPointDetailBinding implements ViewBinding {
  /**
   * The inflated root itself, returned by getRoot; every other field is a view found beneath it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MultipleStatusView StatusView;

  @NonNull
  public final FrameLayout expirationReminder;

  @NonNull
  public final FrameLayout layoutPoint;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TopBarView topbarview;

  @NonNull
  public final TextView tvCurrPoint;

  @NonNull
  public final TextView tvHowGetPoint;

  @NonNull
  public final TextView tvReminder;

  /**
   * Only stores the references and checks nothing, so a caller that builds the holder directly
   * must keep the non-null contract itself.
   */
  public ActivityPointDetailBinding(@NonNull LinearLayout rootView,
      @NonNull MultipleStatusView StatusView, @NonNull FrameLayout expirationReminder,
      @NonNull FrameLayout layoutPoint, @NonNull TextView textView4, @NonNull TopBarView topbarview,
      @NonNull TextView tvCurrPoint, @NonNull TextView tvHowGetPoint, @NonNull TextView tvReminder) {
    this.rootView = rootView;
    this.StatusView = StatusView;
    this.expirationReminder = expirationReminder;
    this.layoutPoint = layoutPoint;
    this.textView4 = textView4;
    this.topbarview = topbarview;
    this.tvCurrPoint = tvCurrPoint;
    this.tvHowGetPoint = tvHowGetPoint;
    this.tvReminder = tvReminder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPointDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPointDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off so the parent only supplies layout params and inflate returns the
    // layout's own root, not the parent. Attaching is done by addView below, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_point_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPointDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block with id still holding that lookup's id. So only
    // the first missing view in this order is reported, even if several are absent.
    missingId: {
      id = R.id.StatusView;
      MultipleStatusView StatusView = ViewBindings.findChildViewById(rootView, id);
      if (StatusView == null) {
        break missingId;
      }

      id = R.id.expirationReminder;
      FrameLayout expirationReminder = ViewBindings.findChildViewById(rootView, id);
      if (expirationReminder == null) {
        break missingId;
      }

      id = R.id.layout_point;
      FrameLayout layoutPoint = ViewBindings.findChildViewById(rootView, id);
      if (layoutPoint == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.topbarview;
      TopBarView topbarview = ViewBindings.findChildViewById(rootView, id);
      if (topbarview == null) {
        break missingId;
      }

      id = R.id.tv_curr_point;
      TextView tvCurrPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrPoint == null) {
        break missingId;
      }

      id = R.id.tv_how_get_point;
      TextView tvHowGetPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvHowGetPoint == null) {
        break missingId;
      }

      id = R.id.tvReminder;
      TextView tvReminder = ViewBindings.findChildViewById(rootView, id);
      if (tvReminder == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind gets a root that is not a LinearLayout, even
      // though every child was found.
      return new ActivityPointDetailBinding((LinearLayout) rootView, StatusView, expirationReminder,
          layoutPoint, textView4, topbarview, tvCurrPoint, tvHowGetPoint, tvReminder);
    }
    // Turns the numeric id into its resource name for the message; getResourceName itself throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
