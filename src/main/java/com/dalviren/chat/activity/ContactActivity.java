/*
 * Lets the user pick one person from a contact list whose data source and outcome depend on the
 * action_from intent extra. In contact mode a tap opens the React Native user-status screen, in @
 * mode the pick is returned to the caller, and in owner-transfer mode it is returned only after a
 * confirmation dialog. initView reads action_from into actionFrom and wires the title bar and item
 * clicks. refreshData, called from initData, uses actionFrom and the "id" extra to choose which
 * data set the list loads. Picks go back through setForResult, and typing in the search bar
 * forwards the trimmed text to the list view's search.
 */
package com.dalviren.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.lanrifen.common.bean.ScreenEnum;
import com.lanrifen.common.bean.UserBean;
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.rentafen.toolkit.rx.MainThread;
import com.dalviren.chat.R;
import com.dalviren.chat.base.BaseChatActivity;
import com.dalviren.chat.menu.ImMenu;
import com.tencent.mars.xlog.Log;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactListView;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * 主要用于@别人、转让群主
 *
 */
public class ContactActivity extends BaseChatActivity {

    public ContactListView mContactListView;
    public EditText mEtSearch;
    public TitleBarLayout mTitleBar;

    public final static String TAG = "xyz" + ContactActivity.class.getSimpleName();
    public static final int REQUEST_AT = 0x0c;
    public ImMenu mMenu;
    /**
     * One of the ACTION_FROM_* values, read from the intent in initView; it picks the title, the
     * menu, the loaded data set and what a tap does.
     */
    public int actionFrom;
    public final boolean isOwner = false;
    public static final int ACTION_FROM_GROUP_OWNER_TRANSFER = 0x09;
    public static final int ACTION_FROM_AT = 0x0a;
    public static final int ACTION_FROM_CONTACT = 0x0b;

    /**
     * Stores the request code under "code", the group id under "id" and actionFrom under
     * "action_from", then starts for a result with regCode as the request code.
     */
    public static void startForResult(Activity activity, int actionFrom, String groupId, int regCode) {
        Intent intent = new Intent(activity, ContactActivity.class);
        intent.putExtra("code", regCode);
        intent.putExtra("id", groupId);
        intent.putExtra("action_from", actionFrom);
        activity.startActivityForResult(intent, regCode);
    }

    /**
     * Unlike the Activity overload, regCode is also written as the action_from value, so the
     * request code chosen here selects the mode; for example passing ACTION_FROM_AT (0x0a) opens
     * the @ picker.
     */
    public static void startForResult(Fragment fragment, int regCode, String groupId) {
        Intent intent = new Intent(fragment.getContext(), ContactActivity.class);
        intent.putExtra("code", regCode);
        intent.putExtra("id", groupId);
        intent.putExtra("action_from", regCode);
        fragment.startActivityForResult(intent, regCode);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.contact_activity;
    }

