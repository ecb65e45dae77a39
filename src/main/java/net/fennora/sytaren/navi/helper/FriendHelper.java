/*
 * Lets the map pick a room member and ask for that member's info. showUserSelector either asks for
 * info at once when there is exactly one user, or opens a TalkieMultiUserDialog whose item clicks
 * go through requestUserInfo. Only one dialog is kept at a time, and the dialog's dismiss callback
 * clears the reference. requestUserInfo sends the request through ImDispatcher for the current
 * room.
 */
package net.fennora.sytaren.navi.helper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.dialog.VirtualDialogFactory;
import net.fennora.sytaren.common.eventbus.EventCenter;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.navi.NewMapView;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.dialog.TalkieMultiUserDialog;
import net.fennora.sytaren.navi.driver.BaseMapDriver;
import net.fennora.sytaren.utils.GeneralUtil;

import org.greenrobot.eventbus.EventBus;

class FriendHelper {
    private BaseActivity activity;
    @Nullable
    private TalkieMultiUserDialog dialog;

    public FriendHelper(@NonNull NewMapView mapView, BaseMapDriver driver) {
        this.activity =(BaseActivity) mapView.getContext();
    }

    public synchronized void setCurrentDriver(BaseMapDriver driver) {
    }

    public void postUserEvent(@Nullable IUser user) {
        EventCenter event = new EventCenter<>(1001, user);
        EventBus.getDefault().post(event);
    }

    /**
     * An empty list is not size 1, so it takes the dialog branch and shows a dialog with no
     * entries.
     */
    public void showUserSelector(@NonNull List<IUser> users, String selectedId) {
        if (users.size() == 1) {
            requestUserInfo(users.get(0));
        } else {
            // Any earlier dialog is dismissed first, so opening the selector again never stacks
            // two dialogs.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            dialog = VirtualDialogFactory.createMapDialog(TalkieMultiUserDialog.class);
            // The factory may return null, and then nothing is shown.
            if (dialog != null) {
                dialog.setUsers(users);
                dialog.setOnActionListener(new TalkieMultiUserDialog.OnActionListener() {
                    @Override
                    public void onItemClick(IUser user) {
                        requestUserInfo(user);
                    }

                    @Override
                    public void onDismiss() {
                        // Clearing the field here stops the next showUserSelector call from
                        // dismissing a dialog that is already gone.
                        dialog = null;
                    }
                });
                dialog.show();
            }
        }
    }

    public void requestUserInfo(@Nullable IUser user) {
        // Nothing happens unless the network check passes.
        if (GeneralUtil.isNetworkConnectToast(activity)) {
            IRoom room = ImDispatcher.get().getCurrentRoom();
            // A missing room or a null user both lead to the same not-in-room toast.
            if (room != null && user != null) {
                ImDispatcher.get().userInfo(user.getId(), room.getId());
            } else {
                CToast.show(R.string.im_not_in_the_room);
            }
        }
    }
}
