package net.fennora.sytaren.common.view;

/**
 * 安全驾驶的dialog上层抽象
 *
 */
public interface SafeDriverDialogInterface {

    /**
     * 显示dialog
     */
    void show();

    /**
     * 隐藏dialog
     */
    void dismiss();

    /**
     * 是否显示
     * @return 是否显示
     */
    boolean isShowing();

    /**
     * 对话框事件
     */
    interface OnDialogActionListener {

        void onSure();

        void onCancel();

        void onDismiss(boolean isSure);
    }

    /**
     * 设置对话框事件
     * @param onDialogActionListener 事件回调
     */
    void setActionListener(OnDialogActionListener onDialogActionListener);
}
