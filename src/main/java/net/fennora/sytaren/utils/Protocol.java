/*
 * Defines the binary message formats of a screen-mirroring link: request and reply codes, an
 * 8-byte little-endian header (ReqBase), and parsers and builders for screen events, capture
 * configuration and its JSON extension. A received capture request (ReqConfigCapture) is decoded
 * into a scaled device size, codec preferences and mode flags. That request is then turned into an
 * encoder video size whose sides are multiples of 16 and bounded by the hardware encoder's limits,
 * cached per display id in a static map. The JSON extension (ReqConfigCaptureExtend) builds a
 * ViewAreaConfig whose layout step clamps the display rect only when MediaProjectService already
 * holds a capture request. HUD sizes and margins come from the first view area, its safe area and
 * the screen's physical size.
 */
package net.fennora.sytaren.utils;

import android.graphics.Point;
import android.graphics.Rect;
import android.media.MediaFormat;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.fennora.sytaren.HardCodec;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.SplitMirrorManager;
import net.fennora.sytaren.common.base.SplitMirrorManagerInterface;
import net.fennora.sytaren.common.debug.DebugManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static constants and static nested message classes.
 */
public class Protocol {
    public static final String DEFAULT_HOST = "127.0.0.1";
    /**
     * Data and control traffic use two separate, adjacent ports on the loopback host above.
     */
    public static final int RV_DATA_PORT = 10710;
    public static final int RV_CTRL_PORT = 10711;

    public static final int BLANK_SCREEN_CLIENT_TYPE = 1;

    public static final int TYPE_JPEG = 0;
    public static final int TYPE_STREAM = 1;
    public static final int TYPE_STREAM_SOFT = 2;
////   AMP send to RV  ///
    public static final short REQ_HEARTBEAT = (short)0x40;  //RV recv keyData
    public static final short REQ_START_H264 = (short)0x80;  //RV recv H264Data
    public static final short REQ_H264_DATA = (short)0x82;  //RV send  H264Data
    public static final short REQ_RV_DATA_START = (short)0x70;  //RV send convert port
    public static final short REQ_RV_DATA_NEXT = (short)0x72;  //RV send gain data
    public static final short REQ_RV_CONFIG_CAPTURE = (short)0x10;  //RV config capture
    public static final short REQ_CONFIGCAPTUREREXTEND = (short)0x60;  //RV send config capture extend
    public static final short REQ_SCREEN_EVENT = (short)0x20; //RV screen event
    public static final short REQ_GET_VERSION = (short)0x30; //RV get version
    public static final short REQ_EXECUTE_SHELL = (short)0x110; //RV execute shell
    public static final short REQ_START_MP4 = (short)0x90;
    public static final short REQ_MP4_DATA = (short)0x92;
    public static final short REQ_DISPLAY_SIZE = (short)0x300; //RV DISPLAY SIZE
    public static final short REQ_OPERATE_SCREEN = (short)0x50; // operate screen, eg : open, close
///   RV send to AMP///
    public static final short RLY_INVALID_CFG = (short)0x7F04;  //RV return params is invalid
    public static final short RLY_INIT_FAILED = (short)0x7F05;  //RV init failed
    public static final short RLY_CANCEL = (short)0x7F06;   //RV RLY cancel
    /**
     * Success replies use the request code plus one, for example 0x40 to 0x41, 0x80 to 0x81, 0x110
     * to 0x111 and 0x300 to 0x301.
     */
    public static final short RLY_HEARTBEAT = (short)0x41;  //RV return keyData
    public static final short RLY_GET_VERSION = (short)0x31; //RV return version
    public static final short RLY_EXECUTE_SHELL = (short)0x111; //RV return execute shell
    public static final short RLY_START_H264 = (short)0x81;  //RV return H264Data
    public static final short RLY_START_MP4 = (short)0x91;
    public static final short RLY_RV_DATA_START = (short)0x71;  //RV return convert port
    public static final short RLY_RV_CONFIG_CAPTURE = (short)0x11; //RV config capture size
    public static final short RLY_CONFIGCAPTUREREXTEND = (short)0x61; //RV config capture extend
    public static final short RLY_DISPLAY_SIZE = (short)0x301; //RV DISPLAY SIZE

    /**
     * Error replies share the 0x7F high byte and run from 0x7F01 to 0x7F06 together with the three
     * codes above.
     */
    public static final short RLY_ERROR_CMD = (short)0x7F01; // invalid cmd
    public static final short RLY_UN_SUPPORT = (short)0x7F02; //un support
    public static final short RLY_UN_AUTH = (short)0x7F03;  //RV verify auth failed

    /**
     * These are int status values, separate from the short command codes; RLY_RV_ERROR and
     * RLY_EXTEND_CONFIG_STATE_UNKNOW both equal -1, so they are only distinguishable by context.
     */
    public static final int RLY_RV_ERROR = -1;
    public static final int RLY_EXTEND_CONFIG_STATE_UNKNOW = -1;
    public static final int RLY_EXTEND_CONFIG_STATE_OK = 0;
    public static final int RLY_EXTEND_CONFIG_STATE_NO_SUPPORT = -2;

    public static final int RV_STATUS_STOPPED = 0;//停止
    public static final int RV_STATUS_RUNNING = 1;//正常运行
    public static final int RV_STATUS_UPGRADE = 2;//升级中


    /**
     * Byte widths of the primitive fields, for sizing buffers.
     */
    public static final int SHORT_SIZE = 2;
    public static final int INT_SIZE = 4;
    public static final int BYTE_SIZE = 1;

    public static final int RET_ERROR = -1;
    public static String TAG = "Protocol";

    public static final short KEYCODE_HOME = (short) 0x0412;
    public static final short KEYCODE_MENU = (short) 0x0413;
    public static final short KEYCODE_BACK = (short) 0x0414;
    /**
     * Each codec identifier is a single bit (1, 2, 4), so several can be combined in one mask.
     */
    public static final short JPEG_CODEC = 0x0001;
    public static final short H264_CODEC = 0x0002;
    public static final short MP4_CODEC = 0x0004;
    /**
     * Four zero bytes, the width of one int field.
     */
    public static final byte[] INT_ZERO = new byte[4];

    /**
     * Holds one received message: the command code (-1 until set), its optional payload, the
     * payload length as a short, and the header token.
     */
    public static class RecvWrap {
        public short cmdType = -1;
        public @Nullable byte[] data = null;
        public short dataLength;
        public int token;
    }

