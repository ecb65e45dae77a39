/*
 * Shows one album's tracks with pull-to-refresh, paged loading, a sort toggle and a subscribe
 * toggle. initView finds the views and calls initdata, which reads the album from the "album"
 * argument, restores the per-album sort order and may start the first fetch before the adapter
 * exists. Only then is the adapter built over the same mInfoList, and initListener registers with
 * EventBus and wires the controls. getList requests 20 tracks from MusicSource at a given offset,
 * replacing the list at offset 0 and appending otherwise. stopLoading ends any dialog or refresh
 * state. On back, the subscription state and the incoming position are returned with result code
 * 1001.
 */
package net.fennora.sytaren.music.ui.normal.xmly.albumlist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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

import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.common.utils.SpMusicUtil;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.constant.EventConstants;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.data.source.MusicSource;
import net.fennora.sytaren.music.ui.normal.MusicBaseFragment;
import net.fennora.sytaren.music.utils.MusicUtils;
import net.fennora.sytaren.music.widget.XmlyFloatImageview;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.NetUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XmlyAlbumListFragment extends MusicBaseFragment {
    private TextView mTvTitle;
    private ImageView mIvBack;
    private ImageView mAddSub;
    private ImageView mIvSort;
    private View mDivider;
    private AlbumListFragmentAdapter mAlbumListAdapter;
    private SmartRefreshLayout refreshLayout;

    @NonNull
    private List<AudioInfo> mInfoList = new ArrayList<>();
    private boolean isSubscribe = false;
    @Nullable
    private String id_2 = null;
    @Nullable
    private String title = "";
    /**
     * Index of the first track to request: 0 for a fresh page, the current list size for
     * load-more.
     */
    private int offset = 0;
    @Nullable
    private String sort = "asc";
    @Nullable
    private AudioAlbum mAlbum;
    private boolean isBroght;
    private XmlyFloatImageview mFloatImageview;
    /**
     * Taken from the arguments and handed back unchanged in the back result.
     */
    private int position;
    private TextView vNoData;
    private View vNoNetwork;

    private void addSubscribe(String id) {
        MusicSource.get().addSubscribe(id).subscribe(new SingleObserver<String>() {
            @Override
            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
            }

            @Override
            public void onSuccess(String result) {
                // isSubscribe flips only on success, so a failed call leaves the toggle state as
                // it was.
                isSubscribe = true;
                mAddSub.setImageResource(R.drawable.xmly_my_sub_subed);
                CToast.show("订阅成功");
            }

            @Override
            public void onError(Throwable e) {
                CToast.show("订阅失败");
                // On failure the icon goes back to the unsubscribed image, matching the unchanged
                // flag.
                mAddSub.setImageResource(R.drawable.xmly_my_sub_unsub);
            }

        });
    }

    private void cancelSubscribe(String id) {
        MusicSource.get().cancelSubscribe(id).subscribe(new SingleObserver<String>() {
            @Override
            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

            }

            @Override
            public void onSuccess(String result) {
                isSubscribe = false;
                mAddSub.setImageResource(R.drawable.xmly_my_sub_unsub);
                CToast.show("取消订阅成功");
            }

            @Override
            public void onError(Throwable e) {
                CToast.show("取消订阅失败");
                // On failure the icon goes back to the subscribed image, since the subscription
                // still stands.
                mAddSub.setImageResource(R.drawable.xmly_my_sub_subed);
            }
        });

    }

    private void getList(int offset) {
        MusicSource.get()
                .getTracks(id_2, offset, 20, sort)
                .subscribe(new SingleObserver<List<AudioInfo>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

                    }
                    @Override
                    public void onSuccess(@NonNull List<AudioInfo> audioInfos) {
                        // Offset 0 means a refresh, a re-sort or the first load, so earlier pages
                        // are dropped before the new one is added.
                        if(offset == 0){
                            mInfoList.clear();
                        }
                        stopLoading();
                        mInfoList.addAll(audioInfos);

                        // Only an empty page turns load-more off; a short page, say 7 tracks,
                        // keeps it on until a later request returns nothing.
                        if (audioInfos.size() == 0) {
                            refreshLayout.setEnableLoadMore(false);
                        }else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                        if(mInfoList.isEmpty()){
                            vNoData.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        }else{
                            vNoData.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }
                        // initdata can start this request before initView creates the adapter,
                        // hence the null check.
                        if(mAlbumListAdapter!=null){
                            mAlbumListAdapter.notifyDataSetChanged();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        // A failed load hides the list only when nothing is loaded yet; rows
                        // already shown stay visible.
                        if(mInfoList.isEmpty()){
                            vNoData.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        }
                        if(mAlbumListAdapter!=null){
                            mAlbumListAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void initListener() {
        // Paired with the unregister in onDestroy; initListener must therefore run only once per
        // fragment instance.
        EventBus.getDefault().register(this);
        refreshLayout.setOnRefreshListener((refreshLayout) -> {
            boolean isOpenNetWork = MusicUtils.checkNetwork(mActivity,true);
            if(!isOpenNetWork){
                refreshLayout.finishRefresh();
                return;
            }
            getList(0);
            offset = 0;
        });

        refreshLayout.setOnLoadMoreListener((refreshLayout) -> {
            boolean isOpenNetWork = MusicUtils.checkNetwork(mActivity,true);
            if(!isOpenNetWork){
                refreshLayout.finishLoadMore();
                return;
            }
            // Next page starts right after what is loaded; with 40 tracks shown it asks for offset
            // 40, count 20.
            offset = mInfoList.size();
            getList(offset);
        });
        //排序
        mIvSort.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                boolean isOpenNetWork = MusicUtils.checkNetwork(mActivity,true);
                if(!isOpenNetWork){
                    return;
                }
                if ("asc".equals(sort)) {
                    sort = "desc";
                    mIvSort.setImageResource(R.drawable.xmly_sort_list_down);
                } else {
                    sort = "asc";
                    mIvSort.setImageResource(R.drawable.xmly_sort_list_up);
                }
                if (mAlbum != null) {
                    //记录排序
                    SpMusicUtil.put(mActivity,id_2+"ALBUM_LIST_MODE", sort);
                }

                // A new order starts over from the first page, which clears the old rows when it
                // succeeds.
                offset = 0;
                getList(offset);
            }
        });
        //订阅
        mAddSub.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Chooses the request from the local flag, which only changes when a request
                // succeeds.
                if (isSubscribe) {
                    cancelSubscribe(id_2);
                }else {
                    addSubscribe(id_2);
                }
            }
        });
        //返回
        mIvBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                mActivity.onBackPressed();
            }
        });

    }

    private void initdata() {
        Bundle arguments = getArguments();
        if(arguments!=null){
            // Without an "album" argument, id_2 stays null and the method returns before any title
            // or fetch.
            mAlbum = (AudioAlbum) arguments.getSerializable("album");
            position = arguments.getInt("position");
            isBroght = arguments.getBoolean("brought");
            if(mAlbum!=null){
                id_2 = mAlbum.getId();
                title = mAlbum.getName();
                isSubscribe = mAlbum.is_subscribe();//是否订阅
                if(isSubscribe){
                    mAddSub.setImageResource(R.drawable.xmly_my_sub_subed);
                }else {
                    mAddSub.setImageResource(R.drawable.xmly_my_sub_unsub);
                }
                int isOver = mAlbum.getIs_finished();
                // With no stored choice, an album whose is_finished is 2 defaults to ascending and
                // any other value to descending; a stored value always wins.
                if(isOver==2){
                    sort= SpMusicUtil.getString(getContext(),id_2+"ALBUM_LIST_MODE","asc");
                }else{
                    sort= SpMusicUtil.getString(getContext(),id_2+"ALBUM_LIST_MODE","desc");
                }
                // Writes the resolved order back, so the per-album key, e.g. "123ALBUM_LIST_MODE"
                // for id "123", is set from the first visit.
                SpMusicUtil.put(mActivity,id_2+"ALBUM_LIST_MODE", sort);
                if("asc".equals(sort)){
                    mIvSort.setImageResource(R.drawable.xmly_sort_list_up);
                }else{
                    mIvSort.setImageResource(R.drawable.xmly_sort_list_down);
                }
            }
        }

        if(TextUtils.isEmpty(id_2)){
            return;
        }
        mTvTitle.setText(title);
        boolean isOpenNetWork = NetUtils.isOpenNetWork(mActivity);
        if(isOpenNetWork){
            vNoNetwork.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            // The loading dialog is dismissed by stopLoading from either getList callback.
            SytarenDialogUtil.show();
            getList(offset);
        }else{
            vNoNetwork.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    private void stopLoading() {
        if(SytarenDialogUtil.isShowing()){
            SytarenDialogUtil.dismiss();
        }
        // Ends only the animation that is running, so a refresh is not closed as a load-more or
        // the reverse.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.getState() == RefreshState.Loading) {
            refreshLayout.finishLoadMore();
        }
        // One second later the dialog is dismissed again if still showing, and the back button is
        // made visible.
        mIvBack.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(SytarenDialogUtil.isShowing()){
                    SytarenDialogUtil.dismiss();
                }
                mIvBack.setVisibility(View.VISIBLE);
            }
        }, 1000);

    }

    @Override
    public void _onResume() {
        super._onResume();
        // Rebinding on resume lets the highlighted row follow a track change that happened while
        // the fragment was hidden.
        mFloatImageview.updateStatus();
        if (mAlbumListAdapter != null) {
            mAlbumListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void lazyLoadInfo() {

    }

    @Override
    public int getRangeView() {
        return R.layout.fragment_xmly_album_list;
    }

    @Override
    public void initView(View view) {
        mDivider = view.findViewById(R.id.fragment_xmly_album_list_view1);
        vNoData = view.findViewById(R.id.tv_no_data);
        // The empty view shows the xmly_no_subscribe text whenever a load leaves the list empty.
        vNoData.setText(R.string.xmly_no_subscribe);
        vNoNetwork = view.findViewById(R.id.view_touch);
        // Tapping the no-network view reruns initdata, which checks the network again and loads if
        // it is now open.
        vNoNetwork.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                initdata();
            }
        });

        mTvTitle = view.findViewById(R.id.fragment_xmly_album_list_title);
        mIvBack = view.findViewById(R.id.fragment_xmly_album_list_back);
        mAddSub = view.findViewById(R.id.fragment_xmly_album_list_add_iv);
        mIvSort = view.findViewById(R.id.fragment_xmly_album_list_sort_iv);
        mFloatImageview = view.findViewById(R.id.fragment_xmly_album_list_float);
        refreshLayout = view.findViewById(R.id.fragment_xmly_album_list_refresh);
        // Load-more stays off until the first non-empty page arrives in getList.
        refreshLayout.setEnableLoadMore(false);
        // Must come after all the views it touches are found, and before the adapter is built so
        // mAlbum and isBroght are set.
        initdata();

        RecyclerView recyclerView = view.findViewById(R.id.fragment_xmly_album_list_recycle_view);
        mAlbumListAdapter = new AlbumListFragmentAdapter( mAlbum,mInfoList, getContext());
        mAlbumListAdapter.setBrought(isBroght);
        recyclerView.setAdapter(mAlbumListAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        initListener();
        mFloatImageview.setSourceType("xmly");
    }

    @Override
    public boolean onBackPressed() {
        // Copies the local subscription flag into the album object that came in as an argument.
        if(mAlbum!=null){
            mAlbum.setIs_subscribe(isSubscribe);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putBoolean("is_sub", isSubscribe);
        // Result 1001 carries the album's position and its final subscription state; returning
        // false leaves the back press unconsumed here.
        setResult(1001, bundle);
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        // Rebinding on playback start moves the focus color to the newly playing row.
        if (EventConstants.MUSIC_START_PLAYING.VALUE.equals(event)) {
            if (mAlbumListAdapter != null) {
                mAlbumListAdapter.notifyDataSetChanged();
            }
        }
    }

    @NonNull
    @Override
    public String getSelfTag() {
        return "XmlyAlbumListFragment";
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        mTvTitle.setTextColor(theme.color(R.color.C_Text_Main));
        mDivider.setBackgroundColor(theme.color(R.color.C_List_Line));
        // Rows take their colors from ThemeManager at bind time, so a rebind applies the new
        // theme.
        if (mAlbumListAdapter != null) {
            mAlbumListAdapter.notifyDataSetChanged();
        }
    }

}
