/*
 * Handles a car-to-phone command that carries the round screen's radius and mirror offsets as
 * JSON. It turns them into a RoundScreenPos and hands that to the IPxcCallback.
 * RoundScreenShowParams then combines such a position with the capture device size from
 * MediaProjectService. From these it works out a display width, a HUD width and a top margin that
 * fit inside the circle. Both nested types are value holders whose numbers are fixed when they are
 * constructed.
 */
package net.fennora.sytaren.sdk_communication.C2P;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;

import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.Protocol;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class ECP_C2P_CAR_ROUND_SCREEN_MIRROR_POS extends ReceiveCmdProcessor {
    public static final String TAG = ECP_C2P_CAR_ROUND_SCREEN_MIRROR_POS.class.getSimpleName();
    public static final int CMD = 0x106A0;

    public ECP_C2P_CAR_ROUND_SCREEN_MIRROR_POS(@NonNull IPxcCallback pxcCallback) {
        super(pxcCallback);
    }

    @Override
    public int getCMD() {
        return CMD;
    }

    @Override
    public int process() {
        // This failure code stays unless the JSON parses or the payload is empty.
        int ret = -2147483647;
        String rev = "";
        if (mCmdBaseReqWithData.getByteData() != null && mCmdBaseReqWithData.getByteDataLength() > 0) {
            // Only the first getByteDataLength() bytes are decoded as UTF-8; with no data, rev
            // stays empty.
            rev = new String(mCmdBaseReqWithData.getByteData(), 0, mCmdBaseReqWithData.getByteDataLength(), StandardCharsets.UTF_8);
        }
        L.d(TAG, "receive:" + rev);
        if (rev.length() > 0) {
            try {
                JSONObject obj = new JSONObject(rev);
                // optInt yields 0 for any missing or non-numeric key, so a partial payload still
                // produces a position.
                int radius = obj.optInt("screenRadius");
                int offsetX = obj.optInt("mirrorOffsetX");
                int offsetY = obj.optInt("mirrorOffsetY");
                mPxcCallback.onReceiveRoundScreenPos(new RoundScreenPos(radius, offsetX, offsetY));
                ret = 0;
            } catch (JSONException e) {
                L.e(TAG, e);
                mProcessException = e;
            }
        } else {
            // An empty payload counts as success, and the callback is not called.
            ret = 0;
        }
        return ret;
    }

    @Deprecated
    public static class RoundScreenPos {
        public int screenRadius;
        public int mirrorOffsetX;
        public int mirrorOffsetY;

        public RoundScreenPos(int screenRadius, int mirrorOffsetX, int mirrorOffsetY) {
            this.screenRadius = screenRadius;
            this.mirrorOffsetX = mirrorOffsetX;
            this.mirrorOffsetY = mirrorOffsetY;
        }

        public int getScreenRadius() {
            return screenRadius;
        }

        public int getMirrorOffsetX() {
            return mirrorOffsetX;
        }

        public int getMirrorOffsetY() {
            return mirrorOffsetY;
        }
    }

    @Deprecated
    public static class RoundScreenShowParams {
        private int showHudWidth;
        private int topHudMargin;
        private int disPlayWidth;
        private float displayWithPercent = 0.75f;
        private float displayMarginTopPercentIfLessThenCutLine = 0.02f;
        private final RoundScreenPos roundScreenPos;

        public RoundScreenShowParams(RoundScreenPos roundScreenPos) {
            this.roundScreenPos = roundScreenPos;
            initParams();
        }

        public RoundScreenShowParams(RoundScreenPos roundScreenPos, float widthPercent, float marginTopPercent) {
            // The percentages are assigned before initParams, which reads them; in the
            // one-argument constructor the field defaults 0.75 and 0.02 apply.
            this.displayWithPercent = widthPercent;
            this.displayMarginTopPercentIfLessThenCutLine = marginTopPercent;
            this.roundScreenPos = roundScreenPos;
            initParams();
        }

        private void initParams() {
            // With a null position or no capture config, all three results stay 0.
            if (roundScreenPos != null) {
                int l_radius = roundScreenPos.getScreenRadius();
                int x_offset = roundScreenPos.getMirrorOffsetX();
                int y_offset = roundScreenPos.getMirrorOffsetY();
                Protocol.ReqConfigCapture capture = MediaProjectService.getInstance().getReqConfigCapture();
                if (capture != null) {
                    short width = capture.getDeviceWidth();
                    short height = capture.getDeviceHeight();
                    // dex_y is the vertical distance from the circle's center to the measured
                    // line: half the device height plus the y offset. For example, height 480 and
                    // offsetY -40 give 200.
                    float dex_y = (float) ((height * 1.0)/2 + y_offset);
                    // This is the chord length of the circle at dex_y; radius 400 gives
                    // 2*sqrt(160000-40000), about 692. If dex_y exceeds the radius, the root is
                    // NaN and the cast yields 0, which forces the else branch.
                    int full_dis = (int) (2 * Math.sqrt(Math.pow(l_radius, 2) - Math.pow(dex_y, 2)));
                    // This is the integer half width plus the offset plus the radius. Width 800,
                    // offsetX 0 and radius 400 give 800, so showHudWidth is 600 at the default
                    // 0.75.
                    disPlayWidth = width / 2 + (x_offset + l_radius);
                    showHudWidth = (int) (disPlayWidth * displayWithPercent);
                    // When the chord is wider than the HUD (692 > 600), the margin is just the
                    // percentage of disPlayWidth, here 800*0.02 = 16.
                    if (full_dis > showHudWidth) {
                        topHudMargin = (int) (disPlayWidth * displayMarginTopPercentIfLessThenCutLine);
                    } else {
                        // Otherwise the code finds the height at which the circle is exactly
                        // showHudWidth wide and uses dex_y minus that as the margin. Radius 300
                        // with width 800 gives disPlayWidth 700 and HUD 525, then
                        // sqrt(90000-68906.25) is about 145, so the margin is 200-145 = 55. A HUD
                        // wider than the diameter makes the root NaN, cast to 0, so the margin
                        // equals dex_y.
                        double cut_full_dis = Math.pow(l_radius, 2) - Math.pow(showHudWidth / 2f, 2);
                        int cut_dis = (int) Math.sqrt(cut_full_dis);
                        topHudMargin = (int) (dex_y - cut_dis);
                    }
                    L.d(TAG, "radius = " + l_radius + ", offsetX = " + x_offset + ", offsetY = " + y_offset + ", deviceWidth = " + width + ", deviceHeight = " + height + ", line = " + dex_y + ", cutLineLen = " + full_dis + ", disPlayWidth = " + disPlayWidth + ", constraintLayoutWith = " + showHudWidth + ", marginTop = " + topHudMargin);
                } else {
                    L.d(TAG, "capture == null");
                }
            }
        }

        public int getShowHudWidth() {
            return showHudWidth;
        }

        public int getTopHudMargin() {
            return topHudMargin;
        }

        public int getDisPlayWidth() {
            return disPlayWidth;
        }
    }
}
