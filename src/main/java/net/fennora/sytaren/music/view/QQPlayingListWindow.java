/*
 * Shows the current play list in a pop-up overlay, with a layout picked by orientation and screen
 * width, and marks the song whose id matches QQConstant.CURRENT_PLAY_SONG. Callers push updates
 * through onPlayListChanged, onSongChanged and onThemeChanged, and each list refresh scrolls the
 * playing song to the top. Voice phrases arrive through mvwSuccess: a back command hides the
 * window, and previous/next page phrases turn pages through PagingScrollHelper, which is attached
 * only when the speech engine is Txz at construction. Tapping a row resumes the selected song or
 * starts playback at that index, but only when the network is open.
 */
package net.fennora.sytaren.music.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qqmusic.third.api.contract.Data;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.qq.QQConstant;
import net.fennora.sytaren.music.qq.QQMusicApi;
import net.fennora.sytaren.music.ui.mirror.layer.MusicPlayingLayer;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.inter.ITxzController;
import net.fennora.sytaren.speech.inter.IVoiceController;
import net.fennora.sytaren.speech.presenter.MVWPresenter;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.utils.PagingScrollHelper;

/**
 * Besides being a view, the window is a voice controller: getBizTypes, mvwSuccess and getMvwWords
 * are its IVoiceController hooks.
 */
public class QQPlayingListWindow extends FrameLayout implements IVoiceController {
    private static final String TAG = "QQMusicListWindow";
    /**
     * Both patterns are checked with matches(), so the recognized text must be exactly the page
     * phrase; a phrase with extra words around it is not treated as a page turn.
     */
    private static final Pattern PRE_PAGE = Pattern.compile("(上一页)");
    private static final Pattern NEXT_PAGE = Pattern.compile("(下一页)");
    /**
     * Set to true only by startPageMode; setPagePreOrNext ignores every page command while it is
     * false.
     */
    private boolean isPageModel = false;
    @NonNull
    private final QQMusicApi mQQMusicApi;
    private @NonNull
    final SongAdapter mAdapter;
    private RecyclerView recyclerView;
    private ImageView vListSwitch;
    private View vSwitchBar;
    private View vContent;
    private View vShadow;
    private TextView tvTitle;

    private LinearLayoutManager mLayoutManager;
    /**
     * Created eagerly but bound to the RecyclerView only in startPageMode, so it does nothing in
     * non-Txz sessions.
     */
    private PagingScrollHelper scrollHelper = new PagingScrollHelper();

