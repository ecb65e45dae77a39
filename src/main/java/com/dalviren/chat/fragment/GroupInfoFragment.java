/*
 * Shows a group's details screen, where GroupInfoLayout reports each tap through a router and a
 * click callback that this fragment sends on to another screen, the image picker or a presenter
 * call. Two screens are opened for a result: the contact picker with request code 9 for owner
 * transfer and the notice editor with code 10. onActivityResult sends the "data" extra they return
 * back to the presenter. Picking a new icon runs onOpenAlbum, then uploadGroupIcon, then
 * updateGrouIcon, which hands the uploaded filename to the layout.
 */
package com.dalviren.chat.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bigkoo.katafoundation.view.GlobalNativeToast;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.lanrifen.common.bean.ScreenEnum;
import com.lanrifen.common.bean.UploadPhotoBean;
import com.lanrifen.common.bean.UserBean;
import com.lanrifen.common.communication.CustomServiceUtils;
import com.lanrifen.common.utils.HttpUtil;
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService;
import com.lanrifen.commonui.PicPickUtil;
import com.rentafen.toolkit.AntiClickUtils;
import com.rentafen.toolkit.BaseApplication;
import com.rentafen.toolkit.rx.MainThread;
import com.dalviren.chat.R;
import com.dalviren.chat.activity.AddGroupMemberActivity;
import com.dalviren.chat.activity.AllGroupMemberActivity;
import com.dalviren.chat.activity.ContactActivity;
import com.dalviren.chat.activity.DelGroupMemberActivity;
import com.dalviren.chat.activity.EditGroupNameActivity;
import com.dalviren.chat.activity.GroupNoticeActivity;
import com.dalviren.chat.activity.GroupQrCodeActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfoLayout;
import com.tencent.qcloud.tim.uikit.modules.group.member.IGroupMemberRouter;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 群聊信息界面
 */
public class GroupInfoFragment extends Fragment {
    /**
     * Caps the picker at one image; onOpenAlbum uses only the first result in any case.
     */
    public final int MAXPHOTO = 1;
    public static int REQUEST_CODE_CHOOSEPHOTO = 1;

