/*
 * Edit screen for one TrainBean, passed under the extra "train" by startXiaoCanTrain. It lets the
 * user edit a question and an answer, then submit them in one of three ways chosen by the bean's
 * type. initView binds the widgets that initData and the listeners use, so it must run before
 * them. initData fills the fields, stores the bean in the presenter and sets the submit button's
 * starting state for each type. The text watchers keep the length counters current and enable
 * submit only when both fields hold non-blank text. The top-bar right button copies the trimmed
 * text into the presenter and calls submitTeach, onLoadData or submitTrain. The outcome callbacks
 * show a message and return to the train list or teach list with clear-top flags.
 */
package com.rentafen.xiaocan.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.common.manager.UserManager;
import com.lanrifen.commonui.dialog.LoadingDialog;
import com.rentafen.toolkit.KeyboardUtils;
import com.rentafen.toolkit.WindowUtils;
import com.rentafen.toolkit.router.ARouterManager;
import com.rentafen.xiaocan.ColorRes;
import com.rentafen.xiaocan.IdRes;
import com.rentafen.xiaocan.LayoutRes;
import com.rentafen.xiaocan.StringRes;
import com.rentafen.xiaocan.bean.TrainBean;
import com.rentafen.xiaocan.iview.XiaoCanTrainView;
import com.rentafen.xiaocan.presenter.XiaoCanTrainPresenter;

public class XiaoCanTrainActivity extends BaseDetailActivity<XiaoCanTrainPresenter> implements XiaoCanTrainView {
    /**
     * Copied from the bean in initData. The values 10, 11 and 12 pick both the starting button
     * state and the branch in onTopBarRightClick.
     */
    public int type;//训练类型 10,11,12

    public EditText answerEdit;//答案输入框
    public EditText questionEdit;//问题输入框
    public TextView answerLengthText;//答案字数
    public TextView questionLengthText;//问题字数
    public TextView clearButton;//清空答案按钮
    public TopBarView titleBar;//标题栏
    @Override
    public int getLayoutResID() {
        return LayoutRes.activity_xiao_can_train;
    }

    @Override
    public void initData() {
        // The key must match the one in startXiaoCanTrain. A missing extra would throw at getType
        // on the next line.
        TrainBean train = getIntent().getParcelableExtra("train");//获取训练
        type = train.getType();
        presenter.setTrain(train);//存储训练
        answerEdit.setText(train.getAnswer());
        // Moves the cursor to the end of the restored answer. The question field does the same
        // below.
        answerEdit.setSelection(answerEdit.getText().toString().length());//光标移到末尾
        questionEdit.setText(train.getQuestion());
        questionEdit.setSelection(questionEdit.getText().toString().length());
        // Type 10 starts with submit enabled. Type 11 and any unlisted value start with it
        // disabled. Type 12 also disables it, changes the title and locks the question field.
        switch (type) {
            case 10:
                titleBar.getRightTextView().setEnabled(true);
                titleBar.getRightTextView().setTextColor(getResources().getColor(ColorRes.primary));
                break;

            case 11:
            default:
                titleBar.getRightTextView().setEnabled(false);
                titleBar.getRightTextView().setTextColor(getResources().getColor(ColorRes.contentLight));
                break;

            // A case placed after default still matches by value, so 12 never falls into the
            // default branch.
            case 12:
                titleBar.getRightTextView().setEnabled(false);
                titleBar.getRightTextView().setTextColor(getResources().getColor(ColorRes.contentLight));
                titleBar.setTitleText(getResources().getString(StringRes.xiaocan_main_xiaocan_Teach));
                questionEdit.setEnabled(false);
                questionEdit.setTextColor(getResources().getColor(ColorRes.contentLight));
                break;
        }
        // The counters show raw, untrimmed lengths, for example "12/300". This code only displays
        // the 300 and 30 limits.
        answerLengthText.setText(answerEdit.getText().toString().length() + "/300");
        questionLengthText.setText(questionEdit.getText().toString().length() + "/30");
    }

