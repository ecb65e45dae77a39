/*
 * Hosts the phone page. The call-log page is added as a child fragment in the rl_phone_calllog
 * container, while the dial page is created on demand and handed to ActivityBridge. Corner-key
 * events with code -95 become messages 0 to 3 on a main-looper handler, which calls BLECallPhone
 * with that number on whichever page was last made current. Call logs arrive through initComplete,
 * are cached, and go to the dial page when it exists or is opened. Theme changes and permission
 * results are passed down to the child pages.
 */
package net.fennora.sytaren.phone;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.ble.listener.OnWrcKeyListener;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.field.Motion;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.phone.helper.CustomContactsHelper;
import net.fennora.sytaren.phone.listener.CallLogPageListener;
import net.fennora.sytaren.phone.listener.ContactsPageListener;
import net.fennora.sytaren.phone.listener.DialPageListener;
import net.fennora.sytaren.phone.model.CallLogUnit;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.WeakReferenceHandler;

/**
 * Phone page.
 */
public final class PhonePageNewFragment extends BaseFragment implements OnWrcKeyListener, ContactsPageListener, CallLogPageListener,DialPageListener {
    private TextView titleView;

    private TextView knowView;

    private ImageView backImage;

    private ImageView dialImage;

    /**
     * Set in onCreateView; if addCallLogFragment is called before that, it fails inside its try
     * block and only logs the error.
     */
    private FragmentManager childFragmentManager;

    /**
     * Cleared in onDestroyView and found again by its "CallLogFragment" tag when the view is
     * rebuilt.
     */
    @Nullable
    private PhoneCallLogFragment callLogFragment;



    /**
     * Created lazily by addDialFragment and never added through childFragmentManager, so the tag
     * lookup used for the call-log page does not apply to it.
     */
    @Nullable
    private PhoneDialFragment dialFragment;


    /**
     * Captured in onCreateView; onDestroyView clears the contacts helper listeners only when this
     * is set.
     */
    @Nullable
    private Activity activity;

    /**
     * Bound to the main looper, so BLECallPhone runs on the UI thread whichever thread posts the
     * message.
     */
    @NonNull
    private Handler handler = new PhonePageNewFragmentHandler(this, Looper.getMainLooper());


    /**
     * Holds the page through a weak reference, so pending messages do not keep a destroyed page
     * alive.
     */
    public static class PhonePageNewFragmentHandler extends WeakReferenceHandler<PhonePageNewFragment> {

        public PhonePageNewFragmentHandler(PhonePageNewFragment callLogManagementFragment, Looper mainLooper) {
            super(callLogManagementFragment, mainLooper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            PhonePageNewFragment fragment = mWeakReferenceInstance.get();
            // Messages are dropped when the page has been collected or no child page has been made
            // current yet.
            if (fragment == null || fragment.currentFragment == null) {
                return;
            }
            // msg.what is the msgType given to executeBleKey, and 10 and 11 are handled like 0 and
            // 1. For example, right-up with code -95 sends 1, which calls BLECallPhone(1).
            switch (msg.what) {
                case 0:
                case 10:
                    fragment.currentFragment.BLECallPhone(0);
                    break;

                case 1:
                case 11:
                    fragment.currentFragment.BLECallPhone(1);
                    break;

                case 2:
                    fragment.currentFragment.BLECallPhone(2);
                    break;
                case 3:
                    fragment.currentFragment.BLECallPhone(3);
                    break;
            }
        }
    }

    /**
     * Receives key actions. addCallLogFragment sets it to the call-log page and addDialFragment
     * sets it to the dial page, and it keeps pointing at whichever was chosen last.
     */
    @Nullable
    private PhoneBaseFragment currentFragment;

    /**
     * Private copy of the latest call logs, so a dial page created later still gets them.
     */
    @NonNull
    private ArrayList<CallLogUnit> callLogs = new ArrayList<>();
    /**
     * Copies the list rather than keeping it, and forwards it only to a dial page that is already
     * attached; otherwise addDialFragment passes the cached copy when the page opens.
     */
    @Override
    public void initComplete(@NonNull List<CallLogUnit> list) {
        callLogs.clear();
        callLogs.addAll(list);
        if (dialFragment!=null && dialFragment.isAdded()){
            dialFragment.setCallLog(list);
        }

    }

    @Override
    @NonNull
    public String getSelfTag() {
        return "PhonePageNewFragment";
    }

    /**
     * The corner keys map to message types: left-up 0, right-up 1, left-down 2, right-down 3.
     */
    @Override
    public boolean onLeftUpKey(int keyCode) {
        executeBleKey(keyCode, 0);
        return false;
    }

    @Override
    public boolean onLeftDownKey(int keyCode) {
        executeBleKey(keyCode, 2);
        return false;
    }

    /**
     * Mini and center keys are not handled here; the center variants return -1.
     */
    @Override
    public boolean onMiniLeftKey(int keyCode) {
        return false;
    }

    @Override
    public boolean onRightUpKey(int keyCode) {
        executeBleKey(keyCode, 1);
        return false;
    }

    @Override
    public boolean onRightDownKey(int keyCode) {
        executeBleKey(keyCode, 3);
        return false;
    }

    @Override
    public boolean onMiniRightKey(int keyCode) {
        return false;
    }

    @Override
    public int onCenterKey(int keyCode) {
        return -1;
    }

    @Override
    public int onMiniCenterKey(int keyCode) {
        return -1;
    }

