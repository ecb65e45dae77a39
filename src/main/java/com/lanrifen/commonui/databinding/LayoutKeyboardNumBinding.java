/*
 * Gives typed access to the views of the layout_keyboard_num layout. Its LinearLayout root
 * contains a TextView named hideNumKeybord, thirty-seven TextViews named by number in four runs,
 * and a delete TextView. The inflate overloads inflate the layout detached and hand its root to
 * bind, which looks the TextViews up by id one at a time in field order and stops at the first
 * that is missing. numKeyboardBg is not looked up: it is the root itself, so the binding holds
 * that LinearLayout twice, and no public field of a returned binding is null.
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

public final class LayoutKeyboardNumBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot; it is the same object as numKeyboardBg.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.hideNumKeybord, the first id that bind checks.
   */
  @NonNull
  public final TextView hideNumKeybord;

  /**
   * Not a child lookup: bind takes this from the root by cast, so it is always the same view as
   * rootView, and any change made through it affects the whole layout.
   */
  @NonNull
  public final LinearLayout numKeyboardBg;

  /**
   * First of ten TextViews, 100 through 109, each bound from the select_num_ id with the same
   * digits; for example, selectNum104Tv comes from R.id.select_num_104_tv.
   */
  @NonNull
  public final TextView selectNum100Tv;

  @NonNull
  public final TextView selectNum101Tv;

  @NonNull
  public final TextView selectNum102Tv;

  @NonNull
  public final TextView selectNum103Tv;

  @NonNull
  public final TextView selectNum104Tv;

  @NonNull
  public final TextView selectNum105Tv;

  @NonNull
  public final TextView selectNum106Tv;

  @NonNull
  public final TextView selectNum107Tv;

  @NonNull
  public final TextView selectNum108Tv;

  @NonNull
  public final TextView selectNum109Tv;

  /**
   * Second run of ten, 200 through 209, bound the same way.
   */
  @NonNull
  public final TextView selectNum200Tv;

  @NonNull
  public final TextView selectNum201Tv;

  @NonNull
  public final TextView selectNum202Tv;

  @NonNull
  public final TextView selectNum203Tv;

  @NonNull
  public final TextView selectNum204Tv;

  @NonNull
  public final TextView selectNum205Tv;

  @NonNull
  public final TextView selectNum206Tv;

  @NonNull
  public final TextView selectNum207Tv;

  @NonNull
  public final TextView selectNum208Tv;

  @NonNull
  public final TextView selectNum209Tv;

  /**
   * Third run of ten, 300 through 309.
   */
  @NonNull
  public final TextView selectNum300Tv;

  @NonNull
  public final TextView selectNum301Tv;

  @NonNull
  public final TextView selectNum302Tv;

  @NonNull
  public final TextView selectNum303Tv;

  @NonNull
  public final TextView selectNum304Tv;

  @NonNull
  public final TextView selectNum305Tv;

  @NonNull
  public final TextView selectNum306Tv;

  @NonNull
  public final TextView selectNum307Tv;

  @NonNull
  public final TextView selectNum308Tv;

  @NonNull
  public final TextView selectNum309Tv;

  /**
   * The fourth run has only seven, 400 through 406; with the three runs above, that gives
   * thirty-seven numbered TextViews.
   */
  @NonNull
  public final TextView selectNum400Tv;

  @NonNull
  public final TextView selectNum401Tv;

  @NonNull
  public final TextView selectNum402Tv;

  @NonNull
  public final TextView selectNum403Tv;

  @NonNull
  public final TextView selectNum404Tv;

  @NonNull
  public final TextView selectNum405Tv;

  @NonNull
  public final TextView selectNum406Tv;

  /**
   * Bound from R.id.select_num_delete_tv, the last id that bind checks, so its absence is reported
   * only when every earlier view exists.
   */
  @NonNull
  public final TextView selectNumDeleteTv;

  /**
   * Private, so bind is the only way to build a binding. Apart from the two LinearLayout
   * parameters, every parameter is a TextView, so swapping two of them still compiles; the order
   * here must match the argument order in the return statement of bind.
   */
  private LayoutKeyboardNumBinding(@NonNull LinearLayout rootView, @NonNull TextView hideNumKeybord,
      @NonNull LinearLayout numKeyboardBg, @NonNull TextView selectNum100Tv,
      @NonNull TextView selectNum101Tv, @NonNull TextView selectNum102Tv,
      @NonNull TextView selectNum103Tv, @NonNull TextView selectNum104Tv,
      @NonNull TextView selectNum105Tv, @NonNull TextView selectNum106Tv,
      @NonNull TextView selectNum107Tv, @NonNull TextView selectNum108Tv,
      @NonNull TextView selectNum109Tv, @NonNull TextView selectNum200Tv,
      @NonNull TextView selectNum201Tv, @NonNull TextView selectNum202Tv,
      @NonNull TextView selectNum203Tv, @NonNull TextView selectNum204Tv,
      @NonNull TextView selectNum205Tv, @NonNull TextView selectNum206Tv,
      @NonNull TextView selectNum207Tv, @NonNull TextView selectNum208Tv,
      @NonNull TextView selectNum209Tv, @NonNull TextView selectNum300Tv,
      @NonNull TextView selectNum301Tv, @NonNull TextView selectNum302Tv,
      @NonNull TextView selectNum303Tv, @NonNull TextView selectNum304Tv,
      @NonNull TextView selectNum305Tv, @NonNull TextView selectNum306Tv,
      @NonNull TextView selectNum307Tv, @NonNull TextView selectNum308Tv,
      @NonNull TextView selectNum309Tv, @NonNull TextView selectNum400Tv,
      @NonNull TextView selectNum401Tv, @NonNull TextView selectNum402Tv,
      @NonNull TextView selectNum403Tv, @NonNull TextView selectNum404Tv,
      @NonNull TextView selectNum405Tv, @NonNull TextView selectNum406Tv,
      @NonNull TextView selectNumDeleteTv) {
    // No checks here: bind has already ensured that each argument is non-null.
    this.rootView = rootView;
    this.hideNumKeybord = hideNumKeybord;
    this.numKeyboardBg = numKeyboardBg;
    this.selectNum100Tv = selectNum100Tv;
    this.selectNum101Tv = selectNum101Tv;
    this.selectNum102Tv = selectNum102Tv;
    this.selectNum103Tv = selectNum103Tv;
    this.selectNum104Tv = selectNum104Tv;
    this.selectNum105Tv = selectNum105Tv;
    this.selectNum106Tv = selectNum106Tv;
    this.selectNum107Tv = selectNum107Tv;
    this.selectNum108Tv = selectNum108Tv;
    this.selectNum109Tv = selectNum109Tv;
    this.selectNum200Tv = selectNum200Tv;
    this.selectNum201Tv = selectNum201Tv;
    this.selectNum202Tv = selectNum202Tv;
    this.selectNum203Tv = selectNum203Tv;
    this.selectNum204Tv = selectNum204Tv;
    this.selectNum205Tv = selectNum205Tv;
    this.selectNum206Tv = selectNum206Tv;
    this.selectNum207Tv = selectNum207Tv;
    this.selectNum208Tv = selectNum208Tv;
    this.selectNum209Tv = selectNum209Tv;
    this.selectNum300Tv = selectNum300Tv;
    this.selectNum301Tv = selectNum301Tv;
    this.selectNum302Tv = selectNum302Tv;
    this.selectNum303Tv = selectNum303Tv;
    this.selectNum304Tv = selectNum304Tv;
    this.selectNum305Tv = selectNum305Tv;
    this.selectNum306Tv = selectNum306Tv;
    this.selectNum307Tv = selectNum307Tv;
    this.selectNum308Tv = selectNum308Tv;
    this.selectNum309Tv = selectNum309Tv;
    this.selectNum400Tv = selectNum400Tv;
    this.selectNum401Tv = selectNum401Tv;
    this.selectNum402Tv = selectNum402Tv;
    this.selectNum403Tv = selectNum403Tv;
    this.selectNum404Tv = selectNum404Tv;
    this.selectNum405Tv = selectNum405Tv;
    this.selectNum406Tv = selectNum406Tv;
    this.selectNumDeleteTv = selectNumDeleteTv;
  }

  /**
   * Returns the same LinearLayout that numKeyboardBg holds.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKeyboardNumBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from XML are not applied and the view stays
    // detached; a container that adds it later must supply params of its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutKeyboardNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout params be built for that parent, while attachToRoot
    // false makes inflate return the layout root rather than parent, which bind casts; parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_keyboard_num, parent, false);
    if (attachToParent) {
      // Added by hand after the detached inflation, the root keeps the layout params built from
      // parent.
      parent.addView(root);
    }
    // If bind throws, a root already added to parent stays attached.
    return bind(root);
  }

  /**
   * Requires a LinearLayout root containing all thirty-nine TextView ids; it returns a binding or
   * throws, and never returns null.
   */
  @NonNull
  public static LayoutKeyboardNumBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource that could not be found.
    int id;
    // A failed lookup breaks out here and skips every later lookup; only a complete set of views
    // reaches the return.
    missingId: {
      id = R.id.hideNumKeybord;
      // findChildViewById searches the views below rootView, never rootView itself, and returns
      // null when no view carries the id.
      TextView hideNumKeybord = ViewBindings.findChildViewById(rootView, id);
      if (hideNumKeybord == null) {
        break missingId;
      }

      // The background is the root, which findChildViewById would not find, so it is taken by cast
      // with no null check. This cast runs after the hideNumKeybord lookup, so a root that is not
      // a LinearLayout throws ClassCastException here. If hideNumKeybord is already missing, the
      // NullPointerException below is thrown instead.
      LinearLayout numKeyboardBg = (LinearLayout) rootView;

      // The run for 100 through 109 starts here; each step sets id before its lookup, so a break
      // reports that exact view.
      id = R.id.select_num_100_tv;
      TextView selectNum100Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectNum100Tv == null) {
        break missingId;
      }

      id = R.id.select_num_101_tv;
      TextView selectNum101Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectNum101Tv == null) {
        break missingId;
      }

      id = R.id.select_num_102_tv;
      TextView selectNum102Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectNum102Tv == null) {
        break missingId;
      }

      id = R.id.select_num_103_tv;
      TextView selectNum103Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectNum103Tv == null) {
        break missingId;
      }

      id = R.id.select_num_104_tv;
      TextView selectNum104Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectNum104Tv == null) {
        break missingId;
      }

      id = R.id.select_num_105_tv;
      TextView selectNum105Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectNum105Tv == null) {
        break missingId;
      }

      id = R.id.select_num_106_tv;
      TextView selectNum106Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectNum106Tv == null) {
        break missingId;
      }

      id = R.id.select_num_107_tv;
      TextView selectNum107Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectNum107Tv == null) {
        break missingId;
      }

      id = R.id.select_num_108_tv;
      TextView selectNum108Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectNum108Tv == null) {
        break missingId;
      }

      id = R.id.select_num_109_tv;
      TextView selectNum109Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectNum109Tv == null) {
        break missingId;
      }

      // The run for 200 through 209 follows the same pattern.
      id = R.id.select_num_200_tv;
      TextView selectNum200Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectNum200Tv == null) {
        break missingId;
      }

      id = R.id.select_num_201_tv;
      TextView selectNum201Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectNum201Tv == null) {
        break missingId;
      }

      id = R.id.select_num_202_tv;
      TextView selectNum202Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectNum202Tv == null) {
        break missingId;
      }

      id = R.id.select_num_203_tv;
      TextView selectNum203Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectNum203Tv == null) {
        break missingId;
      }

      id = R.id.select_num_204_tv;
      TextView selectNum204Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectNum204Tv == null) {
        break missingId;
      }

      id = R.id.select_num_205_tv;
      TextView selectNum205Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectNum205Tv == null) {
        break missingId;
      }

      id = R.id.select_num_206_tv;
      TextView selectNum206Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectNum206Tv == null) {
        break missingId;
      }

      id = R.id.select_num_207_tv;
      TextView selectNum207Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectNum207Tv == null) {
        break missingId;
      }

      id = R.id.select_num_208_tv;
      TextView selectNum208Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectNum208Tv == null) {
        break missingId;
      }

      id = R.id.select_num_209_tv;
      TextView selectNum209Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectNum209Tv == null) {
        break missingId;
      }

      // The run for 300 through 309; a miss here means hideNumKeybord and the twenty numbered
      // views before it were all found.
      id = R.id.select_num_300_tv;
      TextView selectNum300Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectNum300Tv == null) {
        break missingId;
      }

      id = R.id.select_num_301_tv;
      TextView selectNum301Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectNum301Tv == null) {
        break missingId;
      }

      id = R.id.select_num_302_tv;
      TextView selectNum302Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectNum302Tv == null) {
        break missingId;
      }

      id = R.id.select_num_303_tv;
      TextView selectNum303Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectNum303Tv == null) {
        break missingId;
      }

      id = R.id.select_num_304_tv;
      TextView selectNum304Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectNum304Tv == null) {
        break missingId;
      }

      id = R.id.select_num_305_tv;
      TextView selectNum305Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectNum305Tv == null) {
        break missingId;
      }

      id = R.id.select_num_306_tv;
      TextView selectNum306Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectNum306Tv == null) {
        break missingId;
      }

      id = R.id.select_num_307_tv;
      TextView selectNum307Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectNum307Tv == null) {
        break missingId;
      }

      id = R.id.select_num_308_tv;
      TextView selectNum308Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectNum308Tv == null) {
        break missingId;
      }

      id = R.id.select_num_309_tv;
      TextView selectNum309Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectNum309Tv == null) {
        break missingId;
      }

      // The run for 400 through 406, seven lookups, ends the numbered views.
      id = R.id.select_num_400_tv;
      TextView selectNum400Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectNum400Tv == null) {
        break missingId;
      }

      id = R.id.select_num_401_tv;
      TextView selectNum401Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectNum401Tv == null) {
        break missingId;
      }

      id = R.id.select_num_402_tv;
      TextView selectNum402Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectNum402Tv == null) {
        break missingId;
      }

      id = R.id.select_num_403_tv;
      TextView selectNum403Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectNum403Tv == null) {
        break missingId;
      }

      id = R.id.select_num_404_tv;
      TextView selectNum404Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectNum404Tv == null) {
        break missingId;
      }

      id = R.id.select_num_405_tv;
      TextView selectNum405Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectNum405Tv == null) {
        break missingId;
      }

      id = R.id.select_num_406_tv;
      TextView selectNum406Tv = ViewBindings.findChildViewById(rootView, id);
      if (selectNum406Tv == null) {
        break missingId;
      }

      // Checked last, after all thirty-eight earlier TextViews; its absence is only reported once
      // they all exist.
      id = R.id.select_num_delete_tv;
      TextView selectNumDeleteTv = ViewBindings.findChildViewById(rootView, id);
      if (selectNumDeleteTv == null) {
        break missingId;
      }

      // rootView is cast again here and passed twice, once as the root and once as numKeyboardBg;
      // every argument is non-null at this point.
      return new LayoutKeyboardNumBinding((LinearLayout) rootView, hideNumKeybord, numKeyboardBg,
          selectNum100Tv, selectNum101Tv, selectNum102Tv, selectNum103Tv, selectNum104Tv,
          selectNum105Tv, selectNum106Tv, selectNum107Tv, selectNum108Tv, selectNum109Tv,
          selectNum200Tv, selectNum201Tv, selectNum202Tv, selectNum203Tv, selectNum204Tv,
          selectNum205Tv, selectNum206Tv, selectNum207Tv, selectNum208Tv, selectNum209Tv,
          selectNum300Tv, selectNum301Tv, selectNum302Tv, selectNum303Tv, selectNum304Tv,
          selectNum305Tv, selectNum306Tv, selectNum307Tv, selectNum308Tv, selectNum309Tv,
          selectNum400Tv, selectNum401Tv, selectNum402Tv, selectNum403Tv, selectNum404Tv,
          selectNum405Tv, selectNum406Tv, selectNumDeleteTv);
    }
    // Only the first missing id is named. For example, if select_num_205_tv and select_num_309_tv
    // are both absent, the lookup for 205 breaks first, id holds R.id.select_num_205_tv, and 309
    // is never checked, so fixing 205 exposes 309 on the next bind.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException rather than a resource or state exception,
    // so callers that catch by type should expect that class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
