/*
 * Keeps typed references to the views of the fragment_personality_sign_default layout, among them
 * a switch, three product frames with their images and number texts, four theme containers and a
 * nested binding for an included layout. Either inflate overload creates the layout and passes its
 * root to bind. bind finds sixteen views by id in a fixed order, builds the nested binding from
 * the include's root, and calls the constructor. It throws on the first absent view, so no
 * instance exists with a missing field.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.rentafen.car.R;

public final class FragmentPersonalitySignDefaultBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; bind casts its argument to ConstraintLayout, so the
   * layout's root must be that class.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Switch btnSwitch;

  @NonNull
  public final TextView btnUseScheme;

  @NonNull
  public final FrameLayout frameProduct;

  @NonNull
  public final FrameLayout frameProductBuildLeft;

  @NonNull
  public final FrameLayout frameProductBuildRight;

  /**
   * A nested binding rather than a plain view, created in bind from the included layout's root
   * view.
   */
  @NonNull
  public final IncludeDeadlineTimeBinding includeDeadlineTime;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final ImageView ivProductBuildLeft;

  @NonNull
  public final ImageView ivProductBuildRight;

  /**
   * Held as a plain LinearLayout while the three fields below are QMUILinearLayout; bind looks
   * each one up separately, so all four ids must exist in the layout.
   */
  @NonNull
  public final LinearLayout lineTheme;

  @NonNull
  public final QMUILinearLayout lineTheme1;

  @NonNull
  public final QMUILinearLayout lineTheme2;

  @NonNull
  public final QMUILinearLayout lineTheme3;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvNumberBuildLeft;

  @NonNull
  public final TextView tvNumberBuildRight;

  public FragmentPersonalitySignDefaultBinding(@NonNull ConstraintLayout rootView,
      @NonNull Switch btnSwitch, @NonNull TextView btnUseScheme,
      @NonNull FrameLayout frameProduct, @NonNull FrameLayout frameProductBuildLeft,
      @NonNull FrameLayout frameProductBuildRight,
      @NonNull IncludeDeadlineTimeBinding includeDeadlineTime, @NonNull ImageView ivProduct,
      @NonNull ImageView ivProductBuildLeft, @NonNull ImageView ivProductBuildRight,
      @NonNull LinearLayout lineTheme, @NonNull QMUILinearLayout lineTheme1,
      @NonNull QMUILinearLayout lineTheme2, @NonNull QMUILinearLayout lineTheme3,
      @NonNull TextView tvNumber, @NonNull TextView tvNumberBuildLeft,
      @NonNull TextView tvNumberBuildRight) {
    // Stores the arguments as given, with no checks; the NonNull marks are annotations only, so a
    // caller other than bind must supply every view itself.
    this.rootView = rootView;
    this.btnSwitch = btnSwitch;
    this.btnUseScheme = btnUseScheme;
    this.frameProduct = frameProduct;
    this.frameProductBuildLeft = frameProductBuildLeft;
    this.frameProductBuildRight = frameProductBuildRight;
    this.includeDeadlineTime = includeDeadlineTime;
    this.ivProduct = ivProduct;
    this.ivProductBuildLeft = ivProductBuildLeft;
    this.ivProductBuildRight = ivProductBuildRight;
    this.lineTheme = lineTheme;
    this.lineTheme1 = lineTheme1;
    this.lineTheme2 = lineTheme2;
    this.lineTheme3 = lineTheme3;
    this.tvNumber = tvNumber;
    this.tvNumberBuildLeft = tvNumberBuildLeft;
    this.tvNumberBuildRight = tvNumberBuildRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout params are not applied and the view stays
   * detached.
   */
  @NonNull
  public static FragmentPersonalitySignDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only to build layout params; with attach false it returns the layout
   * root, which is then added to parent by hand when attachToParent is true, and that case needs a
   * non-null parent.
   */
  @NonNull
  public static FragmentPersonalitySignDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_personality_sign_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalitySignDefaultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // With sixteen lookups, only the first absent view is reported: if both iv_product and
    // tv_number are missing, the message names iv_product, because it is checked earlier and the
    // break skips the rest.
    missingId: {
      id = R.id.btn_switch;
      Switch btnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitch == null) {
        break missingId;
      }

      id = R.id.btn_use_scheme;
      TextView btnUseScheme = ViewBindings.findChildViewById(rootView, id);
      if (btnUseScheme == null) {
        break missingId;
      }

      id = R.id.frame_product;
      FrameLayout frameProduct = ViewBindings.findChildViewById(rootView, id);
      if (frameProduct == null) {
        break missingId;
      }

      id = R.id.frame_product_build_left;
      FrameLayout frameProductBuildLeft = ViewBindings.findChildViewById(rootView, id);
      if (frameProductBuildLeft == null) {
        break missingId;
      }

      id = R.id.frame_product_build_right;
      FrameLayout frameProductBuildRight = ViewBindings.findChildViewById(rootView, id);
      if (frameProductBuildRight == null) {
        break missingId;
      }

      // The include must be found like any plain view before its root is handed to
      // IncludeDeadlineTimeBinding.bind; only the resulting binding is passed to the constructor.
      id = R.id.include_deadline_time;
      View includeDeadlineTime = ViewBindings.findChildViewById(rootView, id);
      if (includeDeadlineTime == null) {
        break missingId;
      }
      IncludeDeadlineTimeBinding binding_includeDeadlineTime = IncludeDeadlineTimeBinding.bind(includeDeadlineTime);

      id = R.id.iv_product;
      ImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivProduct == null) {
        break missingId;
      }

      id = R.id.iv_product_build_left;
      ImageView ivProductBuildLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivProductBuildLeft == null) {
        break missingId;
      }

      id = R.id.iv_product_build_right;
      ImageView ivProductBuildRight = ViewBindings.findChildViewById(rootView, id);
      if (ivProductBuildRight == null) {
        break missingId;
      }

      id = R.id.line_theme;
      LinearLayout lineTheme = ViewBindings.findChildViewById(rootView, id);
      if (lineTheme == null) {
        break missingId;
      }

      id = R.id.line_theme1;
      QMUILinearLayout lineTheme1 = ViewBindings.findChildViewById(rootView, id);
      if (lineTheme1 == null) {
        break missingId;
      }

      id = R.id.line_theme2;
      QMUILinearLayout lineTheme2 = ViewBindings.findChildViewById(rootView, id);
      if (lineTheme2 == null) {
        break missingId;
      }

      id = R.id.line_theme3;
      QMUILinearLayout lineTheme3 = ViewBindings.findChildViewById(rootView, id);
      if (lineTheme3 == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_number_build_left;
      TextView tvNumberBuildLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberBuildLeft == null) {
        break missingId;
      }

      id = R.id.tv_number_build_right;
      TextView tvNumberBuildRight = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberBuildRight == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed; the root cast happens here, so a layout
      // whose root is another type throws ClassCastException after the lookups rather than before.
      return new FragmentPersonalitySignDefaultBinding((ConstraintLayout) rootView, btnSwitch,
          btnUseScheme, frameProduct, frameProductBuildLeft, frameProductBuildRight,
          binding_includeDeadlineTime, ivProduct, ivProductBuildLeft, ivProductBuildRight,
          lineTheme, lineTheme1, lineTheme2, lineTheme3, tvNumber, tvNumberBuildLeft,
          tvNumberBuildRight);
    }
    // getResourceName turns the id left by the break into its full resource name, of the form
    // package:id/name, which the message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
