/*
 * Declares a nickname editor returning non-null nickname and field name, plus a success callback
 * with flag and value.
 */
package net.fennora.sytaren.system.view.sub_inter;

import androidx.annotation.NonNull;

import net.fennora.sytaren.system.view.inter.IClickTopLeftButton;
import net.fennora.sytaren.system.view.inter.ISetTopTitle;

public interface IChangeNicknameView extends ISetTopTitle, IClickTopLeftButton{

    @NonNull
    String getNickname();

    @NonNull
    String getFieldName();

    void onSaveSuccess(String flag, String value);
}
