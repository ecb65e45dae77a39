/*
 * Holds typed references to the views of the are_image_select layout: two radio buttons and the
 * RadioGroup, a RelativeLayout, an EditText and a TextView. Either inflate overload builds the
 * view tree and hands it to bind. bind looks up each child by id in a fixed order and builds the
 * holder only when all six are found; otherwise it throws, naming the first missing id. Callers
 * then read the public final fields, which never change after construction.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.R;

public final class AreImageSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton areImageSelectFromInternet;

  @NonNull
  public final RelativeLayout areImageSelectFromInternetLayout;

  @NonNull
  public final RadioButton areImageSelectFromLocal;

  @NonNull
  public final TextView areImageSelectInsert;

  @NonNull
  public final EditText areImageSelectInternetImageUrl;

  @NonNull
  public final RadioGroup areImageSelectRadioGroup;

  private AreImageSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioButton areImageSelectFromInternet,
      @NonNull RelativeLayout areImageSelectFromInternetLayout,
      @NonNull RadioButton areImageSelectFromLocal, @NonNull TextView areImageSelectInsert,
      @NonNull EditText areImageSelectInternetImageUrl,
      @NonNull RadioGroup areImageSelectRadioGroup) {
    this.rootView = rootView;
    this.areImageSelectFromInternet = areImageSelectFromInternet;
    this.areImageSelectFromInternetLayout = areImageSelectFromInternetLayout;
    this.areImageSelectFromLocal = areImageSelectFromLocal;
    this.areImageSelectInsert = areImageSelectInsert;
    this.areImageSelectInternetImageUrl = areImageSelectInternetImageUrl;
    this.areImageSelectRadioGroup = areImageSelectRadioGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AreImageSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the inflater builds no layout params for the root from a
    // container and does not attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreImageSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can still build layout params
    // from it; attaching, when asked, is done by the next step instead. With attachToParent true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.are_image_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreImageSelectBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view is kept so a missing one can be reported.
    int id;
    // Each lookup that returns null breaks out of this labelled block to the throw below; only the
    // path where all six views exist reaches the return. Example: if the local radio button is
    // absent, the first two lookups pass, id is left at R.id.are_image_select_from_local, and the
    // exception message ends with that id's resource name.
    missingId: {
      id = R.id.are_image_select_from_internet;
      RadioButton areImageSelectFromInternet = ViewBindings.findChildViewById(rootView, id);
      if (areImageSelectFromInternet == null) {
        break missingId;
      }

      id = R.id.are_image_select_from_internet_layout;
      RelativeLayout areImageSelectFromInternetLayout = ViewBindings.findChildViewById(rootView, id);
      if (areImageSelectFromInternetLayout == null) {
        break missingId;
      }

      id = R.id.are_image_select_from_local;
      RadioButton areImageSelectFromLocal = ViewBindings.findChildViewById(rootView, id);
      if (areImageSelectFromLocal == null) {
        break missingId;
      }

      id = R.id.are_image_select_insert;
      TextView areImageSelectInsert = ViewBindings.findChildViewById(rootView, id);
      if (areImageSelectInsert == null) {
        break missingId;
      }

      id = R.id.are_image_select_internet_image_url;
      EditText areImageSelectInternetImageUrl = ViewBindings.findChildViewById(rootView, id);
      if (areImageSelectInternetImageUrl == null) {
        break missingId;
      }

      id = R.id.are_image_select_radio_group;
      RadioGroup areImageSelectRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (areImageSelectRadioGroup == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a RelativeLayout.
      return new AreImageSelectBinding((RelativeLayout) rootView, areImageSelectFromInternet,
          areImageSelectFromInternetLayout, areImageSelectFromLocal, areImageSelectInsert,
          areImageSelectInternetImageUrl, areImageSelectRadioGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
