package net.fennora.sytaren.music.ui.mirror.layer;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qqmusic.third.api.contract.Data;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.common.base.mirror.LayerManagerImpl;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.model.QQMusicSearchModel;
import net.fennora.sytaren.music.ui.mirror.MusicChildLayer;
import net.fennora.sytaren.music.view.IQQMusicSearchView;

/**
 * QQ Music search page of the mirror: the search history; a history entry opens its results.
 */
public class QQMusicSearchLayer extends MusicChildLayer implements IQQMusicSearchView {

    @NonNull
    private final List<String> mHistory = new ArrayList<>();
    private QQMusicSearchModel mModel;
    private QQMusicSearchModel.QQHistoryAdapter mAdapter;

    @NonNull
    @Override
    public String TAG() {
        return "QQMusicSearchLayer";
    }

    @Override
    public String getStatFriendlyName() {
        return TAG();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layer_qq_music_search;
    }

    @Override
    public String[] getBizTypes() {
        return new String[]{"qqmusic_search"};
    }

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        RecyclerView history = view.findViewById(R.id.rv_qq_history);
        history.setLayoutManager(new LinearLayoutManager(getContext()));
        mModel = new QQMusicSearchModel(getContext(), this);
        mAdapter = new QQMusicSearchModel.QQHistoryAdapter(getContext(), mHistory, this);
        history.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        mHistory.clear();
        List<String> saved = mModel != null ? mModel.loadHistoryData() : null;
        if (saved != null) {
            mHistory.addAll(saved);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mModel != null) {
            mModel.onDestroy();
        }
    }

    private void openResult(String keyword) {
        LayerManagerImpl layerManager = getFragmentLayerManager();
        if (layerManager == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("key_words", keyword);
        layerManager.add(new QQMusicSearchResultLayer(), bundle);
    }

    @Override
    public void onAudioPlay(int position) {
    }

    @Override
    public void onClearHistory() {
        mModel.clearHistoryData();
        mHistory.clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClickHistoryItem(int position) {
        if (position >= 0 && position < mHistory.size()) {
            openResult(mHistory.get(position));
        }
    }

    @Override
    public void onClickItem(int position) {
    }

    @Override
    public void onGetItems(List<Data.Song> list) {
    }

    @Override
    public void onPlayError() {
    }

    @Override
    public void onSongChanged() {
    }
}
