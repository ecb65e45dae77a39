/*
 * Shows the folders of an external music app in a three-column grid, or a panel explaining why it
 * can't. onViewCreated binds the views, restores the auto-connect box and then picks a starting
 * state from three checks: whether the app is installed, whether the model is connected, and
 * whether the network is open. The model reports back through onConnected, onDiscovered and
 * onDisconnected, and each switches which of the not-connected panel, no-network text, grid and
 * search entry is visible. onConnected asks the model for the list, and mDataListener stores it in
 * mList and fills the grid. onItemClick reads that same list to open a detail fragment.
 */
package net.fennora.sytaren.music.ui.normal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.tencent.qqmusic.third.api.contract.Data;

import java.util.List;

import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.utils.CheckFrontAppUtils;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.data.source.local.QPlayController;
import net.fennora.sytaren.music.model.QQMusicHomeModel;
import net.fennora.sytaren.music.qq.QQMusicApi;
import net.fennora.sytaren.music.view.IQQMusicHomeView;
import net.fennora.sytaren.music.widget.PlayBall;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.SpUtil;

public class QQMusicHomeFragment extends QQMusicBaseFragment implements IQQMusicHomeView {
    private ViewGroup vRoot, vNotConnected, vSearch, vTitleSearch;
    private TextView btnSync;
    private ImageView vBack;
    private TextView vTitle, vMusicDesc,  vNoNetwork;
    private PlayBall vPlayBall;

    private QQMusicHomeModel qqMusicHomeModel;
    /**
     * Stays null until the first non-empty result arrives, so item clicks before then do nothing.
     */
    @Nullable
    private List<Data.FolderInfo> mList;
    private RecyclerView recyclerView;

