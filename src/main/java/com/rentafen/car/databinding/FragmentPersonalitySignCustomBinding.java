/*
 * Keeps typed references to the views of the fragment_personality_sign_custom layout, including a
 * nested binding for an included layout. Either inflate overload creates the layout and hands its
 * root to bind. bind finds ten views by id, turns the include's root into an
 * IncludeDeadlineTimeBinding, and passes everything to the constructor. Lookups run in a fixed
 * order, and the first absent view ends binding with a NullPointerException that names that view.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;

public final class FragmentPersonalitySignCustomBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; bind casts its argument to ConstraintLayout, so the
   * layout root must be of that class.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnUseScheme;

  @NonNull
  public final ConstraintLayout conImage;

  /**
   * A nested binding rather than a plain view; bind builds it from the include's root view before
   * storing it here.
   */
  @NonNull
  public final IncludeDeadlineTimeBinding includeDeadlineTime;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final TextView tvExpiration;

  @NonNull
  public final TextView tvPcg;

  @NonNull
  public final TextView tvTags;

  /**
   * Typed as ConstraintLayout, so the view carrying this id must be that class or a subclass, or
   * bind fails with ClassCastException at its lookup.
   */
  @NonNull
  public final ConstraintLayout tvUploadImage;

  @NonNull
  public final View viewBg;

  public FragmentPersonalitySignCustomBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnUseScheme, @NonNull ConstraintLayout conImage,
      @NonNull IncludeDeadlineTimeBinding includeDeadlineTime, @NonNull ImageView ivDel,
      @NonNull ImageView ivProduct, @NonNull TextView tvExpiration, @NonNull TextView tvPcg,
      @NonNull TextView tvTags, @NonNull ConstraintLayout tvUploadImage, @NonNull View viewBg) {
    this.rootView = rootView;
    this.btnUseScheme = btnUseScheme;
    this.conImage = conImage;
    this.includeDeadlineTime = includeDeadlineTime;
    this.ivDel = ivDel;
    this.ivProduct = ivProduct;
    this.tvExpiration = tvExpiration;
    this.tvPcg = tvPcg;
    this.tvTags = tvTags;
    this.tvUploadImage = tvUploadImage;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalitySignCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent for layout params but attach false, so it returns the layout root
   * itself; the root is added to parent afterwards only when attachToParent is true, which then
   * requires a non-null parent.
   */
  @NonNull
  public static FragmentPersonalitySignCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_personality_sign_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalitySignCustomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id is assigned before every lookup, so after a break it still holds the id that was not
    // found; if btn_use_scheme is present but con_image is missing, con_image is reported.
    missingId: {
      id = R.id.btn_use_scheme;
      TextView btnUseScheme = ViewBindings.findChildViewById(rootView, id);
      if (btnUseScheme == null) {
        break missingId;
      }

      id = R.id.con_image;
      ConstraintLayout conImage = ViewBindings.findChildViewById(rootView, id);
      if (conImage == null) {
        break missingId;
      }

      // The include is looked up like any other view and must exist before its root goes to
      // IncludeDeadlineTimeBinding.bind; the constructor receives the resulting binding, not the
      // raw view.
      id = R.id.include_deadline_time;
      View includeDeadlineTime = ViewBindings.findChildViewById(rootView, id);
      if (includeDeadlineTime == null) {
        break missingId;
      }
      IncludeDeadlineTimeBinding binding_includeDeadlineTime = IncludeDeadlineTimeBinding.bind(includeDeadlineTime);

      id = R.id.iv_del;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.iv_product;
      ImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivProduct == null) {
        break missingId;
      }

      id = R.id.tv_expiration;
      TextView tvExpiration = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiration == null) {
        break missingId;
      }

      id = R.id.tv_pcg;
      TextView tvPcg = ViewBindings.findChildViewById(rootView, id);
      if (tvPcg == null) {
        break missingId;
      }

      id = R.id.tv_tags;
      TextView tvTags = ViewBindings.findChildViewById(rootView, id);
      if (tvTags == null) {
        break missingId;
      }

      id = R.id.tv_upload_image;
      ConstraintLayout tvUploadImage = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadImage == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      return new FragmentPersonalitySignCustomBinding((ConstraintLayout) rootView, btnUseScheme,
          conImage, binding_includeDeadlineTime, ivDel, ivProduct, tvExpiration, tvPcg, tvTags,
          tvUploadImage, viewBg);
    }
    // Reached only through a break; getResourceName turns the stored id into its full resource
    // name, of the form package:id/name, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
