/*
 * Shows a poster dialog whose title, subtitle, bottom text, QR-code URL and correctness flag are
 * packed into fragment arguments by newInstance and read back in initData. initView looks up the
 * close button, save button and poster container, and initListener then wires them, so it depends
 * on those fields already being set. Saving renders the poster container to a bitmap, writes it to
 * the photo album as a JPEG, shows a toast chosen by the result and the correctness flag, and
 * dismisses.
 */
package com.dalviren.community.dialog;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.katafoundation.util.BaseAlertDialogFragment;
import com.lanrifen.common.photo.PhotoUtil;
import com.lanrifen.common.pic.ImageExt;
import com.rentafen.toolkit.utils.TimeAsyncManager;
import com.dalviren.community.R;

/**
 * @describe:用来生成海报的dialog
 */

public class QuestionPosterDialogFragment extends BaseAlertDialogFragment implements View.OnClickListener {
    /**
     * Read from the arguments in initData; only when true does initListener register the
     * background layout, so a tap outside the poster closes the dialog.
     */
    public boolean cancelable = false;
    /**
     * When true, the bottom tip view is hidden and a successful save shows the first success toast
     * instead of the second.
     */
    public boolean questionCorrect=false;

    public static final String QUESTION_CORRECT = "question_correct";
    public static final String CANCELABLE = "cancelable";
    public static final String TITLE = "title";
    public static final String BOTTOM_TITLE = "bottom_title";
    public static final String SUB_TITLE = "sub_title";
    public static final String QRCODE = "qrcode_rul";
    public ImageView closeBtn;
    public TextView btnSavePoster;
    public ViewGroup posterLayout;

    /**
     * Each parameter goes into the bundle under the matching key constant, so initData must read
     * them back with the same keys.
     */
    public static QuestionPosterDialogFragment newInstance(boolean cancelable, String title, String subTitle, String bottomTitle, boolean isQuestionCorrect, String qrCodeUrl) {
        Bundle args = new Bundle();
        args.putBoolean(CANCELABLE, cancelable);
        args.putBoolean(QUESTION_CORRECT, isQuestionCorrect);
        args.putString(TITLE, title);
        args.putString(SUB_TITLE, subTitle);
        args.putString(QRCODE, qrCodeUrl);
        args.putString(BOTTOM_TITLE, bottomTitle);
        QuestionPosterDialogFragment fragment = new QuestionPosterDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.question_poster_dialog;
    }

    /**
     * Both branches dismiss, so the background (registered only when cancelable) and the close
     * button each close the dialog.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.loBackgound && cancelable) {
            dismiss();
        } else {
            dismiss();
        }
    }

    @Override
    public void initData() {
        // getArguments is expected to be non-null here, which holds when the fragment is created
        // through newInstance.
        final Bundle args = getArguments();
        cancelable = args.getBoolean(CANCELABLE);
        questionCorrect=args.getBoolean(QUESTION_CORRECT);
        String title = args.getString(TITLE);
        String subTitle = args.getString(SUB_TITLE);
        String bottomTitle = args.getString(BOTTOM_TITLE);
        String qrCodeUrl = args.getString(QRCODE);

        TextView tvPosterTitle = (TextView) findViewById(R.id.tv_poster_title);
        TextView tvPosterSubTitle = (TextView) findViewById(R.id.tv_poster_sub_title);
        TextView tvBottomTitle = (TextView) findViewById(R.id.tv_bottom_title);
        ImageView ivMini = (ImageView) findViewById(R.id.miniprogram_qrcode);

        tvBottomTitle.setText(bottomTitle);
        tvPosterTitle.setText(title);
        tvPosterSubTitle.setText(subTitle);

        // An empty or missing URL skips the load and leaves the QR view as the layout defines it;
        // otherwise the loader gets the URL, the view and the share_pic_red_nor drawable.
        if (!TextUtils.isEmpty(qrCodeUrl)) {
            ImageLoaderDelegate.getInstance().showImage(qrCodeUrl, ivMini, R.drawable.share_pic_red_nor);
        }
        // A correct answer hides the tip view and an incorrect one shows it.
        findViewById(R.id.tv_question_bottom_tib).setVisibility(questionCorrect?View.GONE:View.VISIBLE);
    }

    @Override
    public void initListener() {
        super.initListener();
        if (cancelable) {
            findViewById(R.id.loBackgound).setOnClickListener(this);
        }
        // closeBtn and btnSavePoster come from initView, so initView has to run before this or
        // these calls throw a NullPointerException.
        closeBtn.setOnClickListener(this);

        btnSavePoster.setOnClickListener(v -> {
            // The file name is "hy_" plus the current millisecond count, e.g. 1234 gives
            // "hy_1234.jpg"; a null Uri is treated as a failed save.
            Uri temUri = ImageExt.saveDefaultToAlbum(PhotoUtil.getViewBitmap(posterLayout), "hy_" + TimeAsyncManager.getCurrentTimeMillis() + ".jpg");
            if (null != temUri) {
                if(questionCorrect) {
                    showToastLong(R.string.activity_toast_save_poster_success);
                }else{
                    showToastLong(R.string.activity_toast_save_poster_success_2);

                }
                dismiss();
            } else {
                // A failed save is reported as missing permission, and the dialog closes in both
                // outcomes.
                showToast(R.string.activity_toast_no_permission);
                dismiss();
            }
        });

    }

    @Override
    public void initView() {

        closeBtn = findViewById(R.id.btn_close);

        // A clickable background consumes taps even when no listener is attached because
        // cancelable is false.
        findViewById(R.id.loBackgound).setClickable(true);

        btnSavePoster = findViewById(R.id.tv_save_poster);

        posterLayout = findViewById(R.id.layout_content);
    }


}
