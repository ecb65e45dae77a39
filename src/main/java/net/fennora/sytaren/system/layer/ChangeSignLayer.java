/*
 * Lets the user edit a personal signature in a layer. onCreate pre-fills the text field from the
 * locally stored "sign" value and routes taps on the back area and the save button to one
 * single-click listener. Saving checks connectivity, then sends the field text as the
 * "personal_sign" field through EditUserInfoModel. On success it notifies change code 14, stores
 * the server-returned signature under "sign", sets RESULT_OK and leaves the layer. onCreate must
 * run before any click, since the listener uses model and mEtNickName.
 */
package net.fennora.sytaren.system.layer;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import net.fennora.sytaren.common.base.mirror.BaseLayer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.httpapi.response.EditUserInfoResponse;
import net.fennora.sytaren.common.utils.PersonalInfoChangeManager;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.model.imodel.impl.EditUserInfoModel;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.GeneralUtil;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.SpUtil;

public class ChangeSignLayer extends BaseLayer {
    public static final String TAG = "ChangeSignLayer";
    private TextView mTvTitle;
    private Button mBtnSave;
    private EditText mEtNickName;
    private EditUserInfoModel model;

    /**
     * Signature read from local storage under the key "sign" in onCreate, defaulting to an empty
     * string when nothing is stored; it is only used to pre-fill the field.
     */
    private String sign;

    @Override
    public String TAG() {
        return TAG;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layer_change_sign;
    }

    private ImageView vBack;
    private RelativeLayout mRlLeft;

    @Override
    public void onCreate(@NonNull View rootView) {
        super.onCreate(rootView);
        sign = SpUtil.getString(getContext(),"sign","");
        vBack = rootView.findViewById(R.id.iv_left);
        mRlLeft = rootView.findViewById(R.id.rl_left);
        mTvTitle = rootView.findViewById(R.id.tv_title);
        mTvTitle.setText(R.string.change_sign);
        mEtNickName = rootView.findViewById(R.id.et_nick_name);
        mBtnSave = rootView.findViewById(R.id.btn_save);
        // The field starts with the stored signature, so saving without edits resends the same
        // value.
        mEtNickName.setText(sign);
        mBtnSave.setOnClickListener(mSingleClickListener);
        mRlLeft.setOnClickListener(mSingleClickListener);
        model = new EditUserInfoModel(getContext());
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        // Reapplies the cursor drawable from the new theme; this relies on mEtNickName having been
        // set in onCreate.
        GeneralUtil.setEditTextCursorDrawable(mEtNickName, theme.drawable(getContext(), R.drawable.theme_edittext_cursor));
    }

    @NonNull
    private OnSingleClickListener mSingleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(@NonNull View v) {
            // Both clickable views share this listener, so the action is chosen by view id; taps
            // reach the rl_left container, not the vBack image inside it.
            int id = v.getId();
            if(id == R.id.rl_left){
                LayerManager.get().pressMirrorBack();
            }else if (id == R.id.btn_save) {
                // When offline, no request is made and the layer stays open with the typed text.
                if (!NetUtils.isOpenNetWork(getContext())) {
                    MToast.show(R.string.stander_network_avoid);
                    return;
                }

                // This local shadows the field of the same name, and the text is sent as typed,
                // including an empty string.
                String sign = mEtNickName.getText().toString();
                model.getEditUserInfoResponse("personal_sign", sign).subscribe(new Observer<EditUserInfoResponse>() {
                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(EditUserInfoResponse editUserInfoResponse) {
                        PersonalInfoChangeManager.get().notifyChange(14);
                        // Stores the signature returned by the server rather than the typed text,
                        // so the local copy matches what the server holds.
                        SpUtil.put(getContext(),"sign",editUserInfoResponse.getUser_info().getPersonalized_signature());
                        // The result is set before going back so the previous layer sees it
                        // when it resumes.
                        ChangeSignLayer.this.setResult(Activity.RESULT_OK);
                        LayerManager.get().pressMirrorBack();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure nothing is stored and no result is set, so the user can retry
                        // from the same layer.
                        MToast.show(R.string.unknown_error_try);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        }
    };
}
