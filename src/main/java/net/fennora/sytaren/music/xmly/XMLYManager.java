/*
 * Process-wide facade over an IXMLYManager backend, with the single instance made lazily by get().
 * init must run first. Until it creates the OkHttp-based backend, GET and POST drop the request
 * without calling the callback, and getAuthInfo and getLoginUrl return null. canPlay decides
 * whether playback is allowed from the playing album and the login state.
 */
package net.fennora.sytaren.music.xmly;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.auth.model.XmlyAuthInfo;

import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.source.http.HttpSource;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.xmly.request.XMLYRequest;

public class XMLYManager {

    private static XMLYManager sInstance;
    private IXMLYManager sManager;

    private XMLYManager() {
    }

    /**
     * The outer null test skips the lock once the instance exists, and the inner test stops two
     * threads that both passed the first check from each building one.
     */
    public static XMLYManager get() {
        if (sInstance == null) {
            synchronized (XMLYManager.class) {
                if (sInstance == null) {
                    sInstance = new XMLYManager();
                }
            }
        }
        return sInstance;
    }

    public void GET(@NonNull XMLYRequest request, @NonNull XMLYCallback callback) {
        if (sManager != null) {
            sManager.GET(request, callback);
        }
    }

    public void POST(@NonNull XMLYRequest request, @NonNull XMLYCallback callback) {
        if (sManager != null) {
            sManager.POST(request, callback);
        }
    }


    /**
     * A playing xmly album named "dailyListen" is playable without login. Any other playing item
     * needs HttpSource to report a login, and a null playing state is never playable.
     */
    public boolean canPlay(@Nullable MusicPlaying playing, Context context) {
        if (playing != null) {
            AudioAlbum album = playing.getPlayingAudioAlbumByType("xmly");
            if (album != null && "dailyListen".equals(album.getName())) {
                return true;
            }
            return HttpSource.loggedIn(context);
        }
        return false;
    }

    @Nullable
    public XmlyAuthInfo getAuthInfo() {
        if (sManager != null) {
            return sManager.getAuthInfo();
        }
        return null;
    }

    @Nullable
    public String getLoginUrl() {
        if (sManager != null) {
            return sManager.getLoginUrl();
        }
        return null;
    }

    /**
     * Only the first call builds the backend, and it is given the application context, so the
     * singleton holds no Activity.
     */
    public void init(@NonNull Context context) {
        if (sManager == null) {
            sManager = new XMLYOkHttp3Manager(context.getApplicationContext());
        }
    }
}