    public static final int TOKEN = 2015;
    public static final int VERSION = 2017;

    /**
     * Fixed 8-byte little-endian header: bytes 0–1 hold the command type, 2–3 the length and 4–7
     * the token. Accessors use absolute indexes, so reads and writes never move the buffer
     * position and can happen in any order.
     */
    public static class ReqBase {
        /**
         * The backing array is shared with mByteBuffer, so every setter writes straight into it.
         */
        private final byte[] mRealByteBuffer = new byte[8];
        private final ByteBuffer mByteBuffer = ByteBuffer.wrap(mRealByteBuffer).order(ByteOrder.LITTLE_ENDIAN);
        /**
         * Optional bytes after the header; only the first one is read, as a display id.
         */
        private byte[] mExtData;

        public ReqBase() {
        }

        /**
         * An array that is not exactly 8 bytes long is ignored, leaving every header field at
         * zero.
         */
        public ReqBase(@NonNull byte[] data) {
            byteArrayToFields(data);
        }

        public short getCmdType() {
            return mByteBuffer.getShort(0);
        }

        public void setCmdType(short t) {
            mByteBuffer.putShort(0, t);
        }

        public short getCmdLength() {
            return mByteBuffer.getShort(2);
        }

        public void setCmdLength(short l) {
            mByteBuffer.putShort(2, l);
        }


        public void setCmdToken(int t) {
            mByteBuffer.putInt(4, t);
        }

        public int getCmdToken() {
            return mByteBuffer.getInt(4);
        }

        /**
         * Returns the backing array itself, so later setter calls change bytes already handed out.
         */
        @NonNull
        public byte[] toByteArray() {
            return mRealByteBuffer;
        }

        /**
         * Returns silently on any other length; an 8-byte array overwrites all header bytes at
         * once.
         */
        public void byteArrayToFields(@NonNull byte[] data) {
            if (data.length != 8) {
                return;
            }
            System.arraycopy(data, 0, mRealByteBuffer, 0, 8);
        }

        public void setExtData(byte[] extData) {
            this.mExtData = extData;
        }

        /**
         * Returns 0 when no extension bytes were set or they are empty. The byte is signed, so
         * values above 127 come back negative.
         */
        public int getDisplayId() {
            if (mExtData == null) {
                return 0;
            }

            if(mExtData.length == 0) {
                return 0;
            }
            return mExtData[0];
        }

        /**
         * Header length in bytes, matching mRealByteBuffer.
         */
        public static int size() {
            return 8;
        }
    }

  //////   RlyConfigCapture     START /////////
    public static class RlyConfigCapture {
        /**
         * Reply payload layout, little-endian: a 4-byte encoder, a 2-byte width and a 2-byte
         * height, then one optional extension byte.
         */
        private int mEncoder = 0x0000;
        private short captureWidth = 0x0000;
        private short captureHeight = 0x0000;
        private byte supportExtendProtocol = 0x00;

        /**
         * Size is 8 bytes when the extension flag is zero and 9 otherwise, so a zero flag is not
         * sent at all.
         */
        private int size() {
            return supportExtendProtocol == 0 ? 8 : 9;
        }


        /**
         * Example: encoder 1, size 1280x720 and flag 0 give the 8 bytes 01 00 00 00 00 05 D0 02.
         */
        @NonNull
        public byte[] toByteArray() {
            int size = size();
            byte[] bytes = new byte[size];
            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            buffer.order(ByteOrder.LITTLE_ENDIAN);

            buffer.putInt(mEncoder);
            buffer.putShort(captureWidth);
            buffer.putShort(captureHeight);
            if (supportExtendProtocol != 0) {
                buffer.put(supportExtendProtocol);
            }
            return bytes;
        }

        public void setEncoder(int encoder) {
            mEncoder = encoder;
        }

        public void setCaptureWidth(short captureWidth) {
            this.captureWidth = captureWidth;
        }

        public void setCaptureHeight(short captureHeight) {
            this.captureHeight = captureHeight;
        }

        public void setSupportExtendProtocol(byte supportExtendProtocol) {
            this.supportExtendProtocol = supportExtendProtocol;
        }

        @Override
        public String toString() {
            return String.format(Locale.ENGLISH, "width:%d,height,%d,encoder:%d,supportExtendProtocol:%d",
                    captureWidth, captureHeight, mEncoder, supportExtendProtocol);
        }
    }
  //////   RlyConfigCapture     END /////////


  //////   Version     START /////////
    public static class Version {
        private int version = 0x0000;
        public Version() {
        }

        public int getVersion() {
            return version;
        }

        /**
         * Decodes an int from the raw reply through ByteUtils; this does not touch the instance
         * field above.
         */
        public static int getVersion(byte[] a) {
            return ByteUtils.getInt(a);
        }
    }
  //////   Version     END /////////

  //////    ReqScreenEvent   START /////////
    /**
     * car to phone
     */
    public static class ReqScreenEvent {
        /**
         * Wire order is eventType, pointX, pointY, slot, keyValue as little-endian shorts,
         * optionally followed by an 8-byte timeSpan.
         */
        public short eventType;
        public short pointX;
        public short pointY;
        public short slot;
        public short keyValue;
        public long timeSpan;

        /**
         * Counts only the five shorts; the trailing timeSpan is not included.
         */
        public static int size() {
            return 10;
        }

        // car to phone
        public ReqScreenEvent() {
        }

        /**
         * Parses from curIndex onward. If data is null or fewer than 10 bytes remain, it logs and
         * leaves every field at zero. Example: 18 bytes from curIndex fill all six fields, while
         * 10 to 17 bytes leave timeSpan at 0.
         */
        public ReqScreenEvent(@Nullable byte[] data, int curIndex) {
            if (data == null || data.length - curIndex < size()) {
                L.e(TAG, "error !! size not enough!");
                return;
            }
            // Wrapping with an offset sets the position to curIndex, so the relative gets below
            // start there.
            ByteBuffer buffer = ByteBuffer.wrap(data, curIndex, data.length - curIndex);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            this.eventType = buffer.getShort();
            this.pointX = buffer.getShort();
            this.pointY = buffer.getShort();
            this.slot = buffer.getShort();
            this.keyValue = buffer.getShort();
            if (buffer.remaining() >= Long.BYTES) {
                this.timeSpan = buffer.getLong();
            }
        }