    /**
     * Only code -95 posts a message, and any other code is ignored. The message is handled later
     * on the main looper, not inside this call.
     */
    public void executeBleKey(int keyCode, int msgType) {
        switch (keyCode) {
            case -95:
                handler.obtainMessage(msgType).sendToTarget();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        childFragmentManager = getChildFragmentManager();
        View v = LayoutInflater.from(activity).inflate(R.layout.view_phone_main_4, null);
        RelativeLayout intoCirculationTrackLayout = v.findViewById(R.id.ll_phone_bg);
        RelativeLayout historyRelativeLayout = v.findViewById(R.id.rl_phone_calllog);
        dialImage = v.findViewById(R.id.img_dial);
        titleView = v.findViewById(R.id.tv_title);

        knowView = v.findViewById(R.id.tv_know);
        knowView.setOnClickListener(clickListener);
        backImage = v.findViewById(R.id.iv_back);
        backImage.setOnClickListener(clickListener);
        dialImage.setOnClickListener(clickListener);
        addCallLogFragment(R.id.rl_phone_calllog);


        return v;
    }



    /**
     * Looks up an existing page by tag before creating one, so a rebuilt view reuses the page the
     * child manager already holds instead of adding a duplicate. The listener is set again because
     * the reference was lost. An existing page is shown; a new one is added under id. If commit
     * throws, currentFragment is left unchanged.
     */
    public void addCallLogFragment(int id) {
        try {
            FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
            if (callLogFragment == null) {
                callLogFragment = (PhoneCallLogFragment) childFragmentManager.findFragmentByTag("CallLogFragment");
                if (callLogFragment != null) callLogFragment.setPageListener(this);
            }
            if (callLogFragment == null) {
                callLogFragment = new PhoneCallLogFragment();
                callLogFragment.setPageListener(this);
                fragmentTransaction.add(id, callLogFragment, "CallLogFragment");
            } else {
                fragmentTransaction.show(callLogFragment);
            }
            fragmentTransaction.commit();
            currentFragment = callLogFragment;
        } catch (Exception e) {
            L.e(getSelfTag(), e);
        }
    }

    /**
     * Reuses the page while the view lives; onDestroyView drops it, so the next open builds a new
     * one. It becomes the key target and receives the cached logs before being passed to
     * ActivityBridge.
     */
    public void addDialFragment() {
        if (dialFragment==null){
            dialFragment = new PhoneDialFragment();
        }
        currentFragment = dialFragment;
        dialFragment.setCallLog(callLogs);
        ActivityBridge.getImpl().addFragment(dialFragment);
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both references are cleared; the next view creation finds an existing call-log page by
        // its tag.
        callLogFragment = null;
        dialFragment = null;
        if (activity != null){
            CustomContactsHelper.getInstance().parseT9InputSearchContacts(null);
            CustomContactsHelper.getInstance().setListener(null);
            CustomContactsHelper.getInstance().setSearchListener(null);
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }


    /**
     * This method, contactsPageDown, callLogPageDown and dialPageUp only record an analytics
     * action. contactsPageUp and dialPageDown also bring back the call-log page and make it the
     * key target.
     */
    @Override
    public void callLogPageUp() {
        MobclickAgent.onAction(NewMotion.GLOBAL_WRC_CLICK,Motion.PHONE_GENERAL_CLICK_DIAL_PLATE_F.toString());
    }
    @Override
    public void contactsPageDown() {
        MobclickAgent.onAction(NewMotion.GLOBAL_WRC_CLICK,Motion.PHONE_GENERAL_CLICK_DIAL_PLATE_F.toString());
    }
    @Override
    public void contactsPageUp() {
        MobclickAgent.onAction(NewMotion.GLOBAL_WRC_CLICK,Motion.PHONE_GENERAL_CLICK_CALL_RECORDS_F.toString());
        addCallLogFragment(R.id.rl_phone_calllog);
    }
    @Override
    public void callLogPageDown() {
        MobclickAgent.onAction(NewMotion.GLOBAL_WRC_CLICK,Motion.PHONE_GENERAL_CLICK_COMMON_CONTACTS_F.toString());
    }
    @Override
    public void dialPageDown() {
        MobclickAgent.onAction(NewMotion.GLOBAL_WRC_CLICK,Motion.PHONE_GENERAL_CLICK_CALL_RECORDS_F.toString());
        addCallLogFragment(R.id.rl_phone_calllog);
    }
    @Override
    public void dialPageUp() {
        MobclickAgent.onAction(NewMotion.GLOBAL_WRC_CLICK,Motion.PHONE_GENERAL_CLICK_COMMON_CONTACTS_F.toString());
    }
    @NonNull
    private OnSingleClickListener clickListener = new OnSingleClickListener(){

        @Override
        public void onSingleClick(@NonNull View view) {
            if (view.getId() == R.id.iv_back){
                activity.onBackPressed();
            }else if (view.getId() == R.id.img_dial){
                addDialFragment();
            }

        }
    };

    /**
     * Forwards the result to every fragment held by the child manager, skipping null entries.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment != null) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Updates the children first, then this page's own title and back icon; titleView and
     * backImage come from onCreateView, so this expects the view to exist.
     */
    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        if (callLogFragment!=null) callLogFragment.onThemeChanged(theme);
        if (dialFragment!=null) dialFragment.onThemeChanged(theme);
        titleView.setTextColor(theme.color(R.color.C_Text_Main));
        backImage.setImageDrawable(theme.drawable(getContext(), R.drawable.common_back_selector));
    }


}
