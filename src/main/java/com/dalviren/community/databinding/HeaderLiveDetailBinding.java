/*
 * Binds the header_live_detail layout: a RelativeLayout root and ten child views, among them
 * nested layouts, images, text views and a ViewStub. Both inflate overloads inflate the layout and
 * then call bind. bind resolves every child by id in a fixed order, then builds the binding in one
 * constructor call. If any lookup fails, it throws instead, with an exception naming the missing
 * id, so callers never see a partly bound header.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;

public final class HeaderLiveDetailBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView imgFlag;

  /**
   * Typed as a plain View rather than an image class, so any view type with this id satisfies the
   * lookup.
   */
  @NonNull
  public final View ivLiveBg;

  @NonNull
  public final RelativeLayout liveLayout;

  /**
   * A ViewStub removes itself from the hierarchy once inflated or made visible. After that, this
   * field still points at the detached stub, not at the inflated content, so callers must keep the
   * view returned by inflate() if they need it.
   */
  @NonNull
  public final ViewStub pgcViewStub;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final ImageView tvPlayLive;

  @NonNull
  public final TextView tvTimescale;

  @NonNull
  public final TextView tvTitle;

  public HeaderLiveDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout contentLayout, @NonNull View dividerView, @NonNull ImageView imgFlag,
      @NonNull View ivLiveBg, @NonNull RelativeLayout liveLayout, @NonNull ViewStub pgcViewStub,
      @NonNull LinearLayout topLayout, @NonNull ImageView tvPlayLive,
      @NonNull TextView tvTimescale, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.dividerView = dividerView;
    this.imgFlag = imgFlag;
    this.ivLiveBg = ivLiveBg;
    this.liveLayout = liveLayout;
    this.pgcViewStub = pgcViewStub;
    this.topLayout = topLayout;
    this.tvPlayLive = tvPlayLive;
    this.tvTimescale = tvTimescale;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderLiveDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to shape its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderLiveDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root even when attaching, because the inflater is told not to attach
    // and addView is done separately. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.header_live_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderLiveDetailBinding bind(@NonNull View rootView) {
    int id;
    // The layout ids here are mostly snake_case while the fields are camelCase, for example
    // R.id.content_layout fills contentLayout. Renaming an id in the layout therefore changes the
    // constant used below. The first lookup that returns null breaks out with its id saved.
    missingId: {
      id = R.id.content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.img_flag;
      ImageView imgFlag = ViewBindings.findChildViewById(rootView, id);
      if (imgFlag == null) {
        break missingId;
      }

      id = R.id.iv_live_bg;
      View ivLiveBg = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveBg == null) {
        break missingId;
      }

      id = R.id.live_layout;
      RelativeLayout liveLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveLayout == null) {
        break missingId;
      }

      // Finds the stub itself; this only succeeds while the stub has not yet been replaced by its
      // inflated layout.
      id = R.id.pgcViewStub;
      ViewStub pgcViewStub = ViewBindings.findChildViewById(rootView, id);
      if (pgcViewStub == null) {
        break missingId;
      }

      id = R.id.top_layout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_play_live;
      ImageView tvPlayLive = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayLive == null) {
        break missingId;
      }

      id = R.id.tv_timescale;
      TextView tvTimescale = ViewBindings.findChildViewById(rootView, id);
      if (tvTimescale == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting rootView requires the layout's top element to be a RelativeLayout; this differs
      // from the sibling headers, whose roots are LinearLayouts.
      return new HeaderLiveDetailBinding((RelativeLayout) rootView, contentLayout, dividerView,
          imgFlag, ivLiveBg, liveLayout, pgcViewStub, topLayout, tvPlayLive, tvTimescale, tvTitle);
    }
    // Converts the saved id to its resource name and throws it as a NullPointerException, so the
    // log names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
