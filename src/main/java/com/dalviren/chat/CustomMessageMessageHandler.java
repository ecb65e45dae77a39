/*
 * Builds the chat-list views for five kinds of custom IM message: red-packet notices, red packets,
 * group invites, call records and shared app content. handle decodes the custom element's bytes
 * into a JSON string and picks a handler by an integer type. Each handler parses that JSON into
 * its bean, inflates a left or right layout depending on whether the current user sent the
 * message, fills it in, and hands it to the ICustomMessageViewGroup. Taps go to the
 * MessageItemClickListener after the AntiClickUtils check. Long presses are passed on to the
 * view's parent so the holder's own long-press handling still runs.
 */
package com.dalviren.chat;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrifen.common.bean.AppContentShareBean;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.commonui.JsonUtil;
import com.rentafen.toolkit.AntiClickUtils;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.extension.ImageViewExtensionKt;
import com.rentafen.toolkit.storage.SharePreferenceUtil;
import com.dalviren.chat.iview.MessageItemClickListener;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.mars.xlog.Log;
import com.tencent.qcloud.tim.uikit.bean.CallModel;
import com.tencent.qcloud.tim.uikit.custom.GroupInviteBean;
import com.tencent.qcloud.tim.uikit.custom.RedPackBody;
import com.tencent.qcloud.tim.uikit.custom.RedPackNotifyBean;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;

/**
 * 自定义消息处理器
 */
public class CustomMessageMessageHandler {

    /**
     * Log tag for the xlog calls in the red-packet notice and call-record handlers.
     */
    public static final String TAG = "xyz-CustomMsgHandler";

