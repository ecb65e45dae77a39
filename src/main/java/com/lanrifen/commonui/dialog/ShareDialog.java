/*
 * Builds a bottom share sheet whose visible entries come from a bit mask. Each entry's bit is one
 * shifted left by its position constant: the top row holds WeChat, Moments, Weibo and poster (bits
 * 4 to 7), and the bottom row holds report and delete (bits 2 and 3). The factory methods store
 * the mask, labels, layout callback and click listener on a new instance. onCreateView then runs
 * init, which sets visibility and labels and attaches the click handlers. Every tap forwards the
 * clicked view's id to the dialog listener and closes the dialog.
 */
package com.lanrifen.commonui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.lanrifen.commonui.R;

@Deprecated
public class ShareDialog extends  BaseBottomDialogFragment implements View.OnClickListener{
    public static final String TAG = "ShareDialog";
    public static final int MODE = 1;
    public static final int DELETE = 2;//显示删除按钮
    public static final int REPORT = 3;//显示举报按钮
    public static final int POSTER = 4;//显示生成海报按钮
    public static final int WEIBO = 5;//显示微博
    public static final int WECHAT_PYQ = 6;//显示微信朋友圈
    public static final int WECHAT = 7;//显示微信

    /**
     * Each mask is one shifted by its position, so MODE_DELETE is 0x04, MODE_REPORT is 0x08 and
     * MODE_POSTER is 0x10.
     */
    public static final int MODE_REPORT = 1 << REPORT;
    public static final int MODE_DELETE = 1 << DELETE;
    public static final int MODE_POSTER = 1 << POSTER;

    public static final int MODE_WEIBO = 1 << WEIBO;
    public static final int MODE_WECHAT_PYQ = 1 << WECHAT_PYQ;
    public static final int MODE_WECHAT = 1 << WECHAT;
    /**
     * Example: MODE_NORMAL_ALL_DELETE is 0x80 | 0x40 | 0x20 | 0x10 | 0x04 = 0xF4, which shows the
     * whole top row, the delete entry and the divider.
     */
    public static final int MODE_NORMAL = MODE_WECHAT;
    public static final int MODE_NORMAL_ALL_DELETE = MODE_NORMAL | MODE_WECHAT_PYQ | MODE_WEIBO | MODE_POSTER | MODE_DELETE;
    public static final int MODE_NORMAL_ALL_REPORT = MODE_NORMAL | MODE_WECHAT_PYQ | MODE_WEIBO | MODE_POSTER | MODE_REPORT;
    public static final int MODE_NORMAL_ALL = MODE_NORMAL | MODE_WECHAT_PYQ | MODE_WEIBO | MODE_POSTER ;

    /**
     * The handle codes are the layout ids of the entries, because onClick reports the clicked
     * view's id; the cancel text reports its own id, which has no constant here.
     */
    public static final int HANDLE_WECHAT = R.id.loWeChat;
    public static final int HANDLE_WECHAT_PYQ = R.id.loWeChatPYQ;
    public static final int HANDLE_WEIBO = R.id.loWeibo;
    public static final int HANDLE_POSTER = R.id.loPoster;
    public static final int HANDLE_REPORT = R.id.loReport;
    public static final int HANDLE_DELETE = R.id.loDelete;

    /** The handle codes under the names the share handlers compare with. */
    public static final int SHARE_WECHAT = HANDLE_WECHAT;
    public static final int SHARE_MOMENTS = HANDLE_WECHAT_PYQ;
    public static final int SHARE_WEIBO = HANDLE_WEIBO;
    public static final int SHARE_POSTER = HANDLE_POSTER;
    /** A WeChat chat (a friend), and Weibo (the post share type 3 of the share statistics). */
    public static final int SHARE_FRIEND = HANDLE_WECHAT;
    public static final int SHARE_POST = HANDLE_WEIBO;


    public View loWeChat,loWeChatPYQ,loWeiBo,loPoster,loReport,loDelete,vDivider,loTop,loBottom,tvCalcel;
    /**
     * Optional label overrides, read once in initView; they take effect only if set before the
     * view is created.
     */
    public String weChatMsg,weChatPYQMsg,weiboMsg,posterMsg;
    /**
     * Bit mask of entries to show, built by OR-ing the MODE_ constants.
     */
    public int mode;

