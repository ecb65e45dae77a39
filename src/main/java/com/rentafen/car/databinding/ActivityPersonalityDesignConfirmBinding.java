/*
 * Holds the views of the personality-design-confirm layout: the ConstraintLayout root, a submit
 * TextView and the binding of an included layout. inflate reads the layout unattached, adds it to
 * the parent when asked, and passes it to bind. bind finds the submit view and the include's root
 * by id, then wraps that root with IncludePersonalityDesignSignRoundBinding.bind, so the nested
 * binding works on that subtree.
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

public final class ActivityPersonalityDesignConfirmBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final IncludePersonalityDesignSignRoundBinding lineDesignSign;

  public ActivityPersonalityDesignConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnSubmit, @NonNull IncludePersonalityDesignSignRoundBinding lineDesignSign) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.lineDesignSign = lineDesignSign;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalityDesignConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalityDesignConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so inflate returns the layout root; the addView below attaches it when
    // asked.
    View root = inflater.inflate(R.layout.activity_personality_design_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalityDesignConfirmBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with id set to that view's id.
    int id;
    missingId: {
      id = R.id.btn_submit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.line_design_sign;
      // Found as a plain View because it is the root of an included layout; its children are
      // reached through the nested binding.
      View lineDesignSign = ViewBindings.findChildViewById(rootView, id);
      if (lineDesignSign == null) {
        break missingId;
      }
      // Runs only after the include's root was found, so a missing include is reported here as
      // line_design_sign.
      IncludePersonalityDesignSignRoundBinding binding_lineDesignSign = IncludePersonalityDesignSignRoundBinding.bind(lineDesignSign);

      // The root cast assumes the layout's top element is a ConstraintLayout.
      return new ActivityPersonalityDesignConfirmBinding((ConstraintLayout) rootView, btnSubmit,
          binding_lineDesignSign);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
