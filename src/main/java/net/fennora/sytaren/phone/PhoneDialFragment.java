/*
 * Runs a dial-pad screen. Keypad buttons insert characters at the cursor of a text field whose
 * soft keyboard is suppressed. Each text change runs a T9 search through the shared
 * CustomContactsHelper singleton and shows the matches, or the full contact list when the field is
 * empty, in an adapter that wraps the contacts list. Contacts load asynchronously once
 * READ_CONTACTS is granted: the fragment registers itself as the helper's listener and gets
 * loadContactsSuccess or loadContactsFail. Calls from the dial button or a tapped contact go
 * through a CALL_PHONE permission check before PhoneUtils.clickCallPhone.
 */
package net.fennora.sytaren.phone;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.bridge.VoiceBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.debug.DebugManager;
import net.fennora.sytaren.common.view.OnCarItemSingleClickListener;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.phone.adapter.DialSearchAdapter;
import net.fennora.sytaren.phone.helper.CustomContactsHelper;
import net.fennora.sytaren.phone.listener.LoadCustomContactsListener;
import net.fennora.sytaren.phone.model.CallLogUnit;
import net.fennora.sytaren.phone.model.CustomContact;
import net.fennora.sytaren.phone.utils.PhoneStatUtils;
import net.fennora.sytaren.phone.utils.PhoneUtils;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.PermissionCheck;

public final class PhoneDialFragment extends PhoneBaseFragment implements View.OnLongClickListener, LoadCustomContactsListener {

    private EditText inputEdit;
    private ImageView dialButton;
    private RelativeLayout t9Layout;
    private ListView searchListView;
    private ImageView deleteButton;
    private ProgressBar progressBar;
    @Nullable private DialSearchAdapter searchAdapter;
    private TextView noticeView, titleView;
    private ImageView backButton;
    /**
     * Set by the watcher's onTextChanged to the end of the changed range and read back in
     * afterTextChanged to place the cursor; inserting "5" at index 2 gives start 2 + count 1 = 3.
     */
    private int cursorPosition;
    private RelativeLayout searchTopLayout;
    private RelativeLayout listLayout;
    private PhonePermissionView permissionView;
    /**
     * Order matters: index 10 is the zero key, which initView gives a long-press handler for '+'.
     * Each key view's tag holds the text it inserts.
     */
    static private final int[] dialButtonIds = {
            R.id.tv_phone_dial_num1,
            R.id.tv_phone_dial_num2,
            R.id.tv_phone_dial_num3,
            R.id.tv_phone_dial_num4,
            R.id.tv_phone_dial_num5,
            R.id.tv_phone_dial_num6,
            R.id.tv_phone_dial_num7,
            R.id.tv_phone_dial_num8,
            R.id.tv_phone_dial_num9,
            R.id.tv_phone_dial_numstar,
            R.id.tv_phone_dial_numzero,
            R.id.tv_phone_dial_numjing
    };

    /**
     * The same list instance is handed to DialSearchAdapter in initData, so refreshContactList
     * refills it in place; item clicks index it by adapter position.
     */
    private List<CustomContact> contacts;


    /**
     * Routes taps from the twelve keys, the delete button and the back button.
     */
    @NonNull
    private OnSingleClickListener keyClickListener = new OnSingleClickListener(0) {

        @Override
        public void onSingleClick(@NonNull View v) {
            int vid = v.getId();
            if (vid == dialButtonIds[0] || vid == dialButtonIds[1] ||
                    vid == dialButtonIds[2] || vid == dialButtonIds[3] ||
                    vid == dialButtonIds[4] || vid == dialButtonIds[5] ||
                    vid == dialButtonIds[6] || vid == dialButtonIds[7] ||
                    vid == dialButtonIds[8] || vid == dialButtonIds[9] ||
                    vid == dialButtonIds[10] || vid == dialButtonIds[11]
            ) {
                // The key's tag string, not its label, is what gets inserted.
                appendDialInput(v.getTag().toString());
            } else if (vid == R.id.iv_phone_dial_search_delete) {
                deleteDialChar();
            } else if (vid == R.id.dial_iv_back) {
                // The field is cleared before the hosting activity, cast to BaseActivity, handles
                // back.
                resetInput();
                if (mContext != null) {
                    ((BaseActivity) mContext).onBackPressed();
                }
            }
        }
    };

