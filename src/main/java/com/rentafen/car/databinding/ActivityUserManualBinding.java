/*
 * Inflates the activity_user_manual layout and keeps typed references to its scroll root and
 * thirteen child views, so callers reach them through fields instead of repeated lookups. Both
 * inflate overloads build the view tree and hand it to bind. bind resolves every child by id in a
 * fixed order and only then calls the constructor. bind can also be called directly on a tree that
 * already exists. A missing child makes bind throw rather than return a partly filled binding, so
 * every field of an instance made by bind is non-null.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class ActivityUserManualBinding implements ViewBinding {
  /**
   * The tree's root, which bind casts to NestedScrollView; getRoot hands back this same object.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final MediumBoldTextView titleAppManual;

  @NonNull
  public final MediumBoldTextView titleEmergencyRescue;

  @NonNull
  public final MediumBoldTextView titleInManual;

  @NonNull
  public final MediumBoldTextView titleMaintainManual;

  @NonNull
  public final MediumBoldTextView titleSimpleManual;

  @NonNull
  public final MediumBoldTextView titleUserManual;

  @NonNull
  public final LinearLayout tvAppManual;

  /**
   * Declared as a plain View, so any kind of view under this id binds. The other child fields have
   * narrower types, and a view of another kind under their id fails on assignment with a
   * ClassCastException.
   */
  @NonNull
  public final View tvAppManualRedPoint;

  @NonNull
  public final LinearLayout tvEmergencyRescue;

  @NonNull
  public final LinearLayout tvInManual;

  @NonNull
  public final LinearLayout tvMaintainManual;

  @NonNull
  public final LinearLayout tvSimpleManual;

  @NonNull
  public final LinearLayout tvUserManual;

  /**
   * Stores the given views as they are, with no checks; bind is the path that guarantees each one
   * was actually found.
   */
  public ActivityUserManualBinding(@NonNull NestedScrollView rootView,
      @NonNull MediumBoldTextView titleAppManual, @NonNull MediumBoldTextView titleEmergencyRescue,
      @NonNull MediumBoldTextView titleInManual, @NonNull MediumBoldTextView titleMaintainManual,
      @NonNull MediumBoldTextView titleSimpleManual, @NonNull MediumBoldTextView titleUserManual,
      @NonNull LinearLayout tvAppManual, @NonNull View tvAppManualRedPoint,
      @NonNull LinearLayout tvEmergencyRescue, @NonNull LinearLayout tvInManual,
      @NonNull LinearLayout tvMaintainManual, @NonNull LinearLayout tvSimpleManual,
      @NonNull LinearLayout tvUserManual) {
    this.rootView = rootView;
    this.titleAppManual = titleAppManual;
    this.titleEmergencyRescue = titleEmergencyRescue;
    this.titleInManual = titleInManual;
    this.titleMaintainManual = titleMaintainManual;
    this.titleSimpleManual = titleSimpleManual;
    this.titleUserManual = titleUserManual;
    this.tvAppManual = tvAppManual;
    this.tvAppManualRedPoint = tvAppManualRedPoint;
    this.tvEmergencyRescue = tvEmergencyRescue;
    this.tvInManual = tvInManual;
    this.tvMaintainManual = tvMaintainManual;
    this.tvSimpleManual = tvSimpleManual;
    this.tvUserManual = tvUserManual;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so layout attributes on the root that need a parent to build layout params
   * are not applied.
   */
  @NonNull
  public static ActivityUserManualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attachToRoot false lets the inflater build layout params from it
    // without adding the view, so the inflated root, not the parent, is returned.
    View root = inflater.inflate(R.layout.activity_user_manual, parent, false);
    // Attaching is a separate step. With attachToParent true a null parent makes addView throw a
    // NullPointerException, so a parent is required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityUserManualBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Falling off the end of this labeled block only happens through the return, so any code after
    // the block runs only after a break.
    missingId: {
      id = R.id.title_app_manual;
      MediumBoldTextView titleAppManual = ViewBindings.findChildViewById(rootView, id);
      if (titleAppManual == null) {
        break missingId;
      }

      id = R.id.title_emergency_rescue;
      MediumBoldTextView titleEmergencyRescue = ViewBindings.findChildViewById(rootView, id);
      if (titleEmergencyRescue == null) {
        break missingId;
      }

      id = R.id.title_in_manual;
      MediumBoldTextView titleInManual = ViewBindings.findChildViewById(rootView, id);
      if (titleInManual == null) {
        break missingId;
      }

      id = R.id.title_maintain_manual;
      MediumBoldTextView titleMaintainManual = ViewBindings.findChildViewById(rootView, id);
      if (titleMaintainManual == null) {
        break missingId;
      }

      id = R.id.title_simple_manual;
      MediumBoldTextView titleSimpleManual = ViewBindings.findChildViewById(rootView, id);
      if (titleSimpleManual == null) {
        break missingId;
      }

      id = R.id.title_user_manual;
      MediumBoldTextView titleUserManual = ViewBindings.findChildViewById(rootView, id);
      if (titleUserManual == null) {
        break missingId;
      }

      id = R.id.tv_app_manual;
      LinearLayout tvAppManual = ViewBindings.findChildViewById(rootView, id);
      if (tvAppManual == null) {
        break missingId;
      }

      id = R.id.tv_app_manual_redPoint;
      View tvAppManualRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvAppManualRedPoint == null) {
        break missingId;
      }

      id = R.id.tv_emergency_rescue;
      LinearLayout tvEmergencyRescue = ViewBindings.findChildViewById(rootView, id);
      if (tvEmergencyRescue == null) {
        break missingId;
      }

      // The lookups go in a fixed order. If tv_in_manual and tv_user_manual were both absent, the
      // search stops here at the tenth lookup, and the error names tv_in_manual alone.
      id = R.id.tv_in_manual;
      LinearLayout tvInManual = ViewBindings.findChildViewById(rootView, id);
      if (tvInManual == null) {
        break missingId;
      }

      id = R.id.tv_maintain_manual;
      LinearLayout tvMaintainManual = ViewBindings.findChildViewById(rootView, id);
      if (tvMaintainManual == null) {
        break missingId;
      }

      id = R.id.tv_simple_manual;
      LinearLayout tvSimpleManual = ViewBindings.findChildViewById(rootView, id);
      if (tvSimpleManual == null) {
        break missingId;
      }

      id = R.id.tv_user_manual;
      LinearLayout tvUserManual = ViewBindings.findChildViewById(rootView, id);
      if (tvUserManual == null) {
        break missingId;
      }

      // All children were found, but this cast still throws a ClassCastException if the root
      // handed to bind is not a NestedScrollView.
      return new ActivityUserManualBinding((NestedScrollView) rootView, titleAppManual,
          titleEmergencyRescue, titleInManual, titleMaintainManual, titleSimpleManual,
          titleUserManual, tvAppManual, tvAppManualRedPoint, tvEmergencyRescue, tvInManual,
          tvMaintainManual, tvSimpleManual, tvUserManual);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable name instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
