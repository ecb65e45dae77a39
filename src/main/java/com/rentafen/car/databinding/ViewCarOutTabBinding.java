/*
 * Holds typed references to the views of the view_car_out_tab layout, so callers can reach each
 * child without their own lookups. Either inflate overload builds the view tree and hands it to
 * bind. bind resolves seventeen children by id and passes them, with the root, to the constructor.
 * The fields are final and set only there. getRoot returns the same LinearLayout that bind
 * received, and a layout that lacks any of the ids makes bind throw rather than return a partly
 * filled binding.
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

import com.airbnb.lottie.LottieAnimationView;
import com.bigkoo.imageloader.GlideImageView;
import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class ViewCarOutTabBinding implements ViewBinding {
  /**
   * The root of the inflated tree; bind casts its argument to LinearLayout, so this is always that
   * same object.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout colorLayout;

  @NonNull
  public final LinearLayout colorSelLayout;

  @NonNull
  public final View commonDivider;

  @NonNull
  public final ImageView img360;

  @NonNull
  public final LinearLayout innerColorLayout;

  @NonNull
  public final LottieAnimationView loadingProgress;

  @NonNull
  public final GlideImageView outerBg;

  @NonNull
  public final LinearLayout roofLayout;

  @NonNull
  public final TextView textView35;

  @NonNull
  public final TextView tvChoose;

  /**
   * Declared as a plain View despite its prefix, so only View methods are available on it without
   * a cast.
   */
  @NonNull
  public final View tvKeepFullScreen;

  @NonNull
  public final MediumBoldTextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final MediumBoldTextView tvRoofName;

  @NonNull
  public final TextView tvRoofPrice;

  @NonNull
  public final MediumBoldTextView tvSelName;

  public ViewCarOutTabBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomLayout,
      @NonNull LinearLayout colorLayout, @NonNull LinearLayout colorSelLayout,
      @NonNull View commonDivider, @NonNull ImageView img360,
      @NonNull LinearLayout innerColorLayout, @NonNull LottieAnimationView loadingProgress,
      @NonNull GlideImageView outerBg, @NonNull LinearLayout roofLayout,
      @NonNull TextView textView35, @NonNull TextView tvChoose, @NonNull View tvKeepFullScreen,
      @NonNull MediumBoldTextView tvName, @NonNull TextView tvPrice,
      @NonNull MediumBoldTextView tvRoofName, @NonNull TextView tvRoofPrice,
      @NonNull MediumBoldTextView tvSelName) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.colorLayout = colorLayout;
    this.colorSelLayout = colorSelLayout;
    this.commonDivider = commonDivider;
    this.img360 = img360;
    this.innerColorLayout = innerColorLayout;
    this.loadingProgress = loadingProgress;
    this.outerBg = outerBg;
    this.roofLayout = roofLayout;
    this.textView35 = textView35;
    this.tvChoose = tvChoose;
    this.tvKeepFullScreen = tvKeepFullScreen;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvRoofName = tvRoofName;
    this.tvRoofPrice = tvRoofPrice;
    this.tvSelName = tvSelName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCarOutTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached; callers add getRoot themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCarOutTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root; with true it would return the
    // parent, and bind would search and cast the wrong view. The parent is still passed so the
    // root's layout params are built for that container.
    View root = inflater.inflate(R.layout.view_car_out_tab, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCarOutTabBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each step sets id before its lookup, so on a break id holds exactly the id that failed. For
    // example, if colorLayout and tvName are both absent, the block stops at colorLayout and
    // tvName is never checked.
    missingId: {
      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.colorLayout;
      LinearLayout colorLayout = ViewBindings.findChildViewById(rootView, id);
      if (colorLayout == null) {
        break missingId;
      }

      id = R.id.colorSelLayout;
      LinearLayout colorSelLayout = ViewBindings.findChildViewById(rootView, id);
      if (colorSelLayout == null) {
        break missingId;
      }

      id = R.id.commonDivider;
      View commonDivider = ViewBindings.findChildViewById(rootView, id);
      if (commonDivider == null) {
        break missingId;
      }

      id = R.id.img360;
      ImageView img360 = ViewBindings.findChildViewById(rootView, id);
      if (img360 == null) {
        break missingId;
      }

      id = R.id.innerColor_layout;
      LinearLayout innerColorLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerColorLayout == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      LottieAnimationView loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.outerBg;
      GlideImageView outerBg = ViewBindings.findChildViewById(rootView, id);
      if (outerBg == null) {
        break missingId;
      }

      id = R.id.roof_layout;
      LinearLayout roofLayout = ViewBindings.findChildViewById(rootView, id);
      if (roofLayout == null) {
        break missingId;
      }

      id = R.id.textView35;
      TextView textView35 = ViewBindings.findChildViewById(rootView, id);
      if (textView35 == null) {
        break missingId;
      }

      id = R.id.tvChoose;
      TextView tvChoose = ViewBindings.findChildViewById(rootView, id);
      if (tvChoose == null) {
        break missingId;
      }

      id = R.id.tvKeepFullScreen;
      View tvKeepFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (tvKeepFullScreen == null) {
        break missingId;
      }

      id = R.id.tvName;
      MediumBoldTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvRoofName;
      MediumBoldTextView tvRoofName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoofName == null) {
        break missingId;
      }

      id = R.id.tvRoofPrice;
      TextView tvRoofPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvRoofPrice == null) {
        break missingId;
      }

      id = R.id.tvSelName;
      MediumBoldTextView tvSelName = ViewBindings.findChildViewById(rootView, id);
      if (tvSelName == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the cast throws ClassCastException if
      // the root passed in is not a LinearLayout.
      return new ViewCarOutTabBinding((LinearLayout) rootView, bottomLayout, colorLayout,
          colorSelLayout, commonDivider, img360, innerColorLayout, loadingProgress, outerBg,
          roofLayout, textView35, tvChoose, tvKeepFullScreen, tvName, tvPrice, tvRoofName,
          tvRoofPrice, tvSelName);
    }
    // getResourceName turns the numeric id into its package-qualified name, such as
    // com.rentafen.car:id/tvName, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
