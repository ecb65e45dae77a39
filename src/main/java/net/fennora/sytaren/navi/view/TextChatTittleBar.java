/*
 * Title bar for a text chat room, showing a shortened room name, a member count and a delete icon.
 * The constructors inflate the layout into this view and cap the name width. addRoomInfo fills
 * both texts from a room through the TitlePresenter setters.
 */
package net.fennora.sytaren.navi.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.presenter.TitlePresenter;

public class TextChatTittleBar extends RelativeLayout implements TitlePresenter {

    private TextView roomNameView;

    private TextView memberCountView;

    private ImageView deleteView;

    public TextChatTittleBar(Context context) {
        this(context, null);
    }

    public TextChatTittleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextChatTittleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        limitTitleWidth();
    }

    private void initViews(Context context) {
        // Attaching to this bar means the findViewById calls that follow search the inflated
        // views.
        LayoutInflater.from(context).inflate(R.layout.text_chat_titlebar, this, true);
        roomNameView = findViewById(R.id.tv_room_name);
        memberCountView = findViewById(R.id.tv_room_member);
        deleteView = findViewById(R.id.iv_textchat_delete_all);
    }

    /**
     * The width cap is taken in pixels from the x630 dimension resource.
     */
    private void limitTitleWidth() {
        roomNameView.setMaxWidth((int) getResources().getDimension(R.dimen.x630));
    }


    public void addRoomInfo(@Nullable IRoom room) {
        if (null == room) { return;}
        String roomName = room.getName();
        // Names longer than six characters are cut to six plus "...": a room named "Weekend
        // Riders" shows "Weeken...".
        if (roomName.length() > 6){
            roomName = roomName.substring(0, 6) + "...";
        }
        setRoomName(roomName);
        String people = room.getFormatMemberSize();
        // A null or empty count becomes "", which clears the text; setRoomPeople ignores null and
        // would keep the old count.
        if (TextUtils.isEmpty(people)) {
            setRoomPeople("");
        } else {
            setRoomPeople(people);
        }
    }

    @Override
    public void goBack(Context context) {
        // Only hides the bar; the context argument is not used.
        setVisibility(View.GONE);
    }

    public TextView getTitle() {
        return roomNameView;
    }

    @Override
    public void setRoomName(String roomName) {
        if (null != roomNameView) {
            roomNameView.setText(roomName);
        }
    }

    @Override
    public void setRoomPeople(@Nullable String people) {
        if (null != people) {
            memberCountView.setText(people);
        }
    }

    @Nullable
    public ImageView getDeleteImage() {
        // Returns the field whether or not it is null.
        return deleteView != null ? deleteView : null;
    }
}
