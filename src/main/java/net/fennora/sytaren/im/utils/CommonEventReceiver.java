/*
 * Routes app-wide EventBus events to UI actions on the most recently initialised activity: showing
 * a user card, opening a large picture fragment, pausing current music for a voice package
 * audition, and showing a login layer. One lazily created instance holds a weak activity reference
 * set by onInit, which also registers it with the default bus; onDestroy unregisters it. onInit
 * must run before any event arrives, because the handler reads activityRef directly.
 */
package net.fennora.sytaren.im.utils;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.eventbus.EventCenter;
import net.fennora.sytaren.fragment.PartyLargePictureFragment;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.qq.QQMusicController;
import net.fennora.sytaren.system.layer.MirrorLoginLayer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommonEventReceiver {

    private static CommonEventReceiver instance;

    /**
     * Weak so the long-lived singleton does not keep a finished activity alive; once it is
     * collected, every event is ignored.
     */
    private WeakReference<BaseActivity> activityRef;

    private UserInfoCardshower userInfoCardShower;

    private CommonEventReceiver() {

    }

    /**
     * The lock keeps two threads that both see null from each building an instance.
     */
    public static CommonEventReceiver get() {
        if (instance == null) {
            synchronized (CommonEventReceiver.class) {
                if (instance == null) {
                    instance = new CommonEventReceiver();
                }
            }
        }
        return instance;
    }

    /**
     * Checked first so repeated calls do nothing; the activity reference stays set until the next
     * onInit.
     */
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread, so dialogs, fragments and layers can be touched directly; unmatched
     * events fall through with no effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(@Nullable Object event) {
        BaseActivity activity= activityRef.get();
        if(activity==null){
            return;
        }
        // 1001: show a user's info card
        if (event instanceof EventCenter && ((EventCenter) event).getEventCode() == 1001) {
            // A 1001 event must carry an IUser, and a 1002 event a Bundle, or the cast throws.
            IUser user = (IUser) ((EventCenter) event).getData();
            if(userInfoCardShower == null){
                // Created lazily and bound to the current activity, then reused until onInit
                // supplies a different activity.
                userInfoCardShower = new UserInfoCardshower(activity);
            }
            userInfoCardShower.showUserDialog(user);
            return;
        }
        // 1002: open the large picture view
        if (event instanceof EventCenter && ((EventCenter) event).getEventCode() == 1002) {
            PartyLargePictureFragment partyLargePictureFragment = new PartyLargePictureFragment();
            Bundle bundle = (Bundle) ((EventCenter) event).getData();
            ActivityBridge.getImpl().addFragment(partyLargePictureFragment, bundle);
        } else if (event instanceof String && TextUtils.equals((String) event, "event_start_voice_package_audition")) {
            MusicPlaying playing = MusicPlayingManager.get().getMusicPlaying();
            if (playing != null) {
                // "qplay" tracks are paused through the QQ controller, while any other type
                // toggles through playPause; with nothing playing, nothing happens.
                if (TextUtils.equals("qplay", playing.getCurrentMusicType())) {
                    QQMusicController.getInstance(MainApplication.getInstance()).pause("BTN_CLICK");
                } else {
                    playing.playPause("BTN_CLICK");
                }
            }
        } else if (event instanceof String && TextUtils.equals((String) event, "event_need_user_login")) {
            LayerManager.get().add(new MirrorLoginLayer());
        }
    }
    public void onInit(BaseActivity activity) {
        BaseActivity previous = activityRef == null ? null : activityRef.get();
        // A new activity drops the old card shower so it is rebuilt for that activity, while
        // calling again with the same activity keeps it.
        if (previous != activity) {
            userInfoCardShower = null;
        }
        activityRef=new WeakReference<>(activity);
        // EventBus throws when an already registered subscriber registers again, so repeated
        // onInit calls only swap the activity.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}
