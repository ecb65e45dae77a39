/*
 * Shows a paged list of recommended audio albums from MusicSource, with pull-to-refresh and
 * load-more. initdata loads the first page when the network is open and otherwise shows the
 * no-network view. getList serves every load: offset 0 replaces the list, and any other offset
 * appends to it. Tapping an album opens XmlyAlbumListFragment for a result and hides this view.
 * onFragmentResult shows the view again and copies the returned subscription flag back into the
 * shared list, which the adapter then redraws.
 */
package net.fennora.sytaren.music.ui.normal.xmly.recommenddations;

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
import net.fennora.sytaren.music.view.IXmlReCommendView;
import net.fennora.sytaren.music.widget.XmlyFloatImageview;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;

/**
 * 系统推荐
 */
public class XmlyRecommendFragment extends BaseFragment implements IXmlReCommendView {
    public static final String TAG = XmlyRecommendFragment.class.getSimpleName();

    /**
     * Marks results coming back from the album-list child, so onFragmentResult can tell them from
     * other requests.
     */
    private static final int REQUEST_ALBUM_LIST = 10001;

    @Nullable
    private RecFragemntAdapter mRecAdapter;
    /**
     * The adapter gets this same list instance, so it is changed in place and never reassigned; a
     * new list would leave the adapter showing stale rows.
     */
    @NonNull
    private List<AudioAlbum> mAlbumList = new ArrayList<>();
    private XmlyFloatImageview mFloatImageview;
    private SmartRefreshLayout refreshLayout;
    private ImageView mIvBack;
    private TextView mTitle;
    private View mDivider;
    private View vNoNetwork;
    private TextView vNoData;
    /**
     * Index of the first album to request: 0 on refresh, the current list size on load-more. The
     * no-network retry reuses whatever value it last held.
     */
    private int offset = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_xmly_recommend, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitle = view.findViewById(R.id.fragment_xmly_rec_title);
        mDivider = view.findViewById(R.id.fragment_xmly_rec_view1);
        mFloatImageview = view.findViewById(R.id.fragment_xmly_rec_float);
        mIvBack = view.findViewById(R.id.fragment_xmly_rec_back);
        refreshLayout = view.findViewById(R.id.fragment_xmly_rec_refresh);
        // Load-more stays off until the first page succeeds. A non-empty page then
        // turns load-more on.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        RecyclerView mRecRV = view.findViewById(R.id.fragment_xmly_rec_recycle_view);
        mRecAdapter = new RecFragemntAdapter(mAlbumList, getContext(), this);
        mRecRV.setAdapter(mRecAdapter);
        mRecRV.setLayoutManager(new LinearLayoutManager(getContext()));
        vNoNetwork = view.findViewById(R.id.view_touch);
        vNoData = view.findViewById(R.id.tv_no_data);
        initdata();
        initListener();
        mFloatImageview.setSourceType("xmly");
    }

    private void initListener() {
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // When offline, the refresh is finished at once so the spinner does not keep running
            // with no request behind it.
            if (!MusicUtils.checkNetwork(mActivity, true)) {
                refreshLayout.finishRefresh();
                return;
            }
            offset = 0;
            getList(0);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (!MusicUtils.checkNetwork(mActivity, true)) {
                refreshLayout.finishLoadMore();
                return;
            }
            // For example, with 20 albums shown the request asks from offset 20, and onSuccess
            // appends the page after them.
            offset = mAlbumList.size();
            getList(offset);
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
                // A tap while the network is still closed does nothing, and the no-network view
                // stays up.
                if (NetUtils.isOpenNetWork(mActivity)) {
                    vNoNetwork.setVisibility(View.GONE);
                    SytarenDialogUtil.show();
                    // Retries with the stored offset, which is still 0 if the first load never
                    // ran.
                    getList(offset);
                }
            }
        });
    }

    private void initdata() {
        vNoData.setVisibility(View.GONE);
        vNoData.setText(getString(R.string.play_no_data));
        if (NetUtils.isOpenNetWork(mActivity)) {
            SytarenDialogUtil.show();
            getList(offset);
        } else {
            // The list is hidden entirely; onSuccess makes it visible again once a page arrives.
            refreshLayout.setVisibility(View.GONE);
            vNoNetwork.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void showFragment(int position, @NonNull AudioAlbum albom) {
        Bundle mBundle = new Bundle();
        // The album and its row position go to the child so it can send the position back along
        // with the new subscription state.
        mBundle.putSerializable("album", albom);
        mBundle.putInt("position", position);
        XmlyAlbumListFragment xmlyFragment = new XmlyAlbumListFragment();
        ActivityBridge.getImpl().addFragmentForResult(this, xmlyFragment, REQUEST_ALBUM_LIST, mBundle);
        // This view stays hidden while the child is on top; onFragmentResult restores it.
        onHide();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        L.d(getSelfTag(), "onFragmentResult requestCode = " + requestCode);
        // Result code 1001 with data carries a subscription change. The size check skips the
        // update when the returned position is past the end of the list.
        if (requestCode == REQUEST_ALBUM_LIST && resultCode == 1001 && data != null) {
            int position = data.getInt("position");
            boolean is_subscribe =  data.getBoolean("is_sub");
            if (mAlbumList.size() > position){
                AudioAlbum audioAlbum = mAlbumList.get(position);
                audioAlbum.setIs_subscribe(is_subscribe);
            }

        }
        // Visibility comes back for any result code of this request, so the view reappears even
        // when the child returns without data.
        if (requestCode == REQUEST_ALBUM_LIST) {
            if (getView() != null) {
                getView().setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void _onResume() {
        super._onResume();
        mFloatImageview.updateStatus();
        if (mRecAdapter != null) {
            // Rebinds every row so changes such as an updated subscription flag show up after
            // resuming.
            mRecAdapter.notifyDataSetChanged();
        }
    }

    private void getList(int mOffset) {

        MusicSource.get().getRecommendations(mOffset).subscribe(new SingleObserver<List<AudioAlbum>>() {
            @Override
            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull List<AudioAlbum> list) {
                vNoNetwork.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                stopLoading();
                // A refresh (offset 0) clears the old albums, so the list holds only the new first
                // page.
                if (mOffset == 0) {
                    mAlbumList.clear();
                }
                mAlbumList.addAll(list);
                // An empty page is taken as the end of the data, so load-more turns off until a
                // later non-empty page turns it back on.
                if (list.size() == 0){
                    refreshLayout.setEnableLoadMore(false);
                }else {
                    refreshLayout.setEnableLoadMore(true);
                }
                // Tests the whole list, not the page. An empty load-more page after earlier items
                // keeps the list visible; an empty first page shows the no-data text instead.
                if (mAlbumList.isEmpty()) {
                    vNoData.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                } else {
                    vNoData.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
                if (mRecAdapter != null) {
                    mRecAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                stopLoading();
                // Albums already loaded stay on screen after an error; the no-data text appears
                // only when nothing has been loaded.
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

    private void onHide() {
        if (getView() != null) {
            getView().setVisibility(View.GONE);
        }
    }

    /**
     * Called from both success and error, so the progress dialog and any running refresh or
     * load-more animation end however the request finishes.
     */
    private void stopLoading() {
        if (SytarenDialogUtil.isShowing()) {
            SytarenDialogUtil.dismiss();
        }
        // Each finish call is made only for the gesture that is actually in progress, based on the
        // layout's current state.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.getState() == RefreshState.Loading) {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        // Rebinding rows lets them pick up the new theme colours along with the header views
        // below.
        if (mRecAdapter != null) {
            mRecAdapter.notifyDataSetChanged();
        }
        mTitle.setTextColor(theme.color(R.color.C_Text_Main));
        mDivider.setBackgroundColor(theme.color(R.color.C_List_Line));
        mIvBack.setImageDrawable(theme.drawable(getContext(), R.drawable.common_back_selector));
    }

    @NonNull
    @Override
    public String getSelfTag() {
        // Same text as TAG; used as the log tag in onFragmentResult.
        return "XmlyRecommendFragment";
    }
}
