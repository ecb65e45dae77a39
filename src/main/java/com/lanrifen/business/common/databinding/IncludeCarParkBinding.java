/*
 * Wraps the car-park include layout: an address label, a container and three GlideImageView photo
 * slots. inflate turns the layout into views and passes its root to bind. bind can also be used
 * directly on a view already inflated inside a larger layout. Every required ID must resolve or
 * bind throws, reporting the first missing one in lookup order.
 */
package com.lanrifen.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.imageloader.GlideImageView;
import com.lanrifen.business.common.R;

@SuppressWarnings("UnusedDataBindingDefinition")
public final class IncludeCarParkBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView carAddress;

  @NonNull
  public final LinearLayout llCarParkPics;

  @NonNull
  public final GlideImageView parkPhotoOne;

  @NonNull
  public final GlideImageView parkPhotoThr;

  @NonNull
  public final GlideImageView parkPhotoTwo;

  public IncludeCarParkBinding(@NonNull LinearLayout rootView, @NonNull TextView carAddress,
      @NonNull LinearLayout llCarParkPics, @NonNull GlideImageView parkPhotoOne,
      @NonNull GlideImageView parkPhotoThr, @NonNull GlideImageView parkPhotoTwo) {
    this.rootView = rootView;
    this.carAddress = carAddress;
    this.llCarParkPics = llCarParkPics;
    this.parkPhotoOne = parkPhotoOne;
    this.parkPhotoThr = parkPhotoThr;
    this.parkPhotoTwo = parkPhotoTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCarParkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCarParkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by an explicit addView after inflation rather than by the
    // inflater, so bind always sees the same root either way.
    View root = inflater.inflate(R.layout.include_car_park, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCarParkBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // The labelled block is left by break on the first null lookup; only reaching the return
    // inside it avoids the throw below.
    missingId: {
      id = R.id.carAddress;
      TextView carAddress = ViewBindings.findChildViewById(rootView, id);
      if (carAddress == null) {
        break missingId;
      }

      id = R.id.llCarParkPics;
      LinearLayout llCarParkPics = ViewBindings.findChildViewById(rootView, id);
      if (llCarParkPics == null) {
        break missingId;
      }

      id = R.id.parkPhotoOne;
      GlideImageView parkPhotoOne = ViewBindings.findChildViewById(rootView, id);
      if (parkPhotoOne == null) {
        break missingId;
      }

      // The photos are looked up in the order One, Thr, Two, so if both parkPhotoThr and
      // parkPhotoTwo are absent the error names parkPhotoThr.
      id = R.id.parkPhotoThr;
      GlideImageView parkPhotoThr = ViewBindings.findChildViewById(rootView, id);
      if (parkPhotoThr == null) {
        break missingId;
      }

      id = R.id.parkPhotoTwo;
      GlideImageView parkPhotoTwo = ViewBindings.findChildViewById(rootView, id);
      if (parkPhotoTwo == null) {
        break missingId;
      }

      // The root's cast to LinearLayout is checked only here, after all five children were found.
      return new IncludeCarParkBinding((LinearLayout) rootView, carAddress, llCarParkPics,
          parkPhotoOne, parkPhotoThr, parkPhotoTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
