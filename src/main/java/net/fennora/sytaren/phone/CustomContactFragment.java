/*
 * Lets the user pick one device contact and store it in a numbered slot of a JSON map saved under
 * the preference key "vip_contacts". onCreateView builds the screen, reads the slot from the
 * "position" argument and starts loading through CustomContactsHelper, which reports back through
 * the listener callbacks that fill the lists. The search watcher filters allContacts into
 * contacts, which is the list the adapter shows, and the side letter bar scrolls that list via
 * getSelectPosition. Tapping a row calls executeSelectData, which saves the contact, uploads,
 * passes the map to CustomUtils and then leaves the screen.
 */
package net.fennora.sytaren.phone;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fennora.sytaren.bridge.HttpSyncBridge;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.common.view.OnItemSingleClickListener;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.phone.adapter.PhoneSelectAdapter;
import net.fennora.sytaren.phone.helper.CustomContactsHelper;
import net.fennora.sytaren.phone.listener.LoadCustomContactsListener;
import net.fennora.sytaren.phone.listener.LoadSelectContactsListener;
import net.fennora.sytaren.phone.model.CustomContact;
import net.fennora.sytaren.phone.model.PinyinBaseUnit;
import net.fennora.sytaren.phone.model.PinyinUnit;
import net.fennora.sytaren.phone.utils.CustomUtils;
import net.fennora.sytaren.phone.view.VerPhoneContactSideView;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.PermissionCheck;
import net.fennora.sytaren.utils.SpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class CustomContactFragment extends BaseFragment implements LoadCustomContactsListener, LoadSelectContactsListener, VerPhoneContactSideView.OnTouchingLetterChangedListener {
    private TextView titleView;
    private ListView contactList;
    private VerPhoneContactSideView sideView;
    private TextView slideTextView;
    private TextView saveView;
    private TextView emptyView;
    @Nullable
    private PhoneSelectAdapter adapter;
    /**
     * The same list instance is handed to the adapter in onCreateView, so it is always changed in
     * place with clear/addAll; assigning a new list would leave the adapter showing the old one.
     */
    private List<CustomContact> contacts;
    /**
     * Unfiltered source for searching, filled by loadContactsSuccess; clearing the search restores
     * contacts from it.
     */
    private List<CustomContact> allContacts;
    @Nullable
    private Context context;//上下文
    private LinearLayout backLayout;
    /**
     * Slot index from the "position" argument, used as the JSON key in executeSelectData; it stays
     * 0 when no arguments are given.
     */
    private int position;
    private EditText searchEdit;
    private PhonePermissionView permissionView;
    private LinearLayout searchLayout;//搜索框
    @NonNull
    public TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            L.i("CustomContactFragment", "beforeTextChanged" + start + "---" + count + "---" + after);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(@NonNull Editable s) {
            if (!TextUtils.isEmpty(s.toString())) {
                // The returned list is the shared static list inside SearchContacts and is cleared
                // on the next search, so it is copied into contacts here rather than kept.
                List<CustomContact> tempList = SearchContacts.search(s.toString(), allContacts);
                contacts.clear();
                contacts.addAll(tempList);
                if (adapter == null) return;
                adapter.setKeywords(s.toString());
            } else {
                contacts.clear();
                contacts.addAll(allContacts);
                if (adapter == null) return;
                adapter.setKeywords("");
            }
            adapter.notifyDataSetChanged();
        }
    };
    @NonNull
    private OnSingleClickListener clickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(@NonNull View v) {
            if (v.getId() == R.id.ll_psc_back) {
                getParentActivity().onBackPressed();
            }
        }
    };

    /**
     * With READ_CONTACTS granted, shows the loading dialog and registers this fragment as listener
     * before starting the load with an empty filter, so the result reaches loadContactsSuccess or
     * loadContactsFail. Without the permission it goes straight to the failure state.
     */
    private void loadContacts2() {
        if (PermissionCheck.checkPermissionGrant(Manifest.permission.READ_CONTACTS)) {
            SytarenDialogUtil.show();
            CustomContactsHelper.getInstance().setListener(this);
            if (context != null)
                CustomContactsHelper.getInstance().loadContacts(context, "");
        } else {
            loadContactsFail();
        }
    }


    /**
     * 本地搜索方式
     */
    public static class SearchContacts {
        @NonNull
        private static ArrayList<CustomContact> results = new ArrayList<>();

        @NonNull
        public static List<CustomContact> search(@NonNull String keyWord, @NonNull List<CustomContact> source) {
            results.clear();
            for (int i = 0; i < source.size(); i++) {
                CustomContact contact = source.get(i);
                if (contact.getNumber() == null || contact.getName() == null) continue;
                if (contact.getName().contains(keyWord) || contact.getNumber().contains(keyWord)) {
                    results.add(contact);
                }
            }
            return results;
        }
    }

    /**
     * Reads the stored map, whose keys are slot indexes as strings and whose values are {name,
     * number} objects. Text that fails to parse is treated as no map, so a new map replaces it. If
     * any stored entry has the same number, compared ignoring case, a toast is shown and nothing
     * is saved or uploaded. Otherwise the contact is put under this slot, replacing whatever was
     * there. Example: with {"0":{"number":"123"}}, picking "456" for slot 1 adds key "1"; picking
     * "123" for slot 2 only shows the toast.
     */
    public void executeSelectData(@Nullable CustomContact phoneContact, int position) {
        if (phoneContact == null) return;
        String jsonContacts = SpUtil.getString(context, "vip_contacts", "");
        JSONObject obj = null;
        if (!TextUtils.isEmpty(jsonContacts)) {
            try {
                obj = new JSONObject(jsonContacts);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        JSONObject phoneContact1 = new JSONObject();
        try {
            phoneContact1.put("name", phoneContact.getName());
            phoneContact1.put("number", phoneContact.getNumber());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (obj != null) {
            Iterator<String> iterator = obj.keys();
            boolean isContains = false;
            while (iterator.hasNext()) {
                String key = iterator.next();
                try {
                    // An entry without a "number" field throws JSONException here, so it is
                    // skipped and does not count as a duplicate.
                    JSONObject jsonObject = obj.getJSONObject(key);
                    if (jsonObject != null) {
                        String number = jsonObject.getString("number");
                        if (number.equalsIgnoreCase(phoneContact.getNumber())) {
                            CToast.show(R.string.contact_already_exists);
                            isContains = true;
                            break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (isContains) {
                return;
            }

            try {
                obj.put(String.valueOf(position), phoneContact1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (context != null)
                SpUtil.put(context, "vip_contacts", obj.toString());
        } else {
            obj = new JSONObject();
            try {
                obj.put(String.valueOf(position), phoneContact1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (context != null)
                SpUtil.put(context, "vip_contacts", obj.toString());
        }
        // The upload and the refresh run once the map is updated, even when context is null and
        // nothing was written to preferences.
        HttpSyncBridge.getImpl().uploadExtraDataToServer();
        refresh(obj);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = this.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.view_phone_select_contact, null);
        backLayout = (LinearLayout) view.findViewById(R.id.ll_psc_back);
        backLayout.setOnClickListener(clickListener);
        titleView = (TextView) view.findViewById(R.id.tv_psc_title);
        contactList = (ListView) view.findViewById(R.id.lv_psc_contact);
        slideTextView = (TextView) view.findViewById(R.id.tv_phone_slide_show);
        sideView = (VerPhoneContactSideView) view.findViewById(R.id.view_slide);
        sideView.setTextView(slideTextView);
        sideView.setOnTouchingLetterChangedListener(this);
        sideView.setShow(true);
        saveView = (TextView) view.findViewById(R.id.tv_psc_save);
        saveView.setOnClickListener(clickListener);
        TextView sizeView = (TextView) view.findViewById(R.id.tv_psc_size);
        searchEdit = (EditText) view.findViewById(R.id.et_search_contacts);
        searchEdit.addTextChangedListener(searchWatcher);
        permissionView = (PhonePermissionView) view.findViewById(R.id.ppv_view);
        searchLayout = (LinearLayout) view.findViewById(R.id.ll_search);
        searchLayout.setVisibility(View.GONE);
        emptyView = (TextView) view.findViewById(R.id.tv_no_contact);
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.getString("number");
            position = bundle.getInt("position");
        }
        contacts = new ArrayList<>();
        allContacts = new ArrayList<>();
        titleView.setText(getString(R.string.phone_custom_title_vip));
        adapter = new PhoneSelectAdapter(context, contacts);
        contactList.setAdapter(adapter);
        contactList.setSelector(new ColorDrawable(0));
        contactList.setOnItemClickListener(new OnItemSingleClickListener() {
            @Override
            public void onItemSingleClick(AdapterView<?> parent, View view, int position, long id) {
                // This index points into the filtered contacts list shown by the adapter, while
                // CustomContactFragment.this.position is the target slot, not the row.
                CustomContact contact = contacts.get(position);
                executeSelectData(contact, CustomContactFragment.this.position);
                getParentActivity().onBackPressed();
            }
        });
        if (context != null) {
            if (!PermissionCheck.checkPermissionGrant(Manifest.permission.READ_CONTACTS)) {
                PermissionCheck.startCheckPermissionRunnable(mActivity, new PermissionCheck.PermissionsCache(getString(R.string.please_open_read_contacts_permission), new String[]{Manifest.permission.READ_CONTACTS}, new PermissionCheck.RequestResultListener() {
                    @Override
                    public void onResult(boolean result) {
                        if (result) {
                            reloadContacts();
                        } else {
                            loadContactsFail();
                        }
                    }
                }));
            }
            loadContacts2();
        }

        // Applies the current projection state at creation, so search starts disabled while a
        // projection is connected.
        onEasyConnect(MediaProjectService.getInstance().isProjectionConnected());
        return view;
    }

    private Activity getParentActivity() {
        return mActivity;
    }

    private void reloadContacts() {
        loadContacts2();
    }

    @NonNull
    @Override
    public String getSelfTag() {
        return "CustomContactFragment";
    }

    /**
     * Returns the index of the first contact in the section for the side-bar entry, or -1 when the
     * list is empty, the type is empty or nothing matches. The first side-bar entry always maps to
     * the top. "#" matches the first name that starts with a digit. Any other letter is compared
     * case-insensitively as a prefix of the first pinyin syllable of the name, so "z" matches a
     * head pinyin of "Zhang". "-1" never matches.
     */
    public int getSelectPosition(@NonNull String type) {
        int position = -1;
        if (contacts == null || contacts.size() == 0) return position;
        if (TextUtils.isEmpty(type)) return -1;
        if (VerPhoneContactSideView.letters[0].equals(type)) {
            return 0;
        }

        for (int index = 0; index < contacts.size(); index++) {
            CustomContact contact = contacts.get(index);
            if (!"-1".equals(type)) {
                if (("#").equals(type)) {
                    if (!TextUtils.isEmpty(contact.getName()) && Character.isDigit(contact.getName().charAt(0))) {
                        return index;
                    }
                } else {
                    List<PinyinUnit> pinyinUnits = contact.getPinyinUnitList();
                    if (pinyinUnits == null || pinyinUnits.size() <= 0) continue;
                    PinyinUnit headerPinyin = pinyinUnits.get(0);
                    List<PinyinBaseUnit> pinyinBases = headerPinyin.getPinyinBaseUnitIndex();
                    if (pinyinBases != null && pinyinBases.size() > 0) {
                        String headPinyin = pinyinBases.get(0).getPinyin();
                        if (headPinyin != null && headPinyin.toLowerCase().startsWith(type.toLowerCase())) {
                            return index;
                        }
                    }
                }
            }
        }
        return position;
    }

    @Override
    public void loadContactsFail() {
        SytarenDialogUtil.dismiss();
        emptyView.setVisibility(View.VISIBLE);
        sideView.setShow(false);
        if (!PermissionCheck.checkPermissionGrant(Manifest.permission.READ_CONTACTS)) {
            emptyView.setText(R.string.phone_no_contact_no_permission);
            permissionView.setVisibility(View.VISIBLE);
            permissionView.setDesc(getString(R.string.permission_phone_notice_contact));
            emptyView.setVisibility(View.GONE);
            searchLayout.setVisibility(View.GONE);
        }


    }

    @Override
    public void loadContactsSuccess(@Nullable List<CustomContact> contacts) {
        searchLayout.setVisibility(View.GONE);
        permissionView.setVisibility(View.GONE);
        SytarenDialogUtil.dismiss();
        if (contacts != null && contacts.size() > 0) {
            if (this.contacts != null) this.contacts.clear();
            if (this.contacts != null) this.contacts.addAll(contacts);
            this.allContacts.addAll(contacts);
        }
        if (adapter != null) {
            adapter.setKeywords("");
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void loadSelectContactsFail() {
        SytarenDialogUtil.dismiss();
        emptyView.setVisibility(View.VISIBLE);
        sideView.setShow(false);
    }

    @Override
    public void loadSelectContactsSuccess(@Nullable List<CustomContact> contacts) {
        SytarenDialogUtil.dismiss();
        if (contacts != null && contacts.size() > 0) {
            if (this.contacts != null) this.contacts.clear();
            if (this.contacts != null) this.contacts.addAll(contacts);
        }
        if (adapter != null) {
            adapter.setKeywords("");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onTouchingLetterChanged(@NonNull String letter) {
        int position = getSelectPosition(letter);
        if (position >= 0) {
            contactList.setSelection(position);
        } else {
            sideView.setPartHighLight(-1);
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Hands the whole saved map to CustomUtils.saveVip after each successful selection.
     */
    public void refresh(@NonNull JSONObject obj) {
        CustomUtils.getInstance().saveVip(obj);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 20) {
            SytarenDialogUtil.show();
            CustomContactsHelper.getInstance().setListener(this);
            if (context != null)
                CustomContactsHelper.getInstance().loadContacts(context, "");
        }
    }

    @Override
    public void onEasyConnect(boolean isConnected) {
        super.onEasyConnect(isConnected);
        sideView.post(() -> sideView.onCancelChoose());
        if (searchEdit != null) searchEdit.setEnabled(!isConnected);
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        titleView.setTextColor(theme.color(R.color.C_Text_Main));
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
