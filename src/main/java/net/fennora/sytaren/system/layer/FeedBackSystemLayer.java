/*
 * Builds and runs a feedback form layer: the user picks a category, module and frequency from
 * server-supplied option lists, types a description and a contact, and the form is posted to the
 * feedback API. At creation the layer requests fresh options and applies any copy cached in shared
 * preferences. A successful config response refreshes the cache, the three option lists and the
 * default labels. The secondary text views of the three selector rows hold the current selections,
 * and submitFeedBack reads them back from there. The visibility of the third row decides whether a
 * frequency is required and sent.
 */
package net.fennora.sytaren.system.layer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.ScreenParams;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseProjectableActivity;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.LayerStandardTitleView;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.MirrorSingleSelectStandardDialog;
import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.api.FeedBackHttp;
import net.fennora.sytaren.common.httpapi.request.FeedBackConfigRequest;
import net.fennora.sytaren.common.httpapi.request.FeedBackRequest;
import net.fennora.sytaren.common.httpapi.response.FeedBackConfigResponse;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.common.utils.CheckFrontAppUtils;
import net.fennora.sytaren.common.view.CommonTitleView;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.footmark.view.FootMarkCheckNetWorkView;
import net.fennora.sytaren.system.utils.RegexValidateUtils;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.KeyboardStatus;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.SpUtil;

import org.json.JSONObject;

/**
 * Layer callbacks drive the lifecycle: onCreate binds views and listeners, theme changes restyle
 * them, and title clicks navigate back or open help.
 */
public final class FeedBackSystemLayer extends SettingBaseLayer implements CommonTitleView.OnTitleClickListener {

    public EditText mEtFeedContent;
    public EditText mEtContact;

    /**
     * Submit, the three selector rows and the network-check view's refresh action share listeners
     * set in registerListener, so it must run after assignViews has filled these fields.
     */
    public Button mBtnSubmit;
    private ConstraintLayout llRoot;
    private FootMarkCheckNetWorkView mCheckNetWork;

    /**
     * The third row is shown only for non-suggestion categories, and its visibility is read again
     * at submit time.
     */
    private View mViewSelect1;
    private View mViewSelect2;
    private View mViewSelect3;

    private TextView tvMainSelect1;
    private TextView tvMainSelect2;
    private TextView tvMainSelect3;

    /**
     * These secondary labels act as the form's selection state, holding either a chosen option
     * title or the need_input placeholder.
     */
    private TextView tvSecondSelect1;
    private TextView tvSecondSelect2;
    private TextView tvSecondSelect3;

    private LayerStandardTitleView mCtv_title;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the layer; used only to delay closing the layer after a successful submit.
     */
    @NonNull
    private final Handler mHandler = new Handler();

