package net.fennora.sytaren.system.layer;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.speech.engine.OnSetRoleResultListener;
import net.fennora.sytaren.speech.model.XfVoiceResourceEntity;
import net.fennora.sytaren.speech.presenter.TTSPresenter;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.adapter.VoicePacketsAdapter;
import net.fennora.sytaren.system.present.impl.XFVoicePacketsPresenter;
import net.fennora.sytaren.system.view.inter.XFVoicePacketsView;
import net.fennora.sytaren.utils.L;

/**
 * Car-screen list of the voice packets (TTS voices) for the non-TXZ engines. The list, downloads
 * and auditions are run by XFVoicePacketsPresenter; rows are drawn by VoicePacketsAdapter, whose
 * status codes this layer sets: download 1 downloadable, 2 downloading, 3 in use, 4 downloaded;
 * audition 5 playing, 6 idle.
 */
public class VoicePacketsLayer extends SettingBaseLayer implements XFVoicePacketsView,
        VoicePacketsAdapter.OnItemButtonClickListener {

    private RecyclerView recyclerView;
    private final List<XfVoiceResourceEntity> packets = new ArrayList<>();
    private VoicePacketsAdapter adapter;
    private XFVoicePacketsPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.layer_voice_packets;
    }

    @Override
    public String TAG() {
        return "VoicePacketsLayer";
    }

    @Override
    public void onCreate(@NonNull View rootView) {
        super.onCreate(rootView);
        recyclerView = rootView.findViewById(R.id.rcv_voice_packets);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new VoicePacketsAdapter(packets, getContext());
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        presenter = new XFVoicePacketsPresenter(getContext(), this);
        presenter.net_getVoicePacketList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.auditionStop();
            presenter.destroy();
        }
    }

    /**
     * The presenter's callbacks may come from other threads; the list is changed on the UI thread.
     */
    private void runOnUi(@NonNull Runnable runnable) {
        if (recyclerView != null) {
            recyclerView.post(runnable);
        }
    }

    @Nullable
    private XfVoiceResourceEntity packetAt(int position) {
        return position >= 0 && position < packets.size() ? packets.get(position) : null;
    }

    // ---- XFVoicePacketsView

    @Override
    public void getVoicePacketSuccessed(List<XfVoiceResourceEntity> list) {
        List<XfVoiceResourceEntity> shown = presenter.checkResFiles(list == null ? new ArrayList<>() : list);
        runOnUi(() -> {
            packets.clear();
            packets.addAll(shown);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void getVoicePacketFailed(String msg) {
        L.d(TAG(), "getVoicePacketFailed() " + msg);
        // Without the server list the built-in voice is still offered.
        List<XfVoiceResourceEntity> shown = presenter.checkResFiles(new ArrayList<>());
        runOnUi(() -> {
            if (!TextUtils.isEmpty(msg)) {
                MToast.show(msg);
            }
            packets.clear();
            packets.addAll(shown);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void updateDownloadProgress(int position, int progress) {
        runOnUi(() -> {
            XfVoiceResourceEntity packet = packetAt(position);
            if (packet == null) return;
            packet.setStatus(2);
            packet.setDownloadProgress(progress);
            adapter.notifyItemChanged(position);
        });
    }

    @Override
    public void downloadCompleted(int position, String fileName) {
        runOnUi(() -> {
            XfVoiceResourceEntity packet = packetAt(position);
            if (packet == null) return;
            packet.setStatus(4);
            packet.setDownloadProgress(100);
            adapter.notifyItemChanged(position);
        });
    }

    @Override
    public void downloadFailed(int position, String msg) {
        runOnUi(() -> {
            if (!TextUtils.isEmpty(msg)) {
                MToast.show(msg);
            }
            XfVoiceResourceEntity packet = packetAt(position);
            if (packet == null) return;
            packet.setStatus(1);
            packet.setDownloadProgress(0);
            adapter.notifyItemChanged(position);
        });
    }

    @Override
    public void updateAuditionProgress(int position, int progress) {
        runOnUi(() -> {
            XfVoiceResourceEntity packet = packetAt(position);
            if (packet == null) return;
            packet.setAudition_status(5);
            packet.setAuditionProgress(progress);
            adapter.notifyItemChanged(position);
        });
    }

    @Override
    public void auditionCompletion(int position) {
        runOnUi(() -> {
            XfVoiceResourceEntity packet = packetAt(position);
            if (packet == null) return;
            packet.setAudition_status(6);
            packet.setAuditionProgress(0);
            adapter.notifyItemChanged(position);
        });
    }

    @Override
    public void auditionFaild(int position, String error) {
        runOnUi(() -> {
            if (!TextUtils.isEmpty(error)) {
                MToast.show(error);
            }
            XfVoiceResourceEntity packet = packetAt(position);
            if (packet == null) return;
            packet.setAudition_status(6);
            packet.setAuditionProgress(0);
            adapter.notifyItemChanged(position);
        });
    }

    // ---- row buttons

    @Override
    public void startDownLoad(int position, XfVoiceResourceEntity bean) {
        bean.setStatus(2);
        bean.setDownloadProgress(0);
        adapter.notifyItemChanged(position);
        presenter.downLoadResource(position, bean.getDownload_url());
    }

    @Override
    public void startAudition(int position, XfVoiceResourceEntity bean) {
        // Only one audition plays at a time.
        presenter.auditionStop();
        adapter.resetOhterAudition(position);
        bean.setAudition_status(5);
        bean.setAuditionProgress(0);
        adapter.notifyItemChanged(position);
        presenter.playAudition(position, bean.getAudition_url());
    }

    @Override
    public void startApply(int position, XfVoiceResourceEntity bean) {
        TTSPresenter.getPresenter().setTTSRole(bean, new OnSetRoleResultListener() {
            @Override
            public void onResult(int result) {
                runOnUi(() -> {
                    if (result == OnSetRoleResultListener.RESULT_OK) {
                        bean.setStatus(3);
                        adapter.resetOtherPackets(position);
                    } else {
                        MToast.show(R.string.voice_package_use_failed);
                    }
                });
            }
        });
    }
}
