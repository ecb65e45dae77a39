/*
 * Tracks which voice-command scene the app is in, in the singleton field sceneState, and passes
 * the matching wake-word data to MVWPresenter and, on DA products, to the connected car.
 * checkSceneStatus works out the scene from the top Layer. For the now-playing layer it falls back
 * to the layer stack and then to the playing music type. When global wake words are on and the
 * scene changed, it sends a tips package to the car, then always refreshes the page domain. The
 * checkCarScene* methods take scene input from the car side instead: a JSON array of domain names,
 * or command lists turned into threshold words.
 */
package net.fennora.sytaren.utils;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MapBaseLayer;
import net.fennora.sytaren.common.base.mirror.PhoneBaseLayer;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.ui.mirror.layer.LocalMusicFragmentLayer;
import net.fennora.sytaren.music.ui.mirror.layer.MusicPlayingLayer;
import net.fennora.sytaren.music.ui.mirror.layer.QQMusicFragmentLayer;
import net.fennora.sytaren.music.ui.mirror.radio.RadioMusicFragmentLayer;
import net.fennora.sytaren.music.ui.mirror.xmly.main.XmlyMusicFragmentLayer;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CAR_SUPPORT_CMDS;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_VR_TIPS_RESULT;
import net.fennora.sytaren.sdk_communication.PXCBasePair;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.mvw.MvwThresholdWord;
import net.fennora.sytaren.speech.presenter.MVWPresenter;
import net.fennora.sytaren.speech.utils.SpeechUtils;

import org.json.JSONArray;

public class JsbManager {

    /**
     * Created lazily by getInstance; every caller shares this one instance and its sceneState.
     */
    private static JsbManager instance;

    /**
     * Last scene worked out; checkSceneStatus compares against it to decide whether to resend
     * tips, and the car-side methods reset it to GLOBAL.
     */
    private SceneState sceneState = SceneState.GLOBAL;
    /**
     * Domains that count as the phone scene when the car reports them to
     * checkCarSceneStateForDomain.
     */
    private final List<String> sceneDomains = Arrays.asList("phone_home_page","call_contacts", "call_record", "call_contacts_info", "call_contacts_search",
            "call_keyboard");

    /**
     * checkSceneStatus maps the top layer onto NAV, one of the four music scenes, PHONE or GLOBAL.
     */
    public enum SceneState {
        NAV,
        QQ_MUSIC,
        XM_MUSIC,
        RADIO_MUSIC,
        LOCAL_MUSIC,
        DEFAULT,
        PHONE,
        TALKIE,
        GLOBAL
    }


    /**
     * Parses domain as a JSON array of strings and reports the car's page to MVWPresenter.
     * Example: ["call_keyboard"] sets PHONE and passes the array to updateCarPageDomain, while
     * ["exit"] keeps GLOBAL and calls updatePageDomain instead. The scan stops at the first
     * element that is a phone domain or "exit", so in ["call_record","exit"] the exit is never
     * seen.
     */
    public void checkCarSceneStateForDomain(String domain){
        boolean exit = false;
        String[] sceneArray;
        try {
            // The target array is sized by a separate JSONArray parse; toArray fills it in place
            // when the list fits.
            String[] urls = new String[new JSONArray(domain).length()];
            List<String> stringList =  GsonUtils.parseArray(domain, String.class);
            sceneArray = stringList.toArray(urls);
        } catch (Exception e) {
            // Any parse failure gives an empty array, so the loop below does nothing and
            // updateCarPageDomain gets no domains.
            L.d("JsbManager", "exception = " + e);
            sceneArray = new String[0];
        }

        // Reset before the scan so that a list without phone domains ends in GLOBAL.
        sceneState = SceneState.GLOBAL;
        for (String state : sceneArray) {
            if (sceneDomains.contains(state)) {
                sceneState = SceneState.PHONE;
                break;
            } else if (TextUtils.equals(state, "exit")) {
                exit = true;
                break;
            }
        }
        if(exit){
            MVWPresenter.getInstance().updatePageDomain();
        }else{
            MVWPresenter.getInstance().updateCarPageDomain(sceneArray);
        }

    }

