/*
 * Forwards now-playing track details and cover art to the car link. A single instance, built when
 * its holder class is first initialized, registers a callback with VMBridge in its constructor.
 * The bridge then calls back to build music-info and cover messages, and these are queued on the
 * car pair only while it reports connecting. The current music source comes from an optional
 * Callback set by the app; paused states from any other source are dropped.
 */
package net.fennora.sytaren.common;

import android.graphics.Bitmap;
import android.text.TextUtils;

import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_MUSIC_INFO;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_NOTIFY_MUSIC_INFO_COVER;
import net.fennora.sytaren.sdk_communication.PXCBasePair;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.utils.L;

public class SendMusicInfoManager {

    /**
     * Used as the source package when a message's page maps to no package, and treated as the one
     * source that isCurrentMusicVM reports as false.
     */
    public static final String SOURCE_EC = "net.fennora";
    private static final String TAG = "SendMusicInfoManager";
    private Callback callback;

    public String getCurrentMusicSource(){
        // Returns the empty string when no Callback is set; otherwise it returns the callback's
        // value, which may be null.
        String ret = "";
        if(callback != null){
            ret = callback.getCurrentMusicSource();
        }
        L.d(TAG,"getCurrentMusicSource:" + ret);
        return ret;
    }

    public boolean isCurrentMusicVM(){
        String source = getCurrentMusicSource();
        // With no callback the source is the empty string, which is not null and differs from
        // SOURCE_EC, so the result is true; a null source gives false.
        return source != null && !source.equals(SOURCE_EC);
    }

    public interface Callback{
        String getCurrentMusicSource();
    }

    private SendMusicInfoManager() {
        // The bridge callback delegates back to this instance, so the bridge drives both the
        // source queries and the sends.
        VMBridge.getImpl().setCurrentMusicSourceWithCallback(new VMBridge.CurrentMusicSourceCallback() {
            @Override
            public String getCurrentMusicSource() {
                return SendMusicInfoManager.this.getCurrentMusicSource();
            }

            @Override
            public void send_ECP_P2C_MUSIC_INFO(String packageName, String music_name, String album, String singer_name, long duration, boolean isPlay) {
                ECP_P2C_MUSIC_INFO musicInfo = new ECP_P2C_MUSIC_INFO(MainApplication.getInstance());
                // The package is stored as a page number here and mapped back to a package name in
                // the send method, for the pause filter.
                int page = VMBridge.InstallAppInfo.getEcpAppPage(packageName);
                musicInfo.setPage(page);
                musicInfo.setTitle(music_name);
                musicInfo.setAlbum(album);
                musicInfo.setArtist(singer_name);
                musicInfo.setLength(duration);
                // 1 = playing, 2 = paused
                int playStatus = isPlay ? 1 : 2;
                musicInfo.setPlayStats(playStatus);
                SendMusicInfoManager.this.send_ECP_P2C_MUSIC_INFO(musicInfo);
            }

            @Override
            public void send_ECP_P2C_NOTIFY_MUSIC_INFO_COVER(Bitmap bitmap) {
                ECP_P2C_NOTIFY_MUSIC_INFO_COVER musicInfoCover = new ECP_P2C_NOTIFY_MUSIC_INFO_COVER(MainApplication.getInstance());
                musicInfoCover.setBitmap(bitmap);
                SendMusicInfoManager.this.send_ECP_P2C_NOTIFY_MUSIC_INFO_COVER(musicInfoCover);
            }
        });
    }

    public static SendMusicInfoManager getInstance() {
        return SendMusicInfoManagerHolder.getInstance5();
    }


    public static class SendMusicInfoManagerHolder {
        /**
         * The JVM initializes the holder class once, so exactly one instance is built and the
         * bridge registration in the constructor happens once.
         */
        private final static SendMusicInfoManager instance5 = new SendMusicInfoManager();

        private SendMusicInfoManagerHolder() {
        }

        public static SendMusicInfoManager getInstance5() {
            return instance5;
        }
    }

    public void send_ECP_P2C_MUSIC_INFO(ECP_P2C_MUSIC_INFO musicInfo){
        if(musicInfo == null){
            L.e(TAG, "Failed to send music information because it is empty");
            return;
        }

        PXCService pxcService = PXCService.getInstance(MainApplication.getInstance());
        PXCBasePair pxcForCar = pxcService.getPXCForCar();

        // Messages are queued only when the car pair reports connecting; otherwise they are
        // dropped silently.
        if(pxcForCar.isConnecting()){
            String packageName = VMBridge.InstallAppInfo.getPackageName(musicInfo.getPage());
            packageName = TextUtils.isEmpty(packageName) ? SOURCE_EC : packageName;
            L.d(TAG,"send_ECP_P2C_MUSIC_INFO: packageName=" + packageName + " ,music_info=" + musicInfo );


            // A pause from a source other than the current one is not forwarded
            if(musicInfo.getPlayStatus() == 2 ){
                String currentMusicSource = getCurrentMusicSource();
                // Example: a pause from package a.b while the current source is c.d is dropped. If
                // the current source is empty or null, every pause is forwarded.
                if(!TextUtils.isEmpty(currentMusicSource)){
                    if(!TextUtils.equals(packageName,currentMusicSource)){
                        L.w(TAG,"send_ECP_P2C_MUSIC_INFO: pause, not currentMusicSource, return! packageName=" + packageName + " ,currentMusicSource=" + currentMusicSource);
                        return;
                    }
                }
            }
            pxcForCar.addSendCmdIfConnected(musicInfo);
        }

    }

    public void send_ECP_P2C_NOTIFY_MUSIC_INFO_COVER(ECP_P2C_NOTIFY_MUSIC_INFO_COVER notify_music_info_cover){
        if(notify_music_info_cover == null){
            L.e(TAG, "Failed to send cover information because it is empty");
            return;
        }

        PXCService pxcService = PXCService.getInstance(MainApplication.getInstance());
        PXCBasePair pxcForCar = pxcService.getPXCForCar();
        // Cover messages have no source filtering; only the connection check applies.
        if(pxcForCar.isConnecting()){
            pxcForCar.addSendCmdIfConnected(notify_music_info_cover);
        }
    }

    public void setCallback(Callback callback) {
        // Replaces any earlier callback; passing null makes the current source the empty string
        // again.
        this.callback = callback;
        L.d(TAG,"setCallback: " + callback);
    }
}
