package net.fennora.sytaren.phone.layer;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.BaseBundle;
import android.provider.CallLog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.mirror.LayerPhoneTitleView;
import net.fennora.sytaren.common.base.mirror.PhoneBaseLayer;
import net.fennora.sytaren.common.inter.IPhoneListener;
import net.fennora.sytaren.common.utils.PhoneListenerUtils;
import net.fennora.sytaren.phone.R;
import net.fennora.sytaren.phone.adapter.LayerPhoneCallLogAdapter;
import net.fennora.sytaren.phone.adapter.LayerPhoneContactAdapter;
import net.fennora.sytaren.phone.helper.CallLogHelper;
import net.fennora.sytaren.phone.helper.CustomContactsHelper;
import net.fennora.sytaren.phone.listener.LoadCallLogListener;
import net.fennora.sytaren.phone.listener.LoadCustomContactsListener;
import net.fennora.sytaren.phone.model.CallLogUnit;
import net.fennora.sytaren.phone.model.CustomContact;
import net.fennora.sytaren.phone.utils.PhoneStatUtils;
import net.fennora.sytaren.phone.utils.PhoneUtils;
import net.fennora.sytaren.phone.view.LetterCustomContactContainer;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.speech.inter.ITxzController;
import net.fennora.sytaren.speech.mvw.MVWListener;
import net.fennora.sytaren.speech.presenter.MVWPresenter;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.DimenUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.utils.PermissionCheck;
import net.fennora.sytaren.view.MirrorCommonEmptyView;
import net.fennora.sytaren.view.MirrorLoadingView;
import net.fennora.sytaren.view.NumberKeyboardView;

/**
 * Phone page of the mirror screen with three tabs: call history, dial pad and contacts. It is its
 * own call-log and contact load listener, so results arrive through the callbacks below. It also
 * handles voice commands that switch tabs or leave the page.
 */
