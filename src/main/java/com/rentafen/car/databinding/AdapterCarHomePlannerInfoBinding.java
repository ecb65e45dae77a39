/*
 * Binds a planner info layout with a LinearLayout root to twelve references: two ConstraintLayout
 * groups, three image views, text views for the car and scheme details, and the root itself stored
 * twice. inflate builds the tree and hands the root to bind. bind looks up ten children by ID in
 * declaration order and takes the root directly for the rootview field. A missing child stops the
 * lookups and raises NullPointerException with that child's resource name. All fields are final
 * and refer into the one tree passed to bind.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.imageloader.widget.CircleImageView;
import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class AdapterCarHomePlannerInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Found by ID like the other children. Views inside these groups, such as ivCar, are still bound
   * as their own fields, because the lookup searches the whole subtree below the root.
   */
  @NonNull
  public final ConstraintLayout conCar;

  @NonNull
  public final ConstraintLayout conSchemePerson;

  @NonNull
  public final ImageView ivCar;

  @NonNull
  public final ImageView ivPlannerTag;

  /**
   * A CircleImageView from the imageloader library. bind casts the view under iv_scheme_image to
   * this type.
   */
  @NonNull
  public final CircleImageView ivSchemeImage;

  /**
   * Holds the same object as rootView. bind assigns it from the root instead of through an ID
   * lookup.
   */
  @NonNull
  public final LinearLayout rootview;

  @NonNull
  public final TextView tvCarConfig;

  @NonNull
  public final MediumBoldTextView tvCarSeries;

  @NonNull
  public final TextView tvPickPlay;

  @NonNull
  public final MediumBoldTextView tvSchemeName;

  @NonNull
  public final TextView tvSchemeStatus;

  /**
   * Stores all twelve references without checking them. Callers other than bind must pass rootView
   * and rootview as the same LinearLayout to keep the two fields consistent.
   */
  public AdapterCarHomePlannerInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout conCar, @NonNull ConstraintLayout conSchemePerson,
      @NonNull ImageView ivCar, @NonNull ImageView ivPlannerTag,
      @NonNull CircleImageView ivSchemeImage, @NonNull LinearLayout rootview,
      @NonNull TextView tvCarConfig, @NonNull MediumBoldTextView tvCarSeries,
      @NonNull TextView tvPickPlay, @NonNull MediumBoldTextView tvSchemeName,
      @NonNull TextView tvSchemeStatus) {
    this.rootView = rootView;
    this.conCar = conCar;
    this.conSchemePerson = conSchemePerson;
    this.ivCar = ivCar;
    this.ivPlannerTag = ivPlannerTag;
    this.ivSchemeImage = ivSchemeImage;
    this.rootview = rootview;
    this.tvCarConfig = tvCarConfig;
    this.tvCarSeries = tvCarSeries;
    this.tvPickPlay = tvPickPlay;
    this.tvSchemeName = tvSchemeName;
    this.tvSchemeStatus = tvSchemeStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCarHomePlannerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCarHomePlannerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so only layout params come from parent. Adding to parent happens
    // separately when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_car_home_planner_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCarHomePlannerInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order of lookups is con_car, con_scheme_person, iv_car, iv_planner_tag, iv_scheme_image,
    // then the text views. For example, a missing iv_car stops the search before any text view is
    // tried.
    missingId: {
      id = R.id.con_car;
      ConstraintLayout conCar = ViewBindings.findChildViewById(rootView, id);
      if (conCar == null) {
        break missingId;
      }

      id = R.id.con_scheme_person;
      ConstraintLayout conSchemePerson = ViewBindings.findChildViewById(rootView, id);
      if (conSchemePerson == null) {
        break missingId;
      }

      id = R.id.iv_car;
      ImageView ivCar = ViewBindings.findChildViewById(rootView, id);
      if (ivCar == null) {
        break missingId;
      }

      id = R.id.iv_planner_tag;
      ImageView ivPlannerTag = ViewBindings.findChildViewById(rootView, id);
      if (ivPlannerTag == null) {
        break missingId;
      }

      id = R.id.iv_scheme_image;
      // The generic lookup casts to CircleImageView, so a plain ImageView under this ID throws
      // ClassCastException rather than the missing-view error.
      CircleImageView ivSchemeImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSchemeImage == null) {
        break missingId;
      }

      // findChildViewById never returns the root itself, so this reference is taken from the root
      // with a cast. It cannot be null and has no missing-ID check. A non-LinearLayout root fails
      // here, before any text view is looked up.
      LinearLayout rootview = (LinearLayout) rootView;

      id = R.id.tv_car_config;
      TextView tvCarConfig = ViewBindings.findChildViewById(rootView, id);
      if (tvCarConfig == null) {
        break missingId;
      }

      id = R.id.tv_car_series;
      MediumBoldTextView tvCarSeries = ViewBindings.findChildViewById(rootView, id);
      if (tvCarSeries == null) {
        break missingId;
      }

      id = R.id.tv_pick_play;
      TextView tvPickPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvPickPlay == null) {
        break missingId;
      }

      id = R.id.tv_scheme_name;
      MediumBoldTextView tvSchemeName = ViewBindings.findChildViewById(rootView, id);
      if (tvSchemeName == null) {
        break missingId;
      }

      id = R.id.tv_scheme_status;
      TextView tvSchemeStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSchemeStatus == null) {
        break missingId;
      }

      // Reached only after all ten ID lookups succeeded. The first argument and rootview are the
      // same cast root.
      return new AdapterCarHomePlannerInfoBinding((LinearLayout) rootView, conCar, conSchemePerson,
          ivCar, ivPlannerTag, ivSchemeImage, rootview, tvCarConfig, tvCarSeries, tvPickPlay,
          tvSchemeName, tvSchemeStatus);
    }
    // id holds the last ID tried, which is the one that returned null, and getResourceName gives
    // its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