    /**
     * A null or unrecognised layer gives GLOBAL, since instanceof is false for null. The previous
     * state is kept in tmpState so that tips are sent only when the scene really changed.
     */
    public void checkSceneStatus(@Nullable Layer topLayer) {
        L.d("JsbManager", "checkSceneStatus() topLayer: " + topLayer);
        SceneState tmpState = sceneState;
        if (topLayer instanceof MapBaseLayer) {
            sceneState = SceneState.NAV;
        } else if (topLayer instanceof XmlyMusicFragmentLayer) {
            sceneState = SceneState.XM_MUSIC;
        } else if (topLayer instanceof QQMusicFragmentLayer) {
            sceneState = SceneState.QQ_MUSIC;
        } else if (topLayer instanceof RadioMusicFragmentLayer) {
            sceneState = SceneState.RADIO_MUSIC;
        } else if (topLayer instanceof LocalMusicFragmentLayer) {
            sceneState = SceneState.LOCAL_MUSIC;
        } else if (topLayer instanceof MusicPlayingLayer) {
            // The now-playing layer has no source of its own, so the stack is walked from the last
            // index down and the nearest music list layer decides. Example: [QQMusic, Xmly,
            // MusicPlaying] gives XM_MUSIC, and map or phone layers in between are skipped.
            List<Layer> layers = LayerManager.get().getAllLayer();
            boolean find = false;
            if (layers != null) {
                for (int i = layers.size() - 1; i >= 0; i--) {
                    Layer tmp = layers.get(i);
                    if (tmp instanceof XmlyMusicFragmentLayer) {
                        sceneState = SceneState.XM_MUSIC;
                        find = true;
                        break;
                    } else if (tmp instanceof QQMusicFragmentLayer) {
                        sceneState = SceneState.QQ_MUSIC;
                        find = true;
                        break;
                    } else if (tmp instanceof RadioMusicFragmentLayer) {
                        sceneState = SceneState.RADIO_MUSIC;
                        find = true;
                        break;
                    } else if (tmp instanceof LocalMusicFragmentLayer) {
                        sceneState = SceneState.LOCAL_MUSIC;
                        find = true;
                        break;
                    }
                }
            }

            // With no music list layer in the stack, the type of the current track decides; an
            // unknown type or no playing track gives GLOBAL.
            if(!find) {
                MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                if(musicPlaying != null) {
                    switch (musicPlaying.getCurrentMusicType()) {
                        case "local":
                            sceneState = SceneState.LOCAL_MUSIC;
                            break;
                        case "qplay":
                            sceneState = SceneState.QQ_MUSIC;
                            break;
                        case "radio":
                            sceneState = SceneState.RADIO_MUSIC;
                            break;
                        case "xmly":
                            sceneState = SceneState.XM_MUSIC;
                            break;
                        default:
                            sceneState = SceneState.GLOBAL;
                            break;
                    }
                } else {
                    sceneState = SceneState.GLOBAL;
                }
            }
        } else if (topLayer instanceof PhoneBaseLayer) {
            sceneState = SceneState.PHONE;
        } else {
            sceneState = SceneState.GLOBAL;
        }
        Application context = MainApplication.getInstance();
        boolean isGlobeMVW = EngineManager.getSettings().isGlobalMVW();
        // Tips go to the car only for DA products, and only when global wake words are on and the
        // scene differs from the one before this call.
        if (PXCService.getInstance(context).getPXCForCar().isDAProduct()) {
            L.d("JsbManager", "tmpState = " + tmpState + ",goldFinger state = " + sceneState + ",isGlobeMVW = " + isGlobeMVW);
            if(isGlobeMVW && tmpState != sceneState) {
                int arrays;
                // LOCAL_MUSIC, PHONE and GLOBAL all fall to the default array.
                switch (sceneState) {
                    case XM_MUSIC:
                        arrays = R.array.gold_finger_xm_music;
                        break;
                    case QQ_MUSIC:
                        arrays = R.array.gold_finger_qq_music;
                        break;
                    case RADIO_MUSIC:
                        arrays = R.array.gold_finger_radio_music;
                        break;
                    case NAV:
                        arrays = R.array.gold_finger_map;
                        break;
                    default:
                        arrays = R.array.gold_finger_default;
                        break;
                }
                PXCBasePair pxcForCar = PXCService.getInstance(context).getPXCForCar();
                ECP_P2C_VR_TIPS_RESULT pkg;
                // GLOBAL sends the general wake-word tips list, and so do other default-array
                // scenes when isTxz is false; the remaining cases send the chosen resource's
                // strings. Example: PHONE with isTxz true sends the gold_finger_default strings.
                if (sceneState == SceneState.GLOBAL) {
                    pkg = new ECP_P2C_VR_TIPS_RESULT(context);
                    pkg.addMvwWords(SpeechUtils.getMvmTipsList());
                    pxcForCar.addSendCmdIfConnected(pkg);
                } else if (arrays == R.array.gold_finger_default && !EngineManager.isTxz()) {
                    pkg = new ECP_P2C_VR_TIPS_RESULT(context);
                    pkg.addMvwWords(SpeechUtils.getMvmTipsList());
                    pxcForCar.addSendCmdIfConnected(pkg);
                } else {
                    String[] sceneArray = MainApplication.getInstance().getResources().getStringArray(arrays);
                    pkg = new ECP_P2C_VR_TIPS_RESULT(context);
                    pkg.addSceneArray(sceneArray);
                    pxcForCar.addSendCmdIfConnected(pkg);
                }
            }
        }
        // Runs on every call, whether or not tips were sent, so MVWPresenter is told to update the
        // page domain after each scene check.
        MVWPresenter.getInstance().updatePageDomain();
    }

