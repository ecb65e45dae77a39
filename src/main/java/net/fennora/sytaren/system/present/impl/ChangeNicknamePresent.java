package net.fennora.sytaren.system.present.impl;

import android.content.Context;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import net.fennora.sytaren.common.httpapi.response.EditUserInfoResponse;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.PersonalInfoChangeManager;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.model.imodel.impl.EditUserInfoModel;
import net.fennora.sytaren.system.present.BasePresent;
import net.fennora.sytaren.system.view.sub_inter.IChangeNicknameView;

/**
 * Saves one edited profile field (the nickname page) through the user-info API.
 */
public class ChangeNicknamePresent implements BasePresent {

    private final IChangeNicknameView view;
    public EditUserInfoModel model;

    public ChangeNicknamePresent(Context activity, IChangeNicknameView view) {
        this.view = view;
        model = new EditUserInfoModel(activity);
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {

    }

    /**
     * Sends the new value of the field. The progress dialog stays until the request ends; the
     * view hears of the change only when it succeeded.
     */
    public void clickBtnSave(final String fieldName, final String value) {
        SytarenDialogUtil.show();
        model.getEditUserInfoResponse(fieldName, value).subscribe(new Observer<EditUserInfoResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull EditUserInfoResponse response) {
            }

            @Override
            public void onError(@NonNull Throwable e) {
                SytarenDialogUtil.dismiss();
                CToast.show(R.string.system_personal_details_data_update_failure);
            }

            @Override
            public void onComplete() {
                SytarenDialogUtil.dismiss();
                PersonalInfoChangeManager.get().notifyChange(PersonalInfoChangeManager.CHANGE_NICK_NAME);
                view.onSaveSuccess(fieldName, value);
            }
        });
    }
}
