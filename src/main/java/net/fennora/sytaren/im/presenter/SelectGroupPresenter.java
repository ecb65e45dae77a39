package net.fennora.sytaren.im.presenter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.im.SafeImCallback;
import net.fennora.sytaren.im.bean.IFailureGroup;
import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.model.ImBaseModel;
import net.fennora.sytaren.im.view.i.SelectGroupView;

/**
 * Invites one user (set with init) into the group the user picks on the select-group screen.
 */
public class SelectGroupPresenter {
    private final BaseActivity activity;
    private final SelectGroupView view;
    @Nullable
    private String userId;

    public SelectGroupPresenter(BaseActivity activity, SelectGroupView view) {
        this.activity = activity;
        this.view = view;
        // Unregistered again in onViewDestroy.
        ImDispatcher.get().registeImCallback(imCallback);
    }

    @NonNull
    private final SafeImCallback imCallback = new SafeImCallback() {
        @Override
        public void onInviteUsersResp(@NonNull IResult result, String roomId, String[] uids, List<String> result1, @Nullable IFailureGroup failureGroup) {
            // The progress dialog opened in inviteUsers is dismissed on both outcomes.
            SytarenDialogUtil.dismiss();
            if (result.isOk()) {
                view.onInviteUserSuccess();
            } else {
                ImBaseModel.toastOrSpeechResult(result, false);
            }
        }
    };

    /**
     * @param userId the user to invite
     */
    public void init(@Nullable String userId) {
        this.userId = userId;
    }

    public void inviteUsers(String roomId) {
        if (userId == null) {
            return;
        }
        SytarenDialogUtil.show();
        ImDispatcher.get().inviteUsers(roomId, new String[]{userId});
    }

    public void onViewDestroy() {
        ImDispatcher.get().unRegisteImCallback(imCallback);
    }
}
