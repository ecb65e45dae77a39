/*
 * Builds a shareable invite poster showing the invite code, the current user's avatar and a styled
 * nickname line. It also holds a QR image view and a background view that callers reach through
 * the getters. The constructor inflates the layout, looks up the views and then binds the data, so
 * those fields exist before bindData uses them. fitToScreen passes the window's pixel size to
 * BitmapUtils.fit.
 */
package com.lanrifen.nioapp.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bigkoo.imageloader.widget.CircleImageView;
import com.bumptech.glide.Glide;
import com.lanrifen.nioapp.R;
import com.rentafen.car.carpurchase.bean.InviteCodeBean;

import common.base.core.user.UserManager;
import common.base.core.util.BitmapUtils;
import common.base.ui.span.SpanBuilder;
import common.support.utils.app.AppContextHolder;

public class MyInvitePosterView extends RelativeLayout {

    public ImageView qrCodeView, carBgView;
    public CircleImageView coverView;
    public TextView nicknameView;

    public MyInvitePosterView(Context context, Object data) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.myinvite_poster_share_view, this);
        initViews();
        bindData(context, data);
    }


    public final void initViews() {

        qrCodeView = (ImageView) findViewById(R.id.qrCodeImg);
        carBgView = findViewById(R.id.viewCarBg);
        coverView = findViewById(R.id.ivCover);
        nicknameView = findViewById(R.id.tv_nickname);
    }

    public ImageView getBgView() {
        return carBgView;
    }

    public ImageView getQrImg() {
        return qrCodeView;
    }


    public ImageView getViewCarBg() {
        return carBgView;
    }

    /**
     * Only the field is reassigned; the image view inside the inflated layout stays in place, and
     * both getBgView and getViewCarBg then return the passed view.
     */
    public void setViewCarBg(ImageView viewCarBg) {
        carBgView = viewCarBg;
    }

    public final void bindData(Context context, Object data) {
        // The data must be an InviteCodeBean or null. Null skips all binding, and any other type
        // fails at this cast with ClassCastException.
        InviteCodeBean bean = (InviteCodeBean) data;
        if (bean != null) {
            TextView codeView = findViewById(R.id.tv_invitecode);
            codeView.setText(bean.getInviteCode());
            String cover = UserManager.getInstance().getUserInfo().getAvatar();
            int errorHolder = R.drawable.ic_default_avatar;
            // The avatar URL comes from the logged-in user, with the default avatar shown while
            // loading and on failure.
            Glide.with(coverView.getContext())
                    .load(cover)
                    .placeholder(errorHolder)
                    .error(errorHolder)
                    .into(coverView);
            // The nickname is bold in one text color, followed by the invite sentence, which
            // contains a line break, in a second color.
            SpanBuilder spanBuilder = new SpanBuilder();
            spanBuilder.append(UserManager.getInstance().getUserInfo().getNickname(), new StyleSpan(Typeface.BOLD),new ForegroundColorSpan(ContextCompat.getColor(AppContextHolder.getInstance().getContext(), R.color.bg_app_text_color_181A24)));
            spanBuilder.append(" 邀你加入 Aurora 星驰，\n一起拿积分奖励", new ForegroundColorSpan(ContextCompat.getColor(AppContextHolder.getInstance().getContext(), R.color.bg_app_text_color_425563)));
            nicknameView.setText(spanBuilder);
        }
    }

    public void fitToScreen(Activity appCompatActivity) {
        DisplayMetrics dm = new DisplayMetrics();
        // Metrics come from the activity's default display, so widthPixels and heightPixels are
        // that display's size in pixels.
        appCompatActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        BitmapUtils.fit(this, dm.widthPixels, dm.heightPixels);
    }
}