public class MirrorPhoneLayer extends PhoneBaseLayer implements LoadCallLogListener,
        LoadCustomContactsListener,
        ITxzController,
        MVWListener {

    public static final String KEY_PAGE_TYPE = "KEY_PAGE_TYPE";
    /**
     * The voice patterns use matches(), so the whole recognized phrase must match. An utterance
     * with extra words around it falls through and mvwSuccess returns false.
     */
    private static final Pattern backPattern = Pattern.compile("退出电话");
    private static final Pattern dialPadPattern = Pattern.compile("(拨号键?盘)|(打开拨号盘)");

    private static final Pattern contactsPattern = Pattern.compile("(联系人)|(打开联系人)|(查看联系人)|(通讯录)|(打开通讯录)");
    private static final Pattern callLogPattern = Pattern.compile("(通话记录)|(打开通话记录)|(最近通话)");

    private final List<CustomContact> contactList = new ArrayList<>();

    private LetterCustomContactContainer contactContainer;//联系人

    public DialView vDialView;//动态拨号盘

    @Nullable
    private LayerPhoneCallLogAdapter callLogAdapter;//最近通话适配器

    private ArrayList<CallLogUnit> callLogs;//最近通话集合
    private EditText inputEdit;

    private RadioGroup tabGroup; //选项卡切换组件
    private RadioButton historyTab;
    private RadioButton dialTab;
    private RadioButton contactTab;

    private ListView callLogList;

    private ViewAnimator pageAnimator;

    private ListView contactSearchList;//搜索联系人列表

    private LayerPhoneContactAdapter contactAdapter;//联系人适配器
    private LayerPhoneTitleView titleView;
    private MirrorCommonEmptyView emptyView;
    private MirrorLoadingView loadingView;

    /**
     * Caret offset recorded in onTextChanged as start + count. afterTextChanged restores it,
     * keeping the caret after inserted digits instead of at the end. Example: inserting "5" at
     * offset 2 of "1234" stores 3.
     */
    private int cursorPosition;
    /**
     * Starts true so the delayed first load in initView can run before onResume. onPause clears
     * it, which skips that load if the page is left within the delay.
     */
    private boolean resumed = true;
    @Nullable
    private ContentResolver contentResolver;
    /**
     * Tab to show once loading starts. initView and setPageType both derive it from the page type:
     * 106 selects dial, 105 contacts, and any other value history.
     */
    private int checkedTabId = R.id.layer_phone_rb_history;
    @NonNull
    private final IPhoneListener phoneListener = new IPhoneListener() {

        @Override
        public void onPhoneRinging(String number) {

        }

        @Override
        public void onPhoneAnswer(String number) {

        }

        @Override
        public void onPhoneEnd() {
            L.d(TAG(), "onPhoneEnd");
            // The short delay gives the system time to write the ended call into the call log
            // before it is re-read.
            CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(() -> CallLogHelper.getInstance().loadCallLog(getContext()), 100);
        }
    };

    @Override
    public void loadFirstCallLog(CallLogUnit lastCallLog) {

    }

    /**
     * Filters contacts by T9 input and swaps the tab bar for the search list while there is input.
     * An empty input restores the full local contact list. The shared contactList backs the search
     * adapter and the name lookup in dialPhone.
     */
    private void searchContacts(String input) {
        if (TextUtils.isEmpty(input)) {
            // A null argument is passed rather than an empty string whenever the input is empty.
            CustomContactsHelper.getInstance().parseT9InputSearchContacts(null);
        } else {
            CustomContactsHelper.getInstance().parseT9InputSearchContacts(input);
        }

        boolean hasInput = !TextUtils.isEmpty(input);
        contactSearchList.setVisibility(hasInput ? View.VISIBLE : View.GONE);
        tabGroup.setVisibility(hasInput ? View.GONE : View.VISIBLE);
        // Cleared before refilling, so a null search result leaves the list empty rather than
        // stale.
        contactList.clear();
        if (hasInput) {
            List<CustomContact> searchResultList = CustomContactsHelper.getInstance().getmSearchContacts();
            if (searchResultList != null) {
                contactList.addAll(searchResultList);
            }

        } else {
            List<CustomContact> localContactList = CustomContactsHelper.getInstance().getCustomContactList();
            L.i(TAG(), "size=" + localContactList.size());
            contactList.addAll(localContactList);
        }
        if (contactAdapter != null) {
            contactAdapter.notifyDataSetChanged();
        }
    }

    private void clearInputOnLongPress(View v) {
        if (inputEdit.getText().toString().length() > 0) {
            inputEdit.setText("");
        }
    }

    /**
     * Dials the first adapter entry as the fallback when the input is empty. The cast assumes
     * getItem(0) returns a CallLogUnit or null.
     */
    public static void dialTopCallLog(MirrorPhoneLayer layer) {
        CallLogUnit lastCallLog = null;
        if (layer.callLogAdapter != null) {

            lastCallLog = (CallLogUnit) layer.callLogAdapter.getItem(0);
        }
        String number = null;
        String name = null;
        if (lastCallLog != null) {
            name = lastCallLog.getName();
            number = lastCallLog.getNumber();
        }
        layer.dialPhone(name, number);
    }

    public static void clearInputField(MirrorPhoneLayer layer) {
        layer.inputEdit.setText("");//拨号完成，清空输入框内容
    }

    /**
     * Dials the typed number if there is one, otherwise the given fallback. The fallback is
     * dropped unless both its name and number are non-empty. A typed number is labelled with the
     * first contact whose number equals it exactly, or with an empty name if none match.
     */
    public void dialPhone(String lastCallLogName, String lastCallLogNumber) {
        PhoneStatUtils.onEvent(getContext(), "手动输号");
        String inputNumber = inputEdit.getText().toString();
        if (TextUtils.isEmpty(inputNumber)) {
            //拨打曾经拨打过的号码
            if (TextUtils.isEmpty(lastCallLogName) || TextUtils.isEmpty(lastCallLogNumber))
                return;
            PhoneUtils.clickCallPhone(getContext(), lastCallLogName, lastCallLogNumber, 1);
        } else {
            //按照号码来查找对应的联系人
            String callName = "";
            if (contactList.size() > 0) {
                for (CustomContact contact : contactList) {
                    if (contact.getNumber() != null && contact.getNumber().equals(inputNumber)) {
                        callName = contact.getName();
                        break;
                    }
                }
            }
            PhoneUtils.clickCallPhone(getContext(), callName, inputNumber, 1);
        }
    }

    @Override
    public void loadCallLogFail() {
        L.i(TAG(), "-----loadCallLogFail------");
        // Updates the view only while the history tab is checked, so a late failure cannot replace
        // another tab's page.
        if (tabGroup.getCheckedRadioButtonId() == R.id.layer_phone_rb_history) {
            loadingView.setVisibility(View.GONE);
            setAdapter(null);
            showState(R.id.layer_phone_rb_history);
        }
    }

    @Override
    public void loadCallLogSuccess(@NonNull List<CallLogUnit> callLogList) {
        loadingView.setVisibility(View.GONE);
        L.i(TAG(), "size=========" + callLogList.size());
        // The list is always stored, even off the history tab, so switching back later shows
        // current data.
        setAdapter(callLogList);
        if (tabGroup.getCheckedRadioButtonId() == R.id.layer_phone_rb_history) {
            showState(R.id.layer_phone_rb_history);
        }
    }

    @Override
    public void loadContactsFail() {
        L.i(TAG(), "-----loadContactsFail------");
        loadingView.setVisibility(View.GONE);
        if (!PermissionCheck.checkPermissionGrant(Manifest.permission.READ_CONTACTS)) {
            // The empty text depends on whether contact permission is missing or there are simply
            // no contacts. On LHU builds it uses a separate string resource.
            emptyView.setContent(Config.isLHU() ? R.string.contact_null_lhu : R.string.contact_null, 3);
        } else {
            emptyView.setContent(R.string.phone_no_contact, 3);
        }
        showState(R.id.layer_phone_rb_contact);
    }

    @Override
    public void loadContactsSuccess(@Nullable List<CustomContact> customContacts) {
        L.i(TAG(), "-----loadContactsSuccess------");
        loadingView.setVisibility(View.GONE);
        // A null or empty result keeps the container's previous contacts. showState then shows the
        // empty page only if the container itself is empty.
        if (customContacts != null && customContacts.size() > 0) {
            contactContainer.invalidContacts(customContacts);
        }
        showState(R.id.layer_phone_rb_contact);
        if (customContacts != null && customContacts.size() > 0) {
            contactContainer.showView();
        }
    }

    /**
     * Also loads data the page lacks: contacts when the list is empty and the call log when none
     * is held. It then selects and loads the tab for pageType.
     */
    public void setPageType(int pageType) {
        if (contactList.size() == 0) {
            searchContacts("");
        }

        if (callLogs == null || callLogs.size() == 0) {
            CallLogHelper.getInstance().loadCallLog(getContext());
        }

        switch (pageType) {
            case 106:
                checkedTabId = R.id.layer_phone_rb_dial;
                break;
            case 105:
                checkedTabId = R.id.layer_phone_rb_contact;
                break;
            default:
                checkedTabId = R.id.layer_phone_rb_history;
                break;
        }

        loadPage(checkedTabId);
    }

    private void deleteInputChar(View v) {
        if (inputEdit.getText().toString().length() > 0) {
            // With a selection, the whole selection is removed. Otherwise one character before the
            // caret is removed, and nothing happens when the caret is at offset 0.
            if (inputEdit.getSelectionEnd() > inputEdit.getSelectionStart()) {//删除选中内容
                inputEdit.getText().delete(inputEdit.getSelectionStart(), inputEdit.getSelectionEnd());
            } else {
                if (inputEdit.getSelectionStart() == 0) return;
                inputEdit.getText().delete(inputEdit.getSelectionStart() - 1, inputEdit.getSelectionStart());
            }
        }
    }

    public void initView(@NonNull View contentView) {
        titleView = (LayerPhoneTitleView) contentView.findViewById(R.id.title_view);
        inputEdit = titleView.getEditText();
        callLogList = (ListView) contentView.findViewById(R.id.layer_lv_call_log);
        pageAnimator = (ViewAnimator) contentView.findViewById(R.id.view_animator_phone);

        tabGroup = (RadioGroup) contentView.findViewById(R.id.layer_phone_rg);

        historyTab = (RadioButton) contentView.findViewById(R.id.layer_phone_rb_history);
        dialTab = (RadioButton) contentView.findViewById(R.id.layer_phone_rb_dial);
        contactTab = (RadioButton) contentView.findViewById(R.id.layer_phone_rb_contact);

        emptyView = (MirrorCommonEmptyView) contentView.findViewById(R.id.ll_empty);
        loadingView = (MirrorLoadingView) contentView.findViewById(R.id.loading_view);
        loadingView.setVisibility(View.VISIBLE);
        contactSearchList = (ListView) contentView.findViewById(R.id.layer_lv_search_contact);
        // The call-log list is created here and owned by this layer. setAdapter refills this same
        // instance in place so the adapter keeps seeing it.
        vDialView = (DialView) contentView.findViewById(R.id.layer_rl_dail_layout);
        callLogs = new ArrayList<>();
        callLogAdapter = new LayerPhoneCallLogAdapter(getContext(), callLogs);
        callLogList.setAdapter(callLogAdapter);
        contactAdapter = new LayerPhoneContactAdapter(getContext(), contactList, true);
        contactSearchList.setAdapter(contactAdapter);
        contactAdapter.setClearInputListener(this::clearInputText);
        BaseBundle bundle = getArguments();
        int pageType = 107;
        if (bundle != null) {
            pageType = bundle.getInt(KEY_PAGE_TYPE, 107);
        }

        switch (pageType) {
            case 106:
                checkedTabId = R.id.layer_phone_rb_dial;
                break;
            case 105:
                checkedTabId = R.id.layer_phone_rb_contact;
                break;
            default:
                checkedTabId = R.id.layer_phone_rb_history;
                break;
        }

        tabGroup.check(checkedTabId);
        // The contact container needs the animator's measured size, so it is built after the first
        // layout pass and the listener removes itself. Until then contactContainer is null. Code
        // that reaches showState on the contacts tab before layout would fail on it.
        pageAnimator.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                pageAnimator.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int constWidth = pageAnimator.getWidth();
                int constHeight = pageAnimator.getHeight();
                contactContainer = new LetterCustomContactContainer(getContext(), contentView.findViewById(R.id.layer_lv_call_contact), constWidth, constHeight);
            }
        });

        // The first data load is deferred so layout, and with it contactContainer, can be ready.
        // It is skipped if the layer was paused in the meantime.
        contentView.postDelayed(() -> {
            if (resumed) {
                loadPage(checkedTabId);
            }
        }, 350);
        // Attached after the initial check() call, so that check does not start a load itself. The
        // delayed loadPage above handles the first load.
        tabGroup.setOnCheckedChangeListener(tabCheckListener);
        NumberKeyboardView.hideEditTextKeyboard(inputEdit);
    }

    private void clearInputText() {
        inputEdit.setText("");
    }

    /**
     * Loads the data for a tab and makes it the checked tab. Without permission it shows the
     * failure state first, then asks for permission. The permission callback acts only if the same
     * tab is still checked when the answer arrives.
     */
    private void loadPage(int checkId) {
        //加载数据
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        if (checkId == R.id.layer_phone_rb_contact) {
            if (activity != null && PermissionCheck.checkPermissionGrant(Manifest.permission.READ_CONTACTS)) {
                // contactContainer decides between a forced reload with the loading view and a
                // normal load. If layout has not run yet it is null, and the normal load is used.
                if (contactContainer != null && contactContainer.isFirstLoad()) {
                    showState(R.id.layer_phone_rb_contact);
                    emptyView.setVisible(View.GONE);
                    loadingView.setVisibility(View.VISIBLE);
                    CustomContactsHelper.getInstance().loadContactsByForce(true);
                } else {
                    CustomContactsHelper.getInstance().loadContacts(getContext(), "");
                }
            } else {
                loadContactsFail();
                PermissionCheck.startCheckPermission(4, granted -> {
                    if (tabGroup.getCheckedRadioButtonId() == R.id.layer_phone_rb_contact) {
                        if (granted) {
                            if (contactContainer != null && contactContainer.isFirstLoad()) {
                                showState(R.id.layer_phone_rb_contact);
                                emptyView.setVisible(View.GONE);
                                loadingView.setVisibility(View.VISIBLE);
                                CustomContactsHelper.getInstance().loadContactsByForce(true);
                            } else {
                                CustomContactsHelper.getInstance().loadContacts(getContext(), "");
                            }
                        } else loadContactsFail();
                    }

                });
            }
        } else if (checkId == R.id.layer_phone_rb_history) {
            if (activity != null && PermissionCheck.checkPermissionGrant(Manifest.permission.READ_CALL_LOG)) {
                CallLogHelper.getInstance().loadCallLog(getContext());
                // The observer is unregistered before each registration, so repeated tab switches
                // keep only one registration until onDestroy.
                contentResolver = getContext().getContentResolver();
                if (contentResolver != null) {
                    contentResolver.unregisterContentObserver(callLogObserver);
                    if (PermissionCheck.checkPermissionGrant(Manifest.permission.READ_CALL_LOG))
                        contentResolver.registerContentObserver(CallLog.Calls.CONTENT_URI, true, callLogObserver);
                }
            } else {
                loadCallLogFail();
                PermissionCheck.startCheckPermission(3, granted -> {
                    if (tabGroup.getCheckedRadioButtonId() == R.id.layer_phone_rb_history) {
                        if (granted) {
                            CallLogHelper.getInstance().loadCallLog(getContext());
                            contentResolver = getContext().getContentResolver();
                            if (contentResolver != null) {
                                contentResolver.unregisterContentObserver(callLogObserver);
                                if (PermissionCheck.checkPermissionGrant(Manifest.permission.READ_CALL_LOG))
                                    contentResolver.registerContentObserver(CallLog.Calls.CONTENT_URI, true, callLogObserver);
                            }
                        } else {
                            loadCallLogFail();
                        }
                    }
                });
            }
        } else {
            showState(R.id.layer_phone_rb_dial);
        }
        // Calls tabGroup.check() with the listener attached. If the tab changes, onCheckedChanged
        // calls loadPage again for the same id. For a tab that is already checked, RadioGroup does
        // not fire the listener.
        tabGroup.check(checkId);
    }

    @NonNull
    private ContentObserver callLogObserver = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange);
            L.i(TAG(), "onChange");
            CallLogHelper.getInstance().loadCallLog(getContext());
        }
    };

    @NonNull
    public RadioGroup.OnCheckedChangeListener tabCheckListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            L.e(TAG(), "onCheckedChanged");
            loadPage(checkedId);
        }
    };

    private void initListeners() {
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                L.i(TAG(), "beforeTextChanged" + start + "---" + count + "---" + after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Records where the caret should go after the change. Restoring it here would fail
                // because the text is still being edited.
                setCursorPosition(MirrorPhoneLayer.this, start + count);
                L.i(TAG(), "onTextChanged=" + start + "---" + before + "---" + count);
            }

            @Override
            public void afterTextChanged(@NonNull Editable s) {
                //触发查找
                //光标回归正常
                getInputEdit(MirrorPhoneLayer.this).setSelection(getCursorPosition(MirrorPhoneLayer.this));
                runContactSearch(MirrorPhoneLayer.this, s.toString());
                boolean empty = TextUtils.isEmpty(s.toString());
                onNumberInput(!empty);
            }
        });

        titleView.setOnDeleteClickListener(this::deleteInputChar);
        titleView.setOnDeleteLongClickListener(this::clearInputOnLongPress);
        vDialView.setDialViewCallback(new DialView.DiaviewCallback() {
            @Override
            public void addSingleDialCharacter(String character) {
                if (!TextUtils.isEmpty(character)) {
                    getInputEdit(MirrorPhoneLayer.this).getText().insert(getInputEdit(MirrorPhoneLayer.this).getSelectionStart(), character);
                }
            }

            @Override
            public void dial() {
                String input = getInputEdit(MirrorPhoneLayer.this).getText().toString();
                if (TextUtils.isEmpty(input)) {
                    CallLogUnit lastCallLog = null;
                    if (getCallLogAdapter(MirrorPhoneLayer.this) != null) {

                        lastCallLog = (CallLogUnit) getCallLogAdapter(MirrorPhoneLayer.this).getItem(0);
                    }
                    if (lastCallLog != null) {
                        String number = lastCallLog.getNumber();
                        getInputEdit(MirrorPhoneLayer.this).setText(number);
                    }
                } else {
                    // Here the input is non-empty, so dialPhone uses the typed number and the
                    // call-log values go unused.
                    dialTopCallLog(MirrorPhoneLayer.this);
                    clearInputField(MirrorPhoneLayer.this);
                }
            }
        });
    }

    public static LayerPhoneCallLogAdapter getCallLogAdapter(MirrorPhoneLayer layer) {
        return layer.callLogAdapter;
    }

    public static EditText getInputEdit(MirrorPhoneLayer layer) {
        return layer.inputEdit;
    }

    public static void onTabChecked(MirrorPhoneLayer layer, int checkedId) {
        layer.loadPage(checkedId);
    }

    public static int getCursorPosition(MirrorPhoneLayer layer) {
        return layer.cursorPosition;
    }

    public static void runContactSearch(MirrorPhoneLayer layer, String input) {
        layer.searchContacts(input);
    }

    public static int setCursorPosition(MirrorPhoneLayer layer, int position) {
        layer.cursorPosition = position;
        return layer.cursorPosition;
    }

    public static ViewAnimator getPageAnimator(MirrorPhoneLayer layer) {
        return layer.pageAnimator;
    }

    public static LetterCustomContactContainer setContactContainer(MirrorPhoneLayer layer, LetterCustomContactContainer contactContainer) {
        layer.contactContainer = contactContainer;
        return layer.contactContainer;
    }

    /**
     * Replaces the contents of callLogs in place instead of swapping the list, so the adapter
     * built in initView stays bound to it. A null or empty input leaves no entries.
     */
    public void setAdapter(@Nullable List<CallLogUnit> callLogList) {
        L.i(TAG(), "-----setAdapter------");
        callLogs.clear();
        if (callLogList != null && !callLogList.isEmpty()) {
            L.d(TAG(), "last dail number -> " + callLogList.get(0).getNumber());
            callLogs.addAll(callLogList);
        }
        if (tabGroup.getCheckedRadioButtonId() == R.id.layer_phone_rb_history) {
            if (callLogs.size() == 0) {
                // Child index 3 is the shared empty page, 0 is the call-log list, 1 the dial pad
                // and 2 the contacts. These indices must follow the order of the layout's animator
                // children.
                pageAnimator.setDisplayedChild(3);
                showCallLogEmpty();
            } else {
                emptyView.setVisible(View.GONE);
                pageAnimator.setDisplayedChild(0);
            }
        }
        if (callLogAdapter != null) {
            callLogAdapter.notifyDataSetChanged();
        }
    }

    private void showCallLogEmpty() {
        if (!PermissionCheck.checkPermissionGrant(Manifest.permission.READ_CALL_LOG)) {
            emptyView.setContent(Config.isLHU() ? R.string.calllog_null_lhu : R.string.calllog_null, 3);
        } else {
            emptyView.setContent(R.string.phone_no_calllog, 3);
        }
    }

    /**
     * Shows the page for a tab. The dial tab keeps the title in input mode, so it returns before
     * showDefault. An unknown id changes nothing. In portrait the separate dial view shows only on
     * the dial tab.
     */
    public void showState(int checkId) {
        if (R.id.layer_phone_rb_history == checkId) {
            if (callLogs.size() == 0) {
                pageAnimator.setDisplayedChild(3);
                showCallLogEmpty();
            } else {
                emptyView.setVisible(View.GONE);
                pageAnimator.setDisplayedChild(0);
            }
            if (OrientationManager.get().isPort(getContext())) {
                vDialView.setVisibility(View.GONE);
            }
        } else if (R.id.layer_phone_rb_dial == checkId) {
            pageAnimator.setDisplayedChild(1);
            if (OrientationManager.get().isPort(getContext())) {
                vDialView.setVisibility(View.VISIBLE);
            }
            titleView.showInput();
            return;
        } else if (R.id.layer_phone_rb_contact == checkId) {
            // Assumes contactContainer was already built by the first layout pass.
            if (contactContainer.getContactSize() == 0) {
                pageAnimator.setDisplayedChild(3);
            } else {
                pageAnimator.setDisplayedChild(2);
            }
            if (OrientationManager.get().isPort(getContext())) {
                vDialView.setVisibility(View.GONE);
            }
        } else {
            return;
        }
        titleView.showDefault();
    }

    @Override
    public void onCreate(@NonNull View contentView) {
        super.onCreate(contentView);
        CallLogHelper.getInstance().setPhoneLoadCallLogListener(this);
        CustomContactsHelper.getInstance().setListener(this);
        initView(contentView);
        initListeners();
        PhoneListenerUtils.getInstance(getContext()).addPhoneListener(phoneListener);
    }

    @Override
    public void onDestroy() {
        // The observer exists only if history was loaded with permission, which is what sets
        // contentResolver.
        super.onDestroy();
        if (contentResolver != null) {
            contentResolver.unregisterContentObserver(callLogObserver);
        }

        MVWPresenter.getInstance().updatePageDomain();
        PhoneListenerUtils.getInstance(getContext()).removePhoneListener(phoneListener);
    }

    @Override
    public int getLayoutId() {
        return OrientationManager.get().isLand(getContext()) ? R.layout.layer_phone_main_land : R.layout.layer_phone_main_port;
    }

    @Override
    public String[] getBizTypes() {
        return new String[]{"phone_home_page"};
    }

    @Override
    public String getStatFriendlyName() {
        return TAG();
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        vDialView.onThemeChanged(theme);

        loadingView.onThemeChanged(theme);
        emptyView.onThemeChanged(theme);

        Drawable historyDrawable = theme.drawable(getContext(), R.drawable.theme_ivi_tel_tab_ic_history);
        Drawable dialDrawable = theme.drawable(getContext(), R.drawable.theme_ivi_tel_tab_ic_keyboard);
        Drawable contactDrawable = theme.drawable(getContext(), R.drawable.theme_ivi_tel_tab_ic_contacts);

        if (OrientationManager.get().isLand(getContext())) {
            historyTab.setCompoundDrawablesWithIntrinsicBounds(historyDrawable, null, null, null);
            dialTab.setCompoundDrawablesWithIntrinsicBounds(dialDrawable, null, null, null);
            contactTab.setCompoundDrawablesWithIntrinsicBounds(contactDrawable, null, null, null);
        } else {
            historyTab.setCompoundDrawablesWithIntrinsicBounds(null, historyDrawable, null, null);
            dialTab.setCompoundDrawablesWithIntrinsicBounds(null, dialDrawable, null, null);
            contactTab.setCompoundDrawablesWithIntrinsicBounds(null, contactDrawable, null, null);
        }
        historyTab.setTextColor(theme.colorStateList(R.color.theme_color_phone_text));
        dialTab.setTextColor(theme.colorStateList(R.color.theme_color_phone_text));
        contactTab.setTextColor(theme.colorStateList(R.color.theme_color_phone_text));

        callLogAdapter.notifyDataSetChanged();
        contactAdapter.notifyDataSetChanged();

        if (contactContainer != null) {
            contactContainer.onThemeChanged(theme);
        }

    }

    @Override
    public void onResume() {
        // Set on both sides of super.onResume, so the flag is true even while base-class resume
        // code runs.
        resumed = true;
        super.onResume();
        L.e(TAG(), "onResume");
        resumed = true;
        MVWPresenter.getInstance().updatePageDomain();
    }

    @Override
    public void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    public void onPostCreate() {
        super.onPostCreate();

        if (OrientationManager.get().isPort(getContext())) {
            Rect rect = getContainerSize();
            // A zero-size container would give a negative or zero spacer, so tab spacing is left
            // unset.
            if (rect.isEmpty()) {
                L.ps(TAG(), "onPostCreate() containerSize empty");
                return;
            }
            // Three tab buttons share the width, and the remainder splits into four equal
            // transparent gaps used as dividers. Example: 1080 px wide with 200 px buttons gives
            // (1080 - 600) / 4 = 120 px gaps.
            int ivSize = (int) ((rect.width() - 3 * DimenUtil.getDimension(getContext(), R.dimen.layer_phone_radio_button_width)) / 4f);
            GradientDrawable cd_item = new GradientDrawable();
            cd_item.setShape(GradientDrawable.RECTANGLE);
            cd_item.setColor(0x00000000);
            cd_item.setSize(ivSize, ivSize);
            tabGroup.setDividerDrawable(cd_item);
        }
    }

    public void onNumberInput(boolean isAdd2Per) {
        if (isAdd2Per) {
            titleView.showInput();
        } else {
            titleView.showDefault();
        }
    }

    @Override
    public List<String> getMvwWords() {
        return Arrays.asList("最近通话", "通话记录", "拨号键盘", "联系人");
    }

    @Override
    public boolean mvwSuccess(String result, IProcessInterceptor interceptor) {
        View target;
        Runnable runnable;
        // The back phrases are checked before the tab phrases. The action is posted to the view
        // rather than run directly, so it happens on the UI thread after the voice callback
        // returns.
        if (ITxzController.BACK.matcher(result).matches() || backPattern.matcher(result).matches()) {
            target = titleView;
            runnable = () -> titleView.performBack();
        } else {
            if (dialPadPattern.matcher(result).matches()) {
                target = tabGroup;
                runnable = () -> dialTab.performClick();
            } else if (contactsPattern.matcher(result).matches()) {
                target = tabGroup;
                runnable = () -> contactTab.performClick();
            } else if (callLogPattern.matcher(result).matches()) {
                target = tabGroup;
                runnable = () -> historyTab.performClick();
            } else {
                return false;
            }
        }
        target.post(runnable);
        return true;
    }

    @Override
    public boolean onBackPressed() {
        CharSequence charText = inputEdit.getText();
        // A first back press only clears typed digits. The page closes only when the input is
        // already empty.
        if (charText != null && charText.length() > 0) {
            inputEdit.setText("");
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public String TAG() {
        return "MirrorPhoneLayer";
    }
}