    @Deprecated
    public static ShareDialog newInstance(int mode,BaseDialogFragment.OnDialogHandleListener onDialogHandleListener){
        return newInstance(mode, new BaseDialogFragment.OnCallDialogImpl() {
            @Override
            public int getLayoutResID() {
                return R.layout.dialog_share;
            }
        },true,onDialogHandleListener);
    }

    public static ShareDialog create(int mode, BaseDialogFragment.OnDialogHandleListener onDialogHandleListener) {
        return newInstance(mode, onDialogHandleListener);
    }

    public static ShareDialog newInstance(int mode, BaseDialogFragment.OnCallDialog onCallDialog, boolean cancelable, BaseDialogFragment.OnDialogHandleListener onDialogHandleListener){
        ShareDialog shareDialog = new ShareDialog();
        shareDialog.mode = mode;
        shareDialog.setCancelable(cancelable);
        shareDialog.onDialogHandleListener = onDialogHandleListener;
        shareDialog.onCallDialog = onCallDialog;
        return shareDialog;
    }

    public static ShareDialog newInstance(int mode,String weChatMsg,String weChatPYQMsg,String weiboMsg,String posterMsg, BaseDialogFragment.OnCallDialog onCallDialog, boolean cancelable, BaseDialogFragment.OnDialogHandleListener onDialogHandleListener){
        ShareDialog shareDialog = newInstance(mode,onCallDialog,cancelable,onDialogHandleListener);
        shareDialog.setWeChatMsg(weChatMsg);
        shareDialog.setWeChatPYQMsg(weChatPYQMsg);
        shareDialog.setWeiboMsg(weiboMsg);
        shareDialog.setPosterMsg(posterMsg);
        return shareDialog;

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // init must follow the super call, because initView looks up child views of the view
        // created there.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        init();
        return view;
    }


    public void init() {
        initView();
        initListener();
    }

    /**
     * Shifts the mask right by the position and tests the lowest bit. With mode 0xF4, position 2
     * gives 0x3D, whose low bit is 1, so the entry is shown; position 3 gives 0x1E, whose low bit
     * is 0, so it is hidden.
     */
    public final boolean isShow(int position){
        return ((mode >> position) & 1) == 1 ;
    }

    public final boolean isShowDivider(){
        return isShowTop() && isShowBottom();
    }

    /**
     * Any of bits 4 to 7 makes the top row visible. Bits 0 to 3 do the same for the bottom row,
     * and the divider needs both rows.
     */
    public final boolean isShowTop(){
        return (mode & 0xf0) > 0 ;
    }

    public final boolean isShowBottom(){
        return (mode & 0x0f) > 0 ;
    }

