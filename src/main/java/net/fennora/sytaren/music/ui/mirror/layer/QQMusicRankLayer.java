package net.fennora.sytaren.music.ui.mirror.layer;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qqmusic.third.api.contract.Data;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.common.base.mirror.LayerManagerImpl;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.model.QQMusicRankModel;
import net.fennora.sytaren.music.ui.mirror.MusicChildLayer;
import net.fennora.sytaren.music.view.IQQMusicRankView;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;

/**
 * The QQ Music ranks of a folder ("id", "type", "title" arguments) as a grid; a rank opens its
 * song list.
 */
public class QQMusicRankLayer extends MusicChildLayer implements IQQMusicRankView {

    @NonNull
    private final List<Data.FolderInfo> mList = new ArrayList<>();
    private QQMusicRankModel qqMusicRankModel;
    private QQMusicRankModel.QQRankAdapter mAdapter;
    private RecyclerView recyclerView;
    private TextView vNoData;

    @NonNull
    @Override
    public String TAG() {
        return "QQMusicRankLayer";
    }

    @Override
    public String getStatFriendlyName() {
        return TAG();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layer_qq_music_rank;
    }

    @Override
    public String[] getBizTypes() {
        return new String[]{"qqmusic_rank"};
    }

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        recyclerView = view.findViewById(R.id.rv_qq_list);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        vNoData = view.findViewById(R.id.tv_no_data);
        TextView vTitle = view.findViewById(R.id.tv_album_name);
        mAdapter = new QQMusicRankModel.QQRankAdapter(getContext(), mList, this);
        recyclerView.setAdapter(mAdapter);
        qqMusicRankModel = new QQMusicRankModel(getContext(), this);
        Bundle bundle = getArguments();
        if (bundle == null) {
            onEmpty();
            return;
        }
        vTitle.setText(bundle.getString("title"));
        if (NetUtils.isOpenNetWork(getContext())) {
            mList.clear();
            qqMusicRankModel.requestData(bundle.getString("id"), bundle.getInt("type"), 1);
        } else {
            MToast.show(R.string.stander_network_avoid);
        }
    }

    @Override
    public void onApiError(int code) {
        if (code == 7) {
            vNoData.setText(R.string.qq_music_not_login);
            vNoData.setVisibility(View.VISIBLE);
        } else if (code == 203) {
            vNoData.setText(R.string.qq_music_auth_failed);
            vNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else if (code == 201) {
            MToast.show(R.string.stander_network_avoid);
        }
    }

    @Override
    public void onClickItem(Data.FolderInfo item) {
        LayerManagerImpl layerManager = getFragmentLayerManager();
        if (layerManager == null || item == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("title", item.getMainTitle());
        bundle.putString("id", item.getId());
        bundle.putInt("type", item.getType());
        layerManager.add(new QQMusicListLayer(), bundle);
    }

    @Override
    public void onEmpty() {
        L.w(TAG(), "data is null");
        vNoData.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onGetFolderInfo(Data.FolderInfo folderInfo) {
        vNoData.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        mList.add(folderInfo);
        mAdapter.notifyItemInserted(mList.size() - 1);
    }

    @Override
    public void onLoadFinish() {
    }
}
