/*
 * Abstract view that holds a speaking user's avatar bitmap and name, plus a default image decoded
 * from a drawable resource when the view is built. setSpeakingUser works out the name and, when
 * the target accepts the avatar URL, starts a Glide bitmap load into a target built around this
 * view. Subclasses decide how a bitmap is shown through setSpeakingBitmap, and setDefault hands
 * them the default image. Bitmaps held here are recycled and nulled when the view is hidden or
 * detached, so a subclass must not keep drawing a reference it got earlier.
 */
package net.fennora.sytaren.navi.driver.view.i;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import net.fennora.sytaren.common.base.BaseProjectableActivity;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.glide.ImHomeSpeakingTarget;
import net.fennora.sytaren.utils.GeneralUtil;
import net.fennora.sytaren.utils.L;

public abstract class IHomeSpeakingView extends View {
    public static final String TAG = IHomeSpeakingView.class.getSimpleName();
    /**
     * Current avatar bitmap; it is recycled and set to null on hide or detach, so every reader
     * must null-check it.
     */
    @Nullable
    public Bitmap mSpeakingBitmap;
    public Context mContext;
    @Nullable
    private Bitmap speakingNormalBitmap;
    /**
     * Display name, or the user id when the display name is empty; a null user leaves the old
     * value in place.
     */
    public String mSpeakingUserName;
    private ImHomeSpeakingTarget speakingTarget;

    public IHomeSpeakingView(Context context) {
        this(context, null);
    }

    public IHomeSpeakingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so the Glide target and the default bitmap exist before
     * any setter can run.
     */
    public IHomeSpeakingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initSpeakingTarget();
        loadDefaultBitmap();
    }

    private void loadDefaultBitmap() {
        speakingNormalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.general_icon_im_user_rect);
    }

    private void initSpeakingTarget() {
        speakingTarget = new ImHomeSpeakingTarget(this);
    }

    public abstract void setSpeakingBitmap(Bitmap bitmap);

    @Override
    public void onDetachedFromWindow() {
        // While the shared switching flag reads true, all cleanup below is skipped, including the
        // superclass call, so the target and both bitmaps survive this detach.
        if (BaseProjectableActivity.sSwitchingView.get()) {
            return;
        }
        GeneralUtil.onClearTarget(getContext(), speakingTarget);
        if (speakingNormalBitmap != null) {
            speakingNormalBitmap.recycle();
            L.e("Bitmap", "IHomeSpeakingView onDetachedFromWindow recycle mSpeakingNormalBitmap " + speakingNormalBitmap);
            speakingNormalBitmap = null;
        }
        if (mSpeakingBitmap != null) {
            mSpeakingBitmap.recycle();
            L.e("Bitmap", "IHomeSpeakingView onDetachedFromWindow recycle mSpeakingBitmap " + mSpeakingBitmap);
            mSpeakingBitmap = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * After a detach cleanup the default bitmap is null and is not decoded again, so this then
     * passes null to the subclass.
     */
    public final void setDefault() {
        setSpeakingBitmap(speakingNormalBitmap);
    }

    /**
     * A null user changes nothing. Example: display name "" and id "u1" gives mSpeakingUserName
     * "u1". Glide is bound to the application context, so the request follows the application
     * lifecycle rather than an activity's. DiskCacheStrategy.ALL caches both the source and the
     * fit-centred result.
     */
    public void setSpeakingUser(@Nullable IUser user) {
        if (user != null) {
            String displayName = user.getDisplayName();
            mSpeakingUserName = TextUtils.isEmpty(displayName) ? user.getId() : displayName;
            String avatar = user.getAvatar();

            if (speakingTarget != null && speakingTarget.isUrlLegal(avatar)) {
                RequestOptions mOptions = new RequestOptions()
                        .fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(mContext.getApplicationContext()).asBitmap()
                        .load(avatar)
                        .apply(mOptions).into(speakingTarget);
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Hiding, whether GONE or INVISIBLE, frees only the avatar bitmap and keeps the default
        // one; VISIBLE leaves both untouched.
        if (visibility == GONE || visibility == INVISIBLE) {
            if (mSpeakingBitmap != null) {
                mSpeakingBitmap.recycle();
                L.e("Bitmap", "IHomeSpeakingView setVisibility recycle " + mSpeakingBitmap);
                mSpeakingBitmap = null;
            }
        }
        super.setVisibility(visibility);
    }

    /**
     * Empty hooks that subclasses may override; calling them on this base class does nothing.
     */
    public void againShadeSize(float width, float height) {
    }

    public void clearBitmapCache() {
    }
}
