/*
 * Shows the songs of one folder whose id, type and title arrive as fragment arguments, loading
 * them page by page into mList. initArguments requests page 0, and scrolling to the end requests
 * the next page until the model signals no more data. Type 103 never pages and type 102 puts the
 * adapter in rank mode. Tapping a row asks the model to play the whole list from that position,
 * and onAudioPlay opens the now-playing screen for a result. EventBus registration spans onCreate
 * to onDestroy, so string events can arrive before the view exists.
 */
package net.fennora.sytaren.music.ui.normal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qqmusic.third.api.contract.Data;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.constant.EventConstants;
import net.fennora.sytaren.music.model.QQMusicListModel;
import net.fennora.sytaren.music.utils.RecyclerViewUtils;
import net.fennora.sytaren.music.view.IQQMusicListView;
import net.fennora.sytaren.music.widget.PlayBall;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QQMusicListFragment extends QQMusicBaseFragment implements IQQMusicListView {
    private ViewGroup vRoot;
    private ImageView vBack;
    private TextView vTitle, vNoData;
    private PlayBall vPlayBall;
    private RecyclerView recyclerView;
    /**
     * Final and only changed in place with addAll and clear.
     */
    @NonNull
    private final List<Data.Song> mList = new ArrayList<>();
    /**
     * Cleared by an empty page or error code 4; once false, reaching the end of the list no longer
     * requests pages.
     */
    private boolean mNeedMoreData = true;
    /**
     * Zero-based page counter: page 0 is requested first and the counter is incremented before
     * each further request.
     */
    private int mPageIndex = 0;
    private QQMusicListModel.QQListAdapter mAdapter;

    private QQMusicListModel qqMusicListModel;
    private String mRequestId;
    private int mType;
    private View vNoNetwork;

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Does nothing without arguments, leaving mType at 0. It reads vTitle and qqMusicListModel, so
     * both must be set before it runs; offline it shows the retry view instead of requesting.
     */
    private void initArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        mRequestId = bundle.getString("id");
        mType = bundle.getInt("type");
        vTitle.setText(bundle.getString("title"));
        if (NetUtils.isOpenNetWork(mActivity)) {
            mPageIndex = 0;
            qqMusicListModel.requestData(mRequestId, mType, mPageIndex, 1);
        } else {
            vNoNetwork.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void _onResume() {
        super._onResume();
        vPlayBall.checkVisibility();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_qq_music_list, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus refuses a second registration of the same subscriber, so it is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        qqMusicListModel.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        vRoot = view.findViewById(R.id.rl_root);
        vBack = view.findViewById(R.id.img_back);
        vBack.setOnClickListener(mClickListener);
        recyclerView = view.findViewById(R.id.rv_qq_list);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(manager);
        mAdapter = new QQMusicListModel.QQListAdapter(mActivity, mList, this, 2);
        recyclerView.setAdapter(mAdapter);
        // load the next page when scrolled to the end; type 103 is not paged
        RecyclerViewUtils.onScrollState(recyclerView, () -> {
            if (mNeedMoreData && mType != 103) {
                if (NetUtils.isOpenNetWork(mActivity)) {
                    // After page 0 the first scroll to the end requests page 1, the next page 2,
                    // and so on.
                    mPageIndex++;
                    qqMusicListModel.requestData(mRequestId, mType, mPageIndex, 1);
                } else {
                    CToast.show(R.string.stander_network_avoid);
                }
            }
        });
        vTitle = view.findViewById(R.id.tv_title);
        vNoData = view.findViewById(R.id.tv_no_data);
        vNoNetwork = view.findViewById(R.id.view_touch);
        vNoNetwork.setOnClickListener(mClickListener);
        // The model must exist before initArguments, which issues the first request through it.
        qqMusicListModel = new QQMusicListModel(mActivity, this);
        initArguments();
        // Runs after initArguments because mType is only known once arguments are read; 102
        // enables rank mode.
        mAdapter.setRank(mType == 102);
        vPlayBall = view.findViewById(R.id.play_ball);
        vPlayBall.setFragmentCode(this, 1);

        super.onViewCreated(view, savedInstanceState);
        _onResume();
    }

    /**
     * A null or empty page stops paging but still updates visibility. Pages are appended, so after
     * a first page of 20 songs and an empty second page the 20 stay visible. The no-data text
     * appears only when the whole list is empty.
     */
    @Override
    public void onGetItems(List<Data.Song> list) {
        if (list == null || list.isEmpty()) {
            L.w(getSelfTag(), "items is null");
            mNeedMoreData = false;
        } else {
            mList.addAll(list);
        }
        vNoNetwork.setVisibility(View.GONE);
        if (mList.isEmpty()) {
            vNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            vNoData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            mAdapter.notifyDataSetChanged();
        }
    }

    @NonNull
    public View.OnClickListener mClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(@NonNull View v) {
            if (v.getId() == R.id.img_back) {
                mActivity.onBackPressed();
            } else if (v.getId() == R.id.view_touch) {
                L.i(getSelfTag(), "click no network view");
                if (NetUtils.isOpenNetWork(mActivity)) {
                    vNoNetwork.setVisibility(View.GONE);
                    mPageIndex = 0;
                    mList.clear();
                    initArguments();
                }
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String code) {
        if (mAdapter != null) {
            if (TextUtils.equals(EventConstants.MUSIC_START_PLAYING.VALUE, code)) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClickItem(int position) {
        // Passes the whole loaded list with the tapped index, so playback can continue through the
        // following songs.
        if (NetUtils.isOpenNetWork(mActivity)) {
            qqMusicListModel.playSong("BTN_CLICK", mList, position, 1);
        } else {
            CToast.show(R.string.stander_network_avoid);
        }
    }

    @Override
    public void onAudioPlay(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        ActivityBridge.getImpl().addFragmentForResult(this, new MusicPlayingFragment(), 1, bundle);
    }

    @Override
    public void playAll() {
        onClickItem(0);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, @NonNull Bundle bundle) {
        super.onFragmentResult(requestCode, resultCode, bundle);
        if (requestCode == 1) {
            if (resultCode == 2) {
                L.i(getSelfTag(), "qq music playing list changed");
            }
        }
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        vRoot.setBackgroundColor(theme.color(R.color.C_Main_BG));
        vTitle.setTextColor(theme.color(R.color.C_Text_Main));
        vNoData.setTextColor(theme.color(R.color.C_Text_Main));
        vBack.setImageDrawable(theme.drawable(getContext(), R.drawable.common_back_selector));
    }

    @Override
    public void onSongChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    @NonNull
    public String getSelfTag() {
        return "QQMusicListFragment";
    }

    @Override
    public void onPlayError() {
    }

    @Override
    public void onGetError(int code) {
        if (code == 4) {
            // no more pages
            mNeedMoreData = false;
        } else if (code == 7) {
            onNotLogin();
        } else if (code == 201) {
            vNoNetwork.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else if (code == 203) {
            vNoData.setText(R.string.qq_music_auth_failed);
            vNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNotLogin() {
        vNoData.setText(R.string.qq_music_not_login);
        vNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void moreSetting(View view) {

    }
}