    @Override
    public void initListener() {
        super.initListener();
        // Setting the text to empty fires the answer watcher, which resets the counter to 0/300
        // and disables submit.
        clearButton.setOnClickListener(v -> answerEdit.setText(""));
        answerEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String editable = s.toString();
                int len = editable.length();
                answerLengthText.setText(len + "/300");
                // Both fields must be non-blank after trimming. An answer of "  " with a question
                // of "hi" keeps submit disabled, even though the counter reads 2/300.
                if (editable.trim().length() > 0 && questionEdit.getText().toString().trim().length() > 0) {
                    titleBar.getRightTextView().setEnabled(true);
                    titleBar.getRightTextView().setTextColor(getResources().getColor(ColorRes.primary));
                } else {
                    titleBar.getRightTextView().setEnabled(false);
                    titleBar.getRightTextView().setTextColor(getResources().getColor(ColorRes.contentLight));
                }
            }
        });
        questionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String editable = s.toString();
                int len = editable.length();
                questionLengthText.setText(len + "/30");
                // Mirrors the answer watcher: the question counter is updated and submit depends
                // on both fields.
                if (editable.trim().length() > 0 && answerEdit.getText().toString().trim().length() > 0) {
                    titleBar.getRightTextView().setEnabled(true);
                    titleBar.getRightTextView().setTextColor(getResources().getColor(ColorRes.primary));
                } else {
                    titleBar.getRightTextView().setEnabled(false);
                    titleBar.getRightTextView().setTextColor(getResources().getColor(ColorRes.contentLight));
                }
            }
        });
        findViewById(IdRes.tv_what_Train).setOnClickListener(v -> presenter.openTrainIntroduction());
    }

    @Override
    public void initView() {
        WindowUtils.initWindow(this);
        titleBar = findViewById(IdRes.title_bar);
        answerEdit = findViewById(IdRes.edit_answer);
        questionEdit = findViewById(IdRes.edit_quetion);
        answerLengthText = findViewById(IdRes.answer_length);
        questionLengthText = findViewById(IdRes.question_length);
        clearButton = findViewById(IdRes.tv_clear);
    }

    @Override
    public void onRefreshing(boolean isLoadMore) {

    }

    @Override
    public void onStatusLoading() {
        LoadingDialog.showLoading(this);
    }

    @Override
    public void onHttpDataGet(Object data) {
        // A result with data and an empty success both lead to the same confirmation and
        // navigation.
        navigateToTrainList();
    }

    @Override
    public void onHttpEmptySuccess(String msg) {
        navigateToTrainList();
    }

    @Override
    public void onHttpError(int statusCode, String errorMessage) {
        showToast(errorMessage);
    }

    @Override
    public void onHttpNetworkError(String errorMessage) {
        showToast(errorMessage);
    }

    @Override
    public void onHttpCompleted() {
        LoadingDialog.dismissLoading(this);
    }


    @Override
    public void onTopBarRightClick(View rightView) {
        KeyboardUtils.hideKeyboard(this);
        // Stored before the switch, so whichever presenter call follows reads the trimmed text. An
        // unlisted type stores the text but submits nothing.
        presenter.setQuestion(questionEdit.getText().toString().trim());
        presenter.setAnswer(answerEdit.getText().toString().trim());
        switch (type) {
            // Type 10 sets status 0 and copies the ids from the bean stored in initData before
            // calling submitTeach.
            case 10:
                presenter.setStatus(0);
                TrainBean train = presenter.getTrain();
                presenter.setTrainId(train.getTrainId());
                presenter.setAnswerId(train.getAnswerId());
                presenter.setQuestionId(train.getQuestionId());
                presenter.submitTeach();
                break;
            // Type 11 sets status 0 and then runs the presenter's load request.
            case 11:
                presenter.setStatus(0);
                presenter.onLoadData();
                break;
            // Type 12 uses status 3 and calls submitTrain.
            case 12:
                presenter.setStatus(3);
                presenter.submitTrain();
                break;
        }

    }

    public final void navigateToTrainList() {
        showToast("\u7279\u8bad\u6210\u529f\uff0c\u5feb\u8bd5\u8bd5\u770b\u8bad\u7ec3\u6210\u679c\u5427~");
        Intent intent = new Intent(this, MyTrainListActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing MyTrainListActivity in the task has the
        // activities above it removed and receives this intent instead of a new copy being
        // created. finish then closes this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    public static void startXiaoCanTrain(Activity callActivity, TrainBean train) {
        Intent intent = new Intent(callActivity, XiaoCanTrainActivity.class);
        intent.putExtra("train", train);
        // The launch goes through UserManager rather than calling startActivity directly.
        UserManager.getInstance().startActivity(callActivity, intent);
    }

    @Override
    public void onTrainSuccess() {
        navigateToTrainList();
    }

    @Override
    public void navigateToPostDetail(int id) {
        Intent intent = new Intent();
        // The id is sent as a String, built by concatenating it with an empty string.
        intent.putExtra("id", id + "");
        intent.putExtra("contentType", 2);
        intent.putExtra("contentItemIndex", -1);
        ARouterManager.getInstance().startARActivityPble("/community/PostDetailActivity", intent);
    }

    @Override
    public void onTeachSubmitResult(boolean isSuccess) {
        if (isSuccess) {
            // Only button index 1 navigates. Any other index leaves this screen open.
            LoadingDialog.showTipDialog(this, (bundle, index) -> {
                if (index == 1) {
                    Intent intent = new Intent(XiaoCanTrainActivity.this, MyTeachListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                }
            }, "\u63d0\u4ea4\u6210\u529f", "\u901a\u8fc7\u5ba1\u6838\u540e\u5c06\u5f55\u5165\u5c0f CAN \u5927\u8111");
        } else {
            // When isSuccess is false, the screen opens the teach list at once with no dialog,
            // shows a long toast and finishes.
            Intent intent = new Intent(XiaoCanTrainActivity.this, MyTeachListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            showToastLong("\u63d0\u4ea4\u6210\u529f\uff0c\u8c03\u6559\u5ba1\u6838\u4e2d");
            finish();
        }
    }
}
