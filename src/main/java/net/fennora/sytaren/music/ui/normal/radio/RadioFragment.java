/*
 * Shows one of four radio station lists, chosen by the "LIST_POSITION" argument: local stations
 * for the stored province, country stations, network stations, or the listening history kept in
 * preferences. onViewCreated binds the views and builds the adapter over the shared mRadioAuidos
 * list, then initdata sets the title and starts loading when the network is up. Each loader ends
 * in updateList or setNoData, which close the loading dialog and switch between the list and the
 * no-data text. The fragment registers with EventBus in initdata and unregisters in onDestroy,
 * redrawing rows when playback starts.
 */
package net.fennora.sytaren.music.ui.normal.radio;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.common.utils.SpMusicUtil;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.constant.EventConstants;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.data.source.MusicSource;
import net.fennora.sytaren.music.ui.normal.radio.adapter.AreaRadioAdapter;
import net.fennora.sytaren.music.widget.XmlyFloatImageview;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.PermissionCheck;
import net.fennora.sytaren.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RadioFragment extends BaseFragment {
    public static final String TAG = "RadioFragment";
    /**
     * Null until onViewCreated builds it, which is why every notify call checks it first.
     */
    @Nullable
    private AreaRadioAdapter areaRadioAdapter;
    /**
     * The adapter holds this same list object, so it is only changed in place with clear and
     * addAll and never reassigned; otherwise the adapter would keep showing the old list.
     */
    @NonNull
    private List<AudioInfo> mRadioAuidos = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private ImageView mIvBack;
    private View vNoNetwork;
    private TextView vNoData;
    /**
     * Starts at 0 and is passed as the page offset for local stations and as the type argument for
     * country and network stations; while it is 0, updateList replaces the list instead of
     * appending.
     */
    private int offset = 0;
    private TextView mTitle;
    /**
     * 0 selects local, 1 country, 2 network, and any other value the history list; set from the
     * arguments in initdata.
     */
    private int mRadioType = 0;
    private XmlyFloatImageview mFloatImageview;

    /**
     * Dispatches on mRadioType; the local branch first has to turn the stored province into a
     * region code.
     */
    private void getRadios(int type) {
        if (mRadioType == 0) {
            try {
                // A fixed table of entries with id, code and name; only name and code are read
                // below.
                JSONArray array = new JSONArray("[{\"id\":1,\"code\":110000,\"name\":\"北京\"},{\"id\":2,\"code\":120000,\"name\":\"天津\"},{\"id\":5,\"code\":130000,\"name\":\"河北\"},{\"id\":6,\"code\":140000,\"name\":\"山西\"},{\"id\":32,\"code\":150000,\"name\":\"内蒙古\"},{\"id\":8,\"code\":210000,\"name\":\"辽宁\"},{\"id\":9,\"code\":220000,\"name\":\"吉林\"},{\"id\":10,\"code\":230000,\"name\":\"黑龙江\"},{\"id\":3,\"code\":310000,\"name\":\"上海\"},{\"id\":11,\"code\":320000,\"name\":\"江苏\"},{\"id\":12,\"code\":330000,\"name\":\"浙江\"},{\"id\":13,\"code\":340000,\"name\":\"安徽\"},{\"id\":14,\"code\":350000,\"name\":\"福建\"},{\"id\":15,\"code\":360000,\"name\":\"江西\"},{\"id\":16,\"code\":370000,\"name\":\"山东\"},{\"id\":17,\"code\":410000,\"name\":\"河南\"},{\"id\":18,\"code\":420000,\"name\":\"湖北\"},{\"id\":19,\"code\":430000,\"name\":\"湖南\"},{\"id\":20,\"code\":440000,\"name\":\"广东\"},{\"id\":28,\"code\":450000,\"name\":\"广西\"},{\"id\":24,\"code\":460000,\"name\":\"海南\"},{\"id\":4,\"code\":500000,\"name\":\"重庆\"},{\"id\":22,\"code\":510000,\"name\":\"四川\"},{\"id\":23,\"code\":520000,\"name\":\"贵州\"},{\"id\":25,\"code\":530000,\"name\":\"云南\"},{\"id\":29,\"code\":540000,\"name\":\"西藏\"},{\"id\":27,\"code\":610000,\"name\":\"陕西\"},{\"id\":21,\"code\":620000,\"name\":\"甘肃\"},{\"id\":26,\"code\":630000,\"name\":\"青海\"},{\"id\":30,\"code\":640000,\"name\":\"宁夏\"},{\"id\":31,\"code\":650000,\"name\":\"新疆\"}]");
                String province = SpUtil.getString(getActivity(), "province", "");
                // With no stored province, or no name that matches, no request is sent. The
                // loading dialog shown by the caller is closed and the no-data text is shown.
                if (!TextUtils.isEmpty(province)) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        // Matching uses contains, so the stored text only has to include an
                        // entry's name, and the first match in array order wins.
                        if (province.contains(String.valueOf(object.get("name")))) {
                            // The code goes to the request as a string; returning here skips the
                            // setNoData call below.
                            getLocalRadios(String.valueOf(object.get("code")));
                            return;
                        }
                    }
                }
                setNoData();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (1 == mRadioType) {
            getCountryRadios(type);
        } else if (2 == mRadioType) {
            getNetworkRadios(type);
        } else {
            getHistory();
        }
    }

    private void getCountryRadios(int type) {
        // Requests country stations with an empty second argument; success goes to updateList and
        // any error to setNoData.
        MusicSource.get().getAreaRadios(type, "").subscribe(new SingleObserver<List<AudioInfo>>() {
            @Override
            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull List<AudioInfo> audioInfos) {
                updateList(audioInfos);
            }

            @Override
            public void onError(Throwable e) {
                setNoData();
            }
        });
    }

    /**
     * Needs no request, so it closes the loading dialog itself and fills the list from the stored
     * JSON.
     */
    private void getHistory() {
        vNoNetwork.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        stopLoading();
        String json = SpMusicUtil.getString(getActivity(), "SP_RADIO_PLAYING_HISTORY_LIST", "");
        // A null result or an empty list adds nothing, which leaves the no-data text showing on a
        // first load.
        List<AudioInfo> list = GsonUtils.parseArray(json, AudioInfo.class);
        if (list != null && list.size() > 0) {
            mRadioAuidos.addAll(list);
        }
        if (mRadioAuidos.isEmpty()) {
            vNoData.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            vNoData.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
        if (areaRadioAdapter != null) {
            areaRadioAdapter.notifyDataSetChanged();
        }
    }

    private void getNetworkRadios(int type) {
        // Same flow as the country request: results go to updateList, errors to setNoData.
        MusicSource.get().getNetWorkRadios(type).subscribe(new SingleObserver<List<AudioInfo>>() {
            @Override
            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull List<AudioInfo> audioInfos) {
                updateList(audioInfos);
            }

            @Override
            public void onError(Throwable e) {
                setNoData();
            }
        });
    }

    private void getLocalRadios(String code) {
        // Sends both the current offset and the region code found in getRadios.
        MusicSource.get().getLocalRadios(offset, code).subscribe(new SingleObserver<List<AudioInfo>>() {
            @Override
            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull List<AudioInfo> audioInfos) {
                updateList(audioInfos);
            }

            @Override
            public void onError(Throwable e) {
                setNoData();
            }
        });
    }

    private void initListener() {
        mIvBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                mActivity.onBackPressed();
            }
        });

        // The no-network view doubles as a retry button; a tap does nothing while the network is
        // still down, so the view stays visible.
        vNoNetwork.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (NetUtils.isOpenNetWork(mActivity)) {
                    vNoNetwork.setVisibility(View.GONE);
                    SytarenDialogUtil.show();
                    getRadios(offset);
                }

            }
        });
    }

    private void initdata() {
        // Paired with the isRegistered check in onDestroy.
        EventBus.getDefault().register(this);
        vNoData.setVisibility(View.GONE);
        vNoData.setText(getString(R.string.play_no_data));
        // The fragment must be created with arguments; a missing key reads as 0, which selects
        // local stations.
        mRadioType = getArguments().getInt("LIST_POSITION");
        // Location permission is only requested for the local list, with request code 6; loading
        // goes on at once either way, since the lookup uses the stored province.
        if (mRadioType == 0 && !PermissionCheck.checkPermissionGrant(Manifest.permission.ACCESS_FINE_LOCATION)) {
            PermissionCheck.startCheckPermission(6);
        }
        if (mRadioType == 0) {
            mTitle.setText("本地台");//本地台
        } else if (1 == mRadioType) {
            mTitle.setText("国家台");//国家台
        } else if (2 == mRadioType) {
            mTitle.setText("网络台");//网络台
        } else {
            mTitle.setText("最近收听");//最近播放
        }
        // With no network no request is made and the retry view is shown in place of the list.
        if (NetUtils.isOpenNetWork(mActivity)) {
            SytarenDialogUtil.show();
            getRadios(offset);
        } else {
            refreshLayout.setVisibility(View.GONE);
            vNoNetwork.setVisibility(View.VISIBLE);
        }
    }

    private void setNoData() {
        stopLoading();
        vNoData.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
    }

    /**
     * Closes the dialog only if it is showing and finishes refresh or load-more only in those
     * states; onViewCreated disables both gestures, so in practice this mostly closes the dialog.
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

    /**
     * Example: with offset 0 and three results with play counts 5, 20 and 10, the old list is
     * cleared and the sorted 20, 10, 5 is shown.
     */
    private void updateList(List<AudioInfo> audioInfos) {
        stopLoading();
        vNoNetwork.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        if (offset == 0) {
            mRadioAuidos.clear();
        }

        Collections.sort(audioInfos, mPlayCountSort);
        mRadioAuidos.addAll(audioInfos);
        if (mRadioAuidos.isEmpty()) {
            vNoData.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            vNoData.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
        if (areaRadioAdapter != null) {
            areaRadioAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Orders by play count, highest first: for rhs 20 and lhs 5 the result is 15, so lhs sorts
     * after rhs.
     */
    public static Comparator<AudioInfo> mPlayCountSort = new Comparator<AudioInfo>() {
        @Override
        public int compare(@NonNull AudioInfo lhs, @NonNull AudioInfo rhs) {
            return (int) (rhs.getPlay_count() - lhs.getPlay_count());
        }

    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, as the fragment manager adds the view
        // itself.
        return inflater.inflate(R.layout.fragment_radio_country, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFloatImageview = view.findViewById(R.id.fragment_radio_float);
        mIvBack = view.findViewById(R.id.img_radio_back);
        refreshLayout = view.findViewById(R.id.fragment_radio_refresh);
        // Pull-to-refresh and load-more are off, so the list only reloads through initdata or the
        // retry tap.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        mTitle = view.findViewById(R.id.fragment_xmly_rec_title);
        RecyclerView recyclerView = view.findViewById(R.id.fragment_xmly_rec_recycle_view);
        // Passes the shared list reference and this fragment to the adapter.
        areaRadioAdapter = new AreaRadioAdapter(mRadioAuidos, getContext(), this);
        recyclerView.setAdapter(areaRadioAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        vNoNetwork = view.findViewById(R.id.view_touch);
        vNoData = view.findViewById(R.id.tv_no_data);
        // Must run after every view above is bound, since initdata and the loaders it starts use
        // vNoData, refreshLayout and vNoNetwork.
        initdata();
        initListener();
        mFloatImageview.setSourceType("radio");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the floating player and the rows, so play state changed while the fragment was
        // hidden shows on return.
        mFloatImageview.updateStatus();
        if (areaRadioAdapter != null) {
            areaRadioAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Always reports that the back press was not handled here.
        return false;
    }

    @NonNull
    @Override
    public String getSelfTag() {
        return "XmlyRecommendFragment";
    }

    /**
     * Delivered on the main thread so the adapter can be notified directly; string events other
     * than MUSIC_START_PLAYING are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        if (EventConstants.MUSIC_START_PLAYING.VALUE.equals(event)) {
            if (areaRadioAdapter != null) {
                areaRadioAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration only happens in initdata, which runs from onViewCreated, so this check
        // covers a fragment whose view was never created.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
