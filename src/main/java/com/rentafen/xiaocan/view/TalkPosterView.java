/*
 * Builds a fixed-size poster view that holds a QR image, a question and an answer. The constructor
 * inflates the layout, binds the views and sets the texts. Callers reach the QR image through
 * getQrImg and size the view with setPosterSize.
 */
package com.rentafen.xiaocan.view;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrifen.common.photo.PhotoPathResolver;
import com.rentafen.xiaocan.DimenRes;
import com.rentafen.xiaocan.IdRes;
import com.rentafen.xiaocan.LayoutRes;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 话题海报
 */

public class TalkPosterView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ImageView qrImg;

    public TextView questionView;

    public TextView answerView;

    public TalkPosterView(Context context, String question, String answer) {
        super(context);
        LayoutInflater.from(context).inflate(LayoutRes.xiaocan_poster_view, this, true);
        // Must follow the inflate, since initViews looks the views up among the children just
        // added.
        initViews();

        questionView.setText(question);
        answerView.setText(answer);
    }

    public final void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14964, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        qrImg = findViewById(IdRes.qrCodeImg);
        questionView = findViewById(IdRes.tv_share_question);
        answerView = findViewById(IdRes.tv_share_answer);
    }

    /**
     * Exposes the QR image view so the caller can set the code bitmap after construction.
     */
    public ImageView getQrImg() {
        return qrImg;
    }

    public void setPosterSize(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 14965, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // getDimension returns pixels as a float for the current density, and the cast truncates
        // it, so 562.5 px becomes 562.
        int width = (int) getResources().getDimension(DimenRes.dimen_375);
        int height = (int) getResources().getDimension(DimenRes.dimen_480);
        PhotoPathResolver.layoutView(this, width, height);
    }
}
