/*
 * Lets the user edit the custom wake-up keyword, preview the names it will produce, and save it.
 * onCreateView loads the stored keyword and decides whether the prefix/suffix option starts
 * checked. It uses the legacy flag before the first save and the saved option after that. It then
 * fills the preview and wires the listeners. Typing or toggling the prefix checkbox re-runs
 * check_wmv_word, which rewrites the preview. The save button runs saveMVWWords, which validates
 * the keyword, persists it through SpUtil and pushes it to MVWPresenter while a projection or car
 * link is up. showSaveDialog then broadcasts the change and leaves the screen after 500 ms.
 */
package net.fennora.sytaren.system.fragment.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.database.dao.SettingsDao;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.inter.SpeechConstant;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.MvWDispatcher;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.presenter.MVWPresenter;
import net.fennora.sytaren.speech.presenter.MVWWordUtils;
import net.fennora.sytaren.speech.slaver.SlaverChangeGlobalMVM;
import net.fennora.sytaren.speech.utils.WakeUpNameUtils;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.utils.KeyboardStatus;
import net.fennora.sytaren.utils.SpUtil;

/**
 * 自定义唤醒词设置Fragment
 */

public final class CustomKeyWordsFragment extends BaseFragment {
    /**
     * Host activity, set in onAttach and used for preferences, broadcasts, keyboard hiding and
     * navigation.
     */
    private BaseActivity mActivity;
    private EditText et_keywords;
    private LinearLayout ll_et;
    private LinearLayout ll_desc;
    private TextView tv_title;
    private CheckBox cb_custom_keywords_add_prefix;
    private TextView tx_custom_keywords_current;
    private RelativeLayout rl_mvw_cb_paera;
    private TextView tv_save;
    private CheckBox cbMvw;
    private RelativeLayout rlMvw;
    private View ll_back;

    @Override
    public void onAttach(Activity abc) {
        super.onAttach(abc);
        // The host activity must be a BaseActivity, otherwise this cast throws ClassCastException.
        mActivity = (BaseActivity) abc;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_custom_keywords, container, false);
        et_keywords = layout.findViewById(R.id.et_custom_keywords);
        tx_custom_keywords_current = layout.findViewById(R.id.tx_custom_keywords_current);
        // When nothing is stored, the value falls back to the format string filled with
        // SpeechConstant.DEFAULT_WVW_WORDS.
        String mKeywordsSave = SettingsDao.getInstance(getContext()).getMvwKeywords(String.format("你好%s", SpeechConstant.DEFAULT_WVW_WORDS));
        et_keywords.setText(mKeywordsSave);
        cb_custom_keywords_add_prefix = layout.findViewById(R.id.cb_custom_keywords_add_prefix);
        ll_et = layout.findViewById(R.id.ll_et);
        ll_desc = layout.findViewById(R.id.ll_desc);
        rl_mvw_cb_paera = layout.findViewById(R.id.rl_mvw_cb);
        tv_save = layout.findViewById(R.id.tv_save);
        tv_title = layout.findViewById(R.id.tv_title);
        cbMvw = layout.findViewById(R.id.cb_mvw);
        rlMvw = layout.findViewById(R.id.rl_mvw_words);
        boolean isMvw = EngineManager.getSettings().isGlobalMVW();
        // app端语音记录是否为上一版本的使用状态
        boolean isold = SpUtil.getBoolean(mActivity, "custom_keywords_isold", true);
        boolean add_prefix_cb;
        // 如果是上一版本的使用状态
        if (isold) {
            // 查看内存中的keywords
            if (TextUtils.isEmpty(mKeywordsSave)) {
                // 客户没有设置自定义语音词，app端默认添加前后缀
                add_prefix_cb = true;
            } else {
                // 显示客户自定义的语音词
                et_keywords.setText(mKeywordsSave);
                // 客户自定义的语音词不做处理
                add_prefix_cb = false;
            }
        } else {
            // 不是上一版本的使用状态，直接取前后缀添加的当前选项
            add_prefix_cb = SpUtil.getBoolean(mActivity, "custom_keywords_cb", true);
        }
        // 语音词前后缀处理
        if (add_prefix_cb) {
            // Each name returned by the builder is wrapped in curly quotes and followed by a
            // comma, and setLength then drops the last comma; for example, names A and B give
            // “A”,“B”.
            String[] strings = MVWWordUtils.buildWVMNames(mActivity, mKeywordsSave);
            StringBuilder text = new StringBuilder();
            for (String string : strings) {
                text.append("“").append(string).append("”").append(',');
            }
            text.setLength(text.length() - 1);
            tx_custom_keywords_current.setText(getString(R.string.custom_keywords_available) + text.toString());
        } else {
            // Without the prefix option, the stored keyword is shown exactly as entered.
            tx_custom_keywords_current.setText(getString(R.string.custom_keywords_available) + mKeywordsSave);
        }
        // The rl_mvw_cb row is shown only when the stored engine value is 1, so the default of 2
        // hides it.
        int speech_engine = SpUtil.getInt(getContext(), "KEY_SPEECH_ENGINE", 2);
        if (speech_engine != 1) {
            rl_mvw_cb_paera.setVisibility(View.GONE);
        } else {
            rl_mvw_cb_paera.setVisibility(View.VISIBLE);
        }
        cb_custom_keywords_add_prefix.setChecked(add_prefix_cb);
        cbMvw.setChecked(isMvw);
        // The rl_mvw_words row is hidden for the isTxz engine. Otherwise it is shown when
        // key_mwv_for_ec is true, and that preference defaults to MvWDispatcher's supportMvwOrder.
        if (EngineManager.isTxz()) {
            rlMvw.setVisibility(View.GONE);
        } else {
            boolean mwv_for_ec = SpUtil.getBoolean(getContext(), "key_mwv_for_ec", MvWDispatcher.get().supportMvwOrder());
            rlMvw.setVisibility(!mwv_for_ec ? View.GONE : View.VISIBLE);

        }
        // Listeners are attached only after the initial setText and setChecked calls, so filling
        // the screen neither logs analytics, nor writes key_mwv, nor rewrites the preview.
        cbMvw.setOnCheckedChangeListener(checkedChangeListener);
        cb_custom_keywords_add_prefix.setOnCheckedChangeListener(checkedChangeListener);
        et_keywords.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // getString inside check_wmv_word throws if the fragment is not attached, so text
                // events arriving while detached are ignored.
                if (!isAdded()) {
                    return;
                }
                check_wmv_word();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        tv_title.setText(R.string.custom_keywords_title);
        tv_save.setOnClickListener(mSingleClickListener);

