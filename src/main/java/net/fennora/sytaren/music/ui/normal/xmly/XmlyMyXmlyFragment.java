/*
 * Shows the account page with a back button and a logout entry; one click listener handles both
 * and tells them apart by view id. Logout asks for confirmation first. On confirm it may pause
 * current playback, starts a history upload, removes the stored access token and pops every
 * fragment. Theme changes recolour views that are only looked up in onViewCreated.
 */
package net.fennora.sytaren.music.ui.normal.xmly;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.dialog.StandardDialog;
import net.fennora.sytaren.common.dialog.VirtualDialogFactory;
import net.fennora.sytaren.common.utils.SpMusicUtil;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.MusicPlayerStatusManager;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.source.MusicSource;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.L;

public class XmlyMyXmlyFragment extends BaseFragment {
    /**
     * These views are null until onViewCreated runs; onThemeChanged reads them.
     */
    private TextView mTitle;
    private TextView mLogout;
    private View mDivider;
    private ImageView vBack;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_xmly_my_xmly, container, false);
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        // Depends on the views found in onViewCreated, so a theme change must arrive after the
        // view exists.
        mDivider.setBackgroundColor(theme.color(R.color.C_List_Line));
        mTitle.setTextColor(theme.color(R.color.C_Text_Main));
        mLogout.setTextColor(theme.color(R.color.C_Text_Main));
        vBack.setImageDrawable(theme.drawable(getContext(), R.drawable.common_back_selector));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View logout = view.findViewById(R.id.fragment_xmly_my_xmly_login_out);
        // The same listener instance is registered on both clickable views.
        logout.setOnClickListener(mListener);

        vBack = view.findViewById(R.id.fragment_xmly_my_xmly_back);
        vBack.setOnClickListener(mListener);

        mTitle = view.findViewById(R.id.tv_title);
        mLogout = view.findViewById(R.id.fragment_xmly_my_xmly_login_out_tv);
        mDivider = view.findViewById(R.id.fragment_xmly_my_xmly_view);
    }

    @NonNull
    private final OnSingleClickListener mListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(@NonNull View v) {
            if (v.getId() == R.id.fragment_xmly_my_xmly_login_out) {
                StandardDialog dialog = VirtualDialogFactory.create(StandardDialog.class);
                // The factory can return null; in that case no dialog appears and the click does
                // nothing.
                if (dialog == null) return;
                dialog.setTitle("喜马拉雅");
                dialog.setContent("确定退出当前账号吗？");
                dialog.setActionListener(new StandardDialog.OnActionListener() {
                    @Override
                    public void onEnterClick() {
                        MusicPlaying mp = MusicPlayingManager.get().getMusicPlaying();
                        // A pause is considered only when a player exists, original playback is
                        // running, and the type is "xmly" or "radio"; other types keep playing.
                        boolean isOriginalPlaying = MusicPlayerStatusManager.isOriginalPlaying();
                        if (null != mp && isOriginalPlaying && ("xmly".equals(mp.getCurrentMusicType())
                                || "radio".equals(mp.getCurrentMusicType()))) {
                            //正在播放日播列表时不切换播放状态
                            AudioAlbum audioAlbum = mp.getPlayingAudioAlbum();
                            // The album is compared against a fixed id. A match leaves playback
                            // running and only logs a warning.
                            if (audioAlbum != null && "1000000002".equals(audioAlbum.getId())) {
                                L.w(getSelfTag(), "skip playPause because playing dailyListen");
                            } else {
                                // Runs while playback is active, passing "BTN_CLICK" as the source
                                // tag.
                                mp.playPause("BTN_CLICK");
                            }
                        }
                        // The history upload is started before the token is removed and the
                        // fragments are popped.
                        syncHistory();
                        // The token removal and fragment pop happen only when the host is a
                        // BaseActivity; the playback and upload steps above run either way.
                        if (mActivity instanceof BaseActivity) {
                            SpMusicUtil.remove(mActivity, "xmly_access_token");
                            ActivityBridge.getImpl().popAllFragment();
                        }
                    }
                });
                dialog.show();
            } else if (v.getId() == R.id.fragment_xmly_my_xmly_back) {
                // Back is left to the host activity's own back handling.
                mActivity.onBackPressed();
            }
        }
    };

    private void syncHistory() {
        // Subscribing starts the upload. The Disposable is not kept, and success and error are
        // both ignored, so the logout never waits for the upload or reacts to its outcome.
        MusicSource.get().uploadHistory().subscribe(new SingleObserver<Boolean>() {
            @Override
            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

            }

            @Override
            public void onSuccess(Boolean aBoolean) {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @NonNull
    @Override
    public String getSelfTag() {
        // This is the tag used for the dailyListen skip log in the logout handler.
        return "XmlyMyXmlyFragment";
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
