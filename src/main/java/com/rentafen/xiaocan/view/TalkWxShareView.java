/*
 * Builds a fixed-size share card with question and answer text. It follows the same inflate, bind
 * and size steps as TalkPosterView, but with its own layout, no QR image and different dimension
 * resources.
 */
package com.rentafen.xiaocan.view;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanrifen.common.photo.PhotoPathResolver;
import com.rentafen.xiaocan.DimenRes;
import com.rentafen.xiaocan.IdRes;
import com.rentafen.xiaocan.LayoutRes;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 微信分享
 */

public class TalkWxShareView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TextView questionView;

    public TextView answerView;

    public TalkWxShareView(Context context, String question, String answer) {
        super(context);
        LayoutInflater.from(context).inflate(LayoutRes.xiaocan_talk_wx_share_view, this, true);
        // Binds the text views from the layout just inflated, so it has to come before the setText
        // calls below.
        initViews();

        questionView.setText(question);
        answerView.setText(answer);
    }

    public final void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14966, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        questionView = findViewById(IdRes.tv_share_question);
        answerView = findViewById(IdRes.tv_share_answer);
    }

    public void setShareSize(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 14967, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width and height come from dimension resources in pixels and are truncated by the int
        // cast, so 315.5 px becomes 315. Both values are then handed to
        // PhotoPathResolver.layoutView.
        int width = (int) getResources().getDimension(DimenRes.dimen_210);
        int height = (int) getResources().getDimension(DimenRes.dimen_168);
        PhotoPathResolver.layoutView(this, width, height);
    }
}
