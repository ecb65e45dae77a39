/*
 * Shows the device's contacts in a mirror layer and records a tapped contact as the VIP entry for
 * a slot number. onCreate builds the list over a shared contacts list, starts the permission check
 * and calls refreshContacts. refreshContacts reads the slot from the layer's arguments and, when
 * contacts may be read, asks CustomContactsHelper to load them with this layer as the callback.
 * The loadContacts callbacks then fill the list or switch to the empty view. A tap passes the
 * contact to executeSelectData, which merges it into the JSON map stored under "vip_contacts" and
 * hands that map to CustomUtils.
 */
package net.fennora.sytaren.phone.layer;

import android.Manifest;
import android.content.Context;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.mirror.BaseLayer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.MirrorLoadingUtils;
import net.fennora.sytaren.common.view.OnItemSingleClickListener;
import net.fennora.sytaren.phone.R;
import net.fennora.sytaren.phone.adapter.LayerVipContactAdapter;
import net.fennora.sytaren.phone.helper.CustomContactsHelper;
import net.fennora.sytaren.phone.listener.LoadCustomContactsListener;
import net.fennora.sytaren.phone.model.CustomContact;
import net.fennora.sytaren.phone.utils.CustomUtils;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.PermissionCheck;
import net.fennora.sytaren.utils.SpUtil;
import net.fennora.sytaren.view.MirrorCommonEmptyView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ViewAnimator's child 0 holds the contact list and child 1 holds the empty view.
 */