    /**
     * Option lists shown by the three selector dialogs, rebuilt by setConfigs from the cached or
     * freshly fetched config.
     */
    private final ArrayList<MirrorSingleSelectStandardDialog.Item> feedbackTypes = new ArrayList<>();
    private final ArrayList<MirrorSingleSelectStandardDialog.Item> feedbackModules = new ArrayList<>();
    private final ArrayList<MirrorSingleSelectStandardDialog.Item> feedbackFreqs = new ArrayList<>();
    @NonNull
    private final Runnable mRunnable = () -> LayerManager.get().pressMirrorBack();
    /**
     * Retrying from the network-check view simply re-runs the config fetch.
     */
    private final FootMarkCheckNetWorkView.OnRefreshActionListener onRefreshActionListener = () -> getConfigData();
    @NonNull
    private final OnSingleClickListener mSingleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(@NonNull View v) {
            int id = v.getId();
            if (id == R.id.rl_left) {
                LayerManager.get().pressMirrorBack();
            } else if (id == R.id.btn_submit) {
                if (NetUtils.isOpenNetWork(getContext())) {
                    submitFeedBack();
                } else {
                    CToast.show(R.string.stander_network_avoid);
                }
            } else if (id == R.id.layout_select1) {
                // The keyboard is hidden before each picker opens so it does not stay over the
                // dialog.
                hideInput();
                showSelectDialog1();
            } else if (id == R.id.layout_select2) {
                hideInput();
                showSelectDialog2();
            } else if (id == R.id.layout_select3) {
                hideInput();
                showSelectDialog3();
            }

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.layer_system_feedback;
    }

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        assignViews(view);
        registerListener();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void assignViews(@NonNull View view) {
        llRoot = view.findViewById(R.id.ll_root);
        mEtFeedContent = view.findViewById(R.id.et_feed_content);
        // Keeps the parent from stealing vertical drags while the description field itself still
        // has text to scroll.
        mEtFeedContent.setOnTouchListener((v, event) -> {
            if (v.getId() == R.id.et_feed_content) {
                //当EditText监听到事件，说明已经获取到焦点
                //解决EditText中内容可以上下滚动，但是ScrollView中的内容并没有滚动到的优化
                //需要手动去触发滚动
                if (canVerticalScroll(mEtFeedContent)) {
                    //处理滑动事件，当EditText的滑动事件分发完成的时候
                    //才会向外层级传导事件，请看源代码，描述如下
                    /**
                     * {@link android.view.ViewGroup#dispatchTransformedTouchEvent(MotionEvent, boolean,
                     *        View, int)}
                     * {@link android.view.ViewGroup#dispatchTouchEvent(MotionEvent)}
                     * these two methods.
                     */
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // ACTION_MASK strips the pointer-index bits, so the check matches ACTION_UP
                    // for any pointer; releasing here returns intercept control to the parent once
                    // the gesture ends.
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
            // Returning false leaves normal handling, such as cursor placement and text scrolling,
            // to the EditText.
            return false;
        });
        mEtContact = view.findViewById(R.id.et_contact);
        mCheckNetWork = view.findViewById(R.id.check_net_work);
        mBtnSubmit = view.findViewById(R.id.btn_submit);
        mCtv_title = view.findViewById(R.id.ctv_title);

        mViewSelect1 = view.findViewById(R.id.layout_select1);
        mViewSelect2 = view.findViewById(R.id.layout_select2);
        mViewSelect3 = view.findViewById(R.id.layout_select3);
        // Each selector row uses the same inner layout, so the same two ids are looked up within
        // each row's own view.
        tvMainSelect1 = mViewSelect1.findViewById(R.id.tv_first_main);
        tvMainSelect2 = mViewSelect2.findViewById(R.id.tv_first_main);
        tvMainSelect3 = mViewSelect3.findViewById(R.id.tv_first_main);
        tvSecondSelect1 = mViewSelect1.findViewById(R.id.tv_first_second);
        tvSecondSelect2 = mViewSelect2.findViewById(R.id.tv_first_second);
        tvSecondSelect3 = mViewSelect3.findViewById(R.id.tv_first_second);
        tvMainSelect1.setText(R.string.feedback_type);
        tvMainSelect2.setText(R.string.feedback_function);
        tvMainSelect3.setText(R.string.feedback_happen_probability);

        // The fetch is started first; the cached copy read below fills the lists and labels now,
        // so the pickers have options even when the network is off or the request fails.
        getConfigData();

        // Reads the JSON stored under the same key that getConfigData writes; if nothing is
        // stored, the result is passed to setConfigs, which returns early on null.
        final FeedBackConfigResponse feedBackConfigResponse = GsonUtils.fromJson(SpUtil.getString(getContext(), "sp_feedback_configs", null), FeedBackConfigResponse.class);
        setConfigs(feedBackConfigResponse);
        setDefault();

        // The form starts in suggestion mode, with the frequency row hidden, whatever category
        // setDefault shows first.
        swtichFeedbackType(true);
    }

    public void registerListener() {
        mBtnSubmit.setOnClickListener(mSingleClickListener);
        mViewSelect1.setOnClickListener(mSingleClickListener);
        mViewSelect2.setOnClickListener(mSingleClickListener);
        mViewSelect3.setOnClickListener(mSingleClickListener);

        mCheckNetWork.setOnRefreshListener(onRefreshActionListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The keyboard is dismissed on teardown so it does not outlive the layer.
        KeyboardStatus.hideKeyboard(getContext());
    }

    @Override
    public boolean onBackPressed() {
        // Always returns false from this layer's back handler.
        return false;
    }

    @Override
    public String TAG() {
        return "FeedBackSystemLayer";
    }

    /**
     * EditText是否可以垂直滑动
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        // 控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();

        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;
        // Content that exactly fits the visible area cannot scroll in either direction.
        if (scrollDifference == 0) {
            return false;
        }
        // True when the text can still move up, scrollY above 0, or down, scrollY below the last
        // offset.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    /**
     * Validates in a fixed order, showing one toast and stopping at the first failure: module,
     * frequency (only if its row is visible), description, then contact.
     */
    private void submitFeedBack() {
        final String fuction = tvSecondSelect2.getText().toString().trim();
        // The placeholder text counts as no selection, compared case-insensitively against the
        // need_input string.
        if (TextUtils.isEmpty(fuction) || getContext().getString(R.string.need_input).equalsIgnoreCase(fuction)) {
            CToast.show(R.string.feedback_request_fuction);
            return;
        }
        final String happenPro = tvSecondSelect3.getText().toString().trim();
        boolean isEmptyPro = TextUtils.isEmpty(happenPro) || getContext().getString(R.string.need_input).equalsIgnoreCase(happenPro);
        if (isEmptyPro && mViewSelect3.getVisibility() == View.VISIBLE) {
            CToast.show(R.string.feedback_request_happen_probability);
            return;
        }
        final String feedContent = mEtFeedContent.getText().toString().trim();
        final String contact = mEtContact.getText().toString().trim();
        if (TextUtils.isEmpty(feedContent)) {
            CToast.show(R.string.feedback_request_content);
            mEtFeedContent.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(contact)) {
            CToast.show(R.string.feedback_request_contact);
            return;
        } else {
            // The contact must match at least one of the cellphone, email or QQ patterns before
            // the request is built.
            if (!RegexValidateUtils.checkCellphone(contact) &&
                !RegexValidateUtils.checkEmail(contact) &&
                !RegexValidateUtils.checkQQ(contact)) {
                CToast.show(R.string.feedback_error_contact);
                mEtContact.requestFocus();
                return;
            } else {
                L.e(TAG(), "content check not pass");
            }
        }
        try {
            // The progress dialog opened here is dismissed in both response callbacks.
            SytarenDialogUtil.show(getContext().getString(R.string.feedback_uploading));
            HttpApiBase httpApiBase = new FeedBackHttp();
            FeedBackRequest feedBackRequest = new FeedBackRequest();
            // The timestamp uses local time in year-month-day 24-hour format from
            // getCurrentFormatTime.
            feedBackRequest.setTime(getCurrentFormatTime());
            feedBackRequest.setAction_name("submit");
            FeedBackRequest.Data data = new FeedBackRequest.Data();
            data.setCategory(tvSecondSelect1.getText().toString().trim());
            data.setModule(tvSecondSelect2.getText().toString().trim());
            // Frequency is sent only when its row is visible, which matches the validation above.
            if (mViewSelect3.getVisibility() == View.VISIBLE) {
                data.setFreq(tvSecondSelect3.getText().toString().trim());
            }
            data.setContent(feedContent);
            // The contact value is sent through the request's setContract field.
            data.setContract(contact);
            feedBackRequest.setData(data);
            httpApiBase.setBody(feedBackRequest);
            httpApiBase.setOnJsonHttpResponseListener(new HttpApiBase.JsonHttpResponseListener() {

                @Override
                public void onSuccess(Object data, String rawJson) {
                    CBThreadPoolExecutor.runOnMainThread(() -> {
                        CToast.show(R.string.feedback_success_submit);
                        SytarenDialogUtil.dismiss();
                        // Closes the layer 100 ms after the success toast by posting mRunnable,
                        // which presses mirror back.
                        mHandler.postDelayed(mRunnable, 100);
                    });
                }

                @Override
                public void onFailure(Throwable error, String rawJson) {
                    SytarenDialogUtil.dismiss();
                    // With no body, a generic failure toast is shown; with a body, the JSON code
                    // field chooses the message.
                    if (TextUtils.isEmpty(rawJson)) {
                        CToast.show(R.string.feedback_failure_submit);
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(rawJson);
                            // Server code 1010 maps to the content-invalid message; every other
                            // code gets the generic failure toast.
                            if (jsonObject.getInt("code") == 1010) {
                                CToast.show(R.string.feedback_content_invalid);
                            } else {
                                CToast.show(R.string.feedback_failure_submit);
                            }
                        } catch (Exception e) {
                            // If the body is not JSON or has no integer code field, only a log
                            // entry is written and no toast is shown.
                            L.e(TAG(), e);
                        }
                    }
                }

            });
            httpApiBase.post();
        } catch (ParseException e) {
            L.e(TAG(), e);
        }
    }

    /**
     * Fetches the option lists; with no open network it shows a toast and returns, leaving the
     * cached config in place.
     */
    private void getConfigData() {
        if (!NetUtils.isOpenNetWork(this.getContext())) {
            CToast.show(R.string.stander_network_avoid);
            return;
        }
        HttpApiBase httpApiBase = new FeedBackHttp();
        FeedBackConfigRequest feedBackConfigRequest = new FeedBackConfigRequest();
        feedBackConfigRequest.setAction_name("config");
        httpApiBase.setBody(feedBackConfigRequest);
        httpApiBase.setOnJsonHttpResponseListener(new HttpApiBase.JsonHttpResponseListener<FeedBackConfigResponse>() {

            @Override
            public void onSuccess(FeedBackConfigResponse feedBackConfigResponse, String rawJson) {
                // The response is cached as JSON under the key assignViews reads, so the next open
                // starts from these options.
                SpUtil.put(getContext(), "sp_feedback_configs", GsonUtils.toJson(feedBackConfigResponse));
                setConfigs(feedBackConfigResponse);
                // setDefault touches views, so it is posted to the main thread; it resets module
                // and frequency to the placeholder, clearing any choice the user made before the
                // response arrived.
                CBThreadPoolExecutor.runOnMainThread(() -> setDefault());
            }

            @Override
            public void onFailure(Throwable e, String rawJsonData) {
                L.d(TAG(), "onFailure   rawJsonData == " + rawJsonData);
                // Shows the throwable's message as the toast text.
                CToast.show(e.getMessage());
            }
        });
        httpApiBase.post();
    }

    @NonNull
    private String getCurrentFormatTime() throws ParseException {
        Date date=new Date();
        // Builds a new formatter on each call in the default time zone; the throws clause covers
        // no parsing, since only format is called.
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(date);
    }

    @Override
    public void onClickTitleBack() {
        LayerManager.get().pressMirrorBack();
    }

    @Override
    public void onClickTitleCancel() {
    }

    /**
     * Opens the help page in a viewer; when mirrored, it also tells the user to continue on the
     * phone.
     */
    @Override
    public void onClickTitleDone(boolean isMirror) {
        Activity activity = CheckFrontAppUtils.getCurrentActivity();
        // In mirror mode with the projection in the back state, the user is only told to use the
        // phone and nothing is opened.
        if (isMirror && BaseProjectableActivity.isBackMirror()) {
            MToast.show(R.string.please_operation_phone);
            return;
        }
        // Only a front activity of type BaseActivity can start the view intent; otherwise the
        // click does nothing.
        if (activity instanceof BaseActivity) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri helpUrl = Uri.parse("http://www.vendor.example/jump/helpForClient");
            intent.setData(helpUrl);
            activity.startActivity(intent);
            if (isMirror) {
                BaseActivity baseActivity = (BaseActivity) activity;
                // If the app's activity is not showing, the toast asks the user to bring the named
                // app to the front and retry; otherwise the screen is lit and dimmed later.
                if (!baseActivity.isShowing()) {
                    MToast.show(String.format(activity.getString(net.fennora.sytaren.common.R.string.switch_front_and_retry), activity.getString(net.fennora.sytaren.common.R.string.app_name)));
                } else {
                    MToast.show(R.string.please_operation_phone);
                    baseActivity.lightScreenAndDarkLater();
                }
            }
        }
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        // Colors come from two resource sets: the inputs and button use the navi module's ids,
        // while the selector labels use this module's ids.
        super.onThemeChanged(theme);
        mEtFeedContent.setHintTextColor(theme.color(net.fennora.sytaren.navi.R.color.c_t13));
        mEtFeedContent.setTextColor(theme.color(net.fennora.sytaren.navi.R.color.c_t12));
        mEtFeedContent.setBackground(theme.drawable(getContext(), R.drawable.bg_feedback_input));
        mEtContact.setHintTextColor(theme.color(net.fennora.sytaren.navi.R.color.c_t13));
        mEtContact.setTextColor(theme.color(net.fennora.sytaren.navi.R.color.c_t12));
        mEtContact.setBackground(theme.drawable(getContext(), R.drawable.bg_feedback_input));

        mBtnSubmit.setBackground(theme.drawable(getContext(), net.fennora.sytaren.navi.R.drawable.theme_bg_radius_3_button));
        mBtnSubmit.setTextColor(theme.color(net.fennora.sytaren.navi.R.color.c_t3));

        mViewSelect1.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_music_item));
        mViewSelect2.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_music_item));
        mViewSelect3.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_music_item));

        tvMainSelect1.setTextColor(theme.color(R.color.c_t12));
        tvSecondSelect1.setTextColor(theme.color(R.color.c_t13));
        tvMainSelect2.setTextColor(theme.color(R.color.c_t12));
        tvSecondSelect2.setTextColor(theme.color(R.color.c_t13));
        tvMainSelect3.setTextColor(theme.color(R.color.c_t12));
        tvSecondSelect3.setTextColor(theme.color(R.color.c_t13));

    }

    /**
     * Suggestion mode hides the frequency row, so it is neither validated nor sent, and shows the
     * matching description hint.
     */
    private void swtichFeedbackType(boolean isSuggestion) {
        mViewSelect3.setVisibility(isSuggestion ? View.GONE : View.VISIBLE);
        mEtFeedContent.setHint(isSuggestion ? R.string.feedback_content_hint_new_type1 : R.string.feedback_content_hint_new_type2);
    }

    /***
     * 设置数据
     */
    private void setConfigs(FeedBackConfigResponse response) {
        // A missing config leaves the current option lists as they are.
        if (response == null) {
            return;
        }
        // Each list is cleared before refilling, so applying the cached config and then the
        // fetched one does not duplicate options.
        feedbackTypes.clear();
        for (String category : response.getConfigs().getCATEGORY()) {
            // Every option starts unselected.
            MirrorSingleSelectStandardDialog.Item item = new MirrorSingleSelectStandardDialog.Item(category, false);
            feedbackTypes.add(item);
        }
        feedbackModules.clear();
        for (String module : response.getConfigs().getMODULE()) {
            MirrorSingleSelectStandardDialog.Item item = new MirrorSingleSelectStandardDialog.Item(module, false);
            feedbackModules.add(item);
        }
        feedbackFreqs.clear();
        for (String freq : response.getConfigs().getFREQ()) {
            MirrorSingleSelectStandardDialog.Item item = new MirrorSingleSelectStandardDialog.Item(freq, false);
            feedbackFreqs.add(item);
        }
    }

    private void setDefault() {
        // The category defaults to the first option; with an empty list the label keeps its
        // previous text.
        if (feedbackTypes.size() > 0) {
            tvSecondSelect1.setText(feedbackTypes.get(0).getTitle());
        }
        // Module and frequency are reset to the placeholder that submitFeedBack treats as no
        // selection.
        tvSecondSelect2.setText(getContext().getString(R.string.need_input));
        tvSecondSelect3.setText(getContext().getString(R.string.need_input));
    }

    private void hideInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden using the description field's window token, which belongs to the
        // same window as the contact field.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(mEtFeedContent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    private void showSelectDialog1() {
        // If the factory returns no dialog, the tap does nothing.
        MirrorSingleSelectStandardDialog mirrorSingleSelectStandardDialog = DialogFactory.createDialog(MirrorSingleSelectStandardDialog.class);
        if (mirrorSingleSelectStandardDialog != null) {
            mirrorSingleSelectStandardDialog.setTitle(R.string.feedback_type);
            mirrorSingleSelectStandardDialog.setData(feedbackTypes);
            mirrorSingleSelectStandardDialog.setSingleClickSelected(true);
            mirrorSingleSelectStandardDialog.setOnSelectedListener(item -> {
                if (item != null) {
                    final String typeString = item.getTitle();
                    tvSecondSelect1.setText(typeString);
                    // Choosing the suggestions category hides the frequency row; any other
                    // category shows it and makes a frequency required.
                    swtichFeedbackType(TextUtils.equals(typeString, getContext().getString(R.string.feedback_for_suggestions)));
                }
            });
            mirrorSingleSelectStandardDialog.show();
        }
    }

    private void showSelectDialog2() {
        MirrorSingleSelectStandardDialog mirrorSingleSelectStandardDialog = DialogFactory.createDialog(MirrorSingleSelectStandardDialog.class);
        if (mirrorSingleSelectStandardDialog != null) {
            mirrorSingleSelectStandardDialog.setTitle(R.string.feedback_function);
            // The module list is capped at half of ScreenParams.getFullScreenMax().
            mirrorSingleSelectStandardDialog.setHeight(ScreenParams.getFullScreenMax() / 2);
            mirrorSingleSelectStandardDialog.setData(feedbackModules);
            mirrorSingleSelectStandardDialog.setSingleClickSelected(true);
            mirrorSingleSelectStandardDialog.setOnSelectedListener(item -> {
                if (item != null) {
                    tvSecondSelect2.setText(item.getTitle());
                }
            });
            mirrorSingleSelectStandardDialog.show();
        }
    }

    private void showSelectDialog3() {
        MirrorSingleSelectStandardDialog mirrorSingleSelectStandardDialog = DialogFactory.createDialog(MirrorSingleSelectStandardDialog.class);
        if (mirrorSingleSelectStandardDialog != null) {
            mirrorSingleSelectStandardDialog.setTitle(R.string.feedback_happen_probability);
            mirrorSingleSelectStandardDialog.setData(feedbackFreqs);
            mirrorSingleSelectStandardDialog.setSingleClickSelected(true);
            mirrorSingleSelectStandardDialog.setOnSelectedListener(item -> {
                if (item != null) {
                    // A null selection leaves the current frequency label unchanged.
                    tvSecondSelect3.setText(item.getTitle());
                }
            });
            mirrorSingleSelectStandardDialog.show();
        }
    }


}
