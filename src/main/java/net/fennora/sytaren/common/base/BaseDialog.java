package net.fennora.sytaren.common.base;

import androidx.annotation.StringRes;

import net.fennora.sytaren.common.dialog.OnDismissListener;
import net.fennora.sytaren.common.inter.StandardOnActionListener;

/**
 * A standard dialog with title, content and buttons, whether it is drawn on the virtual map
 * screen or in a mirror dialog container.
 */
public interface BaseDialog {

    void show();

    void dismiss();

    boolean isShowing();

    void setTitle(String title);

    void setTitle(@StringRes int resId);

    void setContent(String content);

    void setContent(@StringRes int resId);

    void setEnterText(String text);

    void setEnterText(@StringRes int resId);

    void setCancelText(String text);

    void setCancelText(@StringRes int resId);

    void setCenterEnterText(@StringRes int resId);

    void setActionListener(StandardOnActionListener actionListener);

    void setCancelable(boolean cancelable);

    void setCanceledOnTouchOutside(boolean canceledOnTouchOutside);

    void setDismissOnProjectionConnected(boolean dismiss);

    void setOnDismissListener(OnDismissListener listener);
}
