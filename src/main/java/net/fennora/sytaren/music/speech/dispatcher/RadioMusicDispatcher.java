/*
 * Turns a recognised radio voice request into a play action on a MusicSpeechModel, and later
 * carries that action out. dispatchPlay checks location permission, picks the spoken reply, then
 * sets a source action. That source action depends on whether the raw text ends with a radio item
 * name, whether matchFocus holds, or neither. play() reads the source action back: 512 plays the
 * named item, and otherwise it resumes saved radio or falls back to the network item. The
 * exception hooks and search all decline by returning false.
 */
package net.fennora.sytaren.music.speech.dispatcher;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.utils.SpMusicUtil;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.constant.EventConstants;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.speech.MusicSpeechModel;
import net.fennora.sytaren.music.speech.SlaverNewMusic;
import net.fennora.sytaren.music.utils.KeywordTrack;
import net.fennora.sytaren.music.utils.TrafficRemindManager;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.presenter.VoiceSlaver;
import net.fennora.sytaren.utils.ChannelUtil;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.PermissionCheck;

import org.greenrobot.eventbus.EventBus;

public class RadioMusicDispatcher extends BaseMusicDispatcher {

    public RadioMusicDispatcher(Context context) {
        super(context);
    }
    private static final String TAG = "RadioMusicDispatcher";

    /**
     * Anchored with $, so only text ending with one of the three item names matches, and
     * matcher.group() then yields exactly that name, which becomes the model keyword.
     */
    public static Pattern mItemRadio = Pattern.compile("(本地台|网络台|最近收听)$");

    @Override
    public void dispatchPlay(@NonNull SlaverNewMusic.SlaverMusicResult result, @NonNull SRData data, @NonNull MusicSpeechModel model) {
        // Success is set before any check, so even the permission early return reports Succeed;
        // the problem reaches the user through the TTS text and the LOCATION_PERMISSION action
        // instead.
        result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;

        // The permission check only runs when a top activity exists, because its getString
        // supplies the prompt; with no activity the request goes on without the check.
        Context context = ActivityStackManager.getInstance().getTopActivity();
        if (context != null
                && !PermissionCheck.checkPermissionGrant(Manifest.permission.ACCESS_FINE_LOCATION)) {
            result.ttsString = PermissionCheck.isPhone() ? context.getString(R.string.please_open_location_permission)
                    : context.getString(R.string.please_open_location_permission_on_phone);
            model.setMusicaction(MusicSpeechModel.MUSICACTION.LOCATION_PERMISSION);
            result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
            return;
        }

        // On a mobile network with a reminder due, the traffic notice replaces the usual
        // confirmation and the speech reminder flag is set.
        if(NetUtils.isMobileNetwork(MainApplication.getInstance()) && TrafficRemindManager.get().isNeedRemind()) {
            TrafficRemindManager.get().setSpeechRemind(true);
            result.ttsString = MainApplication.getInstance().getString(R.string.speech_music_not_wifi_notice_qq);
        } else {
            result.ttsString = getExecutableString();
        }

        // Every branch sets PLAY and differs only in source action: text ending with an item name
        // gives 512 plus the keyword, a focus match gives 0, and anything else gives 16.
        Matcher matcher = mItemRadio.matcher(data.getRawText());
        if (matcher.find()) {
            model.setKeyWord(matcher.group());
            model.setSourceAction(512);
            model.setMusicaction(MusicSpeechModel.MUSICACTION.PLAY);
            // Clearing the TTS here also drops a traffic notice chosen above, so naming an item
            // plays without a spoken reply.
            result.ttsString = "";
        } else if (matchFocus()) {
            model.setMusicaction(MusicSpeechModel.MUSICACTION.PLAY);
            model.setSourceAction(0);
        } else {
            model.setMusicaction(MusicSpeechModel.MUSICACTION.PLAY);
            model.setSourceAction(16);
        }
        if (!ChannelUtil.isJSBD28Channel() && !ChannelUtil.isJSBD30Channel()) {//这两个渠道不在车机上暂停音乐
            pauseCarResumeIfNeed(model);
        }
    }

    @Override
    public boolean dispatchMvwException(@NonNull SlaverNewMusic.SlaverMusicResult result, @NonNull String mvwText, @NonNull MusicSpeechModel model){
        // Each exception hook returns false, so this dispatcher takes over none of these cases.
        return false;
    }

    @Override
    public boolean dispatchMvwPlayMusicException(@NonNull SlaverNewMusic.SlaverMusicResult result, @NonNull String mvwText, @NonNull MusicSpeechModel model) {
        return false;
    }

    @Override
    public boolean dispatchPlayException(@NonNull SlaverNewMusic.SlaverMusicResult result, @NonNull SRData data, @NonNull MusicSpeechModel model) {
        return false;
    }

    @Override
    public void play(@NonNull MusicSpeechModel model) {
        PXCService.getInstance(mContext).getPXCForCar();
        // 512 is the marker dispatchPlay sets when the text named an item, so the stored keyword
        // is played directly.
        if (model.containAction(512)) {
            KeywordTrack.asrRadioItem(model.getKeyWord());
        } else {
            // Saved radio info means the current session is resumed as radio. If its audio list is
            // empty, the network item is requested with random off instead. With no MusicPlaying
            // at all, nothing is played.
            if (isRadioPlayed()) {
                MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                if (musicPlaying != null) {
                    musicPlaying.checkAndSetMusicType("radio");
                    if (musicPlaying.getAudioInfoList().size() == 0) {
                        KeywordTrack.isRandom = false;
                        KeywordTrack.asrRadioItem("网络台");
                    } else {
                        musicPlaying.playResume("ASR");
                        EventBus.getDefault().post(EventConstants.MUSIC_SPEECH_CHANGE_AUDIOLIST.VALUE);
                    }
                }
            } else {
                KeywordTrack.isRandom = false;
                KeywordTrack.asrRadioItem("网络台");
            }
        }
    }

    @Override
    @NonNull
    public String getMusicType() {
        return "radio";
    }

    @Nullable
    @Override
    public boolean search(@NonNull String key, @Nullable String artists, @Nullable String albums, @NonNull MusicSpeechModel model, @NonNull SlaverNewMusic.SlaverMusicResult result) {
        // Keyword search is declined for radio, so callers get false for any key.
        return false;
    }

    /**
     * Radio counts as played when the preference holds a non-empty string under that key; the null
     * default and an empty string both mean none.
     */
    private boolean isRadioPlayed() {
        String radioJson = SpMusicUtil.getString(mContext, "SP_RADIO_PLAYING_INFO", null);
        return !TextUtils.isEmpty(radioJson);
    }
}
