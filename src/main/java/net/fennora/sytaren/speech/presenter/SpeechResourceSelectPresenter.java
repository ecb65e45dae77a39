/*
 * Loads the voice models offered by the TXZ engine, hands them to a SpeechResourceView as
 * selectable entries, and forwards the chosen entry to TTSPresenter. initView starts the load only
 * for the TXZ engine. The load shows a loading overlay, asks the engine's TTS manager for its
 * model list asynchronously, and builds entities in the callback. The entry matching the engine's
 * current model goes to onLoadTittle before the full list goes to onResourceLoaded.
 */
package net.fennora.sytaren.speech.presenter;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.mirror.MirrorLoadingUtils;
import net.fennora.sytaren.speech.R;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.engine.OnSetRoleResultListener;
import net.fennora.sytaren.speech.inter.SpeechResourceView;
import net.fennora.sytaren.speech.model.TxzVoiceResourceEntity;
import net.fennora.sytaren.speech.model.VoiceResourceEntity;
import net.fennora.sytaren.speech.txz.tmp.ITmpTTSModel;
import net.fennora.sytaren.utils.L;

public class SpeechResourceSelectPresenter {
    private final SpeechResourceView view;

    public SpeechResourceSelectPresenter(SpeechResourceView view) {
        this.view = view;
    }

    private void loadTtsModelList() {
        MirrorLoadingUtils.show(view.getContext());
        EngineManager.getEngine().ttsManager().getTTSModelList((e, list) -> {
            L.d("SpeechResourceSelectPresenter", "modelListError = " + e + ",ttsModels = " + list);
            // The overlay is dismissed on every callback. A null list leaves the view without new
            // resources.
            MirrorLoadingUtils.dismiss();
            if (list != null) {
                ArrayList<VoiceResourceEntity> entities = new ArrayList<>();
                Context context = MainApplication.getInstance();
                ITmpTTSModel curModel = EngineManager.getEngine().ttsManager().getCurTTSModel();
                TxzVoiceResourceEntity defaultModel = null;
                for (int i = 0; i < list.size(); ++i) {
                    ITmpTTSModel model = list.get(i);
                    if (model == null) continue;
                    boolean showProcess = model.getContentLength() > 0 && model.getDownloadLength() > 0;
                    TxzVoiceResourceEntity entity = new TxzVoiceResourceEntity();
                    // Null models are skipped but ids are the list index, so ids can have gaps.
                    entity.setId(i);
                    entity.setTtsModel(model);
                    entity.setFileName(model.getName());
                    entity.setName(model.getName());
                    entity.setDescribe(String.format(context.getString(R.string.voice_resource_desc), model.getName()));
                    entity.setRes(R.drawable.theme_ivi_personal_voice_girlhead);
                    // Progress is set only when both lengths are positive; a download of 512 out
                    // of 2048 gives 512*100/2048 = 25 percent.
                    if (showProcess) {
                        int percent = (int) (model.getDownloadLength() * 100 / model.getContentLength());
                        entity.setShowProgress(percent);
                    }

                    // Ids are compared ignoring case, and if several models match, the last one
                    // becomes the default.
                    if (curModel.getId().equalsIgnoreCase(model.getId())) {
                        L.d("SpeechResourceSelectPresenter", "default = " + model.getName());
                        defaultModel = entity;
                    }

                    entities.add(entity);
                }

                L.d("SpeechResourceSelectPresenter", "default resource = " + defaultModel);
                if (view != null && defaultModel != null) {
                    view.onLoadTittle(defaultModel);
                }
                if (view != null) {
                    view.onResourceLoaded(entities);
                }
            }
            return null;
        });
    }

    public void initView() {
        if (EngineManager.isTxz()){
            L.d("SpeechResourceSelectPresenter", "init txz");
            loadTtsModelList();
        }else {
            // Non-TXZ engines load nothing here, so the view receives no resources from this
            // presenter.
            L.d("SpeechResourceSelectPresenter", "init xf");
        }
    }

    public void useSource(VoiceResourceEntity entity, OnSetRoleResultListener listener) {
        Application application = MainApplication.getInstance();
        // A null entity is ignored and the listener is never called.
        if (entity != null) {
            TTSPresenter.getPresenter(application).setTTSRole(entity, listener);
        }
    }

}
