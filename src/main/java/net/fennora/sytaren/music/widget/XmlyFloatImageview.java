/*
 * Floating play button shown only when the played source equals its own source type, which is
 * "xmly" unless setSourceType changes it. Visibility is decided at construction from saved
 * preferences. After that it follows ReplaceMusicSourcesEvent while attached, or explicit
 * updateStatus calls. The "type" XML attribute chooses what a click opens: 0 adds a
 * MusicPlayingFragment under a BaseActivity, and any other value adds a MusicPlayingLayer. A
 * "radio" source type adds an extra Bundle argument on both paths.
 */
package net.fennora.sytaren.music.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.utils.SpMusicUtil;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.data.model.ReplaceMusicSourcesEvent;
import net.fennora.sytaren.music.ui.mirror.layer.MusicPlayingLayer;
import net.fennora.sytaren.music.ui.normal.MusicPlayingFragment;
import net.fennora.sytaren.utils.L;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XmlyFloatImageview extends AppCompatImageView {

    private static final String TAG = "XmlyFloatImageview";
    /**
     * Only the two-argument constructor reads this from XML; the other constructors leave it at 0,
     * the fragment path.
     */
    private int type = 0;
    private String mSourceType = "xmly";

    public XmlyFloatImageview(@NonNull Context context) {
        super(context);
        init(context);
    }

    public XmlyFloatImageview(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.XmlyFloatImageview);
        type = typedArray.getInt(R.styleable.XmlyFloatImageview_type, 0);
        typedArray.recycle();
        init(context);
    }

    public XmlyFloatImageview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * updateStatus runs during construction, before any setSourceType call can happen, so the
     * first visibility check always uses "xmly". setSourceType does not refresh visibility, so
     * call updateStatus afterwards for the new type to take effect.
     */
    private void init(Context context) {
        updateStatus();
        setImageResource(R.drawable.floating_button);
        setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // On the fragment path a non-BaseActivity context does nothing on click, and a
                // MusicPlayingFragment already on top is not added again.
                if (type == 0) {
                    if (context instanceof BaseActivity) {
                        if (ActivityBridge.getImpl().getTopFragment() instanceof MusicPlayingFragment){
                            L.d(TAG, "already add MusicPlayingFragment");
                            return;
                        }
                        MusicPlayingFragment fragment = new MusicPlayingFragment();
                        Bundle bd = new Bundle();
                        bd.putInt("position", -1);
                        // Only the exact source type "radio" adds the xmly_card_type argument;
                        // every other value opens the screen with just position -1.
                        if ("radio".equals(mSourceType)) {
                            bd.putString("xmly_card_type", "radio");
                        }
                        fragment.setArguments(bd);
                        // Here the Bundle is attached through setArguments and the one-argument
                        // addFragment is used, unlike the fragment path in PlayImageView.
                        ActivityBridge.getImpl().addFragment(fragment);
                    }
                } else {
                    // Any non-zero type opens the layer without checking the context or what is
                    // already on top.
                    Bundle bd = new Bundle();
                    bd.putInt("position", -1);
                    if ("radio".equals(mSourceType)) {
                        bd.putString("xmly_card_type", "radio");
                    }
                    LayerManager.get().add(new MusicPlayingLayer(), bd);
                }
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribed only while attached; the matching unregister happens in onDetachedFromWindow.
        EventBus.getDefault().register(this);
        L.d(TAG, "onAttachedToWindow() EventBus register");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        L.d(TAG, "onDetachedFromWindow() EventBus unregister");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(@NonNull ReplaceMusicSourcesEvent event) {
        L.d(TAG, "onEvent() event:" + event);
        updateStatus(event.getSources());
    }

    public void setSourceType(String sourceType) {
        this.mSourceType = sourceType;
    }

    public void updateStatus() {
        // This reads the same preference key that PlayBall reads; when nothing is saved, the empty
        // default does not match a non-empty source type, so the button is hidden.
        String sources = SpMusicUtil.getString(getContext(), "SP_MUSIC_PLAYED_TYPE", "");
        updateStatus(sources);
    }

    public void updateStatus(String sources) {
        // If sources is null, equals returns false, so the button is hidden.
        if (mSourceType.equals(sources)) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }


}
