package net.fennora.sytaren.system.fragment.personal;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.httpapi.request.BindThirdRequest;
import net.fennora.sytaren.common.httpapi.request.SmsRequest;
import net.fennora.sytaren.common.httpapi.response.BindThirdResponse;
import net.fennora.sytaren.common.httpapi.response.SmsResponse;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.PersonalInfoChangeManager;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.model.imodel.impl.BindThirdModel;
import net.fennora.sytaren.system.model.imodel.impl.LoginFragmentModel;
import net.fennora.sytaren.system.utils.RegexValidateUtils;
import net.fennora.sytaren.system.view.sub_inter.IBindPhoneView;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.SpUtil;

/**
 * Binds a phone number to the signed-in account: the user asks for an SMS code, enters it, and the
 * number is bound as the account's "PHONE" third party.
 */
public class BindPhoneFragment extends BaseFragment implements IBindPhoneView {
    private static final String TAG = "BindPhoneFragment";
    private static final long CODE_INTERVAL_MS = 60 * 1000L;

    private EditText mEtPhone;
    private EditText mEtCode;
    private TextView mTvGetCode;
    private TextView mTvTitle;
    @Nullable
    private CountDownTimer mCountDownTimer;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Nullable
    public static BindPhoneFragment newInstance() {
        return new BindPhoneFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bind_phone, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEtPhone = view.findViewById(R.id.et_phone);
        mEtCode = view.findViewById(R.id.et_code);
        mTvGetCode = view.findViewById(R.id.tv_get_code);
        mTvTitle = view.findViewById(R.id.tv_title);
        OnSingleClickListener listener = new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (v.getId() == R.id.iv_back) {
                    onClickTopLeftButton();
                } else if (v.getId() == R.id.tv_get_code) {
                    requestCode();
                } else if (v.getId() == R.id.tv_bind) {
                    bind();
                }
            }
        };
        view.findViewById(R.id.iv_back).setOnClickListener(listener);
        mTvGetCode.setOnClickListener(listener);
        view.findViewById(R.id.tv_bind).setOnClickListener(listener);
        setTopTitle();
    }

    private boolean checkPhone(@NonNull String phone) {
        if (!RegexValidateUtils.checkCellphone(phone)) {
            CToast.show(R.string.bind_phone_wrong_number);
            return false;
        }
        if (!NetUtils.isOpenNetWork(getContext())) {
            CToast.show(R.string.im_network_error);
            return false;
        }
        return true;
    }

    /** Sends the SMS code to the number and locks the button for a minute. */
    private void requestCode() {
        String phone = getPhoneNum();
        if (!checkPhone(phone) || getContext() == null) {
            return;
        }
        setBtnGetNotClick();
        SmsRequest request = new SmsRequest();
        request.setPhone_num(phone);
        new LoginFragmentModel(getContext()).getSmsResponse(request).subscribe(new Observer<SmsResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                mDisposables.add(d);
            }

            @Override
            public void onNext(@NonNull SmsResponse response) {
                startCountDown();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                CToast.show(R.string.bind_phone_code_failed);
                setBtnGetCanClick();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void startCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mCountDownTimer = new CountDownTimer(CODE_INTERVAL_MS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setCountDown(getString(R.string.bind_phone_resend_after, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                setBtnGetCanClick();
            }
        }.start();
    }

    /** Binds the number with the code; on success the profile pages are told and the page closes. */
    private void bind() {
        final String phone = getPhoneNum();
        String code = getVertifyCode();
        if (!checkPhone(phone)) {
            return;
        }
        if (TextUtils.isEmpty(code)) {
            CToast.show(R.string.bind_phone_enter_code);
            return;
        }
        BindThirdRequest request = new BindThirdRequest();
        request.setThird_name("PHONE");
        request.setPhone_num(phone);
        request.setSms_password(code);
        SytarenDialogUtil.show();
        new BindThirdModel().getHttpResponse(0, request).subscribe(new Observer<BindThirdResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                mDisposables.add(d);
            }

            @Override
            public void onNext(@NonNull BindThirdResponse response) {
                SpUtil.put(getContext(), "PHONE", phone);
                PersonalInfoChangeManager.get().notifyChange(PersonalInfoChangeManager.CHANGE_PHONE);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                SytarenDialogUtil.dismiss();
                CToast.show(R.string.bind_phone_failed);
            }

            @Override
            public void onComplete() {
                SytarenDialogUtil.dismiss();
                processBack();
            }
        });
    }

    @Override
    public void onDestroyView() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        mDisposables.clear();
        super.onDestroyView();
    }

    @NonNull
    @Override
    public String getPhoneNum() {
        return mEtPhone == null ? "" : mEtPhone.getText().toString().trim();
    }

    @NonNull
    @Override
    public String getVertifyCode() {
        return mEtCode == null ? "" : mEtCode.getText().toString().trim();
    }

    @Override
    public void setCountDown(String msg) {
        if (mTvGetCode != null) {
            mTvGetCode.setText(msg);
        }
    }

    @Override
    public void setBtnGetCanClick() {
        if (mTvGetCode != null) {
            mTvGetCode.setEnabled(true);
            mTvGetCode.setText(R.string.bind_phone_get_code);
        }
    }

    @Override
    public void setBtnGetNotClick() {
        if (mTvGetCode != null) {
            mTvGetCode.setEnabled(false);
        }
    }

    @Override
    public void setCode(String msg) {
        if (mEtCode != null) {
            mEtCode.setText(msg);
        }
    }

    @Override
    public void onClickTopLeftButton() {
        processBack();
    }

    @Override
    public void setTopTitle() {
        if (mTvTitle != null) {
            mTvTitle.setText(R.string.bind_phone_title);
        }
    }

    @NonNull
    @Override
    public String getSelfTag() {
        return TAG;
    }
}
