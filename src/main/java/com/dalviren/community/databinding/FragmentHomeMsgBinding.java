/*
 * Resolves the message-screen layout into typed fields: the LinearLayout root, the conversation
 * list, the top bar, the multiple-status view and the error text. A caller inflates through either
 * inflate overload or binds an existing tree with bind. Both paths end in bind, which looks up
 * each child by resource id and either returns a fully populated binding or throws. No field can
 * be left null.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.dalviren.community.R;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConvNewListLayout;

public final class FragmentHomeMsgBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConvNewListLayout conversationList;

  @NonNull
  public final TopBarView messageTopBarView;

  @NonNull
  public final MultipleStatusView multipleStatusView;

  @NonNull
  public final TextView tvError;

  public FragmentHomeMsgBinding(@NonNull LinearLayout rootView,
      @NonNull ConvNewListLayout conversationList, @NonNull TopBarView messageTopBarView,
      @NonNull MultipleStatusView multipleStatusView, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.conversationList = conversationList;
    this.messageTopBarView = messageTopBarView;
    this.multipleStatusView = multipleStatusView;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout attributes get no parent to resolve against, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that attaching stays under the caller's control through
    // attachToParent. If that flag is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.fragment_home_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeMsgBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup jumps past the return to the throw below, carrying the failing id. The
    // checks run from the conversation list to the error text, so the earliest missing one wins.
    missingId: {
      id = R.id.conversation_list;
      ConvNewListLayout conversationList = ViewBindings.findChildViewById(rootView, id);
      if (conversationList == null) {
        break missingId;
      }

      id = R.id.message_top_bar_view;
      TopBarView messageTopBarView = ViewBindings.findChildViewById(rootView, id);
      if (messageTopBarView == null) {
        break missingId;
      }

      id = R.id.multipleStatusView;
      MultipleStatusView multipleStatusView = ViewBindings.findChildViewById(rootView, id);
      if (multipleStatusView == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // This cast assumes the inflated root is a LinearLayout.
      return new FragmentHomeMsgBinding((LinearLayout) rootView, conversationList,
          messageTopBarView, multipleStatusView, tvError);
    }
    // getResourceName turns the numeric id into its readable resource name, so the exception
    // message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
