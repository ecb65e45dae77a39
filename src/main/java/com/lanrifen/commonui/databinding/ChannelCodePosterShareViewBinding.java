/*
 * Gives typed access to the channel_code_poster_share_view layout: a FrameLayout root holding two
 * ImageViews and two TextViews. Both inflate overloads route the new tree through bind. bind looks
 * up the four views by id in declaration order and returns a binding only when all exist. A
 * missing view ends the lookup with a NullPointerException carrying its resource name.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.R;

public final class ChannelCodePosterShareViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBgPoster;

  @NonNull
  public final ImageView miniprogramQrcode;

  @NonNull
  public final TextView tvChannelCodeName;

  @NonNull
  public final TextView tvExpire;

  private ChannelCodePosterShareViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivBgPoster, @NonNull ImageView miniprogramQrcode,
      @NonNull TextView tvChannelCodeName, @NonNull TextView tvExpire) {
    this.rootView = rootView;
    this.ivBgPoster = ivBgPoster;
    this.miniprogramQrcode = miniprogramQrcode;
    this.tvChannelCodeName = tvChannelCodeName;
    this.tvExpire = tvExpire;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelCodePosterShareViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so no container supplies layout params for the root until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelCodePosterShareViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params for
    // the parent's layout type. attachToParent true then calls addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.channel_code_poster_share_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelCodePosterShareViewBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view is kept so a missing one can be reported.
    int id;
    // Example: if only tv_expire is absent, three lookups succeed and id keeps R.id.tv_expire. The
    // thrown message then ends with that id's package:id/tv_expire resource name.
    missingId: {
      id = R.id.iv_bg_poster;
      ImageView ivBgPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivBgPoster == null) {
        break missingId;
      }

      id = R.id.miniprogram_qrcode;
      ImageView miniprogramQrcode = ViewBindings.findChildViewById(rootView, id);
      if (miniprogramQrcode == null) {
        break missingId;
      }

      id = R.id.tv_channel_code_name;
      TextView tvChannelCodeName = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelCodeName == null) {
        break missingId;
      }

      id = R.id.tv_expire;
      TextView tvExpire = ViewBindings.findChildViewById(rootView, id);
      if (tvExpire == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a FrameLayout.
      return new ChannelCodePosterShareViewBinding((FrameLayout) rootView, ivBgPoster,
          miniprogramQrcode, tvChannelCodeName, tvExpire);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
