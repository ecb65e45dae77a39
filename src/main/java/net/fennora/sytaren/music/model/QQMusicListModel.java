/*
 * Loads the songs of one QQ Music folder, starts playback from that list, and shows it in a
 * RecyclerView whose first row is a "play all" header. The model registers itself with the shared
 * QQMusicApi when it is built, so onDestroy must be called to unregister it. requestData first
 * passes through an auth step for user folders. Every reply then goes through mListener, which
 * parses the JSON, drops songs that have no mid, and hands the list to the view. QQListAdapter
 * offsets every song by one row for the header. It picks the car (mirror) or phone row layout from
 * showTag and highlights the row whose mid matches QQConstant.CURRENT_PLAY_SONG, storing that
 * row's position in mPosition.
 */
package net.fennora.sytaren.music.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.tencent.qqmusic.third.api.contract.Data;

import java.util.Iterator;
import java.util.List;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.adapter.PlayAllViewHolderEx;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.qq.QQConstant;
import net.fennora.sytaren.music.qq.QQMusicApi;
import net.fennora.sytaren.music.qq.QQMusicApiHandler;
import net.fennora.sytaren.music.utils.MusicUtils;
import net.fennora.sytaren.music.view.IQQMusicListView;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;

/**
 * Forwards only song changes from the API to the view; state, playlist, play-mode and play-error
 * callbacks are deliberately ignored.
 */
public class QQMusicListModel implements QQMusicApi.SongChangeListener {

    /**
     * Passing SHOW_TYPE_CAR to the adapter selects MirrorNormalHolder rows; any other value,
     * including SHOW_TYPE_PHONE, selects NormalHolder rows.
     */
    public static final int SHOW_TYPE_CAR = 1;
    public static final int SHOW_TYPE_PHONE = 2;

    @NonNull private final QQMusicApi mQQMusicApi;
    private final IQQMusicListView iView;
    private final Context mContext;

    /**
     * One listener shared by every requestData call, whether the folder is a user or a normal
     * folder; the isSong flag is not used.
     */
    private QQMusicApi.DataReceiveListener mListener = new QQMusicApi.DataReceiveListener() {
        @Override
        public void onError(boolean isSong, int code) {
            iView.onGetError(code);
        }

        @Override
        public void onReceive(boolean isSong, String values) {
            // A null parse result ends handling quietly, so in that case the view receives neither
            // items nor an error.
            List<Data.Song> list = GsonUtils.fromJson(values, new TypeToken<List<Data.Song>>() {}.getType());
            if (null == list) {
                return;
            }

            // Removal goes through the iterator because removing inside a for-each loop would
            // throw ConcurrentModificationException; for example, three songs with one empty mid
            // reach the view as two.
            Iterator<Data.Song> iterator = list.iterator();
            while (iterator.hasNext()) {
                Data.Song song = iterator.next();
                if (TextUtils.isEmpty(song.getMid())) {
                    iterator.remove();
                }
            }

            // The list may be empty here if every song lacked a mid.
            iView.onGetItems(list);
        }
    };

    public QQMusicListModel(Context context, IQQMusicListView iView) {
        mContext = context;
        this.iView = iView;
        // QQMusicApi is a shared instance obtained from the context; once registered here, it
        // keeps a reference to this model until onDestroy removes it.
        mQQMusicApi = QQMusicApi.getInstance(context);
        mQQMusicApi.addStateChangeListener(this);
    }

    public void onDestroy() {
        mQQMusicApi.removeStateChangeListener(this);
    }

    @Override public void onSongChanged(Data.Song next) {
        iView.onSongChanged();
    }


    @Override public void onStateChanged(int state) {
    }

    @Override public void onPlayListChanged() {
    }

    @Override public void onPlayModeChanged(int mode) {
    }

    @Override public void onSongPlayError() {

    }