    /**
     * Copies each command's text and threshold level into a new MvwThresholdWord in input order;
     * an empty list gives an empty result.
     */
    private List<MvwThresholdWord> toThresholdWords(@NonNull List<ECP_C2P_CAR_SUPPORT_CMDS.CMDS_DATA> cmdsData){
        List<MvwThresholdWord> mvwThresholdWords = new ArrayList<>();
        for(ECP_C2P_CAR_SUPPORT_CMDS.CMDS_DATA data : cmdsData){
            MvwThresholdWord word = new MvwThresholdWord(data.getRegCmd());
            word.setThresholdLevel(data.getThresholdLevel());
            mvwThresholdWords.add(word);
        }
        return mvwThresholdWords;
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static JsbManager getInstance() {
        if (instance == null) {
            synchronized (JsbManager.class) {
                if (instance == null) {
                    instance = new JsbManager();
                }
            }
        }
        return instance;
    }
    
    /**
     * Resets the scene to GLOBAL, then hands the car's commands to MVWPresenter as threshold
     * words; a null or empty list is only logged, and nothing is passed on.
     */
    public void checkCarSceneStateForGlobalWords(List<ECP_C2P_CAR_SUPPORT_CMDS.CMDS_DATA> cmdsData){
        sceneState = SceneState.GLOBAL;
        if (cmdsData == null || cmdsData.size() == 0) {
            L.e("JsbManager", "car scene arrays null");
        }else{
            List<MvwThresholdWord> mvwThresholdWords = toThresholdWords(cmdsData);
            MVWPresenter.getInstance().updateCarPageWords(mvwThresholdWords);
        }
    }

    /**
     * Same steps as checkCarSceneStateForGlobalWords: the scene becomes GLOBAL, then the converted
     * words go to updateCarPageWords.
     */
    public void checkCarSceneStateForWords(List<ECP_C2P_CAR_SUPPORT_CMDS.CMDS_DATA> cmdsData) {
        sceneState = SceneState.GLOBAL;
        if (cmdsData == null || cmdsData.size() == 0) {
            L.e("JsbManager", "car scene arrays null");
        }else{
            List<MvwThresholdWord> mvwThresholdWords = toThresholdWords(cmdsData);
            MVWPresenter.getInstance().updateCarPageWords(mvwThresholdWords);
        }
    }
}
