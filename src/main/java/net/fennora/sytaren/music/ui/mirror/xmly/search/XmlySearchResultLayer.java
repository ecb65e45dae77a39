package net.fennora.sytaren.music.ui.mirror.xmly.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.data.source.MusicSource;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.ui.mirror.MusicChildLayer;
import net.fennora.sytaren.music.ui.mirror.layer.MusicPlayingLayer;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;

/**
 * Results of an xmly search in the mirror: the albums and the tracks found for the keyword in
 * "key_words". An album starts playing from its first track, a track inside its album; the
 * playing page is opened on top.
 */
public class XmlySearchResultLayer extends MusicChildLayer {

    @NonNull
    private final List<AudioAlbum> mAlbumList = new ArrayList<>();
    @NonNull
    private final List<AudioInfo> mTrackList = new ArrayList<>();
    @NonNull
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private XmlyAlbumSearchAdapter mAlbumAdapter;
    private XmlyTrackSearchAdapter mTrackAdapter;
    private TextView vKeyword;
    private View vNoData;
    private String mKeyword;

    @NonNull
    @Override
    public String TAG() {
        return "XmlySearchResultLayer";
    }

    @Override
    public String getStatFriendlyName() {
        return TAG();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layer_xmly_search_result;
    }

    @Override
    public String[] getBizTypes() {
        return new String[]{"xmly_search_result"};
    }

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        vKeyword = view.findViewById(R.id.tv_keyword);
        vNoData = view.findViewById(R.id.tv_no_data);
        RecyclerView albumList = view.findViewById(R.id.rv_album_list);
        RecyclerView trackList = view.findViewById(R.id.rv_track_list);
        albumList.setLayoutManager(new LinearLayoutManager(getContext()));
        trackList.setLayoutManager(new LinearLayoutManager(getContext()));
        mAlbumAdapter = new XmlyAlbumSearchAdapter(getContext());
        mAlbumAdapter.setAdapterCallback(this::playAlbum);
        mTrackAdapter = new XmlyTrackSearchAdapter(getContext());
        mTrackAdapter.setAdapterCallback(this::playTrack);
        albumList.setAdapter(mAlbumAdapter);
        trackList.setAdapter(mTrackAdapter);
        Bundle bundle = getArguments();
        mKeyword = bundle != null ? bundle.getString("key_words") : null;
        search();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDisposables.clear();
    }

    private void search() {
        if (TextUtils.isEmpty(mKeyword)) {
            vNoData.setVisibility(View.VISIBLE);
            return;
        }
        vKeyword.setText(mKeyword);
        if (!NetUtils.isOpenNetWork(getContext())) {
            MToast.show(R.string.stander_network_avoid);
            return;
        }
        MusicSource.get().searchAlbums(mKeyword, 0).subscribe(new SingleObserver<List<AudioAlbum>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                mDisposables.add(d);
            }

            @Override
            public void onSuccess(@NonNull List<AudioAlbum> albums) {
                mAlbumList.clear();
                mAlbumList.addAll(albums);
                mAlbumAdapter.setAlbumDatas(mAlbumList);
                updateEmpty();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                L.e(TAG(), "searchAlbums failed " + e.getMessage());
                updateEmpty();
            }
        });
        MusicSource.get().searchTracks(mKeyword, 0).subscribe(new SingleObserver<List<AudioInfo>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                mDisposables.add(d);
            }

            @Override
            public void onSuccess(@NonNull List<AudioInfo> tracks) {
                mTrackList.clear();
                mTrackList.addAll(tracks);
                mTrackAdapter.setTrackDatas(mTrackList);
                updateEmpty();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                L.e(TAG(), "searchTracks failed " + e.getMessage());
                updateEmpty();
            }
        });
    }

    private void updateEmpty() {
        vNoData.setVisibility(mAlbumList.isEmpty() && mTrackList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void playAlbum(int position) {
        if (position < 0 || position >= mAlbumList.size()) {
            return;
        }
        AudioAlbum album = mAlbumList.get(position);
        if (album.isIs_paid() && !album.isIs_authorized()) {
            MToast.show(R.string.xmly_buy);
            return;
        }
        MusicSource.get().getTracks(album.getId(), 0, 20, "asc").subscribe(new SingleObserver<List<AudioInfo>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                mDisposables.add(d);
            }

            @Override
            public void onSuccess(@NonNull List<AudioInfo> tracks) {
                startPlaying(album, tracks, 0);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                L.e(TAG(), "getTracks failed " + e.getMessage());
            }
        });
    }

    private void playTrack(int position) {
        if (position < 0 || position >= mTrackList.size()) {
            return;
        }
        AudioInfo info = mTrackList.get(position);
        if (!info.is_free() && !info.isIs_authorized()) {
            MToast.show(R.string.xmly_buy);
            return;
        }
        AudioAlbum album = info.getAlbum();
        if (album == null) {
            return;
        }
        MusicSource.get().getTracks(album.getId(), info.getId(), "asc").subscribe(new SingleObserver<List<AudioInfo>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                mDisposables.add(d);
            }

            @Override
            public void onSuccess(@NonNull List<AudioInfo> tracks) {
                int index = 0;
                for (int i = 0; i < tracks.size(); i++) {
                    if (info.getId() != null && info.getId().equals(tracks.get(i).getId())) {
                        index = i;
                        break;
                    }
                }
                startPlaying(album, tracks, index);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                L.e(TAG(), "getTracks failed " + e.getMessage());
            }
        });
    }

    private void startPlaying(@NonNull AudioAlbum album, @NonNull List<AudioInfo> tracks, int index) {
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying == null || tracks.isEmpty()) {
            return;
        }
        musicPlaying.checkAndSetMusicType("xmly");
        musicPlaying.setAudioAlbum(album);
        musicPlaying.setAudioInfoList(tracks, index);
        musicPlaying.play(index, "BTN_CLICK");
        Bundle bundle = new Bundle();
        bundle.putInt("position", index);
        bundle.putString("source", "xmly");
        LayerManager.get().add(new MusicPlayingLayer(), bundle);
    }
}
