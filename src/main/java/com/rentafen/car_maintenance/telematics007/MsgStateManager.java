/*
 * Tracks which vehicle notices are active and styles one status TextView from them. Active states
 * are kept as bits in source, while mList holds notice entries sorted by level, then time, then
 * type, all descending. updateMsgNotices reads the door and window status, updates both the bits
 * and the list, and then styles the view. The view is hidden when no bit is set, gets alarm
 * styling when an alarm bit is set, and shows fixed text when the vehicle-state bit is set;
 * otherwise it shows the text of the first list entry.
 */
package com.rentafen.car_maintenance.telematics007;

import android.view.View;
import android.widget.TextView;

import com.rentafen.car_maintenance.R;
import com.rentafen.toolkit.app.AppInfoManager;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleStatus;
import com.pribenia.megasdk.api.vehicle.entity.status.DoorStatus;
import com.pribenia.megasdk.api.vehicle.entity.status.WindowStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class MsgStateManager {
    /**
     * 消息优先级
     */
    public static final int LOW = 0, DEFAULT = 1, HIGH = 2, IMMEDIATELY = 3;
    /**
     * 状态常量
     */
    public static final int LOUVER = 1, TRUNK = 2, WINDOW = 1 << 2, DOOR = 1 << 3;
    /**
     * Each state has its own bit (LOUVER 1, TRUNK 2, WINDOW 4, DOOR 8, then 16 to 128), so states
     * combine in source with OR and are tested with AND.
     */
    public static final int VEHICLE_SINAL = 1 << 4;//车辆状态更新
    public static final int AI_AGAINST_THEFT = 1 << 5;//AI防盗


    public static final int ACCIDENT_WARN = 1 << 6;//事故预警
    public static final int VITAL_SIGNS = 1 << 7;//生命体征

    /**
     * Only bits up to 1 << 7 are defined, so any set bit makes source positive, which isStateful
     * and isStateless rely on.
     */
    public int source = 0x00;
    public List<ShowMsg> mList = new ArrayList<>();

    /**
     * source 按bit位保存各状态，某位为1表示该状态存在
     *
     * @param source 初始状态
     */
    public MsgStateManager(int source) {
        this.source = source;
    }

    public MsgStateManager() {
    }

    public void add(int i) {
        source |= i;
    }

    //有bug  当某位上的数被确认为1的时候，执行这个方法就是最有可能出现bug的地方
    public void del(int i) {
        source ^= i;
    }

    //上面的方法已知问题：当0^1=1  相等于置反了。。。
    public void del1(int i) {
        // AND with the complement clears exactly the bits of i. For example, 0b1010 with
        // del1(0b0010) gives 0b1000, and clearing an unset bit changes nothing.
        source &= ~i;
    }

    public boolean isContant(int i) {
        System.out.println(source&i);
        // True when any bit of i is set, so a mask such as DOOR | TRUNK matches if either state is
        // active.
        return (i & source) > 0;
    }

    public boolean isStateless() {
        return source <= 0;
    }

    public boolean isStateful() {
        return source > 0;
    }

    public void changeState(boolean show, int mode) {
        // Clearing goes through del1, so passing false twice in a row still leaves the bit
        // cleared.
        if (show) add(mode);
        else del1(mode);
    }

    public void clear() {
        source = 0;
    }

    /**
     * Inner, non-static class, so each instance needs an enclosing MsgStateManager. level is a
     * priority constant, times breaks ties between equal levels, and type is one state bit.
     */
    public class ShowMsg {
        public ShowMsg(int level, long times, int type) {
            this.level = level;
            this.times = times;
            this.type = type;
        }

        public int level;
        public long times;
        public int type;
    }

    public void updateMsgNotices(TextView tvAry_car_sta, MegaVehicleStatus vehicleStatus) {
        boolean doorLock_sta = true, door_sta = true;
        // When the status or one of its parts is null, the related bits and entries keep their
        // previous values, and the view is still restyled from them.
        if (vehicleStatus != null) {
            if (vehicleStatus.doorStatus != null) {
                // The DOOR bit and entry are set when vehicleLockStatus is 0 and cleared for any
                // other value.
                doorLock_sta = vehicleStatus.doorStatus.vehicleLockStatus == 0;
                changeState(doorLock_sta, DOOR);
                changeListState(doorLock_sta, new ShowMsg(DEFAULT, vehicleStatus.doorStatus.sampleTime, DOOR));

                changeListState(!vehicleStatus.doorStatus.isTailGateClosed(), new ShowMsg(DEFAULT, vehicleStatus.doorStatus.sampleTime, TRUNK));//后备箱是否关闭
                changeState(!vehicleStatus.doorStatus.isTailGateClosed(), TRUNK);
            }
        }
        if (vehicleStatus != null) {
            if (vehicleStatus.windowStatus != null) {
                // True only when both the front and the rear windows are closed, so an open window
                // in either row sets WINDOW.
                door_sta = vehicleStatus.windowStatus.isFrontWinClosed() && vehicleStatus.windowStatus.isRearWinClosed();
                changeListState(!door_sta, new ShowMsg(DEFAULT, vehicleStatus.windowStatus.sampleTime, WINDOW));
                changeState(!door_sta, WINDOW);

                changeListState(!vehicleStatus.windowStatus.isSunRoofClosed(), new ShowMsg(DEFAULT, vehicleStatus.windowStatus.sampleTime, LOUVER));
                changeState(!vehicleStatus.windowStatus.isSunRoofClosed(), LOUVER);
            }
        }
        if (isStateful()) {
            tvAry_car_sta.setVisibility(View.VISIBLE);
            if (isAlarmMsg()) {
                // A HIGH entry sorts ahead of every DEFAULT door or window entry; nothing is added
                // if a VITAL_SIGNS entry already exists.
                insert(new ShowMsg(HIGH, 100, VITAL_SIGNS));
                tvAry_car_sta.setTextColor(AppInfoManager.getInstance().getContext().getResources().getColor(R.color.white));
                tvAry_car_sta.setBackgroundResource(R.drawable.bg_car_sta_shape);
                tvAry_car_sta.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shape_white_dot, 0, R.drawable.tab_arrow_right_white, 0);
            } else {
                tvAry_car_sta.setTextColor(AppInfoManager.getInstance().getContext().getResources().getColor(R.color.contentDescribe));
                tvAry_car_sta.setBackgroundResource(R.drawable.bg_car_sta_shape_while);
                tvAry_car_sta.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shape_accent_dot, 0, R.drawable.ic_arrow_right_black, 0);
                // This takes precedence over the list text: the fixed text and a single left
                // drawable replace any door or window notice.
                if (isVeihcleStateMsg()) {
                    tvAry_car_sta.setText("车辆信息最后更新于x小时前");
                    tvAry_car_sta.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shape_747a86_dot, 0, 0, 0);
                } else {
                    // The list can be empty when only source bits were set, for example through
                    // the constructor, so the text is set only when an entry exists.
                    if (!mList.isEmpty()) {
                        tvAry_car_sta.setText(getMsgText(mList.get(0).type));
                    }
                    for (ShowMsg item : mList) {

                    }
                }
            }
        } else {
            tvAry_car_sta.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 是否是告警信息（AI防盗(2^5)、事故预警(2^6)、生命体征(2^7)）
     */
    public boolean isAlarmMsg() {
        // Any one alarm bit is enough. For example, source 36 (AI_AGAINST_THEFT plus WINDOW) masks
        // to 32, so alarm styling wins over the window text.
        return (source & (ACCIDENT_WARN | AI_AGAINST_THEFT | VITAL_SIGNS)) > 0;
    }

    /**
     * 是否是车辆状态信息
     */
    public boolean isVeihcleStateMsg() {
        return (source & VEHICLE_SINAL) >0;
    }

    /**
     * Only the four door and window types have text; every other type maps to an empty string.
     */
    private String getMsgText(int type) {
        switch (type) {
            case DOOR: return "车辆已解锁";
            case TRUNK: return "后备箱未关闭";
            case WINDOW: return "车窗未关闭";
            case LOUVER: return "天窗未关闭";
            default: return "";
        }
    }


    public final void insert(ShowMsg showMsg) {
        synchronized (mList) {
            if (mList.size() == 0)
                mList.add(showMsg);
            else {
                boolean have = false;
                for (ShowMsg item : mList) {
                    // An entry whose type is already present is dropped even if its level or time
                    // differs, so the first sample time stays until that type is removed.
                    if (item.type == showMsg.type)//判断如果列表没有占位上默认往0位置插入 并排序
                        have = true;
                }
                if (!have) {
                    mList.add(0, showMsg);
                    sort(mList);
                }
            }
        }
    }

    public final void remove(ShowMsg showMsg) {
        synchronized (mList) {
            if (mList.size() == 0) return;
            boolean have = false;
            // 移除同类型的消息
            Iterator<ShowMsg> iterator = mList.iterator();
            // Matching is by type alone, and every entry of that type is removed; the argument's
            // level and time are ignored.
            while (iterator.hasNext()) {
                if (iterator.next().type == showMsg.type) {
                    iterator.remove();
                    have = true;
                }
            }
            if (have) {
                sort(mList);
            }
        }
    }

    public void changeListState(boolean show, ShowMsg showMsg) {
        // Called in pairs with changeState, so the bit and the list entry of each door or window
        // notice change together.
        if (show) insert(showMsg);
        else remove(showMsg);
    }

    /**
     * 排序：优先级->时间->type，均按从大到小
     */
    public static Comparator<? super ShowMsg> comparator = new Comparator<ShowMsg>() {

        @Override
        public int compare(ShowMsg o1, ShowMsg o2) {
            // A negative result puts o1 first. Example: two DEFAULT entries with equal times, DOOR
            // (8) and TRUNK (2), give 2 - 8 = -6, so DOOR sorts ahead.
            if (o1.level > o2.level) {
                return -1;
            } else {
                if (o1.level < o2.level) {
                    return 1;
                }
            }
            if (o1.times > o2.times) {
                return -1;
            } else {
                if (o1.times < o2.times) {
                    return 1;
                }
            }
            return o2.type - o1.type;
        }
    };

    public static void sort(List<ShowMsg> showMsgs) {
        Collections.sort(showMsgs, comparator);
    }
}
