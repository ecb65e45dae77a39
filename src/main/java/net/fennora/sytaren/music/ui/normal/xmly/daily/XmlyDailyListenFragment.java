package net.fennora.sytaren.music.ui.normal.xmly.daily;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.data.source.MusicSource;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.ui.normal.MusicPlayingFragment;
import net.fennora.sytaren.music.widget.XmlyFloatImageview;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.NetUtils;

/**
 * The xmly "daily listen" list on the phone (no login needed). A tap plays the whole list, as the
 * daily-listen pseudo album, from that track and opens the playing page.
 */
public class XmlyDailyListenFragment extends BaseFragment {
    private ImageView vBack;
    private RecyclerView recyclerView;
    private TextView vNoData;
    private TextView mTitle;
    private View mDivider;
    private XmlyFloatImageview mFloatImageview;
    private View vNoNetwork;
    @NonNull
    private final List<AudioInfo> mList = new ArrayList<>();
    private DailyAdapter mAdapter;

    private void checkNetwork() {
        if (!NetUtils.isOpenNetWork(mActivity)) {
            recyclerView.setVisibility(View.GONE);
            vNoNetwork.setVisibility(View.VISIBLE);
        } else {
            vNoNetwork.setVisibility(View.GONE);
            getDatas();
        }
    }

    private void getDatas() {
        SytarenDialogUtil.show();
        MusicSource.get().getDailyListen().subscribe(new SingleObserver<List<AudioInfo>>() {
            @Override
            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
            }

            @Override
            public void onSuccess(@NonNull List<AudioInfo> list) {
                SytarenDialogUtil.dismiss();
                mList.clear();
                mList.addAll(list);
                mAdapter.notifyDataSetChanged();
                vNoData.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
                recyclerView.setVisibility(mList.isEmpty() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                SytarenDialogUtil.dismiss();
                vNoData.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        });
    }

    private void play(int position) {
        if (!NetUtils.isOpenNetWork(mActivity)) {
            CToast.show(R.string.stander_network_avoid);
            return;
        }
        AudioAlbum album = new AudioAlbum();
        album.setId("1000000002");
        album.setName("dailyListen");
        album.setSource("xmly");
        album.setIs_collection(false);
        album.setIs_daily_listen(true);
        album.setInclude_track_count(mList.size());
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying != null) {
            musicPlaying.checkAndSetMusicType("xmly");
            musicPlaying.setAudioAlbum(album);
            musicPlaying.setAudioInfoList(mList, position);
        }
        MusicPlayingFragment fragment = new MusicPlayingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putBoolean("need_refresh", false);
        fragment.setArguments(bundle);
        ActivityBridge.getImpl().addFragment(fragment);
    }

    @Override
    public void _onResume() {
        super._onResume();
        mFloatImageview.updateStatus();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_xmly_daily_listen, container, false);
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        mTitle.setTextColor(theme.color(R.color.C_Text_Main));
        mDivider.setBackgroundColor(theme.color(R.color.C_List_Line));
        vBack.setImageDrawable(theme.drawable(getContext(), R.drawable.common_back_selector));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFloatImageview = view.findViewById(R.id.fragment_xmly_daily_float);
        mTitle = view.findViewById(R.id.fragment_xmly_daily_title);
        mDivider = view.findViewById(R.id.fragment_xmly_daily_view1);
        vBack = view.findViewById(R.id.fragment_xmly_daily_back);
        vBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                mActivity.onBackPressed();
            }
        });
        recyclerView = view.findViewById(R.id.fragment_xmly_daily_recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new DailyAdapter(mList, this::play);
        recyclerView.setAdapter(mAdapter);
        vNoData = view.findViewById(R.id.tv_no_data);
        vNoNetwork = view.findViewById(R.id.view_touch);
        vNoNetwork.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                checkNetwork();
            }
        });
        mFloatImageview.setSourceType("xmly");
        checkNetwork();
    }

    @Override
    public @NonNull String getSelfTag() {
        return "XmlyDailyListenFragment";
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    private interface OnItemClick {
        void onClick(int position);
    }

    /**
     * One text row per track: title and, when known, the album.
     */
    private static class DailyAdapter extends RecyclerView.Adapter<DailyAdapter.Holder> {
        @NonNull
        private final List<AudioInfo> list;
        @NonNull
        private final OnItemClick listener;

        DailyAdapter(@NonNull List<AudioInfo> list, @NonNull OnItemClick listener) {
            this.list = list;
            this.listener = listener;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            TextView view = new TextView(context);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
            view.setPadding(padding, padding, padding, padding);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            AudioInfo info = list.get(position);
            AudioAlbum album = info.getAlbum();
            String text = info.getTitle();
            if (album != null && album.getName() != null) {
                text = text + "\n" + album.getName();
            }
            holder.text.setText(text);
            holder.text.setTextColor(ThemeManager.get().getTheme().color(R.color.C_Text_Main));
            holder.text.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    listener.onClick(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            final TextView text;

            Holder(@NonNull TextView itemView) {
                super(itemView);
                text = itemView;
            }
        }
    }
}