        /**
         * Writes only the 10-byte core; timeSpan is not serialized.
         */
        @NonNull
        public byte[] toByteArray() {
            int size = size();
            byte[] bytes = new byte[size];
            ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);

            buffer.putShort(eventType);
            buffer.putShort(pointX);
            buffer.putShort(pointY);
            buffer.putShort(slot);
            buffer.putShort(keyValue);
            return bytes;
        }

        @NonNull
        @Override
        public String toString() {
            return String.format("{type:%s (x:%s,y:%s) slot:%s value:0x%04X,timespan:%s}",
                    eventType, pointX, pointY, slot, keyValue, timeSpan);
        }
    }
////   ReqScreenEvent   END //////////

//////   ReqConfigCaptureExtend     START /////////

    public static class ReqConfigCaptureExtend {
        @Nullable
        private ViewAreaConfig viewAreaConfig;

        /**
         * Parses the payload as UTF-8 JSON. Missing numbers become 0 through optInt, and viewAreas
         * entries that are not objects are skipped. The physical size comes from the top-level
         * screenPhysicsSize key, not from inside viewAreaConfig. If the text is not a JSON object,
         * the exception is caught and viewAreaConfig stays null.
         */
        public ReqConfigCaptureExtend(@NonNull byte[] data) {
            try {
                String str = new String(data, 0, data.length, StandardCharsets.UTF_8);
                L.d(TAG, "ReqConfigCaptureExtend str:" + str);
                JSONObject obj = new JSONObject(str);
                JSONObject viewAreaConfig = obj.optJSONObject("viewAreaConfig");
                if (viewAreaConfig != null) {
                    this.viewAreaConfig = new ViewAreaConfig();
                    this.viewAreaConfig.initArea = viewAreaConfig.optInt("initArea");
                    this.viewAreaConfig.viewCount = viewAreaConfig.optInt("viewCount");
                    JSONArray viewAreas = viewAreaConfig.optJSONArray("viewAreas");
                    if (viewAreas != null) {
                        this.viewAreaConfig.viewAreas = new ArrayList<>(viewAreas.length());
                        for (int index = 0; index < viewAreas.length(); index++) {
                            JSONObject viewArea = viewAreas.optJSONObject(index);
                            if (viewArea != null) {
                                this.viewAreaConfig.viewAreas.add(ViewArea.convert(viewArea));
                            }
                        }
                    }
                    // The physical size must be set before initDisplayArea, which reads it through
                    // calShowNorMode and setSimpleParams.
                    this.viewAreaConfig.setScreenPhysicsSize(ViewArea.convertPhysicSize(obj.optJSONObject("screenPhysicsSize")));
                    // Runs only when a viewAreaConfig object was present, and depends on the
                    // capture request MediaProjectService currently holds.
                    this.viewAreaConfig.initDisplayArea();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        /**
         * Null when the payload had no viewAreaConfig object or failed to parse.
         */
        @Nullable
        public ViewAreaConfig getViewAreaConfig() {
            return viewAreaConfig;
        }

        @Override
        public String toString() {
            return "ReqConfigCaptureExtend{" +
                    "viewAreaConfig=" + viewAreaConfig +
                    '}';
        }
    }

    /**
     * Physical screen width and height as floats; convertPhysicSize stores NaN for any value that
     * is missing.
     */
    public static class ScreenPhysicsSize {
        private float physWidth;
        private float physHeight;

        public float getPhysWidth() {
            return physWidth;
        }

        public void setPhysWidth(float physWidth) {
            this.physWidth = physWidth;
        }

        public float getPhysHeight() {
            return physHeight;
        }

        public void setPhysHeight(float physHeight) {
            this.physHeight = physHeight;
        }

        @NonNull
        @Override
        public String toString() {
            return "ScreenPhysicsSize{" +
                    "physWidth=" + physWidth +
                    ", physHeight=" + physHeight +
                    '}';
        }
    }

    /**
     * Layout derived from the first view area: the display rect, HUD sizes and margins.
     * initDisplayArea fills the derived fields; the getters return 0 or null for anything it did
     * not reach.
     */
    public static class ViewAreaConfig {

        private int initArea;
        private int viewCount;
        private List<ViewArea> viewAreas;
        /**
         * Set only by setSimpleParams, on the round-screen or simple layout path.
         */
        private int circleShowHudWidth;
        private int circleTopHudMargin;
        private int disPlayWidth;
        private int disPlayHeight;
        /**
         * The commonMargin fields hold the gap between the safe area and each edge of the view
         * area; they stay 0 when there is no safe area.
         */
        private int commonHudWidth;
        private int commonHudHeight;
        private int commonMarginTop;
        private int commonMarginENd;
        private int commonMarginBottom;
        private int commonMarginStart;
        private int commonRoadNameMaxWidth;
        private int commonCrossEnlargeHeight;
        private int commonServerAreaHeight;
        private ScreenPhysicsSize screenPhysicsSize;
        private ViewArea safeArea;
        /**
         * 0 leaves the choice to the size rule; in calShowNorMode, 1 forces the full layout and 2
         * the simple one.
         */
        private int mirrorFeature = 0;
        /**
         * Built from the first view area; null until initDisplayArea finds a non-null first entry.
         */
        @Nullable
        private Rect displayRect;

        public ScreenPhysicsSize getScreenPhysicsSize() {
            return screenPhysicsSize;
        }

        public void setScreenPhysicsSize(ScreenPhysicsSize screenPhysicsSize) {
            this.screenPhysicsSize = screenPhysicsSize;
        }

        public int getMirrorFeature() {
            return mirrorFeature;
        }

        public void setMirrorFeature(int mirrorFeature) {
            this.mirrorFeature = mirrorFeature;
        }

        public int getInitArea() {
            return initArea;
        }

        public void setInitArea(int initArea) {
            this.initArea = initArea;
        }

        public int getViewCount() {
            return viewCount;
        }

        public void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }

        public List<ViewArea> getViewAreas() {
            return viewAreas;
        }

        public void setViewAreas(List<ViewArea> viewAreas) {
            this.viewAreas = viewAreas;
        }

        public int getTopHudMargin() {
            return circleTopHudMargin;
        }

        public int getShowHudWidth() {
            return circleShowHudWidth;
        }

        public int getDisPlayWidth() {
            return disPlayWidth;
        }

        public int getDisPlayHeight() {
            return disPlayHeight;
        }

        public ViewArea getSafeArea() {
            return safeArea;
        }

        public int getCommonHudWidth() {
            return commonHudWidth;
        }

        public int getCommonHudHeight() {
            return commonHudHeight;
        }

        public int getCommonMarginTop() {
            return commonMarginTop;
        }

        public int getCommonMarginStart() {
            return commonMarginStart;
        }

        public int getCommonMarginENd() {
            return commonMarginENd;
        }

        public int getCommonMarginBottom() {
            return commonMarginBottom;
        }

        public int getCommonRoadNameMaxWidth() {
            return commonRoadNameMaxWidth;
        }

        public int getCommonCrossEnlargeHeight() {
            return commonCrossEnlargeHeight;
        }

        public int getCommonServerAreaHeight() {
            return commonServerAreaHeight;
        }

        @Nullable
        public Rect getDisplayRect() {
            return displayRect;
        }

        /**
         * Does nothing for a missing or empty list, and only ever uses the first view area.
         */
        private void initDisplayArea() {
            if (viewAreas == null || viewAreas.size() <= 0) {
                return;
            }
            // The current capture request bounds the rect size; when it is null, the view area
            // size is used unchanged.
            ReqConfigCapture reqConfigCapture = MediaProjectService.getInstance().getReqConfigCapture();
            ViewArea viewArea = viewAreas.get(0);
            if (viewArea != null) {
                this.displayRect = new Rect();
                displayRect.left = viewArea.originX;
                displayRect.top = viewArea.originY;
                int width = viewArea.width;
                int height = viewArea.height;
                // Clamps each side to the device size. Example: a 1920-wide area with deviceWidth
                // 1280 gives right = originX + 1280, while disPlayWidth below still takes the
                // unclamped 1920.
                if (reqConfigCapture != null) {
                    width = viewArea.width > reqConfigCapture.deviceWidth ? (int) reqConfigCapture.deviceWidth : viewArea.width;
                    height = viewArea.height > reqConfigCapture.deviceHeight ? (int) reqConfigCapture.deviceHeight : viewArea.height;
                }
                displayRect.right = viewArea.originX + width;
                displayRect.bottom = viewArea.originY + height;
                L.d(TAG, "viewArea = " + GsonUtils.toJson(viewArea));
                // ratio is width over height of the unclamped area; it is logged and passed to
                // setSimpleParams.
                final float ratio = viewArea.width * 1.0f / viewArea.height;
                // disPlayWidth must be set before calShowNorMode and setSimpleParams, because both
                // divide it by the physical width.
                disPlayWidth = viewArea.width;
                disPlayHeight = viewArea.height;
                this.safeArea = viewArea.safeArea;
                // Non-round screens for which calShowNorMode returns true get the full layout;
                // round screens and small safe areas take setSimpleParams in the else branch.
                if (!OrientationManager.isScreenCircle() && calShowNorMode(screenPhysicsSize, mirrorFeature, safeArea)) {// 正方形屏幕适配上下分屏
                    if (safeArea == null) {
                        L.d(TAG, "initDisplayArea: safeArea == null");
                        // Without a safe area, sizes come from the whole view height. Example:
                        // height 500 and a 10-pixel space give a HUD height of 200; 200*2+20 = 420
                        // fits, so the cross-enlarge height stays 200.
                        commonHudHeight = (int) (viewArea.height * 0.4f);
                        int space = DimenUtil.dp2PixelSize(MainApplication.getInstance(), 5);
                        //左右两个HUD上下边距至少5dp，否则会看不到按钮
                        commonCrossEnlargeHeight = commonHudHeight;
                        if (commonHudHeight * 2 + 2 * space > viewArea.height) {
                            commonCrossEnlargeHeight = viewArea.height - commonHudHeight - 2 * space;
                        }
                        // The server area starts at 30%: for height 500 it is 150, and 150*2+20 =
                        // 320 fits, so it is kept.
                        commonServerAreaHeight = (int) (viewArea.height * 0.3f);
                        if (commonServerAreaHeight * 2 + 2 * space > viewArea.height) {
                            commonServerAreaHeight = viewArea.height - commonServerAreaHeight - 2 * space;
                        }
                        // Returns before the final log, leaving the margins and circle fields at
                        // 0.
                        return;
                    } else {
                        // Same sizing, but measured against the safe area height instead of the
                        // view height.
                        commonHudHeight = (int) (safeArea.height * 0.4f);
                        // Margins measure each side of the safe area inside the view area.
                        // Example: view width 1000, safe originX 50 and width 900 give a start
                        // margin of 50 and an end margin of 50.
                        commonMarginTop = safeArea.originY;
                        commonMarginENd = viewArea.width - safeArea.width - safeArea.originX;
                        commonMarginStart = safeArea.originX;
                        commonMarginBottom = viewArea.height - safeArea.height - safeArea.originY;
                        int space = DimenUtil.dp2PixelSize(MainApplication.getInstance(), 5);
                        //左右两个HUD上下边距至少5dp，否则会看不到按钮
                        commonCrossEnlargeHeight = commonHudHeight;
                        if (commonHudHeight * 2 + 2 * space > safeArea.height) {
                            commonCrossEnlargeHeight = safeArea.height - commonHudHeight - 2 * space;
                        }
                        commonServerAreaHeight = (int) (safeArea.height * 0.3f);
                        if (commonServerAreaHeight * 2 + 2 * space > safeArea.height) {
                            commonServerAreaHeight = safeArea.height - commonServerAreaHeight - 2 * space;
                        }
                    }
                } else { // 圆形屏幕
                    L.d(TAG, "initDisplayArea: isScreenCircle");
                    setSimpleParams(viewArea, ratio, screenPhysicsSize);
                }
                L.d(TAG, "initDisplayArea disPlayWidth = " + disPlayWidth + ", constraintLayoutWith = " + circleShowHudWidth + ", marginTop = " + circleTopHudMargin + ", ratio = " + ratio);
            }
        }

        /**
         * 计算是否需要显示全信息
         * 规则：安全区对角线的物理长度
         *
         * @param screenPhysicsSize 屏幕物理大小
         * @param mirrorFeature     mirrorFeature
         * @param safeArea          safeArea
         * @return boolean          是否显示完整模式
         */
        public boolean calShowNorMode(ScreenPhysicsSize screenPhysicsSize, int mirrorFeature, ViewArea safeArea) {
            L.d(TAG, "calShowNorMode: screenPhysicsSize = " + (screenPhysicsSize != null ? screenPhysicsSize.toString() : null) + " mirrorFeature = " + mirrorFeature + " safeArea = " + safeArea);
            // A missing physical size or safe area, or a zero width or height, defaults to the
            // full layout. NaN is not equal to 0, so a NaN width from convertPhysicSize passes
            // these checks and makes the final comparison false.
            if (screenPhysicsSize == null) {
                L.d(TAG, "calShowNorMode: screenPhysicsSize == null");
                return true;
            }
            if (safeArea == null) {
                L.d(TAG, "calShowNorMode: safeArea == null");
                return true;
            }
            if (screenPhysicsSize.physWidth == 0 || screenPhysicsSize.physHeight == 0) {
                L.d(TAG, "calShowNorMode: screenPhysicsSize.physWidth == 0 || screenPhysicsSize.physHeight == 0");
                return true;
            }
            // An explicit mirrorFeature of 2 or 1 overrides the size rule below.
            if (mirrorFeature == 2) {
                L.d(TAG, "calShowNorMode: mirrorFeature == MIRROR_FEATURE_HUD_ELEMENT_SIMPLE");
                return false;
            }
            if (mirrorFeature == 1) {
                L.d(TAG, "calShowNorMode: mirrorFeature == MIRROR_FEATURE_HUD_ELEMENT_NORMAL");
                return true;
            }
            // pxScale is pixels per physical unit across the display width, so diagonal / pxScale
            // gives the safe area diagonal in physical units. Example: a 1000-px display over
            // width 10 gives 100; a 300x400 safe area has diagonal 500, so the size is 5 > 4.5 and
            // the full layout is chosen.
            double pxScale = disPlayWidth / screenPhysicsSize.physWidth;
            double diagonal = Math.sqrt(Math.pow(safeArea.width, 2) + Math.pow(safeArea.height, 2));
            double safeAreaSize = diagonal / pxScale;
            L.d(TAG, "calShowNorMode: safeAreaSize  = " + safeAreaSize);
            return safeAreaSize > 4.5;
        }

        /**
         * Sizes the HUD for round screens or small safe areas. circleShowHudWidth is 95% of the
         * target width unless the physical check narrows it further; the top margin is 3% of the
         * target height plus the safe area's top edge.
         */
        private void setSimpleParams(ViewArea viewArea, float ratio, ScreenPhysicsSize screenPhysicsSize) {
            L.ps(TAG, "setSimpleParams: ");
            if (viewArea == null) {
                L.e(TAG, "setSimpleParams: viewArea = null");
                return;
            }
            // Re-reads the safe area from viewArea; this matches the value initDisplayArea already
            // stored.
            safeArea = viewArea.safeArea;
            float ratioScale = 0.95f;
            int dstWidth = 0;
            int dstHeight = 0;
            if (safeArea == null) {
                // Without a safe area, the target is 80% of the view width and its full height.
                dstWidth = (int) (viewArea.width * 0.8f);
                dstHeight = viewArea.height;
            } else {
                dstWidth = safeArea.width;
                dstHeight = safeArea.height;
                commonMarginTop = safeArea.originY;
                commonMarginENd = viewArea.width - safeArea.width - safeArea.originX;
                commonMarginStart = safeArea.originX;
                commonMarginBottom = viewArea.height - safeArea.height - safeArea.originY;
            }
            // Skipped when the physical size is missing, non-positive or NaN, since NaN > 0 is
            // false.
            if (screenPhysicsSize != null && screenPhysicsSize.physWidth > 0) {//外接屏幕校验
                float wtScale = 8;
                // Example: disPlayWidth 800 over width 2 gives scale 400 and smallScale 8*400/160
                // = 20. With dstWidth 640 the limit is 16, so ratioScale becomes 1 - 40/640 =
                // 0.9375 and the HUD width is 600. With width 20 instead, smallScale is 2 and 0.95
                // stays.
                float scale = disPlayWidth / screenPhysicsSize.physWidth;
                float smallScale = wtScale * scale / 160; //默认8毫米 转化为缩略图后到像素
                float limit = dstWidth * 0.025f;
                if (limit < smallScale) {
                    ratioScale = 1.0f - smallScale * 2 / dstWidth;
                }
            }
            circleShowHudWidth = (int) (dstWidth * ratioScale);
            // Starts at 3% of the target height and is shifted down by the safe area's top edge
            // when a safe area exists.
            this.circleTopHudMargin = (int) (dstHeight * 0.03f);
            if (safeArea != null) {
                circleTopHudMargin += safeArea.originY;
            }
        }
    }

    /**
     * A pixel rectangle with an optional nested safe area of the same type.
     */
    public static class ViewArea {
        private int index;
        private int originX;
        private int originY;
        private int width;
        private int height;
        private ViewArea safeArea;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getOriginX() {
            return originX;
        }

        public void setOriginX(int originX) {
            this.originX = originX;
        }

        public int getOriginY() {
            return originY;
        }

        public void setOriginY(int originY) {
            this.originY = originY;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public ViewArea getSafeArea() {
            return safeArea;
        }

        public void setSafeArea(ViewArea safeArea) {
            this.safeArea = safeArea;
        }

        @NonNull
        @Override
        public String toString() {
            return "ViewArea{" +
                    "index=" + index +
                    ", originX=" + originX +
                    ", originY=" + originY +
                    ", width=" + width +
                    ", height=" + height +
                    ", safeArea=" + (safeArea == null ? "null" : safeArea.toString()) +
                    '}';
        }

        /**
         * Missing keys become 0. A nested safeArea object is parsed recursively, so nesting goes
         * as deep as the JSON does.
         */
        @NonNull
        public static ViewArea convert(@NonNull JSONObject obj) {
            ViewArea area = new ViewArea();
            area.index = obj.optInt("index");
            area.originX = obj.optInt("originX");
            area.originY = obj.optInt("originY");
            area.width = obj.optInt("width");
            area.height = obj.optInt("height");
            JSONObject safeArea = obj.optJSONObject("safeArea");
            if (safeArea != null) {
                area.safeArea = convert(safeArea);
            }
            return area;
        }

        /**
         * Returns null for a missing object. optString turns numbers into text and missing keys
         * into an empty string, which becomes NaN; text that is not a number makes
         * Float.parseFloat throw NumberFormatException.
         */
        public static ScreenPhysicsSize convertPhysicSize(JSONObject obj) {
            if (obj == null) {
                return null;
            }
            ScreenPhysicsSize size = new ScreenPhysicsSize();
            String phyWidth = obj.optString("physWidth");
            String phyHeight = obj.optString("physHeight");
            size.physWidth = TextUtils.isEmpty(phyWidth) ? Float.NaN : Float.parseFloat(phyWidth);
            size.physHeight = TextUtils.isEmpty(phyHeight) ? Float.NaN : Float.parseFloat(phyHeight);
            return size;
        }
    }

//////   ReqConfigCaptureExtend     END /////////


///   ReqConfigCapture   START ///
    /**
     * COS使用 bitField标记 不允许修改 bitField1 capScreenMode
     * bit0: horizontal stretch to full screen
     * bit1: disable multi-thread codec
     * bit2: corec work with cpu
     * bit3: codec use fix rate
     */
    public static final byte CSM_DEFAULT = 0;
    public static final byte CSM_HORIZONTAL_STRETCH_TO_FULL_SCREEN = 1 << 0;
    public static final byte CSM_DISABLE_MULTI_THREAD_CODEC = 1 << 1;
    public static final byte CSM_CODEC_WITH_CPU = 1 << 2;
    public static final byte CSM_CODEC_USE_FIX_RATE = 1 << 3;
    /**
     * Codes 3 and 4 are folded into 1 and 2 while parsing, and the round shape is kept separately
     * in screenShape.
     */
    public static final int SCREEN_ORIENTATION_DEFAULT = 0;
    public static final int SCREEN_ORIENTATION_HORIZONTAL = 1;
    public static final int SCREEN_ORIENTATION_VERTICAL = 2;
    public static final int SCREEN_ORIENTATION_HORIZONTAL_ROUND = 3;
    public static final int SCREEN_ORIENTATION_VERTICAL_ROUND = 4;

    public static final int DEFAULT_DISPLAY_ID = 0;

    /**
     * car to phone
     */
    public static class ReqConfigCapture {
        /**
         * Static cache of computed video sizes keyed by display id and shared by all instances;
         * each ReqConfigCapture constructor replaces it with an empty map.
         */
        private static Map<Byte, Point> mCacheVideoSize = new HashMap<>();
        private short deviceWidth; // RV端屏幕宽度，挂、贴不同
        private short deviceHeight; // RV端屏幕高度，挂、贴不同
        private int wantFps;
        private int wantEncoder;
        private int supportCodec;
        private short minQuality;
        private short maxQuality;
        private int bitRate;
        private byte capScreenMode;
        @NonNull
        private final byte[] reserved = new byte[2];
        private String encryptedHUID;
        private byte touchMode;
        private byte orientation;
        private byte displayId;
        private byte videoType;
        private byte supportExtendProtocol;
        /**
         * Read once from DebugManager in the constructor and applied to the raw device size during
         * parsing.
         */
        final private float rvScaleRatio;
        // 1: rectangle, 2: round
        private int screenShape = 1;

        /**
         * Tests bit 0 of touchMode.
         */
        public boolean isSupportMiltPoint() {
            return (touchMode & 0x01) == 0x01;
        }

        public boolean disableMultiThreadEncode() {
            return (capScreenMode & CSM_DISABLE_MULTI_THREAD_CODEC)
                    == CSM_DISABLE_MULTI_THREAD_CODEC;
        }

        public boolean forceSoftEncode() {
            return (capScreenMode & CSM_CODEC_WITH_CPU)
                    == CSM_CODEC_WITH_CPU;
        }

        public int capScreenMode() {
            return capScreenMode;
        }

        public boolean useFixBitrate() {
            return (capScreenMode & CSM_CODEC_USE_FIX_RATE)
                    == CSM_CODEC_USE_FIX_RATE;
        }

        public int getOrientation() {
            return orientation;
        }

        public int getScreenShape() {
            return screenShape;
        }

        public int getDisplayId() {
            return displayId;
        }

        @kotlin.Deprecated(message = "VIDEO_TYPE_")
        public int getVideoType() {
            return videoType;
        }

        public byte getSupportExtendProtocol() {
            return supportExtendProtocol;
        }

        public ReqConfigCapture(byte[] rawData) {
            // Replacing the shared map here drops sizes cached by earlier requests for every
            // display id.
            mCacheVideoSize = new HashMap<>();
            // Must be assigned before byteArrayToFields, which multiplies the received size by it.
            this.rvScaleRatio = DebugManager.get().getRvScaleRatio();
            byteArrayToFields(rawData);
        }

        @NonNull
        @Override
        public String toString() {
            return String.format(Locale.ENGLISH, "rvScaleRatio:%s, deviceWidth:%d,deviceHeight:%d," +
                            "wantFps:%d,wantEncoder:%d,supportCodec:%d,minQuality:%d," +
                            "maxQuality:%d,bitRate:%d,capScreenMode:%d,getEncryptedHUID:%s," +
                            "touchMode:%d,orientation:%d,displayId:%d,videoType:%d,"
                            + "supportExtendProtocol:%d",
                    rvScaleRatio, deviceWidth, deviceHeight,
                    wantFps, wantEncoder, supportCodec, minQuality,
                    maxQuality, bitRate, capScreenMode, encryptedHUID,
                    touchMode, orientation, displayId, videoType,
                    supportExtendProtocol);
        }

        /**
         * Little-endian layout: width and height (2 bytes each), then fps, encoder and codec mask
         * (4 each), min and max quality (2 each) and bit rate (4), 24 bytes in total. Next come
         * eight single bytes: mode flags, touch, orientation, display id, video type, extension
         * flag and 2 reserved. An optional UTF-8 string follows. Input shorter than 24 bytes makes
         * a get throw BufferUnderflowException.
         */
        public void byteArrayToFields(byte[] rawData) {
            ByteBuffer buffer = ByteBuffer.wrap(rawData).order(ByteOrder.LITTLE_ENDIAN);

            short deviceWidth = buffer.getShort();
            short deviceHeight = buffer.getShort();
            // Scaling happens before the size is passed to the split mirror manager, so that
            // manager sees the scaled size; the cast truncates toward zero.
            this.deviceWidth = (short) (deviceWidth * rvScaleRatio);
            this.deviceHeight = (short) (deviceHeight * rvScaleRatio);
            SplitMirrorManagerInterface smm = SplitMirrorManager.getInstance();
            if (smm instanceof SplitMirrorManager) {
                ((SplitMirrorManager) smm).setRVSize(this.deviceWidth, this.deviceHeight);
            }
            // Rounds to the nearest multiple of 16 in two steps: when a side is more than 8 past a
            // multiple, 15 is added so a later & 0xfffffff0 mask lands on the next multiple.
            // Example: 1290 has remainder 10, becomes 1305 and later masks to 1296; 1285 has
            // remainder 5, stays, and masks to 1280.
            int sixteenBitDeviceWidth = this.deviceWidth & 0xfffffff0;
            int sixteenBitDeviceHeight = this.deviceHeight & 0xfffffff0;
            L.d(TAG, String.format("deviceSize(%s,%s) sixteenBitSize(%s,%s)", this.deviceWidth, this.deviceHeight,
                    sixteenBitDeviceWidth, sixteenBitDeviceHeight));
            if (this.deviceWidth - sixteenBitDeviceWidth > 8) {
                this.deviceWidth = (short) (this.deviceWidth + 15);
            }
            if (this.deviceHeight - sixteenBitDeviceHeight > 8) {
                this.deviceHeight = (short) (this.deviceHeight + 15);
            }
            wantFps = buffer.getInt();
            wantEncoder = buffer.getInt();
            if (wantEncoder == 0x0000) {
                wantEncoder = 1;// 为了兼容 如果没有这个值 使用默认值
            }
            supportCodec = buffer.getInt();
            minQuality = buffer.getShort();
            maxQuality = buffer.getShort();
            bitRate = buffer.getInt();
            // add extra parameters separately
            if (buffer.remaining() >= 8) {
                // To provide compatibility with older protocol versions,
                // these flags need to be compared with the byte value.
                capScreenMode = buffer.get();
                touchMode = buffer.get();
                orientation = buffer.get();
                // Round orientations 3 and 4 become plain horizontal or vertical with screenShape
                // 2; any other value is kept as is and sets shape 1. Without the extra bytes,
                // orientation stays 0 and the shape stays 1.
                if (orientation == SCREEN_ORIENTATION_HORIZONTAL_ROUND) {
                    orientation = SCREEN_ORIENTATION_HORIZONTAL;
                    screenShape = 2;
                } else if (orientation == SCREEN_ORIENTATION_VERTICAL_ROUND) {
                    orientation = SCREEN_ORIENTATION_VERTICAL;
                    screenShape = 2;
                } else {
                    screenShape = 1;
                }
                displayId = buffer.get();
                videoType = buffer.get();
                supportExtendProtocol = buffer.get();
                buffer.get(reserved);
            }
            // limit is the total length. When it exceeds 32, the extras were read and the position
            // is already 32, so every byte past the fixed part becomes the string. Shorter input
            // gives an empty string rather than null.
            int remaining = buffer.limit();
            if (remaining > 32) {
                byte[] S = new byte[remaining - 32];
                buffer.get(S, 0, S.length);
                encryptedHUID = new String(S, StandardCharsets.UTF_8);
            } else {
                encryptedHUID = "";
            }
        }

        public short getDeviceWidth() {
            return deviceWidth;
        }

        public short getDeviceHeight() {
            return deviceHeight;
        }

        public int getWantFps() {
            return wantFps;
        }

        public int getWantEncoder() {
            return wantEncoder;
        }

        public int getSupportCodec() {
            return supportCodec;
        }

        public int getBitRate() {
            return bitRate == 0 ? 3000000 : bitRate;//默认3M
        }

        public String getEncryptedHUID() {
            return encryptedHUID;
        }

        /**
         * Length of the fixed part only; the HUID string follows it.
         */
        public static int size() {
            return 32;
        }

        public int getEncodeThreadCnt() {
            return disableMultiThreadEncode() ? 1 : 0;//0:codec are selected according to the number of CPU cores 1:disable multi-thread encode
        }

        /**
         * Uses the max-side calculation when the app's package name equals one fixed value, and
         * the area calculation otherwise; both store the result in the cache under this displayId.
         */
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public Point getDeviceVideoSize() {
            if ("com.oplus.ocar".equals(MainApplication.getInstance().getPackageName())) {
                return useMaxCalculate();
            } else {
                return useAreaCalculate(displayId, deviceWidth, deviceHeight, true);
            }
        }

        @NonNull
        private Point useMaxCalculate() {
            // The result has sides that are multiples of 16, with the longer side no more than the
            // encoder's longest supported side. Example: 2560x1200 with a 1920x1080 limit steps
            // 2560 down to 1920, and 1920 / 2.133 = 900 masks to 896, giving 1920x896.
            int videoWidth = deviceWidth;
            int videoHeight = deviceHeight;
            double videoRate = (double) deviceWidth / deviceHeight;
            Point phoneSize = DisplayMetricsUtil.getPhoneDisplaySize(MainApplication.getInstance());
            int videoMaxWidth = 1920;
            int videoMaxHeight = 1080;
            //视频MaxSize
            videoMaxWidth = Math.min(videoMaxWidth, phoneSize.x);
            videoMaxHeight = Math.min(videoMaxHeight, phoneSize.y);
            L.d(TAG, String.format("useMaxCalculate() videoSize:(%s, %s), videoMaxSize:(%s, %s), videoRate:%s, phoneSize:%s",
                    videoWidth, videoHeight, videoMaxWidth, videoMaxHeight, videoRate, phoneSize));
            //硬编码器推荐的最大size
            Point supportMaxSize = HardCodec.getHardCodecSupportMaxSize(MediaFormat.MIMETYPE_VIDEO_AVC);
            // Falls back to 1920x1080 when the encoder reports no size.
            if (supportMaxSize == null) {
                supportMaxSize = new Point(1920, 1080);
            }
            int supportMaxWidth = supportMaxSize.x;
            int supportMaxHeight = supportMaxSize.y;
            //编码器最大边长
            int maxSide = Math.max(supportMaxWidth, supportMaxHeight);
            L.d(TAG, String.format("useMaxCalculate() supportMaxSize:%s videoMaxSize:(%s, %s)", supportMaxSize, supportMaxWidth, supportMaxHeight));
            //取16整
            Point videoSize = new Point(videoWidth & 0xfffffff0, videoHeight & 0xfffffff0);

            videoWidth = videoSize.x;
            videoHeight = videoSize.y;
            //限制最大边长
            boolean isHorizontalScreen = videoWidth > videoHeight;
            int primarySize = Math.max(videoWidth, videoHeight);
            int secondarySize = Math.min(videoSize.x, videoSize.y);

            if (primarySize > maxSide) {
                // Steps in 16s from a multiple of 16, so the side stays a multiple of 16 and ends
                // at or below maxSide.
                while (primarySize > maxSide) {
                    primarySize -= 16;
                }
                if (isHorizontalScreen) {
                    // Rederives the short side from the original aspect ratio: it divides for
                    // landscape and multiplies for portrait, where videoRate is below 1.
                    secondarySize = (int) (primarySize / videoRate) & 0xfffffff0;
                } else {
                    secondarySize = (int) (primarySize * videoRate) & 0xfffffff0;
                }
            }
            Point finalVideoSize;
            // A square size takes the portrait branch, which gives the same point because both
            // sides match.
            if (isHorizontalScreen) {
                finalVideoSize = new Point(primarySize, secondarySize);
            } else {
                finalVideoSize = new Point(secondarySize, primarySize);
            }
            // The cached Point is the same object that is returned, so a caller changing it
            // changes the cache.
            mCacheVideoSize.put(displayId, finalVideoSize);
            L.d(TAG, String.format("useMaxCalculate() maxSize(%s, %s) finalSize:%s", supportMaxWidth, supportMaxHeight, finalVideoSize));

            return finalVideoSize;
        }

        @NonNull
        public static Point useAreaCalculate(byte displayId, int deviceWidth, int deviceHeight, boolean cacheVideoSize) {
            // Static so it can size any display; it writes to the shared cache only when
            // cacheVideoSize is true. The result keeps the aspect ratio, with both sides multiples
            // of 16.
            int videoWidth = deviceWidth;
            int videoHeight = deviceHeight;
            double videoRate = (double) deviceWidth / deviceHeight;

            // HIGH quality caps by the encoder's reported maximum; other levels cap by their fixed
            // width and height.
            EncodeQuality encodeQuality = MediaProjectService.getInstance().getEncodeQuality();
            Point supportMaxSize;
            if (encodeQuality == EncodeQuality.HIGH) {
                supportMaxSize = HardCodec.getHardCodecSupportMaxSize(MediaFormat.MIMETYPE_VIDEO_AVC);
                if (supportMaxSize == null) {
                    supportMaxSize = new Point(1920, 1080);
                }
            } else {
                supportMaxSize = new Point(encodeQuality.width(), encodeQuality.height());
            }
            Point phoneSize = DisplayMetricsUtil.getPhoneDisplaySize(MainApplication.getInstance());
            // Each cap is min(quality cap, max(phone size, 800x480)) per side; the caps only
            // decide whether shrinking starts.
            int videoMinWidth = 800;
            int videoMinHeight = 480;
            videoMinWidth = Math.max(phoneSize.x, videoMinWidth);
            videoMinHeight = Math.max(phoneSize.y, videoMinHeight);
            int videoMaxWidth = Math.min(supportMaxSize.x, videoMinWidth);
            int videoMaxHeight = Math.min(supportMaxSize.y, videoMinHeight);

            L.d(TAG, String.format("useAreaCalculate() videoSize(%s, %s), supportMaxSize:%s, videoMaxSize:(%s, %s), videoRate:%s, phoneSize:%s",
                    videoWidth, videoHeight, supportMaxSize, videoMaxWidth, videoMaxHeight, videoRate, phoneSize));
            Point videoSize = new Point(videoWidth & 0xfffffff0, videoHeight & 0xfffffff0);
            int videoMaxArea = videoMaxWidth * videoMaxHeight;
            int videSize = videoSize.x * videoSize.y;
            int actualMaxWidth = videoMaxWidth;
            int actualMaxHeight = videoMaxHeight;

            // Once the rounded area exceeds that cap, the loop bound becomes the encoder's own
            // maximum area rather than videoMaxArea. Example: 2560x1440 with a 1920x1080 encoder
            // (area 2073600) shrinks the long side by 16 per pass. At 1936 the height 1089 masks
            // to 1088, and 2106368 is still too large; at 1920 it masks to 1072, and 2058240 fits,
            // giving 1920x1072.
            if (videSize > videoMaxArea) {
                Point supportMaxSize2 = HardCodec.getHardCodecSupportMaxSize(MediaFormat.MIMETYPE_VIDEO_AVC);
                if (supportMaxSize2 == null) {
                    supportMaxSize2 = new Point(1920, 1080);
                }
                actualMaxWidth = supportMaxSize2.x;
                actualMaxHeight = supportMaxSize2.y;
                //视频最大面积
                int actualMaxArea = actualMaxWidth * actualMaxHeight;
                L.d(TAG, String.format("useAreaCalculate() supportMaxSize:%s videoMaxSize:(%s, %s)", supportMaxSize2, actualMaxWidth, actualMaxHeight));
                while (videoSize.x * videoSize.y > actualMaxArea) {
                    //逐步减16，然后再复位16整数
                    if (videoSize.x > videoSize.y) {
                        // Each pass cuts the longer side by 16 and recomputes the other side from
                        // the ratio, masked down to a multiple of 16.
                        videoSize.x = videoSize.x - 16;
                        videoSize.y = (int) (videoSize.x / videoRate) & 0xfffffff0;
                    } else {
                        videoSize.y = videoSize.y - 16;
                        videoSize.x = (int) (videoSize.y * videoRate) & 0xfffffff0;
                    }
                }
            }
            if (cacheVideoSize) {
                mCacheVideoSize.put(displayId, videoSize);
            }
            L.d(TAG, String.format("useAreaCalculate() maxSize(%s,%s) finalSize(%s,%s)", actualMaxWidth, actualMaxHeight, videoSize.x, videoSize.y));
            return videoSize;
        }

        /**
         * Returns the cached size for this display id. If it is missing or non-positive, it
         * recomputes the size through getDeviceVideoSize, which also caches it.
         */
        public Point getCacheVideoSize() {
            Point point = mCacheVideoSize.get(displayId);
            if (point == null || point.x <= 0 || point.y <= 0) {
                return getDeviceVideoSize();
            }
            return point;
        }
    }
///   ReqConfigCapture   END ///
}