    /**
     * position indexes datas, which excludes the header row, and is handed back unchanged to
     * onAudioPlay on success; from is passed straight through to the API.
     */
    public void playSong(String type, List<Data.Song> datas, int position, int from) {
        mQQMusicApi.playSongAtIndex(type, datas, position, new QQMusicApi.SongPlayListener() {
            @Override
            public void onPlayError(int error) {
                iView.onPlayError();
            }

            @Override
            public void onPlaySuccess() {
                iView.onAudioPlay(position);
            }
        }, from);
    }

    /**
     * The folder is always marked as a song folder; pageIndex and from are forwarded unchanged to
     * whichever list request runs.
     */
    public void requestData(String id, int folderType, final int pageIndex, int from) {
        final Data.FolderInfo folderInfo = new Data.FolderInfo();
        folderInfo.setId(id);
        folderInfo.setType(folderType);
        folderInfo.setSongFolder(true);
        // User folders need authorisation first: an auth failure maps to onNotLogin, any other
        // error to onGetError, and only onSuccess fetches the list.
        if (QQMusicApiHandler.isUserFolder(folderType)) {
            mQQMusicApi.requestAuth(new QQMusicApi.AuthListener() {
                @Override
                public void onAuthError() {
                    iView.onNotLogin();
                }

                @Override
                public void onError(int code) {
                    iView.onGetError(code);
                }

                @Override
                public void onSuccess() {
                    mQQMusicApi.getUserList(folderInfo, pageIndex, mListener, from);
                }
            }, from);
        } else {
            mQQMusicApi.getNormalList(folderInfo, pageIndex, mListener, from);
        }
    }

    /**
     * Row used for the car layout; a click reports the song index, not the adapter position.
     */
    public static class MirrorNormalHolder extends RecyclerView.ViewHolder {

        public LinearLayout ll_audio_item;
        public TextView tv_index;
        public TextView tv_audio_info;
        public View fl_index;
        public ImageView vIcon;

