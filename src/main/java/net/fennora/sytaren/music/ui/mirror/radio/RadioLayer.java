/*
 * Shows a list of radio stations picked by a type passed in the layer arguments, and lets
 * recognised voice phrases play them. onCreate builds the list view and then calls initData, which
 * uses getRadios to choose a source: a remote query for local or province stations, a remote query
 * for network stations, or a history list read from shared preferences. Each load ends in
 * updateList or getHistory. These refill mRadioAuidos, which the adapter draws, switch between the
 * empty, loading and list views, and register shortened station titles with the speech engine.
 * mvwSuccess maps a recognised phrase back to one of those titles and plays the matching row.
 */
package net.fennora.sytaren.music.ui.mirror.radio;

import android.Manifest;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.trinea.android.common.util.StringUtils;

import com.google.gson.JsonObject;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.LayerStandardTitleView;
import net.fennora.sytaren.common.utils.SpMusicUtil;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.constant.EventConstants;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.data.source.MusicSource;
import net.fennora.sytaren.music.ui.mirror.MusicChildLayer;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.inter.ITxzController;
import net.fennora.sytaren.speech.presenter.MVWPresenter;
import net.fennora.sytaren.speech.txz.TxzProcessInterceptor;
import net.fennora.sytaren.speech.txz.TxzShowingObject;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.utils.PermissionCheck;
import net.fennora.sytaren.view.MirrorCommonEmptyView;
import net.fennora.sytaren.view.MirrorLoadingView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RadioLayer extends MusicChildLayer {
    @NonNull
    private List<AudioInfo> mRadioAuidos = new ArrayList<>();
    /**
     * Sorts by play count, highest first: comparing counts 9 and 5 gives 5 - 9 = -4, so 9 comes
     * first; the difference is cast to int.
     */
    private static Comparator<AudioInfo> mPlayCountSort = (example1, example2) -> (int) (example2.getPlay_count() - example1.getPlay_count());
    private MirrorCommonEmptyView vEmptyView;
    private RecyclerView recyclerView;
    /**
     * Stays 0 everywhere in this class, so every request asks for the first page and updateList
     * always clears before appending.
     */
    private int offset = 0;
    /**
     * Read from the LIST_POSITION argument; getRadios treats 0 and 1 as stations for
     * mProvinceCode, 2 as network stations and 3 as history, while onResume and setNoData check
     * the value 4.
     */
    private int mRadioType = 0;
    /**
     * Default used when the layer gets no arguments.
     */
    private String mProvinceCode = "1";
    private String mProvinceName = "";
    @Nullable
    private AreaRadioLayerAdapter areaRadioAdapter;
    private LayerStandardTitleView vTitleView;
    private LinearLayoutManager linearLayoutManager;
    private MirrorLoadingView vLoadingView;
    /**
     * Shortened titles last registered with the speech engine, in the same order as mRadioAuidos
     * when they were built; null until regDomianAndCount first runs.
     */
    private String[] regTxzWordsArray;

    @Override
    public String TAG() {
        return "RadioLayer";
    }

    @Override
    public int getLayoutId() {
        if (OrientationManager.get().isLand(getContext())) {
            return R.layout.fragment_radio_country_land;
        } else {
            return R.layout.fragment_radio_country_port;
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCreate(@NonNull View container) {
        super.onCreate(container);
        vTitleView = container.findViewById(R.id.title_view);
        recyclerView = container.findViewById(R.id.fragment_xmly_rec_recycle_view);
        // The adapter is created before initData starts any load, so load callbacks find it set.
        areaRadioAdapter = new AreaRadioLayerAdapter(mRadioAuidos, getContext());
        recyclerView.setAdapter(areaRadioAdapter);
        // Landscape uses a horizontal list and keeps its manager in linearLayoutManager, which
        // playByIndex checks; portrait uses a three-column vertical grid and leaves that field
        // null.
        if (OrientationManager.get().isLand(getContext())) {
            linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
        }
        vEmptyView = container.findViewById(R.id.empty_view);
        // Stays hidden until a load fails or finds nothing.
        vEmptyView.setVisible(View.GONE);
        vLoadingView = container.findViewById(R.id.loading_view);
        initData();
        initListener();
    }

    private void initListener() {
        vEmptyView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Retries only when a network is available; otherwise the tap does nothing and the
                // no-network content stays.
                if (NetUtils.isOpenNetWork(getContext())) {
                    vEmptyView.setVisibility(View.GONE);
                    getRadios(offset);
                }
            }
        });
    }

    private void initData() {
        // Unregistered again in onDestroy.
        EventBus.getDefault().register(this);
        BaseBundle arguments = getArguments();
        // Without arguments the defaults stay: type 0 with code "1". If a string key is absent,
        // getString returns null and replaces the default.
        if (arguments != null) {
            mRadioType = arguments.getInt("LIST_POSITION");
            mProvinceCode = arguments.getString("PROVINCE_CODE");
            mProvinceName = arguments.getString("PROVINCE_NAME");
        }

        if (!TextUtils.isEmpty(mProvinceName)) {
            vTitleView.setTitle(mProvinceName);
        }

        // When starting offline, the layer hides the list and shows the no-network content;
        // tapping the empty view retries later.
        if (NetUtils.isOpenNetWork(getContext())) {
            getRadios(offset);
        } else {
            recyclerView.setVisibility(View.GONE);
            vEmptyView.switchNoNetworkContent();
        }
    }

    /**
     * Any other type starts no load and leaves the views as they are.
     */
    private void getRadios(int offset) {
        if (mRadioType == 0
                || 1 == mRadioType) {
            getLocalRadios(mProvinceCode);
        } else if (2 == mRadioType) {
            getNetworkRadios(offset);
        } else if (3 == mRadioType) {
            getHistory();
        }
    }

    private void getCountryRadios(int offset) {
        vLoadingView.setVisibility(View.VISIBLE);
        MusicSource.get().getAreaRadios(offset, "")
                .subscribe(new SingleObserver<List<AudioInfo>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@io.reactivex.rxjava3.annotations.NonNull List<AudioInfo> audioInfos) {
                        stopLoading();
                        updateList(audioInfos);
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        setNoData();
                    }
                });
    }

    /**
     * Both outcomes hide the loader first; success goes through updateList and failure through
     * setNoData.
     */
    private void getNetworkRadios(int offset) {
        vLoadingView.setVisibility(View.VISIBLE);
        MusicSource.get().getNetWorkRadios(offset)
                .subscribe(new SingleObserver<List<AudioInfo>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@io.reactivex.rxjava3.annotations.NonNull List<AudioInfo> audioInfos) {
                        stopLoading();
                        updateList(audioInfos);
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        setNoData();
                    }
                });
    }

    /**
     * Runs synchronously from the JSON list stored under SP_RADIO_PLAYING_HISTORY_LIST. A
     * non-empty result replaces the current rows; a null or empty one keeps whatever rows were
     * already there.
     */
    private void getHistory() {
        vEmptyView.setVisibility(View.GONE);
        stopLoading();
        List<AudioInfo> audioInfos = GsonUtils.parseArray(SpMusicUtil.getString(getContext(), "SP_RADIO_PLAYING_HISTORY_LIST", ""), AudioInfo.class);
        if (audioInfos != null && audioInfos.size() > 0) {
            if (mRadioAuidos.size() > 0) {
                mRadioAuidos.clear();
            }
            mRadioAuidos.addAll(audioInfos);
        }
        if (mRadioAuidos.isEmpty()) {
            vEmptyView.setContent(R.string.radio_no_data, 3);
            recyclerView.setVisibility(View.GONE);
        } else {
            vEmptyView.setVisible(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        if (areaRadioAdapter != null) {
            areaRadioAdapter.notifyDataSetChanged();
        }
        regDomianAndCount();
    }

    /**
     * Takes the page from the offset field rather than a parameter, together with the given
     * province code.
     */
    private void getLocalRadios(String code) {
        vLoadingView.setVisibility(View.VISIBLE);
        MusicSource.get().getLocalRadios(offset, code)
                .subscribe(new SingleObserver<List<AudioInfo>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@io.reactivex.rxjava3.annotations.NonNull List<AudioInfo> audioInfos) {
                        stopLoading();
                        updateList(audioInfos);
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        setNoData();
                    }
                });
    }

    private void updateList(List<AudioInfo> audioInfos) {
        vEmptyView.setVisible(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        if (offset == 0) {
            mRadioAuidos.clear();
        }
        // Only the incoming page is sorted, before it is appended.
        Collections.sort(audioInfos, mPlayCountSort);
        String unKnow = getContext().getString(R.string.unknown);
        // The artist line becomes the description, or the localized unknown text when the
        // description is empty or the literal "null"; a description of "null" therefore shows as
        // unknown.
        for (AudioInfo info : audioInfos
        ) {
            if (!TextUtils.isEmpty(info.getDescription()) && !"null".equals(info.getDescription())) {
                info.setArtist(info.getDescription());
            } else {
                info.setArtist(unKnow);
            }
        }
        mRadioAuidos.addAll(audioInfos);
        // An empty response also lands here, so the empty state is decided only after appending.
        if (mRadioAuidos.isEmpty()) {
            setNoData();
        } else {
            vEmptyView.setVisible(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        if (areaRadioAdapter != null) {
            areaRadioAdapter.notifyDataSetChanged();
        }
        // Voice words are re-registered after every refresh so their indexes match the rows now
        // shown.
        regDomianAndCount();
    }

    @Override
    public String getStatFriendlyName() {
        return TAG();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        // Only the start-playing event counts; it rebinds every row.
        if (EventConstants.MUSIC_START_PLAYING.VALUE.equals(event)) {
            if (areaRadioAdapter != null) {
                areaRadioAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onThemeChanged(Theme theme) {
        // Views that hold their own colours are told directly, and rows are rebound to pick up the
        // new theme.
        vEmptyView.onThemeChanged(theme);
        vLoadingView.onThemeChanged(theme);
        if (areaRadioAdapter != null) {
            areaRadioAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Type 4 reloads history from preferences on each resume; other types only rebind the
        // rows.
        if (4 == mRadioType) {
            getHistory();
        } else {
            if (areaRadioAdapter != null) {
                areaRadioAdapter.notifyDataSetChanged();
            }
        }
    }

    private void stopLoading() {
        vLoadingView.setVisibility(View.GONE);
    }

    /**
     * Messages take precedence in this order: no network, then location switched off, then fine
     * location permission missing, then an empty result. With network, location on and permission
     * granted, type 4 shows the no-data text and every other type shows the no-play-list text. The
     * list is hidden in every case.
     */
    private void setNoData() {
        if (NetUtils.isOpenNetWork(getContext())) {
            if (!NetUtils.isLocationEnabled(getContext())) {
                vEmptyView.setContent(R.string.radio_no_location_switch, 3);
            } else if (!PermissionCheck.checkPermissionGrant(Manifest.permission.ACCESS_FINE_LOCATION)) {
                vEmptyView.setContent(R.string.radio_no_location_permission, 3);
            } else {
                if (mRadioType == 4) {
                    vEmptyView.setContent(R.string.radio_no_data, 3);
                } else {
                    vEmptyView.setContent(R.string.radio_no_play_list, 3);
                }
            }
        } else {
            vEmptyView.switchNoNetworkContent();
        }
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public String[] getBizTypes() {
        return new String[]{"audio_channel"};
    }

    @Override
    public List<String> getMvwWords() {
        // Returns null until regDomianAndCount has run once.
        if (regTxzWordsArray == null) {
            return null;
        }
        return Arrays.asList(regTxzWordsArray);
    }

    private void regDomianAndCount() {
        L.d(TAG(), "regDomianAndCount()  domain === " + "audio_channel");
        // The array is stored before registration so getMvwWords and getIndex use exactly what the
        // engine received.
        regTxzWordsArray = listToArray(mRadioAuidos);
        EngineManager.getSettings().regAudioChannel("audio_channel", regTxzWordsArray);
        MVWPresenter.getInstance().updatePageDomain();
    }

    /**
     * Each title passes through StringUtils.screenSign. Results longer than 8 characters are cut
     * to their first 5: a 10-character result keeps characters 0 to 4, while one of exactly 8 is
     * kept whole. A null list yields an empty array.
     */
    private String[] listToArray(List<AudioInfo> mRadioAuidos) {
        String[] arrays = null;
        if (mRadioAuidos == null) {
            arrays = new String[0];
        } else {
            arrays = new String[mRadioAuidos.size()];
            for (int i = 0; i < mRadioAuidos.size(); i++) {
                String sign = StringUtils.screenSign(mRadioAuidos.get(i).getTitle());
                if (sign.length() > 8) {
                    arrays[i] = sign.substring(0, 5);
                } else {
                    arrays[i] = sign;
                }
            }
        }
        return arrays;
    }

    /**
     * Linear search that returns the first exact match, so duplicate shortened titles resolve to
     * the earliest row; returns -1 when nothing matches or nothing is registered.
     */
    private int getIndex(String name) {
        if (regTxzWordsArray == null) {
            return -1;
        }
        int result = -1;
        for (int i = 0; i < regTxzWordsArray.length; i++) {
            if (TextUtils.equals(name, regTxzWordsArray[i])) {
                result = i;
                break;
            }
        }
        return result;
    }

    @Override
    public boolean mvwSuccess(String result, IProcessInterceptor interceptor) {
        L.e(TAG(), "text == " + result);
        if (ITxzController.BACK.matcher(result).matches()) {
            LayerManager.get().pressMirrorBack();
            return true;
        }
        if (PATTERN_PLAY_ALL.matcher(result).matches()) {
            if (areaRadioAdapter != null) {
                areaRadioAdapter.playAll();
            }
            return true;
        }

        // With the TXZ interceptor, the station comes from the "name" field of its JSON object,
        // and true is returned once that field exists even if no word matches, because playByIndex
        // ignores -1. If the field is missing or reading it throws, the phrase falls through to
        // the parent's handling.
        if (interceptor instanceof TxzProcessInterceptor) {
            TxzShowingObject object = ((TxzProcessInterceptor) interceptor).getObject();
            if (object != null) {
                try {
                    JsonObject result2 = object.getObject();
                    if (result2.has("name")) {
                        playByIndex(getIndex(result2.get("name").getAsString()));
                        return true;
                    }
                } catch (Exception e) {
                    L.e(TAG(), "exception = " + e);
                }
            }

            return super.mvwSuccess(result, interceptor);
        }
        // Other interceptors are matched against the raw recognised text.
        int index = getIndex(result);
        if (index != -1) {
            playByIndex(index);
            return true;
        }
        return false;
    }

    /**
     * Plays only in landscape, where onCreate set linearLayoutManager; in portrait the request is
     * dropped.
     */
    private void playByIndex(int index) {
        if (index < 0) {
            return;
        }
        if (OrientationManager.get().isLand(getContext()) && linearLayoutManager != null) {
            areaRadioAdapter.doPlay(index);
        }
    }
}
