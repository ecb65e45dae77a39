/*
 * Runs a one-to-one or group chat screen. It ties the chat layout, title bar and input bar to a
 * presenter, and routes message taps to dialogs, screens and outgoing custom messages. initView
 * builds the layout and its listeners. initData then passes the ChatInfo argument to setChatInfo,
 * which configures the input bar and so needs initView to have run first. A red-packet tap stores
 * the message and its position in shared fields and hands the parsed body to the presenter. The
 * presenter's status and accept callbacks then open dialogs or detail screens, save the status
 * locally and post an event that redraws the tapped item.
 */
package com.dalviren.chat.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.bigkoo.katafoundation.fragment.BaseDetailFragment;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.lanrifen.common.bean.AppContentShareBean;
import com.lanrifen.common.bean.LocalNavigationMessage;
import com.lanrifen.common.bean.ScreenEnum;
import com.lanrifen.common.bean.UserBean;
import com.lanrifen.common.event.CommonEvent;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.router.LocalPageNavigationHandler;
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService;
import com.lanrifen.commonui.JsonUtil;
import com.lanrifen.commonui.PicPickUtil;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.rentafen.toolkit.router.ARouterManager;
import com.rentafen.toolkit.storage.SharePreferenceUtil;
import com.rentafen.toolkit.string.StringUtils;
import com.rentafen.toolkit.theme.DayNightManager;
import com.dalviren.chat.ChatDialogUtil;
import com.dalviren.chat.ChatUtils;
import com.dalviren.chat.R;
import com.dalviren.chat.activity.ChatH5Activity;
import com.dalviren.chat.activity.ChatManagerActivity;
import com.dalviren.chat.activity.ContactActivity;
import com.dalviren.chat.activity.GroupInfoActivity;
import com.dalviren.chat.activity.GroupInviteJoinActivity;
import com.dalviren.chat.activity.RedPackDetailListActivity;
import com.dalviren.chat.bean.PackAcceptBean;
import com.dalviren.chat.bean.PackDialogBean;
import com.dalviren.chat.bean.PackLocalNotifyBean;
import com.dalviren.chat.bean.PackStatusBean;
import com.dalviren.chat.bean.SeekAuthorBean;
import com.dalviren.chat.bean.VideoCallAuth;
import com.dalviren.chat.bean.VideoCallBlack;
import com.dalviren.chat.helper.ChatLayoutHelper;
import com.dalviren.chat.iview.ChatView;
import com.dalviren.chat.iview.MessageItemClickListener;
import com.dalviren.chat.model.TRTCVideoCallImpl;
import com.dalviren.chat.presenter.ChatPresenter;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMFriend;
import com.tencent.mars.xlog.Log;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.bean.CallModel;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.custom.GroupInviteBean;
import com.tencent.qcloud.tim.uikit.custom.RedPackBody;
import com.tencent.qcloud.tim.uikit.custom.RedPackNotifyBean;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the input bar's listener, the message-click listener, the presenter's ChatView and the
 * red-packet dialog's handler. Several callbacks read state that an earlier tap stored in fields.
 */
