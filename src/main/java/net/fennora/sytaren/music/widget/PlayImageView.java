/*
 * Image button that opens the now-playing screen when clicked, with repeat clicks filtered by
 * OnSingleClickListener. On click it first hands the stored music type to the current
 * MusicPlaying, if there is one. Under a BaseActivity it then adds a MusicPlayingFragment through
 * ActivityBridge, unless that fragment is already on top. Under any other context it adds a
 * MusicPlayingLayer through LayerManager. Either path uses a result request when a request code
 * has been set, and both pass position -1 in the Bundle.
 */
package net.fennora.sytaren.music.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.ui.mirror.layer.MusicPlayingLayer;
import net.fennora.sytaren.music.ui.normal.MusicPlayingFragment;
import net.fennora.sytaren.utils.L;

/**
 * play music entry
 */

public class PlayImageView extends AppCompatImageView {

    private static final int NO_CODE = -1;

    /**
     * Starts as NO_CODE, meaning no result is requested; setFragmentCode or setLayerCode replace
     * it.
     */
    private int mRequestCode = -1;

    private BaseFragment mFragment;

    private String type;

    public PlayImageView(@NonNull Context context) {
        super(context);
        init();
    }

    public PlayImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called from every constructor and again from both setters, and each call replaces the click
     * listener. The listener reads mFragment, mRequestCode and type when the click happens, so it
     * always sees their latest values.
     */
    private void init() {
        setImageResource(R.drawable.floating_button);
        setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                // The type is applied only when a MusicPlaying exists and a type is set; otherwise
                // the screen still opens without touching the player.
                if (musicPlaying != null && !TextUtils.isEmpty(type)) {
                    musicPlaying.checkAndSetMusicType(type);
                }
                Context context = getContext();
                Bundle bd = new Bundle();
                bd.putInt("position", -1);
                if (context instanceof BaseActivity) {
                    // This stops a second MusicPlayingFragment from being stacked on top of one
                    // that is already showing.
                    if (ActivityBridge.getImpl().getTopFragment() instanceof MusicPlayingFragment) {
                        L.d("PlayImageView", "already add MusicPlayingFragment");
                        return;
                    }
                    // A result is requested only when both the fragment and the code are set; a
                    // code without a fragment falls back to a plain addFragment.
                    if (mFragment != null && mRequestCode != NO_CODE) {
                        ActivityBridge.getImpl().addFragmentForResult(mFragment, new MusicPlayingFragment(), mRequestCode, bd);
                    } else {
                        ActivityBridge.getImpl().addFragment(new MusicPlayingFragment(), bd);
                    }
                } else {
                    // The layer path needs only the request code; any fragment set through
                    // setFragmentCode is ignored here.
                    if (mRequestCode != NO_CODE) {
                        LayerManager.get().startForResult(new MusicPlayingLayer(), bd, mRequestCode);
                    } else {
                        LayerManager.get().add(new MusicPlayingLayer(), bd);
                    }
                }
            }
        });
    }

    public void setFragmentCode(BaseFragment fragment, int requestCode) {
        this.mFragment = fragment;
        this.mRequestCode = requestCode;
        init();
    }

    public void setLayerCode(int requestCode) {
        this.mRequestCode = requestCode;
        init();
    }

    public void setMusicType(String type){
        this.type = type;
    }

}
