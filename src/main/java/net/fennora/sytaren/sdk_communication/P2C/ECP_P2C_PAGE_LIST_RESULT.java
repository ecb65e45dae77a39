/*
 * Sends the car a list of page shortcuts, each Shortcut turned into JSON under a count. The class
 * also defines the page-type bit values and install-state codes that callers store in Shortcut
 * fields, and formatStatus maps those codes to labels for logging. The list is given at
 * construction and only read in preRequest, so it must be complete by then.
 */
package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Locale;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public class ECP_P2C_PAGE_LIST_RESULT extends SendCmdProcessor {

    public final static int CMD = 0x00020320;

    /**
     * Page types are distinct single bits, from MUSIC = 1 up to LOCAL_DOWNLOAD = 1 << 14 = 16384,
     * with DEFAULT as 0.
     */
    public final static int ECP_PAGE_TYPE_DEFAULT = 0;
    public final static int ECP_PAGE_TYPE_MUSIC = 1;
    public final static int ECP_PAGE_TYPE_VIDEO = 1 << 1;
    public final static int ECP_PAGE_TYPE_TOOL = 1 << 2;
    public final static int ECP_PAGE_TYPE_NAVI = 1 << 3;
    public final static int ECP_PAGE_TYPE_NEWS = 1 << 4;
    public final static int ECP_PAGE_TYPE_GAME = 1 << 5;
    public final static int ECP_PAGE_TYPE_EXPERIENCE = 1 << 6;
    public final static int ECP_PAGE_TYPE_RECOMMEND = 1 << 7;
    public final static int ECP_PAGE_TYPE_ROM = 1 << 8;// 刷机图标
    public final static int ECP_PAGE_TYPE_NATIVE_APP = 1 << 9;// APP+
    public final static int ECP_PAGE_TYPE_PARALLEL_WORLD_APP = 1 << 10;// 搬砖APP
    public final static int ECP_PAGE_TYPE_MIRROR_THIRD_APP = 1 << 11;// 投屏
    public final static int ECP_PAGE_TYPE_PRE_INSTALL = 1 << 12;// 预装应用
    public final static int ECP_PAGE_TYPE_360_DOWNLOAD = 1 << 13;// 360 下载
    public final static int ECP_PAGE_TYPE_LOCAL_DOWNLOAD = 1 << 14;// 下载包

    public static final String TAG = "ECP_P2C_PAGE_LIST_RESULT";

    /**
     * 默认(未安装)
     */
    public static final int ECP_PAGE_INSTALL_STATE_DEFAULT = 0;

    /**
     * 未安装
     */
    public static final int ECP_PAGE_INSTALL_STATE_UNINSTALLED = ECP_PAGE_INSTALL_STATE_DEFAULT + 1;

    /**
     * 安装中
     */
    public static final int ECP_PAGE_INSTALL_STATE_INSTALLING = ECP_PAGE_INSTALL_STATE_UNINSTALLED + 1;

    /**
     * 已安装
     */
    public static final int ECP_PAGE_INSTALL_STATE_INSTALLED = ECP_PAGE_INSTALL_STATE_INSTALLING + 1;

    /**
     * 安装失败
     */
    public static final int ECP_PAGE_INSTALL_STATE_INSTALL_FAIL = ECP_PAGE_INSTALL_STATE_INSTALLED + 1;

    /**
     * 可更新
     */
    public static final int ECP_PAGE_INSTALL_STATE_CAN_UPDATE = ECP_PAGE_INSTALL_STATE_INSTALL_FAIL + 1;

    /**
     * 更新中
     */
    public static final int ECP_PAGE_INSTALL_STATE_UPDATING = ECP_PAGE_INSTALL_STATE_CAN_UPDATE + 1;

    /**
     * 更新失败
     */
    public static final int ECP_PAGE_INSTALL_STATE_UPDATE_FAIL = ECP_PAGE_INSTALL_STATE_UPDATING + 1;

    /**
     * 卸载中
     */
    public static final int ECP_PAGE_INSTALL_STATE_UNINSTALLING = ECP_PAGE_INSTALL_STATE_UPDATE_FAIL + 1;

    /**
     * 卸载失败
     */
    public static final int ECP_PAGE_INSTALL_STATE_UNINSTALLING_FAIL = ECP_PAGE_INSTALL_STATE_UNINSTALLING + 1;

    /**
     * 下载中
     */
    public static final int ECP_PAGE_INSTALL_STATE_DOWNLOADING = ECP_PAGE_INSTALL_STATE_UNINSTALLING_FAIL + 1;

    /**
     * 本地卸载
     */
    public static final int ECP_PAGE_INSTALL_STATE_LOCAL_UNINSTALLED = ECP_PAGE_INSTALL_STATE_DOWNLOADING + 1;

    /** 待安装 */
    public static final int ECP_PAGE_INSTALL_STATE_TO_BE_INSTALLED = ECP_PAGE_INSTALL_STATE_LOCAL_UNINSTALLED + 1;

    /** 手机内存不足 */
    public static final int ECP_PAGE_INSTALL_STATE_PHONE_NO_ENOUGH_SPACE = ECP_PAGE_INSTALL_STATE_TO_BE_INSTALLED + 1;

    /** 已下载，待安装 */
    public static final int ECP_PAGE_INSTALL_STATE_DOWNLOADED = ECP_PAGE_INSTALL_STATE_PHONE_NO_ENOUGH_SPACE + 1;

    /**
     * Run states use 4096, 8192 and 16384, above the sequential install states running from 0
     * (DEFAULT) to 14 (DOWNLOADED), so the two sets never share a value.
     */
    public static final int ECP_PAGE_INSTALL_STATE_PAGE_NOT_STARTED = 1 << 12;//未启动 (没有运行)
    public static final int ECP_PAGE_INSTALL_STATE_PAGE_STARTING = 1 << 13;//正在初始化 (运行中)
    public static final int ECP_PAGE_INSTALL_STATE_PAGE_STARTED = 1 << 14;//已启动 (已运行)

    /**
     * Kept by reference; entries added or changed before preRequest are included.
     */
    @NonNull
    private final List<Shortcut> shortcuts;

    public ECP_P2C_PAGE_LIST_RESULT(@NonNull Context mContext, @NonNull List<Shortcut> shortcuts) {
        super(mContext);
        this.shortcuts = shortcuts;
    }

    @Override
    public int getCMD() {
        return CMD;
    }

    @Override
    public int preRequest() {
        JSONObject requestBody = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            JSONObject obj;
            // Shortcuts whose convertJson returns null are skipped, and cnt counts only what
            // reached the array.
            for (Shortcut shortcut : shortcuts) {
                obj = shortcut.convertJson();
                if (obj != null) {
                    array.put(obj);
                }
            }
            requestBody.put("cnt", array.length());
            requestBody.put("list", array);
            L.d_tolong(TAG, "requestBody: " + requestBody);
        } catch (JSONException e) {
            L.e(TAG, e);
        }

        // If a put fails, the body is still sent with whatever keys were added before it.
        mCmdBaseReq.setByteData(requestBody.toString().getBytes());
        return 0;
    }

    /**
     * Turns an install-state code into a log label; PHONE_NO_ENOUGH_SPACE prints as
     * NO_ENOUGH_SPACE, and 0 or any value without a case, including 14 for DOWNLOADED, returns
     * "DEFAULT".
     */
    public static String formatStatus(int status) {
        switch (status) {
            case ECP_PAGE_INSTALL_STATE_UNINSTALLED:
                return "UNINSTALLED";
            case ECP_PAGE_INSTALL_STATE_INSTALLING:
                return "INSTALLING";
            case ECP_PAGE_INSTALL_STATE_INSTALLED:
                return "INSTALLED";
            case ECP_PAGE_INSTALL_STATE_INSTALL_FAIL:
                return "INSTALL_FAIL";
            case ECP_PAGE_INSTALL_STATE_CAN_UPDATE:
                return "CAN_UPDATE";
            case ECP_PAGE_INSTALL_STATE_UPDATING:
                return "UPDATING";
            case ECP_PAGE_INSTALL_STATE_UPDATE_FAIL:
                return "UPDATE_FAIL";
            case ECP_PAGE_INSTALL_STATE_UNINSTALLING:
                return "UNINSTALLING";
            case ECP_PAGE_INSTALL_STATE_UNINSTALLING_FAIL:
                return "UNINSTALLING_FAIL";
            case ECP_PAGE_INSTALL_STATE_DOWNLOADING:
                return "DOWNLOADING";
            case ECP_PAGE_INSTALL_STATE_LOCAL_UNINSTALLED:
                return "LOCAL_UNINSTALLED";
            case ECP_PAGE_INSTALL_STATE_TO_BE_INSTALLED:
                return "TO_BE_INSTALLED";
            case ECP_PAGE_INSTALL_STATE_PHONE_NO_ENOUGH_SPACE:
                return "NO_ENOUGH_SPACE";
            case ECP_PAGE_INSTALL_STATE_PAGE_NOT_STARTED:
                return "NOT_STARTED";
            case ECP_PAGE_INSTALL_STATE_PAGE_STARTING:
                return "STARTING";
            case ECP_PAGE_INSTALL_STATE_PAGE_STARTED:
                return "STARTED";
            case ECP_PAGE_INSTALL_STATE_DEFAULT:
            default:
                return "DEFAULT";
        }
    }

    /**
     * Mutable record for one page entry; the setters only assign fields, and convertJson reads
     * them as they stand when preRequest runs.
     */
    public static class Shortcut {
        public int page;// 页面类型
        /**
         * Stays Integer.MAX_VALUE, 2147483647, when setSequence is never called, and is sent as
         * that number.
         */
        public int sequence = Integer.MAX_VALUE;// 配置顺序
        public String name;// 页面名称
        public String icon_md5;// 页面ICON
        /**
         * Starts at 0, which formatStatus shows as DEFAULT.
         */
        public int installState = ECP_PAGE_INSTALL_STATE_DEFAULT;// 安装状态
        public int type;
        /**
         * Stored exactly as passed to setPackageSize, with no conversion from bytes here.
         */
        public int packageSize; //单位MB

        public void setPage(int page) {
            this.page = page;
        }

        public void setSequence(int sequence) {
            this.sequence = sequence;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setIcon_md5(String icon_md5) {
            this.icon_md5 = icon_md5;
        }

        public void setInstallState(int installState) {
            this.installState = installState;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setPackageSize(int packageSize){this.packageSize = packageSize;}

        /**
         * Returns null only if a put throws; a null name or icon_md5 removes that key, so the car
         * gets an object without it.
         */
        public @Nullable JSONObject convertJson() {
            JSONObject json;
            try {
                json = new JSONObject();
                json.put("page", page);
                json.put("sequence", sequence);
                json.put("name", name);
                json.put("icon_md5", icon_md5);
                json.put("installState", installState);
                json.put("type", type);
                json.put("packageSize", packageSize);
            } catch (JSONException e) {
                e.printStackTrace();
                json = null;
            }
            return json;
        }

        @Override
        public @NonNull String toString() {
            // Fixed-width log line with type in hexadecimal: page 1, icon "a1", installState 3,
            // type 32, packageSize 12, sequence 5, name "x" gives "{     1, a1,
            // INSTALLED(     3),   20,   12M,          5, x}".
            return String.format(Locale.getDefault(), "{%6s, %s, %20s(%6d), %4X, %4sM, %10s, %s}",
                    page, icon_md5, formatStatus(installState), installState, type, packageSize, sequence, name
            );
        }
    }

}
