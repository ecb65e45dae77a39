/*
 * Binds the general search-results layout: a NestedScrollView root holding four RecyclerViews for
 * actions, active items, articles and users. Either inflate overload creates the tree and hands it
 * to bind. bind resolves the four lists in that order and returns a binding only if all are
 * present, otherwise it throws with the missing view's name.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;

public final class FragmentSearchGeneralBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final RecyclerView recyclerViewAction;

  @NonNull
  public final RecyclerView recyclerViewActive;

  @NonNull
  public final RecyclerView recyclerViewArticle;

  @NonNull
  public final RecyclerView recyclerViewUser;

  public FragmentSearchGeneralBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView recyclerViewAction, @NonNull RecyclerView recyclerViewActive,
      @NonNull RecyclerView recyclerViewArticle, @NonNull RecyclerView recyclerViewUser) {
    this.rootView = rootView;
    this.recyclerViewAction = recyclerViewAction;
    this.recyclerViewActive = recyclerViewActive;
    this.recyclerViewArticle = recyclerViewArticle;
    this.recyclerViewUser = recyclerViewUser;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout parameters come from a container, and the view is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the check below, so passing true for attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_search_general, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchGeneralBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks here and leaves id on the failing view. Because the checks run
    // action, active, article, user, a layout missing both the article and user lists reports only
    // the article list.
    missingId: {
      id = R.id.recycler_view_action;
      RecyclerView recyclerViewAction = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewAction == null) {
        break missingId;
      }

      id = R.id.recycler_view_active;
      RecyclerView recyclerViewActive = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewActive == null) {
        break missingId;
      }

      id = R.id.recycler_view_article;
      RecyclerView recyclerViewArticle = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewArticle == null) {
        break missingId;
      }

      id = R.id.recycler_view_user;
      RecyclerView recyclerViewUser = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewUser == null) {
        break missingId;
      }

      // The cast requires the root to be a NestedScrollView. A different root type throws
      // ClassCastException.
      return new FragmentSearchGeneralBinding((NestedScrollView) rootView, recyclerViewAction,
          recyclerViewActive, recyclerViewArticle, recyclerViewUser);
    }
    // The numeric id is resolved to its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
