/*
 * Binds the custom sign design screen: a LinearLayout root with a preview label, a Switch, a
 * frame, a source image, three StickerView instances and three further labels. The inflate
 * overloads create the view tree and pass it to bind, which resolves each of the ten child views
 * by id in declaration order and stops at the first one that is absent. The resulting object only
 * holds references; it keeps no other state and sets no listeners or content.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;
import com.rentafen.car.common.widget.sticker.StickerView;

public final class ActivityPersonalitySignCustomDesignBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnPreview;

  @NonNull
  public final Switch btnSwitch;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView ivSource;

  /**
   * Three separate StickerView fields, each found under its own id, so they are distinct views and
   * not one view referenced three times.
   */
  @NonNull
  public final StickerView stickerLeft;

  @NonNull
  public final StickerView stickerRight;

  @NonNull
  public final StickerView stickerView;

  @NonNull
  public final TextView tvInfoTag;

  @NonNull
  public final TextView tvPgc;

  @NonNull
  public final TextView tvSwitchPic;

  public ActivityPersonalitySignCustomDesignBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnPreview, @NonNull Switch btnSwitch, @NonNull FrameLayout frameLayout,
      @NonNull ImageView ivSource, @NonNull StickerView stickerLeft,
      @NonNull StickerView stickerRight, @NonNull StickerView stickerView,
      @NonNull TextView tvInfoTag, @NonNull TextView tvPgc, @NonNull TextView tvSwitchPic) {
    this.rootView = rootView;
    this.btnPreview = btnPreview;
    this.btnSwitch = btnSwitch;
    this.frameLayout = frameLayout;
    this.ivSource = ivSource;
    this.stickerLeft = stickerLeft;
    this.stickerRight = stickerRight;
    this.stickerView = stickerView;
    this.tvInfoTag = tvInfoTag;
    this.tvPgc = tvPgc;
    this.tvSwitchPic = tvSwitchPic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalitySignCustomDesignBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalitySignCustomDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; passing false keeps parent only as the
    // source of layout parameters, and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_personality_sign_custom_design, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalitySignCustomDesignBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_preview;
      TextView btnPreview = ViewBindings.findChildViewById(rootView, id);
      if (btnPreview == null) {
        break missingId;
      }

      id = R.id.btn_switch;
      // The lookup result is cast to Switch, so a different widget type under this id fails with a
      // ClassCastException rather than returning null.
      Switch btnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitch == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.iv_source;
      ImageView ivSource = ViewBindings.findChildViewById(rootView, id);
      if (ivSource == null) {
        break missingId;
      }

      id = R.id.sticker_left;
      StickerView stickerLeft = ViewBindings.findChildViewById(rootView, id);
      if (stickerLeft == null) {
        break missingId;
      }

      id = R.id.sticker_right;
      StickerView stickerRight = ViewBindings.findChildViewById(rootView, id);
      if (stickerRight == null) {
        break missingId;
      }

      id = R.id.sticker_view;
      StickerView stickerView = ViewBindings.findChildViewById(rootView, id);
      if (stickerView == null) {
        break missingId;
      }

      id = R.id.tv_info_tag;
      TextView tvInfoTag = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoTag == null) {
        break missingId;
      }

      id = R.id.tv_pgc;
      TextView tvPgc = ViewBindings.findChildViewById(rootView, id);
      if (tvPgc == null) {
        break missingId;
      }

      id = R.id.tv_switch_pic;
      TextView tvSwitchPic = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchPic == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the argument order must match the
      // constructor's parameter order, since several share the type TextView or StickerView and a
      // swapped pair would still compile.
      return new ActivityPersonalitySignCustomDesignBinding((LinearLayout) rootView, btnPreview,
          btnSwitch, frameLayout, ivSource, stickerLeft, stickerRight, stickerView, tvInfoTag,
          tvPgc, tvSwitchPic);
    }
    // Example: if only tv_pgc is missing, the eight earlier lookups pass, id holds tv_pgc's id,
    // and the exception text ends with id/tv_pgc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
