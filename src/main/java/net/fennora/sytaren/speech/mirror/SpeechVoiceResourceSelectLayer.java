/*
 * Lists voice resources in a vertical RecyclerView. onCreate builds a
 * SpeechResourceSelectPresenter for this view and calls initView, and the presenter then reports
 * resources through onResourceLoaded. The layer keeps one list, which is handed to the adapter
 * once; later loads refill it in place and then notify the adapter. Selections go back to the
 * presenter through useSource, and onDestroy unregisters the downloader's listener.
 */
package net.fennora.sytaren.speech.mirror;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.common.base.mirror.BaseLayer;
import net.fennora.sytaren.speech.R;
import net.fennora.sytaren.speech.adapter.SpeechResourceAdapter;
import net.fennora.sytaren.speech.engine.OnSetRoleResultListener;
import net.fennora.sytaren.speech.inter.SpeechResourceView;
import net.fennora.sytaren.speech.model.VoiceResourceEntity;
import net.fennora.sytaren.speech.presenter.SpeechResourceSelectPresenter;
import net.fennora.sytaren.speech.utils.SpeechResourceDownloader;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.L;

public class SpeechVoiceResourceSelectLayer extends BaseLayer implements SpeechResourceView {

    private RecyclerView recyclerView;
    private SpeechResourceAdapter adapter;
    /**
     * The same list instance is shared with the adapter, so it is refilled with clear and addAll
     * rather than reassigned.
     */
    private final List<VoiceResourceEntity> resources = new ArrayList<>();
    private SpeechResourceSelectPresenter presenter;
    /**
     * Stored by onLoadTittle and returned by getLoadTittle; it is null until the first store.
     */
    private VoiceResourceEntity loadTitle;

    @Override
    public int getLayoutId() {
        return R.layout.layer_speech_resource;
    }


    @Override
    public void onCreate(@NonNull View root) {
        super.onCreate(root);
        recyclerView = root.findViewById(R.id.rcv_resource);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        presenter = new SpeechResourceSelectPresenter(this);
        presenter.initView();
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the downloader's listener when the layer goes away.
        SpeechResourceDownloader.getInstance().unRegisterDownLoadListener();
    }

    @Override
    public void onResourceLoaded(List<VoiceResourceEntity> downloadResources) {
        resources.clear();
        resources.addAll(downloadResources);
        // The list is refilled on the calling thread, while creating the adapter or notifying it
        // is posted to the RecyclerView's queue. The first load creates the adapter and later
        // loads only notify it.
        recyclerView.post(() -> {
            if (adapter == null) {
                adapter = new SpeechResourceAdapter(getContext(), resources, this);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Nullable
    @Override
    public VoiceResourceEntity getLoadTittle() {
        return loadTitle;
    }

    @Override
    public void onLoadTittle(VoiceResourceEntity loadTitle) {

        this.loadTitle = loadTitle;
    }

    @Override
    public void useSource(VoiceResourceEntity resource, OnSetRoleResultListener listener) {
        L.d(TAG(), "useSource = " + resource);
        // Forwards the selection and the result listener unchanged to the presenter.
        presenter.useSource(resource, listener);
    }

    @Override
    public String TAG() {
        return "SpeechVoiceResourceSelectLayer";
    }
}
