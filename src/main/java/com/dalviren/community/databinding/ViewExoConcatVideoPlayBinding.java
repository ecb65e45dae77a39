/*
 * Wraps view_exo_concat_video_play, whose root is itself a TXCloudVideoView. There are no child
 * lookups, and rootView and videoView refer to the same object. inflate builds the view and passes
 * it to bind.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalviren.community.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public final class ViewExoConcatVideoPlayBinding implements ViewBinding {
  @NonNull
  public final TXCloudVideoView rootView;

  @NonNull
  public final TXCloudVideoView videoView;

  public ViewExoConcatVideoPlayBinding(@NonNull TXCloudVideoView rootView,
      @NonNull TXCloudVideoView videoView) {
    this.rootView = rootView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public TXCloudVideoView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExoConcatVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExoConcatVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated video view itself and attaches it only when asked; that path needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_exo_concat_video_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExoConcatVideoPlayBinding bind(@NonNull View rootView) {
    // The only runtime check here is for a null root, reported with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a TXCloudVideoView, otherwise ClassCastException; both fields then receive
    // this one instance.
    TXCloudVideoView videoView = (TXCloudVideoView) rootView;

    return new ViewExoConcatVideoPlayBinding((TXCloudVideoView) rootView, videoView);
  }
}
