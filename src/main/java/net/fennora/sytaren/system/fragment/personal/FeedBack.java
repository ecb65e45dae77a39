/*
 * Collects a feedback report and posts it through FeedBackHttp. The report holds a category, a
 * module and a frequency picked from lists the server provides, plus free text and a contact. On
 * view setup the fragment asks the server for those lists and caches the JSON response under
 * "sp_feedback_configs" in SpUtil. It also fills the lists at once from any copy already cached,
 * so the pickers have entries before the reply arrives. The pickers write their choices into
 * tvSecondSelect1..3, and submitFeedBack reads those texts back, so the displayed titles are what
 * get sent. A successful post closes the fragment 100 ms later.
 */
package net.fennora.sytaren.system.fragment.personal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.fennora.sytaren.common.ScreenParams;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseProjectableActivity;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.dialog.SingleSelectStandardDialog;
import net.fennora.sytaren.common.dialog.VirtualDialogFactory;
import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.api.FeedBackHttp;
import net.fennora.sytaren.common.httpapi.request.FeedBackConfigRequest;
import net.fennora.sytaren.common.httpapi.request.FeedBackRequest;
import net.fennora.sytaren.common.httpapi.response.FeedBackConfigResponse;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.common.view.CommonTitleView;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.footmark.view.FootMarkCheckNetWorkView;
import net.fennora.sytaren.system.fragment.BaseSystemFragment;
import net.fennora.sytaren.system.utils.RegexValidateUtils;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.SpUtil;

import org.json.JSONObject;

public final class FeedBack extends BaseSystemFragment implements CommonTitleView.OnTitleClickListener{
    private LinearLayout llRoot;
    public EditText mEtFeedContent;
    /**
     * submitFeedBack rejects an empty value here and also rejects anything that fails the phone,
     * email and third pattern check in RegexValidateUtils.
     */
    public EditText mEtContact; //选填

    //type title
    private TextView tvMainSelect1;
    private TextView tvMainSelect2;
    private TextView tvMainSelect3;
    //type content
    private TextView tvSecondSelect1;
    /**
     * The second-line texts hold the chosen value of each row; their trimmed text becomes
     * category, module and frequency in the request.
     */
    private TextView tvSecondSelect2;
    private TextView tvSecondSelect3;

    /**
     * These three rows are both click targets and visibility switches: submitFeedBack validates
     * and sends module and frequency only while the matching row is VISIBLE.
     */
    private View mViewSelect1;
    private View mViewSelect2;
    private View mViewSelect3;

    public Button mBtnSubmit;
    private CommonTitleView mCtv_title;

    private TextView mTvOnLine;

    private boolean isRequest = false;
    /**
     * Used only to post mRunnable with a delay after a successful submit.
     */
    @NonNull
    private Handler mHandler = new Handler();

    /**
     * These lists are handed by reference to the picker dialogs and are cleared and refilled in
     * place by setConfigs, so a dialog opened later sees the latest entries.
     */
    private ArrayList<SingleSelectStandardDialog.Item> feedbackTypes = new ArrayList<>();
    private ArrayList<SingleSelectStandardDialog.Item> feedbackModules = new ArrayList<>();
    private ArrayList<SingleSelectStandardDialog.Item> feedbackFreqs = new ArrayList<>();
    private FootMarkCheckNetWorkView mCheckNetWork;