    public View mBaseView;
    public GroupInfoLayout mGroupInfoLayout;
    public String mGroupId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // initView must run after this assignment because it looks up group_info_layout inside
        // mBaseView.
        mBaseView = inflater.inflate(R.layout.group_info_fragment, container, false);
        initView();
        return mBaseView;
    }

    public final void initView() {
        mGroupInfoLayout = mBaseView.findViewById(R.id.group_info_layout);
        mGroupInfoLayout.setRouter(new IGroupMemberRouter() {
            @Override
            public void forwardListMember(GroupInfo groupInfo) {
                // Takes the group's custom-field string as an account and opens the React Native
                // user status screen for it; when that string is empty the tap does nothing.
                String owerId = groupInfo.getCustomFields();
                if (!TextUtils.isEmpty(owerId)) {
                    Map<String, String> map = new HashMap<>();
                    map.put("account", owerId);
                    ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.userStatus.getScreenType(), true, map, false);
                }
            }

            @Override
            public void forwardAddMember(GroupInfo groupInfo) {
                AddGroupMemberActivity.start(getActivity(), groupInfo);
            }

            @Override
            public void forwardDeleteMember(GroupInfo groupInfo) {
                DelGroupMemberActivity.start(getActivity(), groupInfo);
            }
        });
        // 群被点击
        mGroupInfoLayout.setViewClick((groupInfo, view) -> {
            // Taps that AntiClickUtils rejects return here, before any screen opens or any
            // presenter call is made.
            if (AntiClickUtils.isInvalidClick(view)) {
                return;
            }
            if (view.getId() == R.id.group_name) {
                Bundle bundle = new Bundle();
                bundle.putString("title", getResources().getString(R.string.modify_group_name));
                bundle.putString("init_content", mGroupInfoLayout.getGroupNameView().getContent());
                // The editor gets its title, the current name and a limit of 10 under these keys;
                // the notice editor below uses a limit of 50.
                bundle.putInt("limit", 10);
                EditGroupNameActivity.startTextSelection(getActivity(), bundle, new EditGroupNameActivity.OnResultReturnListener() {
                    @Override
                    public void onReturn(Object text) {
                        // 设置群名称
                        mGroupInfoLayout.getPresenter().modifyGroupName(text.toString());
                        // The name view is updated right after the presenter call, without waiting
                        // for that call's outcome.
                        mGroupInfoLayout.getGroupNameView().setContent(text.toString());
                    }
                });
            } else if (view.getId() == R.id.check_all_group_members) {
                AllGroupMemberActivity.start(getActivity(), groupInfo);
            } else if (view.getId() == R.id.group_manager_transfer) {
                // 群主转让
                ContactActivity.startForResult(this, 9, groupInfo.getId());
            } else if (view.getId() == R.id.complaint_bar) {
                CustomServiceUtils.getInstance().openCustomService(getContext());
            } else if (view.getId() == R.id.group_icon) {
                // 打开相册
                onOpenAlbum(groupInfo);
            } else if (view.getId() == R.id.group_notice) {
                // Empty notice text means no notice exists yet: only the owner may create one, and
                // anyone else gets a toast and the editor is not opened.
                CharSequence content = mGroupInfoLayout.getTvGroupNotice().getText();
                Bundle bundle = new Bundle();
                bundle.putString("title", getResources().getString(R.string.modify_group_notice));
                bundle.putSerializable("groupInfo", groupInfo);
                if (TextUtils.isEmpty(content)) {
                    if (!groupInfo.isOwner()) {
                        ToastUtil.toastLongMessage("只有群主才可以编辑群公告");
                        return;
                    }
                    bundle.putString("init_content", "");
                    bundle.putInt("limit", 50);
                } else {
                    // An existing notice is passed in as the starting text, and no limit is added
                    // in this branch.
                    bundle.putString("init_content", content.toString());
                }
                bundle.putInt("type", 1);
                Intent intent = new Intent(getActivity(), GroupNoticeActivity.class);
                intent.putExtra("content", bundle);
                // Started from the fragment with code 10, so the result arrives in this fragment's
                // onActivityResult, which calls setGroupNotice.
                startActivityForResult(intent, 10);
            } else if (view.getId() == R.id.group_qrcode_bar) {
                // The QR screen gets the group id and the icon URLs the layout currently holds.
                GroupQrCodeActivity.start(getContext(), groupInfo.getId(),
                        mGroupInfoLayout.getIconUrls());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored; for an OK result, data is dereferenced without a null
        // check.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10) {
                setGroupNotice(data.getStringExtra("data"));
            } else if (requestCode == 9) {
                // Ownership is transferred only when the picker returned a UserBean under "data",
                // using its user id.
                UserBean userBean = data.getParcelableExtra("data");
                if (userBean != null) {
                    mGroupInfoLayout.getPresenter().transferGroupOwner(userBean.getUserId());
                }
            }
        }
    }

    public void setGroupNotice(String text) {
        // The presenter gets the text even when it is empty, so clearing the notice is sent too;
        // an empty notice then sets the placeholder text and hides the view.
        mGroupInfoLayout.getPresenter().modifyGroupNotice(text);
        if (TextUtils.isEmpty(text)) {
            mGroupInfoLayout.getTvGroupNotice().setText("未设置");
            mGroupInfoLayout.getTvGroupNotice().setVisibility(View.GONE);
        } else {
            mGroupInfoLayout.getTvGroupNotice().setText(text);
            mGroupInfoLayout.getTvGroupNotice().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the layout reloads the group whenever the fragment returns; the
        // arguments must hold "group_id" or this throws.
        mGroupId = getArguments().getString("group_id");
        mGroupInfoLayout.setGroupId(mGroupId);
    }

    /**
     * 上传群头像
     *
     * @param groupIconUri
     */
    public final void uploadGroupIcon(final Uri groupIconUri) {
        // Uploads the picked image under "upms"; on success the returned filename goes to
        // updateGrouIcon, and both an HTTP failure and a network error show their message as a
        // toast.
        HttpUtil.getGroupIconPhotoObserableFromUri("upms", groupIconUri)
                .compose(MainThread.io())
                .subscribe(new HttpResultObserver<UploadPhotoBean>() {
                    @Override
                    public void onHttpSuccess(UploadPhotoBean result, String msg) {
                        updateGrouIcon(result.getFilename());
                    }

                    @Override
                    public void onHttpFail(int code, String error) {
                        showToast(error);
                    }

                    @Override
                    public void onNetWorkError(String errMsg) {
                        showToast(errMsg);
                    }
                });
    }

    public final void onOpenAlbum(GroupInfo groupInfo) {
        PicPickUtil.INSTANCE.openImage(MAXPHOTO).forResult(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                // An empty result list leaves the icon unchanged; otherwise the first item's
                // available path is parsed into a Uri and uploaded.
                result.stream().findFirst().ifPresent(media -> {
                    final Uri groupIconUri = Uri.parse(media.getAvailablePath());
                    uploadGroupIcon(groupIconUri);
                });
            }

            @Override
            public void onCancel() {
            }
        });
    }


    public void showToast(String content) {
        // Uses the application instance as context rather than the fragment's own context.
        GlobalNativeToast.show(BaseApplication.getInstance(), content, Toast.LENGTH_SHORT);
    }

    public void updateGrouIcon(String iconUrl) {
        mGroupInfoLayout.setGroupIcon(iconUrl);
    }
}