    @Override
    public void initView() {
        // Defaults to contact mode when the extra is absent, so a bare intent shows the contact
        // list with the menu.
        actionFrom = getIntent().getIntExtra("action_from", ACTION_FROM_CONTACT);

        mTitleBar = (TitleBarLayout) findViewById(R.id.contact_titlebar);
        if (actionFrom == ACTION_FROM_GROUP_OWNER_TRANSFER) {
            mTitleBar.setTitle(getResources().getString(R.string.group_owner_transfer_title), ITitleBarLayout.POSITION.MIDDLE);
        } else if (actionFrom == ACTION_FROM_AT) {
            mTitleBar.setTitle(getResources().getString(R.string.at_title), ITitleBarLayout.POSITION.MIDDLE);
        } else {
            mTitleBar.setTitle(getResources().getString(R.string.contact_title), ITitleBarLayout.POSITION.MIDDLE);
        }
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mContactListView = (ContactListView) findViewById(R.id.contact_listview);
        mEtSearch = (EditText) findViewById(R.id.search_bar);
        // Only contact mode builds mMenu and shows the more icon; the other modes hide the right
        // icon and leave mMenu unset.
        if (actionFrom == ACTION_FROM_CONTACT) {
            mMenu = new ImMenu(this, mTitleBar, 1);
            mTitleBar.getRightIcon().setImageResource(R.drawable.conversation_more);
        } else {
            mTitleBar.getRightIcon().setVisibility(View.GONE);
        }
        mTitleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMenu.isShowing()) {
                    mMenu.hide();
                } else {
                    mMenu.show();
                }
            }
        });
        mContactListView.setOnItemClickListener(new ContactListView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ContactItemBean contact) {
                String account = contact.getId();
                String nickname = contact.getNickname();
                // The @everyone row is returned as the fixed account "-100" with nickname "所有人"
                // instead of its own id, so the caller can tell it apart from a single member.
                if (contact.isAt()) {
                    Log.d(TAG, "点击了@所有人：");
                    account = "-100";
                    nickname = "所有人";
                }
                Log.d(TAG, "点击：account= " + account + " nickname=" + nickname);
                // 根据情况 进行跳转
                if (actionFrom == ACTION_FROM_CONTACT) {
                    // 点击头像 跳转到信息页面
                    Map<String, Object> map = new HashMap<>();
                    map.put("account", account);
                    // Contact mode returns nothing to the caller; it only opens the user-status
                    // screen with the tapped account in the parameter map.
                    ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.userStatus.getScreenType(), true, map, false);
                } else if (actionFrom == ACTION_FROM_GROUP_OWNER_TRANSFER) {
                    // The dialog label falls back from remark to nickname to id; for example an
                    // empty remark and nickname "Ann" gives "确定选择Ann为新群主吗？".
                    String content;
                    if (!TextUtils.isEmpty(contact.getRemark())) {
                        content = contact.getRemark();
                    } else if (!TextUtils.isEmpty(contact.getNickname())) {
                        content = contact.getNickname();
                    } else {
                        content = contact.getId();
                    }
                    DialogUtil.show2LineAlertDialog(currActivity, "确定选择" + content + "为新群主吗？", 0, "选择新群主后您将自动放弃群主身份", "取消", "确认", (dialog, result) -> {
                        // Only the confirm button (result 1) returns the pick, and it sends the
                        // contact's own id and nickname, not the @everyone substitutes.
                        if (result == 1) {
                            setForResult(contact.getId(), contact.getNickname());
                        }
                    });
                } else {
                    setForResult(account, nickname);
                }
            }
        });
    }

    /**
     * Packs the pick into a UserBean whose tag and user id both hold account, attaches it as the
     * "data" extra with RESULT_OK and closes the screen, so each returning path ends the activity.
     */
    public final void setForResult(String account, String nickname) {
        UserBean bean = new UserBean();
        bean.setNickName(nickname);
        bean.setTag(account);
        bean.setUserId(account);
        Intent intent = new Intent();
        intent.putExtra("data", bean);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void initData() {
        refreshData();
    }

    @Override
    public void initListener() {
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming makes whitespace-only input search as an empty string.
                String searchContent = s.toString().trim();
                mContactListView.onSearchChange(searchContent);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public final void refreshData() {
        String imGroupId = getIntent().getStringExtra("id");
        // 数据源类型：1 联系人列表，5 @群成员，6 新群主候选
        int dataType = 1;
        // Relies on actionFrom having been read in initView; the group sources need a group id, so
        // a missing id or contact mode falls back to source 1, while owner-transfer mode with an
        // id present loads source 6.
        if (imGroupId != null && actionFrom == ACTION_FROM_AT) {
            mContactListView.setGroupId(imGroupId);
            dataType = 5;
        } else if (imGroupId != null && actionFrom == ACTION_FROM_GROUP_OWNER_TRANSFER) {
            mContactListView.setGroupId(imGroupId);
            dataType = 6;
        }
        // Only failures are handled, by logging; the success callback has no extra step.
        mContactListView.loadDataSource(dataType, new IUIKitCallBack() {
            @Override
            public void onError(String module, int code, String desc) {
                TUIKitLog.e(TAG, "查询是否是群主出错, code: " + code + "|desc: " + desc);
            }

            @Override
            public void onSuccess(Object data) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
    }

    @Override
    public void onDestroy() {
        // Releases the list view before the base teardown; the null check covers a destroy that
        // happens before initView assigned it.
        if (mContactListView != null) {
            mContactListView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onCallHttpRequest(Observable observable, Observer observer) {
        // HTTP calls requested through the base class are subscribed here after the toolkit's
        // MainThread.io transformer is applied.
        observable.compose(MainThread.io()).subscribe(observer);
    }
}
