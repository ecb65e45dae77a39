/*
 * Floating play button container that inflates layout_play_ball and shows itself only for one
 * music source, "qplay" unless the XML "sources" attribute gives a non-empty value. It starts
 * hidden. It becomes visible when a source string equals its own, either one pushed by a
 * ReplaceMusicSourcesEvent while it is attached to a window, or one read from saved preferences by
 * checkVisibility(). Click handling and request-code routing are forwarded to the inner
 * PlayImageView.
 */
package net.fennora.sytaren.music.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.utils.SpMusicUtil;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.data.model.ReplaceMusicSourcesEvent;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.ScreenUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * the play ball control
 */

public class PlayBall extends ConstraintLayout {

    private static final String TAG = "PlayBall";
    private PlayImageView vPlayImageView;
    /**
     * This is the source this ball answers to; it is compared against the played source, and the
     * inner image view gets it as its music type.
     */
    private String mDefaultSources = "qplay";

    public PlayBall(@NonNull Context context) {
        this(context, null);
    }

    public PlayBall(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayBall(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_play_ball, this);
        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.PlayBall);
        CharSequence text = ta.getText(R.styleable.PlayBall_sources);
        // The text has already been copied out, so the TypedArray can be recycled here.
        ta.recycle();
        if (text != null && text.length() > 0) {
            mDefaultSources = text.toString();
        }
        vPlayImageView = findViewById(R.id.play_image_view);
        // The image view only stores this value; it uses it on click to set the type on the
        // current MusicPlaying.
        vPlayImageView.setMusicType(mDefaultSources);
        setVisibility(GONE);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to the window attach/detach pair, so the view is subscribed only
        // while attached, and detaching releases EventBus's reference to it.
        EventBus.getDefault().register(this);
        L.d(TAG, "onAttachedToWindow() EventBus register");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        L.d(TAG, "onAttachedToWindow() EventBus unregister");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(@NonNull ReplaceMusicSourcesEvent event) {
        L.d(TAG, "onEvent() event:" + event);
        checkVisibility(event.getSources());
    }

    /**
     * The saved played source is only consulted when the view lives in an Activity; under any
     * other context the ball is always hidden.
     */
    public void checkVisibility() {
        Context context = getContext();
        if (context instanceof Activity) {
            String sources = SpMusicUtil.getString(getContext(), "SP_MUSIC_PLAYED_TYPE", "");
            checkVisibility(sources);
        } else {
            setVisibility(GONE);
        }
    }

    public void checkVisibility(final String sources) {
        // TextUtils.equals is null-safe, so a null source simply hides the ball instead of
        // throwing.
        if (TextUtils.equals(mDefaultSources, sources)) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    public void setFragmentCode(BaseFragment fragment, int requestCode) {
        vPlayImageView.setFragmentCode(fragment, requestCode);
    }

    public void setLayerCode(int requestCode) {
        vPlayImageView.setLayerCode(requestCode);
    }

    /**
     * Re-anchors the play button to the parent's bottom edge: -1 is ConstraintLayout's UNSET,
     * which drops the bottom-to-top constraint, and 0 is PARENT_ID. It also adds 4dp right and
     * bottom margins, and setLayoutParams applies the change.
     */
    public void setPlayBallPositionForQQSearch() {
        if (vPlayImageView != null) {
            LayoutParams layoutParams = (LayoutParams) vPlayImageView.getLayoutParams();
            layoutParams.bottomToTop = -1;
            layoutParams.bottomToBottom = 0;
            layoutParams.rightMargin = ScreenUtils.dp2px(getContext(),4);
            layoutParams.bottomMargin = ScreenUtils.dp2px(getContext(),4);
            vPlayImageView.setLayoutParams(layoutParams);
        }
    }
}
