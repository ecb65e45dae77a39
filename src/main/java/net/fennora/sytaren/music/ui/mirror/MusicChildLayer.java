/*
 * Base for child pages shown inside the music fragment container; each page refreshes the voice
 * page domain when it resumes or is destroyed, and by default offers no biz types, wake words or
 * animations and handles no wake command, so subclasses override what they need.
 */
package net.fennora.sytaren.music.ui.mirror;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.regex.Pattern;

import net.fennora.sytaren.common.base.mirror.BaseLayer;
import net.fennora.sytaren.common.base.mirror.anim.Anim;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.speech.inter.IVoiceController;
import net.fennora.sytaren.speech.presenter.MVWPresenter;

public abstract class MusicChildLayer extends BaseLayer implements IVoiceController {

    /**
     * Shared voice phrase patterns for stop, play, next, previous, play all and begin play. None
     * is anchored, so find() also matches inside longer text; for example PLAY finds "播放" within
     * "播放全部".
     */
    public static final Pattern STOP = Pattern.compile("(停止播放)|(暂停音乐)|(我要暂停)|(暂停播放)|(暂停)");
    public static final Pattern PLAY = Pattern.compile("(播放音乐)|(播放歌曲)|(我要播放)|(继续播放)|(播放)");
    public static final Pattern NEXT = Pattern.compile("(切歌)|(换首歌)|(下一曲)|(下一个)|(下一首)");
    public static final Pattern PREVIOUS = Pattern.compile("(上一个)|(上一曲)|(上一首)");
    public static final Pattern PATTERN_PLAY_ALL = Pattern.compile("播放全部");
    public static final Pattern PATTERN_BEGIN_PLAY = Pattern.compile("开始播放");



    @Override
    public int containerId() {
        return R.id.music_fragment_container;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Refreshing on both destroy and resume keeps the voice page domain in line with whichever
        // child is now visible.
        MVWPresenter.getInstance().updatePageDomain();
    }

    @Override
    public void onResume() {
        super.onResume();
        MVWPresenter.getInstance().updatePageDomain();
    }

    @Override
    public String[] getBizTypes() {
        return null;
    }

    @Nullable
    @Override
    public Anim getEnterAnim() {
        return null;
    }

    @Nullable
    @Override
    public Anim getExitAnim() {
        return null;
    }

    @Override
    public List<String> getMvwWords() {
        return null;
    }

    @Override
    public boolean mvwSuccess(String command, IProcessInterceptor interceptor) {
        return false;
    }
}