    public final void initView() {
        loTop = findViewById(R.id.loTop);
        loWeChat = findViewById(R.id.loWeChat);
        loWeChatPYQ = findViewById(R.id.loWeChatPYQ);
        loWeiBo = findViewById(R.id.loWeibo);
        loPoster = findViewById(R.id.loPoster);
        vDivider = findViewById(R.id.vDivider);
        loBottom = findViewById(R.id.loBottom);
        loReport = findViewById(R.id.loReport);
        loDelete = findViewById(R.id.loDelete);
        tvCalcel = findViewById(R.id.tvCalcel);

        loWeChat.setVisibility(isShow(WECHAT) ? View.VISIBLE : View.GONE);
        loWeChatPYQ.setVisibility(isShow(WECHAT_PYQ) ? View.VISIBLE : View.GONE);
        loWeiBo.setVisibility(isShow(WEIBO) ? View.VISIBLE : View.GONE);
        loPoster.setVisibility(isShow(POSTER) ? View.VISIBLE : View.GONE);
        loDelete.setVisibility(isShow(DELETE) ? View.VISIBLE : View.GONE);
        loReport.setVisibility(isShow(REPORT) ? View.VISIBLE : View.GONE);

        loTop.setVisibility(isShowTop() ? View.VISIBLE : View.GONE);
        loBottom.setVisibility(isShowBottom() ? View.VISIBLE : View.GONE);
        vDivider.setVisibility(isShowDivider() ? View.VISIBLE : View.GONE);

        // These branches rewrite the top row so that entries after the last enabled one become
        // INVISIBLE rather than GONE, keeping their space so the shown entries hold their slots.
        // The first branch matches WeChat alone among the top bits. The second matches Moments set
        // with Weibo and poster clear; for example 0xC0 gives 0xC0 & 0x70 = 0x40. The third
        // matches Weibo set with poster clear. When poster is set, or the top row is empty, no
        // branch matches and the GONE values above stand.
        if((mode & 0xf0) == MODE_WECHAT){
            loWeChat.setVisibility(isShow(WECHAT) ? View.VISIBLE : View.GONE);
            loWeChatPYQ.setVisibility(isShow(WECHAT_PYQ) ? View.VISIBLE : View.INVISIBLE);
            loWeiBo.setVisibility(isShow(WEIBO) ? View.VISIBLE : View.INVISIBLE);
            loPoster.setVisibility(isShow(POSTER) ? View.VISIBLE : View.INVISIBLE);
        }else if((mode & 0x70) == MODE_WECHAT_PYQ){
            loWeChat.setVisibility(isShow(WECHAT) ? View.VISIBLE : View.GONE);
            loWeChatPYQ.setVisibility(isShow(WECHAT_PYQ) ? View.VISIBLE : View.GONE);
            loWeiBo.setVisibility(isShow(WEIBO) ? View.VISIBLE : View.INVISIBLE);
            loPoster.setVisibility(isShow(POSTER) ? View.VISIBLE : View.INVISIBLE);
        }else if((mode & 0x30) == MODE_WEIBO){
            loWeChat.setVisibility(isShow(WECHAT) ? View.VISIBLE : View.GONE);
            loWeChatPYQ.setVisibility(isShow(WECHAT_PYQ) ? View.VISIBLE : View.GONE);
            loWeiBo.setVisibility(isShow(WEIBO) ? View.VISIBLE : View.GONE);
            loPoster.setVisibility(isShow(POSTER) ? View.VISIBLE : View.INVISIBLE);
        }

        // A null or empty message leaves the layout's own label text in place.
        if (!TextUtils.isEmpty(weChatPYQMsg)){
            TextView tvWeChatPYQ = (TextView) findViewById(R.id.tv_wechat_pyq);
            tvWeChatPYQ.setText(weChatPYQMsg);
        }

        if (!TextUtils.isEmpty(weChatMsg)){
            TextView tvWeChat = (TextView) findViewById(R.id.tv_wechat);
            tvWeChat.setText(weChatMsg);
        }

        if (!TextUtils.isEmpty(weiboMsg)){
            TextView tvWeibo = (TextView) findViewById(R.id.share_weibo);
            tvWeibo.setText(weiboMsg);
        }

        if (!TextUtils.isEmpty(posterMsg)){
            TextView tvPoster = (TextView) findViewById(R.id.share_poster);
            tvPoster.setText(posterMsg);
        }
    }

    /**
     * Every entry gets a listener, hidden ones included; GONE and INVISIBLE views receive no taps.
     */
    public final void initListener() {
        loWeChat.setOnClickListener(this);
        loWeChatPYQ.setOnClickListener(this);
        loWeiBo.setOnClickListener(this);
        loPoster.setOnClickListener(this);
        loReport.setOnClickListener(this);
        loDelete.setOnClickListener(this);
        tvCalcel.setOnClickListener(this);
    }


    public void setWeChatMsg(String weChatMsg) {
        this.weChatMsg = weChatMsg;
    }

    public void setWeChatPYQMsg(String weChatPYQMsg) {
        this.weChatPYQMsg = weChatPYQMsg;
    }

    public void setWeiboMsg(String weiboMsg) {
        this.weiboMsg = weiboMsg;
    }

    public void setPosterMsg(String posterMsg) {
        this.posterMsg = posterMsg;
    }

    @Override
    public void onClick(View v) {
        // Passes null and the clicked view id, which is one of the HANDLE_ codes or the cancel id,
        // then dismisses, so a cancel tap also reaches the listener.
        onDialogHandleListener.onDialogHandle(null,v.getId());
        dismiss();
    }

    public void show(AppCompatActivity activity) {
        // Adds the dialog through the activity's support fragment manager under TAG.
        super.show(activity.getSupportFragmentManager(), ShareDialog.TAG);

    }
}
