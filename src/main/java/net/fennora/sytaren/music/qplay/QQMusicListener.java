package net.fennora.sytaren.music.qplay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.model.QQMusicLoginModel;
import net.fennora.sytaren.music.qq.QQMusicApi;
import net.fennora.sytaren.music.view.IQPlay;

/**
 * Process-wide singleton created on first getInstance; the first caller's Context is kept for its
 * lifetime.
 */
public class QQMusicListener {
    private static final String TAG = "QPlay";
    private static QQMusicListener sInstance;
    private Context context;
    @NonNull
    private Handler handler = new Handler(Looper.getMainLooper());
    @Nullable
    private MusicPlaying mMusicPlaying;
    private OnVoiceCommandListener commandListener;
    private String keyWord;

    @NonNull
    private List<IQPlay> iqPlayList = new ArrayList<>();

    private boolean mAutoPLay = false;
    private boolean mAutoReqList = false;

    private boolean isLogin = true;

    /**
     * Shared budget of automatic skips after errors; each tryPlayNext uses one, and resetErrorCnt
     * restores it to 5.
     */
    private static int mMaxErrorCnt = 5;

    private QQMusicListener(Context context) {
        this.context = context;
        mMusicPlaying = MusicPlayingManager.get().getMusicPlaying();
    }

    private void fetchLoginState(){
        QQMusicLoginModel model = new QQMusicLoginModel();
        model.requestLogin(() -> {
            // Any callback from the login request marks the user logged out; isLogin starts true
            // until then.
            QQMusicListener.this.isLogin = false;
        });
    }

    public static synchronized QQMusicListener getInstance(@NonNull Context context) {
        if (sInstance == null) {
            sInstance = new QQMusicListener(context);
        }
        return sInstance;
    }

    public static void resetErrorCnt(){
        mMaxErrorCnt = 5;
    }

    private void showToast(@StringRes int res){
        // In split-screen mode the toast goes through MToast, otherwise through CToast.
        if(MediaProjectService.getInstance().isSplitScreenMode()){
            MToast.show(res);
        }else {
            CToast.show(res);
        }
    }

    /**
     * Once the budget reaches 0 further errors neither show a toast nor skip, which stops endless
     * skipping through failing tracks.
     */
    private void tryPlayNext(@StringRes int res){
        if(mMaxErrorCnt <= 0){
            return;
        }
        mMaxErrorCnt--;
        showToast(res);
        // Waits 400 ms before skipping and looks up the current player at that moment, since it
        // may have changed or be gone.
        handler.postDelayed(() -> {
            MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
            if (musicPlaying != null) {
                musicPlaying.playNext("qplay");
            }
        }, 400);

    }

    public boolean isQQMusicLogin(){
        return isLogin && QQMusicApi.getInstance(MainApplication.getInstance()).isConnected();
    }

    public void removeQplay(IQPlay qPlay){
        iqPlayList.remove(qPlay);
    }

    public void setAutoPLay(boolean autoPLay) {
        mAutoPLay = autoPLay;
    }

    public void setCommandListener(OnVoiceCommandListener commandListener) {
        this.commandListener = commandListener;
    }

    public void setKeyWord(String key) {
        keyWord = key;
    }

    public void setQplay(IQPlay qPlay) {
        // Ignores null and duplicate listeners, so each one is held once and removeQplay clears it
        // fully.
        if (!iqPlayList.contains(qPlay) && qPlay != null){
            iqPlayList.add(qPlay);
        }
    }

    public void setmAutoReqList(boolean mAutoReqList) {
        this.mAutoReqList = mAutoReqList;
    }

    public interface  OnVoiceCommandListener {
        void onPlayListLoad();
    }

}
