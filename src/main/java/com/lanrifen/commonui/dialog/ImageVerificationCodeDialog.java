/*
 * Shows a captcha image fetched from a URL that ends in a freshly drawn random value, lets the
 * user type the code, and passes the typed code together with that value to the listener in a
 * Bundle. getRadomImageUrl both builds the URL and stores the value in randomNumber, so a submit
 * sends the value of the most recent image request. Tapping the image or calling reSet draws a new
 * value and replaces the image. initData and initListener use the views, so initView must have
 * bound them first.
 */
package com.lanrifen.commonui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.katafoundation.util.BaseAlertDialogFragment;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.lanrifen.commonui.R;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.constant.HttpUrlConstant;
import com.rentafen.toolkit.string.StringUtils;
import com.rentafen.toolkit.string.ValidateUtil;

/**
 * Description : 图片验证码弹框
 */
public class ImageVerificationCodeDialog extends BaseAlertDialogFragment implements View.OnClickListener {

    public EditText etImageCode;
    public ImageView ivCode;
    public TextView tvSubmit, tvCancel;

    public static final String TAG = "ImageVerificationCodeDialog";
    public static final int SUBMIT = 1;
    public static final int CANCEL = 2;
    /**
     * Set only by getRadomImageUrl and null until the first image load; it is what pairs the typed
     * code with the image shown.
     */
    public String randomNumber;


    /**
     * The listener is kept in a field, not in the arguments; onClick checks it for null before
     * each call.
     */
    public static ImageVerificationCodeDialog newInstance(BaseDialogFragment.OnDialogHandleListener onDialogHandleListener) {
        ImageVerificationCodeDialog fragment = new ImageVerificationCodeDialog();
        fragment.onDialogHandleListener = onDialogHandleListener;
        return fragment;
    }

    @Override
    public void initData() {
        // Building the URL here also draws the first random value, so the image and randomNumber
        // start out matched.
        ImageLoaderDelegate.getInstance().showImage(
                getRadomImageUrl(), ivCode, R.drawable.ic_default_photo);

    }

    @Override
    public void initView() {
        etImageCode = (EditText) findViewById(R.id.etImageCode);
        etImageCode.requestFocus();
        ivCode = (ImageView) findViewById(R.id.ivCode);
        tvSubmit = (TextView) findViewById(R.id.tvSubmit);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
    }

    @Override
    public void initListener() {
        tvSubmit.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        ivCode.setOnClickListener(this);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.dialog_imageverificationcode;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvSubmit) {
            String imageCode = etImageCode.getText().toString();
            // A non-empty result is an error message; an empty or null result means the code is
            // accepted.
            String errorMessage = ValidateUtil.imageCode(imageCode);
            if (!TextUtils.isEmpty(errorMessage)) {
                Toast.makeText(AppInfoManager.getInstance().getContext(),
                        errorMessage, Toast.LENGTH_SHORT).show();
                // Returning here skips the clearing at the end of onClick, so rejected input stays
                // in the field for editing.
                return;
            }

            Bundle bundle = new Bundle();
            // The listener reads the typed code under "validateCode" and the image's random value
            // under "randomStr".
            bundle.putString("validateCode", imageCode);
            bundle.putString("randomStr", getRandomNumber());

            if (onDialogHandleListener != null) {
                // Submitting does not dismiss the dialog; the listener or caller must close it or
                // call reSet.
                onDialogHandleListener.onDialogHandle(bundle, SUBMIT);
            }

        } else if (v.getId() == R.id.tvCancel) {
            // Like submit, the listener is only called when one was given.
            if (onDialogHandleListener != null) {
                onDialogHandleListener.onDialogHandle(null, CANCEL);
            }
            dismiss();
        } else if (v.getId() == R.id.ivCode) {
            // A new image comes with a new random value, so the code for the previous image no
            // longer matches what is submitted.
            ImageLoaderDelegate.getInstance().showImage(getRadomImageUrl(),
                    ivCode, R.drawable.ic_default_photo);

        }
        //清空文本框内容
        etImageCode.setText("");
    }

    /**
     * 重置
     */
    public void reSet() {
        // Both checks let reSet run before initView has bound the views, in which case nothing is
        // reloaded or cleared.
        if (null != ivCode) {
            ImageLoaderDelegate.getInstance().showImage(getRadomImageUrl(),
                    ivCode, R.drawable.ic_default_photo);
        }
        if (null != etImageCode) {
            etImageCode.setText("");
            etImageCode.requestFocus();
        }
    }

    public String getRadomImageUrl() {
        // With a value such as "123456789" the URL becomes HttpUrlConstant.getAPPURL() +
        // "admin/code/123456789"; the value is kept so submit can send it.
        randomNumber = StringUtils.getRandomNumber(9);
        return HttpUrlConstant.getAPPURL() + "admin/code/" + randomNumber;
    }

    /**
     * Returns the value from the last URL built, not a new one.
     */
    public String getRandomNumber() {
        return randomNumber;
    }

}
