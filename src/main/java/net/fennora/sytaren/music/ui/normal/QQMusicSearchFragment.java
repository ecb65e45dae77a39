/*
 * Lets the user search QQ Music songs by keyword, with a history list and a results list sharing
 * one area. loadHistoryData shows the history and hides the results, while a typed search, a
 * history tap or a voice result brings the results back. QQMusicSearchModel runs the searches and
 * stores the history. Each page comes back through onGetItems and is appended to mList, and
 * scrolling asks for further pages until an empty page arrives. EventBus is registered in onCreate
 * and released in onDestroy; it delivers the song-changed event and voice search results. The talk
 * button registers a SlaverMusicSearch processor with VoicePresenter, which adds it once speech
 * init completes for the music-search source.
 */
package net.fennora.sytaren.music.ui.normal;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import net.fennora.sytaren.bridge.VoiceBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.dialog.StandardDialog;
import net.fennora.sytaren.common.dialog.VirtualDialogFactory;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.model.QQMusicSearchModel;
import net.fennora.sytaren.music.qq.QQConstant;
import net.fennora.sytaren.music.speech.MusicSpeechModel;
import net.fennora.sytaren.music.speech.SlaverMusicSearch;
import net.fennora.sytaren.music.utils.RecyclerViewUtils;
import net.fennora.sytaren.music.view.IQQMusicSearchView;
import net.fennora.sytaren.music.widget.PlayBall;
import net.fennora.sytaren.speech.SpeechSource;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.KeyboardStatus;
import net.fennora.sytaren.utils.NetUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QQMusicSearchFragment extends QQMusicBaseFragment implements IQQMusicSearchView {
    private QQMusicSearchModel qqMusicSearchModel;
    private ViewGroup vRoot;
    private ImageView vBack;
    private RecyclerView vList;
    private QQMusicSearchModel.QQSearchAdapter mAdapter;
    private final List<Data.Song> mList = new ArrayList<>();
    private EditText vSearch;
    private ImageView vClear;
    private ImageView vTalk;
    private TextView tvNoData;
    /**
     * Turned false by an empty page in onGetItems, which stops the scroll callback from asking for
     * more; a later non-empty page turns it true again.
     */
    private boolean mNeedMoreData = true;
    private RecyclerView vHistory;
    private View vNoNetwork;
    private PlayBall vPlayBall;

    @Nullable
    private List<String> mHistoryList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The guard avoids a second registration if onCreate runs again on an instance that is
        // still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void _onResume() {
        super._onResume();
        vPlayBall.checkVisibility();
    }

    @Override
    public void onAudioPlay(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        ActivityBridge.getImpl().addFragment(new MusicPlayingFragment(), bundle);
    }

    @Override
    public void onPlayError() {

    }

    @Override
    public boolean onBackPressed() {
        // While results are showing, back returns to the history view and consumes the press; from
        // the history view it is passed on.
        if (vList.getVisibility() == View.VISIBLE) {
            loadHistoryData();
            return true;
        }
        return false;
    }

    @Override
    public void onClearHistory() {
        KeyboardStatus.hideKeyboard(mActivity);
        StandardDialog dialog = VirtualDialogFactory.create(StandardDialog.class);
        // The factory may return null, and then no dialog is shown and nothing is cleared. History
        // is cleared only when the user confirms.
        if (dialog != null) {
            dialog.setTitle(R.string.notice);
            dialog.setContent(R.string.are_you_sure_clear_history);
            dialog.setActionListener(new StandardDialog.OnActionListener() {
                @Override
                public void onEnterClick() {
                    vHistory.setVisibility(View.GONE);
                    qqMusicSearchModel.clearHistoryData();
                    tvNoData.setText(R.string.search_no_history);
                    tvNoData.setVisibility(View.VISIBLE);
                    vNoNetwork.setVisibility(View.INVISIBLE);
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onClickHistoryItem(int position) {
        // The network is checked before the search text changes, so an offline tap leaves the box
        // and the list as they were.
        if (!NetUtils.isOpenNetWork(mActivity)) {
            CToast.show(R.string.stander_network_avoid);
            return;
        }
        // Exceptions are caught and printed, which includes a position outside mHistoryList.
        try {
            KeyboardStatus.hideKeyboard(mActivity);
            String tag = null;
            if (null != mHistoryList) {
                tag = mHistoryList.get(position);
            }
            if (null != tag && tag.length() > 0) {
                // Setting non-empty text runs afterTextChanged without reloading the history. The
                // results list stays hidden until onGetItems makes it visible.
                vSearch.setText(tag);
                vSearch.setSelection(tag.length());
                mList.clear();
                mAdapter.notifyDataSetChanged();
                vList.scrollToPosition(0);
                qqMusicSearchModel.doSearch(tag, true, 1);
                QQMusicSearchModel.saveHistoryData(mActivity, tag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickItem(int position) {
        // This guard covers a tap that arrives after a new search has cleared mList but before its
        // first page.
        if (mList.isEmpty()) {
            return;
        }
        if (!NetUtils.isOpenNetWork(mActivity)) {
            CToast.show(R.string.stander_network_avoid);
            return;
        }
        qqMusicSearchModel.playSong("BTN_CLICK", mList, position, true, 1);
        SytarenDialogUtil.setShowVoice(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_qq_music_search, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != qqMusicSearchModel) {
            qqMusicSearchModel.onDestroy();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (null != slaverMusicSearch) {
            VoicePresenter.getPresenter().removeProcessor(slaverMusicSearch);
            VoicePresenter.getPresenter().removeOnInitComplete(onInitCompleteEvent);
            VoicePresenter.getPresenter().destroy(false);
        }
        SytarenDialogUtil.setShowVoice(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        // Events can arrive after registration in onCreate but before onViewCreated creates the
        // adapter, so those events are dropped.
        if (null == mAdapter) return;
        if (TextUtils.equals("event_qq_play_song_changed", event)) {
            MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
            // Only a song change during "qplay" playback scrolls the list to QQConstant's current
            // position and redraws it.
            if (musicPlaying != null && "qplay".equals(musicPlaying.getCurrentMusicType())) {
                int currentPosition = QQConstant.getCurrentPlayPosition();
                vList.smoothScrollToPosition(currentPosition);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(@Nullable MusicSpeechModel keyWord) {
        if (keyWord != null && !TextUtils.isEmpty(keyWord.getKeyWord())) {
            // The keyword is saved before the view check, so it reaches the history even when no
            // view exists.
            QQMusicSearchModel.saveHistoryData(mActivity, keyWord.getKeyWord());
        }
        if (null == vTalk) return;
        // Posting to vTalk defers the list and visibility changes to the view's message queue.
        vTalk.post(() -> {
            if (keyWord != null && keyWord.getSongList() != null && !keyWord.getSongList().isEmpty()) {
                vNoNetwork.setVisibility(View.INVISIBLE);
                vList.setVisibility(View.VISIBLE);
                vHistory.setVisibility(View.GONE);
                mList.clear();
                mList.addAll(keyWord.getSongList());
                SytarenDialogUtil.setShowVoice(true);
                mAdapter.notifyDataSetChanged();
                // A voice result fills the list and starts the first song at once, while a tap in
                // onClickItem starts the chosen position.
                qqMusicSearchModel.playSong("BTN_CLICK", mList, 0, false, 1);
            } else {
                tvNoData.setText(R.string.search_no_data);
                tvNoData.setVisibility(View.VISIBLE);
                vNoNetwork.setVisibility(View.INVISIBLE);
                vHistory.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onGetItems(List<Data.Song> list) {
        vHistory.setVisibility(View.GONE);
        vNoNetwork.setVisibility(View.GONE);
        vList.setVisibility(View.VISIBLE);
        // The visibility switch above runs even for a null list; only then is the list ignored.
        if (null == list) return;
        // For example, a first page of 20 songs keeps the flag true. An empty second page turns it
        // false and keeps the 20 rows, with no no-data text because mList is not empty.
        mNeedMoreData = !list.isEmpty();
        if (list.isEmpty()) {
            mAdapter.notifyDataSetChanged();
            if (mList.isEmpty()) {
                tvNoData.setText(R.string.search_no_data);
                tvNoData.setVisibility(View.VISIBLE);
            }
        } else {
            tvNoData.setVisibility(View.GONE);
            mList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        vRoot = view.findViewById(R.id.rl_root);
        vBack = view.findViewById(R.id.img_back);
        vBack.setOnClickListener(mClickListener);
        vList = view.findViewById(R.id.rv_qq_list);
        vHistory = view.findViewById(R.id.rv_qq_history);

        vList.setLayoutManager(new LinearLayoutManager(mActivity));
        vHistory.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new QQMusicSearchModel.QQSearchAdapter(mActivity, mList, this);
        vList.setAdapter(mAdapter);
        vSearch = view.findViewById(R.id.et_search);
        vClear = view.findViewById(R.id.iv_clear);
        vTalk = view.findViewById(R.id.iv_talk);
        vClear.setOnClickListener(mClickListener);
        vTalk.setOnClickListener(mClickListener);
        tvNoData = view.findViewById(R.id.tv_no_data);
        vNoNetwork = view.findViewById(R.id.view_touch);
        vNoNetwork.setOnClickListener(mClickListener);
        // An empty query shows a toast and consumes the action. After a real search the listener
        // returns false, so the action is not marked as consumed.
        vSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String tag = vSearch.getText().toString().trim();
                if (TextUtils.isEmpty(tag)) {
                    CToast.show(R.string.please_input_search_content);
                    return true;
                }

                mList.clear();
                mAdapter.notifyDataSetChanged();
                vHistory.setVisibility(View.GONE);
                vList.setVisibility(View.VISIBLE);
                qqMusicSearchModel.doSearch(tag, true, 1);
                QQMusicSearchModel.saveHistoryData(mActivity, tag);
                KeyboardStatus.hideKeyboard(mActivity);
                v.clearFocus();
            }
            return false;
        });
        vSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                vClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                // Emptying the box, whether by typing or by the clear button, returns the screen
                // to the history list.
                if (null == s || s.length() <= 0) {
                    loadHistoryData();
                }
                hideSpeechIfNotVirtualMap();
            }
        });
        // The model must exist before loadHistoryData, which reads the history through it.
        qqMusicSearchModel = new QQMusicSearchModel(mActivity, this);
        loadHistoryData();
        // The callback asks for a further page with the current trimmed text. It does nothing if
        // the box is empty or the last page came back empty.
        RecyclerViewUtils.onScrollState(vList, () -> {
            String tag = vSearch.getText().toString().trim();
            if (TextUtils.isEmpty(tag)) {
                return;
            }
            if (mNeedMoreData) {
                qqMusicSearchModel.doSearch(tag, false, 1);
            }
        });
        vPlayBall = view.findViewById(R.id.play_ball);
        hideSpeechIfNotVirtualMap();
        super.onViewCreated(view, savedInstanceState);
        _onResume();
    }

    /**
     * A new QQHistoryAdapter is built on each call from the freshly loaded list. With no history,
     * the no-data text shows the no-history message instead.
     */
    private void loadHistoryData() {
        vNoNetwork.setVisibility(View.INVISIBLE);
        vList.setVisibility(View.GONE);
        mHistoryList = qqMusicSearchModel.loadHistoryData();
        if (null != mHistoryList && !mHistoryList.isEmpty()) {
            tvNoData.setVisibility(View.INVISIBLE);
            vHistory.setVisibility(View.VISIBLE);
            vHistory.setAdapter(new QQMusicSearchModel.QQHistoryAdapter(mActivity, mHistoryList, this));
        } else {
            tvNoData.setText(R.string.search_no_history);
            tvNoData.setVisibility(View.VISIBLE);
            vNoNetwork.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPXCConnectStateChange(boolean isConnected) {
        super.onPXCConnectStateChange(isConnected);
        hideSpeechIfNotVirtualMap();
    }

    /**
     * Whatever the state, this only hides the talk button, so the voice entry is hidden again
     * after each text change and each connection change.
     */
    private void hideSpeechIfNotVirtualMap() {
        vTalk.setVisibility(View.GONE);
    }

    @Nullable
    private SlaverMusicSearch slaverMusicSearch;
    private VoicePresenter.IOnInitCompleteEvent onInitCompleteEvent = new VoicePresenter.IOnInitCompleteEvent() {
        @Override
        public void onInitComplete(VoicePresenter presenter, SpeechSource source) {
            // Only speech started for SEARCH_MUSIC routes through slaverMusicSearch; any other
            // source removes it.
            if (source == SpeechSource.SEARCH_MUSIC) {
                presenter.addProcessor(slaverMusicSearch);
            } else {
                presenter.removeProcessor(slaverMusicSearch);
            }
        }
    };

    @NonNull
    public View.OnClickListener mClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(@NonNull View view) {
            if (view.getId() == R.id.img_back) {
                mActivity.onBackPressed();
            } else if (view.getId() == R.id.iv_clear) {
                vSearch.setText("");
            } else if (view.getId() == R.id.iv_talk) {
                // The voice path runs only inside a BaseActivity, and each tap creates a new
                // SlaverMusicSearch for the init callback to add.
                if (mActivity instanceof BaseActivity) {
                    slaverMusicSearch = new SlaverMusicSearch(getContext());
                    VoicePresenter.getPresenter().addOnInitComplete(onInitCompleteEvent);
                    VoiceBridge.getImpl().showSpeechDialog(-3, 1, null);
                }
            } else if (view.getId() == R.id.view_touch) {
                // A retry needs both an open network and a non-empty keyword. Its results come
                // back through onGetItems, which notifies the adapter.
                if (!NetUtils.isOpenNetWork(mActivity)) {
                    return;
                }
                String keywords = vSearch.getText().toString().trim();
                if (TextUtils.isEmpty(keywords)) {
                    return;
                }
                vNoNetwork.setVisibility(View.INVISIBLE);
                mList.clear();
                qqMusicSearchModel.doSearch(keywords, true, 1);
            }
        }
    };

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        vRoot.setBackgroundColor(theme.color(R.color.C_Main_BG));
        vSearch.setTextColor(theme.color(R.color.C_Text_Main));
        vSearch.setHintTextColor(theme.color(R.color.C_Text_Fade));
        tvNoData.setTextColor(theme.color(R.color.C_Text_Main));
        vBack.setImageDrawable(theme.drawable(getContext(), R.drawable.common_back_selector));
    }

    @NonNull
    @Override
    public String getSelfTag() {
        return "QQMusicSearchFragment";
    }

    @Override
    public void onSongChanged() {
        // Rows are redrawn on a song change, and the null check covers a call before
        // onViewCreated.
        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
