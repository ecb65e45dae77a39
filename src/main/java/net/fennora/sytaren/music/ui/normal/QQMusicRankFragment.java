/*
 * Shows a three-column grid of QQ Music folder entries for one rank whose id, type and title come
 * from the fragment arguments. onViewCreated reads those arguments, builds QQMusicRankModel with
 * this fragment as its callback view, and requests page 1 if the network is open. The model
 * answers through onGetFolderInfo, which appends one entry at a time to mList, or through onEmpty
 * or onApiError. These callbacks switch between the grid, the no-data text and the no-network
 * touch view. Tapping an entry opens QQMusicListFragment for that entry, and tapping the
 * no-network view retries the request.
 */
package net.fennora.sytaren.music.ui.normal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qqmusic.third.api.contract.Data;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.model.QQMusicRankModel;
import net.fennora.sytaren.music.view.IQQMusicRankView;
import net.fennora.sytaren.music.widget.PlayBall;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;

public class QQMusicRankFragment extends QQMusicBaseFragment implements IQQMusicRankView {
    private QQMusicRankModel qqMusicRankModel;
    private ViewGroup vRoot;
    private ImageView vBack;
    private RecyclerView recyclerView;
    private QQMusicRankModel.QQRankAdapter mAdapter;
    private TextView vNoData;
    private View vNoNetwork;
    /**
     * Final and shared with the adapter, so every load clears and refills this same list rather
     * than replacing it.
     */
    private final
    @NonNull
    List<Data.FolderInfo> mList = new ArrayList<>();
    private TextView vTitle;
    private String mId;
    private int mType;
    private PlayBall vPlayBall;

    @Override
    public void _onResume() {
        super._onResume();
        vPlayBall.checkVisibility();
    }

    @Override
    public void onGetFolderInfo(Data.FolderInfo folderInfo) {
        vNoData.setVisibility(View.GONE);
        vNoNetwork.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        mList.add(folderInfo);
        // mAdapter is assigned only after requestData is called in onViewCreated, so this guard
        // covers a result delivered before then; the entry is still kept in mList, the list later
        // handed to the adapter.
        if (mAdapter != null) {
            // The new entry was appended, so its position is size minus one: for example, the
            // third entry is inserted at position 2.
            mAdapter.notifyItemInserted(mList.size() - 1);
        }
    }

    @Override
    public void onApiError(int code) {
        // 201 switches to the no-network view, and 7 and 203 put their message into the no-data
        // text. Only 201 and 203 hide the grid, and any other code leaves the screen as it is.
        if (code == 201) {
            vNoNetwork.setVisibility(View.VISIBLE);
            vNoData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        } else if (code == 7) {
            vNoData.setText(R.string.qq_music_not_login);
            vNoData.setVisibility(View.VISIBLE);
        } else if (code == 203) {
            vNoData.setText(R.string.qq_music_auth_failed);
            vNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadFinish() {

    }

    @Override
    public void onClickItem(Data.FolderInfo item) {
        Bundle bundle = new Bundle();
        // These three keys match the ones onViewCreated reads, so the next fragment receives its
        // arguments in the same form.
        bundle.putString("title", item.getMainTitle());
        bundle.putString("id", item.getId());
        bundle.putInt("type", item.getType());
        ActivityBridge.getImpl().addFragment(new QQMusicListFragment(), bundle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_qq_music_rank, container, false);
    }

    @Override
    public void onEmpty() {
        L.w(getSelfTag(), "data is null");
        vNoData.setVisibility(View.VISIBLE);
        vNoNetwork.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        vRoot = view.findViewById(R.id.rl_root);
        vBack = view.findViewById(R.id.img_back);
        vBack.setOnClickListener(mClickListener);
        recyclerView = view.findViewById(R.id.rv_qq_list);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        vNoData = view.findViewById(R.id.tv_no_data);
        vNoNetwork = view.findViewById(R.id.view_touch);
        vNoNetwork.setOnClickListener(mClickListener);
        vTitle = view.findViewById(R.id.tv_album_name);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mId = bundle.getString("id");
            mType = bundle.getInt("type");
            vTitle.setText(bundle.getString("title"));
        }
        qqMusicRankModel = new QQMusicRankModel(getContext(), this);
        if (NetUtils.isOpenNetWork(mActivity)) {
            // Clearing first stops a recreated view from appending onto entries kept from an
            // earlier load.
            mList.clear();
            qqMusicRankModel.requestData(mId, mType, 1);
        } else {
            vNoNetwork.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        vPlayBall = view.findViewById(R.id.play_ball);
        mAdapter = new QQMusicRankModel.QQRankAdapter(mActivity, mList, this);
        recyclerView.setAdapter(mAdapter);
        // _onResume dereferences vPlayBall, so this call must stay after the lookup of play_ball
        // above.
        super.onViewCreated(view, savedInstanceState);
        _onResume();
    }

    @NonNull
    public View.OnClickListener mClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(@NonNull View view) {
            if (view.getId() == R.id.img_back) {
                mActivity.onBackPressed();
            } else if (view.getId() == R.id.view_touch) {
                if (NetUtils.isOpenNetWork(mActivity)) {
                    vNoNetwork.setVisibility(View.GONE);
                    mList.clear();
                    // The grid drops its old rows before the retry, because the new entries arrive
                    // one by one through notifyItemInserted.
                    mAdapter.notifyDataSetChanged();
                    qqMusicRankModel.requestData(mId, mType, 1);
                }
            }
        }
    };

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        vRoot.setBackgroundColor(theme.color(R.color.C_Main_BG));
        vTitle.setTextColor(theme.color(R.color.C_Text_Main));
        vNoData.setTextColor(theme.color(R.color.C_Text_Main));
        vBack.setImageDrawable(theme.drawable(getContext(), R.drawable.common_back_selector));
    }

    @NonNull
    @Override
    public String getSelfTag() {
        return "QQMusicRankFragment";
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves the back press to the host instead of consuming it here.
        return false;
    }

}