    public QQPlayingListWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mQQMusicApi = QQMusicApi.getInstance(context);
        int layoutResId;
        // Landscape on a super-wide screen uses the wide layout, other landscape screens the plain
        // landscape one, and portrait the portrait one; vSwitchBar and vListSwitch are
        // null-checked later, so a layout may leave them out.
        if (OrientationManager.get().isLand(getContext())) {
            if (MusicPlayingLayer.isSuperWide()) {
                layoutResId = R.layout.pop_qq_playing_list_land_wide;
            } else {
                layoutResId = R.layout.pop_qq_playing_list_land;
            }
        } else {
            layoutResId = R.layout.pop_qq_playing_list_port;
        }
        // Passing this as the root attaches the inflated children to this FrameLayout, so the
        // findViewById calls below search them.
        inflate(context, layoutResId, this);
        recyclerView = findViewById(R.id.recycler_view);
        mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new SongAdapter();
        recyclerView.setAdapter(mAdapter);
        vContent = findViewById(R.id.v_content);
        vShadow = findViewById(R.id.v_shadow);
        vSwitchBar = findViewById(R.id.v_switch_bar);
        tvTitle = findViewById(R.id.tv_title);
        // Hiding goes through the overridden setVisibility, so the voice page domain is refreshed
        // as well.
        vShadow.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                setVisibility(View.GONE);
            }
        });
        vListSwitch = findViewById(R.id.iv_list_switch);
        if (null != vSwitchBar) {
            vSwitchBar.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    setVisibility(View.GONE);
                }
            });
        }
        // COMPLEX_UNIT_PX is used because getDimensionPixelSize has already converted the
        // dimension to pixels; another unit would scale it a second time.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.t_1));
        // Page mode is decided once, here; a later engine change does not switch it on or off.
        if (EngineManager.isTxz()) {
            startPageMode();
        }
    }
    private void closePageMode() {
        isPageModel = false;
    }

    /**
     * Linear search by song id; the first match is scrolled to offset 0, i.e. the top edge.
     * Example: if the playing song is at index 7 of 30, row 7 becomes the first visible row. With
     * no data, no current song or no match, the scroll is left as it is.
     */
    private void scrollToPlayPosition() {
        List<Data.Song> data = mAdapter.getAdapterData();
        if (null == data || data.isEmpty() || QQConstant.CURRENT_PLAY_SONG == null) {
            return;
        }
        final int size = data.size();
        for (int i = 0; i < size; i++) {
            final Data.Song song = data.get(i);
            if (TextUtils.equals(song.getId(), QQConstant.CURRENT_PLAY_SONG.getId())) {
                mLayoutManager.scrollToPositionWithOffset(i, 0);
                break;
            }
        }
    }

    /***
     * 翻页动作
     * @param flag
     */
    private void setPagePreOrNext(int flag) {
        // Page turns also need the Txz engine to be active at the moment of the command, not only
        // at construction.
        if (!isPageModel) {
            return;
        }
        if (mLayoutManager.findLastVisibleItemPosition() != mAdapter.getItemCount() && EngineManager.isTxz()) {
            scrollHelper.turnPage(flag);
        }
    }

    /***
     * 开启翻页模式
     */
    private void startPageMode() {
        // The helper is attached before the flag is set, so a page command cannot reach turnPage
        // before the RecyclerView is bound.
        scrollHelper.setUpRecycleView(recyclerView);
        isPageModel = true;
    }

    @Override
    public String[] getBizTypes() {
        // Scene identifiers under which these voice commands apply; the same window serves several
        // player types.
        return new String[]{"qqmusic_player", "ximalaya_player"
                , "audio_player", "localmusic_player"};
    }

    @Override
    public boolean mvwSuccess(String text, IProcessInterceptor interceptor) {
        L.e(TAG, "text === " + text);
        if (ITxzController.BACK.matcher(text).matches()) {
            // Goes through the switch bar's click handler, which hides the window; posted so the
            // view change runs on the UI thread. In layouts without a switch bar the window is
            // hidden directly.
            if (vSwitchBar != null) {
                vSwitchBar.post(() -> vSwitchBar.performClick());
            } else {
                post(() -> setVisibility(View.GONE));
            }
            return true;
        }
        // Page turns are posted so the scroll runs on the UI thread; true is returned even when
        // page mode is off and nothing scrolls, so the phrase still counts as handled.
        if (PRE_PAGE.matcher(text).matches()) {
            post(() -> {
                setPagePreOrNext(PagingScrollHelper.PRE_PAGE);
            });
            return true;
        }
        if (NEXT_PAGE.matcher(text).matches()) {
            post(() -> {
                setPagePreOrNext(PagingScrollHelper.NEXT_PAGE);
            });
            return true;
        }
        // Returning false leaves the text for other handlers.
        return false;
    }

    public void onPlayListChanged() {
        L.ps(TAG, "onPlayListChanged");
        final List<Data.Song> playList = QQConstant.PLAY_LIST;
        // With an empty shared list, the list is fetched first and QQConstant.PLAY_LIST is read
        // again in the callback, so it holds whatever the fetch produced.
        if (playList.isEmpty()) {
            mQQMusicApi.getPlayList(() -> {
                mAdapter.addData(QQConstant.PLAY_LIST);
                scrollToPlayPosition();
            });
        } else {
            // addData copies the songs into the adapter's own list, so later changes to the shared
            // list only show after the next call.
            mAdapter.addData(playList);
            scrollToPlayPosition();
        }
    }

    public void onSongChanged() {
        // Rebinding every row moves the selected state and playing icon to the new current song
        // before scrolling to it.
        mAdapter.notifyDataSetChanged();
        scrollToPlayPosition();
    }

    public void onThemeChanged(Theme theme) {
        // On super-wide layouts only the content background changes; the switch bar and its icon
        // are themed only in the other layouts.
        if (MusicPlayingLayer.isSuperWide()) {
            vContent.setBackgroundColor(theme.color(R.color.c_0));
        } else {
            vContent.setBackgroundColor(theme.color(R.color.c_popup_bg));
            if (null != vSwitchBar) {
                vSwitchBar.setBackgroundColor(theme.color(R.color.c_popup_bg));
            }
            if (null != vListSwitch) {
                vListSwitch.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_music_player_ic_list_putaway));
            }
        }
        vShadow.setBackgroundColor(theme.color(R.color.c_s));
        tvTitle.setTextColor(theme.color(R.color.c_t1));
        // Rows are rebound so setItemTheme reapplies their colors; it reads ThemeManager's current
        // theme, not the theme passed in here.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Every visibility change, including GONE from the tap handlers, calls updatePageDomain; only
     * VISIBLE also scrolls to the playing song.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            scrollToPlayPosition();
        }
        MVWPresenter.getInstance().updatePageDomain();
    }

    @Override
    public List<String> getMvwWords() {
        return null;
    }

    @Override
    public String getStatFriendlyName() {
        return QQPlayingListWindow.class.getSimpleName();
    }

    /**
     * An inner, non-static class, because binding and clicks use the outer view's context and
     * mQQMusicApi; the private constructor leaves creation to the outer window.
     */
    public class SongAdapter extends RecyclerView.Adapter<ViewHolder> {
        private List<Data.Song> mDatas;

        private SongAdapter() {
        }

        /**
         * Replaces the whole content instead of appending: a null argument empties the list.
         * Example: a call with 12 songs followed by a call with null leaves 0 items.
         */
        public void addData(List<Data.Song> datas) {
            if (null == mDatas) {
                mDatas = new ArrayList<>();
            }

            mDatas.clear();

            if (null != datas) {
                mDatas.addAll(datas);
            }

            L.d(TAG, "addData, size:" + mDatas.size());
            notifyDataSetChanged();
        }

        /**
         * Returns the live internal list, or null before the first addData call.
         */
        public List<Data.Song> getAdapterData() {
            return mDatas;
        }

        @Override
        public int getItemCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        public boolean isDataEmpty() {
            return null == mDatas || mDatas.isEmpty();
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
            // A row is selected when its song id equals the current song's id; with no current
            // song, no row is selected.
            final Data.Song data = mDatas.get(position);
            holder.vTitle.setText(data.getTitle());
            boolean selected = false;
            if (null != QQConstant.CURRENT_PLAY_SONG) {
                selected = TextUtils.equals(data.getId(), QQConstant.CURRENT_PLAY_SONG.getId());
            }
            holder.vTitle.setSelected(selected);
            holder.vIcon.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            setItemTheme(holder, selected);
            // Tapping the selected row while music plays does nothing; tapping it while paused
            // resumes, and tapping any other row plays the adapter list from that position. Every
            // change to the data calls notifyDataSetChanged, so the position captured at bind time
            // stays in step with the list.
            final OnSingleClickListener clickListener = new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (holder.vTitle.isSelected() && mQQMusicApi.isPlaying()) {
                        L.w(TAG, "click selected position return");
                        return;
                    }
                    if (NetUtils.isOpenNetWork(getContext())) {
                        if (holder.vTitle.isSelected()) {
                            mQQMusicApi.playOrResume("BTN_CLICK", 2);
                        } else {
                            mQQMusicApi.playSongAtIndex("BTN_CLICK", mDatas, position, null, 2);
                        }
                    } else {
                        MToast.show(R.string.stander_network_avoid);
                    }
                }
            };
            holder.itemView.setOnClickListener(clickListener);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row view itself.
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pop_item_playing_list, parent, false));
        }

        /**
         * The background selector depends on the screen width, and the title color shows
         * selection: c_t17 for the playing row and c_t12 for the others.
         */
        private void setItemTheme(ViewHolder holder, boolean selected) {
            Theme theme = ThemeManager.get().getTheme();
            if (MusicPlayingLayer.isSuperWide()) {
                holder.itemView.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_list_item_bg3));
            } else {
                holder.itemView.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_list_item_bg2));
            }
            holder.vIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_music_list_playing));
            holder.vPlaying.setImageDrawable(theme.drawable(holder.itemView.getContext(), R.drawable.theme_ivi_music_list_playing));
            if (selected) {
                holder.vTitle.setTextColor(theme.color(R.color.c_t17));
                holder.vPlaying.setVisibility(View.VISIBLE);
            } else {
                holder.vTitle.setTextColor(theme.color(R.color.c_t12));
                holder.vPlaying.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds the row's views after one lookup, so rebinding only changes text, images and
     * visibility.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView vTitle;
        public ImageView vIcon;
        public ImageView vPlaying;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            vTitle = itemView.findViewById(R.id.tv_title);
            vIcon = itemView.findViewById(R.id.iv_playing);
            vPlaying = itemView.findViewById(R.id.iv_playing);
        }
    }
}
