/*
 * Shows one room's name as a clickable text item. setRoom fills and reveals it, clear hides it and
 * drops the listener, and a click passes the stored room snapshot to the listener.
 */
package net.fennora.sytaren.navi.driver.view.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.im.bean.IRoomSnapshot;

public class MapImSettingRoomItemView extends TextView {

    public MapImSettingRoomItemView(Context context) {
        this(context,null);
    }

    public MapImSettingRoomItemView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MapImSettingRoomItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The room passed is whatever setRoom last stored, and it is null if setRoom has
                // never received a room.
                if(mActionListener!=null){
                    mActionListener.onRoomItemClick(room);
                }
            }
        });
    }

    /**
     * Becomes INVISIBLE rather than GONE, so it keeps its layout space; the stored room and text
     * stay unchanged.
     */
    public void clear(){
        this.setVisibility(INVISIBLE);
        setActionListener(null);
    }

    public void setActionListener(OnActionListener actionListener) {
        mActionListener=actionListener;
    }
    @Nullable
    public OnActionListener mActionListener;

    public  interface  OnActionListener{
        void onRoomItemClick(IRoomSnapshot room);
    }

    @Nullable
    private IRoomSnapshot room;

    public void setRoom(@Nullable  IRoomSnapshot room){
        // A null room is ignored, so the previous room, text and visibility stay as they were.
        // Otherwise an empty name falls back to the room id.
        if(room!=null) {
            this.setText(TextUtils.isEmpty(room.getName()) ? room.getId() : room.getName());
            this.setVisibility(VISIBLE);
            this.room =room;
        }
    }
}
