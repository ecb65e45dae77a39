/*
 * Hosts the xmly main menu: a RecyclerView backed by MainFragemntAdapter, whose row taps arrive in
 * onClick. onClick maps each position to a sub-fragment and opens it through ActivityBridge. A
 * network connection is required before anything opens. Row 0 skips the login check, while every
 * other row first asks HttpSource.needLogin and, when login is needed, posts an EventBus event
 * instead of navigating. The lifecycle hooks dismiss dialogs on pause, refresh the floating image
 * and play history on resume, and re-tint the header and rows when the theme changes.
 */
package net.fennora.sytaren.music.ui.normal.xmly.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.eventbus.EventCenter;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.data.source.MusicSource;
import net.fennora.sytaren.music.data.source.http.HttpSource;
import net.fennora.sytaren.music.ui.normal.xmly.XmlyMyXmlyFragment;
import net.fennora.sytaren.music.ui.normal.xmly.bought.XmlyPurFragment;
import net.fennora.sytaren.music.ui.normal.xmly.collection.XmlyCollectionFragment;
import net.fennora.sytaren.music.ui.normal.xmly.daily.XmlyDailyListenFragment;
import net.fennora.sytaren.music.ui.normal.xmly.history.XmlyHistoryFragment;
import net.fennora.sytaren.music.ui.normal.xmly.recommenddations.XmlyRecommendFragment;
import net.fennora.sytaren.music.ui.normal.xmly.search.XmlyMusicSearchFragment;
import net.fennora.sytaren.music.ui.normal.xmly.subscribe.XmlySubscribeFragment;
import net.fennora.sytaren.music.widget.XmlyFloatImageview;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.NetUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 喜马拉雅主页
 */
public class XmlyMainFragment extends BaseFragment {

    public static final String TAG = XmlyMainFragment.class.getSimpleName();
    private TextView mTitle;
    private View mDivider;
    private XmlyFloatImageview mFloatImageview;
    private ImageView vBack;
    private MainFragemntAdapter adapter;

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void _onPause() {
        // A dialog is dismissed in both this pause hook and onPause, so it is closed whichever of
        // the two runs.
        super._onPause();
        SytarenDialogUtil.dismiss();
    }

    @Override
    public void _onResume() {
        super._onResume();
        // mFloatImageview is assigned in onViewCreated, so this must not run before the view
        // exists.
        mFloatImageview.updateStatus();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_xmly_main, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        SytarenDialogUtil.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // History is synced on every resume, so returning from a sub-screen triggers another sync.
        MusicSource.get().justSyncHistory(mActivity);
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        // notifyDataSetChanged rebinds every row, and the adapter's onBindViewHolder reads the
        // current theme colours again.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The header views and vBack are assigned in onViewCreated and are used here without null
        // checks.
        mTitle.setTextColor(theme.color(R.color.C_Text_Main));
        mDivider.setBackgroundColor(theme.color(R.color.C_List_Line));
        vBack.setImageDrawable(theme.drawable(getContext(), R.drawable.common_back_selector));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitle = view.findViewById(R.id.fragment_xmly_main_title);
        mDivider = view.findViewById(R.id.fragment_xmly_main_view1);
        mFloatImageview = view.findViewById(R.id.fragment_xmly_main_float);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.fragment_xmly_main_recycle_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MainFragemntAdapter();
        // The method reference routes each adapter tap, with its row index, into onClick below.
        adapter.setListener(this::onClick);
        recyclerView.setAdapter(adapter);

        vBack = view.findViewById(R.id.fragment_xmly_main_back);
        vBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                mActivity.onBackPressed();
            }
        });

        // Tags the floating image with the "xmly" source type before any resume calls updateStatus
        // on it.
        mFloatImageview.setSourceType("xmly");

    }

    /**
     * The checks run in a fixed order: network first, then the daily entry, then login, then the
     * remaining rows. For example, with the network up and login needed, position 0 still opens
     * XmlyDailyListenFragment, but position 3 only posts the login event. A position above 7 that
     * passes the login check opens nothing.
     */
    private void onClick(int pos) {
        // Without a network connection, only a toast is shown and no row opens, including row 0.
        if (!NetUtils.isOpenNetWork(mActivity)) {
            CToast.show(R.string.stander_network_avoid);
            return;
        }
        if (pos == 0) {
            ActivityBridge.getImpl().addFragment(new XmlyDailyListenFragment());
            return;
        }
        if (HttpSource.needLogin(getActivity())) {
            // Event code 1400 with the payload "xmly_login_none" is posted to the default
            // EventBus. Opening a login prompt is left to whichever subscriber handles it.
            EventCenter<String> eventCenter = new EventCenter<>(1400, "xmly_login_none");
            EventBus.getDefault().post(eventCenter);
            return;
        }
        // These positions follow the label order in MainFragemntAdapter.mStrings; the trailing
        // comments give the matching labels.
        if (pos == 1) {//精选频道
            ActivityBridge.getImpl().addFragment(new XmlyRecommendFragment());
        } else if (pos == 2) {//历史播放记录
            ActivityBridge.getImpl().addFragment(new XmlyHistoryFragment());
        } else if (pos == 3) {//我的订阅
            ActivityBridge.getImpl().addFragment(new XmlySubscribeFragment());
        } else if (pos == 4) {//我的收藏
            ActivityBridge.getImpl().addFragment(new XmlyCollectionFragment());
        } else if (pos == 5) {//我的已购
            ActivityBridge.getImpl().addFragment(new XmlyPurFragment());
        } else if (pos == 6) {//搜索
            ActivityBridge.getImpl().addFragment(new XmlyMusicSearchFragment());
        } else if (pos == 7) {//更多
            ActivityBridge.getImpl().addFragment(new XmlyMyXmlyFragment());
        }
    }

    @NonNull
    @Override
    public String getSelfTag() {
        // A fixed literal that has the same text as the class's simple name held in TAG.
        return "XmlyMainFragment";
    }

}