    /**
     * A private copy filled by setCallLog; onDialClick reads only its first entry.
     */
    @NonNull
    private ArrayList<CallLogUnit> callLogs = new ArrayList<>();

    @Override
    public int getLayoutViewId() {
        return R.layout.listitem_phone_dial_item;
    }

    
    /**
     * Finds the views, wires the listeners and sets layout rules in code. initData runs last
     * because it needs searchListView and the input views already bound.
     */
    @Override
    public void initView(@NonNull View v) {
        titleView = (TextView) v.findViewById(R.id.tv_title);
        backButton = (ImageView) v.findViewById(R.id.dial_iv_back);
        t9Layout = (RelativeLayout) v.findViewById(R.id.rl_phone_dial_t9);
        listLayout = (RelativeLayout) v.findViewById(R.id.rl_pd_list);
        searchListView = (ListView) v.findViewById(R.id.lv_phone_dial_search_contacts);
        inputEdit = (EditText) v.findViewById(R.id.et_phone_dial_search_input);
        dialButton = (ImageView) v.findViewById(R.id.iv_phone_dial_search_dial);
        deleteButton = (ImageView) v.findViewById(R.id.iv_phone_dial_search_delete);
        deleteButton.setVisibility(View.GONE);
        progressBar = (ProgressBar) v.findViewById(R.id.pb_phone_dial);
        noticeView = (TextView) v.findViewById(R.id.tv_phone_dial_notice);
        searchTopLayout = (RelativeLayout) v.findViewById(R.id.ll_phone_dial_search_top);
        permissionView = (PhonePermissionView) v.findViewById(R.id.ppv_view);
        for (int i = 0; i < dialButtonIds.length; i++) {
            View dialBtn = v.findViewById(dialButtonIds[i]);
            dialBtn.setOnClickListener(keyClickListener);
            // Only the zero key gets a long-press handler, which inserts '+'.
            if (i == 10) {
                dialBtn.setOnLongClickListener(this);
            }
        }
        backButton.setOnClickListener(keyClickListener);
        deleteButton.setOnClickListener(keyClickListener);
        deleteButton.setOnLongClickListener(this);
        inputEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                L.d(getSelfTag(), "beforeTextChanged" + start + "---" + count + "---" + after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For a deletion, count is 0, so the cursor stays at start; removing the char at
                // index 3 leaves the cursor at 3.
                cursorPosition = start + count;
                L.d(getSelfTag(), "onTextChanged=" + start + "---" + before + "---" + count);
            }

            @Override
            public void afterTextChanged(@NonNull Editable s) {
                // Restores the cursor to the end of the last edit.
                inputEdit.setSelection(cursorPosition);//设置光标位置
                // Runs on every edit, including programmatic setText from clearInput and
                // onDialClick.
                searchT9Contacts(s.toString());
                // An exact, case-insensitive match toggles or enables a debug switch in
                // DebugManager; the code also stays in the field and is searched like any other
                // input.
                if ("*#123321#".equalsIgnoreCase(s.toString())) {
                    DebugManager.get().setShowRedRectWhenEnableLandscape(!DebugManager.get().isShowRedRectWhenEnableLandscape());
                } else if ("*#934946#".equalsIgnoreCase(s.toString())) {
                    DebugManager.get().setIsWechatOn(true);
                }

                // An empty field shows the title and hides the delete button and search header;
                // any text reverses this.
                if (TextUtils.isEmpty(s.toString())) {
                    deleteButton.setVisibility(View.GONE);
                    titleView.setVisibility(View.VISIBLE);
                    searchTopLayout.setVisibility(View.GONE);
                } else {
                    deleteButton.setVisibility(View.VISIBLE);
                    titleView.setVisibility(View.GONE);
                    searchTopLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // Focus is cleared and the soft keyboard is suppressed on focus, so input comes only from
        // the on-screen keypad.
        inputEdit.clearFocus();
        showEditTextFocus(inputEdit);

        searchListView.setOnItemClickListener(new OnCarItemSingleClickListener(searchListView, 0) {

            @Override
            public void onCarItemSingleClick(AdapterView<?> parent, View view, int position, long id, boolean isLongClick) {
                // Position maps directly into contacts because the adapter is backed by that same
                // list.
                final CustomContact contact = contacts.get(position);
                if (contact != null && mContext != null) {
                    // The call is placed only in the granted callback; a denial does nothing here.
                    PermissionCheck.PermissionsCache permissionsCache = new PermissionCheck.PermissionsCache(mContext.getString(R.string.please_open_call_phone_permission),
                            123, new String[]{Manifest.permission.CALL_PHONE}, new PermissionCheck.RequestResultListener() {
                        @Override
                        public void onResult(boolean granted) {
                            if (granted) {
                                PhoneStatUtils.onEvent(mContext, "通讯录");
                                PhoneUtils.clickCallPhone(mContext, contact.getName(), contact.getNumber(), 0);
                            }
                        }
                    });
                    PermissionCheck.startCheckPermissionRunnable((Activity) mContext, permissionsCache);
                }
            }
        });
        dialButton.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View v) {
                PermissionCheck.PermissionsCache permissionsCache = new PermissionCheck.PermissionsCache(getString(R.string.please_open_call_phone_permission),
                        123, new String[]{Manifest.permission.CALL_PHONE}, new PermissionCheck.RequestResultListener() {
                    @Override
                    public void onResult(boolean granted) {
                        if (granted) {
                            // With permission granted, dials the typed number or, on an empty
                            // field, fills in a number from the call log.
                            onDialClick();
                        }
                    }
                });
                PermissionCheck.startCheckPermissionRunnable(getActivity(), permissionsCache);
            }
        });