        private MirrorNormalHolder(@NonNull View itemView, @NonNull final IQQMusicListView iView) {
            super(itemView);
            ll_audio_item = itemView.findViewById(R.id.ll_audio_item);
            tv_index = itemView.findViewById(R.id.tv_index);
            tv_audio_info = itemView.findViewById(R.id.tv_audio_info);
            fl_index = itemView.findViewById(R.id.fl_index);
            vIcon = itemView.findViewById(R.id.iv_music_icon);
            itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Adapter position 0 is the play-all header, so subtracting one gives the song
                    // index (position 3 becomes index 2) and turns the header into -1, which is
                    // ignored.
                    int position = getAdapterPosition() - 1;
                    if(position == -1) return;
                    iView.onClickItem(position);
                }
            });
        }

    }


    /**
     * Row used for the phone layout; both the whole row and the title react to clicks with the
     * same song index.
     */
    public static class NormalHolder extends RecyclerView.ViewHolder {

        public TextView vTitle;
        public TextView vDesc;
        public TextView vNumber;
        public View vGap;

        private NormalHolder(@NonNull View itemView, @NonNull final IQQMusicListView iView) {
            super(itemView);
            vTitle = itemView.findViewById(R.id.tv_title);
            vDesc = itemView.findViewById(R.id.tv_desc);
            vNumber = itemView.findViewById(R.id.tv_number);
            vGap = itemView.findViewById(R.id.view_gap);
            itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Same header offset as the mirror row: adapter position 1 becomes song 0.
                    int position = getAdapterPosition() - 1;
                    if(position == -1) return;
                    iView.onClickItem(position);
                }
            });

            // The title gets its own listener with identical handling, so a tap on the title still
            // reports the song index.
            vTitle.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    int position = getAdapterPosition() - 1;
                    if(position == -1) return;
                    iView.onClickItem(position);
                }
            });
        }
    }

    public static class QQListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final String TAG = "QQListAdapter";

        private final List<Data.Song> mDatas;
        private final Context mContext;
        private final IQQMusicListView iView;

        /**
         * Adapter position of the highlighted playing row, header included; set during binding or
         * from outside through setPosition.
         */
        private int mPosition;
        private boolean mRank;
        /**
         * Chosen at construction and never changed afterwards; the three-argument constructor
         * defaults it to SHOW_TYPE_CAR.
         */
        private int showTag;

        public QQListAdapter(Context context, List<Data.Song> datas, IQQMusicListView iView) {
            mContext = context;
            mDatas = datas;
            this.iView = iView;
            showTag = SHOW_TYPE_CAR;
        }

        public QQListAdapter(Context context, List<Data.Song> datas, IQQMusicListView iView, int showTag) {
            mContext = context;
            mDatas = datas;
            this.iView = iView;
            this.showTag = showTag;
        }

        @Override
        public int getItemViewType(int position) {
            // View type 0 is the play-all header at position 0; every other position uses type 1,
            // a song row.
            return (position == 0) ? 0 : 1;
        }

        @Override
        public int getItemCount() {
            // One extra slot for the header, so a null list still shows the header alone.
            return (mDatas != null) ? (mDatas.size() + 1) : 1;
        }

        public int getPosition() {
            return mPosition;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            if(holder instanceof  PlayAllViewHolderEx) {
                PlayAllViewHolderEx playAllViewHolder = (PlayAllViewHolderEx) holder;
                playAllViewHolder.onThemeChanged(mContext);
            } else {
                int adapterPos = position - 1;
                // Example: adapter position 1 binds mDatas[0].
                final Data.Song song = mDatas.get(adapterPos); // 为了解决第一个条目播放全部的缘故 做的处理

                if(holder instanceof NormalHolder) {
                    NormalHolder normalHolder = (NormalHolder) holder;
                    normalHolder.vTitle.setText(song.getTitle());
                    // The description is set only when both album and singer are present;
                    // otherwise vDesc is left untouched and a warning is logged.
                    if (song.getAlbum() != null && song.getSinger() != null) {
                        normalHolder.vDesc.setText(String.format(mContext.getString(R.string.qq_desc_format), song.getSinger().getTitle(), song.getAlbum().getTitle()));
                    } else {
                        L.w(TAG, "album or singer is null");
                    }
                    if (mRank) {
                        normalHolder.vNumber.setVisibility(View.VISIBLE);
                        normalHolder.vGap.setVisibility(View.GONE);
                        // The rank number is the adapter position, which equals the song's 1-based
                        // number because of the header: mDatas[0] shows "1".
                        normalHolder.vNumber.setText(String.valueOf(position));
                        MusicUtils.setAlbumIndexTextSize(normalHolder.vNumber);
                    } else {
                        normalHolder.vNumber.setVisibility(View.GONE);
                        normalHolder.vGap.setVisibility(View.VISIBLE);
                    }


                    MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                    Theme theme = ThemeManager.get().getPhoneTheme();
                    normalHolder.vDesc.setTextColor(theme.color(R.color.C_Text_Scend));
                    normalHolder.itemView.setBackground(theme.drawable(holder.itemView.getContext(), R.drawable.theme_bg_list_item));

                    // No highlight is possible unless something is playing, its type is "qplay"
                    // and a current song is known; the early return also skips updating mPosition.
                    if(null == musicPlaying ||
                            !"qplay".equals(musicPlaying.getCurrentMusicType()) ||
                            null == QQConstant.CURRENT_PLAY_SONG) {
                        normalHolder.vTitle.setSelected(false);
                        normalHolder.vNumber.setSelected(false);
                        normalHolder.vTitle.setTextColor(theme.color(R.color.C_Text_Main));
                        normalHolder.vNumber.setTextColor(theme.color(R.color.C_Text_Main));
                        return;
                    }
                    // Rows match the playing song by mid, which is why songs without a mid are
                    // filtered out on receive.
                    boolean selected = TextUtils.equals(song.getMid(), QQConstant.CURRENT_PLAY_SONG.getMid());
                    normalHolder.vTitle.setSelected(selected);
                    normalHolder.vNumber.setSelected(selected);
                    normalHolder.vTitle.setTextColor(theme.color(selected ? R.color.C_Text_Focus : R.color.C_Text_Main));
                    normalHolder.vNumber.setTextColor(theme.color(selected ? R.color.C_Text_Focus : R.color.C_Text_Main));

                    if (selected) {
                        mPosition = position;
                    }
                } else if(holder instanceof MirrorNormalHolder) {
                    MirrorNormalHolder normalHolder = (MirrorNormalHolder) holder;

                    normalHolder.tv_audio_info.setText(song.getTitle());
                    // The row shows "title - singer"; a missing singer leaves an empty text after
                    // the dash.
                    normalHolder.tv_audio_info.setText(String.format("%s - %s", song.getTitle(), song.getSinger() == null ? "" : song.getSinger().getTitle()));

                    if (mRank) {
                        normalHolder.fl_index.setVisibility(View.VISIBLE);
                        normalHolder.tv_index.setText(String.valueOf(position));
                        MusicUtils.setAlbumIndexTextSize(normalHolder.tv_index);
                    } else {
                        normalHolder.fl_index.setVisibility(View.GONE);
                    }

                    // Unlike phone rows, mirror rows do not check the music type; they only need a
                    // playing record and a current song.
                    if(MusicPlayingManager.get().getMusicPlaying() != null && QQConstant.CURRENT_PLAY_SONG != null) {
                        boolean selected = TextUtils.equals(song.getMid(), QQConstant.CURRENT_PLAY_SONG.getMid());
                        setItemTheme(normalHolder, selected);
                    } else {
                        setItemTheme(normalHolder, false);
                    }

                }
            }

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(mContext);

            switch (viewType) {
                case 0:
                    // The header receives iView as its audio-info listener, so its actions reach
                    // the same view as the song rows.
                    PlayAllViewHolderEx viewHolder =  new PlayAllViewHolderEx(inflater.inflate(R.layout.view_play_all_layout, parent, false), mContext);
                    viewHolder.setAudioInfoListener(iView);
                    return viewHolder;
                case 1:
                default:
                    // Every non-header row is laid out according to showTag.
                    if(showTag == SHOW_TYPE_CAR) {
                        return new MirrorNormalHolder(inflater.inflate(R.layout.item_music_list_mirror, parent, false), iView);
                    } else {
                        return new NormalHolder(inflater.inflate(R.layout.item_qq_music_list, parent, false), iView);
                    }

            }
        }

        public void setPosition(int position) {
            mPosition = position;
        }

        public void setRank(boolean rank) {
            mRank = rank;
        }

        /**
         * Uses the general theme, not the phone theme used for NormalHolder. The playing row shows
         * the playing icon, uses colour c_t17 and stores its layout position in mPosition; other
         * rows hide the icon and use c_t12. Both cases set the same background selector.
         */
        private void setItemTheme(MirrorNormalHolder normalHolder, boolean isPlay) {
            Theme theme = ThemeManager.get().getTheme();
            normalHolder.vIcon.setImageDrawable(theme.drawable(mContext, R.drawable.theme_ivi_music_list_playing));
            if(isPlay) {
                // getLayoutPosition includes the header, so the value matches the adapter
                // positions stored for phone rows.
                mPosition = normalHolder.getLayoutPosition();
                normalHolder.vIcon.setVisibility(View.VISIBLE);
                normalHolder.tv_index.setTextColor(theme.color(R.color.c_t17));
                normalHolder.tv_audio_info.setTextColor(theme.color(R.color.c_t17));
                normalHolder.itemView.setBackground(theme.drawable(normalHolder.itemView.getContext(), R.drawable.theme_selector_mirror_music_item));
            } else {
                normalHolder.vIcon.setVisibility(View.GONE);
                normalHolder.tv_index.setTextColor(theme.color(R.color.c_t12));
                normalHolder.tv_audio_info.setTextColor(theme.color(R.color.c_t12));
                normalHolder.itemView.setBackground(theme.drawable(normalHolder.itemView.getContext(), R.drawable.theme_selector_mirror_music_item));
            }
        }

    }

}
