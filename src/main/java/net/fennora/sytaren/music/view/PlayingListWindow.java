/*
 * Shows the current playing list as a sliding panel and lets the user page in more album tracks,
 * flip the sort order, and drive it by voice. initData copies the list for a play source from
 * MusicPlayingManager into mList. Pull-down and pull-up run refreshMore or loadMore, which fetch a
 * page through getList or getFavourite. Each page is merged into mList, de-duplicated, sorted or
 * left in order, and written back to MusicPlaying by refreshPlayList. mList is the same list
 * object the adapter holds, so every change is made in place and followed by a notify. The sort
 * direction is shared through the preference key ALBUM_XMLY_LIST_MODE, and mvwSuccess maps
 * recognised phrases to back, paging and sort actions posted to the view.
 */
package net.fennora.sytaren.music.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import net.fennora.sytaren.common.utils.SpMusicUtil;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.data.source.MusicSource;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.ui.mirror.layer.MusicPlayingLayer;
import net.fennora.sytaren.music.ui.normal.xmly.play.PlayingListAdapter;
import net.fennora.sytaren.music.utils.MusicUtils;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.inter.ITxzController;
import net.fennora.sytaren.speech.inter.IVoiceController;
import net.fennora.sytaren.speech.presenter.MVWPresenter;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.utils.PagingScrollHelper;
import net.fennora.sytaren.view.BaseListRefreshView;

/**
 * 播放列表界面
 */
public class PlayingListWindow extends RelativeLayout implements IVoiceController {
    /**
     * These values serve as the current sort state, as the order argument sent to
     * MusicSource.getTracks, and as the stored preference value.
     */
    public final static String SORT_OF_ASC = "asc";
    public final static String SORT_OF_DESC = "desc";
    //上一页
    private final static Pattern PRE_PAGE = Pattern.compile("(上一页)");
    //下一页
    private final static Pattern NEXT_PAGE = Pattern.compile("(下一页)");
    //正序排列
    private final static Pattern SORT_ASC = Pattern.compile("(正序)(排列)?");
    //倒序排列
    private final static Pattern SORT_DESC = Pattern.compile("(倒序)(排列)?");

    private final String TAG = getClass().getSimpleName();
    private View vContent;
    private TextView tvTitle;
    private View vShadow;
    private View vSwitchBar;
    private ImageView vListSwitch;
    private View vSort;
    private ImageView vSortIcon;
    private TextView vSortText;
    private SmartRefreshLayout mRefreshLayout;
    private BaseListRefreshView footerRefreshView;
    private BaseListRefreshView headerRefreshView;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private PlayingListAdapter adapter;

    /**
     * The adapter receives this exact instance in initView, so the list is only cleared and
     * refilled, never reassigned; a new list would leave the adapter drawing stale data.
     */
    @NonNull
    private List<AudioInfo> mList = new ArrayList<>();
    /**
     * The play-source key used when reading the album and list from MusicPlaying and when writing
     * the merged list back to it.
     */
    private String mPlaySource;

    /**
     * Starts ascending, is overwritten from preferences in initData, and is flipped by the sort
     * button.
     */
    private String sort = SORT_OF_ASC;
    /**
     * Page size requested from getTracks by both loadMore and refreshMore.
     */
    private int limit = 20;
    /**
     * Null when there is no MusicPlaying or no album for the source; getList then returns without
     * requesting anything.
     */
    @Nullable
    private AudioAlbum album;
    private Context mContext;
    /**
     * Set only by startPageMode, which runs when the TXZ engine is active at inflation; voice
     * paging does nothing while it is false.
     */
    private boolean isPageModel = false;
    private PagingScrollHelper scrollHelper = new PagingScrollHelper();
    /**
     * Total count from the last favourites response; -1 means unknown, so the first favourites
     * request is never blocked by the end check.
     */
    private int mTotal = -1;