    /**
     * Dispatches on type: 1 is a red-packet notice, 2 a red packet, 3 a group invite, 4 a call
     * record and 5 shared app content. The caller decides the type; this method never reads it
     * from the payload. Any other value adds nothing to parent.
     */
    public static void handle(final MessageItemClickListener listener, final Context context, int type,
                              ICustomMessageViewGroup parent, final MessageInfo info, final int position) {
        // The cast assumes the message element is a TIMCustomElem; any other element type throws
        // ClassCastException here before any view is built.
        TIMCustomElem elem = (TIMCustomElem) info.getElement();
        // The String(byte[]) constructor decodes with the platform default charset. The resulting
        // text is the JSON each handler parses.
        String elemData = new String(elem.getData());
        switch (type) {
            case 1:
                handleRedPackNotifyMessage(listener, elemData, info, position, context, parent);
                break;
            case 2:
                handleRedPackMessage(listener, elemData, info, position, context, parent);
                break;
            case 3:
                handleGroupInviteMessage(listener, elemData, info, position, context, parent);
                break;
            case 4:
                handleTRTCVideoCallMessage(listener, elemData, info, position, context, parent);
                break;
            case 5:
                handleAppContent(listener, elemData, info, position, context, parent);
                break;
            // Unknown types fall through silently, so the row is left without custom content.
            default:
                break;
        }
    }
    /**
     * Renders a shared-content card with an icon, a title and an optional play marker. A tap
     * passes the parsed bean, not the MessageInfo, to onShareAppContentClick.
     */
    public static void handleAppContent(final MessageItemClickListener listener, String data, final MessageInfo info, final int position, final Context context, ICustomMessageViewGroup parent) {
        // The bean is dereferenced below without a null check, so this handler relies on JSON that
        // parses to a non-null object.
        AppContentShareBean bean = JsonUtil.fromJson(data, AppContentShareBean.class);
        final View msgView;
        // Stays 0 when the nested data object or its type cannot be read, which hides the play
        // marker below.
        int cateId = 0;
        // Messages sent by the current user use the right-aligned layout with right-side rounded
        // corners (radius 10). Others use the left-aligned layout. An empty icon URL falls back to
        // the bundled default drawable.
        if (info.isSelf()) {
            msgView = LayoutInflater.from(AppInfoManager.getInstance().getContext()).inflate(R.layout.item_share_app_content_right, null, false);
            ImageView jumpTo = msgView.findViewById(R.id.iv_image);
            if (!TextUtils.isEmpty(bean.getIcon())) {
                ImageViewExtensionKt.loadRadiusShareRight(jumpTo, bean.getIcon(), 10);
            } else {
                ImageViewExtensionKt.loadTopRightOther(jumpTo, R.drawable.im_share_moren, 10);
            }
        } else {
            msgView = LayoutInflater.from(AppInfoManager.getInstance().getContext()).inflate(R.layout.item_share_app_content_left, null, false);
            ImageView jumpTo = msgView.findViewById(R.id.iv_image);
            if (!TextUtils.isEmpty(bean.getIcon())) {
                ImageViewExtensionKt.loadRadiusShareLeft(jumpTo, bean.getIcon(), 10);
            } else {
                ImageViewExtensionKt.loadTopLeftOther(jumpTo,  R.drawable.im_share_moren, 10);
            }
        }


        // The try/catch absorbs a failure here, such as getData() returning null. cateId then
        // keeps 0.
        try {
            cateId = bean.getData().getType();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The null check tolerates a layout that has no iv_play view.
        View view = msgView.findViewById(R.id.iv_play);
        // Only category 1034 shows the play marker; for example, a type of 7 or a missing data
        // object gives GONE.
        if (cateId == 1034) {
            if (view != null)
                view.setVisibility(View.VISIBLE);
        } else {
            if (view != null)
                view.setVisibility(View.GONE);
        }
        TextView msg = msgView.findViewById(R.id.tv_title);
        msg.setText(bean.getTitle());

        // The anonymous listener reads bean, so the parsed object stays referenced for the
        // lifetime of the view.
        msgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiClickUtils.isInvalidClick(v)) {
                    return;
                }

                listener.onShareAppContentClick(bean);
            }
        });
        // Forwards the long press to the enclosing container so it runs its own long-click
        // behaviour. Returning false leaves the event unconsumed on this view. The cast assumes
        // the parent is a ViewGroup.
        msgView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ViewGroup c = (ViewGroup) v.getParent();
                c.performLongClick();
                return false;
            }
        });
        // Content views go into the message bubble area, unlike the red-packet notice, which
        // replaces the whole item.
        parent.addMessageContentView(msgView);
    }

    /**
     * Renders a group-invite card whose subtitle formats the inviter's nickname into a string
     * resource. A tap reports the MessageInfo and adapter position.
     */
    public static void handleGroupInviteMessage(final MessageItemClickListener listener, String data, final MessageInfo info, final int position, Context context, ICustomMessageViewGroup parent) {
        GroupInviteBean groupInviteBean = JsonUtil.fromJson(data, GroupInviteBean.class);
        final View groupInviteView;
        if(info.isSelf()){
            groupInviteView = LayoutInflater.from(AppInfoManager.getInstance().getContext()).inflate(R.layout.item_group_invite_right, null, false);
        }else{
            groupInviteView = LayoutInflater.from(AppInfoManager.getInstance().getContext()).inflate(R.layout.item_group_invite_left, null, false);
        }
        TextView groupInvite = groupInviteView.findViewById(R.id.sub);
        // Unlike the other lookups, which inflate from the AppInfoManager context, this uses the
        // passed-in context for resources. Both contexts must resolve the same strings.
        groupInvite.setText(context.getResources().getString(R.string.group_invite_sub_msg, groupInviteBean.getNickName()));

        groupInviteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiClickUtils.isInvalidClick(v)) {
                    return;
                }

                listener.onGroupInviteClick(info, position);
            }
        });
        groupInviteView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ViewGroup c = (ViewGroup) v.getParent();
                c.performLongClick();
                return false;
            }
        });
        // The card is added as message content, so the holder still draws its usual bubble chrome
        // around it.
        parent.addMessageContentView(groupInviteView);
    }

    /**
     * Renders a centred red-packet notice as a full item view. A finished notice is plain text. An
     * unfinished one ends with a tappable red " 红包" span that reports the notice bean to
     * onRedPackNotifyClick.
     */
    public static void handleRedPackNotifyMessage(MessageItemClickListener listener, String data, MessageInfo info, int position, final Context context, ICustomMessageViewGroup parent) {
        final RedPackNotifyBean notify = JsonUtil.fromJson(data, RedPackNotifyBean.class);
        View notifyView;
        // Each branch compares uflag values with the logged-in user's flag from UserInfoManager.
        // The TextUtils.isEmpty checks stop an empty or null flag from ever counting as a match.
        if(notify.isFinish()){
            notifyView = LayoutInflater.from(AppInfoManager.getInstance().getContext()).inflate(R.layout.red_pack_notify_item_finish, null, false);
            TextView msgView = notifyView.findViewById(R.id.tv_msg);
            // If the current user is the one recorded by uflag, the self wording is used.
            // Otherwise the other-user string is formatted with getSelfNickName().
            if(!TextUtils.isEmpty(notify.getUflag()) && notify.getUflag().equals(UserInfoManager.getInstance().getUFlag())){
                msgView.setText(context.getResources().getString(R.string.rp_finish_self));
            }else{
                msgView.setText(context.getResources().getString(R.string.rp_finish_other, notify.getSelfNickName()));
            }

        }else{
            notifyView = LayoutInflater.from(AppInfoManager.getInstance().getContext()).inflate(R.layout.red_pack_notify_item, null, false);
            TextView msgView = notifyView.findViewById(R.id.tv_msg);
            SpannableString ss;
            // There are four cases. If both uflag and oppositeUflag equal the current user, the
            // plain self string is used. If only uflag matches, the nickname is formatted in. If
            // only oppositeUflag matches, the literal 我 stands in for the first name. If neither
            // matches, both nicknames are formatted.
            if(!TextUtils.isEmpty(notify.getUflag()) && notify.getUflag().equals(UserInfoManager.getInstance().getUFlag())){
                if(!TextUtils.isEmpty(notify.getOppositeUflag()) && notify.getOppositeUflag().equals(UserInfoManager.getInstance().getUFlag())){
                    ss = new SpannableString(context.getResources().getString(R.string.rp_notify_msg_my_self));
                }else{
                    ss = new SpannableString(context.getResources().getString(R.string.rp_notify_msg_self, notify.getNickName()));
                }
            }else{
                if(!TextUtils.isEmpty(notify.getOppositeUflag()) && notify.getOppositeUflag().equals(UserInfoManager.getInstance().getUFlag())){
                    ss = new SpannableString(context.getResources().getString(R.string.rp_notify_msg_other, "我", notify.getSelfNickName()));
                }else{
                    ss = new SpannableString(context.getResources().getString(R.string.rp_notify_msg_other, notify.getNickName(), notify.getSelfNickName()));
                }
            }

            // The leading space separates the span from the sentence. The span covers the whole
            // string, from 0 to its length.
            SpannableString span2 = new SpannableString(" 红包");
            span2.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Log.d(TAG, "close openPop");
                    if (AntiClickUtils.isInvalidClick(widget)) {
                        return;
                    }
                    listener.onRedPackNotifyClick(notify);
                }

                // The span keeps the base link drawing, then replaces the colour with the error
                // red resource and removes the underline.
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(R.color.error_col_tib_EC5042));
                    ds.setUnderlineText(false);
                }
            }, 0, span2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // append adds to any text the layout already put in tv_msg rather than replacing it.
            msgView.append(ss);
            msgView.append(span2);
            //要让点击事件生效还需要设置 LinkMovementMethod
            msgView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // addMessageItemView, not addMessageContentView, so the notice takes the item slot instead
        // of sitting in a sender bubble.
        parent.addMessageItemView(notifyView);
    }

    /**
     * Renders a red-packet bubble whose icon, background and status line come from a locally
     * stored status rather than from the message payload. A tap reports the MessageInfo and
     * position to onRedPackClick.
     */
    public static void handleRedPackMessage(final MessageItemClickListener listener, String data, final MessageInfo info, final int position, Context context, ICustomMessageViewGroup parent) {
        RedPackBody rpbody = JsonUtil.fromJson(data, RedPackBody.class);
        // The side is chosen by sender: right for the current user's own packets, left otherwise.
        int itemLayout = info.isSelf() ? R.layout.item_red_pack_right : R.layout.item_red_pack_left;
        View rpview = LayoutInflater.from(AppInfoManager.getInstance().getContext()).inflate(itemLayout, null, false);
        ViewGroup layout_top = rpview.findViewById(R.id.top_layout);

        TextView rptitle = rpview.findViewById(R.id.title);
        TextView rpsub = rpview.findViewById(R.id.sub);
        TextView bottom_msg = rpview.findViewById(R.id.bottom_msg);
        ImageView icon = rpview.findViewById(R.id.icon);

        rptitle.setText(rpbody.getTitle());
        bottom_msg.setText(rpbody.getSub());
        // The status line starts hidden. Only statuses 1 to 3 make it visible, so status 0 sets
        // text that is never shown.
        rpsub.setVisibility(View.GONE);

        String subText;
        // The array is indexed by status 0 to 3, so it must have at least four entries.
        String[] rpStatus = context.getResources().getStringArray(R.array.group_msg_status);
        // The key combines the sender's uflag and the packet id, so each packet's status is stored
        // per sender. The default is 0 when nothing has been saved.
        int status = (int) SharePreferenceUtil.get(context, ChatUtils.getLocalRedPackStatusKey(rpbody.getFromUserUflag(), rpbody.getId()), 0);
        // Status 0 keeps the full-colour background. Statuses 1 to 3 switch to the
        // semi-transparent 96 variant and show the status line. Only status 1 uses the selected
        // icon.
        switch (status) {
            case 0:
                subText = rpStatus[0];
                icon.setImageResource(R.drawable.fine_icon_fhb_nor);
                if (!info.isSelf()) {
                    layout_top.setBackgroundResource(R.drawable.bg_item_red_pack_left_top_e15d4e);
                } else {
                    layout_top.setBackgroundResource(R.drawable.bg_item_red_pack_right_top_e15d4e);
                }
                break;
            case 1:
                subText = rpStatus[1];
                icon.setImageResource(R.drawable.fine_icon_fhb_sel);
                rpsub.setVisibility(View.VISIBLE);

                if (!info.isSelf()) {
                    layout_top.setBackgroundResource(R.drawable.bg_item_red_pack_left_top_96e15d4e);
                } else {
                    layout_top.setBackgroundResource(R.drawable.bg_item_red_pack_right_top_96e15d4e);
                }
                break;
            case 2:
                subText = rpStatus[2];
                icon.setImageResource(R.drawable.fine_icon_fhb_nor);
                rpsub.setVisibility(View.VISIBLE);
                if (!info.isSelf()) {
                    layout_top.setBackgroundResource(R.drawable.bg_item_red_pack_left_top_96e15d4e);
                } else {
                    layout_top.setBackgroundResource(R.drawable.bg_item_red_pack_right_top_96e15d4e);
                }
                break;
            case 3:
                subText = rpStatus[3];
                icon.setImageResource(R.drawable.fine_icon_fhb_nor);
                rpsub.setVisibility(View.VISIBLE);

                if (!info.isSelf()) {
                    layout_top.setBackgroundResource(R.drawable.bg_item_red_pack_left_top_96e15d4e);
                } else {
                    layout_top.setBackgroundResource(R.drawable.bg_item_red_pack_right_top_96e15d4e);
                }
                break;
            // Unknown statuses, for example 4, clear the status text and leave the icon and
            // background as the layout defines them.
            default:
                subText = "";
                break;
        }

        // For a stored status of 2, this shows rpStatus[2] with the normal icon and the faded
        // background.
        rpsub.setText(subText);

        rpview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiClickUtils.isInvalidClick(v)) {
                    return;
                }

                listener.onRedPackClick(info, position);
            }
        });
        rpview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ViewGroup c = (ViewGroup) v.getParent();
                c.performLongClick();
                return false;
            }
        });

        parent.addMessageContentView(rpview);
    }

    /**
     * Renders a call-record bubble whose text is derived from CallModel.action and from whether
     * the current user sent the record.
     */
    public static void handleTRTCVideoCallMessage(final MessageItemClickListener listener, String data, final MessageInfo info, final int position, Context context, ICustomMessageViewGroup parent) {
        CallModel callModel = JsonUtil.fromJson(data, CallModel.class);
        final View videoView;
        if(info.isSelf()){
            videoView = LayoutInflater.from(AppInfoManager.getInstance().getContext()).inflate(R.layout.item_trct_video_call_right, null, false);
        }else{
            videoView = LayoutInflater.from(AppInfoManager.getInstance().getContext()).inflate(R.layout.item_trct_video_call_left, null, false);
        }
        TextView videoCall = videoView.findViewById(R.id.trct_video_call_msg);


        // This starting text survives only when action is 4 and the message is not from the
        // current user, since every other path below assigns msg.
        String msg = "对方已取消";
        if (callModel != null) {
            // Actions 1 to 7 map to fixed Chinese labels, most with a self and an other wording.
            // Unknown codes are logged and shown as an unrecognised-command label.
            switch (callModel.action) {
                case 1:
                    msg = info.isSelf() ? "我发起请求通话" : "对方发起请求通话";
                    break;
                case 2:
                    msg = info.isSelf() ? "已取消" : "对方已取消";
                    break;
                case 3:
                    msg = info.isSelf() ? "已拒绝" : "对方已拒绝";
                    break;
                case 4:
                    if (info.isSelf()) {
                        msg = "对方无应答";
                    }
                    break;
                case 5:
                    // The duration label is the prefix plus DateTimeUtil.generateTimeS applied to
                    // callModel.duration, for the same text whoever sent it.
                    msg = "通话时长 " + DateTimeUtil.generateTimeS(callModel.duration);
                    break;
                case 6:
                    msg = info.isSelf() ? "忙线未接听" : "对方忙线中";
                    break;
                case 7:
                    msg = "[开始通话]";
                    break;
                default:
                    Log.e(TAG, "unknown data.action: " + callModel.action);
                    msg = "[不能识别的通话指令]";
                    break;
            }
        } else {
            // A null model, from a payload JsonUtil could not turn into a CallModel, gets the same
            // unrecognised label as an unknown action.
            Log.e(TAG, "action: null");
            msg = "[不能识别的通话指令]";
        }
        videoCall.setText(msg);

        // The only effect of this tap handler is the AntiClickUtils check. No listener method is
        // invoked for call records.
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiClickUtils.isInvalidClick(v)) {
                    return;
                }
            }
        });

        // Same parent long-press forwarding as the other bubbles, so call records can be
        // long-pressed like any message.
        videoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ViewGroup c = (ViewGroup) v.getParent();
                c.performLongClick();
                return false;
            }
        });

        // Content view, like the red-packet and invite bubbles.
        parent.addMessageContentView(videoView);

    }
}
