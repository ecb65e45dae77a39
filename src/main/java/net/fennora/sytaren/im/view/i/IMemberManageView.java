package net.fennora.sytaren.im.view.i;

import java.util.List;
import net.fennora.sytaren.im.bean.IUser;

/** What the walkie-talkie presenter tells its view. */
public interface IMemberManageView {
    void onStartLoad();

    void onLoadNull();

    void onLoadFinish();

    void onLoadFailure();

    void onNotify(List<IUser> users, boolean adminMode);

    void setManageActionVisibility(int visibility);

    void onSilenceUser(String id);

    void onCancelSilenceUser(String id);
}
