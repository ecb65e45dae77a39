/*
 * Builds a typed holder for the views of the layout_keyboard_province layout, so callers reach
 * each view through a final field instead of looking it up by id. Callers either inflate the
 * layout through one of the two inflate methods or pass an already inflated root to bind. Both
 * paths end in bind, which looks up every required child by id in a fixed order and hands them to
 * the private constructor. The root must be a LinearLayout, and it also fills the provinceBg
 * field. If any required id is absent, bind stops at the first missing one and throws with that
 * id's resource name, so a binding object exists only when every field is non-null.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.R;

/**
 * Every field is final and set once in the private constructor. If the layout is re-inflated, a
 * new bind call is needed to get a new object; this one cannot be changed.
 */
public final class LayoutKeyboardProvinceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hideKeybord;

  @NonNull
  public final LinearLayout provinceBg;

  /**
   * Each selectProvince field is filled from the id with the same digits, for example
   * selectProvince210Tv from select_province_210_tv, and none can be null once bind has returned.
   */
  @NonNull
  public final TextView selectProvince110Tv;

  @NonNull
  public final TextView selectProvince11Tv;

  @NonNull
  public final TextView selectProvince12Tv;

  @NonNull
  public final TextView selectProvince13Tv;

  @NonNull
  public final TextView selectProvince14Tv;

  @NonNull
  public final TextView selectProvince15Tv;

  @NonNull
  public final TextView selectProvince16Tv;

  @NonNull
  public final TextView selectProvince17Tv;

  @NonNull
  public final TextView selectProvince18Tv;

  @NonNull
  public final TextView selectProvince19Tv;

  @NonNull
  public final TextView selectProvince210Tv;

  @NonNull
  public final TextView selectProvince21Tv;

  @NonNull
  public final TextView selectProvince22Tv;

  @NonNull
  public final TextView selectProvince23Tv;

  @NonNull
  public final TextView selectProvince24Tv;

  @NonNull
  public final TextView selectProvince25Tv;

  @NonNull
  public final TextView selectProvince26Tv;

  @NonNull
  public final TextView selectProvince27Tv;

  @NonNull
  public final TextView selectProvince28Tv;

  @NonNull
  public final TextView selectProvince29Tv;

  @NonNull
  public final TextView selectProvince31Tv;

  @NonNull
  public final TextView selectProvince32Tv;

  @NonNull
  public final TextView selectProvince33Tv;

  @NonNull
  public final TextView selectProvince34Tv;

  @NonNull
  public final TextView selectProvince35Tv;

  @NonNull
  public final TextView selectProvince36Tv;

  @NonNull
  public final TextView selectProvince37Tv;

  @NonNull
  public final TextView selectProvince38Tv;

  @NonNull
  public final TextView selectProvince41Tv;

  @NonNull
  public final TextView selectProvince42Tv;

  @NonNull
  public final TextView selectProvince43Tv;

  @NonNull
  public final TextView selectProvinceDeleteTv;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked that
   * every argument is non-null.
   */
  private LayoutKeyboardProvinceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView hideKeybord, @NonNull LinearLayout provinceBg,
      @NonNull TextView selectProvince110Tv, @NonNull TextView selectProvince11Tv,
      @NonNull TextView selectProvince12Tv, @NonNull TextView selectProvince13Tv,
      @NonNull TextView selectProvince14Tv, @NonNull TextView selectProvince15Tv,
      @NonNull TextView selectProvince16Tv, @NonNull TextView selectProvince17Tv,
      @NonNull TextView selectProvince18Tv, @NonNull TextView selectProvince19Tv,
      @NonNull TextView selectProvince210Tv, @NonNull TextView selectProvince21Tv,
      @NonNull TextView selectProvince22Tv, @NonNull TextView selectProvince23Tv,
      @NonNull TextView selectProvince24Tv, @NonNull TextView selectProvince25Tv,
      @NonNull TextView selectProvince26Tv, @NonNull TextView selectProvince27Tv,
      @NonNull TextView selectProvince28Tv, @NonNull TextView selectProvince29Tv,
      @NonNull TextView selectProvince31Tv, @NonNull TextView selectProvince32Tv,
      @NonNull TextView selectProvince33Tv, @NonNull TextView selectProvince34Tv,
      @NonNull TextView selectProvince35Tv, @NonNull TextView selectProvince36Tv,
      @NonNull TextView selectProvince37Tv, @NonNull TextView selectProvince38Tv,
      @NonNull TextView selectProvince41Tv, @NonNull TextView selectProvince42Tv,
      @NonNull TextView selectProvince43Tv, @NonNull TextView selectProvinceDeleteTv) {
    this.rootView = rootView;
    this.hideKeybord = hideKeybord;
    this.provinceBg = provinceBg;
    this.selectProvince110Tv = selectProvince110Tv;
    this.selectProvince11Tv = selectProvince11Tv;
    this.selectProvince12Tv = selectProvince12Tv;
    this.selectProvince13Tv = selectProvince13Tv;
    this.selectProvince14Tv = selectProvince14Tv;
    this.selectProvince15Tv = selectProvince15Tv;
    this.selectProvince16Tv = selectProvince16Tv;
    this.selectProvince17Tv = selectProvince17Tv;
    this.selectProvince18Tv = selectProvince18Tv;
    this.selectProvince19Tv = selectProvince19Tv;
    this.selectProvince210Tv = selectProvince210Tv;
    this.selectProvince21Tv = selectProvince21Tv;
    this.selectProvince22Tv = selectProvince22Tv;
    this.selectProvince23Tv = selectProvince23Tv;
    this.selectProvince24Tv = selectProvince24Tv;
    this.selectProvince25Tv = selectProvince25Tv;
    this.selectProvince26Tv = selectProvince26Tv;
    this.selectProvince27Tv = selectProvince27Tv;
    this.selectProvince28Tv = selectProvince28Tv;
    this.selectProvince29Tv = selectProvince29Tv;
    this.selectProvince31Tv = selectProvince31Tv;
    this.selectProvince32Tv = selectProvince32Tv;
    this.selectProvince33Tv = selectProvince33Tv;
    this.selectProvince34Tv = selectProvince34Tv;
    this.selectProvince35Tv = selectProvince35Tv;
    this.selectProvince36Tv = selectProvince36Tv;
    this.selectProvince37Tv = selectProvince37Tv;
    this.selectProvince38Tv = selectProvince38Tv;
    this.selectProvince41Tv = selectProvince41Tv;
    this.selectProvince42Tv = selectProvince42Tv;
    this.selectProvince43Tv = selectProvince43Tv;
    this.selectProvinceDeleteTv = selectProvinceDeleteTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root that was handed to bind, which is the top view of the inflated layout
    // rather than any parent it was added to.
    return rootView;
  }

  @NonNull
  public static LayoutKeyboardProvinceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against any container
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutKeyboardProvinceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot forced to false even when the caller asked for attachment. Parent
    // is still passed so the inflater can build the root's layout params from it. Attaching is
    // done by hand below so that bind always receives the layout's own root, not the parent that
    // an attaching inflate would return.
    View root = inflater.inflate(R.layout.layout_keyboard_province, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true. A null parent throws
      // NullPointerException here even though the parameter is marked Nullable.
      parent.addView(root);
    }
    // When attachToParent is true, the view is already in parent at this point, so a failing bind
    // leaves it attached.
    return bind(root);
  }

  @NonNull
  public static LayoutKeyboardProvinceBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after a break it still holds the id whose
    // lookup failed, which the code after the block turns into the error message.
    int id;
    // The labeled block is a single exit for every missing view: each failed lookup breaks out to
    // the throw below, and only a complete set of views reaches the return inside the block.
    missingId: {
      // Each step assigns id before the lookup; keeping that order is what makes the error name
      // the view that was actually missing.
      id = R.id.hideKeybord;
      // The result of the library lookup is assigned to a TextView, so a view found with this id
      // but of another class fails with ClassCastException, not with the missing-id error.
      TextView hideKeybord = ViewBindings.findChildViewById(rootView, id);
      if (hideKeybord == null) {
        break missingId;
      }

      // The root is cast without a lookup. A root that is not a LinearLayout throws
      // ClassCastException here, after hideKeybord has been found but before any other view is
      // checked.
      LinearLayout provinceBg = (LinearLayout) rootView;

      // Lookups continue in this fixed sequence. When several ids are absent, only the first one
      // reached is reported; for example, select_province_110_tv is reported before
      // select_province_11_tv.
      id = R.id.select_province_110_tv;
      TextView selectProvince110Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectProvince110Tv == null) {
        break missingId;
      }

      id = R.id.select_province_11_tv;
      TextView selectProvince11Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectProvince11Tv == null) {
        break missingId;
      }

      id = R.id.select_province_12_tv;
      TextView selectProvince12Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectProvince12Tv == null) {
        break missingId;
      }

      id = R.id.select_province_13_tv;
      TextView selectProvince13Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectProvince13Tv == null) {
        break missingId;
      }

      id = R.id.select_province_14_tv;
      TextView selectProvince14Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectProvince14Tv == null) {
        break missingId;
      }

      id = R.id.select_province_15_tv;
      TextView selectProvince15Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectProvince15Tv == null) {
        break missingId;
      }

      id = R.id.select_province_16_tv;
      TextView selectProvince16Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectProvince16Tv == null) {
        break missingId;
      }

      id = R.id.select_province_17_tv;
      TextView selectProvince17Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectProvince17Tv == null) {
        break missingId;
      }

      id = R.id.select_province_18_tv;
      TextView selectProvince18Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectProvince18Tv == null) {
        break missingId;
      }

      id = R.id.select_province_19_tv;
      TextView selectProvince19Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectProvince19Tv == null) {
        break missingId;
      }

      id = R.id.select_province_210_tv;
      TextView selectProvince210Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectProvince210Tv == null) {
        break missingId;
      }

      id = R.id.select_province_21_tv;
      TextView selectProvince21Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectProvince21Tv == null) {
        break missingId;
      }

      id = R.id.select_province_22_tv;
      TextView selectProvince22Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectProvince22Tv == null) {
        break missingId;
      }

      id = R.id.select_province_23_tv;
      TextView selectProvince23Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectProvince23Tv == null) {
        break missingId;
      }

      id = R.id.select_province_24_tv;
      TextView selectProvince24Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectProvince24Tv == null) {
        break missingId;
      }

      id = R.id.select_province_25_tv;
      TextView selectProvince25Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectProvince25Tv == null) {
        break missingId;
      }

      id = R.id.select_province_26_tv;
      TextView selectProvince26Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectProvince26Tv == null) {
        break missingId;
      }

      id = R.id.select_province_27_tv;
      TextView selectProvince27Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectProvince27Tv == null) {
        break missingId;
      }

      id = R.id.select_province_28_tv;
      TextView selectProvince28Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectProvince28Tv == null) {
        break missingId;
      }

      id = R.id.select_province_29_tv;
      TextView selectProvince29Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectProvince29Tv == null) {
        break missingId;
      }

      id = R.id.select_province_31_tv;
      TextView selectProvince31Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectProvince31Tv == null) {
        break missingId;
      }

      id = R.id.select_province_32_tv;
      TextView selectProvince32Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectProvince32Tv == null) {
        break missingId;
      }

      id = R.id.select_province_33_tv;
      TextView selectProvince33Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectProvince33Tv == null) {
        break missingId;
      }

      id = R.id.select_province_34_tv;
      TextView selectProvince34Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectProvince34Tv == null) {
        break missingId;
      }

      id = R.id.select_province_35_tv;
      TextView selectProvince35Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectProvince35Tv == null) {
        break missingId;
      }

      id = R.id.select_province_36_tv;
      TextView selectProvince36Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectProvince36Tv == null) {
        break missingId;
      }

      id = R.id.select_province_37_tv;
      TextView selectProvince37Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectProvince37Tv == null) {
        break missingId;
      }

      id = R.id.select_province_38_tv;
      TextView selectProvince38Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectProvince38Tv == null) {
        break missingId;
      }

      id = R.id.select_province_41_tv;
      TextView selectProvince41Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectProvince41Tv == null) {
        break missingId;
      }

      id = R.id.select_province_42_tv;
      TextView selectProvince42Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectProvince42Tv == null) {
        break missingId;
      }

      id = R.id.select_province_43_tv;
      TextView selectProvince43Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectProvince43Tv == null) {
        break missingId;
      }

      // This is the last required view; once it is found, every local is non-null and the
      // constructor call below can proceed.
      id = R.id.select_province_delete_tv;
      TextView selectProvinceDeleteTv = ViewBindings.findChildViewById(rootView, id);
      if (selectProvinceDeleteTv == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout a second time here, and it is the same object already
      // held in provinceBg.
      return new LayoutKeyboardProvinceBinding((LinearLayout) rootView, hideKeybord, provinceBg,
          selectProvince110Tv, selectProvince11Tv, selectProvince12Tv, selectProvince13Tv,
          selectProvince14Tv, selectProvince15Tv, selectProvince16Tv, selectProvince17Tv,
          selectProvince18Tv, selectProvince19Tv, selectProvince210Tv, selectProvince21Tv,
          selectProvince22Tv, selectProvince23Tv, selectProvince24Tv, selectProvince25Tv,
          selectProvince26Tv, selectProvince27Tv, selectProvince28Tv, selectProvince29Tv,
          selectProvince31Tv, selectProvince32Tv, selectProvince33Tv, selectProvince34Tv,
          selectProvince35Tv, selectProvince36Tv, selectProvince37Tv, selectProvince38Tv,
          selectProvince41Tv, selectProvince42Tv, selectProvince43Tv, selectProvinceDeleteTv);
    }
    // Reached only through a break. getResourceName converts the numeric id left in id into its
    // full resource name, so the message shows a readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as NullPointerException, so callers that want to recover from a
    // missing view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
