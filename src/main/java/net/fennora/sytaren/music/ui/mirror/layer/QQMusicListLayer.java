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
import net.fennora.sytaren.music.model.QQMusicListModel;
import net.fennora.sytaren.music.qq.QQMusicApi;
import net.fennora.sytaren.music.ui.mirror.MusicChildLayer;
import net.fennora.sytaren.music.utils.RecyclerViewUtils;
import net.fennora.sytaren.music.view.IQQMusicListView;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;

/**
 * A QQ Music song list in the mirror (a folder, a rank or an album), paged while scrolling. The
 * arguments name the list: "id", "type" and "title" for folders, "album_id" and "album_name" for
 * an album.
 */
public class QQMusicListLayer extends MusicChildLayer implements IQQMusicListView {

    @NonNull
    private final List<Data.Song> mList = new ArrayList<>();
    private RecyclerView recyclerView;
    private TextView vTitle;
    private TextView vNoData;
    private QQMusicListModel.QQListAdapter mAdapter;
    private QQMusicListModel qqMusicListModel;
    private String mRequestId;
    private int mType;
    private int mPageIndex = 0;
    private boolean mNeedMoreData = true;

    @NonNull
    @Override
    public String TAG() {
        return "QQMusicListLayer";
    }

    @Override
    public String getStatFriendlyName() {
        return TAG();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layer_qq_music_list;
    }

    @Override
    public String[] getBizTypes() {
        return new String[]{"qqmusic_list"};
    }

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        vTitle = view.findViewById(R.id.tv_title);
        vNoData = view.findViewById(R.id.tv_no_data);
        recyclerView = view.findViewById(R.id.rv_qq_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new QQMusicListModel.QQListAdapter(getContext(), mList, this, QQMusicListModel.SHOW_TYPE_CAR);
        recyclerView.setAdapter(mAdapter);
        RecyclerViewUtils.onScrollState(recyclerView, () -> {
            if (mNeedMoreData && mType != 103 && NetUtils.isOpenNetWork(getContext())) {
                mPageIndex++;
                qqMusicListModel.requestData(mRequestId, mType, mPageIndex, 0);
            }
        });
        qqMusicListModel = new QQMusicListModel(getContext(), this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("album_id")) {
                mRequestId = bundle.getString("album_id");
                mType = 103;
                vTitle.setText(bundle.getString("album_name"));
            } else {
                mRequestId = bundle.getString("id");
                mType = bundle.getInt("type");
                vTitle.setText(bundle.getString("title"));
            }
        }
        mAdapter.setRank(mType == 102);
        loadFirstPage();
    }

    private void loadFirstPage() {
        if (TextUtils.isEmpty(mRequestId)) {
            return;
        }
        if (NetUtils.isOpenNetWork(getContext())) {
            mPageIndex = 0;
            mList.clear();
            qqMusicListModel.requestData(mRequestId, mType, mPageIndex, 0);
        } else {
            MToast.show(R.string.stander_network_avoid);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (qqMusicListModel != null) {
            qqMusicListModel.onDestroy();
        }
    }

    /**
     * Starts QQ Music's own current list (the daily songs after authorisation); with play false
     * only the page is shown.
     */
    public void playDailyMix(boolean play) {
        L.d(TAG(), "playDailyMix play=" + play);
        if (play) {
            QQMusicApi.getInstance(getContext()).executeSync("playMusic", null, null, 0);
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
    public void onClickItem(int position) {
        if (NetUtils.isOpenNetWork(getContext())) {
            qqMusicListModel.playSong("BTN_CLICK", mList, position, 0);
        } else {
            MToast.show(R.string.stander_network_avoid);
        }
    }

    @Override
    public void playAll() {
        if (!mList.isEmpty()) {
            onClickItem(0);
        }
    }

    @Override
    public void onGetError(int code) {
        if (code == 4) {
            mNeedMoreData = false;
        } else if (code == 7) {
            onNotLogin();
        } else if (code == 203) {
            vNoData.setText(R.string.qq_music_auth_failed);
            vNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetItems(List<Data.Song> list) {
        if (list == null || list.isEmpty()) {
            mNeedMoreData = false;
        } else {
            mList.addAll(list);
        }
        vNoData.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(mList.isEmpty() ? View.GONE : View.VISIBLE);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNotLogin() {
        vNoData.setText(R.string.qq_music_not_login);
        vNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPlayError() {
    }

    @Override
    public void onSongChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
