/*
 * Holds typed references to the views of the personality design preview layout, so callers reach
 * the submit button and the nested sign-round section without repeated lookups. The inflate
 * overloads build the view tree and hand its root to bind, which looks up each required child in a
 * fixed order and throws on the first one missing. The included section is wrapped in its own
 * binding, whose bind runs inside this one and may throw for views of its own.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;

public final class ActivityPersonalityDesignPreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final IncludePersonalityDesignSignRoundBinding includePersonalityDesignPreview;

  public ActivityPersonalityDesignPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnSubmit,
      @NonNull IncludePersonalityDesignSignRoundBinding includePersonalityDesignPreview) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.includePersonalityDesignPreview = includePersonalityDesignPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalityDesignPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalityDesignPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the parent supply layout parameters, and the attaching
    // is then done by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_personality_design_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalityDesignPreviewBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_submit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.include_personality_design_preview;
      View includePersonalityDesignPreview = ViewBindings.findChildViewById(rootView, id);
      if (includePersonalityDesignPreview == null) {
        break missingId;
      }
      // The nested bind runs only after the include itself was found, so a missing include is
      // reported here before any view inside it is checked.
      IncludePersonalityDesignSignRoundBinding binding_includePersonalityDesignPreview = IncludePersonalityDesignSignRoundBinding.bind(includePersonalityDesignPreview);

      // The root cast succeeds only when the layout's top-level view is a ConstraintLayout;
      // otherwise a ClassCastException is thrown instead of the missing-view error.
      return new ActivityPersonalityDesignPreviewBinding((ConstraintLayout) rootView, btnSubmit,
          binding_includePersonalityDesignPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
