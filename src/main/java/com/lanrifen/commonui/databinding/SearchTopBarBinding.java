/*
 * Binds the search top bar layout to typed fields. inflate builds the view tree from
 * search_top_bar and hands its root to bind. bind looks up each required child by id and either
 * returns a binding holding all of them or throws, naming the first id it could not find. Every
 * field is final, so one binding keeps the same view references for its whole life.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.topbar.AppBarLayout;
import com.lanrifen.commonui.R;
import com.lanrifen.commonui.edittext.EditTextWithDelView;

public final class SearchTopBarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final TextView atText;

  @NonNull
  public final EditTextWithDelView searchBar;

  @NonNull
  public final RelativeLayout searchContent;

  @NonNull
  public final TextView tvCancel;

  private SearchTopBarBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appbarLayout,
      @NonNull TextView atText, @NonNull EditTextWithDelView searchBar,
      @NonNull RelativeLayout searchContent, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.atText = atText;
    this.searchBar = searchBar;
    this.searchContent = searchContent;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container, so the root's layout params from the XML
    // are not resolved against one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be resolved. Attaching is done by hand below,
    // so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.search_top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchTopBarBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      // The root itself must be an AppBarLayout. Any other root type fails this cast with a
      // ClassCastException before any child is looked up.
      AppBarLayout appbarLayout = (AppBarLayout) rootView;

      id = R.id.at_text;
      TextView atText = ViewBindings.findChildViewById(rootView, id);
      if (atText == null) {
        break missingId;
      }

      id = R.id.search_bar;
      EditTextWithDelView searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.searchContent;
      RelativeLayout searchContent = ViewBindings.findChildViewById(rootView, id);
      if (searchContent == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      return new SearchTopBarBinding((AppBarLayout) rootView, appbarLayout, atText, searchBar,
          searchContent, tvCancel);
    }
    // This is reached only through a break. id then holds the first id, in lookup order, whose
    // view was missing, and its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