    public PlayingListWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // mContext must be set before initView, because the layout manager there is built from it.
        this.mContext = context;
        initView(context);
        // Listeners are attached after initView because they use the views it looks up.
        initListener();
    }

    public PlayingListWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void closePageMode() {
        isPageModel = false;
    }

    /**
     * Pages favourites by plain offset. With mTotal 45 and 45 items loaded, position 45 reaches
     * the total, so only the loading indicator is stopped. While mTotal is -1, every call sends a
     * request.
     */
    private void getFavourite(int position) {
        if (mTotal > 0 && position >= mTotal) {
            stopLoading();
            return;
        }
        MusicSource.get().getFavourite(position).subscribe(new SingleObserver<Bundle>() {
            @Override
            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@io.reactivex.rxjava3.annotations.NonNull Bundle bundle) {
                stopLoading();
                // The total is refreshed on every response; a missing key sets it back to -1,
                // which switches off the end check.
                mTotal = bundle.getInt("total", -1);
                List<AudioInfo> targetList = bundle.getParcelableArrayList("list");
                if (targetList != null && targetList.size() > 0) {
                    // Favourites are appended, de-duplicated and redrawn in server order, with no
                    // sort and no scroll.
                    mList.addAll(targetList);
                    MusicUtils.removeSameItem(mList);
                    refreshPlayList(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                stopLoading();
            }
        });
    }

    /**
     * Position and order come from loadMore or refreshMore and are forwarded unchanged, including
     * -1.
     */
    private void getList(int position, int limit, String order) {
        if (album == null) {
            return;
        }
        MusicSource.get().getTracks(album.getId(), position, limit, order).subscribe(new SingleObserver<List<AudioInfo>>() {
            @Override
            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@io.reactivex.rxjava3.annotations.NonNull List<AudioInfo> list) {
                stopLoading();
                // An empty page leaves the list untouched; the indicator has already been stopped
                // above.
                if(list.size() > 0){
                    mList.addAll(list);
                    MusicUtils.removeSameItem(mList);
                    // After each tracks page the whole list is re-sorted. When no item has an
                    // order position other than -1, the list keeps its loaded order and is only
                    // redrawn.
                    if (isComparable(true, mList)) {
                        sortList(true,false);
                    } else {
                        refreshPlayList(false);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                stopLoading();
            }
        });
    }

    private void initListener() {
        // Hiding goes through the overridden setVisibility, which also updates the voice page
        // domain.
        vShadow.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                PlayingListWindow.this.setVisibility(View.GONE);
            }
        });

        mRefreshLayout.setOnRefreshListener(v -> {
            // Without network the refresh is finished at once so the header does not keep
            // spinning.
            if(!MusicUtils.checkNetwork(mContext, true)) {
                mRefreshLayout.finishRefresh();
                return;
            }
            refreshMore();
        });
        mRefreshLayout.setOnLoadMoreListener(v -> {
            if(!MusicUtils.checkNetwork(mContext, true)) {
                mRefreshLayout.finishLoadMore();
                return;
            }
            loadMore();
        });
        vSort.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(@NonNull View view) {
                if (!MusicUtils.checkNetwork(mContext, true)) {
                    return;
                }
                // Taps are ignored while a refresh or load is running, so the direction cannot
                // change between sending a page request and merging its result.
                if (mRefreshLayout.getState() == RefreshState.Refreshing || mRefreshLayout.getState() == RefreshState.Loading) {
                    return;
                }
                if (SORT_OF_ASC.equals(sort)) {
                    sort = SORT_OF_DESC;
                } else {
                    sort = SORT_OF_ASC;
                }
                setSortViewTheme();
                // For a non-special album, paging stays on and the list is sorted by order
                // position. For a special album or a null album, paging is turned off and
                // sortList(false) simply reverses the list.
                if (mList.size() > 0) {
                    if(album != null && !album.is_special()){
                        mRefreshLayout
                                .setEnableRefresh(true)
                                .setEnableLoadMore(true);
                        sortList(true,true);
                    }else{
                        mRefreshLayout
                                .setEnableRefresh(false)
                                .setEnableLoadMore(false);
                        sortList(false,true);
                    }

                } else {
                    // With an empty list only the label changes; sortList is not reached, so the
                    // new direction is not saved.
                    L.e(TAG, "vSort click but mList = null");
                }
            }
        });
        // findViewById returns null when the inflated layout has no switch bar.
        if (vSwitchBar != null) {
            vSwitchBar.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    PlayingListWindow.this.setVisibility(View.GONE);
                }
            });
        }
    }

    private void initView(Context context) {
        // Portrait layout by default; landscape picks the wide or the normal land layout.
        int res = R.layout.pop_playing_list_port;
        if (OrientationManager.get().isLand(getContext())) {
            if (MusicPlayingLayer.isSuperWide()) {
                res = R.layout.pop_playing_list_land_wide;
            } else {
                res = R.layout.pop_playing_list_land;
            }
        }
        inflate(getContext(), res, this);
        vContent = findViewById(R.id.v_content);
        tvTitle = findViewById(R.id.tv_title);
        vShadow = findViewById(R.id.v_shadow);
        vSwitchBar = findViewById(R.id.v_switch_bar);
        vSort = findViewById(R.id.v_sort);
        vSortIcon = findViewById(R.id.iv_sort);
        vSortText = findViewById(R.id.tv_sort);
        headerRefreshView = findViewById(R.id.header_refresh_view);
        footerRefreshView = findViewById(R.id.footer_refresh_view);
        mRefreshLayout = findViewById(R.id.smart_refresh);
        recyclerView = findViewById(R.id.recycler_view);
        linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is given mList itself, which is why the list is mutated in place everywhere
        // else.
        adapter = new PlayingListAdapter(context, mList);
        recyclerView.setAdapter(adapter);
        vListSwitch = findViewById(R.id.iv_list_switch);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.t_1));
        if (EngineManager.isTxz()) {
            startPageMode();
        }
    }

    /**
     * 是否可比较
     */
    private boolean isComparable(boolean comparable, List<AudioInfo> list) {
        if (!comparable) {
            return false;
        }
        if (list == null || list.isEmpty()) {
            return false;
        }
        for (AudioInfo audioInfo : list) {
            if (audioInfo != null && audioInfo.getOrder_position() != -1)
                return true;
        }
        return false;
    }

    /**
     * Collections page by offset through getFavourite. Other albums page from the last loaded
     * item. Ascending: ask from that item's order position + 1, e.g. last 19 gives 20; if that
     * reaches its total of 20, send -1; an empty list starts at 0. Descending: send -1 once the
     * last item has order position 0; otherwise send the list size as the position.
     */
    private void loadMore() {
        int position;
        if(album != null && album.is_collection()){
            position = mList.size();
            getFavourite(position);
        }else{
            AudioInfo current = null;
            int oldest = mList.size();
            position = -1;
            if (oldest > 0) {
                current = mList.get(oldest - 1);
            }
            String order = SORT_OF_DESC;
            if (SORT_OF_ASC.equals(sort)) {
                order = SORT_OF_ASC;
                if (current != null) {
                    position = current.getOrder_position() + 1;
                    if(position >= current.getTotal()){
                        position = -1;
                    }
                }else{
                    position = 0;
                }
            }else{
                order = SORT_OF_DESC;
                if (current != null) {
                    if(current.getOrder_position() == 0){
                        position = -1;
                    }else{
                        position = oldest;
                    }
                }else{
                    position = oldest;
                }
            }
            getList(position, limit, order);
        }
    }

    private void printList(String from) {
        if (mList == null) {
            L.d(TAG, "from = mList = null");
            return;

        }
        L.d(TAG, "from = " + from + " refreshPlayList List = " + "@" + System.identityHashCode(this.mList) + ",List Size = " + mList.size());
    }

    /**
     * Mirror of loadMore, working from the first item with the opposite order. In an ascending
     * view it asks descending, sending -1 when the first item's order position is 0 and the list
     * size otherwise. In a descending view it asks ascending from the first item's order position
     * + 1, sending -1 once that reaches its total; an empty list starts at 0.
     */
    private void refreshMore() {
        int position;
        AudioInfo current = null;
        int latest = mList.size();
        if (latest > 0) {
            current = mList.get(0);
        }
        String order = SORT_OF_ASC;
        if (SORT_OF_ASC.equals(sort)) {
            order = SORT_OF_DESC;
            if (current != null) {
                if(current.getOrder_position() == 0){
                    position = - 1;
                }else{
                    position = latest;
                }
            }else{
                position = latest;
            }
        }else{
            order = SORT_OF_ASC;
            if (current != null) {
                position = current.getOrder_position() + 1;
                if(position >= current.getTotal()){
                    position = -1;
                }
            }else{
                position = 0;
            }
        }
        getList(position, limit, order);
    }

    /**
     * Pushes mList into MusicPlaying under mPlaySource, then reads back its current position to
     * mark the playing row. It scrolls to that row only when asked, when the position is known,
     * and when the TXZ engine is active.
     */
    private void refreshPlayList(boolean scrollToPlayPosition) {
        int playingPosition = -1;
        MusicPlaying playing = MusicPlayingManager.get().getMusicPlaying();
        if (playing != null) {
            playing.setAudioInfoList(mList,-1,false,mPlaySource);
            playingPosition = playing.getCurrentPosition();
            adapter.setPlayingPosition(playingPosition);
        }
        printList("refreshPlayList");
        adapter.notifyDataSetChanged();
        if (playingPosition!= -1 && scrollToPlayPosition && EngineManager.isTxz()) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                layoutManager.scrollToPositionWithOffset(playingPosition, 0);
            }
        }
    }

    /**
     * Does nothing unless page mode is on and the TXZ engine is active; it also returns early when
     * the last visible index equals the item count.
     */
    private void setPagePreOrNext(int pagingType) {
        if (!isPageModel) {
            return;
        }
        if (linearLayoutManager.findLastVisibleItemPosition() == adapter.getItemCount() || !EngineManager.isTxz()) {
            return;
        }
        scrollHelper.turnPage(pagingType);
    }

    /**
     * Sets the colour, icon and label from the current sort; it runs after each direction change
     * and on theme change.
     */
    private void setSortViewTheme() {
        Theme theme = ThemeManager.get().getTheme(getContext());
        vSortText.setTextColor(theme.color(R.color.c_t12));
        if (SORT_OF_ASC.equals(sort)) {
            vSortIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_music_list_ic_postive));
            vSortText.setText("正序");
        } else {
            vSortIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_music_list_ic_negative));
            vSortText.setText("倒序");
        }
    }

    /**
     * Saves the direction first, under a key shared by all albums that initData reads back.
     * Comparable lists are sorted by order position: [5, 2, 9] becomes [2, 5, 9] ascending and [9,
     * 5, 2] descending, and items at -1 go first or last. Otherwise the list is reversed in place,
     * so two toggles restore the original order. In both cases the result is written back through
     * refreshPlayList.
     */
    private void sortList(boolean comparable,boolean scrollToPlayPosition) {
        SpMusicUtil.put(mContext,"ALBUM_XMLY_LIST_MODE",sort);
        L.d(TAG, "sortList comparable = " + comparable);
        if (isComparable(comparable, mList)) {
            Collections.sort(mList, (AudioInfo lAudio, AudioInfo rAudio) -> {
                if (SORT_OF_ASC.equals(sort)) {
                    return Integer.compare(lAudio.getOrder_position(), rAudio.getOrder_position());
                } else {
                    return Integer.compare(rAudio.getOrder_position(), lAudio.getOrder_position());
                }
            });
        }else{
            Collections.reverse(mList);
        }
        refreshPlayList(scrollToPlayPosition);

    }

    private void startPageMode() {
        scrollHelper.setUpRecycleView(recyclerView);
        isPageModel = true;
    }

    /**
     * Finishes whichever indicator is active; it runs on success and on error, so a failed request
     * does not leave the layout stuck.
     */
    private void stopLoading() {
        if (mRefreshLayout.getState() == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh();
        }
        if (mRefreshLayout.getState() == RefreshState.Loading) {
            mRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Acts only when the sort button is visible. A differing direction is applied by simulating a
     * tap, so the click handler's network and loading checks still apply. Asking for the current
     * direction does nothing.
     */
    public void asrSort(String sort) {
        if (vSort != null && vSort.getVisibility() == VISIBLE) {
            //有排序按钮的列表 支持排序
            if (!this.sort.equals(sort)) {//与当前排序方式不同时自动模拟单机条目执行排序
                vSort.performClick();
            }
        }
    }

    /**
     * 清除当前界面所有状态
     */
    public void clearAllStatus() {
        // Only the list is cleared; album, sort and mTotal keep their values.
        mList.clear();
        if (adapter != null) {
            printList("clearAllStatus");
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the contents in place, writes them back to MusicPlaying and scrolls to the playing
     * row.
     */
    public void refreshAdapterList(@NonNull List<AudioInfo> audioInfoList) {

        mList.clear();
        mList.addAll(audioInfoList);
        refreshPlayList(true);
    }

    public void refreshDataAndSmoothScrollTo(String playSource){
        // initData clears the list again after reading; when there is no MusicPlaying, the list
        // stays empty.
        mList.clear();
        initData(playSource);
    }

    public void setMusicPlayingPosition(int position) {
        // -1 means the row is found by comparing the playing item's id case-insensitively; the
        // first match wins. With no match or no playing item, the adapter keeps its previous
        // position.
        if (position == -1) {
            MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
            AudioInfo audioInfo = null;
            if (musicPlaying != null) {
                audioInfo = musicPlaying.getMPlayingAudioInfo();
            }

            for (int adapterPosition = 0; adapterPosition < mList.size(); adapterPosition++) {
                AudioInfo infoOfAdapter = mList.get(adapterPosition);
                if (infoOfAdapter != null && audioInfo != null && infoOfAdapter.getId() != null && infoOfAdapter.getId().equalsIgnoreCase(audioInfo.getId())) {
                    if (adapter != null) {
                        adapter.setPlayingPosition(adapterPosition);
                    }
                    break;
                }
            }
            return;
        }

        if (adapter != null) {
            adapter.setPlayingPosition(position);
        }
    }


    @Override
    public String[] getBizTypes() {
        // The four player business types this voice controller declares.
        return new String[]{"qqmusic_player",
                "ximalaya_player",
                "audio_player",
                "localmusic_player"};
    }

    @Override
    public List<String> getMvwWords() {
        return null;
    }

    @Override
    public String getStatFriendlyName() {
        return "PlayingListWindow";
    }

    /**
     * Does nothing when there is no MusicPlaying. When the album is null, only the list is copied,
     * with no notify or scroll.
     */
    public void initData(String playSource) {
        this.mPlaySource = playSource;
        MusicPlaying mMusicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (mMusicPlaying != null) {
            album = mMusicPlaying.getPlayingAudioAlbumByType(playSource);
            if(adapter!=null){
                adapter.setPlaySource(playSource);
                adapter.setAlbum(album);
            }
            List<AudioInfo> targetList = mMusicPlaying.getAudioListByType(playSource);
            mList.clear();
            mList.addAll(targetList);
            if(album != null){
                // The shared key wins. If it is empty, the per-album key (album id followed by
                // ALBUM_LIST_MODE) is read with ascending as the default, and the result is copied
                // into the shared key so later calls read it directly.
                String sortMode = SpMusicUtil.getString(mContext,"ALBUM_XMLY_LIST_MODE","");
                if(TextUtils.isEmpty(sortMode)){
                    sortMode = SpMusicUtil.getString(mContext,
                            String.format("%s%s", album.getId(), "ALBUM_LIST_MODE"),
                            SORT_OF_ASC);
                    sort = sortMode;
                    SpMusicUtil.put(mContext,"ALBUM_XMLY_LIST_MODE",sort);
                }else{
                    sort = sortMode;
                }
                setSortViewTheme();
                boolean isXmlyId = "xmly".equals(album.getSource());
                if(isXmlyId){
                    // For example, a 30-track album with 30 items loaded gets no load-more.
                    // initData only ever disables refresh or load-more; the sort button is the
                    // only place that turns them back on.
                    if(album.getInclude_track_count()  <= mList.size()){
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                    if(album.is_special()){
                        mRefreshLayout.setEnableRefresh(false);
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                    if(album.is_collection()){
                        vSort.setVisibility(GONE);
                        mRefreshLayout.setEnableRefresh(false);
                    }else{
                        vSort.setVisibility(VISIBLE);
                    }
                    // Regular xmly albums return here after a full sort and positioning; when no
                    // item has an order position other than -1 they keep their order. Special
                    // albums, collections and other sources fall through to a plain redraw at the
                    // current position.
                    if(!album.is_special() && !album.is_collection()){
                        if (isComparable(true, mList)) {
                            sortList(true,true);
                        } else {
                            refreshPlayList(true);
                        }
                        return;
                    }

                }else{
                    vSort.setVisibility(GONE);
                    mRefreshLayout.setEnableLoadMore(false);
                    mRefreshLayout.setEnableRefresh(false);
                }
                // Unlike refreshPlayList, this path does not write the list back; it only marks
                // and scrolls to MusicPlaying's current position.
                int playingPosition = mMusicPlaying.getCurrentPosition() ;
                adapter.setPlayingPosition(playingPosition);
                adapter.notifyDataSetChanged();
                if (playingPosition != -1) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        layoutManager.scrollToPositionWithOffset(playingPosition, 0);
                    }
                }
            }

        }
    }

    @Override
    public boolean mvwSuccess(final String text, IProcessInterceptor iProcessInterceptor) {
        L.e(TAG, "text === " + text);
        if (ITxzController.BACK.matcher(text).matches()) {
            // The click is posted to run after the recognition callback, and it reuses the switch
            // bar's hide handler. In layouts without a switch bar the window is hidden directly.
            if (vSwitchBar != null) {
                vSwitchBar.post(() -> vSwitchBar.performClick());
            } else {
                post(() -> PlayingListWindow.this.setVisibility(View.GONE));
            }
        } else if (PRE_PAGE.matcher(text).matches()) {
            post(() -> setPagePreOrNext(PagingScrollHelper.PRE_PAGE));
        } else if (NEXT_PAGE.matcher(text).matches()) {
            post(() -> setPagePreOrNext(PagingScrollHelper.NEXT_PAGE));
        } else if (SORT_ASC.matcher(text).matches()) {
            post(() -> asrSort(SORT_OF_ASC));
        } else if (SORT_DESC.matcher(text).matches()) {
            post(() -> asrSort(SORT_OF_DESC));
        } else {
            return false;
        }
        return true;
    }

    /**
     * The super-wide layout uses c_0 and leaves the switch bar and list icon alone; other layouts
     * use the popup background. The adapter is notified so rows redraw in the new theme.
     */
    public void onThemeChanged(Theme theme) {
        if (MusicPlayingLayer.isSuperWide()) {
            vContent.setBackgroundColor(theme.color(R.color.c_0));
        } else {
            vContent.setBackgroundColor(theme.color(R.color.c_popup_bg));
            if (vSwitchBar != null) {
                vSwitchBar.setBackgroundColor(theme.color(R.color.c_popup_bg));
            }
            if (vListSwitch != null) {
                vListSwitch.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_music_player_ic_list_putaway));
            }
        }

        vShadow.setBackgroundColor(theme.color(R.color.c_s));
        tvTitle.setTextColor(theme.color(R.color.c_t1));
        headerRefreshView.onThemeChanged(theme);
        footerRefreshView.onThemeChanged(theme);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        setSortViewTheme();
    }

    /**
     * Marks the row (resolving -1 by id), redraws, then scrolls to the passed value. It falls back
     * to a smooth scroll when no layout manager is set.
     */
    public void setPlayingPosition(int playingPosition) {
        if(adapter != null){
            setMusicPlayingPosition(playingPosition);
            printList("setPlayingPosition");
            adapter.notifyDataSetChanged();
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if(layoutManager != null){
                layoutManager.scrollToPositionWithOffset(playingPosition, 0);
            }else{
                recyclerView.smoothScrollToPosition(playingPosition);
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // On show, the list jumps to the adapter's playing row. On every call, shown or hidden,
        // MVWPresenter is asked to update its page domain.
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            if (adapter != null) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    layoutManager.scrollToPositionWithOffset(adapter.getPlayingPosition(), 0);
                }
            }
        }
        MVWPresenter.getInstance().updatePageDomain();
    }
}
