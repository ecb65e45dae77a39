/*
 * Builds a holder of typed references to the views in the activity_myinvitelist layout so callers
 * reach them through final fields instead of repeated lookups. Both inflate overloads create the
 * view tree and pass it to bind. bind resolves seven child ids in a fixed order and constructs the
 * holder only when every lookup returns a view. If any lookup returns null, binding stops with a
 * NullPointerException that names that id's resource.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.dalviren.community.R;

public final class ActivityMyinvitelistBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts the passed view to LinearLayout, so a layout whose top
   * element is another type fails there with a ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomBarView;

  @NonNull
  public final MultipleStatusView multipleStatusView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TopBarView topBarView;

  @NonNull
  public final TextView tvGoShareLink;

  @NonNull
  public final TextView tvGoSharePoster;

  @NonNull
  public final TextView tvLoanTipProcessing;

  public ActivityMyinvitelistBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomBarView, @NonNull MultipleStatusView multipleStatusView,
      @NonNull RecyclerView recyclerView, @NonNull TopBarView topBarView,
      @NonNull TextView tvGoShareLink, @NonNull TextView tvGoSharePoster,
      @NonNull TextView tvLoanTipProcessing) {
    this.rootView = rootView;
    this.bottomBarView = bottomBarView;
    this.multipleStatusView = multipleStatusView;
    this.recyclerView = recyclerView;
    this.topBarView = topBarView;
    this.tvGoShareLink = tvGoShareLink;
    this.tvGoSharePoster = tvGoSharePoster;
    this.tvLoanTipProcessing = tvLoanTipProcessing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyinvitelistBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the root gets no layout params from a parent and is returned
    // detached, for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyinvitelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached. The parent, if given, only supplies layout params, and the addView
    // below does the attaching. This way the inflated root, not the parent that inflate would
    // otherwise return, is what bind receives.
    View root = inflater.inflate(R.layout.activity_myinvitelist, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this call throws
      // a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyinvitelistBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block. Because id is assigned before every
    // search, after a break it holds the id of the first view that was not found.
    missingId: {
      id = R.id.bottomBarView;
      LinearLayout bottomBarView = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarView == null) {
        break missingId;
      }

      id = R.id.multipleStatusView;
      MultipleStatusView multipleStatusView = ViewBindings.findChildViewById(rootView, id);
      if (multipleStatusView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.topBarView;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      id = R.id.tv_go_share_link;
      TextView tvGoShareLink = ViewBindings.findChildViewById(rootView, id);
      if (tvGoShareLink == null) {
        break missingId;
      }

      id = R.id.tv_go_share_poster;
      TextView tvGoSharePoster = ViewBindings.findChildViewById(rootView, id);
      if (tvGoSharePoster == null) {
        break missingId;
      }

      id = R.id.tvLoanTipProcessing;
      TextView tvLoanTipProcessing = ViewBindings.findChildViewById(rootView, id);
      if (tvLoanTipProcessing == null) {
        break missingId;
      }

      return new ActivityMyinvitelistBinding((LinearLayout) rootView, bottomBarView,
          multipleStatusView, recyclerView, topBarView, tvGoShareLink, tvGoSharePoster,
          tvLoanTipProcessing);
    }
    // Example: if bottomBarView is found but multipleStatusView is not, the block exits at the
    // second check with id equal to R.id.multipleStatusView, the message names that resource, and
    // the later five ids are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
