package net.fennora.sytaren.music.ui.mirror.layer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qqmusic.third.api.contract.Data;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.model.QQMusicSearchModel;
import net.fennora.sytaren.music.ui.mirror.MusicChildLayer;
import net.fennora.sytaren.music.view.IQQMusicSearchView;

/**
 * Songs QQ Music found for the keyword in "key_words"; a tap plays the list from that song and
 * opens the playing page.
 */
public class QQMusicSearchResultLayer extends MusicChildLayer implements IQQMusicSearchView {

    @NonNull
    private final List<Data.Song> mList = new ArrayList<>();
    private QQMusicSearchModel mModel;
    private QQMusicSearchModel.QQSearchAdapter mAdapter;
    private TextView vNoData;

    @NonNull
    @Override
    public String TAG() {
        return "QQMusicSearchResultLayer";
    }

    @Override
    public String getStatFriendlyName() {
        return TAG();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layer_qq_music_search_result;
    }

    @Override
    public String[] getBizTypes() {
        return new String[]{"qqmusic_search_result"};
    }

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        vNoData = view.findViewById(R.id.tv_no_data);
        TextView vKeyword = view.findViewById(R.id.tv_keyword);
        RecyclerView recyclerView = view.findViewById(R.id.rv_qq_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new QQMusicSearchModel.QQSearchAdapter(getContext(), mList, this);
        recyclerView.setAdapter(mAdapter);
        mModel = new QQMusicSearchModel(getContext(), this);
        Bundle bundle = getArguments();
        String keyword = bundle != null ? bundle.getString("key_words") : null;
        if (TextUtils.isEmpty(keyword)) {
            vNoData.setVisibility(View.VISIBLE);
            return;
        }
        vKeyword.setText(keyword);
        QQMusicSearchModel.saveHistoryData(getContext(), keyword);
        mModel.doSearch(keyword, true, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mModel != null) {
            mModel.onDestroy();
        }
    }

    @Override
    public void onAudioPlay(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("source", "qplay");
        LayerManager.get().add(new MusicPlayingLayer(), bundle);
    }

    @Override
    public void onClearHistory() {
    }

    @Override
    public void onClickHistoryItem(int position) {
    }

    @Override
    public void onClickItem(int position) {
        mModel.playSong("BTN_CLICK", mList, position, true, 0);
    }

    @Override
    public void onGetItems(List<Data.Song> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        vNoData.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayError() {
    }

    @Override
    public void onSongChanged() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNetworkError() {
        MToast.show(R.string.stander_network_avoid);
    }
}