        // Pins the keypad to the bottom with an x20 bottom margin; the list and permission view
        // are then laid out above it.
        RelativeLayout.LayoutParams t9LayoutParams;
        t9LayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        t9LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        t9LayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        t9LayoutParams.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.x20));
        t9Layout.setLayoutParams(t9LayoutParams);

        RelativeLayout.LayoutParams listLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Depends on t9Layout having an id in the layout, or the ABOVE rule has no anchor.
        listLayoutParams.addRule(RelativeLayout.ABOVE, t9Layout.getId());
        listLayout.setLayoutParams(listLayoutParams);

        RelativeLayout.LayoutParams permissionViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        permissionViewLayoutParams.addRule(RelativeLayout.ABOVE, R.id.rl_phone_dial_t9);
        permissionView.setLayoutParams(permissionViewLayoutParams);
        initData();
    }

    /**
     * Builds the adapter over an empty list, then either starts the contact load or, without
     * READ_CONTACTS, starts the permission request.
     */
    private void initData() {
        contacts = new ArrayList<>();
        searchAdapter = new DialSearchAdapter(mContext, contacts);
        searchListView.setAdapter(searchAdapter);
        searchListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        //获取联系人
        if (!PermissionCheck.checkPermissionGrant(Manifest.permission.READ_CONTACTS)) {
            PermissionCheck.PermissionsCache permissionsCache = new PermissionCheck.PermissionsCache(getString(R.string.please_open_read_contacts_permission),
                10018, new String[]{Manifest.permission.READ_CONTACTS}, new PermissionCheck.RequestResultListener() {
                @Override
                public void onResult(boolean granted) {
                    if (granted) {
                        // The listener is registered before loading so the load result reaches
                        // this fragment.
                        CustomContactsHelper.getInstance().setSearchListener(PhoneDialFragment.this);
                        CustomContactsHelper.getInstance().loadContacts(mContext, "");
                    }
                }
            });
            PermissionCheck.startCheckPermissionRunnable(getActivity(), permissionsCache);
            // Called at once, without waiting for the request result, so the permission view shows
            // while the request is pending; a later grant replaces it through loadContactsSuccess.
            loadContactsFail();
        } else {
            CustomContactsHelper.getInstance().setSearchListener(this);
            CustomContactsHelper.getInstance().loadContacts(mContext, "");
        }
    }

    //刷新联系人列表
    private void refreshContactList(boolean isSearch) {
        List<CustomContact> list = null;
        if (contacts != null) {
            contacts.clear();
        } else {
            contacts = new ArrayList<>();
        }
        if (isSearch) {
            list = CustomContactsHelper.getInstance().getmSearchContacts();
            if (list != null) {
                contacts.addAll(list);
            }
        } else {
            list = CustomContactsHelper.getInstance().getCustomContactList();
            L.d(getSelfTag(), "size=" + list.size());
            contacts.addAll(list);
        }

        if (searchAdapter != null) {
            searchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The length check skips setText on an empty field; setText would fire the watcher and rerun
     * the search.
     */
    private void clearInput() {
        if (inputEdit.getText().toString().length() > 0) {
            inputEdit.setText(R.string.nullstring);
        }
    }

    private void resetInput() {
        clearInput();
    }


    /**
     * Inserts at the selection start; the watcher then moves the cursor and reruns the search.
     */
    private void appendDialInput(String input) {
        if (!TextUtils.isEmpty(input)) {
            inputEdit.getText().insert(inputEdit.getSelectionStart(), input);
        }
    }

    /**
     * A selection is removed whole; otherwise the char before the cursor goes. For "123" with the
     * cursor at 2, range [1,2) is deleted, leaving "13"; at cursor 0 nothing is deleted.
     */
    private void deleteDialChar() {
        // run backspace code only if not empty
        if (inputEdit.getText().toString().length() > 0) {
            int selectionStartPos = inputEdit.getSelectionStart();
            int selectionEndPos = inputEdit.getSelectionEnd();
            // if some text is selected, delete that instead of just the last char
            if (selectionEndPos > selectionStartPos) {
                inputEdit.getText().delete(inputEdit.getSelectionStart(),
                        inputEdit.getSelectionEnd());
            } else if (inputEdit.getSelectionStart() != 0) {
                inputEdit.getText().delete(inputEdit.getSelectionStart() - 1,
                        inputEdit.getSelectionStart());
            }

        }
    }

    private void searchT9Contacts(String input) {
        if (TextUtils.isEmpty(input)) {
            // Empty input is passed to the helper as null rather than "".
            CustomContactsHelper.getInstance().parseT9InputSearchContacts(null);
        } else {
            CustomContactsHelper.getInstance().parseT9InputSearchContacts(input);
        }
        // Search mode is used only for non-empty input; empty input reloads the full contact list.
        refreshContactList(!TextUtils.isEmpty(input));
    }

    /**
     * A non-empty field is dialed with an empty name, but only when the adapter and context exist.
     * An empty field with call logs is filled with the first log's number instead of calling,
     * which triggers a search; pressing dial again then calls it.
     */
    @SuppressWarnings("WeakerAccess")
    void onDialClick() {
        String input = inputEdit.getText().toString();
        if (!TextUtils.isEmpty(input)) {//判断输入框是否为空
            if (searchAdapter != null && mContext != null) {
                PhoneUtils.clickCallPhone(mContext, "", input, 0);
                PhoneStatUtils.onEvent(mContext, "手动输号");
            }
        } else {
            if (callLogs.size() > 0) {
                String name = callLogs.get(0).getName();
                String number = callLogs.get(0).getNumber();
                inputEdit.setText(number);
            }
        }
    }

    @NonNull
    @Override
    public String getSelfTag() {
        return "PhoneDialFragment";
    }

    @Override
    public boolean onBackPressed() {
        // Clears the field and returns false.
        clearInput();
        return false;
    }

    /**
     * Copies the entries into the fragment's own list.
     */
    public void setCallLog(@NonNull List<CallLogUnit> callLogs) {
        this.callLogs.clear();
        this.callLogs.addAll(callLogs);
    }

    @Override
    public void BLEPageUp() {
        // Speaks the page-up direction prompt through VoiceBridge; BLEPageDown does the same for
        // page-down.
        VoiceBridge.getImpl().ttsDirection(getString(R.string.phone_pre));
    }

    @Override
    public void BLEPageDown() {
        VoiceBridge.getImpl().ttsDirection(getString(R.string.phone_next));
    }

    /**
     * Returning true consumes the long press, so the normal click handler does not also run.
     */
    @Override
    public boolean onLongClick(@NonNull View v) {
        if (v.getId() == R.id.iv_phone_dial_search_delete) {
            // Long-pressing delete clears the whole field.
            clearInput();
            return true;
        } else if (v.getId() == R.id.tv_phone_dial_numzero) {
            // Long-pressing zero inserts '+' at the cursor instead of '0'.
            String input = String.valueOf('+');
            if (!TextUtils.isEmpty(input)) {
                inputEdit.getText().insert(inputEdit.getSelectionStart(), input);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * The adapter is refreshed so visible rows rebind with the new theme's colors; the title color
     * and back icon are reapplied directly.
     */
    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        if (null != searchAdapter) {
            searchAdapter.notifyDataSetChanged();
        }
        titleView.setTextColor(theme.color(R.color.C_Text_Main));
        backButton.setImageDrawable(theme.drawable(getContext(), R.drawable.common_back_selector));
    }

    @Override
    public void loadContactsSuccess(List<CustomContact> contacts) {
        // Unregisters first so the helper stops calling back into this fragment.
        CustomContactsHelper.getInstance().setSearchListener(null);
        // The isAdded guard skips view work if the result arrives after the fragment is detached.
        if (isAdded()) {
            permissionView.setVisibility(View.INVISIBLE);
            noticeView.setVisibility(View.INVISIBLE);
            dismissDialog();
            // Ignores the passed list and reads the helper's full contact list instead.
            refreshContactList(false);
        }
    }

    @Override
    public void loadContactsFail() {
        if (isAdded()) {
            dismissDialog();
            final Context context = mContext;
            if (null != context) {
                // A missing READ_CONTACTS permission shows the permission view; if permission is
                // granted and loading failed anyway, the "no contact" notice is shown instead.
                if (!PermissionCheck.checkPermissionGrant(Manifest.permission.READ_CONTACTS)) {
                    noticeView.setVisibility(View.GONE);
                    noticeView.setText(R.string.permission_read_content_no_granted);
                    permissionView.setVisibility(View.VISIBLE);
                    permissionView.setDesc(getString(R.string.permission_phone_notice_contact));
                } else {
                    noticeView.setVisibility(View.VISIBLE);
                    noticeView.setText(R.string.phone_no_contact);
                }
            }
        }
    }

    public void dismissDialog() {
        // Hides the progress bar only if it is visible, so repeated calls are harmless.
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void BLECallPhone(int position) {

    }

    public void showEditTextFocus(EditText edit) {
        // keep the soft keyboard from opening when the field gets focus
        try {
            // Looks up setShowSoftInputOnFocus by reflection and calls it with false; any
            // exception is logged, and the field keeps its default keyboard behavior.
            Method setShowSoftInputOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus",
                    boolean.class);
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(edit, false);
        } catch (Exception e) {
            L.e(getSelfTag(), e);
        }
    }
}
