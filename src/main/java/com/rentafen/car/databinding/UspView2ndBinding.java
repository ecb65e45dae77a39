/*
 * Wraps the inflated usp_view_2nd layout, rooted in a FrameLayout, and holds fifteen of its views:
 * six LinearLayouts, five TextViews, three RollingTextViews and one SubsamplingScaleImageView.
 * Both inflate methods inflate the layout and hand the root to bind, which is also the entry point
 * for a root that was inflated elsewhere. bind checks all fifteen ids in declaration order and
 * constructs the binding only when every lookup succeeds. Any missing view ends the search at once
 * with a NullPointerException that names that id, so no partly filled binding is ever returned.
 */
package com.rentafen.car.databinding;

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

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.lanrifen.commonui.rollingtextview.RollingTextView;
import com.rentafen.car.R;

public final class UspView2ndBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout animView1;

  @NonNull
  public final TextView animView2;

  @NonNull
  public final LinearLayout animView22;

  @NonNull
  public final TextView animView3;

  @NonNull
  public final LinearLayout enduranceView;

  @NonNull
  public final LinearLayout enduranceViewBottom;

  @NonNull
  public final LinearLayout enduranceViewTop;

  /**
   * Its layout id is image_item_2nd; the underscores are dropped in the field name, so the XML
   * must be searched for the snake-case id.
   */
  @NonNull
  public final SubsamplingScaleImageView imageItem2nd;

  @NonNull
  public final RollingTextView number1;

  @NonNull
  public final RollingTextView number2;

  @NonNull
  public final RollingTextView number3;

  @NonNull
  public final LinearLayout numberKm;

  @NonNull
  public final TextView numberKm2;

  @NonNull
  public final TextView numberKm3;

  @NonNull
  public final TextView numberKm4;

  /**
   * The arguments are positional, and several share a type, so swapping two TextViews or two
   * LinearLayouts still compiles. bind passes them in the same order as the fields are declared,
   * and any direct caller must keep to that order.
   */
  public UspView2ndBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout animView1,
      @NonNull TextView animView2, @NonNull LinearLayout animView22, @NonNull TextView animView3,
      @NonNull LinearLayout enduranceView, @NonNull LinearLayout enduranceViewBottom,
      @NonNull LinearLayout enduranceViewTop, @NonNull SubsamplingScaleImageView imageItem2nd,
      @NonNull RollingTextView number1, @NonNull RollingTextView number2,
      @NonNull RollingTextView number3, @NonNull LinearLayout numberKm, @NonNull TextView numberKm2,
      @NonNull TextView numberKm3, @NonNull TextView numberKm4) {
    this.rootView = rootView;
    this.animView1 = animView1;
    this.animView2 = animView2;
    this.animView22 = animView22;
    this.animView3 = animView3;
    this.enduranceView = enduranceView;
    this.enduranceViewBottom = enduranceViewBottom;
    this.enduranceViewTop = enduranceViewTop;
    this.imageItem2nd = imageItem2nd;
    this.number1 = number1;
    this.number2 = number2;
    this.number3 = number3;
    this.numberKm = numberKm;
    this.numberKm2 = numberKm2;
    this.numberKm3 = numberKm3;
    this.numberKm4 = numberKm4;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UspView2ndBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller gets a detached root whose
    // layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UspView2ndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachRoot is kept false so that inflate returns the inflated FrameLayout rather than the
    // parent. When a parent is given, it still supplies the root's layout params.
    View root = inflater.inflate(R.layout.usp_view_2nd, parent, false);
    // When this flag is true, the parent must not be null, because addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UspView2ndBinding bind(@NonNull View rootView) {
    // On a missing view, id keeps the id that was not found.
    int id;
    missingId: {
      // The lookup order decides which id is reported. For example, if animView1 through
      // enduranceViewTop are present but image_item_2nd is missing, id ends at
      // R.id.image_item_2nd, and the number and numberKm views are never searched.
      id = R.id.animView1;
      LinearLayout animView1 = ViewBindings.findChildViewById(rootView, id);
      if (animView1 == null) {
        break missingId;
      }

      id = R.id.animView2;
      TextView animView2 = ViewBindings.findChildViewById(rootView, id);
      if (animView2 == null) {
        break missingId;
      }

      id = R.id.animView22;
      LinearLayout animView22 = ViewBindings.findChildViewById(rootView, id);
      if (animView22 == null) {
        break missingId;
      }

      id = R.id.animView3;
      TextView animView3 = ViewBindings.findChildViewById(rootView, id);
      if (animView3 == null) {
        break missingId;
      }

      id = R.id.enduranceView;
      LinearLayout enduranceView = ViewBindings.findChildViewById(rootView, id);
      if (enduranceView == null) {
        break missingId;
      }

      id = R.id.enduranceViewBottom;
      LinearLayout enduranceViewBottom = ViewBindings.findChildViewById(rootView, id);
      if (enduranceViewBottom == null) {
        break missingId;
      }

      id = R.id.enduranceViewTop;
      LinearLayout enduranceViewTop = ViewBindings.findChildViewById(rootView, id);
      if (enduranceViewTop == null) {
        break missingId;
      }

      id = R.id.image_item_2nd;
      SubsamplingScaleImageView imageItem2nd = ViewBindings.findChildViewById(rootView, id);
      if (imageItem2nd == null) {
        break missingId;
      }

      // The three RollingTextView lookups use the same generic findChildViewById as the plain
      // views. A view with the id but of another class would fail at this assignment's cast, not
      // through the null check.
      id = R.id.number1;
      RollingTextView number1 = ViewBindings.findChildViewById(rootView, id);
      if (number1 == null) {
        break missingId;
      }

      id = R.id.number2;
      RollingTextView number2 = ViewBindings.findChildViewById(rootView, id);
      if (number2 == null) {
        break missingId;
      }

      id = R.id.number3;
      RollingTextView number3 = ViewBindings.findChildViewById(rootView, id);
      if (number3 == null) {
        break missingId;
      }

      // numberKm is a LinearLayout, while numberKm2 to numberKm4 are TextViews, so the shared name
      // prefix does not imply a shared type.
      id = R.id.numberKm;
      LinearLayout numberKm = ViewBindings.findChildViewById(rootView, id);
      if (numberKm == null) {
        break missingId;
      }

      id = R.id.numberKm2;
      TextView numberKm2 = ViewBindings.findChildViewById(rootView, id);
      if (numberKm2 == null) {
        break missingId;
      }

      id = R.id.numberKm3;
      TextView numberKm3 = ViewBindings.findChildViewById(rootView, id);
      if (numberKm3 == null) {
        break missingId;
      }

      id = R.id.numberKm4;
      TextView numberKm4 = ViewBindings.findChildViewById(rootView, id);
      if (numberKm4 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout. Passing bind a root of another type
      // throws ClassCastException even after every child is found.
      return new UspView2ndBinding((FrameLayout) rootView, animView1, animView2, animView22,
          animView3, enduranceView, enduranceViewBottom, enduranceViewTop, imageItem2nd, number1,
          number2, number3, numberKm, numberKm2, numberKm3, numberKm4);
    }
    // Only reachable through a break, so id is the first unresolved id, and getResourceName
    // renders it as package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
