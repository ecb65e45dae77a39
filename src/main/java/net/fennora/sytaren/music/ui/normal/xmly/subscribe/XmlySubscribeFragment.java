/*
 * Shows the user's subscribed albums in a pull-to-refresh list and pages through them with a
 * timeline cursor. getList fetches one page from MusicSource and merges it into mAlbumList, which
 * the adapter shares by reference. It then toggles the empty view and load-more. Each resume and
 * each pull resets the cursor to 0 and reloads from the first page, while load-more passes the
 * cursor taken from the last album received. Tapping a row opens an album list fragment for result
 * and hides this view until onFragmentResult shows it again.
 */
package net.fennora.sytaren.music.ui.normal.xmly.subscribe;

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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.source.MusicSource;
import net.fennora.sytaren.music.ui.normal.xmly.albumlist.XmlyAlbumListFragment;
import net.fennora.sytaren.music.utils.MusicUtils;
import net.fennora.sytaren.music.view.IXmlSubscribeView;
import net.fennora.sytaren.music.widget.XmlyFloatImageview;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;

public class XmlySubscribeFragment extends BaseFragment implements IXmlSubscribeView {
    private TextView mTitle;
    private View mDivider;
    private XmlyFloatImageview mFloatImageview;
    private ImageView mIvBack;
    private TextView vNoData;
    private View vNoNetwork;
    private SmartRefreshLayout refreshLayout;
    @Nullable
    private SubscribeFragmentAdapter mRecAdapter;
    @NonNull
    private List<AudioAlbum> mAlbumList = new ArrayList<>();
    /**
     * Paging cursor: 0 asks for the first page; otherwise it holds the timeline of the last album
     * loaded.
     */
    private long mTimeline = 0L;
    private static final int REQUEST_ALBUM_LIST = 10001;

    /**
     * Rebinds rows so relative times and theme colors refresh, then reloads from the first page.
     */
    @Override
    public void _onResume() {
        super._onResume();
        mFloatImageview.updateStatus();
        if (mRecAdapter != null) {
            mRecAdapter.notifyDataSetChanged();
        }
        mTimeline = 0;
        getList(0);
    }