    private final QQMusicApi.DataReceiveListener mDataListener = new QQMusicApi.DataReceiveListener() {
        @Override
        public void onReceive(boolean status, String data) {
            // A non-empty result replaces any earlier one; a null or empty parse leaves the stored
            // list, grid and search entry as they were.
            List<Data.FolderInfo> list = GsonUtils.fromJson(data, new TypeToken<List<Data.FolderInfo>>() {}.getType());
            if (list == null || list.isEmpty()) {
                L.w(getSelfTag(), "data is null");
            } else {
                mList = list;
                // The adapter gets the same list that onItemClick indexes, so a grid position
                // always matches an mList entry.
                recyclerView.setAdapter(new QQMusicHomeModel.GridAdapter(mList, QQMusicHomeFragment.this, mActivity));
                vSearch.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onError(boolean status, int code) {
            // 201: no network
            if (code == 201) {
                // Only the no-network text stays on screen; error codes other than 201 change
                // nothing here.
                vNotConnected.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                vSearch.setVisibility(View.GONE);
                vNoNetwork.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * The play ball is hidden while disconnected; when connected, PlayBall.checkVisibility makes
     * the choice.
     */
    private void setPlayViewState() {
        if (qqMusicHomeModel.isConnected()) {
            vPlayBall.checkVisibility();
        } else {
            vPlayBall.setVisibility(View.GONE);
        }
    }

    @Override
    public void _onResume() {
        super._onResume();
        // Re-evaluated on every resume because the connection can change while the fragment is in
        // the background.
        setPlayViewState();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_qq_music_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        vRoot = view.findViewById(R.id.rl_root);
        vTitle = view.findViewById(R.id.tv_album_name);
        btnSync = view.findViewById(R.id.btn_sync);
        btnSync.setOnClickListener(mClickListener);
        vBack = view.findViewById(R.id.img_back);
        vBack.setOnClickListener(mClickListener);

        TextView vDesc = view.findViewById(R.id.tv_qq_music_desc);
        vDesc.setText(Config.get().getAppNameStr(R.string.music_qq_n_sytaren_neutral));
        vSearch = view.findViewById(R.id.ll_search);
        vSearch.setOnClickListener(mClickListener);
        vTitleSearch = view.findViewById(R.id.rl_search);
        vTitleSearch.setOnClickListener(mClickListener);
        vMusicDesc = view.findViewById(R.id.tv_qq_music_desc_2);
        vNotConnected = view.findViewById(R.id.rl_not_connected);
        recyclerView = view.findViewById(R.id.recycler_view);
        // Three columns, so folder 7 (index 6) starts the third row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);

        vPlayBall = view.findViewById(R.id.play_ball);
        vNoNetwork = view.findViewById(R.id.tv_no_network);

        // Every field that onThemeChanged uses is assigned above this call.
        super.onViewCreated(view, savedInstanceState);
        CheckBox mBox = view.findViewById(R.id.cb_auto_connect);
        mBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            MobclickAgent.onAction(NewMotion.GLOBAL_STATUS, OnSingleClickListener.getViewPath(buttonView) + "-" + isChecked);
            SpUtil.put(mActivity, "isAutoConnectQQMusic", isChecked);
        });
        // The listener is attached before the saved value is restored. CheckBox fires it only on
        // an actual change, so restoring true logs an action and writes the same value back, while
        // restoring false (the default state) fires nothing.
        mBox.setChecked(SpUtil.getBoolean(mActivity, "isAutoConnectQQMusic", false));
        qqMusicHomeModel = new QQMusicHomeModel(mActivity, this);
        // When the app is missing, the sync button becomes a download button and nothing else is
        // attempted.
        if (!QPlayController.isQQMusicInstalled(mActivity)) {
            btnSync.setText(R.string.download_qq_music);
        } else {
            if (qqMusicHomeModel.isConnected()) {
                onConnected();
            } else {
                // If the device is offline, no sync is started; the not-connected panel is swapped
                // for the no-network text.
                if (!NetUtils.isOpenNetWork(mActivity)) {
                    vNotConnected.setVisibility(View.GONE);
                    vNoNetwork.setVisibility(View.VISIBLE);
                } else {
                    qqMusicHomeModel.syncData();
                }
            }
        }

        // Called directly so the play ball state is set on first creation as well as on later
        // resumes.
        _onResume();
    }

    @Override
    public void onConnected() {
        // This clears whatever panel an earlier onDisconnected, onDiscovered or no-network state
        // left showing, before the list request.
        vNoNetwork.setVisibility(View.GONE);
        vNotConnected.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        setPlayViewState();
        // Results arrive asynchronously in mDataListener, which fills the grid.
        qqMusicHomeModel.getList(mDataListener, 1);
    }

    @Override
    public void onConnectFailed() {
    }

    @Override
    public void onDiscovered() {
        // Hides the sync button and shows the authorization message in its place.
        btnSync.setVisibility(View.GONE);
        vMusicDesc.setText(R.string.music_qq_need_auth);
        vNotConnected.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onDisconnected() {
        // Resets the panel after onDiscovered may have hidden the button. The label depends on
        // whether the app is still installed, and the button is re-enabled and shown.
        vMusicDesc.setText(R.string.music_qq_open_qplay_desc_2);
        if (!QPlayController.isQQMusicInstalled(mActivity)) {
            btnSync.setText(R.string.download_qq_music);
        } else {
            btnSync.setText(R.string.qq_music_sync);
        }
        btnSync.setEnabled(true);
        btnSync.setVisibility(View.VISIBLE);
        vNotConnected.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        vSearch.setVisibility(View.GONE);
        setPlayViewState();
        // Navigation is reset to this fragment only when CheckFrontAppUtils reports the app on
        // top; otherwise the back stack is left as it is.
        if (CheckFrontAppUtils.isAppRunningOnTop()) {
            ActivityBridge.getImpl().popFragmentTo(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The model is created in onViewCreated, so it is torn down with the view and rebuilt if
        // the view is recreated.
        qqMusicHomeModel.onDestroy();
    }

    @NonNull
    public View.OnClickListener mClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(@NonNull View v) {
            if (v.getId() == R.id.btn_sync) {
                if (!QPlayController.isQQMusicInstalled(mActivity)) {
                    QPlayController.downloadQQMusic(mActivity);
                } else {
                    if (qqMusicHomeModel.isConnected()) {
                        onConnected();
                    } else {
                        qqMusicHomeModel.syncData();
                    }
                }
            } else if (v.getId() == R.id.img_back) {
                mActivity.onBackPressed();
            } else if (v.getId() == R.id.ll_search) {
                ActivityBridge.getImpl().addFragment(new QQMusicSearchFragment());
            } else if (v.getId() == R.id.rl_search) {
                ActivityBridge.getImpl().addFragment(new QQMusicSearchFragment());
            }
        }
    };

    @Override
    public void onItemClick(int position) {
        if (mList == null) {
            return;
        }
        // The position comes from the grid adapter built on this list, so position 2 is the third
        // folder.
        Data.FolderInfo info = mList.get(position);
        L.i(getSelfTag(), info.getMainTitle());
        Bundle bundle = new Bundle();
        bundle.putString("id", info.getId());
        bundle.putInt("type", info.getType());
        bundle.putString("title", info.getMainTitle());
        // Song folders open the list fragment and everything else opens the rank fragment. Both
        // get the same id, type and title keys.
        if (info.isSongFolder()) {
            ActivityBridge.getImpl().addFragment(new QQMusicListFragment(), bundle);
        } else {
            ActivityBridge.getImpl().addFragment(new QQMusicRankFragment(), bundle);
        }
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        // Reapplies theme colours and drawables to the views bound in onViewCreated, after the
        // base class handles its own part.
        vBack.setImageDrawable(theme.drawable(getContext(), R.drawable.common_back_selector));
        vRoot.setBackgroundColor(theme.color(R.color.C_Main_BG));
        vTitle.setTextColor(theme.color(R.color.C_Text_Main));
        vSearch.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_list_item));
        btnSync.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_radius_button));
        btnSync.setTextColor(theme.color(R.color.C_Text_Main));
    }

    @NonNull
    @Override
    public String getSelfTag() {
        // A fixed tag that is used for the log lines in mDataListener and onItemClick.
        return "QQMusicHomeFragment";
    }
}
