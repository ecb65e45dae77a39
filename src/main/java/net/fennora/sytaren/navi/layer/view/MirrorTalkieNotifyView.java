/*
 * A small card built entirely in code shows the avatar and name of a talkie user who has joined.
 * On ON_HELLO it fills the name, loads a rounded avatar through Glide into a reusable target and
 * shows itself. On ON_BYE it posts clearRunnable, which hides the card and clears the image. Every
 * incoming message and onRemove first cancel a pending clear. onThemeChanged restyles the
 * background and the name colour.
 */
package net.fennora.sytaren.navi.layer.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.glide.ImCircleImageViewTarget;
import net.fennora.sytaren.navi.helper.bean.ImMessage;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;

public class MirrorTalkieNotifyView extends LinearLayout implements OnThemeChangedListener {

    public MirrorTalkieNotifyView(Context context) {
        this(context, null);
    }

    public MirrorTalkieNotifyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MirrorTalkieNotifyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // A clickable view consumes touches, so taps on the card do not reach views underneath it.
        setClickable(true);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        final Resources resources = getResources();
        final DisplayMetrics metrics = resources.getDisplayMetrics();
        // Sizes are given in dp and converted to pixels; at density 2, this 10dp padding becomes
        // 20px.
        final int padding_size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, metrics);
        setPadding(padding_size, padding_size, padding_size, padding_size);

        final int avatar_size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, metrics);
        // Half the avatar side is used as the corner radius, so the square image is rounded into a
        // circle. For example, 40dp at density 2 gives 80px and a radius of 40.
        avatarRadius = avatar_size / 2;
        avatar = new ImageView(context);
        LinearLayout.LayoutParams avatarParams = new LayoutParams(avatar_size, avatar_size);
        int avatar_margin_size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, metrics);
        avatarParams.leftMargin = avatar_margin_size;
        avatar_margin_size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, metrics);
        avatarParams.rightMargin = avatar_margin_size;
        // addViewInLayout adds the child without requesting a layout, and the single requestLayout
        // after both children are added covers them.
        addViewInLayout(avatar, -1, avatarParams);

        nameText = new TextView(context);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        nameText.setGravity(Gravity.CENTER_VERTICAL);
        nameText.setSingleLine();
        nameText.setEllipsize(TextUtils.TruncateAt.END);
        // The name has a fixed 64dp width and sits on a single line, ending in an ellipsis when
        // too long.
        LayoutParams nameParams = new LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, metrics), LayoutParams.WRAP_CONTENT);
        avatar_margin_size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, metrics);
        nameParams.rightMargin = avatar_margin_size;

        addViewInLayout(nameText, -1, nameParams);

        requestLayout();

        avatarTarget = new ImCircleImageViewTarget(avatar, 1);
    }

    @Nullable
    private IUser user;
    @NonNull
    private Runnable clearRunnable = this::hideAndClearAvatar;
    private ImCircleImageViewTarget avatarTarget;
    private int avatarRadius;

    private ImageView avatar;
    private TextView nameText;

    /**
     * INVISIBLE keeps the card's space in its parent, and clearing the Glide target cancels any
     * load and frees the bitmap.
     */
    private void hideAndClearAvatar() {
        setVisibility(INVISIBLE);
        Glide.with(getContext()).clear(avatarTarget);
    }

    public void onRemove() {
        removeCallbacks(clearRunnable);
    }

    public synchronized void onUpdateRoomMessage(@NonNull ImMessage msg) {
        // Cancelling first stops an earlier ON_BYE from hiding the card right after a new message
        // arrives.
        removeCallbacks(clearRunnable);
        switch (msg.getType()) {
            case ON_HELLO:
                IUser user = msg.getUser();
                this.user = user;
                if (user != null) {
                    String userName = user.getDisplayName();
                    // Falls back to the user id when the display name is null or empty.
                    nameText.setText(TextUtils.isEmpty(userName) ? user.getId() : userName);
                    // show round avatar
                    String url = user.getAvatar();
                    // When the target rejects the URL, nothing is loaded or cleared, so the avatar
                    // from the previous user stays.
                    if (avatarTarget != null && avatarTarget.isUrlLegal(url)) {
                        Glide.with(getContext())
                                .asBitmap()
                                .load(url)
                                .error(R.drawable.general_icon_im_user_circle)
                                .apply(new RequestOptions()
                                        .fitCenter()
                                        .transform(new RoundedCorners(avatarRadius))
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                )
                                .into(avatarTarget);
                    }
                    // The card becomes visible even when no avatar load was started.
                    setVisibility(VISIBLE);
                }
                break;
            case ON_BYE:
                this.user = null;
                // Posted rather than run directly, so hiding happens on the view's UI thread and
                // can still be cancelled by a following message or onRemove.
                post(clearRunnable);
                break;
            // Other message types only have the effect of the removeCallbacks above, which cancels
            // any pending clear.
            default:
        }
    }

    @Override
    public void onThemeChanged(Theme theme) {
        setBackground(theme.drawable(getContext(), R.drawable.theme_ivi_map_bg_card3));
        nameText.setTextColor(theme.color(R.color.c_t1));
    }
}