public class ChatFragment extends BaseDetailFragment<ChatPresenter> implements InputLayout.DalvirenListener,
    MessageItemClickListener, ChatView, BaseDialogFragment.OnDialogHandleListener {

  public static final int REQUEST_CODE_CHOOSEPHOTO = 1;
  /**
   * Request code given to the router when the red-packet send screen is opened.
   */
  public static final int REQUESTCODE_SEND_REDPACK = 10;
  /**
   * Request code used when the one-to-one chat manager screen is opened.
   */
  public static final int REQUESTCODE_CHAT_MANAGE = 100;

  /**
   * Upper limit on how many images the photo picker allows in one selection.
   */
  public final int MAXPHOTO = 9;

  public ChatLayout mChatLayout;
  public TitleBarLayout mTitleBar;
  public ChatInfo mChatInfo;

  public InputLayout inputLayout;
  /**
   * Only its first character is compared, in onInputTextChanged, to detect a typed mention.
   */
  public static final String at = "@";
  public int atStart;
  public List<UserBean> atUserList;

  /**
   * Set by onRedPackClick and onGroupInviteClick. The later status and accept callbacks read it,
   * so they assume a tap came first.
   */
  public MessageInfo currMessageInfo;
  /**
   * Adapter position of the tapped message. notifyRedPackStatus sends it back so that exact row is
   * redrawn; the notify-click path passes -1 to the detail screen instead.
   */
  public int messageClickPos;
  /**
   * Derived in setChatInfo: true for every conversation type other than C2C.
   */
  public boolean isGroup;

  @Override
  public int getLayoutResID() {
    return R.layout.chat_fragment;
  }

  @Override
  public void initView() {
    mChatLayout = (ChatLayout) findViewById(R.id.chat_layout);
    atUserList = new ArrayList<>();
    // 初单聊或群聊布局初始化
    mChatLayout.initDefault();
    ChatLayoutHelper.customizeChatLayout(getActivity(), mChatLayout, this);
    // 单聊面板的定制
    mTitleBar = mChatLayout.getTitleBar();
    // The back arrow closes the whole host activity, not just this fragment.
    mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getActivity().finish();
      }
    });
    mTitleBar.getRightIcon().setImageResource(R.drawable.pre_icon_gray_more);
    mTitleBar.setOnRightClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // One-to-one chats open the chat manager for a result. Groups open group info, which needs
        // the layout's group info to be present.
        if (!isGroup) {
          Intent intent = new Intent(getActivity(), ChatManagerActivity.class);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          intent.putExtra("content", mChatInfo);
          startActivityForResult(intent, REQUESTCODE_CHAT_MANAGE);
        } else {
          // Group info can be null here. In that case the user gets a retry toast instead of a
          // screen with no group id.
          if (mChatLayout.getGroupInfo() != null) {
            Intent intent = new Intent(getActivity(), GroupInfoActivity.class);
            intent.putExtra("group_id", mChatLayout.getGroupInfo().getId());
            startActivity(intent);
          } else {
            ToastUtil.toastLongMessage("请稍后再试试~");
          }
        }
      }
    });
    mChatLayout.getMessageLayout().setOnUrlClickListener(new MessageLayout.OnUrlClickListener() {
      @Override
      public void onUrlClick(String url) {
        // The tapped URL passes through StringUtils.urlAddScheme before it is opened in the in-app
        // browser activity.
        ChatH5Activity.start(getActivity(), StringUtils.urlAddScheme(url));
      }
    });
    mChatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
      @Override
      public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
        // 因为adapter中第一条为时间条目，位置需减1
        mChatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
      }

      @Override
      public void onUserIconClick(View view, int position, MessageInfo msg) {
        if (null == msg) {
          return;
        }

        // 点击个人头像，跳转个人页面
        final String account = msg.getFromUser();
        // 获取这个id的用户
        List<String> identifiers = new ArrayList<>();
        identifiers.add(account);
        // Asks the IM SDK to refresh this sender's profile, with forceUpdate true. The result is
        // only logged. The user page below opens right away without waiting for this callback.
        TIMFriendshipManager.getInstance()
            .getUsersProfile(identifiers, true, new TIMValueCallBack<List<TIMUserProfile>>() {
              @Override
              public void onError(int code, String msg) {
                Log.e("点击uflag:" + account, "点击头像跳珠到个人页面更新用户信息出错");
              }

              @Override
              public void onSuccess(List<TIMUserProfile> arg0) {
                Log.d("点击uflag:" + account, "点击头像跳珠到个人页面更新用户成功");
              }
            });

        HashMap<String, String> params = new HashMap<>();
        params.put("account", account);
        // Opens the React Native user-status screen, passing the sender's account as its only
        // parameter.
        ReactNativeWrapService.getInstance()
            .startRnActivity(ScreenEnum.userStatus.getScreenType(), true, params, false);

      }

      @SuppressLint("ResourceType")
      @Override
      public void onUserIconLongClick(View view, int position, MessageInfo msg) {
        if (null == msg) {
          return;
        }
        // Long-pressing an avatar builds an @ mention only in groups; in one-to-one chats the
        // press does nothing.
        if (isGroup) {
          final String id = msg.getFromUser();
          final String nickName = msg.getFromUserNickname();
          // 拼接@信息
          UserBean userBean = new UserBean();
          userBean.setNickName(nickName);
          userBean.setTag(id);
          userBean.setUserId(id);
          // The mention text color follows the current day/night mode.
          if (DayNightManager.isNightMode(getContext())) {
            userBean.setColor("#D6D7D8");
          } else {
            userBean.setColor("#181A24");
          }
          handleAtData(userBean, true);
        }
      }
    });
  }

  @Override
  public void initData() {
    // setChatInfo reads the value at once, so a missing "chatInfo" argument throws a
    // NullPointerException there.
    ChatInfo chatInfo = (ChatInfo) getArguments().getSerializable("chatInfo");
    setChatInfo(chatInfo);

  }


  @Override
  public void initListener() {
    super.initListener();
    //收到红包状态变更及视频通话事件
    presenter.toObservable(CommonEvent.class, new Consumer<CommonEvent>() {
      @Override
      public void accept(CommonEvent event) throws Exception {
        String enentType = event.getEnentType();
        // notifyRedPackStatus posts this event. Its parentIndex is the tapped message position and
        // is used directly as the adapter index.
        if (enentType == "notify_redpack_status_change") {
          //刷新历史消息
          PackLocalNotifyBean handleBean = (PackLocalNotifyBean) event.getParam();
          int index = handleBean.getParentIndex();
          mChatLayout.getMessageLayout().getAdapter().notifyItemChanged(index);
        } else if (enentType == "send_video_call") {
          //发送视频通话
          CallModel model = (CallModel) event.getParam();
          // The CallModel is serialized to JSON and sent as a custom message with a fixed preview
          // text. Both callbacks are empty, so a send failure is not reported.
          mChatLayout.getChatManager().sendMessage(MessageInfoUtil.buildCustomMessage(JsonUtil.toJson(model), "[视频通话]"), false, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onError(String module, int errCode, String errMsg) {

            }
          });
        }
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();
    // The title is recomputed on every resume, so a remark edited on another screen shows up on
    // return.
    updateFriendRemark();
    presenter.onLoadData();
    if (!isGroup) {
      // Only one-to-one chats check video-call permission. Groups keep the call action that
      // setChatInfo disabled.
      presenter.checkImVideoCallAuth(mChatInfo.getId());
    }
  }

  /**
   * Chooses the title in this order: the friend remark for this chat id, then the nickname from
   * the locally queried profile, then the name in ChatInfo. Groups keep their current title.
   */
  public final void updateFriendRemark() {
    TIMFriendshipManager.getInstance().getFriendList(new TIMValueCallBack<List<TIMFriend>>() {
      @Override
      public void onError(int s, String s1) {
        if (!isGroup) {
          String name = mChatInfo.getChatName();
          mChatLayout.setChatTitle(name);
        }
        Log.d(TAG, "onError s= " + s1);
      }

      @Override
      public void onSuccess(List<TIMFriend> timFriends) {
        // For a group, or an empty or null friend list, there is no remark to look up. A
        // one-to-one chat falls back to the profile nickname or the ChatInfo name.
        if (isGroup || timFriends == null || timFriends.size() <= 0) {
          if (!isGroup) {
            String name = mChatInfo.getChatName();
            TIMUserProfile userProfile =
                TIMFriendshipManager.getInstance().queryUserProfile(mChatInfo.getId());
            String nameNew = name;
            if (userProfile != null && !TextUtils.isEmpty(userProfile.getNickName())) {
              nameNew = userProfile.getNickName();
            }
            mChatLayout.setChatTitle(nameNew);
          }
          return;
        }
        // The first friend whose identifier matches the chat id and has a non-empty remark wins.
        for (TIMFriend friend : timFriends) {
          if (TextUtils.equals(friend.getIdentifier(), mChatInfo.getId()) && !TextUtils.isEmpty(
              friend.getRemark())) {
            mChatLayout.setChatTitle(friend.getRemark());
            return;
          }
        }
        // No friend remark matched, so the same nickname-or-name fallback as above applies.
        if (!isGroup) {
          String name = mChatInfo.getChatName();
          TIMUserProfile userProfile =
              TIMFriendshipManager.getInstance().queryUserProfile(mChatInfo.getId());
          String nameNew = name;
          if (userProfile != null && !TextUtils.isEmpty(userProfile.getNickName())) {
            nameNew = userProfile.getNickName();
          }
          mChatLayout.setChatTitle(nameNew);
        }
      }
    });
  }

  @Override
  public void onStart() {
    super.onStart();

  }

  @Override
  public void checkImVideoCallAuthSuccess(VideoCallAuth auth) {
    // The video-call action stays disabled when the server reports auth type false.
    inputLayout.disableVideoCallAction(!auth.isAuthType());
  }

  @Override
  public void onPause() {
    super.onPause();
    // Stops any voice-message playback when the screen is paused, so the audio does not keep
    // playing.
    AudioPlayer.getInstance().stopPlay();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Clears the UI sender on the shared video-call instance before the chat layout leaves the
    // conversation.
    TRTCVideoCallImpl.sharedInstance(getActivity()).setUISender(null);
    mChatLayout.exitChat();
  }

  @Override
  public void onRedPackSend(boolean isGroup) {
    Intent intent = new Intent();
    intent.putExtra("group", isGroup);
    intent.putExtra("group_id", mChatInfo.getId());
    ARouterManager.getInstance()
        .startActivityForResult("/chat/RedPackSendActivity", intent, getActivity(),
            REQUESTCODE_SEND_REDPACK);
  }

  public void sendMessage(MessageInfo info, boolean sendAndRoll) {
    mChatLayout.sendMessage(info, sendAndRoll);
  }

  @Override
  public void onRedPackNotifyClick(RedPackNotifyBean bean) {
    // The second argument is true when the packet's uflag equals the signed-in user's uflag. The
    // position is -1 because this tap comes from a notice, not a packet message.
    RedPackDetailListActivity.start(getActivity(), bean.isGroup(),
        UserInfoManager.getInstance().getUFlag().equals(bean.getUflag()), bean.getPackId(),
        mChatInfo.getId(), -1);
  }

  @Override
  public void onShareAppContentClick(AppContentShareBean bean) {
    // Copies the type and content of the shared item into a navigation message, and the local page
    // handler routes on those.
    LocalNavigationMessage localbean = new LocalNavigationMessage();
    localbean.setType(bean.getData().getType());
    localbean.setContent(bean.getData().getContent());
    LocalPageNavigationHandler.handleMessage(localbean);
  }

  @Override
  public void onRedPackClick(MessageInfo messageInfo, int pos) {
    // Hides the keyboard first so the red-packet dialog or screen is not covered.
    hideSoftInput();
    currMessageInfo = messageInfo;
    messageClickPos = pos;
    TIMCustomElem ele = (TIMCustomElem) messageInfo.getElement();
    // The custom element's bytes are JSON, decoded with the platform's default charset and parsed
    // into a RedPackBody.
    String bodyJson = new String(ele.getData());
    RedPackBody body = JsonUtil.fromJson(bodyJson, RedPackBody.class);
    // Loads all the packet state onto the presenter before the status query, since the callbacks
    // read it back from there.
    presenter.setPackId(body.getId());
    presenter.setGroup(body.isGroup());
    presenter.setSelf(messageInfo.isSelf());
    presenter.setBody(body);
    // The presenter gets a group id only when the message belongs to a group conversation.
    if (messageInfo.isGroup()) {
      presenter.setGroupId(mChatInfo.getId());
    }
    openRedPack(body.isGroup());
  }

  @Override
  public void onGroupInviteClick(MessageInfo messageInfo, int pos) {
    // Saves the tap like onRedPackClick does, then opens the join screen with the invite parsed
    // from the custom element JSON.
    currMessageInfo = messageInfo;
    messageClickPos = pos;
    TIMCustomElem ele = (TIMCustomElem) messageInfo.getElement();
    String bodyJson = new String(ele.getData());
    GroupInviteBean inviteBean = JsonUtil.fromJson(bodyJson, GroupInviteBean.class);
    String groupId = inviteBean.getGroupId();
    int msgId = inviteBean.getMsgId();
    GroupInviteJoinActivity.start(getActivity(), inviteBean);
  }

  /**
   * Only the status query starts here. The dialog or detail screen is chosen later in
   * onGroupPackStatusSuccess or onSinglePackStatusSuccess.
   */
  public final void openRedPack(boolean isGroup) {
    //先查询红包的领取状态
    if (isGroup) {
      //群聊
      presenter.onGroupPackStatus();
    } else {
      presenter.onSinglePackStatus();
    }
  }


  @Override
  public void onGroupPackStatusSuccess(PackStatusBean bean) {
    RedPackBody body = presenter.getBody();
    // Saved on the presenter so later steps can use the latest group status.
    presenter.setStatusBean(bean);
    switch (bean.getTakeStatus()) {
      case 0:
        //弹窗
        PackDialogBean dialogBean = new PackDialogBean();
        dialogBean.setTitle(getString(R.string.rp_detail_title, body.getNickName()));
        dialogBean.setAvatar(body.getSelfAvatar());
        dialogBean.setMessage(body.getTitle());
        dialogBean.setStatus(bean.getTakeStatus());
        dialogBean.setGroup(body.isGroup());
        dialogBean.setSelf(presenter.isSelf());
        // currContext must be an AppCompatActivity, or this cast throws.
        ChatDialogUtil.showPackOpenDialog((AppCompatActivity) currContext, this, dialogBean);
        break;
      case 1:
        RedPackDetailListActivity
            .start(getActivity(), isGroup, presenter.isSelf(), presenter.getPackId(),
                mChatInfo.getId(), messageClickPos);
        break;
      case 2:
        // Unlike case 1, which uses presenter.isSelf, this case takes the self flag from the
        // tapped message.
        RedPackDetailListActivity
            .start(getActivity(), isGroup, currMessageInfo.isSelf(), presenter.getPackId(),
                mChatInfo.getId(), messageClickPos);
        break;
      case 3:
        showNoRedPackDialog(bean.getTakeStatus());
        break;

    }
    notifyRedPackStatus(bean.getTakeStatus());
  }

  @Override
  public void onSinglePackStatusSuccess(PackStatusBean bean) {
    RedPackBody body = presenter.getBody();
    if (currMessageInfo.isSelf()) {
      RedPackDetailListActivity
          .start(getActivity(), isGroup, currMessageInfo.isSelf(), presenter.getPackId(),
              mChatInfo.getId(), messageClickPos);
    } else {
      switch (bean.getTakeStatus()) {
        case 0:
          //打开红包界面
          PackDialogBean dialogBean = new PackDialogBean();
          dialogBean.setTitle(getString(R.string.rp_detail_title, body.getNickName()));
          dialogBean.setAvatar(body.getSelfAvatar());
          dialogBean.setMessage(body.getTitle());
          // This dialog's status comes from the packet body's single status, not from the returned
          // take status as in the group dialog.
          dialogBean.setStatus(body.getSingleStatus());
          ChatDialogUtil.showPackOpenDialog((AppCompatActivity) currContext, this, dialogBean);
          break;
        case 1:
          //跳转领取详情页面
          RedPackDetailListActivity
              .start(getActivity(), isGroup, currMessageInfo.isSelf(), presenter.getPackId(),
                  mChatInfo.getId(), messageClickPos);
          break;
        case 2:
          //跳转领取详情页面

          RedPackDetailListActivity
              .start(getActivity(), isGroup, currMessageInfo.isSelf(), presenter.getPackId(),
                  mChatInfo.getId(), messageClickPos);
          break;
        case 3:
          break;
      }
    }
    notifyRedPackStatus(bean.getTakeStatus());
  }

  /**
   * Saves the status in shared preferences under a key built from the sender uflag and packet id.
   * It then posts the refresh event handled in initListener. For example, a tap at position 5
   * posts parentIndex 5 and leads to notifyItemChanged(5).
   */
  public final void notifyRedPackStatus(int status) {
    RedPackBody body = presenter.getBody();
    //更新红包本地状态
    SharePreferenceUtil.put(currContext,
        ChatUtils.getLocalRedPackStatusKey(body.getFromUserUflag(), presenter.getPackId()), status);

    //更新历史消息状态
    PackLocalNotifyBean packLocalNotifyBean = new PackLocalNotifyBean();
    packLocalNotifyBean.setParentIndex(messageClickPos);
    CommonEvent commonEvent = new CommonEvent("notify_redpack_status_change",
        packLocalNotifyBean);
    presenter.post(commonEvent);
  }

  @Override
  public void onAcceptSinglePackSuccess(PackAcceptBean bean) {
    notifyRedPackStatus(bean.getTakeStatus());
    RedPackDetailListActivity
        .start(getActivity(), false, false, presenter.getPackId(), mChatInfo.getId(),
            messageClickPos);
    ChatDialogUtil.dismissPackOpenDialog((AppCompatActivity) currContext);

    //发通知
    sendSinglePackNotify();
  }

  public final void sendSinglePackNotify() {
    // The notice is type 1 and not finished. Its uflag is the chat peer's id and its opposite
    // uflag is the signed-in user.
    RedPackNotifyBean notifyBean = new RedPackNotifyBean();
    notifyBean.setFinish(false);
    notifyBean.setGroup(false);
    notifyBean.setPackId(presenter.getPackId());
    notifyBean.setType(1);
    notifyBean.setNickName(ChatUtils.getFromUserNickName());
    notifyBean.setSelfNickName(mChatInfo.getChatName());
    //uflag
    notifyBean.setUflag(mChatInfo.getId());
    notifyBean.setOppositeUflag(UserInfoManager.getInstance().getUFlag());
    MessageInfo message1 = MessageInfoUtil.buildCustomMessage(JsonUtil.toJson(notifyBean), "[您收到一条消息]");
    // Sent with sendAndRoll false, so the notice is added to the list without scrolling to it.
    sendMessage(message1, false);
  }

  @Override
  public void onAcceptGroupPackSuccess(PackAcceptBean bean) {
    ChatDialogUtil.dismissPackOpenDialog((AppCompatActivity) currContext);
    int score = bean.getScore();
    if (score > 0) {
      RedPackDetailListActivity
          .start(getActivity(), true, presenter.isSelf(), presenter.getPackId(), mChatInfo.getId(),
              messageClickPos);
    } else {
      showNoRedPackDialog(bean.getTakeStatus());
    }
    //刷新红包状态
    notifyRedPackStatus(bean.getTakeStatus());
  }

  public final void showNoRedPackDialog(int status) {
    // Reuses the open-packet dialog with the packet header. Its message becomes the empty-packet
    // text, and it carries the status that was passed in.
    RedPackBody body = presenter.getBody();
    PackDialogBean dialogBean = new PackDialogBean();
    dialogBean.setTitle(getString(R.string.rp_detail_title, body.getNickName()));
    dialogBean.setAvatar(body.getSelfAvatar());
    dialogBean.setMessage(getString(R.string.rp_no));
    dialogBean.setStatus(status);
    dialogBean.setGroup(body.isGroup());
    dialogBean.setSelf(presenter.isSelf());
    ChatDialogUtil.showPackOpenDialog((AppCompatActivity) currContext, this, dialogBean);
  }

  @Override
  public void onDialogHandle(Bundle bundle, int id) {
    if (id == R.id.tvOpen) {
      //领取红包
      DialogUtil.showLoadingDialog((AppCompatActivity) currContext);
      if (presenter.isGroup()) {
        presenter.onAcceptGroupPack();
      } else {
        presenter.onAcceptSinglePack();
      }
    } else if (id == R.id.tv_detail) {
      //去看详情
      RedPackDetailListActivity
          .start(getActivity(), true, presenter.isSelf(), presenter.getPackId(), mChatInfo.getId(),
              messageClickPos);
      ChatDialogUtil.dismissPackOpenDialog((AppCompatActivity) currContext);
    }
  }


  @Override
  public void onAcceptGroupPackComplete() {
    DialogUtil.dismissLoadingDialog((AppCompatActivity) currContext);
  }

  @Override
  public void onAcceptSinglePackComplete() {
    DialogUtil.dismissLoadingDialog((AppCompatActivity) currContext);
  }

  @Override
  public void onHttpDataGet(Object bean) {
    // A null bean returns early and leaves the input bar as it was.
    SeekAuthorBean seekAuthorBean = (SeekAuthorBean) bean;
    if (seekAuthorBean == null) {
      return;
    }
    // A shutUp of 1 blocks input and shows shutUpName; any other value clears the block with an
    // empty name.
    if (seekAuthorBean.getShutUp() == 1) {
      inputLayout.setForbidden(true, seekAuthorBean.getShutUpName());
    } else {
      inputLayout.setForbidden(false, "");
    }

    // Red-packet sending stays enabled only when sendRedPackage equals 1. For example, 0 or 2
    // disables it.
    inputLayout.disableRedPackAction(seekAuthorBean.getSendRedPackage() != 1);
  }

  @Override
  public void startSendPhoto() {
    // Each picked item's available path becomes a Uri. Once the keyboard is hidden, every image is
    // sent as its own message in the order the picker returned them.
    PicPickUtil.INSTANCE.openImage(MAXPHOTO)
        .forResult(new OnResultCallbackListener<LocalMedia>() {
          @Override
          public void onResult(ArrayList<LocalMedia> result) {
            List<Uri> uris = new ArrayList<>();
            for (LocalMedia media : result) {
              Uri uri = Uri.parse(media.getAvailablePath());
              uris.add(uri);
            }
            hideSoftInput();
            for (Uri uri : uris) {
              MessageInfo info = MessageInfoUtil.buildImageMessage(uri, true);
              sendMessage(info, false);
            }
          }

          @Override
          public void onCancel() {

          }
        });
  }

  // 隐藏软键盘
  public void hideSoftInput() {
    inputLayout.hideSoftInput();
  }

  @Override
  public void startVideoCall() {

    //获取消息黑名单
    presenter.getImBlacklist(mChatInfo.getId());

  }

  @Override
  public void getImBlacklistSuccess(VideoCallBlack bean) {
    // If either blacklist flag is set, only an alert with the server's message is shown. Otherwise
    // a bottom menu offers the call.
    if (bean.isBlack() || bean.isBackBlack()) {
      //弹框
      String btnName = bean.getMsg();
      DialogUtil.showAlertDialog((BaseActivity) currContext, btnName, "", "我知道了",
          (bundle, id) -> {
          });
    } else {
      String[] names = getResources().getStringArray(R.array.video_call_list); //数据源
      // Icon 0 leaves the first menu row without an image; the second row gets the video icon.
      int[] icons = new int[]{0, R.drawable.im_icon_video};
      DialogUtil.showBottomDialog((AppCompatActivity) getActivity(), icons, names,
          (bundle, id) -> {
            // Only the first item starts the call, using the peer id and chat name. Any other id
            // just closes the menu.
            if (id == R.id.tv_bottom_item1) {
              ChatUtils
                  .startVideoChat(getActivity(), mChatInfo.getId(), mChatInfo.getChatName(), "");
            } else {
              DialogUtil.dismissBottomDialog((AppCompatActivity) getActivity());
            }
          }, true);
    }
  }

  @Override
  public void onInputTextChanged(CharSequence s, int start, int before, int count) {
    // Subtracts one so the index points at the character just typed. With the cursor at 0 the
    // index is -1 and the method returns before charAt can fail.
    int selectionStart = inputLayout.getInputText().getSelectionStart() - 1;
    if (selectionStart < 0) {
      return;
    }
    Log.d(TAG, "s= " + s);
    Log.d(TAG, "selectionStart= " + selectionStart);
    // For example, typing "hi @" leaves the cursor at 4, so index 3 is '@'. In a group with count
    // 1 this opens the contact picker. Pasting several characters at once gives count above 1 and
    // does not trigger it.
    if (!TextUtils.isEmpty(s) && s.toString().charAt(selectionStart) == at.charAt(0) && isGroup
        && count == 1) {
      ContactActivity.startForResult(getActivity(), 10, mChatInfo.getId(), 12);
    }
  }

  // 处理@
  public void handleAtData(UserBean userBean, boolean isTypeAt) {
    // The keyboard is shown 200 ms later through the input view's message queue, not straight
    // after the mention is inserted.
    inputLayout.handleAtData(userBean, isTypeAt);
    inputLayout.postDelayed(new Runnable() {
      @Override
      public void run() {
        inputLayout.showSoftInput();
      }
    }, 200);
  }


  @Override
  public void onShowSoftInput() {
    // Hides the unread-messages button whenever the keyboard appears.
    mChatLayout.goneUnReadBtn();
  }

  @Override
  public void onHttpEmptySuccess(String message) {

  }

  @Override
  public void onHttpError(int throwableCode, String throwableMsg) {

  }

  @Override
  public void onHttpNetworkError(String message) {

  }

  @Override
  public void onHttpCompleted() {

  }

  @Override
  public void onStatusLoading() {

  }

  @Override
  public void onRefreshing(boolean active) {

  }

  public void setChatInfo(ChatInfo chatInfo) {
    mChatInfo = chatInfo;
    // Any conversation type other than C2C is treated as a group.
    isGroup = mChatInfo.getType() == TIMConversationType.C2C ? false : true;
    inputLayout = mChatLayout.getInputLayout();
    // File, video-record and video-call actions start disabled. Only checkImVideoCallAuthSuccess
    // can turn the call action back on, and only for one-to-one chats.
    inputLayout.disableSendFileAction(true);
    inputLayout.disableVideoRecordAction(true);
    inputLayout.disableVideoCallAction(true);
    inputLayout.setGroup(isGroup);
    if (isGroup) {
      inputLayout.setGroupId(mChatInfo.getId());
    }
    // The listener and group settings are applied before the layout receives the ChatInfo.
    inputLayout.setDalvirenListener(this);
    mChatLayout.setChatInfo(mChatInfo);
  }


}
