/*
 * Mutable holder for one dialog prompt: boolean flags choose which hints to show, an int carries
 * the on-phone operation hint, and three Runnable fields carry the confirm, cancel and deny
 * actions. Every value starts at a fixed default until a setter changes it: flags false except
 * switchFront, showOperateOnPhone 0 and openSource -1. The callback fields are public, so callers
 * can set them directly or through the setters.
 */
package net.fennora.sytaren.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 弹窗提示数据类
 */
public class DialogTips {
    // 是否显示横屏设置提示
    private boolean showLandScape = false;
    // 是否显示切换驾驶模式提示
    private boolean showSafeDrive = false;
    // 是否显示投屏中提示
    private boolean showToMirror = false;
    // 是否显示操作车机操作提示, 默认不显示
    private int showOperateOnPhone = 0;
    // 当前是否横屏
    private boolean land = false;
    // 启动来源
    private int openSource = -1;
    // 是否切换至前台
    private boolean switchFront = true;
    // 是否打开应用
    private boolean openApp = false;
    // 确认事件
    @NonNull
    public Runnable sureRunnable;
    // 取消事件
    @Nullable
    public Runnable cancelRunnable;
    // 拒绝事件
    @Nullable
    public Runnable denyRunnable;

    /** 投屏时显示操作提示 */
    public static final int SHOW_OPERATE_WHEN_TO_MIRROR = 8;
    /** 悬浮窗时显示操作提示 */
    public static final int SHOW_OPERATE_WHEN_FLOAT_WINDOW = 4;

    /**
     * Stores the reference exactly as passed in, and a null argument is accepted. The field is
     * public, so direct assignment has the same effect as this setter.
     */
    public void setSureRunnable(@Nullable Runnable sureRunnable) {
        this.sureRunnable = sureRunnable;
    }

    public void setCancelRunnable(@Nullable Runnable cancelRunnable) {
        this.cancelRunnable = cancelRunnable;
    }

    public void setDenyRunnable(@Nullable Runnable denyRunnable) {
        this.denyRunnable = denyRunnable;
    }

    public boolean isShowLandScape() {
        return showLandScape;
    }

    public void setShowLandScape(boolean showLandScape) {
        this.showLandScape = showLandScape;
    }

    public boolean isShowSafeDrive() {
        return showSafeDrive;
    }

    public void setShowSafeDrive(boolean showSafeDrive) {
        this.showSafeDrive = showSafeDrive;
    }

    public boolean isShowToMirror() {
        return showToMirror;
    }

    public void setShowToMirror(boolean showToMirror) {
        this.showToMirror = showToMirror;
    }

    public int getShowOperateOnPhone() {
        return showOperateOnPhone;
    }

    /**
     * No range check is done. SHOW_OPERATE_WHEN_FLOAT_WINDOW (4) and SHOW_OPERATE_WHEN_TO_MIRROR
     * (8) use different bits, so one int can hold both, for example 4 | 8 = 12.
     */
    public void setShowOperateOnPhone(int showOperateOnPhone) {
        this.showOperateOnPhone = showOperateOnPhone;
    }

    public boolean isLand() {
        return land;
    }

    public void setLand(boolean land) {
        this.land = land;
    }

    public int getOpenSource() {
        return openSource;
    }

    /**
     * Stored without a check, so any int is kept. Until this is called, getOpenSource returns -1.
     */
    public void setOpenSource(int openSource) {
        this.openSource = openSource;
    }

    public boolean isSwitchFront() {
        return switchFront;
    }

    /**
     * switchFront is the only boolean flag here that starts as true, so a caller has to pass false
     * to turn it off.
     */
    public void setSwitchFront(boolean switchFront) {
        this.switchFront = switchFront;
    }

    public boolean isOpenApp() {
        return openApp;
    }

    public void setOpenApp(boolean openApp) {
        this.openApp = openApp;
    }

    @Override
    public String toString() {
        // Only six fields go into the text: switchFront, openApp and the three callbacks are left
        // out, so log output shows none of them.
        return "DialogTips{" +
                "showLandScape=" + showLandScape +
                ", showSafeDrive=" + showSafeDrive +
                ", showToMirror=" + showToMirror +
                ", showOperateOnPhone=" + showOperateOnPhone +
                ", isLand=" + land +
                ", openSource=" + openSource +
                '}';
    }
}
