package net.fennora.sytaren.music.ui.mirror.xmly.main;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.fennora.sytaren.common.base.mirror.LayerManagerImpl;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.eventbus.EventCenter;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.data.source.http.HttpSource;
import net.fennora.sytaren.music.ui.mirror.MusicChildLayer;
import net.fennora.sytaren.music.ui.mirror.xmly.bought.XmlyPurLayer;
import net.fennora.sytaren.music.ui.mirror.xmly.collection.XmlyCollectionLayer;
import net.fennora.sytaren.music.ui.mirror.xmly.daily.XmlyDailyListenLayer;
import net.fennora.sytaren.music.ui.mirror.xmly.history.XmlyHistoryLayer;
import net.fennora.sytaren.music.ui.mirror.xmly.recommendations.XmlyRecommendLayer;
import net.fennora.sytaren.music.ui.mirror.xmly.search.XmlySearchLayer;
import net.fennora.sytaren.music.ui.mirror.xmly.subscribe.XmlySubscribeLayer;
import net.fennora.sytaren.music.ui.normal.xmly.main.MainFragemntAdapter;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Start page of Ximalaya in the mirror: the entries daily listen, channels, history, subscriptions,
 * favourites, bought and search. Only daily listen opens without an xmly login; the other entries
 * ask for a login first.
 */
public class XmlyMainLayer extends MusicChildLayer {

    private RecyclerView recyclerView;
    private MainFragemntAdapter adapter;

    @NonNull
    @Override
    public String TAG() {
        return "XmlyMainLayer";
    }

    @Override
    public String getStatFriendlyName() {
        return TAG();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layer_xmly_main;
    }

    @Override
    public String[] getBizTypes() {
        return new String[]{"xmly_home_page"};
    }

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        recyclerView = view.findViewById(R.id.layer_xmly_main_recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MainFragemntAdapter();
        adapter.setListener(this::onItemClick);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Called after a successful xmly login: the entries are shown again, now usable.
     */
    public void initAction2() {
        L.d(TAG(), "initAction2: login state changed");
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void onItemClick(int pos) {
        if (!NetUtils.isOpenNetWork(getContext())) {
            MToast.show(R.string.stander_network_avoid);
            return;
        }
        LayerManagerImpl layerManager = getFragmentLayerManager();
        if (layerManager == null) {
            return;
        }
        if (pos == 0) {
            layerManager.add(new XmlyDailyListenLayer());
            return;
        }
        if (HttpSource.needLogin(getContext())) {
            EventBus.getDefault().post(new EventCenter<>(1400, "xmly_login_none"));
            return;
        }
        if (pos == 1) {
            layerManager.add(new XmlyRecommendLayer());
        } else if (pos == 2) {
            layerManager.add(new XmlyHistoryLayer());
        } else if (pos == 3) {
            layerManager.add(new XmlySubscribeLayer());
        } else if (pos == 4) {
            layerManager.add(new XmlyCollectionLayer());
        } else if (pos == 5) {
            layerManager.add(new XmlyPurLayer());
        } else if (pos == 6) {
            layerManager.add(new XmlySearchLayer());
        } else {
            L.d(TAG(), "no mirror page for entry " + pos);
        }
    }
}
