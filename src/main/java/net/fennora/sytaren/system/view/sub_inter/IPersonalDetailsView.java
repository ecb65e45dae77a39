/*
 * Declares a personal-details list screen. It reports whether phone, QQ and WeChat are bound,
 * starts third-party binding, and handles clicks on each profile field and account destruction. It
 * returns the nickname and phone number.
 */
package net.fennora.sytaren.system.view.sub_inter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.bridge.SharePlatform;
import net.fennora.sytaren.system.view.inter.IBaseAdapter;
import net.fennora.sytaren.system.view.inter.IClickListViewItem;
import net.fennora.sytaren.system.view.inter.IClickTopLeftButton;
import net.fennora.sytaren.system.view.inter.ISetTopTitle;

public interface IPersonalDetailsView extends ISetTopTitle, IClickTopLeftButton, IClickListViewItem, IBaseAdapter{

    boolean isBindPhone();

    boolean isBindQQ();

    boolean isBindWechat();

    void BindThird(SharePlatform sharePlatform);

    void clickNickName();

    void clickDestroyAccount();

    void clickCarModel();

    void clickQQ();

    void clickWechat();

    void clickAge();

    void clickSex();

    void clickAvatar();

    void clickPhoneNum();

    @NonNull
    String getNickname();

    /**
     * Nullable, unlike getNickname, so callers must handle a null phone number.
     */
    @Nullable
    String getPhoneNum();
}
