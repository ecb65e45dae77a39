/*
 * Declares the contract for checking whether a Pro feature may be used, along with the constants
 * and request object that go with it. A caller picks a feature type from the PRO_* values and a
 * source from the CHECK_FROM_* values. It puts them, with a channel and a result listener, into a
 * CheckProEntity and passes that entity to checkPro. OnCheckResultListener defines the callbacks
 * for the result; its REASON_FOR_* codes cover the failure cases.
 */
package net.fennora.sytaren.common.inter;

import android.app.Activity;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ProActionListener {

    int PRO_DEFAULT = 0;  //默认导航

    int PRO_MIRROR = 4;//ES立影

    int PRO_WIFI = 2;//ES立界

    int CHECK_FROM_COVER = 0;

    int CHECK_FROM_PHONE = 1;

    int CHECK_FROM_VIRTUALSCREEN = 2;

    /**
     * ProType and CheckSource are source-retention IntDefs: lint checks them at compile time, and
     * nothing of them remains at runtime.
     */
    @IntDef(value = {PRO_DEFAULT, PRO_MIRROR})
    @Retention(RetentionPolicy.SOURCE)
    @interface ProType {
    }

    @IntDef(value = {CHECK_FROM_COVER, CHECK_FROM_PHONE, CHECK_FROM_VIRTUALSCREEN})
    @Retention(RetentionPolicy.SOURCE)
    @interface CheckSource {
    }

    /**
     * 是否需要检查导航pro，返回为true，在启动各功能前调用hasCheckPro()方法
     *
     * @param type
     * @return
     */
    boolean supportUse(int type);

    /**
     * Overload of supportUse(int) with a flag that says whether a dialog may be shown.
     */
    boolean supportUse(int type, boolean showdialog);

    /**
     * 有HUD设备时候启用
     *
     * @param type
     * @return
     */
    boolean needRemind(int type);

    /**
     * 检查相应功能是否处于可用状态，不支持的情况会弹出检查Pro框
     *
     * @param type
     * @param notInTrial
     * @return
     */
    boolean hasCheckPro(int type, String notInTrial);

    /**
     * 返回保存的用户ID
     *
     * @return
     */
    String getSavedUid();

    /**
     * 检查是否有导航pro的入口
     *
     * @param activity
     */
    void checkPro(Activity activity, @NonNull CheckProEntity entity);

    /**
     * Request object for checkPro. Only the listener is required; the other fields default to
     * null, 0 or false. An entity left untouched therefore has type 0, which is PRO_DEFAULT, and
     * source 0, which is CHECK_FROM_COVER.
     */
    class CheckProEntity {
        /**
         * 请求来源，这里只处理EYECON_CHANNELID和SOFTWAREID，其余按项目方的去配置
         */
        @Nullable
        private String channel;
        /**
         * 能力的类型
         */
        private int type;
        /**
         * 请求的来源渠道
         */
        private int source;
        @NonNull
        private OnCheckResultListener listener;

        @Nullable
        private String mHuid;

        //从huid是否已关闭检测记录来，默认为未关闭
        private boolean hideLastRemand;

        public CheckProEntity(@NonNull OnCheckResultListener listener) {
            this.listener = listener;
        }

        @Nullable
        public String getChannel() {
            return channel;
        }

        public int getType() {
            return type;
        }

        public int getSource() {
            return source;
        }

        @NonNull
        public OnCheckResultListener getListener() {
            return listener;
        }

        @Nullable
        public String getmHuid() {
            return mHuid;
        }

        public boolean isHideLastRemand() {
            return hideLastRemand;
        }

        public void setChannel(@Nullable String channel) {
            this.channel = channel;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public void setListener(@NonNull OnCheckResultListener listener) {
            this.listener = listener;
        }

        public void setmHuid(@Nullable String mHuid) {
            this.mHuid = mHuid;
        }


        public void setHideLastRemand(boolean hideLastRemand) {
            this.hideLastRemand = hideLastRemand;
        }
    }

    /**
     * Constants inside an interface are implicitly public static final, so the codes can be read
     * as, for example, OnCheckResultListener.REASON_FOR_TRIAL_EXPIRED, which is 1.
     */
    interface OnCheckResultListener {
        //根据未能授权的原因，显示窗口,code参看OnCheckResultListener里的定义
        int REASON_FOR_APPLAY_FAIL = 0;
        int REASON_FOR_TRIAL_EXPIRED = 1;
        int REASON_FOR_PAY_FAILED = 2;

        void onShowDialog(int code);

        void onNotSupportUse(int code);

        void onSupportUse();

        void onDismiss();
    }

}