public class MirrorContactsLayer extends BaseLayer  implements LoadCustomContactsListener {
    private Context context;
    private ListView listView;
    private MirrorCommonEmptyView emptyView;
    private List<CustomContact> contacts;
    @Nullable
    private LayerVipContactAdapter adapter;
    /**
     * This is the VIP slot the chosen contact is stored under. It is filled from the "position"
     * argument in refreshContacts, so a tap uses whatever value the last refresh read.
     */
    private int position;
    private ViewAnimator animator;

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        context = MainApplication.getInstance();
        PermissionCheck.startCheckPermission(4, isSingleGrant -> {
            if (isSingleGrant) {
                refreshContacts();
            }
        });
        animator = view.findViewById(R.id.view_animator_contact);
        listView = view.findViewById(R.id.layer_lv_call_contact);
        LinearLayout llRoot = view.findViewById(R.id.ll_root);
        emptyView = view.findViewById(R.id.tv_empty);
        contacts = new ArrayList<>();
        // The adapter wraps the same list instance that the load callback clears and refills, so
        // the tap indices below stay aligned with what is drawn.
        adapter = new LayerVipContactAdapter(context, contacts);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnItemSingleClickListener() {
            @Override
            public void onItemSingleClick(AdapterView<?> parent, View view, int index, long id) {
                CustomContact contact = contacts.get(index);
                executeSelectData(contact,position);
                // The layer is closed after every tap, including when the contact turned out to be
                // a duplicate and nothing was saved.
                LayerManager.get().pressMirrorBack();
            }
        });
        refreshContacts();
    }

    /**
     * Stored entries look like {"0":{"name":..,"number":..}}, keyed by slot. Example: with
     * {"0":{"number":"123"}} stored, choosing number 456 for position 1 gives
     * {"0":..,"1":{"name":..,"number":"456"}}. Choosing 123 again only shows a toast.
     */
    public void executeSelectData(@Nullable CustomContact contact,int position) {
        if (contact == null) {
            return;
        }
        JSONObject object = null;
        JSONObject aVipMap = null;
        String str = SpUtil.getString(context, "vip_contacts", "");
        L.e("executeSelectData", "vipJson = " + str);
        // An empty or unparsable stored value leaves aVipMap null, so the else branch starts a
        // fresh map and overwrites whatever was stored before.
        if (!TextUtils.isEmpty(str)) {
            try {
                aVipMap = new JSONObject(str);
            } catch (Exception e) {
                L.e("executeSelectData", "Exception Exception");
            }
        }

        object = new JSONObject();

        try {
            object.put("name", contact.getName());
            object.put("number", contact.getNumber());
            L.e("executeSelectData", "new JSONObject object=" + object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (aVipMap != null) {
            boolean isContains = false;
            // Numbers are compared case-insensitively. An entry that is not an object or lacks
            // "number" throws JSONException, which is caught, so that entry is skipped.
            Iterator keys = aVipMap.keys();
            while (keys.hasNext()) {
                Object next = keys.next();

                try {
                    JSONObject jsonObject = aVipMap.getJSONObject((String) next);
                    if (jsonObject != null) {
                        String number = jsonObject.getString("number");


                        if (number.equalsIgnoreCase(contact.getNumber())) {
                            isContains = true;
                            MToast.show(getContext(), R.string.contact_already_exists);
                            break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // A duplicate returns before anything is written and before saveVip is called.
            if (isContains) {
                return;
            }
            try {
                // Putting under an existing slot key replaces the contact previously held in that
                // slot.
                aVipMap.put(String.valueOf(position), object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (context != null) {
                SpUtil.put(context, "vip_contacts", aVipMap.toString());
                L.e("executeSelectData", "aVipMap \uff01= null" + aVipMap);
            }
        } else {
            aVipMap = new JSONObject();
            try {
                aVipMap.put(String.valueOf(position), object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (context != null) {
                SpUtil.put(context, "vip_contacts", aVipMap.toString());
                L.e("executeSelectData", "vip_contacts=" + aVipMap);
            }
        }
        // This is reached on both branches, so CustomUtils receives the same map that was just
        // persisted.
        CustomUtils.getInstance().saveVip(aVipMap);

    }
    private void refreshContacts() {
        // The slot is read here rather than in onCreate, so every refresh picks up the current
        // arguments.
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            position = arguments.getInt("position");
        }
        // Without READ_CONTACTS no load is started, and the empty view shows the
        // permission-related message instead.
        if (!PermissionCheck.checkPermissionGrant(Manifest.permission.READ_CONTACTS)) {
            animator.setDisplayedChild(1);
            emptyView.setContent(Config.isLHU() ? R.string.contact_null_lhu : R.string.contact_null, 3);
        } else {
            MirrorLoadingUtils.show(getContext());
            // The listener must be registered before loadContacts so the result comes back to this
            // layer. onDestroy clears it again.
            CustomContactsHelper.getInstance().setSearchListener(this);
            CustomContactsHelper.getInstance().loadContacts(context, "");
        }
    }



    @Override
    @NonNull
    public String TAG() {
        return "MirrorContactsLayer";
    }

    @Override
    public int getLayoutId() {
        return R.layout.layer_contacts;
    }

    @Override
    public void loadContactsFail() {
        MirrorLoadingUtils.dismiss();
        animator.setDisplayedChild(1);
        // A failure is reported as a permission problem only if the permission is still missing.
        // Otherwise it shows the same "no contacts" text as an empty result.
        if (!PermissionCheck.checkPermissionGrant(Manifest.permission.READ_CONTACTS)) {
           emptyView.setContent(Config.isLHU() ? R.string.contact_null_lhu : R.string.contact_null, 3);
        } else {
            emptyView.setContent(R.string.phone_no_contact, 3);
        }
    }

    @Override
    public void loadContactsSuccess(@Nullable List<CustomContact> list) {
        MirrorLoadingUtils.dismiss();
        // Only a non-empty list replaces the current contents.
        if(list != null && list.size() > 0){
                    if (null != contacts) {
                        contacts.clear();
                    }
                    if (null != contacts) {
                        contacts.addAll(list);
                    }
        }
        // An empty list switches to the empty view but leaves earlier entries in contacts. A null
        // list keeps the old contents and shows the list child.
        if(list != null && list.size() == 0){
            animator.setDisplayedChild(1);
            emptyView.setContent(R.string.phone_no_contact, 3);
        }else{
            animator.setDisplayedChild(0);
        }
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        CustomContactsHelper.getInstance().setSearchListener(null);
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        // Redrawing through the adapter lets the list rows take on the new theme.
        adapter.notifyDataSetChanged();
    }
}
