package net.fennora.sytaren.music.ui.mirror.radio;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.fennora.sytaren.common.base.mirror.LayerManagerImpl;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.ui.mirror.MusicChildLayer;
import net.fennora.sytaren.music.ui.normal.radio.adapter.RadioMainFragemntAdapter;

/**
 * Start page of the radio in the mirror: the station categories. A tap opens RadioLayer with the
 * row as LIST_POSITION (0 local, 1 national, 2 network, later rows the history).
 */
public class RadioMainLayer extends MusicChildLayer {

    @NonNull
    @Override
    public String TAG() {
        return "RadioMainLayer";
    }

    @Override
    public String getStatFriendlyName() {
        return TAG();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layer_radio_main;
    }

    @Override
    public String[] getBizTypes() {
        return new String[]{"radio_home_page"};
    }

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        RecyclerView recyclerView = view.findViewById(R.id.layer_radio_main_recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RadioMainFragemntAdapter adapter = new RadioMainFragemntAdapter();
        adapter.setListener(this::openCategory);
        recyclerView.setAdapter(adapter);
    }

    private void openCategory(int position) {
        LayerManagerImpl layerManager = getFragmentLayerManager();
        if (layerManager == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("LIST_POSITION", position);
        layerManager.add(new RadioLayer(), bundle);
    }
}
