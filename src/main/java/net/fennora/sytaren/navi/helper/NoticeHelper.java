/*
 * Shows a room-notice banner on the map to members of a private room who do not own it.
 * showRoomNotice compares the room's notice update time with a per-room record kept by
 * ImNoticeRemindUtil, and updateNotice shows a pushed notice directly. Both store roomId,
 * noticeContent and noticeUpdateTime, which the click listeners read later. Tapping the text or
 * the close button hides the banner through the driver and records the update time. Tapping the
 * text also opens NaviNoticeFragment with the notice. The driver must be non-null before any of
 * these run.
 */
package net.fennora.sytaren.navi.helper;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.im.utils.ImNoticeRemindUtil;
import net.fennora.sytaren.navi.NewMapView;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.driver.BaseMapDriver;
import net.fennora.sytaren.navi.fragment.NaviNoticeFragment;

class NoticeHelper {
    private View noticeView;

    private TextView contentView;
    private ImageView closeButton;
    private String noticeContent;
    private long noticeUpdateTime;
    private String roomId;
    private BaseMapDriver driver;
    private BaseActivity activity;
    private NewMapView mapView;

    /**
     * Main-looper handler, so updateNotice can be called from any thread and still build views on
     * the UI thread.
     */
    private Handler handler;

    public NoticeHelper(@NonNull NewMapView mapView, BaseMapDriver driver) {
        this.mapView = mapView;
        this.activity = (BaseActivity) mapView.getContext();
        this.driver = driver;
        handler = new Handler(Looper.getMainLooper());
    }

    public synchronized void setCurrentDriver(BaseMapDriver driver) {
        this.driver = driver;
    }

    /**
     * A new banner view is inflated each time it is shown. It is not attached to mapView, because
     * the driver places it.
     */
    private void inflateViews() {
        noticeView = LayoutInflater.from(activity).inflate(R.layout.view_notice_remind, mapView, false);
        closeButton = noticeView.findViewById(R.id.iv_offline_map_close);
        contentView = noticeView.findViewById(R.id.tv_content);
    }

    public void showRoomNotice(@Nullable IRoom room) {
        // A missing room or a non-private room hides any banner and leaves the stored fields
        // unchanged.
        if (room == null || !room.isPrivateRoom()) {
            driver.onNoticeRemindHide();
            return;
        }
        roomId = room.getId();
        noticeUpdateTime = room.getNoticeUpdateTime();
        // The record is the update time saved as a decimal string when the banner was last tapped
        // or closed. An empty record means neither has happened for this room.
        String noticeTimeRecord = ImNoticeRemindUtil.getNoticeTimeRecord(activity, room.getId());
        long noticeTimeUpdate = room.getNoticeUpdateTime();
        noticeContent = room.getNoticeContent();
        //没展示过且有公告时展示
        boolean shouldShowNotice = !TextUtils.isEmpty(noticeContent) && TextUtils.isEmpty(noticeTimeRecord);

        // Example: a record of "5" with a room update time of 7 gives "7" versus "5", so the
        // notice counts as updated and is shown. A time of 5 matches the record, so nothing is
        // shown.
        boolean noticeHasUpdate = !TextUtils.isEmpty(noticeTimeRecord)
                && !TextUtils.equals("" + noticeTimeUpdate, noticeTimeRecord);

        //展示过但公告已更新时展示
        boolean displayUpdateNotice = shouldShowNotice || noticeHasUpdate;
        boolean isRoomOwner = room.getSelf() != null && room.getSelf().isOwner();
        // The owner never sees the reminder, even when the notice is new.
        if (!displayUpdateNotice || isRoomOwner) {
            driver.onNoticeRemindHide();
        } else {
            inflateViews();
            bindClickListeners();
            contentView.setText(String.format("公告：%s", noticeContent));
            driver.onNoticeRemindShow(noticeView);
        }
    }

    /**
     * No record check is made here, and ownership is checked against ImDispatcher's current room
     * rather than the roomId passed in.
     */
    public void updateNotice(String roomId, String content, long updateTime) {
        noticeContent = content;
        noticeUpdateTime = updateTime;
        this.roomId = roomId;
        IRoom room = ImDispatcher.get().getCurrentRoom();
        if (room != null && room.isPrivateRoom()) {
            IUser user = room.getSelf();
            if (user != null && !user.isOwner()) {
                // The runnable reads noticeContent when it runs, so a later update before it
                // executes shows the newer text.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        inflateViews();
                        bindClickListeners();
                        contentView.setText(String.format("公告：%s", noticeContent));
                        driver.onNoticeRemindShow(noticeView);
                    }
                });
            }
        }
    }

    private void bindClickListeners() {
        contentView.setOnClickListener(contentClickListener);
        // Each newly inflated view gets the same two listener instances, which read the current
        // field values.
        closeButton.setOnClickListener(closeClickListener);
    }

    @NonNull
    private OnSingleClickListener contentClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // Taps are ignored when there is no content.
            if (!TextUtils.isEmpty(noticeContent)) {
                driver.onNoticeRemindHide();
                // Saving the time as a string matches the string comparison in showRoomNotice. The
                // same notice then stays hidden until its update time changes.
                ImNoticeRemindUtil.UpdateNoticeTimeRecord(activity, roomId, noticeUpdateTime + "");
                Bundle bundle = new Bundle();
                bundle.putString("notice", noticeContent);
                ActivityBridge.getImpl().addFragment(new NaviNoticeFragment(), bundle);
            }
        }
    };

    @NonNull
    private OnSingleClickListener closeClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // Closing also saves the time, so a closed notice does not come back until it is
            // updated.
            driver.onNoticeRemindHide();
            ImNoticeRemindUtil.UpdateNoticeTimeRecord(activity, roomId, noticeUpdateTime + "");
        }
    };

}