    private void getList(long timeline) {
        MusicSource.get().getSubscribe(timeline).subscribe(new SingleObserver<List<AudioAlbum>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onSuccess(@NonNull List<AudioAlbum> albumList) {
                // A refreshing or idle layout means the list is being rebuilt, so old rows are
                // dropped. The state is read before stopLoading, which is what ends the Refreshing
                // state.
                if (refreshLayout.getState() == RefreshState.Refreshing ||
                        refreshLayout.getState() == RefreshState.None) {
                    mAlbumList.clear();
                }
                stopLoading();
                // A non-empty first page replaces the current rows whatever the refresh state.
                if (albumList.size() > 0 && timeline == 0) {
                    mAlbumList.clear();
                }
                mAlbumList.addAll(albumList);
                // An empty page marks the end, so load-more is turned off. Otherwise the last
                // album's timeline becomes the cursor: a page ending with timeline T makes the
                // next load-more call getList(T).
                if (albumList.size() == 0) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    mTimeline = albumList.get(albumList.size() - 1).getTimeline();
                    refreshLayout.setEnableLoadMore(true);
                }
                if (mRecAdapter != null) {
                    mRecAdapter.notifyDataSetChanged();
                }
                // Checks the merged list, not the page, so an empty later page keeps the existing
                // rows visible.
                if (mAlbumList.isEmpty()) {
                    vNoData.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                } else {
                    vNoData.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure existing rows stay; the empty view appears only when nothing has
                // loaded yet.
                stopLoading();
                if (mAlbumList.isEmpty()) {
                    vNoData.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                }
                if (mRecAdapter != null) {
                    mRecAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_xmly_subscribe, container, false);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Pairs with showFragment: the album list has returned, so this view, hidden by onHide, is
        // shown again.
        if (requestCode == REQUEST_ALBUM_LIST && getView() != null) {
            getView().setVisibility(View.VISIBLE);
        }
        L.d(getSelfTag(), "onFragmentResult requestCode = " + requestCode);
    }

    @NonNull
    @Override
    public String getSelfTag() {
        return "XmlySubscribeFragment";
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * The adapter calls this on a row click. The album travels in the bundle under the key
     * "album", the child is added for result with REQUEST_ALBUM_LIST, and then this fragment's
     * view is hidden.
     */
    @Override
    public void showFragment(@NonNull AudioAlbum album) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("album", album);
        XmlyAlbumListFragment fragment = new XmlyAlbumListFragment();
        fragment.setArguments(bundle);
        ActivityBridge.getImpl().addFragmentForResult(this, fragment, REQUEST_ALBUM_LIST, bundle);
        onHide();
    }

    /**
     * Repaints the header. List rows read the theme while binding, so notifying the adapter is
     * enough for them.
     */
    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        mTitle.setTextColor(theme.color(R.color.C_Text_Main));
        mDivider.setBackgroundColor(theme.color(R.color.C_List_Line));
        if (mRecAdapter != null) {
            mRecAdapter.notifyDataSetChanged();
        }
        mIvBack.setImageDrawable(theme.drawable(getContext(), R.drawable.common_back_selector));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitle = view.findViewById(R.id.fragment_xmly_subscribe_title);
        mDivider = view.findViewById(R.id.fragment_xmly_subscribe_view1);
        mFloatImageview = view.findViewById(R.id.fragment_xmly_subscribe_float);
        mIvBack = view.findViewById(R.id.fragment_xmly_subscribe_back);
        refreshLayout = view.findViewById(R.id.fragment_xmly_subscribe_refresh);
        // Load-more starts off and is enabled only after getList receives a non-empty page.
        refreshLayout.setEnableLoadMore(false);
        RecyclerView recyclerView = view.findViewById(R.id.fragment_xmly_subscribe_recycle_view);
        mRecAdapter = new SubscribeFragmentAdapter(mAlbumList, getContext(), this);
        recyclerView.setAdapter(mRecAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        vNoData = view.findViewById(R.id.tv_no_data);
        vNoData.setText(R.string.xmly_no_subscribe);
        vNoNetwork = view.findViewById(R.id.view_touch);
        initdata();
        initListener();
    }

    /**
     * With a network, this shows the blocking dialog that stopLoading later dismisses and fetches
     * from the current cursor. Without one, the list is hidden behind the no-network view, and
     * clicking that view runs this method again.
     */
    private void initdata() {
        if (NetUtils.isOpenNetWork(mActivity)) {
            vNoNetwork.setVisibility(View.GONE);
            SytarenDialogUtil.show();
            getList(mTimeline);
        } else {
            refreshLayout.setVisibility(View.GONE);
            vNoNetwork.setVisibility(View.VISIBLE);
        }
    }

    private void initListener() {
        // Without a network the refresh is finished at once, because no getList callback would
        // finish it.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            if (!MusicUtils.checkNetwork(mActivity, true)) {
                refreshLayout.finishRefresh();
                return;
            }
            mTimeline = 0;
            getList(0);
        });
        // Continues from the cursor; mTimeline changes only when the page arrives.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (!MusicUtils.checkNetwork(mActivity, true)) {
                refreshLayout.finishLoadMore();
                return;
            }
            getList(mTimeline);
        });
        mIvBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                mActivity.onBackPressed();
            }
        });
        vNoNetwork.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                initdata();
            }
        });
    }

    private void onHide() {
        if (getView() != null) {
            getView().setVisibility(View.GONE);
        }
    }

    /**
     * Ends whichever indicator is active: the dialog from initdata, a pull refresh or a load-more.
     * Both getList callbacks go through here.
     */
    private void stopLoading() {
        if (SytarenDialogUtil.isShowing()) {
            SytarenDialogUtil.dismiss();
        }
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.getState() == RefreshState.Loading) {
            refreshLayout.finishLoadMore();
        }
    }
}
