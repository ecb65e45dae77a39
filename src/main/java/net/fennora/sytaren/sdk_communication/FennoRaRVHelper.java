package net.fennora.sytaren.sdk_communication;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import net.fennora.sytaren.common.base.MediaProjectService;

public class FennoRaRVHelper {
    public static String TAG = "FennoRaRVHelper";

    private static FennoRaRVHelper sInstance = null;
    private FennoRaRVHelper() {
    }
    public static FennoRaRVHelper getInstance() {
        if (sInstance == null) sInstance = new FennoRaRVHelper();
        return sInstance;
    }

    /*
    优先级：锁屏最高，通电话 2，微信 3
    新的优先级不能低于当前的优先级
     */
    public final static int OVER_LAY_TYPE_LOCKED = Integer.MAX_VALUE;
    public final static int OVER_LAY_TYPE_TEXT = 2;
    public final static int OVER_LAY_TYPE_WEIXIN = 3;

    /**
     * Starts at 0 and is reset to 0 by stopOverLay; while a higher level is set
     * lower requests are ignored.
     */
    private int mCurrentLevel;

    /**
     * start the overlay unless the current priority is higher
     * @param priority the overlay priority
     * @see #OVER_LAY_TYPE_LOCKED
     * @see #OVER_LAY_TYPE_TEXT
     * @see #OVER_LAY_TYPE_WEIXIN
     */
    public void startOverLay(int priority) {
        if (mCurrentLevel > priority) {
            return;
        }
        mCurrentLevel = priority;
        // The level is raised even when no mirroring data is being received and the overlay is not
        // started.
        startOverLayInner();
    }

    private boolean startOverLayInner() {
        if (MediaProjectService.isDataReceiving()) {
            MediaProjectService.getInstance().startOverLay(mCurrentLevel);
            return true;
        } else {// can not start over lay.
            return false;
        }
    }

    /**
     * stop the overlay
     * @param priority the overlay priority
     * @see #OVER_LAY_TYPE_LOCKED
     * @see #OVER_LAY_TYPE_TEXT
     * @see #OVER_LAY_TYPE_WEIXIN
     */
    public void stopOverLay(int priority) {
        mCurrentLevel = 0;
        MediaProjectService.getInstance().stopOverLay();
    }

    public boolean isMirroring() {
        return MediaProjectService.isDataReceiving();
    }

    private boolean sendImg2InnerProject(@NonNull  Bitmap bitmap) {
        if (MediaProjectService.isDataReceiving()) {
            MediaProjectService.getInstance().setImageCoverData(bitmap);
            return true;
        } else {
            return false;
        }
    }


    /**
     * send the overlay image unless the current priority is higher
     * @param priority the overlay priority
     * @param cache the image to show
     */
    public boolean sendImg(int priority, @Nullable Bitmap cache) {
        if (mCurrentLevel > priority) {
            return false;
        }
        // The level is taken before the null check, so a null image still blocks lower priorities.
        mCurrentLevel = priority;

        if (cache == null) {
            return false;
        }
        sendImg2InnerProject(cache);
        return false;
    }

    public class RAP_REQ_RESUME_TOUCH extends SendCmdProcessor {
        @Override
        public int getCMD() {
            return 1048672;
        }

        protected RAP_REQ_RESUME_TOUCH() {
            super(null);
        }
    }

    public class RAP_REQ_PAUSE_TOUCH extends SendCmdProcessor {
        @Override
        public int getCMD() {
            return 1048656;
        }

        protected RAP_REQ_PAUSE_TOUCH() {
            super(null);
        }
    }

    public class RAP_REQ_STOP_OVERLAY extends SendCmdProcessor {
        @Override
        public int getCMD() {
            return 1048640;
        }

        protected RAP_REQ_STOP_OVERLAY() {
            super(null);
        }
    }

    public class RAP_REQ_START_OVERLAY extends SendCmdProcessor {
        @Override
        public int getCMD() {
            return 1048624;
        }

        protected RAP_REQ_START_OVERLAY() {
            super(null);
        }
    }

    public class RAP_REQ_SET_OVERLAY_IMG extends SendCmdProcessor {
        @Override
        public int getCMD() {
            return 1048608;
        }

        protected RAP_REQ_SET_OVERLAY_IMG() {
            super(null);
        }
    }

    public class RAP_REQ_MIRROR_STATUS extends SendCmdProcessor {

        @Override
        public int getCMD() { return 1048592; }

        @Override
        public int onResponse() {
            int length = mCmdResp.getByteDataLength();
            if (length != 12) return -1;
            ByteBuffer byteBuffer = ByteBuffer.wrap(mCmdResp.getByteData(), 0, length);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            // three status ints, read but not used
            byteBuffer.getInt();
            byteBuffer.getInt();
            byteBuffer.getInt();
            return 0;
        }

        protected RAP_REQ_MIRROR_STATUS() {
            super(null);
        }
    }

}
