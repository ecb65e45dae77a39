/*
 * Searches an online audio catalogue for albums or tracks and hands a picked result to the shared
 * player. When the search box is empty it shows saved search history; otherwise two lists, one per
 * tab, gather result pages at growing offsets as the user scrolls. The static mChecked tells every
 * handler which tab is active (0 albums, 1 tracks), and the lists, offsets and more-data flags are
 * reset on each fresh search. A keyword event from speech runs the same search and, on the album
 * tab, plays the first album found. The EventBus registration from onCreate is undone in
 * onDestroy.
 */
package net.fennora.sytaren.music.ui.normal.xmly.search;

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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.bridge.VoiceBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.dialog.StandardDialog;
import net.fennora.sytaren.common.dialog.VirtualDialogFactory;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.common.utils.SpMusicUtil;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.constant.EventConstants;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.data.source.MusicSource;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.speech.MusicSpeechModel;
import net.fennora.sytaren.music.speech.SlaverXmlySearch;
import net.fennora.sytaren.music.ui.mirror.xmly.search.XmlyAlbumSearchAdapter;
import net.fennora.sytaren.music.ui.mirror.xmly.search.XmlyHistoryAdapter;
import net.fennora.sytaren.music.ui.mirror.xmly.search.XmlySearchHistoryAdapterCallback;
import net.fennora.sytaren.music.ui.mirror.xmly.search.XmlySearchLayer;
import net.fennora.sytaren.music.ui.mirror.xmly.search.XmlyTrackSearchAdapter;
import net.fennora.sytaren.music.ui.normal.MusicPlayingFragment;
import net.fennora.sytaren.music.utils.RecyclerViewUtils;
import net.fennora.sytaren.music.widget.XmlyFloatImageview;
import net.fennora.sytaren.speech.SpeechSource;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.KeyboardStatus;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Both result adapters report clicks through onClickItem, so that one method serves both tabs and
 * picks the list to use from mChecked.
 */
public class XmlyMusicSearchFragment extends BaseFragment implements XmlySearchHistoryAdapterCallback, XmlyAlbumSearchAdapter.AlbumSearchAdapterCallback, XmlyTrackSearchAdapter.AlbumSearchAdapterCallback {
    private ImageView vBack;
    private RecyclerView vAlbumList;
    private RecyclerView vTrackList;

    private RadioButton vAlbum;
    private RadioButton vTrack;
    private RadioGroup vGroup;
    private View vGpLine;
    private RecyclerView vHistory;
    private EditText vSearch;
    private ImageView vClear;
    private ImageView vTalk;
    private TextView tvNoData;
    private View vNoNetwork;
    private XmlyAlbumSearchAdapter mAlbumAdapter;
    private XmlyTrackSearchAdapter mTrackAdapter;

    /**
     * Active tab: 0 for albums, 1 for tracks. Because it is static, every instance of this
     * fragment shares the same value.
     */
    public static int mChecked;



    //歌曲列表数据
    private final List<AudioInfo> mTrackList = new ArrayList<>();
    //专辑列表数据
    private final List<AudioAlbum> mAlbumList = new ArrayList<>();

    /**
     * Set to false by doSearchAlbums when a page comes back empty, which stops load-more for
     * albums until a later non-empty page sets it back to true.
     */
    private boolean mAlbumMoreData = true;
    /**
     * Same role for tracks, set by doSearchTracks.
     */
    private boolean mTrackMoreData = true;

    /**
     * Next offset for track paging: the request offset plus getOffsetCount of the first item in
     * the returned page.
     */
    private int mTrackOffset = 0;
    /**
     * Next offset for album paging, equal to the number of albums gathered so far; for example,
     * two pages of 20 give 40.
     */
    private int mAlbumOffset = 0;
    /**
     * Must be bound in onViewCreated before _onResume runs, since _onResume refreshes it.
     */
    private XmlyFloatImageview mFloatView;
    /**
     * History as last loaded. onClickHistoryItem indexes into it, so positions must match the list
     * given to the history adapter.
     */
    @Nullable
    private List<String> mHistoryList;
    /**
     * Created only when the talk icon is clicked. It stays null otherwise, and onDestroy uses that
     * null check to skip voice cleanup.
     */
    @Nullable
    private SlaverXmlySearch slaverMusicSearch;