    /**
     * Runs 100 ms after a successful submit; the null check matters because the fragment may have
     * lost its activity by then.
     */
    @NonNull
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mFragmentActivity != null) {
                mFragmentActivity.onBackPressed();
            }
        }
    };

    /**
     * Returns the shared INSTANCE, creating it on the first call; arguments are replaced only when
     * data is non-null, so an earlier bundle stays otherwise.
     */
    @NonNull
    public static FeedBack newInstance(@Nullable Bundle data) {
        if (INSTANCE == null) {
            INSTANCE = new FeedBack();
        }
        if (data != null) {
            INSTANCE.setArguments(data);
        }
        return INSTANCE;
    }

    @Nullable
    public static FeedBack INSTANCE = null;

    @NonNull
    public static FeedBack newInstance() {
        return newInstance(null);
    }

    /**
     * Clearing the static reference makes the next newInstance build a new fragment instead of
     * reusing one whose views are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (INSTANCE != null) {
            INSTANCE = null;
        }
    }

    @Override
    public void doAction() {

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_system_feedback;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void assignViews(@NonNull View rootView) {
        llRoot = rootView.findViewById(R.id.ll_root);
        mEtFeedContent = rootView.findViewById(R.id.et_feed_content);
        // While the text box has content to scroll, the parent is told not to intercept touches so
        // the box scrolls instead of the page; ACTION_UP releases that hold. Returning false
        // leaves normal EditText handling in place.
        mEtFeedContent.setOnTouchListener((v, event) -> {
            if (v.getId() == R.id.et_feed_content) {
                if (canVerticalScroll(mEtFeedContent)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
            return false;
        });
        mEtContact = rootView.findViewById(R.id.et_contact);

        mCheckNetWork = rootView.findViewById(R.id.check_net_work);

        onEasyConnect(((BaseActivity) mActivity).notVirtualMapModeConnected());

        mBtnSubmit = rootView.findViewById(R.id.btn_submit);

        mCtv_title = rootView.findViewById(R.id.ctv_title);
        // tv_done inside the title view is the online-service action handled in onClickTitleDone.
        mTvOnLine = mCtv_title.findViewById(R.id.tv_done);
        if(mTvOnLine != null){
            mTvOnLine.setTextColor(mActivity.getResources().getColorStateList(R.color.selector_custom_text));
        }
        initPageTitle();

        // false selects the taller x420 height for the content box.
        autoLayout(false);

        mViewSelect1 = rootView.findViewById(R.id.layout_select1);
        mViewSelect2 = rootView.findViewById(R.id.layout_select2);
        mViewSelect3 = rootView.findViewById(R.id.layout_select3);

        tvMainSelect1 = mViewSelect1.findViewById(R.id.tv_first_main);
        tvMainSelect2 = mViewSelect2.findViewById(R.id.tv_first_main);
        tvMainSelect3 = mViewSelect3.findViewById(R.id.tv_first_main);
        tvSecondSelect1 = mViewSelect1.findViewById(R.id.tv_first_second);
        tvSecondSelect2 = mViewSelect2.findViewById(R.id.tv_first_second);
        tvSecondSelect3 = mViewSelect3.findViewById(R.id.tv_first_second);
        //type title
        tvMainSelect1.setText(R.string.feedback_type);
        tvMainSelect2.setText(R.string.feedback_function);
        tvMainSelect3.setText(R.string.feedback_happen_probability);
        // In the variants flagged by this Config check, all three picker rows are hidden, so
        // submit skips the module and frequency checks and sends the app name as module.
        if (Config.isMotoOrEasyRide()) {
            mViewSelect1.setVisibility(View.GONE);
            mViewSelect2.setVisibility(View.GONE);
            mViewSelect3.setVisibility(View.GONE);
        }
        // Order matters: the network request starts first, then cached JSON fills the lists now
        // (setConfigs ignores null), setDefault shows the first category, and the screen starts in
        // suggestion mode with the frequency row hidden.
        getConfigData();
        setConfigs(GsonUtils.fromJson(SpUtil.getString(getContext(), "sp_feedback_configs", null), FeedBackConfigResponse.class));
        setDefault();
        swtichFeedbackType(true);
    }

    /**
     * Mutates the existing LayoutParams in place without calling setLayoutParams; it is called
     * only from assignViews, before the view is laid out.
     */
    private void autoLayout(boolean isShort) {
            RelativeLayout.LayoutParams lp_input = (RelativeLayout.LayoutParams) mEtFeedContent.getLayoutParams();
            if(isShort){
                lp_input.height = (int) mContext.getResources().getDimension(R.dimen.x350);
            }else{
                lp_input.height = (int) mContext.getResources().getDimension(R.dimen.x420);
            }
    }

    /**
     * Routes clicks by view id for the back area, the submit button and the three picker rows.
     */
    private OnSingleClickListener mSingleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(@NonNull View v) {
            int id = v.getId();
            if (id == R.id.rl_left) {
                if (mFragmentActivity != null) {
                    mFragmentActivity.onBackPressed();
                }
            } else if (id == R.id.btn_submit) {//提交反馈
                // Submitting needs an open network; offline only a toast appears and nothing is
                // sent.
                if (getActivity() != null && NetUtils.isOpenNetWork(getActivity())) {
                    submitFeedBack();
                } else {
                    CToast.show(R.string.stander_network_avoid);
                }
            } else if (id == R.id.layout_select1) {    //反馈类型
                // The soft keyboard is dismissed before any picker opens.
                hideInput();
                showSelectDialog1();
            } else if (id == R.id.layout_select2) {    //功能
                hideInput();
                showSelectDialog2();
            } else if (id == R.id.layout_select3) {    //发生概率
                hideInput();
                showSelectDialog3();
            }
        }
    };

    @Override
    public void initPresenter() {

    }

    /**
     * Shows the cancel control and labels the done control as online service, hiding it for the
     * variants checked here.
     */
    private void initPageTitle() {
        mCtv_title.setCancelVisible(true);
        mCtv_title.setTitleText(mStringBean.system_feed_back_text);
        mCtv_title.setTvDoneText(R.string.service_online);
        if (Config.isFord() || Config.isMotoOrEasyRide()) {
            mCtv_title.setTvDoneInvisible();
        } else {
            mCtv_title.setTvDoneVisible();
        }
    }

    @Override
    public void getBundleExtras(Bundle bundle) {

    }

    @Override
    public void registListener() {
        mBtnSubmit.setOnClickListener(mSingleClickListener);
        mCtv_title.setOnTitleClickListener(this);
        mViewSelect1.setOnClickListener(mSingleClickListener);
        mViewSelect2.setOnClickListener(mSingleClickListener);
        mViewSelect3.setOnClickListener(mSingleClickListener);
        mCheckNetWork.setOnRefreshListener(onRefreshActionListener);
    }

    /**
     * scrollRange is the text layout height minus the visible content height (view height less top
     * and bottom compound padding). Example: layout 600, view 420, paddings 10 and 10 gives 600 -
     * 400 = 200, and scrollY 0 < 199 returns true. Short text with layout 100 gives -300; at
     * scrollY 0 both tests fail, so the result is false.
     */
    private boolean canVerticalScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight()
                - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        return scrollRange != 0 && (scrollY > 0 || scrollY < scrollRange - 1);
    }

    /**
     * Checks run in this order and the first failure shows a toast and returns: module, then
     * frequency (each only while its row is visible), then content, then contact.
     */
    private void submitFeedBack() {
        if (TextUtils.isEmpty(tvSecondSelect2.getText().toString().trim()) && mViewSelect2.getVisibility()==View.VISIBLE) {
            CToast.show(R.string.feedback_request_fuction);
            return;
        }
        if (TextUtils.isEmpty(tvSecondSelect3.getText().toString().trim()) && mViewSelect3.getVisibility()==View.VISIBLE) {
            CToast.show(R.string.feedback_request_happen_probability);
            return;
        }

        String content = mEtFeedContent.getText().toString().trim();
        String contact = mEtContact.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            CToast.show(R.string.feedback_request_content);
            mEtFeedContent.requestFocus();
            return;
        }
        // An empty contact gets its own message; a non-empty one must match at least one of the
        // three patterns.
        if (!TextUtils.isEmpty(contact)) {
            if (!RegexValidateUtils.checkCellphone(contact)
                    && !RegexValidateUtils.checkEmail(contact)
                    && !RegexValidateUtils.checkQQ(contact)) {
                CToast.show(R.string.feedback_error_contact);
                mEtContact.requestFocus();
                return;
            }
        } else {
            CToast.show(R.string.feedback_request_contact);
            return;
        }
        try {
            // The loading dialog stays up until one of the two callbacks dismisses it on the UI
            // thread.
            SytarenDialogUtil.show(getString(R.string.feedback_uploading));
            HttpApiBase request = new FeedBackHttp();
            FeedBackRequest feedBackRequest = new FeedBackRequest();
            feedBackRequest.setTime(getCurrentFormatTime());
            feedBackRequest.setAction_name("submit");
            FeedBackRequest.Data data = new FeedBackRequest.Data();
            data.setCategory(tvSecondSelect1.getText().toString().trim());
            if (Config.isMotoOrEasyRide()) data.setModule(getString(R.string.app_name));
            else data.setModule(tvSecondSelect2.getText().toString().trim());
            // The frequency is left out of the request whenever its row is hidden, as in
            // suggestion mode.
            if (mViewSelect3.getVisibility()==View.VISIBLE) {
                data.setFreq(tvSecondSelect3.getText().toString().trim());
            }
            data.setContent(content);
            data.setContract(contact);
            feedBackRequest.setData(data);
            request.setBody(feedBackRequest);
            request.setOnJsonHttpResponseListener(new HttpApiBase.JsonHttpResponseListener() {
                @Override
                public void onSuccess(Object data, String rawJsonData) {
                    // The callbacks switch to the UI thread for toasts and dialog work; without an
                    // activity they do nothing.
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(() -> {
                        CToast.show(R.string.feedback_success_submit);
                        SytarenDialogUtil.dismiss();
                        mHandler.postDelayed(mRunnable, 100);
                    });
                }

                @Override
                public void onFailure(Throwable e, String rawJsonData) {
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(() -> {
                        try {
                            // The failure body is read as JSON. Code 1010 shows the
                            // content-invalid message and any other code the generic failure. If
                            // the body is not JSON or has no code, the exception is only logged
                            // and no toast appears, but the loading dialog is still dismissed
                            // below.
                            JSONObject object = new JSONObject(rawJsonData);
                            int code = object.getInt("code");
                            if (code == 1010) {
                                CToast.show(R.string.feedback_content_invalid);
                            } else {
                                CToast.show(R.string.feedback_failure_submit);
                            }
                        } catch (Exception ex) {
                            L.e(getSelfTag(), ex);
                        }
                        SytarenDialogUtil.dismiss();
                    });
                }
            });
            request.post();
        } catch (ParseException e) {
            L.e(getSelfTag(), e);
        }
    }

    @Nullable
    private String getCurrentFormatTime() throws ParseException {
        Date nowTime = new Date();
        String.valueOf(nowTime);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(nowTime);
    }

    /**
     * When offline, the no-network view appears only if nothing is cached; with a cache it is
     * hidden and the cached lists are used, and no request is made. When online, the view is
     * hidden and the "config" action is posted.
     */
    private void getConfigData() {
        boolean isOpenNetWork = NetUtils.isOpenNetWork(getActivity());
        if (!isOpenNetWork) {
            if (TextUtils.isEmpty(SpUtil.getString(getActivity(), "sp_feedback_configs", ""))) {
                mCheckNetWork.notOpenNetWork();
            } else {
                mCheckNetWork.hide();
            }
            return;
        }
        mCheckNetWork.hide();

        HttpApiBase request = new FeedBackHttp();
        FeedBackConfigRequest feedBackRequest = new FeedBackConfigRequest();
        feedBackRequest.setAction_name("config");
        request.setBody(feedBackRequest);
       request.setOnJsonHttpResponseListener(new HttpApiBase.JsonHttpResponseListener() {
            @Override
            public void onSuccess(Object data, String rawJsonData) {
                // The serialized response is cached first and the lists are replaced on the
                // callback thread. Only setDefault, which touches views, runs on the UI thread.
                SpUtil.put(getContext(), "sp_feedback_configs", GsonUtils.toJson(data));
                setConfigs((FeedBackConfigResponse) data);
                if (getActivity() == null) return;
                getActivity().runOnUiThread(()->{
                    setDefault();
                });
            }

            @Override
            public void onFailure(Throwable e, String rawJsonData) {
                L.d(getSelfTag(), "onFailure   rawJsonData == " + rawJsonData);
                // On failure the cached lists and current entries stay as they were.
                CToast.show(e.getMessage());
            }
        });
        request.post();
    }


    @Override
    public void onClickTitleBack() {
        if (mFragmentActivity != null) {
            mFragmentActivity.onBackPressed();
        }
    }

    @Override
    public void onClickTitleCancel() {

    }

    /**
     * When mirror mode is on and isBackMirror holds, only a toast asks the user to operate the
     * phone. Otherwise a VIEW intent opens the help page. In mirror mode a toast then follows: if
     * the activity is not showing, it asks the user to bring the app to the front and retry; if it
     * is showing, it asks for phone operation and calls lightScreenAndDarkLater.
     */
    @Override
    public void onClickTitleDone(boolean isMirrorMode) {
        if (isMirrorMode && BaseProjectableActivity.isBackMirror()) {
            MToast.show(R.string.please_operation_phone);
        } else {
            Intent intent=new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url=Uri.parse("http://www.vendor.example/jump/qiyuhelpForClient");
            intent.setData(content_url);
            startActivity(intent);
            if (isMirrorMode) {
                if (mActivity instanceof BaseActivity && !((BaseActivity)mActivity).isShowing()) {
                    MToast.show(String.format(mActivity.getString(net.fennora.sytaren.common.R.string.switch_front_and_retry),
                            mActivity.getString(net.fennora.sytaren.common.R.string.app_name)));
                } else {
                    MToast.show(R.string.please_operation_phone);
                    ((BaseActivity)mActivity).lightScreenAndDarkLater();
                }
            }
        }
    }

    /**
     * Returning false leaves back handling to the host.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);

        // Reapplies theme colours to views set in assignViews, so it depends on those views
        // already being assigned.
        llRoot.setBackgroundColor(theme.color(R.color.C_Main_BG));
        mViewSelect1.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_list_item));
        mViewSelect2.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_list_item));
        mViewSelect3.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_list_item));
        mCtv_title.onThemeChanged(theme);
        mEtFeedContent.setHintTextColor(theme.color(R.color.C_Text_Scend));
        mEtFeedContent.setTextColor(theme.color(R.color.C_Text_Main));
        mEtContact.setHintTextColor(theme.color(R.color.C_Text_Scend));
        mEtContact.setTextColor(theme.color(R.color.C_Text_Main));
    }

    @NonNull
    @Override
    public String getSelfTag() {
        return "FeedBack";
    }

    /**
     * The refresh action on the no-network view simply retries getConfigData.
     */
    public FootMarkCheckNetWorkView.OnRefreshActionListener onRefreshActionListener = () -> getConfigData();

    /**
     * Suggestion mode hides the frequency row and swaps the content hint. Because submitFeedBack
     * tests that row's visibility, frequency is then neither required nor sent.
     */
    private void swtichFeedbackType(boolean isSuggest){
        mViewSelect3.setVisibility(isSuggest ? View.GONE : View.VISIBLE);
        mEtFeedContent.setHint(isSuggest ? R.string.feedback_content_hint_new_type1 : R.string.feedback_content_hint_new_type2);
    }

    /**
     * A null response is ignored. Otherwise each list is cleared and rebuilt from the matching
     * config array with every item unselected.
     */
    private void setConfigs(FeedBackConfigResponse response){
        if(response == null){
            return;
        }
        feedbackTypes.clear();
        for (String json : response.getConfigs().getCATEGORY()) {
            feedbackTypes.add(new SingleSelectStandardDialog.Item(json, false));
        }
        feedbackModules.clear();
        for (String json : response.getConfigs().getMODULE()) {
            feedbackModules.add(new SingleSelectStandardDialog.Item(json, false));
        }
        feedbackFreqs.clear();
        for (String json : response.getConfigs().getFREQ()) {
            feedbackFreqs.add(new SingleSelectStandardDialog.Item(json, false));
        }
    }

    /**
     * Only the category gets a default value, the first entry if any exists. Module and frequency
     * get hints, not text, so they stay empty until picked and submit's empty checks catch them.
     */
    private void setDefault (){
        if(feedbackTypes.size() > 0){
          tvSecondSelect1.setText(feedbackTypes.get(0).getTitle());
        }
        tvSecondSelect2.setHint(getString(R.string.need_input));
        tvSecondSelect3.setHint(getString(R.string.need_input));
    }

    private void hideInput() {
        // The keyboard is hidden only when the input method reports it is active, using the
        // content box's window token.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(getContext().INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(mEtFeedContent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * If the factory returns null, no dialog is shown. Picking the entry whose title equals
     * feedback_for_suggestions switches to suggestion mode, and any other pick shows the frequency
     * row.
     */
    private void showSelectDialog1(){
        SingleSelectStandardDialog dialog = VirtualDialogFactory.create(SingleSelectStandardDialog.class);
        if (dialog != null) {
            dialog.setTitle(R.string.feedback_type);//反馈类型
            dialog.setData(feedbackTypes);
            dialog.setSingleClickSelected(true);
            dialog.setOnSelectedListener(data -> {
                if(data != null){
                    String name = data.getTitle();
                    tvSecondSelect1.setText(name);
                    //功能建议，发生概率隐藏
                    swtichFeedbackType(TextUtils.equals(name, getString(R.string.feedback_for_suggestions)));

                }
            });
            dialog.show();
        }
    }

    private void showSelectDialog2(){
        SingleSelectStandardDialog dialog = VirtualDialogFactory.create(SingleSelectStandardDialog.class);
        if (dialog != null) {
            dialog.setTitle(R.string.feedback_function);// 功能
            // The module list is capped at half of ScreenParams.getFullScreenMax() in height.
            dialog.setHeight(ScreenParams.getFullScreenMax()/2);
            dialog.setData(feedbackModules);
            dialog.setSingleClickSelected(true);
            dialog.setOnSelectedListener(data -> {
                if(data != null){
                    tvSecondSelect2.setText(data.getTitle());
                }
            });
            dialog.show();
        }
    }

    /**
     * The chosen frequency title is shown in tvSecondSelect3, which submit reads while that row is
     * visible.
     */
    private void showSelectDialog3(){
        SingleSelectStandardDialog dialog = VirtualDialogFactory.create(SingleSelectStandardDialog.class);
        if (dialog != null) {
            dialog.setTitle(R.string.feedback_happen_probability);// 发生概率
            dialog.setData(feedbackFreqs);
            dialog.setSingleClickSelected(true);
            dialog.setOnSelectedListener(data -> {
                if(data != null){
                    tvSecondSelect3.setText(data.getTitle());
                }
            });
            dialog.show();
        }
    }
}
