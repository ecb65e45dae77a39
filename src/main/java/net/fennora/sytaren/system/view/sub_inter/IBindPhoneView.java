/*
 * Declares a phone-binding screen: non-null entered number and code, countdown text, enabling the
 * get-code button, and filling in a code.
 */
package net.fennora.sytaren.system.view.sub_inter;

import androidx.annotation.NonNull;

import net.fennora.sytaren.system.view.inter.IClickTopLeftButton;
import net.fennora.sytaren.system.view.inter.ISetTopTitle;

public interface IBindPhoneView extends IClickTopLeftButton, ISetTopTitle {

    @NonNull
    String getPhoneNum();

    @NonNull
    String getVertifyCode();

    void setCountDown(String msg);

    void setBtnGetCanClick();

    void setBtnGetNotClick();

    void setCode(String msg);
}