    /**
     * Refreshes the floating view's status on each resume. onViewCreated also calls it once, after
     * mFloatView has been bound.
     */
    @Override
    public void _onResume() {
        super._onResume();
        mFloatView.updateStatus();
    }

    /**
     * Switching tabs swaps the visible list. With text in the box, it discards that tab's results
     * and searches again from offset 0. With an empty box, only visibility changes.
     */
    @NonNull
    public RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            // Trimming makes whitespace-only input count as empty.
            String search = vSearch.getText().toString().trim();
            if (i == R.id.rb_xmly_search_result_album) {
                //专辑
                mChecked = 0;
                vAlbumList.setVisibility(View.VISIBLE);
                vTrackList.setVisibility(View.GONE);
                if (TextUtils.isEmpty(search)) {
                    //do nothing
                } else {
                    //重新搜索
                    mAlbumList.clear();
                    mAlbumAdapter.notifyDataSetChanged();
                    doSearchAlbums(search, 0);
                }
            } else {
                //歌曲
                mChecked = 1;
                vAlbumList.setVisibility(View.GONE);
                vTrackList.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(search)) {
                    //do nothing
                } else {
                    //重新搜索
                    mTrackList.clear();
                    mTrackAdapter.notifyDataSetChanged();
                    doSearchTracks(search, 0);
                }
            }
        }
    };

    /**
     * Returns to the history view: hides both result lists and the tab group, then reloads the
     * stored history. With none saved, it shows the "no history" text. Otherwise it binds a fresh
     * history adapter that reports back to this fragment. It is called at start-up, when the box
     * becomes empty, and on back.
     */
    private void loadHistoryData() {
        vAlbumList.setVisibility(View.GONE);
        vTrackList.setVisibility(View.GONE);
        vGroup.setVisibility(View.GONE);
        mHistoryList = XmlySearchLayer.loadXmlyHistoryData(mActivity);
        if (mHistoryList == null || mHistoryList.isEmpty()) {
            tvNoData.setText(R.string.search_no_history);
            tvNoData.setVisibility(View.VISIBLE);
            vNoNetwork.setVisibility(View.INVISIBLE);
        } else {
            tvNoData.setVisibility(View.INVISIBLE);
            vHistory.setVisibility(View.VISIBLE);
            XmlyHistoryAdapter adapter = new XmlyHistoryAdapter(mActivity, mHistoryList);
            adapter.setAdapterCallback(this);
            vHistory.setAdapter(adapter);
        }
    }

    /**
     * Creates the adapters but does not attach them. Each adapter is set on its RecyclerView only
     * when its first page of results arrives.
     */
    private void initAdapter() {
        vAlbumList.setLayoutManager(new LinearLayoutManager(mActivity));
        mAlbumAdapter = new XmlyAlbumSearchAdapter(mActivity);
        mAlbumAdapter.setAdapterCallback(this);

        vTrackList.setLayoutManager(new LinearLayoutManager(mActivity));
        mTrackAdapter = new XmlyTrackSearchAdapter(mActivity);
        mTrackAdapter.setAdapterCallback(this);
    }

    /**
     * Hooks load-more onto each list's scroll callback. It fetches the next page from the stored
     * offset only while the box has text and the tab's more-data flag is still true.
     */
    private void setLoadMore() {
        RecyclerViewUtils.onScrollState(vAlbumList, () -> {
            String search = vSearch.getText().toString().trim();
            if (TextUtils.isEmpty(search)) {
                return;
            }
            if (mAlbumMoreData) {
                doSearchAlbums(search, mAlbumOffset);
            }
        });
        RecyclerViewUtils.onScrollState(vTrackList, () -> {
            String search = vSearch.getText().toString().trim();
            if (TextUtils.isEmpty(search)) {
                return;
            }
            if (mTrackMoreData) {
                doSearchTracks(search, mTrackOffset);
            }
        });
    }

    /**
     * Shows the album results and tab group and hides history. doSearchTracks later switches the
     * lists itself, so a track search shown this way still ends with the track list visible.
     */
    private void showAlbumList() {
        vGroup.setVisibility(View.VISIBLE);
        vAlbumList.setVisibility(View.VISIBLE);
        vTrackList.setVisibility(View.GONE);
        vHistory.setVisibility(View.GONE);
    }

    private void showTrackList() {
        vGroup.setVisibility(View.VISIBLE);
        vAlbumList.setVisibility(View.GONE);
        vTrackList.setVisibility(View.VISIBLE);
        vHistory.setVisibility(View.GONE);
    }

    /**
     * Inflates the layout only; all view binding happens in onViewCreated.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_xmly_music_search, container, false);
    }

    /**
     * Order matters here. The lists must be found before initAdapter, and the album button is
     * checked before the group listener is set, so the initial check starts no search.
     * loadHistoryData and setLoadMore come last because they use views bound above.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vBack = view.findViewById(R.id.img_back);
        vBack.setOnClickListener(mClickListener);

        vAlbumList = view.findViewById(R.id.rv_collection_list);
        vTrackList = view.findViewById(R.id.rv_voice_list);
        initAdapter();

        mFloatView = view.findViewById(R.id.fragment_xmly_seach_float);

        vGroup = view.findViewById(R.id.rg_album_track);
        vAlbum = view.findViewById(R.id.rb_xmly_search_result_album);
        vTrack = view.findViewById(R.id.rb_xmly_search_result_track);
        vGpLine = view.findViewById(R.id.view_radio_underline);
        // The tab starts on albums each time the view is created, and mChecked is reset to match.
        vAlbum.setChecked(true);
        mChecked = 0;
        vAlbumList.setVisibility(View.VISIBLE);
        vTrackList.setVisibility(View.GONE);
        vHistory = view.findViewById(R.id.rv_qq_history);
        vHistory.setLayoutManager(new LinearLayoutManager(mActivity));
        vSearch = view.findViewById(R.id.et_search);
        vClear = view.findViewById(R.id.iv_clear);
        vTalk = view.findViewById(R.id.iv_talk);
        // The voice-search icon is hidden, so the iv_talk branch of mClickListener is only reached
        // if something else shows it.
        vTalk.setVisibility(View.GONE);
        vClear.setOnClickListener(mClickListener);

        tvNoData = view.findViewById(R.id.tv_no_data);
        vNoNetwork = view.findViewById(R.id.view_touch);
        vNoNetwork.setOnClickListener(mClickListener);
        vGroup.setOnCheckedChangeListener(checkedListener);

        // Handles only the keyboard's search action. An empty query shows a toast and consumes the
        // event. Otherwise it clears the active tab's results, searches from offset 0, saves the
        // query to history and hides the keyboard. The final return false leaves every other
        // action to the default handling.
        vSearch.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH){
                String search = vSearch.getText().toString().trim();
                if (TextUtils.isEmpty(search)) {
                    CToast.show(R.string.please_input_search_content);
                    return true;
                }
                if (mChecked == 0) {//搜专辑
                    mAlbumList.clear();
                    mAlbumAdapter.notifyDataSetChanged();
                    doSearchAlbums(search, 0);
                    showAlbumList();
                } else {//搜歌曲
                    mTrackList.clear();
                    mTrackAdapter.notifyDataSetChanged();
                    doSearchTracks(search, 0);
                    showTrackList();
                }

                // 保存搜索历史数据
                XmlySearchLayer.saveXmlyHistoryData(mActivity, search);
                KeyboardStatus.hideKeyboard(mActivity);
                textView.clearFocus();
            }
            return false;
        });

        // Keeps the clear icon in step with the text. Whenever the box becomes empty, including
        // after setText(""), the view falls back to history.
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
                if (s != null && s.length() > 0) {
                    //不执行任何操作
                } else {
                    loadHistoryData();
                }
            }
        });

        // History is shown first, because the box starts empty.
        loadHistoryData();
        setLoadMore();
        mFloatView.setSourceType("xmly");
        _onResume();
    }

    /**
     * With either result list visible, back returns to the history view and is consumed. Otherwise
     * false lets the host handle back.
     */
    @Override
    public boolean onBackPressed() {
        if (vAlbumList.getVisibility() == View.VISIBLE ||
          vTrackList.getVisibility() == View.VISIBLE) {
            loadHistoryData();
            return true;
        }
        return false;
    }

    /**
     * Hides the keyboard and asks for confirmation. If the dialog factory returns null, nothing
     * happens. Confirming deletes the stored history and shows the "no history" text.
     */
    @Override
    public void onClearHistory() {
        KeyboardStatus.hideKeyboard(mActivity);
        StandardDialog standardDialog = VirtualDialogFactory.create(StandardDialog.class);
        if (standardDialog != null) {
            standardDialog.setTitle(R.string.notice);
            standardDialog.setContent(R.string.are_you_sure_clear_history);
            standardDialog.setActionListener(new StandardDialog.OnActionListener() {
                @Override
                public void onEnterClick() {
                    vHistory.setVisibility(View.GONE);
                    XmlySearchLayer.clearXmlyHistoryData(mActivity);
                    tvNoData.setText(R.string.search_no_history);
                    tvNoData.setVisibility(View.VISIBLE);
                    vNoNetwork.setVisibility(View.INVISIBLE);
                }
            });
            standardDialog.show();
        }
    }

    /**
     * Runs the tapped history entry as a new search on the active tab from offset 0, and saves it
     * again to history. With no network it only shows a toast. Any exception, such as a position
     * outside mHistoryList, is caught and printed, so the tap does nothing.
     */
    @Override
    public void onClickHistoryItem(int position) {
        if (!NetUtils.isOpenNetWork(mActivity)) {
            CToast.show(R.string.stander_network_avoid);
            return;
        }
        try {
            KeyboardStatus.hideKeyboard(mActivity);
            String text = null;
            if (mHistoryList != null) {
                text = mHistoryList.get(position);
            }
            if (text != null && text.length() > 0) {
                // Setting non-empty text fires the TextWatcher, which only shows the clear icon;
                // it does not reload history.
                vSearch.setText(text);
                // Puts the cursor after the inserted text.
                vSearch.setSelection(text.length());
                showAlbumList();
                if (mChecked == 0) {
                    mAlbumList.clear();
                    mAlbumAdapter.notifyDataSetChanged();
                    doSearchAlbums(text, 0);
                } else {
                    mTrackList.clear();
                    mTrackAdapter.notifyDataSetChanged();
                    doSearchTracks(text, 0);
                }
                //保存搜索历史数据
                XmlySearchLayer.saveXmlyHistoryData(mActivity, text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches one page of albums at the given offset, showing the progress dialog until a result
     * or error. The callbacks change views directly, so they rely on MusicSource delivering on the
     * main thread. A null result only closes the dialog.
     */
    private void doSearchAlbums(String search, int offset) {
        if (!NetUtils.isOpenNetWork(mActivity)) {
            CToast.show(R.string.stander_network_avoid);
            return;
        }
        SytarenDialogUtil.show();
        // The Disposable is not kept, so the request is not cancelled if the fragment goes away.
        MusicSource.get().searchAlbums(search, offset).subscribe(new SingleObserver<List<AudioAlbum>>() {
            @Override
            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@Nullable List<AudioAlbum> audioAlbums) {
                SytarenDialogUtil.dismiss();
                if (audioAlbums == null) {
                    return;
                }
                tvNoData.setVisibility(View.GONE);
                vHistory.setVisibility(View.GONE);
                // 保存更多数据标志
                mAlbumMoreData = !audioAlbums.isEmpty();

                // "No data" text is shown only for an empty first page on the album tab. An empty
                // later page, or one arriving on the track tab, just stops.
                if (audioAlbums.isEmpty()) {
                    if (mAlbumList.isEmpty() && mChecked == 0) {
                        tvNoData.setVisibility(View.VISIBLE);
                        tvNoData.setText(R.string.search_no_data);
                    }
                    return;
                }

                // An empty list before appending means a fresh search, so the list scrolls back to
                // the top.
                if(mAlbumList.isEmpty()){
                    vAlbumList.scrollToPosition(0);
                }
                vAlbumList.setVisibility(View.VISIBLE);
                vTrackList.setVisibility(View.GONE);
                vGroup.setVisibility(View.VISIBLE);
                vGpLine.setVisibility(View.VISIBLE);

                // Pages are appended, so load-more keeps earlier results in place.
                mAlbumList.addAll(audioAlbums);
                // 重新赋值根据
                mAlbumOffset = mAlbumList.size();
                mAlbumAdapter.setAlbumDatas(mAlbumList);
                // The adapter is attached on the first page only; later pages just refresh it.
                if (vAlbumList.getAdapter() == null) {
                    vAlbumList.setAdapter(mAlbumAdapter);
                } else {
                    mAlbumAdapter.notifyDataSetChanged();
                }

                // A speech-started search plays the first album as soon as results arrive.
                // playAlbum clears mFromSpeech once its tracks load.
                if (mFromSpeech) {
                    playAlbum(mAlbumList, 0);
                }
            }

            // On failure the album list is hidden and no message is shown.
            @Override
            public void onError(Throwable e) {
                SytarenDialogUtil.dismiss();
                vAlbumList.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Track counterpart of doSearchAlbums, with the same progress dialog, null and empty handling
     * and appending. It differs in how the next offset is computed.
     */
    private void doSearchTracks(String search, int offset) {
        // Logs the query and offset before the network check, so attempts without network are
        // logged too.
        L.d(getSelfTag(), "doSearchTracks:" + search + ", offset is:" + offset);
        if (!NetUtils.isOpenNetWork(mActivity)) {
            CToast.show(R.string.stander_network_avoid);
            return;
        }
        SytarenDialogUtil.show();
        MusicSource.get().searchTracks(search, offset).subscribe(new SingleObserver<List<AudioInfo>>() {
            @Override
            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@Nullable List<AudioInfo> trackBeans) {
                SytarenDialogUtil.dismiss();
                if (trackBeans == null) {
                    return;
                }
                tvNoData.setVisibility(View.GONE);
                vHistory.setVisibility(View.GONE);
                // 保存更多数据标志
                mTrackMoreData = !trackBeans.isEmpty();

                if (trackBeans.isEmpty()) {
                    if (mTrackList.isEmpty() && mChecked == 1) {
                        tvNoData.setVisibility(View.VISIBLE);
                        tvNoData.setText(R.string.search_no_data);
                    }
                    return;
                }

                if (mTrackList.isEmpty()) {
                    vAlbumList.scrollToPosition(0);
                }
                vAlbumList.setVisibility(View.GONE);
                vTrackList.setVisibility(View.VISIBLE);
                vGroup.setVisibility(View.VISIBLE);
                vGpLine.setVisibility(View.VISIBLE);
                mTrackList.addAll(trackBeans);
                // 重新赋值根据
                mTrackOffset = offset + trackBeans.get(0).getOffsetCount();
                mTrackAdapter.setTrackDatas(mTrackList);
                if (vTrackList.getAdapter() == null) {
                    vTrackList.setAdapter(mTrackAdapter);
                } else {
                    mTrackAdapter.notifyDataSetChanged();
                }
            }

            // On failure the track list is hidden and no message is shown.
            @Override
            public void onError(Throwable e) {
                SytarenDialogUtil.dismiss();
                vTrackList.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shared click handler for both result adapters. It plays the tapped track on the track tab or
     * the tapped album otherwise, and ignores taps while the matching list is empty. The voice
     * flag is cleared afterwards because this is a manual choice.
     */
    @Override
    public void onClickItem(int position) {
        if (!NetUtils.isOpenNetWork(mActivity)) {
            CToast.show(R.string.stander_network_avoid);
            return;
        }
        if (mChecked == 1) {
            if (mTrackList.isEmpty()) {
                return;
            }
            playSong(mTrackList, position);
        } else {
            if (mAlbumList.isEmpty()) {
                return;
            }
            playAlbum(mAlbumList, position);
        }
        SytarenDialogUtil.setShowVoice(false);
    }

    /**
     * Plays an album. A paid album that is not authorized shows a purchase toast and stops.
     * Otherwise it requests the album's tracks with 0, 20 and "asc". On success it loads them into
     * the shared player, which does nothing if there is no current MusicPlaying. Errors are
     * ignored.
     */
    private void playAlbum(List<AudioAlbum> albums, int position) {
        if (!NetUtils.isOpenNetWork(mActivity)) {
            CToast.show(R.string.stander_network_avoid);
            return;
        }
        AudioAlbum audioAlbum = albums.get(position);
        if (audioAlbum == null) {
            return;
        }
        if (audioAlbum.isIs_paid()) {
            if (!audioAlbum.isIs_authorized()) {
                CToast.show(R.string.xmly_buy);
                return;
            }
        }
        MusicSource.get().getTracks(audioAlbum.getId(), 0, 20, "asc").subscribe(new SingleObserver<List<AudioInfo>>() {
            @Override
            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
            }

            @Override
            public void onSuccess(@NonNull List<AudioInfo> audioInfos) {
                MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                if (musicPlaying != null) {
                    musicPlaying.checkAndSetMusicType("xmly");
                    // After a speech search, playback starts at once from the first track with the
                    // "ASR" tag, and the flag is cleared so later results do not auto-play.
                    if (mFromSpeech) {
                        mFromSpeech = false;
                        musicPlaying.setAudioAlbum(audioAlbum);
                        musicPlaying.setAudioInfoList(audioInfos, 0);
                        musicPlaying.play(0, "ASR");
                    } else {
                        musicPlaying.checkAndSetMusicType("xmly");
                        musicPlaying.setAudioAlbum(audioAlbum);
                        musicPlaying.setAudioInfoList(audioInfos, 0);
                        MusicPlayingFragment musicPlayingFragment = new MusicPlayingFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", 0);
                        bundle.putBoolean("need_refresh", true);
                        musicPlayingFragment.setArguments(bundle);
                        ActivityBridge.getImpl().addFragment(musicPlayingFragment);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
        // Runs right after subscribing, not after the tracks arrive, so the mode value is reset
        // even if the request fails.
        SpMusicUtil.put(mActivity, "ALBUM_XMLY_LIST_MODE", "");
    }

    /**
     * Linear scan for the entry whose id equals info's id, skipping null ids. For ids [a, b, c]
     * and info b it returns 1. If there is no match it returns 0, so the queue starts at its first
     * track.
     */
    private int findPlayingIndex(@NonNull List<AudioInfo> audioInfos, AudioInfo info) {
        for (int i = 0; i < audioInfos.size(); i++) {
            AudioInfo audioInfo = audioInfos.get(i);
            String id = audioInfo.getId();
            if (id != null && id.equals(info.getId())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Plays a single track within its album. A track that is neither free nor authorized shows a
     * purchase toast. A track without an album does nothing. Otherwise it asks for the album's
     * tracks around this track's id in ascending order, loads them into the shared player, and
     * opens the player page at this track's index.
     */
    private void playSong(List<AudioInfo> tracks, int position) {
        if (!NetUtils.isOpenNetWork(mActivity)) {
            CToast.show(R.string.stander_network_avoid);
            return;
        }
        AudioInfo info = tracks.get(position);
        if (info == null) {
            return;
        }
        if (!info.is_free() && !info.isIs_authorized()) {
            CToast.show(R.string.xmly_buy);
            return;
        }
        AudioAlbum album = info.getAlbum();
        if (album != null) {
            MusicSource.get().getTracks(info.getAlbum().getId(), info.getId(), "asc").subscribe(new SingleObserver<List<AudioInfo>>() {
                @Override
                public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

                }

                @Override
                public void onSuccess(@NonNull List<AudioInfo> audioInfos) {

                    MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                    if (musicPlaying != null) {
                        musicPlaying.checkAndSetMusicType("xmly");
                        // If the track has no album object at this point, a placeholder album
                        // named "search" is built from the track's album id and the returned track
                        // count.
                        if (info.getAlbum() == null) {
                            AudioAlbum audioAlbum = new AudioAlbum();
                            audioAlbum.setId(info.getAlbumId());
                            audioAlbum.setName("search");
                            audioAlbum.setSource("xmly");
                            audioAlbum.setIs_collection(false);
                            audioAlbum.setIs_daily_listen(false);
                            audioAlbum.setInclude_track_count(audioInfos.size());
                            musicPlaying.setAudioAlbum(audioAlbum);
                        } else {
                            musicPlaying.setAudioAlbum(info.getAlbum());
                        }
                        // The index is computed twice, once for the queue and once for the
                        // fragment arguments; both scans return the same value.
                        musicPlaying.setAudioInfoList(audioInfos, findPlayingIndex(audioInfos, info));
                        MusicPlayingFragment musicPlayingFragment = new MusicPlayingFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", findPlayingIndex(audioInfos, info));
                        bundle.putBoolean("need_refresh", true);
                        musicPlayingFragment.setArguments(bundle);
                        ActivityBridge.getImpl().addFragment(musicPlayingFragment);
                    }
                }

                @Override
                public void onError(Throwable e) {
                }
            });
            // Reset only when a track request was actually made.
            SpMusicUtil.put(mActivity, "ALBUM_XMLY_LIST_MODE", "");
        }
    }

    @NonNull
    @Override
    public String getSelfTag() {
        return "XmlyMusicSearchFragment";
    }

    /**
     * The single-click wrapper routes taps from the back icon, the clear icon, the talk icon and
     * the no-network overlay.
     */
    @NonNull
    public View.OnClickListener mClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(@NonNull View view) {
            if (view.getId() == R.id.img_back) {
                mActivity.onBackPressed();
            } else if (view.getId() == R.id.iv_clear) {
                // The empty text makes the TextWatcher switch back to history; both result lists
                // are also dropped.
                vSearch.setText("");
                mAlbumList.clear();
                mTrackList.clear();
            } else if (view.getId() == R.id.iv_talk) {
                // The presenter hook is registered before the dialog opens, so slaverMusicSearch
                // is attached when voice init completes.
                if (mActivity instanceof BaseActivity) {
                    slaverMusicSearch = new SlaverXmlySearch(mActivity);
                    VoicePresenter.getPresenter().addOnInitComplete(onInitCompleteEvent);
                    VoiceBridge.getImpl().showSpeechDialog(-7, 1, null);
                }
            } else if (view.getId() == R.id.view_touch) {
                //排除无网络情况
                if (!NetUtils.isOpenNetWork(mActivity)) {
                    return;
                }
                //排除输入框无数据
                String search = vSearch.getText().toString().trim();
                if (TextUtils.isEmpty(search)) {
                    return;
                }

                //执行搜索
                vNoNetwork.setVisibility(View.INVISIBLE); // 设置无网络不可见
                if (mChecked == 0) {
                    mAlbumList.clear();
                    doSearchAlbums(search, 0);
                } else {
                    mTrackList.clear();
                    doSearchTracks(search, 0);
                }
            }
        }
    };
    /**
     * Set by the speech keyword event. doSearchAlbums auto-plays the first album while it is true,
     * and it is cleared by playAlbum's speech path or by the track-tab branch.
     */
    private boolean mFromSpeech;

    /**
     * Attaches slaverMusicSearch as a speech processor only when the voice source is SEARCH_XMLY,
     * and detaches it for any other source.
     */
    private VoicePresenter.IOnInitCompleteEvent onInitCompleteEvent = new VoicePresenter.IOnInitCompleteEvent() {
        @Override
        public void onInitComplete(VoicePresenter presenter, SpeechSource source) {
            if (source == SpeechSource.SEARCH_XMLY) {
                presenter.addProcessor(slaverMusicSearch);
            } else {
                presenter.removeProcessor(slaverMusicSearch);
            }
        }
    };

    /**
     * Checking isRegistered first avoids EventBus's error for a subscriber registered twice.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Speech keyword handler. An empty or null keyword is ignored. Otherwise it saves the keyword
     * to history, fills the box and searches the active tab from offset 0. Only the album tab
     * keeps mFromSpeech true, so only an album result auto-plays.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(@Nullable MusicSpeechModel model) {
        if (model == null || TextUtils.isEmpty(model.getKeyWord())) {
            return;
        }
        // 保存搜索历史
        XmlySearchLayer.saveXmlyHistoryData(mActivity, model.getKeyWord());
        mFromSpeech = true;
        mActivity.runOnUiThread(() -> {
            vSearch.setText(model.getKeyWord());
            vNoNetwork.setVisibility(View.INVISIBLE); // 隐藏无网络
            showAlbumList();
            if (mChecked == 0) {
                mAlbumList.clear();
                doSearchAlbums(model.getKeyWord(), 0);
            } else {
                mTrackList.clear();
                mFromSpeech = false;
                doSearchTracks(model.getKeyWord(), 0);
            }
            SytarenDialogUtil.setShowVoice(true);
            mAlbumAdapter.notifyDataSetChanged();
        });
    }


    /**
     * When playback starts, only the active tab's adapter is refreshed so its rows redraw; null
     * checks cover events that arrive before initAdapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        if(TextUtils.equals(EventConstants.MUSIC_START_PLAYING.VALUE, event)){
            if(mChecked == 0){
                if(mAlbumAdapter != null){
                    mAlbumAdapter.notifyDataSetChanged();
                }
            }
            if(mChecked == 1){
                if(mTrackAdapter != null){
                    mTrackAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Unregisters from EventBus. Voice cleanup runs only if the talk icon was used, because
     * slaverMusicSearch is null otherwise.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (slaverMusicSearch != null) {
            VoicePresenter.getPresenter().removeProcessor(slaverMusicSearch);
            VoicePresenter.getPresenter().removeOnInitComplete(onInitCompleteEvent);
            VoicePresenter.getPresenter().destroy(false);
        }
        SytarenDialogUtil.setShowVoice(false);
    }

    /**
     * Reapplies theme colours to the input box, no-data text and back icon, and refreshes both
     * adapters so their rows redraw with the new theme.
     */
    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        vSearch.setTextColor(theme.color(R.color.C_InputBox_Txt));
        vSearch.setHintTextColor(theme.color(R.color.C_InputBox_Tips));
        if(mAlbumAdapter != null){
            mAlbumAdapter.notifyDataSetChanged();
        }
        if(mTrackAdapter != null){
            mTrackAdapter.notifyDataSetChanged();
        }
        tvNoData.setTextColor(theme.color(R.color.C_Text_Main));
        vBack.setImageDrawable(theme.drawable(getContext(), R.drawable.common_back_selector));
    }

}