        ll_back = layout.findViewById(R.id.iv_back);
        ll_back.setOnClickListener(mSingleClickListener);
        // Applies the current connection state at creation, so the edit field and row match it
        // from the start.
        onEasyConnect(mActivity. notVirtualMapModeConnected());
        return layout;
    }

    /**
     * Shared by both checkboxes: it logs each toggle with the view path and new state. The prefix
     * box then refreshes the preview, and the mvw box persists its state under key_mwv.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            MobclickAgent.onAction(NewMotion.GLOBAL_STATUS, OnSingleClickListener.getViewPath(buttonView) + "-" + isChecked);
            int id = buttonView.getId();
            if (R.id.cb_custom_keywords_add_prefix == id) {
                check_wmv_word();
            } else if (R.id.cb_mvw == id) {
                SpUtil.put(mActivity, "key_mwv", isChecked);
            }
        }
    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @NonNull
    @Override
    public String getSelfTag() {
        return "CustomKeyWordsFragment";
    }


    @Override
    public boolean onBackPressed() {
        return false;
    }


    /**
     * @param success true 已连接，立即启用唤醒
     *                false 未连接
     */
    private void showSaveDialog(boolean success) {
        // Finishes a successful save. When connected, it enables the wake state through
        // EngineManager at once. In every case it broadcasts action_settings_mvw_keywords and
        // presses back after 500 ms.
        if (success) {
            EngineManager.getInstance().setMvwState(true, true, true);
        }
        mActivity.sendBroadcast(new Intent("action_settings_mvw_keywords"));
        hideKeyboard(mActivity);
        // The delayed back press runs on the edit text's handler, so the screen stays visible for
        // half a second after saving.
        et_keywords.postDelayed(() -> {
            mActivity.onBackPressed();
        }, 500);
    }


    /**
     * Checks run in order: the text must be non-empty, must match WakeUpNameUtils.pattern, must
     * not match SPEECH_CHANGE_NAME_PATTERN, and must be 2 to 12 chars long. The first failure
     * shows a toast and returns without saving anything. For example, a 13-char entry that passes
     * both patterns is rejected as too long.
     */
    public void saveMVWWords() {
        String keywords = et_keywords.getText().toString();
        if (!TextUtils.isEmpty(keywords)) {
            if (!WakeUpNameUtils.pattern.matcher(keywords).matches()) {
                CToast.show(R.string.custom_keywords_setting_error_valid);
                return;
            }

            if (SlaverChangeGlobalMVM.SPEECH_CHANGE_NAME_PATTERN.matcher(keywords).matches()) {
                CToast.show(R.string.speech_tips_wakeup_words_not_legal);
                return;
            }
            // Length counts UTF-16 chars, so each common Chinese character counts as one.
            int length = keywords.length();
            if (length < 2) {
                CToast.show(R.string.custom_keywords_setting_error_short);
                return;
            }
            if (length > 12) {
                CToast.show(R.string.custom_keywords_setting_error_long);
                return;
            }
            if (cb_custom_keywords_add_prefix.isChecked()) {
                SpUtil.put(mActivity, "custom_keywords_cb", true);
            } else {
                SpUtil.put(mActivity, "custom_keywords_cb", false);
            }
            // Clearing the legacy flag makes onCreateView read custom_keywords_cb from now on
            // instead of inferring the option from the stored keyword.
            SpUtil.put(mActivity, "custom_keywords_isold", false);
            SpUtil.put(mActivity, "key_mwv_keywords", keywords);
            // 已连接时立即更新全局唤醒词
            boolean isProjectConn = MediaProjectService.getInstance().isProjectionConnected() || PXCService.getInstance(mActivity).getPXCForCar().isConnecting();
            // The same connection test also tells showSaveDialog whether to enable the wake state
            // immediately.
            if (isProjectConn) {
                MVWPresenter.getInstance().setGlobalWord(keywords);
            }
            showSaveDialog(isProjectConn);
        } else {
            CToast.show(R.string.custom_keywords_setting_invalid);
        }
    }


    /**
     * Live check for the editor. It returns true only for 2 to 12 chars and writes either an error
     * text or the preview into tx_custom_keywords_current. Empty text returns false and leaves the
     * preview unchanged; a single char shows the too-short message.
     */
    private boolean check_wmv_word() {
        boolean isOk = false;
        String keywords = et_keywords.getText().toString();
        if (!TextUtils.isEmpty(keywords)) {
            int length = keywords.length();
            if (length < 2) {
                tx_custom_keywords_current.setText(getString(R.string.custom_keywords_setting_error_short));
                return false;
            }
            if (length > 12) {
                tx_custom_keywords_current.setText(getString(R.string.custom_keywords_setting_error_long));
                return false;
            }
            isOk = true;
            // check是否需要加前后缀
            if (cb_custom_keywords_add_prefix.isChecked()) {
                String[] strings = MVWWordUtils.buildWVMNames(mActivity, keywords);
                StringBuilder text = new StringBuilder();
                for (String string : strings) {
                    text.append("“").append(string).append("”").append(',');
                }
                text.setLength(text.length() - 1);
                tx_custom_keywords_current.setText(getString(R.string.custom_keywords_available) + text.toString());
            } else {
                tx_custom_keywords_current.setText(getString(R.string.custom_keywords_available) + keywords);
            }
        }
        return isOk;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Hides the keyboard on detach whenever an activity was attached.
        if (mActivity != null) {
            hideKeyboard(mActivity);
        }
    }

    public void hideKeyboard(Activity activity) {
    }

    @Override
    public void onEasyConnect(boolean isEasyConnect) {
        super.onEasyConnect(isEasyConnect);
        // et_keywords stays null until onCreateView has run.
        if (et_keywords != null) {
            et_keywords.setEnabled(!isEasyConnect);
        }
        // When connected, the rl_mvw_words row is re-evaluated with the same rule as in
        // onCreateView. On disconnect the row keeps its current visibility.
        if (isEasyConnect) {
            if (EngineManager.isTxz()) {
                rlMvw.setVisibility(View.GONE);
            } else {
                boolean mwv_for_ec = SpUtil.getBoolean(getContext(), "key_mwv_for_ec", MvWDispatcher.get().supportMvwOrder());
                rlMvw.setVisibility(!mwv_for_ec ? View.GONE : View.VISIBLE);
            }
        }
    }

    @NonNull
    private OnSingleClickListener mSingleClickListener = new OnSingleClickListener() {

        @Override
        public void onSingleClick(@NonNull View v) {
            // Back leaves through the activity. Save hides the keyboard through KeyboardStatus
            // first, then validates and stores the keyword.
            if (v.getId() == R.id.iv_back) {
                mActivity.onBackPressed();
            } else if (v.getId() == R.id.tv_save) {
                KeyboardStatus.hideKeyboard(mActivity);
                saveMVWWords();
            }
        }
    };

}
