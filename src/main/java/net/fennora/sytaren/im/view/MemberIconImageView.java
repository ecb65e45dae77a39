/*
 * Draws a member avatar in one of two ways, with an optional owner tag and a darkening overlay. A
 * non-state resource shows a pre-scaled online or offline circle bitmap at the top-left. A
 * state-list resource is handed to the superclass instead. setImageResource chooses the path, so
 * setOnline must come before it. setOwner and setSilenced only show on the next redraw because
 * they don't invalidate.
 */
package net.fennora.sytaren.im.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import net.fennora.sytaren.ec.R;

/**
 * 组件 -- 好友、成员的头像框
 */
public class MemberIconImageView extends androidx.appcompat.widget.AppCompatImageView {

    /**
     * Both sizes come from one dimension, so the icon is always square.
     */
    private int iconWidth, iconHeight;
    private Bitmap onlineBitmap, offlineBitmap;
    private Bitmap currentBitmap;
    private Drawable ownerTagDrawable;
    private Drawable currentDrawable;
    private boolean online, owner, silenced;

    public MemberIconImageView(Context context) {
        this(context, null);
    }

    public MemberIconImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MemberIconImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initIcons(context);
    }

    private void initIcons(Context context) {
        this.iconWidth = (int) getResources().getDimension(R.dimen.list_item_setting_icon_size);
        this.iconHeight = iconWidth;
        this.ownerTagDrawable = getResources().getDrawable(R.drawable.icon_room_owner_tag);
        Bitmap normal = BitmapFactory.decodeResource(getResources(), R.drawable.general_icon_im_user_circle);
        Bitmap disable = BitmapFactory.decodeResource(getResources(), R.drawable.general_icon_im_user_circle_offline);
        // Scaling once here lets onDraw draw at 0,0 without scaling on every frame.
        this.onlineBitmap = Bitmap.createScaledBitmap(normal, iconWidth, iconHeight, false);
        this.offlineBitmap = Bitmap.createScaledBitmap(disable, iconWidth, iconHeight, false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (currentBitmap != null) {
            /* draw head-image */
            canvas.drawBitmap(currentBitmap, 0, 0, null);

            /* draw owner tag */
            if (owner) {
                // The tag is stretched over the whole icon square, on top of the avatar.
                ownerTagDrawable.setBounds(0, 0, iconWidth, iconHeight);
                ownerTagDrawable.draw(canvas);
            }

            /* draw the silence effect if in silence */
            if (silenced) {
                // A translucent black fill over everything drawn so far, which dims the avatar and
                // tag.
                canvas.drawColor(Color.parseColor("#99000000"));
            }
        } else {
            // State-list images are drawn by the superclass, but they still get the silenced
            // overlay.
            super.onDraw(canvas);
            if (silenced) {
                canvas.drawColor(Color.parseColor("#99000000"));
            }
        }
    }

    /**
     * 屏蔽不必要的Bitmap更换
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // While a StateListDrawable is set, incoming bitmaps are dropped, so the state image stays
        // until a non-state resource replaces it.
        if (currentDrawable != null && currentDrawable instanceof StateListDrawable) {
            // do nothing
        } else {
            this.currentBitmap = bitmap;
            invalidate();
        }
    }

    @Override
    public void setImageResource(int resId) {
        currentDrawable = getResources().getDrawable(resId);
        if (currentDrawable instanceof StateListDrawable) {
            currentBitmap = null;
            super.setImageDrawable(currentDrawable);
        } else {
            // Only the resource's type is used; its image is replaced by the bitmap matching the
            // current online flag.
            currentBitmap = online ? onlineBitmap : offlineBitmap;
            invalidate();
        }
    }

    /**
     * 设置在线状态
     */
    public void setOnline(boolean online) {
        // This is only read by the next setImageResource call.
        this.online = online;
    }

    /**
     * 设置是否为群主
     */
    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    /**
     * 设置是否处于静默中
     */
    public void setSilenced(boolean silenced) {
        // This is stored without invalidate, so it shows on the next redraw.
        this.silenced = silenced;
    }

}
