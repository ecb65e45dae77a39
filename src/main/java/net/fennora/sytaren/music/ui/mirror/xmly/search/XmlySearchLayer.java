/*
 * A search entry layer for the xmly music section. It shows recent search keywords, stored as a
 * JSON string array under one SpUtil key, and opens XmlySearchResultLayer when the input is
 * tapped, a history row is picked, or a MusicSpeechModel event arrives over EventBus. onCreate
 * binds views and registers with EventBus, onResume reloads history into a new XmlyHistoryAdapter,
 * onThemeChanged recolors views and rebinds rows, and onDestroy unregisters. The static load, save
 * and clear helpers all work on the same stored key. Saving moves a keyword to the front and caps
 * the list at 20 entries.
 */
package net.fennora.sytaren.music.ui.mirror.xmly.search;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.LayerManagerImpl;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.MirrorStandardDialog;
import net.fennora.sytaren.common.utils.SpMusicUtil;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.speech.MusicSpeechModel;
import net.fennora.sytaren.music.speech.SlaverXmlySearch;
import net.fennora.sytaren.music.ui.mirror.MusicChildLayer;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.speech.SpeechSource;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.speech.presenter.VoiceStateProxy;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.custom.home.utils.OutlineProvider;
import net.fennora.sytaren.utils.ScreenBrightnessUtils;
import net.fennora.sytaren.utils.SpUtil;
import net.fennora.sytaren.view.MirrorCommonEmptyView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XmlySearchLayer extends MusicChildLayer implements XmlySearchHistoryAdapterCallback {


    @NonNull
    @Override
    public String TAG() {
        // Also used as the stat name by getStatFriendlyName.
        return XmlySearchLayer.class.getSimpleName();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_xmly_music_search_mirror;
    }

    @Override
    public String getStatFriendlyName() {
        return TAG();
    }


    @Override
    public String[] getBizTypes() {
        return new String[0];
    }

    @Override
    public boolean mvwSuccess(String word, IProcessInterceptor interceptor) {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * The single preference key shared by clearXmlyHistoryData, loadXmlyHistoryData and
     * saveXmlyHistoryData.
     */
    private static final String SP_XMLY_HISTORY_KEY = "sp_xmly_history_key";

    private ImageView imgBack;
    @Nullable
    private List<String> mHistoryList;
    private View mInputBg;
    private ViewGroup vHistoryRoot;
    private MirrorCommonEmptyView vEmptyView;
    private RecyclerView vHistory;
    private ImageView vSearchIcon;
    private EditText mInput;

    private SlaverXmlySearch slaverXmlySearch;

    /**
     * When the voice presenter finishes initializing, the search processor is added only if the
     * source is SEARCH_XMLY and is removed for any other source.
     */
    private VoicePresenter.IOnInitCompleteEvent onInitCompleteEvent = new VoicePresenter.IOnInitCompleteEvent() {
        @Override
        public void onInitComplete(VoicePresenter presenter, SpeechSource source) {
            if (source == SpeechSource.SEARCH_XMLY) {
                presenter.addProcessor(slaverXmlySearch);
            } else {
                presenter.removeProcessor(slaverXmlySearch);
            }
        }
    };

    public static void clearXmlyHistoryData(Context context) {
        SpUtil.remove(context, SP_XMLY_HISTORY_KEY);
    }

    /**
     * Rebuilds the adapter from storage on each call, so keywords saved by other flows appear. An
     * empty or missing history hides the list block and puts the no-history message in the empty
     * view.
     */
    private void loadHistoryData() {
        mHistoryList = loadXmlyHistoryData(getContext());
        if (mHistoryList == null || mHistoryList.isEmpty()) {
            vEmptyView.setContent(R.string.search_no_history, 3);
            vHistoryRoot.setVisibility(View.GONE);
        } else {
            vEmptyView.setVisibility(View.GONE);
            vHistoryRoot.setVisibility(View.VISIBLE);
            XmlyHistoryAdapter adapter = new XmlyHistoryAdapter(getContext(), mHistoryList);
            adapter.setAdapterCallback(this);
            vHistory.setAdapter(adapter);
            vHistory.setVisibility(View.VISIBLE);
        }
    }


    @Nullable
    public static List<String> loadXmlyHistoryData(Context context) {
        // A missing or empty stored string returns null rather than an empty list, and callers
        // check for both.
        String json = SpUtil.getString(context, SP_XMLY_HISTORY_KEY, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GsonUtils.parseArray(json, String.class);
    }

    /**
     * Moves or inserts keywords at the front. For example, stored ["a","b","c"] plus "b" becomes
     * ["b","a","c"]. A new keyword added to 20 stored entries makes 21, and the oldest entry is
     * dropped.
     */
    public static void saveXmlyHistoryData(@NonNull Context context, String keywords) {
        String json = SpUtil.getString(context, SP_XMLY_HISTORY_KEY, null);
        List<String> datas;
        if (TextUtils.isEmpty(json)) {
            datas = new ArrayList<>();
        } else {
            datas = GsonUtils.parseArray(json, String.class);
        }
        // If parsing the stored string yields null, an error is logged and storage is left
        // unchanged.
        if (datas == null) {
            L.e("saveXmlyHistoryData", "list is null");
            return;
        }
        Iterator<String> iterator = datas.iterator();
        while (iterator.hasNext()) {
            String item = iterator.next();
            if (TextUtils.equals(keywords, item)) {
                iterator.remove();
                // Stopping at the first match is enough, because this method never stores the same
                // keyword twice.
                break;
            }
        }
        datas.add(0, keywords);
        // keep at most the 20 most recent keywords
        if (datas.size() > 20) {
            // subList returns a view of the list, which is serialized straight away below.
            datas = datas.subList(0, 20);
        }
        SpUtil.put(context, SP_XMLY_HISTORY_KEY, GsonUtils.toJson(datas));
    }

    @Override
    public void onClearHistory() {
        // If the factory returns no dialog, nothing is shown and the history stays.
        MirrorStandardDialog clearDialog = DialogFactory.createDialog(MirrorStandardDialog.class);
        if (clearDialog != null) {
            clearDialog.setContent(R.string.are_you_sure_clear_history);
            clearDialog.setActionListener(new MirrorStandardDialog.OnActionListener() {
                @Override
                public void onEnterClick() {
                    // The history is cleared only after the user confirms. The list is hidden and
                    // the stored key is removed.
                    vHistory.setVisibility(View.GONE);
                    clearXmlyHistoryData(getContext());
                    vEmptyView.setContent(R.string.search_no_history, 3);
                }
            });
            clearDialog.show();
        }
    }

    @Override
    public void onClickHistoryItem(int pos) {
        // Without a network, a toast is shown and no result layer is opened and no keyword is
        // saved.
        if (!NetUtils.isOpenNetWork(getContext())) {
            MToast.show(R.string.stander_network_avoid);
            return;
        }
        // Stays null if the history list was never loaded. That null is then passed both to the
        // bundle and to saveXmlyHistoryData.
        String keyword = null;
        if (mHistoryList != null) {
            keyword = mHistoryList.get(pos);
        }
        Bundle bundle = new Bundle();
        bundle.putString("key_words", keyword);
        LayerManagerImpl layerManager = getFragmentLayerManager();
        if (layerManager != null) {
            layerManager.add(new XmlySearchResultLayer(), bundle);
        }

        // Saving after opening the result moves this keyword to the front, which shows the next
        // time onResume reloads the history.
        saveXmlyHistoryData(getContext(), keyword);
    }

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        imgBack = view.findViewById(R.id.iv_back);
        mInputBg = view.findViewById(R.id.bg_input);
        vHistoryRoot = view.findViewById(R.id.ll_history);
        vEmptyView = view.findViewById(R.id.empty_view);
        vHistory = view.findViewById(R.id.rv_qq_history);
        vSearchIcon = view.findViewById(R.id.iv_search);
        mInput = view.findViewById(R.id.et_input);
        mInput = view.findViewById(R.id.et_input);
        mInput.setHint(R.string.search_text);
        OutlineProvider.clipRoundRect(mInputBg, R.dimen.r_3);
        imgBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                LayerManager.get().pressMirrorBack();
            }
        });
        // Shared by the text field and its background, so a tap on either opens the result layer
        // with request code 1.
        OnSingleClickListener inputClick = new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // With the screen off or locked, the layer opens only if the car connection
                // reports that car input is supported. Otherwise a toast is shown.
                if (ScreenBrightnessUtils.isScreenOffOrLocked()) {
                    if (!PXCService.getInstance(getContext()).getPXCForCar().supportCarInput()) {
                        MToast.show(R.string.not_support_operation_unlock_screen);
                        return;
                    }
                }
                LayerManagerImpl layerManager = getFragmentLayerManager();
                if (layerManager != null) {
                    layerManager.startForResult(new XmlySearchResultLayer(), 1);
                }
            }
        };
        mInput.setOnClickListener(inputClick);
        mInputBg.setOnClickListener(inputClick);
        vHistory.setLayoutManager(new LinearLayoutManager(getContext()));
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Voice cleanup runs only when a search processor exists. The presenter itself is
        // destroyed only while VoiceStateProxy is not waiting on a layer.
        if (this.slaverXmlySearch != null) {
            VoicePresenter.getPresenter().removeProcessor(this.slaverXmlySearch);
            VoicePresenter.getPresenter().removeOnInitComplete(onInitCompleteEvent);
            if (!VoiceStateProxy.get().isWaitToLayer()) {
                VoicePresenter.getPresenter().destroy(false);
            }
        }
        // Pairs with the registration in onCreate, so the layer stops receiving events once it is
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * MAIN thread mode delivers the event on the main thread, which the layer manager call needs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(@Nullable MusicSpeechModel event) {
        if (event == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("key_words", event.getKeyWord());
        // Marks the search as voice-started. It uses the same request code 1 as the tap path.
        bundle.putBoolean("fromVoice", true);
        LayerManagerImpl layerManager = getFragmentLayerManager();
        if (layerManager != null) {
            layerManager.startForResult(new XmlySearchResultLayer(), bundle, 1);
        }
        SpMusicUtil.put(getContext(), "ALBUM_XMLY_LIST_MODE", "");
        saveXmlyHistoryData(getContext(), event.getKeyWord());
    }

    @Override
    public void onResume() {
        super.onResume();
        loadHistoryData();
    }

    @Override
    public void onThemeChanged(@NonNull Theme newTheme) {
        if (Config.isFord()) {
            getView().setBackground(newTheme.drawable(getContext(), R.drawable.theme_ivi_layer_img_search_default));
        }

        imgBack.setImageDrawable(newTheme.drawable(getContext(), R.drawable.theme_ivi_common_title_ic_back));
        mInputBg.setBackground(newTheme.drawable(getContext(), R.drawable.theme_search_input_bg));
        mInput.setHintTextColor(newTheme.color(net.fennora.sytaren.common.R.color.c_t2));
        mInput.setTextColor(newTheme.color(R.color.c_t1));
        vSearchIcon.setImageDrawable(newTheme.drawable(getContext(), R.drawable.theme_ivi_common_searchbar_ic_search));
        vEmptyView.onThemeChanged(newTheme);
        // History rows read the theme in onBindViewHolder, so a full rebind applies the new
        // colors.
        if (vHistory.getAdapter() != null) {
            vHistory.getAdapter().notifyDataSetChanged();
        }
    }
}
