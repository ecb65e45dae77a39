/*
 * Tracks the download state and display progress of one voice resource backed by an ITmpTTSModel.
 * setTtsModel derives the state from the model: a local model counts as downloaded, and otherwise
 * the download status ordinal picks the state, checking SpeechResourceDownloader's list for some
 * ordinals. updateStateAndProgress lets callers overwrite state and progress later. Progress
 * itself lives in the base class through setShowProgress.
 */
package net.fennora.sytaren.speech.model;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import net.fennora.sytaren.speech.txz.tmp.ITmpDownloadStatus;
import net.fennora.sytaren.speech.txz.tmp.ITmpTTSModel;
import net.fennora.sytaren.speech.utils.SpeechResourceDownloader;
import net.fennora.sytaren.utils.L;

public class TxzVoiceResourceEntity extends VoiceResourceEntity {
    /**
     * Starts at STATE_IDLE and keeps its last value when setTtsModel gets null, a null status or
     * an unmatched ordinal.
     */
    private int state = STATE_IDLE;
    @DrawableRes
    private int res;
    private ITmpTTSModel ttsModel;

    @Override
    public int getState() {
        return state;
    }

    @Override
    @DrawableRes
    public int getRes() {
        return res;
    }

    public void setRes(@DrawableRes int res) {
        this.res = res;
    }

    public ITmpTTSModel getTtsModel() {
        return ttsModel;
    }

    /**
     * The state is computed before the field is assigned, so the log line reports the state
     * derived from the incoming model.
     */
    public void setTtsModel(ITmpTTSModel ttsModel) {
        if (ttsModel != null) {
            if (ttsModel.getLocal()) {
                state = STATE_DOWNLOADED;
            } else {
                ITmpDownloadStatus downloadStatus = ttsModel.getDownloadStatus();
                if (downloadStatus != null) {
                    // branches follow the position of the status in ITmpDownloadStatus
                    switch (downloadStatus.ordinal()) {
                        case 0:
                        case 2:
                        case 4:
                            // For these ordinals the entity counts as downloading only if the
                            // downloader already holds it in its list; otherwise it falls back to
                            // idle.
                            if (SpeechResourceDownloader.getInstance().isInList(this)) {
                                L.d("TxzVoiceResourceEntity", "name = " + getName() + " in downLoadState");
                                state = STATE_DOWNING;
                            } else {
                                state = STATE_IDLE;
                            }
                            break;
                        case 3:
                            setShowProgress(100);
                            state = STATE_DOWNLOADED;
                            break;
                        case 1:
                            long contentLength = ttsModel.getContentLength();
                            long downloadLength = ttsModel.getDownloadLength();
                            // Guards the division. With 512 of 2048 bytes the progress becomes 512
                            // * 100 / 2048 = 25, computed in long before the int cast. With
                            // contentLength 0 or less the previous progress stays.
                            if (contentLength > 0) {
                                setShowProgress((int) (downloadLength * 100 / contentLength));
                            }
                            state = STATE_DOWNING;
                            break;
                        // Other ordinals leave state and progress untouched.
                        default:
                    }
                }
            }
        }
        L.d("TxzVoiceResourceEntity", "name = " + getName() + ", state = " + state);
        this.ttsModel = ttsModel;
    }

    @Override
    public String toString() {
        return "TxzVoiceResourceEntity{" +
                "name =" + getName() +
                ", downLoadState=" + state +
                ", ttsModel=" + ttsModel +
                '}';
    }

    @IntDef({STATE_IDLE, STATE_DOWNING, STATE_DOWNLOADED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DownState {
    }

    /**
     * Overwrites state and progress without consulting the model, so a later setTtsModel call can
     * replace them again.
     */
    @Override
    public void updateStateAndProgress(@DownState int state, int progress) {
        this.state = state;
        setShowProgress(progress);
    }
}
